/*
 * Parses a link-update acknowledgement made of a type byte and an optional status byte, and holds
 * the TYPE_ and STATUS_ constants those bytes are compared against.
 */
package com.lansato.smarthome.datas.normal;

public class UpdateLinkAck {

	public final static byte TYPE_PARAM = 0x01;
	public final static byte TYPE_TACTIC = 0x02;
	public final static byte TYPE_EXECUTE = 0x03;
	public final static byte TYPE_NAME = 0x04;

	public final static byte STATUS_SUCCESS = 0x00;

	private byte type;

	private byte status;

	public byte getType() {
		return type;
	}

	public byte getStatus() {
		return status;
	}

	public boolean parse(byte[] datas) {
		if (datas == null || datas.length == 0) {
			return false;
		} else {
			this.type = datas[0];
			// A one-byte reply leaves status unchanged; on a new instance that is 0, the value of
			// STATUS_SUCCESS.
			if (datas.length > 1) {
				this.status = datas[1];
			}
			return true;
		}
	}
}

/*
 * Wraps a control acknowledgement that must be exactly one byte. parse returns null for any other
 * length and throws on null input.
 */
package com.lansato.smarthome.datas.normal;

public class XinControlAck {
	public byte ack;

	public static XinControlAck parse(byte[] bytes) {
		if (bytes.length != 1) {
			return null;
		}
		XinControlAck xinControlAck = new XinControlAck();
		xinControlAck.ack = bytes[0];
		return xinControlAck;
	}
}

package com.lansato.smarthome.datas.ecb;

import java.nio.ByteBuffer;

/**
 * A device report (0103): id, type and version. DeviceReportEcb, InfraredInfo and LCDPanelInfo are
 * its kinds, told apart by class.
 */
public abstract class ReportEcb {

	private byte[] id;
	private byte[] type;
	private byte[] version;

	public byte[] getId() {
		return id;
	}

	public byte[] getType() {
		return type;
	}

	public byte[] getVersion() {
		return version;
	}

	/**
	 * Report payload: 4-byte id, 2-byte type, 2-byte version, then any device parameters.
	 */
	public boolean parse(byte[] data) {
		if (data.length < 8) {
			return false;
		}
		id = new byte[4];
		type = new byte[2];
		version = new byte[2];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		buffer.get(id);
		buffer.get(type);
		buffer.get(version);
		return true;
	}
}

/*
 * Converts path, order and 2 argument bytes to and from a 4-byte block. getDatas and parse use the
 * same order, so a parsed block encodes back to the same bytes.
 */
package com.lansato.smarthome.datas.ecb;

import java.nio.ByteBuffer;

/**
 * 灵芯智能面板设置
 * 
 */
public class SettingHumidityTimerEcb {

	private byte path;
	private byte order;
	private byte[] arguments;

	public byte getPath() {
		return path;
	}

	public byte getOrder() {
		return order;
	}

	public void setOrder(byte order) {
		this.order = order;
	}

	public void setPath(byte path) {
		this.path = path;
	}

	public byte[] getArguments() {
		return arguments;
	}

	public void setArguments(byte[] arguments) {
		this.arguments = arguments;
	}

	public byte[] getDatas() {
		byte[] datas = new byte[4];
		datas[0] = path;
		datas[1] = order;
		// arguments must hold at least 2 bytes; only the first two are sent.
		System.arraycopy(arguments, 0, datas, 2, 2);
		return datas;
	}

	public boolean parse(byte[] data) {
		// Only an exact 4-byte input is accepted; on false the fields keep their old values.
		if (data.length != 4) {
			return false;
		}
		arguments = new byte[2];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		path = buffer.get();
		order = buffer.get();
		buffer.get(arguments);
		return true;
	}
}

/*
 * Reads a 2-byte reply into path and state; any other length returns false.
 */
package com.lansato.smarthome.datas.normal;

/**
 * 干接点面板参数应答(013C)：回路、状态
 */
public class DryContactPanelACK {

	private byte path;
	private byte state;

	public boolean parse(byte[] data) {
		if (data.length != 2) {
			return false;
		}
		path = data[0];
		state = data[1];
		return true;
	}
}

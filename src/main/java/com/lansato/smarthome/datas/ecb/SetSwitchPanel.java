/*
 * Packs a switch panel command as path, id, type, a 2-byte mode field, groupid and parameters.
 * Each offset follows from the previous array's length.
 */
package com.lansato.smarthome.datas.ecb;

/**
 * 设置灵芯场景开关面板
 * 
 */
public class SetSwitchPanel {

	private byte path;
	private byte[] id;
	private byte[] type;
	private byte mode;
	private byte buzzer;
	private byte[] groupid;
	private byte[] parameters;
	private byte[] modeBuzzer;

	public void setPath(byte path) {
		this.path = path;
	}

	public void setId(byte[] id) {
		this.id = id;
	}

	public void setType(byte[] type) {
		this.type = type;
	}

	public void setMode(byte mode) {
		this.mode = mode;
	}

	public void setBuzzer(byte buzzer) {
		this.buzzer = buzzer;
	}

	public void setGroupid(byte[] groupid) {
		this.groupid = groupid;
	}

	public void setParameters(byte[] parameters) {
		this.parameters = parameters;
	}

	public byte[] getDatas() {
		// The 11 fixed bytes fit the path byte, a 4-byte id, a 2-byte type, 2 mode bytes and a
		// 2-byte groupid.
		byte[] datas = new byte[11 + parameters.length];
		this.modeBuzzer = new byte[2];
		datas[0] = path;
		System.arraycopy(id, 0, datas, 1, id.length);
		System.arraycopy(type, 0, datas, 1 + id.length, type.length);
		// 蜂鸣器开启时置位 0x02
		byte modeWithBuzzer = (byte) (buzzer == 1 ? mode | 0x02 : mode | 0x00);
		// Only the second mode byte carries data. Mode 0x04 with buzzer 1 becomes 0x06, and a mode
		// that already has bit 0x02 keeps it even with the buzzer off.
		this.modeBuzzer[1] = modeWithBuzzer;
		System.arraycopy(modeBuzzer, 0, datas, 1 + id.length + type.length, modeBuzzer.length);
		System.arraycopy(groupid, 0, datas, 1 + id.length + type.length + modeBuzzer.length, groupid.length);
		System.arraycopy(parameters, 0, datas, 1 + id.length + type.length + modeBuzzer.length + groupid.length, parameters.length);
		return datas;
	}
}

/*
 * Packs a scene panel mode command as path, id, type, a 2-byte mode field and then the parameters.
 */
package com.lansato.smarthome.datas.ecb;

/**
 * 设置情景面板模式
 * 
 */
public class SetScenePanelMode {

	private byte path;
	private byte[] id;
	private byte[] type;
	private byte route;
	private byte buzzer;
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

	public void setRoute(byte route) {
		this.route = route;
	}

	public void setBuzzer(byte buzzer) {
		this.buzzer = buzzer;
	}

	public void setParameters(byte[] parameters) {
		this.parameters = parameters;
	}

	public byte[] getDatas() {
		// The 9 fixed bytes fit 1 path byte, a 4-byte id, a 2-byte type and 2 mode bytes ahead of
		// the parameters.
		byte[] datas = new byte[9 + parameters.length];
		this.modeBuzzer = new byte[2];
		datas[0] = path;
		System.arraycopy(id, 0, datas, 1, id.length);
		System.arraycopy(type, 0, datas, 1 + id.length, type.length);
		// 蜂鸣器开启时置位 0x02
		byte routeBuzzer = (byte) (buzzer == 1 ? route | 0x02 : route | 0x00);
		// The first mode byte stays 0. For example, route 0x01 with buzzer 1 gives 0x03, and with
		// any other buzzer value gives 0x01.
		this.modeBuzzer[1] = routeBuzzer;
		System.arraycopy(modeBuzzer, 0, datas, 1 + id.length + type.length, modeBuzzer.length);
		System.arraycopy(parameters, 0, datas, 1 + id.length + type.length + modeBuzzer.length, parameters.length);
		return datas;
	}

}

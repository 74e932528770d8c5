/*
 * Holds one panel scene entry and converts it both ways: getDatas writes the five fields into a
 * 6-byte payload and parse reads the same layout back, so the two must stay in step.
 */
package com.lansato.smarthome.datas.ecb;

import java.nio.ByteBuffer;

/**
 * 面板情景设置：编号、存储序号、情景号、控制类型、控制参数
 */
public class SettingSceneEcb {

	private byte number;
	private byte saveNunmber;
	private byte sceneNumber;
	private byte controlType;
	private byte[] controlArguments;

	public byte getNumber() {
		return number;
	}

	public void setNumber(byte number) {
		this.number = number;
	}

	public void setSaveNunmber(byte saveNunmber) {
		this.saveNunmber = saveNunmber;
	}

	public void setSceneNumber(byte sceneNumber) {
		this.sceneNumber = sceneNumber;
	}

	public void setControlType(byte controlType) {
		this.controlType = controlType;
	}

	public void setControlArguments(byte[] controlArguments) {
		this.controlArguments = controlArguments;
	}

	/**
	 * Six bytes: number, saveNunmber, sceneNumber, controlType, 2 controlArguments bytes.
	 */
	public byte[] getDatas() {
		byte[] datas = new byte[6];
		datas[0] = number;
		datas[1] = saveNunmber;
		datas[2] = sceneNumber;
		datas[3] = controlType;
		// Only the first two bytes of controlArguments are written; it must be set before
		// getDatas, and a shorter array throws.
		System.arraycopy(controlArguments, 0, datas, 4, 2);
		return datas;
	}

	public boolean parse(byte[] data) {
		// Any length but 6 returns false with every field left as it was.
		if (data.length != 6) {
			return false;
		}
		// A fresh array, so the bytes read below never overwrite an array handed in earlier
		// through the setter.
		controlArguments = new byte[2];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		number = buffer.get();
		saveNunmber = buffer.get();
		sceneNumber = buffer.get();
		controlType = buffer.get();
		buffer.get(controlArguments);
		return true;
	}
}

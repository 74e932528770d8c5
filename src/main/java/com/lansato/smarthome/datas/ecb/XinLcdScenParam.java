/*
 * Serialises one scene action of an LCD panel: parseData writes the panel address, the save number
 * and mode id, then the device to act on with its control type and parameters.
 */
package com.lansato.smarthome.datas.ecb;

import java.nio.ByteBuffer;

/**
 * 芯LCD面板情景动作(0125)
 */
public class XinLcdScenParam {

	private byte path;
	private byte[] id;
	private byte[] type;
	private byte saveNum;
	private byte modeId;
	private byte devPath;
	private byte[] devId;
	private byte[] devType;
	private byte ctrType;
	/**
	 * Two zero bytes by default, so an action set without parameters still carries a 2-byte
	 * parameter field.
	 */
	private byte[] ctrParam = new byte[2];

	public void setPath(byte path) {
		this.path = path;
	}

	public void setId(byte[] id) {
		this.id = id;
	}

	public void setType(byte[] type) {
		this.type = type;
	}

	public void setSaveNum(byte saveNum) {
		this.saveNum = saveNum;
	}

	public void setModeId(byte modeId) {
		this.modeId = modeId;
	}

	public void setDevPath(byte devPath) {
		this.devPath = devPath;
	}

	public void setDevId(byte[] devId) {
		this.devId = devId;
	}

	public void setDevType(byte[] devType) {
		this.devType = devType;
	}

	public void setCtrType(byte ctrType) {
		this.ctrType = ctrType;
	}

	public void setCtrParam(byte[] ctrParam) {
		this.ctrParam = ctrParam;
	}

	/**
	 * path, id, type, saveNum, modeId, then the action: devPath, devId, devType, ctrType and the
	 * ctrParam bytes.
	 */
	public byte[] parseData() {
		// 5 counts path, saveNum, modeId, devPath and ctrType; id, type, devId and devType have no
		// default and must be set first.
		ByteBuffer buffer = ByteBuffer.allocate(5 + id.length + type.length + devId.length + devType.length
				+ ctrParam.length);
		buffer.put(path).put(id).put(type);
		buffer.put(saveNum).put(modeId);
		buffer.put(devPath).put(devId).put(devType).put(ctrType).put(ctrParam);
		return buffer.array();
	}
}

/*
 * Serialises one timer of an LCD panel: parseData writes the panel address, the timer number and
 * its hour, minute and week, then the device to control with its control type and parameters, into
 * one exactly sized array. Every array field must be set first, since none has a default.
 */
package com.lansato.smarthome.datas.ecb;

import java.nio.ByteBuffer;

/**
 * 芯LCD面板定时(01BA)
 */
public class XinLcdPanelTiming {

	private byte path;
	private byte[] id;
	private byte[] type;
	private byte no;
	private byte hour;
	private byte minu;
	private byte week;
	private byte devPath;
	private byte[] devId;
	private byte[] devType;
	private byte ctrType;
	private byte[] ctrParam;

	public void setPath(byte path) {
		this.path = path;
	}

	public void setId(byte[] id) {
		this.id = id;
	}

	public void setType(byte[] type) {
		this.type = type;
	}

	public void setNo(byte no) {
		this.no = no;
	}

	public void setHour(byte hour) {
		this.hour = hour;
	}

	public void setMinu(byte minu) {
		this.minu = minu;
	}

	public void setWeek(byte week) {
		this.week = week;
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
	 * path, id, type, no, hour, minu, week, then the target: devPath, devId, devType, ctrType and
	 * the ctrParam bytes.
	 */
	public byte[] parseData() {
		// 7 counts the single-byte fields path, no, hour, minu, week, devPath and ctrType. With
		// 4-byte ids, 2-byte types and 2 ctrParam bytes that gives 7+4+2+4+2+2 = 21 bytes.
		ByteBuffer buffer = ByteBuffer.allocate(7 + id.length + type.length + devId.length + devType.length
				+ ctrParam.length);
		buffer.put(path).put(id).put(type);
		buffer.put(no).put(hour).put(minu).put(week);
		buffer.put(devPath).put(devId).put(devType).put(ctrType).put(ctrParam);
		return buffer.array();
	}
}

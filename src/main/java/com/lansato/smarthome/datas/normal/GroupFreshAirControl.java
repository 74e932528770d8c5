package com.lansato.smarthome.datas.normal;

/**
 * Holds a group command with air-quality fields and serializes it in two layouts. getDatas writes
 * 9 bytes that end with the VOC and PM arguments, and getDatas2 writes 7 bytes that end with
 * temperature and humidity. Both start with the same 5 bytes: a 2-byte group id, the control type
 * and a 2-byte control argument.
 */
public class GroupFreshAirControl {
	byte[] groupID;
	byte controlType;
	byte[] controlArguments;
	byte[] vocArguments;
	byte[] pmArguments;
	byte  tem;
	byte  humidity;
	
	
	public byte[] getGroupID() {
		return groupID;
	}
	public void setGroupID(byte[] groupID) {
		this.groupID = groupID;
	}
	public byte getControlType() {
		return controlType;
	}
	public void setControlType(byte controlType) {
		this.controlType = controlType;
	}
	public byte[] getControlArguments() {
		return controlArguments;
	}
	public void setControlArguments(byte[] controlArguments) {
		this.controlArguments = controlArguments;
	}
	public byte[] getVocArguments() {
		return vocArguments;
	}
	public void setVocArguments(byte[] vocArguments) {
		this.vocArguments = vocArguments;
	}
	public byte[] getPmArguments() {
		return pmArguments;
	}
	public void setPmArguments(byte[] pmArguments) {
		this.pmArguments = pmArguments;
	}
	
	public byte getTem() {
		return tem;
	}
	public void setTem(byte tem) {
		this.tem = tem;
	}
	public byte getHumidity() {
		return humidity;
	}
	public void setHumidity(byte humidity) {
		this.humidity = humidity;
	}
	
	/**
	 * Reads groupID, controlArguments, vocArguments and pmArguments, each of which needs at least
	 * two bytes. tem and humidity are not written here: VOC goes to indexes 3–4 and PM to 5–6…
	 * wait, VOC goes to indexes 5–6 and PM to 7–8.
	 */
	public byte[] getDatas() {
		int offset = 0;
		byte[] data = new byte[9];
		System.arraycopy(groupID, 0, data, offset, 2);
		offset += 2;
		data[offset] = controlType;
		offset += 1;
		System.arraycopy(controlArguments, 0, data, offset, 2);
		offset += 2;
		System.arraycopy(vocArguments, 0, data, offset, 2);
		offset += 2;
		System.arraycopy(pmArguments, 0, data, offset, 2);
		return data;
	}

	/**
	 * Ignores vocArguments and pmArguments, so they may be left unset. tem fills index 5 and
	 * humidity index 6.
	 */
	public byte[] getDatas2() {
		int off = 0;
		byte[] data = new byte[7];
		System.arraycopy(groupID, 0, data, off, 2);
		off += 2;
		data[off] = controlType;
		off += 1;
		System.arraycopy(controlArguments, 0, data, off, 2);
		off += 2;
		data[off] = tem;
		off += 1;
		data[off] = humidity;
		return data;
	}
}

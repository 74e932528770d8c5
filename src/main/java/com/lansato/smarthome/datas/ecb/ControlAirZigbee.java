/*
 * Builds the 12-byte control payload for a dehumidifier from fields set through the setters, in
 * the fixed order given on getDatas.
 */
package com.lansato.smarthome.datas.ecb;

/**
 * 控制除湿机(带温度、湿度)
 */
public class ControlAirZigbee {

	private byte path;
	private byte[] id;
	private byte[] type;
	private byte controlType;
	private byte[] controlArguments;
	private byte temperature;
	private byte humidity;

	public void setPath(byte path) {
		this.path = path;
	}

	public void setId(byte[] id) {
		this.id = id;
	}

	public void setType(byte[] type) {
		this.type = type;
	}

	public void setControlType(byte controlType) {
		this.controlType = controlType;
	}

	public void setControlArguments(byte[] controlArguments) {
		this.controlArguments = controlArguments;
	}

	public void setTemperature(byte temperature) {
		this.temperature = temperature;
	}

	public void setHumidity(byte humidity) {
		this.humidity = humidity;
	}

	/**
	 * Twelve bytes: path, id 1-4, type 5-6, controlType 7, arguments 8-9, temperature 10,
	 * humidity 11.
	 */
	public byte[] getDatas() {
		byte[] datas = new byte[12];
		int i = 0;
		datas[i++] = path;
		// id needs at least 4 bytes, and type and controlArguments at least 2. Only those leading
		// bytes are copied, and a null or shorter array throws.
		System.arraycopy(id, 0, datas, i, 4);
		i += 4;
		System.arraycopy(type, 0, datas, i, 2);
		i += 2;
		datas[i++] = controlType;
		System.arraycopy(controlArguments, 0, datas, i, 2);
		i += 2;
		datas[i++] = temperature;
		datas[i] = humidity;
		return datas;
	}
}

package com.lansato.smarthome.datas.ecb;

/**
 * 进入红外学习(0189)：回路、键号[、序号]
 */
public class SettingInfraredEcb {

	private byte path;
	private byte number;
	private byte random;

	public void setPath(byte path) {
		this.path = path;
	}

	public void setNumber(byte number) {
		this.number = number;
	}

	public void setRandom(byte random) {
		this.random = random;
	}

	/** path, number */
	public byte[] getDatas() {
		return new byte[] { path, number };
	}

	/** path, number, random (gateways that number their learning requests) */
	public byte[] getDatas1() {
		return new byte[] { path, number, random };
	}
}

/*
 * Carries a path, a control type, two control-argument bytes and a control sequence number, and
 * getDatas packs them into a fixed 10-byte payload.
 */
package com.lansato.smarthome.datas.ecb;

public class ControlAllZigBee {
	private byte path;
	private byte controlType;
	private byte[] controlArguments;
    private byte controlord;//控制指令序号
    
    public byte getPath() {
		return path;
	}
    
	public byte getControlord() {
		return controlord;
	}
	public void setControlord(byte controlord) {
		this.controlord = controlord;
	}
	public void setPath(byte path) {
		this.path = path;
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
	
	/**
	 * Byte 0 is path, byte 1 controlType, bytes 2–3 the first two controlArguments bytes, and byte
	 * 4 controlord; bytes 5–9 stay 0. controlArguments must be set and hold at least two bytes, or
	 * the copy throws.
	 */
	public byte[] getDatas() {
		byte[] datas=new byte[10];
		datas[0] = path;
		datas[1]=controlType;
		//2个字节
		System.arraycopy(controlArguments, 0, datas, 2, 2);
		datas[4] = controlord;
		return datas;
	}
	
}

/*
 * Builds outgoing lamp-control payloads and parses incoming ones. Each serializer writes the same
 * 10-byte head (path, 4-byte id, 2-byte type, control type, 2 argument bytes) and then appends its
 * own tail: nothing, the sequence number, VOC and PM, temperature and humidity, or all four sensor
 * fields. parse2 reads that head back and takes the sequence number only from 11-byte input. id,
 * type and controlArguments have no default and must be set before any serializer runs.
 */
package com.lansato.smarthome.datas.ecb;

import java.nio.ByteBuffer;

import org.linphone.mediastream.Log;

/**
 * Name: 设置灯控
 */
public class ControlDriveEcb {
	private byte path;
	private byte[] id;
	private byte[] type;
	private byte controlType;
	private byte[] controlArguments;
    private byte controlord;//控制指令序号
    
	/**
	 * pm and voc start as two zero bytes, so the sensor serializers work even when setPm or setVoc
	 * is never called; temp and hum default to 0.
	 */
	private byte[] pm=new byte[2];
	private byte temp;
	private byte hum;
	private byte[] voc=new byte[2];
    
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
	public byte[] getId() {
		return id;
	}
	public void setId(byte[] id) {
		this.id = id;
	}
	public byte[] getType() {
		return type;
	}
	public void setType(byte[] type) {
		this.type = type;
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
	public void setPm(byte[] pm) {
		this.pm = pm;
	}
	public void setTemp(byte temp) {
		this.temp = temp;
	}
	
	public void setHum(byte hum) {
		this.hum = hum;
	}
	public void setVoc(byte[] voc) {
		this.voc = voc;
	}
	/**
	 * The plain 10-byte head with no sequence number, the same layout ControlDriveAckEcb.parse
	 * accepts.
	 */
	public byte[] getDatas() {
		byte[] datas=new byte[10];
		int i=0;
		datas[i] = path;
		i++;
		System.arraycopy(id, 0, datas, i, 4);
		i+=4;
		System.arraycopy(type, 0, datas, i, 2);
		i+=2;
		datas[i]=controlType;
		i++;
		System.arraycopy(controlArguments, 0, datas, i, 2);
		return datas;
	}
	
	/**
	 * The head plus controlord at index 10, giving 11 bytes, which is the length parse2 recognises
	 * as carrying the sequence number.
	 */
	public byte[] getDatas1() {
		byte[] datas=new byte[11];
		int i=0;
		datas[i] = path;
		i++;
		System.arraycopy(id, 0, datas, i, 4);
		i+=4;
		System.arraycopy(type, 0, datas, i, 2);
		i+=2;
		datas[i]=controlType;
		i++;
		System.arraycopy(controlArguments, 0, datas, i, 2);
		i+=2;
		datas[i] = controlord;
		return datas;
	}
	/**
	 * The head, then VOC at 10–11, PM at 12–13, temperature at 14 and humidity at 15.
	 */
	public byte[] getFreshDatas16Byte() {
		byte[] datas=new byte[16];
		int i=0;
		datas[i] = path;
		i++;
		System.arraycopy(id, 0, datas, i, 4);
		i+=4;
		System.arraycopy(type, 0, datas, i, 2);
		i+=2;
		datas[i]=controlType;
		i++;
		System.arraycopy(controlArguments, 0, datas, i, 2);
		i+=2;
		System.arraycopy(voc, 0, datas, i, 2);
		i+=2;
		System.arraycopy(pm, 0, datas, i, 2);
		i+=2;
		datas[i] = temp;
		i++;
		datas[i] = hum;
		// Bytes are printed as signed decimals, so a byte of 0xA0 appears as -96.
		Log.i("LogUtils", "result:"+datas[0]+" "+datas[1]+" "+datas[2]+" "+datas[3]+" "+datas[4]+" "+datas[5]+" "+datas[6]+" "+datas[7]+" "+datas[8]+" "+datas[9]+" "+datas[10]+" "+datas[11]+" "+datas[12]+" "+datas[13] +" "+datas[14]+" "+datas[15]);
		return datas;
	}
	/**
	 * The head plus VOC at 10–11 and PM at 12–13, giving 14 bytes, the same layout as
	 * ControlFreshAirZigbee.getDatas.
	 */
	public byte[] getFreshDatas2() {
		
		byte[] datas=new byte[14];
		int i=0;
		datas[i] = path;
		i++;
		System.arraycopy(id, 0, datas, i, 4);
		i+=4;
		System.arraycopy(type, 0, datas, i, 2);
		i+=2;
		datas[i]=controlType;
		i++;
		System.arraycopy(controlArguments, 0, datas, i, 2);
		i+=2;
		System.arraycopy(voc, 0, datas, i, 2);
		i+=2;
		System.arraycopy(pm, 0, datas, i, 2);
		return datas;
	}
	
	/**
	 * The head plus temperature at 10 and humidity at 11, with no VOC or PM.
	 */
	public byte[] getFreshDatas12Byte() {
		int i=0;
		byte[] datas=new byte[12];
		datas[i] = path;
		i++;
		System.arraycopy(id, 0, datas, i, 4);
		i+=4;
		System.arraycopy(type, 0, datas, i, 2);
		i+=2;
		datas[i]=controlType;
		i++;
		System.arraycopy(controlArguments, 0, datas, i, 2);
		i+=2;
		datas[i] = temp;
		i++;
		datas[i] = hum;
		Log.i("LogUtils", "result:"+datas[0]+" "+datas[1]+" "+datas[2]+" "+datas[3]+" "+datas[4]+" "+datas[5]+" "+datas[6]+" "+datas[7]+" "+datas[8]+" "+datas[9]+" "+datas[10]+" "+datas[11]);
		return datas;
	}
	
	/**
	 * Reads sequentially through a ByteBuffer. Input shorter than 10 bytes throws
	 * BufferUnderflowException, and bytes past index 10 are ignored. Only a length of exactly 11
	 * reads controlord, so a 12-byte input leaves it 0.
	 */
	public static ControlDriveEcb parse2(byte[] datas) {
		ControlDriveEcb controlDriveEcb = new ControlDriveEcb();
		controlDriveEcb.id=new byte[4];
		controlDriveEcb.type=new byte[2];
		controlDriveEcb.controlArguments=new byte[2];
		
		ByteBuffer byteBuffer = ByteBuffer.wrap(datas);
		
		controlDriveEcb.path=byteBuffer.get();
		byteBuffer.get(controlDriveEcb.id);
		
		byteBuffer.get(controlDriveEcb.type);
		
		controlDriveEcb.controlType=byteBuffer.get();
		
		byteBuffer.get(controlDriveEcb.controlArguments);
		
		// 11字节时带控制指令序号
		if (datas.length==11) {
			// For a 10-byte input controlord keeps its default of 0.
			controlDriveEcb.controlord = byteBuffer.get();
		}
		
		return controlDriveEcb;
	}
	
}

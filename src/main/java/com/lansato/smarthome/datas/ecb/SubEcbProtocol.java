/*
 * Wraps the frame built by EcbProtocol.makeDatas in the 5A A5 sub-frame header; the result is two
 * bytes longer than the parent frame.
 */
package com.lansato.smarthome.datas.ecb;

/**
 * 配置数据中的子帧：5A A5 帧头加一个完整的 ECB 帧（UpdateConfig 下发 SET_CONFIG 时逐帧拼接）
 */
public class SubEcbProtocol extends EcbProtocol {


	/** 子帧头 */
	private static final byte[] HEADER = { (byte) 0x5A, (byte) 0xA5 };

	@Override
	public byte[] makeDatas() {
		byte[] frame = super.makeDatas();
		byte[] datas = new byte[HEADER.length + frame.length];
		System.arraycopy(HEADER, 0, datas, 0, HEADER.length);
		System.arraycopy(frame, 0, datas, HEADER.length, frame.length);
		return datas;
	}
}

package com.lansato.smarthome.device.holistic;

/** 绿芯联网设备 */
public class LvXinNet {

	// 绿芯联网器
	public static final byte[] NET_DEVICE = { (byte) 0xF1, (byte) 0x0F };
}

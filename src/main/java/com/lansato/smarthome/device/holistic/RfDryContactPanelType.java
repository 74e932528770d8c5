package com.lansato.smarthome.device.holistic;

/** 无线干接点面板 */
public class RfDryContactPanelType {

	// 四路
	public static final byte[] dryContactPanel4 = { (byte) 0xB0, (byte) 0xA4 };
}

/*
 * Holds the 2-byte type code of the wireless infrared processor.
 */
package com.lansato.smarthome.device.holistic;

/** 无线红外处理器 */
public class RfInfraredType {

	public static final byte[] Infrared = { (byte) 0xF0, (byte) 0x08 };
}

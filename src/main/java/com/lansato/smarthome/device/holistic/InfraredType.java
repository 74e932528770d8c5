/*
 * Holds the 2-byte type code of the infrared communication device.
 */
package com.lansato.smarthome.device.holistic;

/** 红外通信设备 */
public class InfraredType {

	public static final byte[] Infrared = { (byte) 0x24, (byte) 0x00 };
}

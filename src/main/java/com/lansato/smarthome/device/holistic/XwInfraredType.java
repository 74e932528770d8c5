/*
 * Holds the 2-byte type code of the zigbee infrared processor.
 */
package com.lansato.smarthome.device.holistic;

/** zigbee红外处理器 */
public class XwInfraredType {

	public static final byte[] Infrared = { (byte) 0xF1, (byte) 0x08 };
}

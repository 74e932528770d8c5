/*
 * Exposes one two-byte door lock code as a constant, with no list() method.
 */
package com.lansato.smarthome.device.panel;

/*迈之尔智能门锁*/
public class XwDoorLockPanel {
	public static final byte[] doorlock = {(byte)0xf1,0x12};
}

/*
 * Holds one two-byte controller code and offers no list method.
 */
package com.lansato.smarthome.device.drive;

public class LegrandDevice {
    public static final byte[] controler = new byte[]{0x30,0x13};//罗格门牌
}

/*
 * Holds two switch controller drive codes and returns both as strings.
 */
package com.lansato.smarthome.device.drive;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class RfSwitchDriveType {
    /**
     * The low nibble of the second byte matches the suffix: _1 is 0x21 and _4 is 0x24. The 0xb0
     * cast turns 176 into -80.
     */
    public static final byte[] SwitchDrive_1 = new byte[] {(byte)0xb0,0x21};//开关控制器驱动1
    public static final byte[] SwitchDrive_4 = new byte[] {(byte)0xb0,0x24};//开关控制器驱动4

    /**
     * The order is SwitchDrive_1 then SwitchDrive_4, in a fresh list.
     */
    public static ArrayList<String> list(){
        ArrayList<String> nodeList = new ArrayList<String>();
        nodeList.add(NumberByteUtil.bytes2string(SwitchDrive_1));
        nodeList.add(NumberByteUtil.bytes2string(SwitchDrive_4));
        return nodeList;
    }
}

/*
 * Holds two fresh-air controller drive codes and returns both as strings.
 */
package com.lansato.smarthome.device.drive;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class FhcDriveType {

    public static final byte[] FhcDrive = new byte[] {0x16,0x06};//新风控制器驱动
    /**
     * This code starts with 0x30 instead of FhcDrive's 0x16, so the two codes share no bytes.
     */
    public static final byte[] FhcDrive2 = new byte[] {0x30,0x5f};//新风控制器驱动
    /**
     * Returns FhcDrive first and FhcDrive2 second, in a new list each call.
     */
    public static ArrayList<String> list(){
        ArrayList<String> nodeList = new ArrayList<String>();
        nodeList.add(NumberByteUtil.bytes2string(FhcDrive));
        nodeList.add(NumberByteUtil.bytes2string(FhcDrive2));
        return nodeList;
    }
}

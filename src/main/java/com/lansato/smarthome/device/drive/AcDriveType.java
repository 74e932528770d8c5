/*
 * Holds one two-byte drive code for the air-conditioner controller and hands it out as a
 * one-element string list.
 */
package com.lansato.smarthome.device.drive;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class AcDriveType {
    public static final byte[] AcDrive = new byte[] {0x16,0x01};//空调控制器驱动

    /**
     * Builds a new list on each call, so a caller that changes it never affects another caller's
     * list.
     */
    public static ArrayList<String> list(){
        ArrayList<String> nodeList = new ArrayList<String>();
        nodeList.add(NumberByteUtil.bytes2string(AcDrive));
        return nodeList;
    }
}

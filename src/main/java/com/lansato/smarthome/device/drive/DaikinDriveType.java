/*
 * Holds the single drive code for the multi-split central air-conditioning controller and returns
 * it as a one-element string list.
 */
package com.lansato.smarthome.device.drive;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class DaikinDriveType {
    public static final byte[] DaikinDrive = new byte[] {0x30,0x0e};//中央空调大金多联机控制器驱动

    /**
     * Builds a new list on every call.
     */
    public static ArrayList<String> list(){
        ArrayList<String> nodeList = new ArrayList<String>();
        nodeList.add(NumberByteUtil.bytes2string(DaikinDrive));
        return nodeList;
    }
}

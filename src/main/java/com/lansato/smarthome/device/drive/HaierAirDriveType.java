/*
 * Holds the single central air-conditioning drive code and returns it as a one-element string
 * list.
 */
package com.lansato.smarthome.device.drive;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class HaierAirDriveType {

    public static final byte[] HaierAirDrive = new byte[] {0x30,0x16};//海尔中央空调导诊器驱动

    /**
     * A fresh list is created on each call.
     */
    public static ArrayList<String> list(){
        ArrayList<String> nodeList = new ArrayList<String>();
        nodeList.add(NumberByteUtil.bytes2string(HaierAirDrive));
        return nodeList;
    }
}

/*
 * Wraps the single ID 0x29 0x08 in a new one-element string list each time list() runs.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class BoHumidityType {
    //波姆风加湿器485
    public static final byte[] bohumiditypanel =  {(byte) 0x29, (byte) 0x08};

    /**
     * Always returns exactly one entry.
     */
    public static ArrayList<String> list(){
        ArrayList<String> packetIds = new ArrayList<String>();
        packetIds.add(NumberByteUtil.bytes2string(bohumiditypanel));
        return packetIds;
    }
}

/*
 * Single ID 0x29 0x13, which list() returns alone in a new list each call.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

// 美芝空调
public class McairAirType {

    public static final byte[] mcairAirPanel = { (byte) 0x29,(byte) 0x13 };

    public static ArrayList<String> list() {
        ArrayList<String> packetIds = new ArrayList<String>();
        packetIds.add(NumberByteUtil.bytes2string(mcairAirPanel));
        return packetIds;
    }
}

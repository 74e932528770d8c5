/*
 * ID 0xE1 0x0B, whose hex digits match PanelXinEnum's "E10B"; list() returns it alone.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

// E10B 加湿器
public class PanasonicHumidity {

    public static final byte[] humidity = { (byte) 0xE1, (byte) 0x0B };  //485

    /**
     * A fresh one-element list each call.
     */
    public static ArrayList<String> list()
    {
        ArrayList<String> packetIds = new ArrayList<String>();
        packetIds.add(NumberByteUtil.bytes2string(humidity));
        return packetIds;
    }

}

/*
 * ID 0xE1 0x0A, whose hex digits match PanelXinEnum's "E10A"; list() returns it alone.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

// E10A 新风机
public class PanasonicFreshAir {

    public static final byte[] freshair = { (byte) 0xE1, (byte) 0x0A };

    /**
     * A new list per call.
     */
    public static ArrayList<String> list() {
        ArrayList<String> packetIds = new ArrayList<String>();
        packetIds.add(NumberByteUtil.bytes2string(freshair));
        return packetIds;
    }
}

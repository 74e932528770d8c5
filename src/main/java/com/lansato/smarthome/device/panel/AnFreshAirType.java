/*
 * Lists two IDs sharing first byte 0x29, 0x29 0x07 and 0x29 0x11, each turned into a string by
 * NumberByteUtil.bytes2string.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class AnFreshAirType {

    // 安睿诗新风面板(485)
    public static final byte[] AnFreshAirPanel = { (byte) 0x29,
            (byte) 0x07 };
    
    //安睿诗新风面板(485)2
    public static final byte[] AnFreshAirPane2 =  {(byte) 0x29, (byte) 0x11 };

    // 安睿诗新风面板
    public static ArrayList<String> list() {
        ArrayList<String> packetIds = new ArrayList<String>();
        // Order is fixed: AnFreshAirPanel comes first, then AnFreshAirPane2, in a new list each
        // call.
        packetIds.add(NumberByteUtil.bytes2string(AnFreshAirPanel));
        packetIds.add(NumberByteUtil.bytes2string(AnFreshAirPane2));
        return packetIds;
    }

}

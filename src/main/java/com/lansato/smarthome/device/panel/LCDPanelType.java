/*
 * Two IDs, 0x28 0x01 and 0x28 0x02; lcdPanel2's hex digits match PanelEnum's "2802".
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class LCDPanelType {

    public static final byte[] lcdPanel = { (byte) 0x28, (byte) 0x01 };
    public static final byte[] lcdPanel2 = { (byte) 0x28, (byte) 0x02 };

    /**
     * Returns lcdPanel first, then lcdPanel2, in a new list each call.
     */
    public static ArrayList<String> list(){
        ArrayList<String> packetIds = new ArrayList<String>();
        packetIds.add(NumberByteUtil.bytes2string(lcdPanel));
        packetIds.add(NumberByteUtil.bytes2string(lcdPanel2));
        return packetIds;
    }
}

/*
 * Its DimmingPanel1 shares a name with DimmingPanelType's field but holds 0xB0 0x81; list()
 * returns only it.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class LvDimmingPanelType {

    //电调面板
    public static final byte[] DimmingPanel1={(byte) 0xb0, (byte) 0x81};

    public static ArrayList<String> list(){
        ArrayList<String> packetIds = new ArrayList<String>();
        packetIds.add(NumberByteUtil.bytes2string(DimmingPanel1));
        return packetIds;
    }
}

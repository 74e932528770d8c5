/*
 * Single ID 0x29 0x06, which list() returns alone as a string in a new list.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class QiaoFhcType {
    
    //巧熙风华彩
    public static final byte[] qiaoFhcPanel = { (byte) 0x29,(byte) 0x06 };
    
    /**
     * Always exactly one entry.
     */
    public static ArrayList<String> list(){
        ArrayList<String> packetIds = new ArrayList<String>();
        packetIds.add(NumberByteUtil.bytes2string(qiaoFhcPanel));
        return packetIds;
    }
    

}

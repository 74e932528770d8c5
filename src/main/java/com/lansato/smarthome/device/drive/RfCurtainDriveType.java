/*
 * Lists two curtain controller drive codes, both starting with 0xb0, as strings.
 */
package com.lansato.smarthome.device.drive;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class RfCurtainDriveType {
    /**
     * The cast is needed because 0xb0 is 176, which is above 127. It is stored as -80.
     */
    public static final byte[] CurtainDrive1 = new byte[] {(byte)0xb0,0x41};//窗帘控制器驱动1
    public static final byte[] CurtainDrive2 = new byte[] {(byte)0xb0,0x42};//窗帘控制器驱动2

    /**
     * Returns CurtainDrive1 then CurtainDrive2, newly built per call.
     */
    public static ArrayList<String> list(){
        ArrayList<String> nodeList = new ArrayList<String>();
        nodeList.add(NumberByteUtil.bytes2string(CurtainDrive1));
        nodeList.add(NumberByteUtil.bytes2string(CurtainDrive2));
        return nodeList;
    }
}

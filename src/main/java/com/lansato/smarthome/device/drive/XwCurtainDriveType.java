/*
 * Holds one curtain controller drive code and returns it as a one-element string list.
 */
package com.lansato.smarthome.device.drive;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class XwCurtainDriveType {
    /**
     * The cast is needed because 0xb1 is 177, which is above 127. It is stored as -79.
     */
    public static final byte[] CurtainDrive1 = new byte[] {(byte)0xb1,0x41};//窗帘控制器驱动1

    public static ArrayList<String> list(){
        ArrayList<String> nodeList = new ArrayList<String>();
        nodeList.add(NumberByteUtil.bytes2string(CurtainDrive1));
        return nodeList;
    }
}

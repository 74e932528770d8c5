/*
 * Holds one dimming controller drive code and returns it as a one-element string list.
 */
package com.lansato.smarthome.device.drive;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class RfDimmingDriveType {
    /**
     * The cast is needed because 0xb0 is 176. The stored byte is -80.
     */
    public static final byte[] DimmingDrive1 = new byte[] {(byte)0xb0,0x31};//调光控制器驱动1

    public static ArrayList<String> list(){
        ArrayList<String> nodeList = new ArrayList<String>();
        nodeList.add(NumberByteUtil.bytes2string(DimmingDrive1));
        return nodeList;
    }
}

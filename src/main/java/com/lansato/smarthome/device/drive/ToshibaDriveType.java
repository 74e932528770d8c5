/*
 * Holds one multi-split drive code and returns it as a one-element string list.
 */
package com.lansato.smarthome.device.drive;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class ToshibaDriveType {
    public static final byte[] ToshibaDrive = new byte[] {0x30,0x1e};//大通多联机驱动

    /**
     * A new list is built on every call.
     */
    public static ArrayList<String> list(){
        ArrayList<String> nodeList = new ArrayList<String>();
        nodeList.add(NumberByteUtil.bytes2string(ToshibaDrive));
        return nodeList;
    }
}

/*
 * Defines eight curtain controller drive codes and returns them as strings in numbered order.
 * Callers get a fresh list on each call.
 */
package com.lansato.smarthome.device.drive;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class CurtainDriveType {
    /**
     * Every code here starts with 0x14. The high nibble of the second byte equals the field's
     * suffix, so drive 1 is 0x10 and drive 5 is 0x50.
     */
    public static final byte[] CurtainDrive1 = new byte[] {0x14,0x10};//窗帘控制器驱动1
    public static final byte[] CurtainDrive2 = new byte[] {0x14,0x20};//窗帘控制器驱动2
    public static final byte[] CurtainDrive3 = new byte[] {0x14,0x30};//窗帘控制器驱动3
    public static final byte[] CurtainDrive4 = new byte[] {0x14,0x40};//窗帘控制器驱动4
    public static final byte[] CurtainDrive5 = new byte[] {0x14,0x50};//窗帘控制器驱动5
    public static final byte[] CurtainDrive6 = new byte[] {0x14,0x60};//窗帘控制器驱动6
    public static final byte[] CurtainDrive7 = new byte[] {0x14,0x70};//窗帘控制器驱动7
    /**
     * The cast is required because 0x80 is 128, which is above byte's maximum of 127. The value is
     * stored as -128.
     */
    public static final byte[] CurtainDrive8 = new byte[] {0x14,(byte)0x80};//窗帘控制器驱动8


    /**
     * Index i of the result holds CurtainDrive(i+1), so index 0 is drive 1 and index 7 is drive 8.
     */
    public static ArrayList<String> list(){
        ArrayList<String> nodeList = new ArrayList<String>();
        nodeList.add(NumberByteUtil.bytes2string(CurtainDrive1));
        nodeList.add(NumberByteUtil.bytes2string(CurtainDrive2));
        nodeList.add(NumberByteUtil.bytes2string(CurtainDrive3));
        nodeList.add(NumberByteUtil.bytes2string(CurtainDrive4));
        nodeList.add(NumberByteUtil.bytes2string(CurtainDrive5));
        nodeList.add(NumberByteUtil.bytes2string(CurtainDrive6));
        nodeList.add(NumberByteUtil.bytes2string(CurtainDrive7));
        nodeList.add(NumberByteUtil.bytes2string(CurtainDrive8));
        return nodeList;
    }
}

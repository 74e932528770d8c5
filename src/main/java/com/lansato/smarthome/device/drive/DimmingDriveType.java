/*
 * Defines sixteen dimming controller drive codes in two groups of eight, 8_n and 16_n. It returns
 * all of them as strings in one list. Each code is two bytes, and the first byte is always 0x11.
 * The second byte encodes the group and the index n.
 */
package com.lansato.smarthome.device.drive;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class DimmingDriveType {
    /**
     * For the 8_n group, the high nibble of the second byte is n and the low nibble is 1. For
     * example, 8_3 is 0x31.
     */
    public static final byte[] DimmingDrive8_1 = new byte[] {0x11,0x11};//调光控制器驱动1
    public static final byte[] DimmingDrive8_2 = new byte[] {0x11,0x21};//调光控制器驱动2
    public static final byte[] DimmingDrive8_3 = new byte[] {0x11,0x31};//调光控制器驱动3
    public static final byte[] DimmingDrive8_4 = new byte[] {0x11,0x41};//调光控制器驱动4
    public static final byte[] DimmingDrive8_5 = new byte[] {0x11,0x51};//调光控制器驱动5
    public static final byte[] DimmingDrive8_6 = new byte[] {0x11,0x61};//调光控制器驱动6
    public static final byte[] DimmingDrive8_7 = new byte[] {0x11,0x71};//调光控制器驱动7
    /**
     * 0x81 is 129, which does not fit in a signed byte. The cast stores it as -127.
     */
    public static final byte[] DimmingDrive8_8 = new byte[] {0x11,(byte)0x81};//调光控制器驱动8
    /**
     * For the 16_n group, the high nibble is again n but the low nibble is 2. For example, 16_3 is
     * 0x32, which sets it apart from 8_3's 0x31.
     */
    public static final byte[] DimmingDrive16_1 = new byte[] {0x11,0x12};//调光控制器驱动16-1
    public static final byte[] DimmingDrive16_2 = new byte[] {0x11,0x22};//调光控制器驱动16-2
    public static final byte[] DimmingDrive16_3 = new byte[] {0x11,0x32};//调光控制器驱动16-3
    public static final byte[] DimmingDrive16_4 = new byte[] {0x11,0x42};//调光控制器驱动16-4
    public static final byte[] DimmingDrive16_5 = new byte[] {0x11,0x52};//调光控制器驱动16-5
    public static final byte[] DimmingDrive16_6 = new byte[] {0x11,0x62};//调光控制器驱动16-6
    public static final byte[] DimmingDrive16_7 = new byte[] {0x11,0x72};//调光控制器驱动16-7
    /**
     * The cast is needed because 0x82 is 130, and it is stored as -126.
     */
    public static final byte[] DimmingDrive16_8 = new byte[] {0x11,(byte)0x82};//调光控制器驱动16-8
    /**
     * Returns sixteen strings, with all the 8_n codes first and then the 16_n codes, each in order
     * 1 to 8. Index 0 to 7 maps to 8_1 through 8_8, and index 8 to 15 maps to 16_1 through 16_8. A
     * new list is built per call.
     */
    public static ArrayList<String> list(){
        ArrayList<String> nodeList = new ArrayList<String>();
        nodeList.add(NumberByteUtil.bytes2string(DimmingDrive8_1));
        nodeList.add(NumberByteUtil.bytes2string(DimmingDrive8_2));
        nodeList.add(NumberByteUtil.bytes2string(DimmingDrive8_3));
        nodeList.add(NumberByteUtil.bytes2string(DimmingDrive8_4));
        nodeList.add(NumberByteUtil.bytes2string(DimmingDrive8_5));
        nodeList.add(NumberByteUtil.bytes2string(DimmingDrive8_6));
        nodeList.add(NumberByteUtil.bytes2string(DimmingDrive8_7));
        nodeList.add(NumberByteUtil.bytes2string(DimmingDrive8_8));
        nodeList.add(NumberByteUtil.bytes2string(DimmingDrive16_1));
        nodeList.add(NumberByteUtil.bytes2string(DimmingDrive16_2));
        nodeList.add(NumberByteUtil.bytes2string(DimmingDrive16_3));
        nodeList.add(NumberByteUtil.bytes2string(DimmingDrive16_4));
        nodeList.add(NumberByteUtil.bytes2string(DimmingDrive16_5));
        nodeList.add(NumberByteUtil.bytes2string(DimmingDrive16_6));
        nodeList.add(NumberByteUtil.bytes2string(DimmingDrive16_7));
        nodeList.add(NumberByteUtil.bytes2string(DimmingDrive16_8));
        return nodeList;
    }
}

/*
 * Defines sixteen switch controller drive codes in an 8_n group and a 16_n group and returns them
 * all as strings. Every code starts with 0x10. The second byte's high nibble is the index n, and
 * its low nibble tells the groups apart.
 */
package com.lansato.smarthome.device.drive;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class SwitchDriveType {
    /**
     * For the 8_n codes the low nibble is 1, so 8_2 is 0x21.
     */
    public static final byte[] SwitchDrive8_1 = new byte[] {0x10,0x11};//开关控制器驱动1
    public static final byte[] SwitchDrive8_2 = new byte[] {0x10,0x21};//开关控制器驱动2
    public static final byte[] SwitchDrive8_3 = new byte[] {0x10,0x31};//开关控制器驱动3
    public static final byte[] SwitchDrive8_4 = new byte[] {0x10,0x41};//开关控制器驱动4
    public static final byte[] SwitchDrive8_5 = new byte[] {0x10,0x51};//开关控制器驱动5
    public static final byte[] SwitchDrive8_6 = new byte[] {0x10,0x61};//开关控制器驱动6
    public static final byte[] SwitchDrive8_7 = new byte[] {0x10,0x71};//开关控制器驱动7
    /**
     * The cast is needed because 0x81 is 129, which is stored as -127.
     */
    public static final byte[] SwitchDrive8_8 = new byte[] {0x10,(byte)0x81};//开关控制器驱动8
    /**
     * For the 16_n codes the low nibble is 2, so 16_2 is 0x22, not 0x21.
     */
    public static final byte[] SwitchDrive16_1 = new byte[] {0x10,0x12};//开关控制器驱动16-1
    public static final byte[] SwitchDrive16_2 = new byte[] {0x10,0x22};//开关控制器驱动16-2
    public static final byte[] SwitchDrive16_3 = new byte[] {0x10,0x32};//开关控制器驱动16-3
    public static final byte[] SwitchDrive16_4 = new byte[] {0x10,0x42};//开关控制器驱动16-4
    public static final byte[] SwitchDrive16_5 = new byte[] {0x10,0x52};//开关控制器驱动16-5
    public static final byte[] SwitchDrive16_6 = new byte[] {0x10,0x62};//开关控制器驱动16-6
    public static final byte[] SwitchDrive16_7 = new byte[] {0x10,0x72};//开关控制器驱动16-7
    /**
     * 0x82 is 130 and does not fit a signed byte. The cast stores -126.
     */
    public static final byte[] SwitchDrive16_8 = new byte[] {0x10,(byte)0x82};//开关控制器驱动16-8
    /**
     * Returns sixteen strings, 8_1 to 8_8 at index 0 to 7 and 16_1 to 16_8 at index 8 to 15, in a
     * newly built list.
     */
    public static ArrayList<String> list(){
        ArrayList<String> nodeList = new ArrayList<String>();
        nodeList.add(NumberByteUtil.bytes2string(SwitchDrive8_1));
        nodeList.add(NumberByteUtil.bytes2string(SwitchDrive8_2));
        nodeList.add(NumberByteUtil.bytes2string(SwitchDrive8_3));
        nodeList.add(NumberByteUtil.bytes2string(SwitchDrive8_4));
        nodeList.add(NumberByteUtil.bytes2string(SwitchDrive8_5));
        nodeList.add(NumberByteUtil.bytes2string(SwitchDrive8_6));
        nodeList.add(NumberByteUtil.bytes2string(SwitchDrive8_7));
        nodeList.add(NumberByteUtil.bytes2string(SwitchDrive8_8));
        nodeList.add(NumberByteUtil.bytes2string(SwitchDrive16_1));
        nodeList.add(NumberByteUtil.bytes2string(SwitchDrive16_2));
        nodeList.add(NumberByteUtil.bytes2string(SwitchDrive16_3));
        nodeList.add(NumberByteUtil.bytes2string(SwitchDrive16_4));
        nodeList.add(NumberByteUtil.bytes2string(SwitchDrive16_5));
        nodeList.add(NumberByteUtil.bytes2string(SwitchDrive16_6));
        nodeList.add(NumberByteUtil.bytes2string(SwitchDrive16_7));
        nodeList.add(NumberByteUtil.bytes2string(SwitchDrive16_8));
        return nodeList;
    }
}

/*
 * Lists the three two-byte drive codes for the background music host as strings for lookup by
 * callers.
 */
package com.lansato.smarthome.device.drive;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/**
 * 控制协议中网关交互的是驱动，比如背景音乐门牌和背景音乐是一个驱动
 * 所以一个驱动可以是多个设备
 * 比如一个驱动可以控制多个窗帘
 */
public class BackgroundMusicDriveType {
    /**
     * All three codes share the first byte 0x30 and differ only in the second byte: 0x09, 0x19 and
     * 0x1f.
     */
    public static final byte[] MusicDrive = new byte[] {0x30,0x09};//背景音乐主机驱动
    public static final byte[] MusicDrive2 = new byte[] {0x30,0x19};//背景音乐主机驱动
    public static final byte[] MusicDrive3 = new byte[] {0x30,0x1f};//背景音乐主机驱动

    /**
     * Returns a new three-element list in field order, MusicDrive, then MusicDrive2, then
     * MusicDrive3, each converted with NumberByteUtil.bytes2string.
     */
    public static ArrayList<String> list(){
        ArrayList<String> nodeList = new ArrayList<String>();
        nodeList.add(NumberByteUtil.bytes2string(MusicDrive));
        nodeList.add(NumberByteUtil.bytes2string(MusicDrive2));
        nodeList.add(NumberByteUtil.bytes2string(MusicDrive3));
        return nodeList;
    }
}

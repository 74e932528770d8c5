/*
 * Holds two drive codes and returns one of them, ToshibaDrive3, as a one-element string list.
 */
package com.lansato.smarthome.device.drive;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class ToshibaDriveType3 {
    public static final byte[] ToshibaDrive3 = new byte[] {0x30,0x61};//安邦电气东芝格力多联机驱动
    /**
     * The cast is required because 0xe1 is 225, which is stored as -31.
     */
    public static final byte[] ToshibaDrive4 = new byte[] {(byte)0xe1,0x19};//悦朗LH026空气检测器驱动


    /**
     * The result holds exactly one string, built from ToshibaDrive3, and is new on each call.
     */
    public static ArrayList<String> list(){
        ArrayList<String> nodeList = new ArrayList<String>();
        nodeList.add(NumberByteUtil.bytes2string(ToshibaDrive3));
        return nodeList;
    }
}

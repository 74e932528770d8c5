/*
 * Lists six fresh-air module drive codes as strings. All six start with 0x30.
 */
package com.lansato.smarthome.device.drive;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/**
 * 新风模块
 */
public class FreshAirDrive {
    /**
     * The second bytes are not in numeric order: 0x4e, 0x10, 0x11, 0x15, 0x1c, 0x14.
     */
    public static final byte[] freshAir1=new byte[]{0x30,0x4e};
    public static final byte[] freshAir2=new byte[]{0x30,0x10};
    public static final byte[] freshAir3=new byte[]{0x30,0x11};
    public static final byte[] freshAir4=new byte[]{0x30,0x15};
    public static final byte[] freshAir5=new byte[]{0x30,0x1c};
    public static final byte[] freshAir6=new byte[]{0x30,0x14};

    /**
     * The list follows the field suffix order 1 to 6, not byte value. For example, index 0 holds
     * the 0x4e code and index 5 holds 0x14.
     */
    public static ArrayList<String> list(){
        ArrayList<String> nodeList = new ArrayList<String>();
        nodeList.add(NumberByteUtil.bytes2string(freshAir1));
        nodeList.add(NumberByteUtil.bytes2string(freshAir2));
        nodeList.add(NumberByteUtil.bytes2string(freshAir3));
        nodeList.add(NumberByteUtil.bytes2string(freshAir4));
        nodeList.add(NumberByteUtil.bytes2string(freshAir5));
        nodeList.add(NumberByteUtil.bytes2string(freshAir6));
        return nodeList;
    }

}

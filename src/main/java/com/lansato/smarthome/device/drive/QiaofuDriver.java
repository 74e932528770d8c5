/*
 * Groups three drive codes for air quality, fresh air and temperature/humidity sensing, and
 * returns them as strings.
 */
package com.lansato.smarthome.device.drive;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class QiaofuDriver {
    /**
     * The three codes share 0x30 and differ only in the high nibble of the second byte: 0x2e, 0x3e
     * and 0x5e.
     */
    public static final byte[] airDrive = new byte[]{0x30,0x2e};//空气质量
    public static final byte[] fncDrive = new byte[]{0x30,0x3e};//新风
    public static final byte[] humitureDrive = new byte[]{0x30,0x5e};//温湿度传感器

    /**
     * Returns the codes in the order air, fresh air, humidity, in a new list.
     */
    public static ArrayList<String> list(){
        ArrayList<String> nodeList = new ArrayList<String>();
        nodeList.add(NumberByteUtil.bytes2string(airDrive));
        nodeList.add(NumberByteUtil.bytes2string(fncDrive));
        nodeList.add(NumberByteUtil.bytes2string(humitureDrive));
        return nodeList;
    }
}

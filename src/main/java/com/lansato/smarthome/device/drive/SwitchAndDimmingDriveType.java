/*
 * Defines eight combined switch-and-dimming controller drive codes and returns them as strings.
 * Every code starts with 0x12. The second byte's high nibble gives the index and its low nibble is
 * always 3.
 */
package com.lansato.smarthome.device.drive;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class SwitchAndDimmingDriveType {
    /**
     * For example, 8_1 is 0x13 and 8_6 is 0x63. The high nibble equals the suffix.
     */
    public static final byte[] SwitchAndDimmingDrive8_1 = new byte[] {0x12,0x13};//调光开关电器控制器驱动1
    public static final byte[] SwitchAndDimmingDrive8_2 = new byte[] {0x12,0x23};//调光开关电器控制器驱动2
    public static final byte[] SwitchAndDimmingDrive8_3 = new byte[] {0x12,0x33};//调光开关电器控制器驱动3
    public static final byte[] SwitchAndDimmingDrive8_4 = new byte[] {0x12,0x43};//调光开关电器控制器驱动4
    public static final byte[] SwitchAndDimmingDrive8_5 = new byte[] {0x12,0x53};//调光开关电器控制器驱动5
    public static final byte[] SwitchAndDimmingDrive8_6 = new byte[] {0x12,0x63};//调光开关电器控制器驱动6
    public static final byte[] SwitchAndDimmingDrive8_7 = new byte[] {0x12,0x73};//调光开关电器控制器驱动7
    /**
     * 0x83 is 131, so the cast is required, and the value is stored as -125.
     */
    public static final byte[] SwitchAndDimmingDrive8_8 = new byte[] {0x12,(byte)0x83};//调光开关电器控制器驱动8
    /**
     * Index i holds SwitchAndDimmingDrive8_(i+1), so index 0 is 8_1 and index 7 is 8_8. A new list
     * is made on each call.
     */
    public static ArrayList<String> list(){
        ArrayList<String> nodeList = new ArrayList<String>();
        nodeList.add(NumberByteUtil.bytes2string(SwitchAndDimmingDrive8_1));
        nodeList.add(NumberByteUtil.bytes2string(SwitchAndDimmingDrive8_2));
        nodeList.add(NumberByteUtil.bytes2string(SwitchAndDimmingDrive8_3));
        nodeList.add(NumberByteUtil.bytes2string(SwitchAndDimmingDrive8_4));
        nodeList.add(NumberByteUtil.bytes2string(SwitchAndDimmingDrive8_5));
        nodeList.add(NumberByteUtil.bytes2string(SwitchAndDimmingDrive8_6));
        nodeList.add(NumberByteUtil.bytes2string(SwitchAndDimmingDrive8_7));
        nodeList.add(NumberByteUtil.bytes2string(SwitchAndDimmingDrive8_8));
        return nodeList;
    }
}

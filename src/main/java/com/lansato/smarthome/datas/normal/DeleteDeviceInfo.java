/*
 * Gathers 6-byte device records into one outgoing array, and reads a reply made of records
 * followed by a trailing state byte. addDeviceInfoBytes and parse both append to the same list,
 * and getDatas flattens that list.
 */
package com.lansato.smarthome.datas.normal;

import java.util.ArrayList;

public class DeleteDeviceInfo {
    ArrayList<byte[]> deviceInfoBytes = new ArrayList<byte[]>();
    private byte state;

    public void addDeviceInfoBytes(byte[] typeinfo) {
        deviceInfoBytes.add(typeinfo);
    }

    /**
     * Copies only the first 6 bytes of each entry, in insertion order, so three entries yield 18
     * bytes. An entry shorter than 6 bytes throws IndexOutOfBoundsException.
     */
    public byte[] getDatas() {

        byte[] deviceInfo = new byte[deviceInfoBytes.size() * 6];
        int index = 0;
        for (byte[] a : deviceInfoBytes) {
            System.arraycopy(a, 0, deviceInfo, index, 6);
            index += 6;
        }
        return deviceInfo;
    }
    /**
     * Each call appends one more entry, so the list grows across calls. For example, a 7-byte
     * reply adds one 6-byte entry and sets state from byte 6.
     */
    public boolean parse(byte[] datas) {

        if(datas==null||datas.length==0)
        {
            return false;
        }
        // all bytes but the last are device info, the last one is the state
        byte[] deviceinfo = new byte[datas.length - 1];
        System.arraycopy(datas, 0, deviceinfo, 0, datas.length - 1);
        addDeviceInfoBytes(deviceinfo);
        state = datas[datas.length - 1];
        return true;
    }
    public byte getState() {
        return state;
    }
    public void setState(byte state) {
        this.state = state;
    }

    public ArrayList<byte[]> getDeviceInfoBytes() {
        return deviceInfoBytes;
    }

    public void setDeviceInfoBytes(ArrayList<byte[]> deviceInfoBytes) {
        this.deviceInfoBytes = deviceInfoBytes;
    }
}

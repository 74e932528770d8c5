/*
 * Decodes a device search reply: a status byte, a 2-byte length field, then 12-byte device entries
 * parsed by DeviceBean. Replies of at most 3 bytes carry only the status. Every successful call
 * resets the state, the length and the list.
 */
package com.lansato.smarthome.datas.normal;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class SearchDeviceAck {
    public static final byte STATE_ERROR = 0;
    public static final byte STATE_OK = 1;
    public static final byte STATE_BUSY = 2;

    private byte state;
    private byte[] length;
    private ArrayList<DeviceBean> deviceBeans;

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public byte[] getLength() {
        return length;
    }

    public void setLength(byte[] length) {
        this.length = length;
    }

    public ArrayList<DeviceBean> getDeviceBeans() {
        return deviceBeans;
    }

    public void setDeviceBeans(ArrayList<DeviceBean> deviceBeans) {
        this.deviceBeans = deviceBeans;
    }

    public boolean parse(byte[] data) {
        if (data == null || data.length == 0) {
            return false;
        }

        // For 1 to 3 bytes, only the first byte is kept as state, with an empty length array and
        // an empty list.
        if (data.length <= 3) {
            state = data[0];
            length = new byte[0];
            deviceBeans = new ArrayList<>();
            return true;
        }

        if (data.length <= 3) {
            return false;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        state = byteBuffer.get();
        length = new byte[2];
        deviceBeans = new ArrayList<>();
        byteBuffer.get(length);
        // 每个设备占 12 字节
        byte[] d = new byte[12];
        // A trailing run shorter than 12 bytes makes get throw BufferUnderflowException. The empty
        // catch absorbs it, so those bytes are dropped and true is still returned. For example, 3
        // + 30 bytes gives two entries.
        try {
            while (byteBuffer.hasRemaining()) {
                byteBuffer.get(d);
                DeviceBean db = new DeviceBean();
                if (db.parse(d)) {
                    deviceBeans.add(db);
                }
            }
        }catch (Exception e){
        }
        return true;
    }
}

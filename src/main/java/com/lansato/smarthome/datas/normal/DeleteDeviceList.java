/*
 * Splits a reply into consecutive 6-byte DeleteDeviceBean records and appends them to deviceBeans,
 * which keeps growing across calls.
 */
package com.lansato.smarthome.datas.normal;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DeleteDeviceList {
    ArrayList<DeleteDeviceBean> deviceBeans = new ArrayList<>();

    public boolean parse ( byte[] datas){
        if (datas == null || datas.length == 0) {
            return false;
        }
        // Integer division drops a trailing partial record: 14 bytes give 2 beans and the last 2
        // bytes are ignored. Fewer than 6 bytes give no beans but still return true.
        int number = datas.length / 6;
        ByteBuffer buffer = ByteBuffer.wrap(datas);
        // One scratch array is reused for every record; DeleteDeviceBean.parse copies out of it
        // into new arrays.
        byte[] data = new byte[6];
        for (int i = 0; i < number; i++) {
            buffer.get(data);
            DeleteDeviceBean deviceBean = new DeleteDeviceBean();
            if (deviceBean.parse(data)) {
                deviceBeans.add(deviceBean);
            }
        }
        return true;

    }
    public ArrayList<DeleteDeviceBean> getDeviceBeans() {
        return deviceBeans;
    }
}

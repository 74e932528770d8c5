/*
 * Packs Wi-Fi settings into a 68-byte command: ord at 0, ssid at 1–32, pwd at 33–64, then
 * encodeway, encodetype and path at 65–67.
 */
package com.lansato.smarthome.datas.normal;

/**
 * wifi配置
 */
public class ConfigWifi {
    public byte ord;//配置类型

    public byte[] ssid;
    public byte[] pwd;
    public byte encodeway;//加密方式
    public byte encodetype;//加密类型
    public byte path;


    /**
     * ssid and pwd must each hold at least 32 bytes, or arraycopy throws
     * IndexOutOfBoundsException. Bytes past 32 are dropped.
     */
    public byte[] getdatas()    //    构建一个68的数组
    {
        byte[] data = new byte[1 + 32 + 32 + 1 + 1 + 1];
        data[0] = ord;
        System.arraycopy(ssid, 0, data, 1, 32);
        System.arraycopy(pwd, 0, data, 1 + 32, 32);
        data[65] = encodeway;
        data[66] = encodetype;
        data[67] = path;
        return data;
    }
}

/*
 * Reads bytes 0 and 1 into a new ack and returns it, leaving the receiver unchanged; input shorter
 * than two bytes throws.
 */
package com.lansato.smarthome.datas.normal;

public class ConfigWifiACk {
    public byte ord;
    public byte result;

    public ConfigWifiACk parsedatas(byte[] data) {
        ConfigWifiACk ack = new ConfigWifiACk();
        ack.ord = data[0];
        ack.result = data[1];
        return ack;
    }
}

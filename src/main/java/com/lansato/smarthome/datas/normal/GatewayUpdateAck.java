/*
 * Parses a 2-byte reply, byte 0 into ord and byte 1 into ack. Other lengths return false and keep
 * the old values.
 */
package com.lansato.smarthome.datas.normal;

public class GatewayUpdateAck {
    public byte ord;
    public byte ack;

    public boolean parasData(byte[] datas) {
        if (datas.length != 2) {
            return false;
        } else {
            ord = datas[0];
            ack = datas[1];
            return true;
        }
    }
}

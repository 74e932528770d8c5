/*
 * Parses a 2-byte reply, byte 0 into numb and byte 1 into state. Any other length returns false
 * and keeps the previous values.
 */
package com.lansato.smarthome.datas.normal;

public class ConfigXinACk {
    public byte getState() {
        return state;
    }

    private byte state;
    private byte numb;

    public byte getnumb() {
        return numb;
    }

    public boolean parse(byte[] data) {
        if (data.length != 2)
            return false;

        numb = data[0];
        state = data[1];
        return true;
    }
}

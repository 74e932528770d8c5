/*
 * Parses a 2-byte reply into type and status; null input or any other length returns false. The
 * bytes widen with their sign, so 0xFF reads as -1.
 */
package com.lansato.smarthome.datas.normal;

public class DefenseACK {
    private int type;
    private int status;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public boolean parse(byte[] datas) {
        boolean result = false;
        if (datas != null && datas.length == 2) {
            type = datas[0];
            status = datas[1];
            result = true;
        }

        return result;
    }
}

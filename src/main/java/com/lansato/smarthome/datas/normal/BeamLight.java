/*
 * Splits a frame into a one-byte path and the two bytes after it. parse always returns true,
 * ignores anything past byte 2, and throws ArrayIndexOutOfBoundsException on input shorter than
 * three bytes.
 */
package com.lansato.smarthome.datas.normal;

public class BeamLight {
    public byte getPath() {
        return path;
    }

    public void setPath(byte path) {
        this.path = path;
    }

    byte path;

    public byte[] getParam() {
        return param;
    }

    public void setParam(byte[] param) {
        this.param = param;
    }

    byte[] param;

    public boolean parse(byte[] datas) {
        param = new byte[2];
        path = datas[0];
        System.arraycopy(datas, 1, param, 0, 2);

        return true;
    }
}

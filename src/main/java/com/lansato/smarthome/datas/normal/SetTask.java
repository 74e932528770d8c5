/*
 * Holds a task id and status and serializes them as a two-byte array, id first and then status.
 */
package com.lansato.smarthome.datas.normal;

public class SetTask {

    private byte id;

    private byte status;

    public void setId(byte id) {
        this.id = id;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public byte getId() {
        return id;
    }

    public byte getStatus() {
        return status;
    }

    public byte[] getDatas() {
        return new byte[]{id, status};
    }
}

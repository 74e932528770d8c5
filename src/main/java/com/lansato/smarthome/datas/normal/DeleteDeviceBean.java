/*
 * Converts between a 6-byte device record and its parts, a 4-byte id followed by a 2-byte type.
 * parse and getdatas share this layout, so a parsed bean re-encodes to the same bytes.
 */
package com.lansato.smarthome.datas.normal;

public class DeleteDeviceBean {
    private byte[] id;
    private byte[] type;

    public byte[] getId() {
        return id;
    }

    public void setId(byte[] id) {
        this.id = id;
    }

    public byte[] getType() {
        return type;
    }

    public void setType(byte[] type) {
        this.type = type;
    }

    public boolean parse(byte[] datas) {
        if (datas.length != 6) {
            return false;
        } else {
            id = new byte[4];
            type = new byte[2];
            System.arraycopy(datas, 0, id, 0, 4);
            System.arraycopy(datas, 4, type, 0, 2);
            return true;
        }
    }

    /**
     * id needs at least 4 bytes and type at least 2, set either by parse or by the setters; a null
     * field throws NullPointerException.
     */
    public byte[] getdatas() {
        byte[] returndata = new byte[6];
        System.arraycopy(id, 0, returndata, 0, 4);
        System.arraycopy(type, 0, returndata, 4, 2);
        return returndata;
    }
}

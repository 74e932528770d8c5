/*
 * Serializes a search request as a 7-byte frame: the path byte, then the id bytes, then the type
 * bytes.
 */
package com.lansato.smarthome.datas.normal;

public class SearchSensor {

    private byte path;     // 通道号
    private byte[] id;      // 地址
    private byte[] type;    // 类型

    public byte getPath() {
        return path;
    }

    public void setPath(byte path) {
        this.path = path;
    }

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

    public byte[] getDatas() {
        // The frame is fixed at 7 bytes, so id and type together must fit in 6 bytes. A 4-byte id
        // and a 2-byte type fill it exactly; shorter fields leave zero bytes at the end.
        byte[] datas = new byte[7];
        datas[0] = path;
        System.arraycopy(id, 0, datas, 1, id.length);
        System.arraycopy(type, 0, datas, 1+id.length, type.length);
        return datas;
    }
}

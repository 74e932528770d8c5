/*
 * Decodes a reply made of a path byte, a 4-byte id and a 2-byte type.
 */
package com.lansato.smarthome.datas.normal;

import java.nio.ByteBuffer;

public class SetLinXinAddressACK {
    private byte path;      // 通道
    private byte[] id;      // 地址
    private byte[] type;    // 类型

    public byte getPath() {
        return path;
    }

    public byte[] getId() {
        return id;
    }

    public byte[] getType() {
        return type;
    }

    public boolean parse(byte[] data) {
        // Accepts only 7 or 11 bytes, and the last 4 bytes of the 11-byte form are not read. A
        // rejected input leaves any earlier fields untouched.
        if (data == null || (data.length != 7&&data.length != 11)) {
            return false ;
        }
        id = new byte[4];
        type = new byte[2];
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);

        path = byteBuffer.get();

        byteBuffer.get(id);

        byteBuffer.get(type);

        return true;
    }

}

/*
 * Decodes address-setting replies in three layouts that share a header of path byte, 4-byte id and
 * 2-byte type. parse accepts 7, 11 or 24 bytes but reads only that 7-byte header. parse2 takes
 * exactly 8 bytes and adds the command byte. parse3 takes exactly 10 bytes and adds the command
 * byte and a 2-byte usename. Fields that the chosen method does not read keep any earlier value.
 */
package com.lansato.smarthome.datas.normal;

import java.nio.ByteBuffer;

public class SetAddressPawACK {
    private byte path;      // 通道
    private byte[] id;      // 地址
    private byte[] type;    // 类型
    private byte order;     // 命令字
    private byte[] usename;

    public byte getPath() {
        return path;
    }

    public byte[] getId() {
        return id;
    }

    public byte[] getType() {
        return type;
    }

    public byte getOrder() {
        return order;
    }

    public byte[] getUsename() {
        return usename;
    }

    public boolean parse(byte[] data) {
        if (data == null || (data.length != 7 && data.length != 11 && data.length != 24)) {
            return false ;
        }
        // In 11- and 24-byte replies, the bytes after the seventh are left unread.
        id = new byte[4];
        type = new byte[2];
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);

        path = byteBuffer.get();

        byteBuffer.get(id);

        byteBuffer.get(type);


        return true;
    }

    public boolean parse2(byte[] data) {
        if (data == null || data.length != 8) {
            return false;
        }

        id = new byte[4];
        type = new byte[2];
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);

        path = byteBuffer.get();

        byteBuffer.get(id);

        byteBuffer.get(type);

        order = byteBuffer.get();

        return true;
    }

    public boolean parse3(byte[] data) {
        if (data == null || data.length != 10) {
            return false;
        }

        id = new byte[4];
        type = new byte[2];
        // usename is allocated only here, so it stays null unless a parse3 call has succeeded.
        usename = new byte[2];
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);

        path = byteBuffer.get();

        byteBuffer.get(id);

        byteBuffer.get(type);

        order = byteBuffer.get();

        byteBuffer.get(usename);

        return true;
    }
}

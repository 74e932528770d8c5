/*
 * Packs raw lock-user records into one frame: type byte 13, then for each record the header 5A A5
 * and the record's first 22 bytes, 24 bytes per record. Two users give 49 bytes. A record shorter
 * than 22 bytes throws ArrayIndexOutOfBoundsException.
 */
package com.lansato.smarthome.datas.normal;

import java.util.ArrayList;

public class SynLockUserList {
    private static final byte[] header = new byte[]{0x5A, (byte) 0xA5};

    private ArrayList<byte[]> mBytes = new ArrayList<>();

    public void addLockUserBytes(byte[] datas) {
        mBytes.add(datas);
    }

    public byte[] getDataBytes() {
        byte[] data = new byte[24 * mBytes.size() + 1];
        data[0] = 13;
        // each entry: 2-byte header followed by 22 bytes of user data
        int index = 1;
        for (byte[] lockUserBytes : mBytes) {
            System.arraycopy(header, 0, data, index, header.length);
            index += header.length;
            System.arraycopy(lockUserBytes, 0, data, index, 22);
            index += 22;
        }
        return data;
    }

}

/*
 * Frames a scene list: type byte 3, then for each stored entry the header 5A A5 followed by the
 * entry's first 23 bytes.
 */
package com.lansato.smarthome.datas.normal;

import java.util.ArrayList;

public class SynScenelist {
    private static final byte[] header = new byte[]{0x5A, (byte) 0xA5};

    ArrayList<byte[]> sencenBytes = new ArrayList<>();

    public ArrayList<byte[]> getGroupIDBytes() {
        return sencenBytes;
    }

    public void addGroupIDBytes(ArrayList<byte[]> GroupIDBytes) {
        sencenBytes.addAll(GroupIDBytes);
    }

    public void addGroupIDByte(byte[] GroupIDByte) {
        sencenBytes.add(GroupIDByte);
    }

    public byte[] getDatas() {
        // Each entry takes 25 bytes, plus one for the type byte, so two entries give 51 bytes. An
        // entry shorter than 23 bytes throws ArrayIndexOutOfBoundsException.
        byte[] data = new byte[25 * sencenBytes.size() + 1];
        data[0] = 3;
        // each entry: 2-byte header followed by 23 bytes of scene data
        int index = 1;
        for (byte[] bytes : sencenBytes) {
            System.arraycopy(header, 0, data, index, header.length);
            index += header.length;
            System.arraycopy(bytes, 0, data, index, 23);
            index += 23;
        }
        return data;
    }
}

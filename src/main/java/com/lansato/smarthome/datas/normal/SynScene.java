/*
 * Collects six-byte scene entries and joins them with no type byte or header. Each array needs at
 * least 6 bytes and extra bytes are dropped; three entries give 18 bytes.
 */
package com.lansato.smarthome.datas.normal;

import java.util.ArrayList;

public class SynScene {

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
        int index = 0;
        byte[] datas = new byte[sencenBytes.size() * 6];
        for (byte[] bytes : sencenBytes) {
            System.arraycopy(bytes, 0, datas, index * 6, 6);
            index += 1;
        }
        return datas;
    }

}

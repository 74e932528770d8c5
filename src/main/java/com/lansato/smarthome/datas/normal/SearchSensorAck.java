/*
 * Decodes a sensor search reply: a number byte, a 4-byte id, a 2-byte type and a 2-byte option,
 * followed by 5-byte entries parsed by SearchSensorInfo. Each successful parse replaces the header
 * arrays and the entry list.
 */
package com.lansato.smarthome.datas.normal;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class SearchSensorAck {
    private byte number;
    private byte[] id;      // 地址
    private byte[] type;    // 类型
    private byte[] option;  // 扩展参数

    private ArrayList<SearchSensorInfo> searchSensorInfos;

    public byte getNumber() {
        return number;
    }

    public void setNumber(byte number) {
        this.number = number;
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

    public byte[] getOption() {
        return option;
    }

    public void setOption(byte[] option) {
        this.option = option;
    }

    public ArrayList<SearchSensorInfo> getSearchSensorInfos() {
        return searchSensorInfos;
    }

    public void setSearchSensorInfos(ArrayList<SearchSensorInfo> searchSensorInfos) {
        this.searchSensorInfos = searchSensorInfos;
    }

    public boolean parse(byte[] data) {
        // The 9-byte minimum is the fixed header of 1 + 4 + 2 + 2 bytes. Exactly 9 bytes gives an
        // empty entry list.
        if (data == null || data.length < 9)
            return false;

        id = new byte[4];
        type = new byte[2];
        option = new byte[2];
        byte[] info = new byte[5];

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);

        number = byteBuffer.get();
        byteBuffer.get(id);
        byteBuffer.get(type);
        byteBuffer.get(option);

        searchSensorInfos = new ArrayList<>();
        // Entries must come in whole 5-byte groups; a remainder of 1 to 4 bytes makes get throw
        // BufferUnderflowException, which is not caught here. For example, 9 + 10 bytes gives two
        // entries. Entries that SearchSensorInfo rejects are skipped.
        while (byteBuffer.hasRemaining()) {
            byteBuffer.get(info);
            SearchSensorInfo searchSensorInfo = new SearchSensorInfo();
            if (searchSensorInfo.parse(info))
                searchSensorInfos.add(searchSensorInfo);
        }

        return true;
    }
}

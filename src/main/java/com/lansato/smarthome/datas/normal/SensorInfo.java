/*
 * Decodes one sensor entry: a number byte, a 4-byte address, a type byte, and then all remaining
 * bytes as parameters.
 */
package com.lansato.smarthome.datas.normal;

public class SensorInfo {
    private byte number;    // 编号
    private byte[] id;      // 地址
    private byte type;      // 类型
    private byte[] parameters;  // 参数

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

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte[] getParameters() {
        return parameters;
    }

    public void setParameters(byte[] parameters) {
        this.parameters = parameters;
    }

    public boolean parse(byte[] data) {
        // The 6-byte minimum is the fixed 1 + 4 + 1 header. Exactly 6 bytes gives an empty
        // parameters array, and 10 bytes gives 4 parameter bytes. Null input is not checked, so
        // data must not be null.
        if (data.length < 6)
            return false;

        id = new byte[4];
        int len = data.length - 6;

        int pos = 0;

        number = data[pos++];
        System.arraycopy(data, pos, id, 0, id.length);
        pos += id.length;
        type = data[pos++];
        parameters = new byte[len];
        System.arraycopy(data, pos, parameters, 0, parameters.length);

        return true;
    }
}

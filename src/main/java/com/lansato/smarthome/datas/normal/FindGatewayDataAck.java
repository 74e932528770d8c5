/*
 * Decodes a gateway discovery reply whose layout depends on its total length. Every layout starts
 * with a 4-byte IP followed by an id, and some add a model or uuid. parse sets fields missing from
 * the chosen layout to null, so getters never return them from an earlier reply.
 */
package com.lansato.smarthome.datas.normal;

/**
 * 网关搜索条码有回复的数据
 */
public class FindGatewayDataAck {
    private byte[] ip;//IP地址：4 byte
    private byte[] id;//id
    private byte[] model;//型号
    private byte[] uuid;//uuid


    /**
     * Accepted lengths are 14 (IP plus a 10-byte id), 24 (IP plus an 8-byte id and a 12-byte
     * uuid), 34 (IP plus a 30-byte id), 46 (IP plus a 10-byte id and a 32-byte model) and 66 (IP
     * plus a 30-byte id and a 32-byte model). Any other length returns false and keeps the fields
     * untouched.
     */
    public boolean parse(byte[] datas) {
        if (datas.length == 14) {
            ip = new byte[4];
            id = new byte[10];
            model = null;
            uuid = null;
            System.arraycopy(datas, 0, ip, 0, ip.length);
            System.arraycopy(datas, ip.length, id, 0, id.length);

            return true;
        } else if (datas.length == 24) {
            ip = new byte[4];
            id = new byte[8];
            model = null;
            uuid = new byte[12];
            System.arraycopy(datas, 0, ip, 0, ip.length);
            System.arraycopy(datas, ip.length, id, 0, id.length);
            // The uuid starts at offset 12, that is 4 bytes of IP plus 8 of id.
            System.arraycopy(datas, ip.length + id.length, uuid, 0, uuid.length);

            return true;
        } else if (datas.length == 34) {
            ip = new byte[4];
            id = new byte[30];
            model = null;
            uuid = null;
            System.arraycopy(datas, 0, ip, 0, ip.length);
            System.arraycopy(datas, ip.length, id, 0, id.length);

            return true;
        } else if (datas.length == 46) {
            ip = new byte[4];
            id = new byte[10];
            model = new byte[32];
            uuid = null;
            System.arraycopy(datas, 0, ip, 0, ip.length);
            System.arraycopy(datas, ip.length, id, 0, id.length);
            System.arraycopy(datas, ip.length + id.length, model, 0, model.length);

            return true;
        } else if (datas.length == 66) {
            ip = new byte[4];
            id = new byte[30];
            model = new byte[32];
            uuid = null;
            System.arraycopy(datas, 0, ip, 0, ip.length);
            System.arraycopy(datas, ip.length, id, 0, id.length);
            System.arraycopy(datas, ip.length + id.length, model, 0, model.length);

            return true;
        } else {
            return false;
        }
    }

    public byte[] getIp() {
        return ip;
    }

    public byte[] getId() {
        return id;
    }

    public byte[] getModel() {
        return model;
    }

    public byte[] getUuid() {
        return uuid;
    }
}

/*
 * Splits a 12-byte device record into two 2-byte physical addresses, a 4-byte id, a 2-byte type
 * and a 2-byte version, in that order. Each successful parse allocates new arrays, so arrays
 * returned earlier are not overwritten.
 */
package com.lansato.smarthome.datas.normal;

public class DeviceBean {

    private byte[] phyAddr1;
    private byte[] phyAddr2;
    private byte[] id;
    private byte[] type;
    private byte[] version;

    public byte[] getPhyAddr1() {
        return phyAddr1;
    }

    public void setPhyAddr1(byte[] phyAddr1) {
        this.phyAddr1 = phyAddr1;
    }

    public byte[] getPhyAddr2() {
        return phyAddr2;
    }

    public void setPhyAddr2(byte[] phyAddr2) {
        this.phyAddr2 = phyAddr2;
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

    public byte[] getVersion() {
        return version;
    }

    public void setVersion(byte[] version) {
        this.version = version;
    }

    public boolean parse(byte[] datas) {
        // Any length other than 12 returns false and keeps the fields as they were; null throws
        // NullPointerException.
        if (datas.length != 12) {
            return false;
        } else {
            phyAddr1 = new byte[2];
            phyAddr2 = new byte[2];
            id = new byte[4];
            type = new byte[2];
            version = new byte[2];
            // Offsets are phyAddr1 at 0–1, phyAddr2 at 2–3, id at 4–7, type at 8–9 and version at
            // 10–11.
            System.arraycopy(datas, 0, phyAddr1, 0, 2);
            System.arraycopy(datas, 2, phyAddr2, 0, 2);
            System.arraycopy(datas, 4, id, 0, 4);
            System.arraycopy(datas, 8, type, 0, 2);
            System.arraycopy(datas, 10, version, 0, 2);
            return true;
        }
    }
}

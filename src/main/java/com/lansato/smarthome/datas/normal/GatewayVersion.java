/*
 * Reads an ord byte followed by a version made of every remaining byte. Input needs at least 3
 * bytes, so the version always has 2 or more; 5 bytes yield a 4-byte version.
 */
package com.lansato.smarthome.datas.normal;

public class GatewayVersion {
    public byte ord;
    public byte[] getVersion() {
        return version;
    }

    public byte[] version;
    public boolean parasData(byte[] datas) {
        if (datas.length < 3) {
            return false;
        } else {
            version = new byte[datas.length - 1];
            ord = datas[0];
            System.arraycopy(datas, 1, version, 0, datas.length - 1);
            return true;
        }
    }
}

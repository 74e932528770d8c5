/*
 * Holds a secondary gateway's IP and id strings and packs them into bytes through getDate. The
 * packed form is the bytes NumberByteUtil.str2hexbyte gives for the last eight characters of the
 * id, in reversed order, followed by the bytes of NumberByteUtil.ipStringToByte4 for the IP.
 */
package com.lansato.smarthome.xml;

import com.lansato.smarthome.util.NumberByteUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class ViceGateway implements Serializable {

    public ViceGateway() {

    }

    // 副网关IP
    private String ip = "";

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    // 副网关ID
    private String gatewayid = "";

    public String getGatewayid() {
        return gatewayid;
    }

    public void setGatewayid(String gatewayid) {
        this.gatewayid = gatewayid;
    }

    /**
     * 写数据
     * 网关ID（取后8位，字节倒序）和IP
     * @return 网关ID和IP的byte
     */
    public byte[] getDate(){
        String id = "";
        ByteArrayOutputStream b = new ByteArrayOutputStream();

        // An id of exactly eight characters is used whole, and a longer one is cut to its last
        // eight, e.g. "0011AABBCCDD" becomes "AABBCCDD". A shorter id leaves id as the empty
        // string.
        if (gatewayid.length()!=8) {
            if (gatewayid.length()>8) {
                id = gatewayid.substring(gatewayid.length()-8,gatewayid.length());
            }
        } else {
            id = gatewayid;
        }
        try {
            byte[] idByte = NumberByteUtil.str2hexbyte(id);
            // Reverses in place by swapping from both ends toward the middle; with four bytes,
            // indices 0 and 3 swap, then 1 and 2.
            for (int i = 0; i < idByte.length / 2; i++) {
                int j = idByte[i];
                idByte[i] = idByte[idByte.length - i - 1];
                idByte[idByte.length - i - 1] = (byte) j;
            }
            b.write(idByte);
            b.write(NumberByteUtil.ipStringToByte4(ip));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b.toByteArray();
    }
}

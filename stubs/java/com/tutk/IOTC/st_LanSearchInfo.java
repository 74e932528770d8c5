/*
 * Stand-in for the TUTK IOTC SDK's LAN search result (the SDK is not available here): one camera
 * answering Camera.SearchLAN, its UID and IP as NUL-padded bytes and its port.
 */
package com.tutk.IOTC;

public class st_LanSearchInfo {
    public byte[] UID;
    public byte[] IP;
    public int port;

    st_LanSearchInfo(String uid, String ip, int port) {
        this.UID = java.util.Arrays.copyOf(uid.getBytes(), 21);
        this.IP = java.util.Arrays.copyOf(ip.getBytes(), 17);
        this.port = port;
    }
}

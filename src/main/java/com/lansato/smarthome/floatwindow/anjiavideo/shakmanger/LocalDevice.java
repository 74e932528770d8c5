package com.lansato.smarthome.floatwindow.anjiavideo.shakmanger;

/**
 * A P2P camera that answered the LAN search: its device id and IP address.
 */
public class LocalDevice {

    private final String id;
    private final String ip;

    public LocalDevice(String id, String ip) {
        this.id = id;
        this.ip = ip;
    }

    public String getId() {
        return id;
    }

    public String getIP() {
        return ip;
    }
}

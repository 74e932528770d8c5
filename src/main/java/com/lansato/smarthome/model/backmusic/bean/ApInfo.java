/*
 * Holds the details of one access point in plain fields; only the name can be read back through a
 * getter, while the MAC, channel, signal strength (rssi) and encryption fields are set through
 * setters alone.
 */
package com.lansato.smarthome.model.backmusic.bean;

/**
 * A Wi-Fi access point seen by the box (getApListResp).
 */
public class ApInfo {

    private String name;
    private String mac;
    private int channel;
    private int rssi;
    private String encrypt;
    private String tkip_aes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public void setTkip_aes(String tkip_aes) {
        this.tkip_aes = tkip_aes;
    }
}

package com.lansato.smarthome.shared;

/**
 * A phone found on the LAN for sharing: the name it announced and its IP address.
 */
public class PhoneInfo {
    private String name;
    private String ip;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}

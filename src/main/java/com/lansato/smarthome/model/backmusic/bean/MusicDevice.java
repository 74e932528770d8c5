/*
 * Mutable, serializable record of one music device. It holds its network endpoint (ip and port),
 * its identifiers and version, Wi-Fi and BLE details, and its room and group. It also carries two
 * status flags, connection and checked. Every accessor stores or returns its field unchanged, with
 * no validation. Unset fields stay null, 0 or false.
 */
package com.lansato.smarthome.model.backmusic.bean;

import java.io.Serializable;

/**
 * Implements Serializable so instances can be passed or stored with Java serialization, which
 * needs every field type here (String, int, boolean) to be serializable too.
 */
public class MusicDevice implements Serializable {

    /**
     * Identifier kept as a string; nothing in this class derives it from deviceNo, wifiMac or
     * bleMac, so callers must keep them consistent.
     */
    private String id;
    private String ip;
    /**
     * Port paired with ip to reach the device; it stays 0 until setPort is called.
     */
    private int port;
    private String name;
    private String bleState;
    private String deviceVer;
    private String deviceNo;
    private String wifiMac;
    private String bleMac;
    private String gatewayName;
    private String switchType;
    private int roomId;
    private String groupId;
    /**
     * Whether TCP may be used for this device; false by default until a caller sets it.
     */
    private boolean tcpEnable;

    private String wifiName;
    /**
     * Kept as raw ints exactly as supplied to the setters; this class gives no meaning to any
     * value.
     */
    private int wifi_link;
    private int bt_link;

    /**
     * Exposed through isConn() and setConn(boolean), not through isIsConn, so code that reaches
     * the field by bean-property naming sees a property called "conn".
     */
    private boolean isConn;
    /**
     * Selection flag held on the same object as the device data, so it is serialized along with
     * the rest of the fields.
     */
    private boolean checked;


    /**
     * Returns the stored connection flag; nothing here updates it when ip, port or tcpEnable
     * change.
     */
    public boolean isConn() {
        return isConn;
    }

    public void setConn(boolean conn) {
        isConn = conn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getBleState() {
        return bleState;
    }

    public void setBleState(String bleState) {
        this.bleState = bleState;
    }

    public String getDeviceVer() {
        return deviceVer;
    }

    public void setDeviceVer(String deviceVer) {
        this.deviceVer = deviceVer;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public String getBleMac() {
        return bleMac;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }

    public String getSwitchType() {
        return switchType;
    }

    public void setSwitchType(String switchType) {
        this.switchType = switchType;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isTcpEnable() {
        return tcpEnable;
    }

    public void setTcpEnable(boolean tcpEnable) {
        this.tcpEnable = tcpEnable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Accessor names keep the underscore of the field, so the property is addressed as wifi_link,
     * not wifiLink.
     */
    public int getWifi_link() {
        return wifi_link;
    }

    public void setWifi_link(int wifi_link) {
        this.wifi_link = wifi_link;
    }

    public int getBt_link() {
        return bt_link;
    }

    public void setBt_link(int bt_link) {
        this.bt_link = bt_link;
    }
}

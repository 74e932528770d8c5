/*
 * Stores one camera's settings: its type, area, room, local IP, device identity and name fields,
 * login and viewing credentials and a quality setting. It is a plain serializable bean. The only
 * behaviour beyond storing values is that setDev_nickname logs the new nickname before keeping it.
 */
package com.lansato.smarthome.xml;

import com.lansato.smarthome.util.LogUtil;

import java.io.Serializable;

public class Camera implements Serializable {

    /**
     * Defaults to 0 when never set.
     */
    private int type;
    private String area = "";
    /**
     * This is the only string field with no initial value, so it reads as null until setLocalIp is
     * called; the other strings start as empty strings.
     */
    private String localIp;
    private String dev_uid = "";
    private String dev_nickname = "";
    private String dev_name = "";
    private String dev_pwd = "";
    private String view_acc = "";
    private String view_pwd = "";

    private String roomid = "";
    private String dev_quality = "";

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }
    public String getDev_quality() {
        return dev_quality;
    }

    public void setDev_quality(String dev_quality) {
        this.dev_quality = dev_quality;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getDev_uid() {
        return dev_uid;
    }

    public void setDev_uid(String dev_uid) {
        this.dev_uid = dev_uid;
    }

    public String getDev_nickname() {
        return dev_nickname;
    }

    public void setDev_nickname(String dev_nickname) {
        // Logs the value passed in before assigning it, so even a null nickname is logged and then
        // stored.
        LogUtil.e(getClass(),"nick name: " + dev_nickname);
        this.dev_nickname = dev_nickname;
    }

    public String getDev_name() {
        return dev_name;
    }

    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
    }

    public String getDev_pwd() {
        return dev_pwd;
    }

    public void setDev_pwd(String dev_pwd) {
        this.dev_pwd = dev_pwd;
    }

    public String getView_acc() {
        return view_acc;
    }

    public void setView_acc(String view_acc) {
        this.view_acc = view_acc;
    }

    public String getView_pwd() {
        return view_pwd;
    }

    public void setView_pwd(String view_pwd) {
        this.view_pwd = view_pwd;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

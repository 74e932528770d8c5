/*
 * Describes one motion step by name and id, together with the target device, its type and path,
 * the control type and parameter, and a delay. It is a plain serializable bean with no logic
 * beyond storing what its setters receive.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;

public class NewMotion implements Serializable {

    /**
     * Every field starts as null or 0 until its setter runs.
     */
    private String motionName;
    private int id;
    private String deviceid;
    private String devicetype;
    /**
     * Stored as an int, while the device id and type are strings.
     */
    private int devicepath;
    private String ctrltype;
    private String ctrlparam;
    /**
     * Kept as text, unlike the int delaytime in InfraredAction, and nothing here parses it.
     */
    private String delaytime;

    public String getMotionName() {
        return motionName;
    }

    public void setMotionName(String motionName) {
        this.motionName = motionName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public int getDevicepath() {
        return devicepath;
    }

    public void setDevicepath(int devicepath) {
        this.devicepath = devicepath;
    }

    public String getCtrltype() {
        return ctrltype;
    }

    public void setCtrltype(String ctrltype) {
        this.ctrltype = ctrltype;
    }

    public String getCtrlparam() {
        return ctrlparam;
    }

    public void setCtrlparam(String ctrlparam) {
        this.ctrlparam = ctrlparam;
    }

    public String getDelaytime() {
        return delaytime;
    }

    public void setDelaytime(String delaytime) {
        this.delaytime = delaytime;
    }
}

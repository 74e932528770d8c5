/*
 * Decodes a 2-byte controller status into power, mode, wind direction and wind speed, alongside
 * named int values grouped under those four headings. Only the static parse builds instances
 * because the constructor is private. parse fills every field through the setters from the two
 * bytes, and getters then read them.
 */
package com.lansato.smarthome.datas.normal;

import com.lansato.smarthome.util.NumberByteUtil;

import java.io.Serializable;

/**
 * 控制器状态信息（2byte）
 */
public class CollectorStateWith2byte implements Serializable {
    /**
     * power state of the fac,is on....
     */
    public static final int POWER_STATE_NONE = 0;
    public static final int POWER_STATE_ON = 1;
    public static final int POWER_STATE_OFF = 2;
    public static final int POWER_STATE_STANDBY = 3;

    /**
     * the mode state of fac, of cold...
     */
    public static final int MODE_STATE_NONE = 0;
    public static final int MODE_STATE_HEATING = 1;
    public static final int MODE_STATE_REFRIGERATION = 2;
    public static final int MODE_STATE_VENTILATE = 3;
    public static final int MODE_STATE_SLEEP = 4;
    public static final int MODE_STATE_AREFACTION = 5;
    public static final int MODE_STATE_DESICCATION = 6;
    public static final int MODE_STATE_DEFROSTING = 7;
    public static final int MODE_STATE_AUXILIARY = 8;
    public static final int MODE_STATE_ENERGYSAVING = 9;
    public static final int MODE_STATE_AERATION = 10;
    public static final int MODE_STATE_SUPER = 11;
    public static final int MODE_STATE_AUTO = 12;

    /**
     * wind direction of fac,of stand
     */
    public static final int WIND_DIRECTION_NONE = 0;
    public static final int WIND_DIRECTION_AUTO = 1;
    public static final int WIND_DIRECTION_VERTICAL = 2;
    public static final int WIND_DIRECTION_HORIZONTAL = 3;

    /**
     * wind speed of fac
     */
    public static final int WIND_SPEED_NONE = 0;
    public static final int WIND_SPEED_SOLOW = 1;
    public static final int WIND_SPEED_LOW = 2;
    public static final int WIND_SPEED_MIDDLE = 3;
    public static final int WIND_SPEED_HIGH = 4;
    public static final int WIND_SPEED_SOHIGH = 5;
    public static final int WIND_SPEED_AUTO = 6;

    private int power;          //电源状态
    private int mode;
    private int windDirection;
    private int windSpeed;

    /**
     * Holds the exact array passed to parse, kept by reference, so later changes by the caller
     * show through getState.
     */
    private byte[] state;

    /**
     * Private, so outside code can only get an instance through parse.
     */
    private CollectorStateWith2byte() {
    }

    /**
     * Returns null instead of throwing when the array is not exactly two bytes, but a null array
     * throws NullPointerException. Byte 0 supplies power and mode through NumberByteUtil's high
     * and low helpers. Byte 1 supplies wind direction and wind speed the same way. For example, a
     * stateBytes of {0x12, 0x34} is split by those helpers and never range-checked against the
     * constants above.
     */
    public static CollectorStateWith2byte parse(byte[] stateBytes) {
        if (stateBytes.length != 2) {
            return null;
        } else {
            CollectorStateWith2byte stateInfo = new CollectorStateWith2byte();
            stateInfo.setState(stateBytes);
            stateInfo.setPower(NumberByteUtil.byteHigh2int(stateBytes[0]));
            stateInfo.setMode(NumberByteUtil.byteLow2int(stateBytes[0]));
            stateInfo.setWindDirection(NumberByteUtil.byteHigh2int(stateBytes[1]));
            stateInfo.setWindSpeed(NumberByteUtil.byteLow2int(stateBytes[1]));
            return stateInfo;
        }
    }

    public byte[] getState() {
        return state;
    }

    public void setState(byte[] state) {
        this.state = state;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(int windDirection) {
        this.windDirection = windDirection;
    }

    public int getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(int windSpeed) {
        this.windSpeed = windSpeed;
    }
}

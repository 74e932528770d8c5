/*
 * Decodes a fixed 15-byte device status frame into power, mode, wind speed, temperature and
 * humidity, which parse stores in fields for the getters to read. The device id comes from bytes
 * 2–5, the device type from bytes 7–8 and six parameter bytes from bytes 9–14. Bytes 0, 1 and 6
 * are not read.
 */
package com.lansato.smarthome.datas.normal;

public class BaiXinfeng {

    private byte[] devicetype;
    private byte[] deviceid;
    private byte[] param;
    private int power;//开关
    private int model;

    private int currentTemp;
    private int shidu;

    public boolean parse(byte[] datas) {
        // Any other length returns false and keeps the earlier values; a null array throws
        // NullPointerException.
        if (datas.length != 15) {
            return false;
        }
        deviceid = new byte[4];
        devicetype = new byte[2];
        param = new byte[6];
        System.arraycopy(datas, 2, deviceid, 0, 4);
        System.arraycopy(datas, 7, devicetype, 0, 2);
        System.arraycopy(datas, 9, param, 0, 6);

        // The first parameter byte packs two 4-bit values: 0x12 gives power 1 and mode 2.
        power = ((param[0] >> 4) & 0x0f);
        model = (param[0] & 0x0f);

        winSpeed = (param[1] & 0x0f);//速


        currentTemp = (param[2] & 0xff);//温度

        // Temperature is a magnitude with 128 as the sign bit: 154 (0x9A) decodes to 26, while 5
        // decodes to -5.
        if (currentTemp >= 128) {
            currentTemp = currentTemp - 128;
        } else {
            currentTemp = -currentTemp;
        }
        // Humidity comes from param[4] as an unsigned value from 0 to 255.
        shidu = (param[4] & 0xff);

        return true;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getCurrentTemp() {
        return currentTemp;
    }

    public void setCurrentTemp(int currentTemp) {
        this.currentTemp = currentTemp;
    }

    public int getShidu() {
        return shidu;
    }

    public void setShidu(int shidu) {
        this.shidu = shidu;
    }

    private byte path;

    public int getWinSpeed() {
        return winSpeed;
    }

    public void setWinSpeed(int winSpeed) {
        this.winSpeed = winSpeed;
    }


    private int winSpeed;

}

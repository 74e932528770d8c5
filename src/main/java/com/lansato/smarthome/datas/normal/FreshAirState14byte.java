/*
 * Decodes a fresh-air unit status into power, mode, wind direction and speed, temperatures and
 * humidities, and in the longer form VOC and PM values. Only the static parse builds instances. It
 * accepts a 6-byte short form or at least 14 bytes and returns null otherwise. Both forms share
 * bytes 0–5: power and mode from byte 0, wind direction and speed from byte 1, current and set
 * temperature from bytes 2–3, and current and set humidity from bytes 4–5.
 */
package com.lansato.smarthome.datas.normal;

import android.util.Log;

import com.lansato.smarthome.util.NumberByteUtil;

import java.io.Serializable;

/**
 * 新风状态（14byte）
 */
public class FreshAirState14byte implements Serializable {

    private int power;          //电源状态
    private int mode;
    private int windDirection;
    private int windSpeed;
    private int currentTemperature;
    private int settingTemperature;

    private int currentVoc;
    private int settingVoc;
    private int currentpm;
    private int settingpm;
    private int currenthumidity;
    private int settinghumidity;

    /**
     * Holds the array passed to parse, kept by reference rather than copied.
     */
    private byte[] state;

    /**
     * Private, so parse is the only way to obtain an instance.
     */
    private FreshAirState14byte() {
    }

    public static FreshAirState14byte parse(byte[] stateBytes) {

        // Logging comes before the length check, so a null array throws NullPointerException here.
        Log.e("FreshAir", "FreshAirState14byte length:" + stateBytes.length);

        // The short form is exactly 6 bytes; its VOC and PM fields stay at 0.
        if (stateBytes.length == 6) {
            FreshAirState14byte stateInfo = new FreshAirState14byte();
            stateInfo.setState(stateBytes);
            stateInfo.setPower(NumberByteUtil.byteHigh2int(stateBytes[0]));
            stateInfo.setMode(NumberByteUtil.byteLow2int(stateBytes[0]));
            stateInfo.setWindDirection(NumberByteUtil.byteHigh2int(stateBytes[1]));
            stateInfo.setWindSpeed(NumberByteUtil.byteLow2int(stateBytes[1]));
            int currentTemperature = stateBytes[2] & 0xff;
            int settingTemperature = stateBytes[3] & 0xff;

            int currenthumidity = stateBytes[4] & 0xff;
            int settinghumidity = stateBytes[5] & 0xff;

            // In this form both temperatures are the unsigned byte minus 128 with no sign flip:
            // 154 gives 26 and 100 gives -28.
            stateInfo.setCurrentTemperature(currentTemperature - 128);
            stateInfo.setSettingTemperature(settingTemperature - 128);
            // Humidity is stored as the unsigned byte value, from 0 to 255.
            stateInfo.setCurrenthumidity(currenthumidity );
            stateInfo.setSettinghumidity(settinghumidity );

            return stateInfo;

        } else if (stateBytes.length >= 14) {
            FreshAirState14byte stateInfo = new FreshAirState14byte();
            stateInfo.setState(stateBytes);
            org.linphone.mediastream.Log.e("FreshAir","stateBytes:", NumberByteUtil.bytesPrintString(stateBytes));
            stateInfo.setPower(NumberByteUtil.byteHigh2int(stateBytes[0]));
            stateInfo.setMode(NumberByteUtil.byteLow2int(stateBytes[0]));
            stateInfo.setWindDirection(NumberByteUtil.byteHigh2int(stateBytes[1]));
            stateInfo.setWindSpeed(NumberByteUtil.byteLow2int(stateBytes[1]));
            int currentTemperature = stateBytes[2] & 0xff;
            int settingTemperature = stateBytes[3] & 0xff;

            int currenthumidity = stateBytes[4] & 0xff;
            int settinghumidity = stateBytes[5] & 0xff;

            // Each VOC or PM value is two bytes turned to text by NumberByteUtil.bytes2string,
            // then parsed in base 16 further down. Integer.valueOf throws NumberFormatException if
            // that text is not valid hexadecimal.
            String currentVoc =NumberByteUtil.bytes2string(new byte[]{stateBytes[6], stateBytes[7]});
            String settingVoc = NumberByteUtil.bytes2string(new byte[]{stateBytes[8], stateBytes[9]});
            String currentpm = NumberByteUtil.bytes2string(new byte[]{stateBytes[10], stateBytes[11]});
            String settingpm = NumberByteUtil.bytes2string(new byte[]{stateBytes[12], stateBytes[13]});
            // values above 127 are positive (offset by 128), the rest are negative
            if (currentTemperature>127){
                // For example, 0x9A (154) gives 26, while 0x05 gives -5 and 0 stays 0.
                currentTemperature = currentTemperature - 128;
            }else {
                currentTemperature =-currentTemperature;
            }
            if (settingTemperature>127){
                settingTemperature =settingTemperature - 128;

            }else {
                settingTemperature =-settingTemperature;
            }
            stateInfo.setCurrentTemperature(currentTemperature);
            stateInfo.setSettingTemperature(settingTemperature);
            stateInfo.setCurrenthumidity(currenthumidity );
            stateInfo.setSettinghumidity(settinghumidity );

            stateInfo.setCurrentVoc(Integer.valueOf(currentVoc,16) );
            stateInfo.setSettingVoc(Integer.valueOf(settingVoc,16) );
            stateInfo.setCurrentpm(Integer.valueOf(currentpm,16) );
            stateInfo.setSettingpm(Integer.valueOf(settingpm,16) );
            return stateInfo;
        } else {
            return null;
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

    public int getCurrentTemperature() {
        return currentTemperature;
    }

    public void setCurrentTemperature(int currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public int getSettingTemperature() {
        return settingTemperature;
    }

    public void setSettingTemperature(int settingTemperature) {
        this.settingTemperature = settingTemperature;
    }

    public int getCurrentVoc() {
        return currentVoc;
    }

    public void setCurrentVoc(int currentVoc) {
        this.currentVoc = currentVoc;
    }

    public int getSettingVoc() {
        return settingVoc;
    }

    public void setSettingVoc(int settingVoc) {
        this.settingVoc = settingVoc;
    }

    public int getCurrentpm() {
        return currentpm;
    }

    public void setCurrentpm(int currentpm) {
        this.currentpm = currentpm;
    }

    public int getSettingpm() {
        return settingpm;
    }

    public void setSettingpm(int settingpm) {
        this.settingpm = settingpm;
    }

    public int getCurrenthumidity() {
        return currenthumidity;
    }

    public void setCurrenthumidity(int currenthumidity) {
        this.currenthumidity = currenthumidity;
    }

    public int getSettinghumidity() {
        return settinghumidity;
    }

    public void setSettinghumidity(int settinghumidity) {
        this.settinghumidity = settinghumidity;
    }
}

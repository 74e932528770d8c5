/*
 * Reads a sensor frame: pm, co and tvoc as raw 2-byte arrays at offsets 0, 2 and 4, then single
 * temperature and humidity bytes at offsets 6 and 7. Getters return the stored arrays themselves.
 */
package com.lansato.smarthome.datas.normal;

public class EnvironmentSensor {

    public byte[] getPm() {
        return pm;
    }

    public void setPm(byte[] pm) {
        this.pm = pm;
    }

    public byte[] getCo() {
        return co;
    }

    public void setCo(byte[] co) {
        this.co = co;
    }

    public byte[] getTvoc() {
        return tvoc;
    }

    public void setTvoc(byte[] tvoc) {
        this.tvoc = tvoc;
    }

    public byte getTemperature() {
        return temperature;
    }

    public void setTemperature(byte temperature) {
        this.temperature = temperature;
    }

    public byte getHumidity() {
        return humidity;
    }

    public void setHumidity(byte humidity) {
        this.humidity = humidity;
    }

    private byte[] pm;
    private byte[] co;
    private byte[] tvoc;
    private byte temperature;
    private byte humidity;

    public boolean parse(byte[] datas) {
        // At least 8 bytes are required and bytes past index 7 are ignored. Shorter input returns
        // false and leaves the fields unchanged.
        if (datas.length < 8) {
            return false;
        } else {
            pm = new byte[2];
            co = new byte[2];
            tvoc = new byte[2];
            System.arraycopy(datas, 0, pm, 0, 2);
            System.arraycopy(datas, 2, co, 0, 2);
            System.arraycopy(datas, 4, tvoc, 0, 2);
            // Both bytes are kept signed with no offset, so 0xF6 reads as -10 and any value above
            // 127 comes back negative.
            temperature = datas[6];
            humidity = datas[7];
            return true;
        }
    }
}

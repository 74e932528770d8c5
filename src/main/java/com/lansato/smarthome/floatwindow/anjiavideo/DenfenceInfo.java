package com.lansato.smarthome.floatwindow.anjiavideo;

/**
 * A camera's arming state (defence on or off) as the P2P SDK reports it. Posted on RxBus by SettingListener.
 */
public class DenfenceInfo {

    public final String deviceId;
    public final int state;

    public DenfenceInfo(String deviceId, int state) {
        this.deviceId = deviceId;
        this.state = state;
    }
}

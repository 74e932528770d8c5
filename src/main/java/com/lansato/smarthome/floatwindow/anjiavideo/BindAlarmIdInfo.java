package com.lansato.smarthome.floatwindow.anjiavideo;

/**
 * The accounts bound to receive a camera's alarms, as the P2P SDK reports them. Posted on RxBus by SettingListener.
 */
public class BindAlarmIdInfo {

    public final int result;
    public final int isGet;
    public final int count;
    public final String[] bindList;

    public BindAlarmIdInfo(int result, int isGet, int count, String[] bindList) {
        this.result = result;
        this.isGet = isGet;
        this.count = count;
        this.bindList = bindList;
    }
}

package com.lansato.smarthome.floatwindow.anjiavideo;

/**
 * A downloaded alarm picture (or the error), as the P2P SDK reports it. Posted on RxBus by SettingListener.
 */
public class AlarmImageInfo {

    public final int id;
    public final String filename;
    public final int errorCode;

    public AlarmImageInfo(int id, String filename, int errorCode) {
        this.id = id;
        this.filename = filename;
        this.errorCode = errorCode;
    }
}

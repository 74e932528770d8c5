package com.lansato.smarthome.floatwindow.anjiavideo;

import java.util.ArrayList;

/**
 * The defence areas of a camera and its PIR and door sensor states, as the P2P SDK reports them. Posted on RxBus by SettingListener.
 */
public class DefenceAreaInfo {

    public final int result;
    public final ArrayList<int[]> defenceList;
    public final int pirState;
    public final int doorState;

    public DefenceAreaInfo(int result, ArrayList<int[]> defenceList, int pirState, int doorState) {
        this.result = result;
        this.defenceList = defenceList;
        this.pirState = pirState;
        this.doorState = doorState;
    }
}

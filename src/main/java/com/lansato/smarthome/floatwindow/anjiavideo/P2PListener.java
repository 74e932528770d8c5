/*
 * Receives callbacks from the P2P library through IP2P and turns the ones it handles into app-wide
 * broadcasts sent through the MyApp.myApp context, tagged with action strings from the monitor and
 * playback activities. Alarm callbacks that carry a time are stored through DBManager and then
 * posted on RxBus under "EVENT_ALARM". Callbacks with empty bodies are accepted and dropped, and
 * vCalling only logs.
 */
package com.lansato.smarthome.floatwindow.anjiavideo;

import android.content.Intent;
import android.util.Log;

import com.hwangjr.rxbus.RxBus;
import com.p2p.core.P2PInterface.IP2P;
import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.floatwindow.anjiavideo.Activity.MonitoerActivity;
import com.lansato.smarthome.floatwindow.anjiavideo.Activity.PlayBackActivity;

public class P2PListener implements IP2P {
    @Override
    public void vReject(String srcID, int reason, int param1, int param2) {
        // Forwards the rejection reason and its two extra codes under the keys reason_code,
        // exCode1 and exCode2.
        Intent intent = new Intent();
        intent.setAction(MonitoerActivity.P2P_REJECT);
        intent.putExtra("reason_code", reason);
        intent.putExtra("exCode1", param1);
        intent.putExtra("exCode2", param2);
        MyApp.myApp.sendBroadcast(intent);
    }

    @Override
    public void vAccept(int mode, int vedioType) {
        Intent intent = new Intent();
        intent.setAction(MonitoerActivity.P2P_ACCEPT);
        // Both values travel in one int array: index 0 is mode and index 1 is vedioType, so
        // receivers must read the extra as an int array.
        int[] type = {mode, vedioType};
        intent.putExtra("type", type);
        MyApp.myApp.sendBroadcast(intent);
    }

    @Override
    public void vConnectReady() {
        Intent intent = new Intent();
        intent.setAction(MonitoerActivity.P2P_READY);
        MyApp.myApp.sendBroadcast(intent);
    }

    @Override
    public void vCalling(boolean camera, String srcID, int reason) {
        Log.i("dxsTest", "vCalling  isOutCall:" + camera + ",threeNumber:" + srcID + ",type:" + reason);
    }


    @Override
    public void vRecvAudioVideoData(final byte[] data, int type, int len, long timeTemp, byte[] audioData, int audioLen,
                                    long audioTimeTemp) {
    }

    @Override
    public void vRetPlaySize(int width, int height, boolean isVertical) {
    }

    @Override
    public void vRetUserData(final byte length, final byte version, int[] rn) {

    }

    @Override
    public void vAllarming(String srcID, int type, boolean isOnline, int time, int alarmID, boolean sign) {
    }

    @Override
    public void vAllarmingWitghTime(String srcID, int type, int channel, int ioType, int face, int values,
                                    String alarmId, String describle, String time, String extra, int length) {
        // The alarm is inserted into the database before it is posted on RxBus, so the event goes
        // out only after insertAlarmInfo returns normally.
        AlarmInfo alarmInfo = new AlarmInfo(srcID, type, channel, ioType, face, values, alarmId, describle,
                time, extra, length);
        DBManager alarmDb = DBManager.getInstance(MyApp.myApp);
        alarmDb.insertAlarmInfo(alarmInfo);
        RxBus.get().post("EVENT_ALARM", alarmInfo);
        Log.i("dxsTest", "vAllarmingWitghTime.srcId:" + srcID);
    }

    @Override
    public void vGXNotifyFlag(int i) {

    }

    @Override
    public void vRetPlayBackStatus(int type) {

    }

    @Override
    public void vRetNewSystemMessage(int length, int version) {

    }

    @Override
    public void vRetPlayNumber(int arg0, int[] arg1) {

    }

    @Override
    public void vRetRTSPNotify(int arg0, String arg1) {
    }

    @Override
    public void vRetPlayBackPos(int timeLen, int timeEnd) {
        Log.i("<<<<<<", "vRetPlayBackPos length " + timeLen + " currentPos " + timeEnd);
        // timeLen and timeEnd are sent under the keys length and currentPos.
        Intent intent = new Intent();
        intent.setAction(PlayBackActivity.P2P_GETVIDEO_PROGRESS);
        intent.putExtra("length", timeLen);
        intent.putExtra("currentPos", timeEnd);
        MyApp.myApp.sendBroadcast(intent);
    }

    @Override
    public void vChangeVideoMask(int mask) {

    }

    @Override
    public void vRetPostFromeNative(int msg, int param1, int param2, int param3, String param4) {
        // Only msg is forwarded, as the what extra; param1 to param4 are not passed on.
        Intent intent = new Intent();
        intent.setAction("com.XXX.P2P_CONNECT_SUCCESS");
        intent.putExtra("what", msg);
        MyApp.myApp.sendBroadcast(intent);
    }
}

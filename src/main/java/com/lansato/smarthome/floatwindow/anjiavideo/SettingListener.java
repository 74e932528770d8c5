/*
 * Receives device replies from the P2P library by implementing its ISetting callback interface,
 * and passes some of them on to the app's screens. A forwarded result takes one of two routes. One
 * is an RxBus post under a fixed string tag, often wrapping the arguments in a small holder such
 * as DenfenceInfo or WifiListInfo. The other is an implicit Android broadcast sent through the
 * application context in MyApp.myApp, with the values as intent extras. Many callbacks only log
 * and many have empty bodies, so their data goes nowhere. The class keeps no mutable state, so
 * callbacks may arrive in any order, but MyApp.myApp must be set before any broadcasting callback
 * runs.
 */
package com.lansato.smarthome.floatwindow.anjiavideo;

import android.content.Intent;
import android.util.Log;

import com.hwangjr.rxbus.RxBus;
import com.p2p.core.P2PInterface.ISetting;
import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.floatwindow.anjiavideo.Activity.AlarmSettingActivity;
import com.lansato.smarthome.floatwindow.anjiavideo.Activity.MonitoerActivity;
import com.lansato.smarthome.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class SettingListener implements ISetting {

    private static final String TAG = "SettingListener";

    /**
     * Empty bodies such as this one only satisfy the interface: the library's call returns and
     * nothing is logged or forwarded.
     */
    @Override
    public void ACK_vResult(String s, int i) {

    }

    @Override
    public void ACK_vRetGetDeviceTime(int msgId, int result) {
        // Only logs the acknowledgement. The device time itself arrives later through
        // vRetGetDeviceTimeResult, which also just logs it.
        Log.i("dxsTest", "msgId:" + msgId + "--result:" + result);
    }

    @Override
    public void ACK_VRetSetVisitorDevicePassword(int msgId, int result) {

    }

    @Override
    public void ACK_vRetGetAlarmEmail(int msgId, String deviceId, int result) {

    }

    @Override
    public void ACK_vRetSetAlarmEmail(int msgId, int result) {
        // Posts the boxed int under this ACK tag. That tag is distinct from
        // EVENT_RET_SET_ALARM_EMAIL, posted by vRetAlarmEmailResultWithSMTP, so a subscriber sees
        // the acknowledgement and the device's result as two separate events and must listen for
        // both tags to follow the whole exchange.
        RxBus.get().post("EVENT_ACK_RET_SET_ALARM_EMAIL", result);
    }

    @Override
    public void ACK_vRetSetDevicePassword(int msgId, int result) {
        // Logged only. The outcome that reaches the UI comes from vRetSetDevicePasswordResult,
        // which broadcasts.
        Log.i("setpassword", "msgId:" + msgId + "result:" + result);

    }

    @Override
    public void ACK_vRetCheckDevicePassword(int msgId, int result, String deviceId) {
        Log.i("dxsTest", "msgId:" + msgId + "result:" + result + "deviceId:" + deviceId);
    }

    @Override
    public void ACK_vRetSetWifi(int msgId, int result) {
        // Logged only. The outcome of setting Wi-Fi is broadcast by vRetWifiResult when its result
        // is not 1.
        Log.i("dxsTest", "ACK_vRetGetWifiList result:" + result + "msgId:" + msgId);
    }

    @Override
    public void ACK_vRetGetWifiList(int msgId, int result) {
        // The Wi-Fi flow uses both channels: this acknowledgement goes out as a broadcast, while
        // the actual network list from vRetWifiResult goes through RxBus under
        // EVENT_ACK_GET_WIFILIST.
        Log.i("dxsTest", "ACK_vRetGetWifiList 个数result:" + result);
        // An implicit intent with only an action set, so it reaches every receiver registered for
        // this exact action string. The result is carried as an int extra under "result".
        Intent intent = new Intent();
        intent.setAction("com.XXX.P2P_GET_WIFI_LIST_ACK");//这个广播会传递给Activity，所以需要它的名字
        intent.putExtra("result", result);
        MyApp.myApp.sendBroadcast(intent);
    }

    @Override
    public void ACK_OpenDoor(int i, int i1) {

    }

    @Override
    public void ACK_vRetGetDefenceStates(String s, int i, int i1) {

    }

    @Override
    public void ACK_vRetSetRemoteDefence(String s, int i, int i1) {

    }

    @Override
    public void ACK_vRetSetDefenceArea(int i, int errorId) {
        // Posts errorId under an EVENT_ACK tag. The full defence-area data is posted separately by
        // vRetDefenceAreaResult under EVENT_RET tags, so subscribers must not confuse the two tag
        // families.
        RxBus.get().post("EVENT_ACK_RET_SET_DEFENCE_AREA", errorId);
    }

    @Override
    public void ACK_vRetGetDefenceArea(int i, int errorId) {
        // Same pattern as the set acknowledgement above: only the int reaches subscribers, boxed
        // as an Integer.
        RxBus.get().post("EVENT_ACK_RET_GET_DEFENCE_AREA", errorId);
    }

    @Override
    public void ACK_vRetGetAlarmCenter(int i, int i1) {

    }

    @Override
    public void ACK_vRetGetAlarmBindId(int i, int i1) {

    }

    @Override
    public void ACK_vRetSetAlarmCenter(int i, int i1) {

    }

    @Override
    public void ACK_vRetSetAlarmBindId(int i, String s, int i1) {

    }

    @Override
    public void ACK_vRetGetFTPInfo(int i, int i1) {

    }

    @Override
    public void ACK_VRetSetKeepClient(String s, int i, int i1) {

    }

    @Override
    public void ACK_vRetSetPreRecord(int i, int i1) {

    }

    @Override
    public void ACK_vRetGetRecordFileList(int msgId, int result) {
        // Logged only. The file names themselves are broadcast later by vRetGetRecordFiles.
        Log.i("<<<<<<<<<", " 获取录像列表指令是否发送成功  msgId " + msgId + "   result   " + result);
    }

    @Override
    public void ACK_vRetGetVideoQuality(int i, int i1) {

    }

    @Override
    public void ACK_vRetCustomCmd(int msgId, int result) {
        // Only logs the acknowledgement. The payload of the custom command is posted by
        // vRetCustomCmd under EVENT_RET_CUSTOM_CMD.
        Log.i("dxsTest", "ACK_vRetCustomCmd:" + msgId + "result:" + result);
    }

    @Override
    public void ACK_vRetGetSensorSwitchs(int i, int i1) {

    }

    @Override
    public void ACK_vRetSetAutomaticUpgrade(int i, int i1) {

    }

    @Override
    public void ACK_vRetGetDeviceVersion(int i, int i1, int i2) {

    }

    @Override
    public void ACK_vRetSetGPIO(int i, int i1) {

    }

    @Override
    public void ACK_vRetGetSDCard(int msgId, int state) {
        // Logged only. SD card capacity reaches receivers through the get_sdcard_info broadcast in
        // vRetGetSdCard.
        Log.i("<<<<<<<<<", " 获取SD卡信息指令是否发送成功  msgId " + msgId + "   state   " + state);
    }

    @Override
    public void ACK_vRetGetPIRLight(int i, int i1) {

    }

    @Override
    public void ACK_vRetSetPIRLight(int i, int i1) {

    }

    @Override
    public void ACK_vRetClearDefenceAreaState(int i, int i1) {

    }

    @Override
    public void ACK_vRetSetImageReverse(int i, int i1) {

    }

    @Override
    public void ACK_VRetGetNvrIpcList(int i, int i1) {

    }

    @Override
    public void ACK_VRetGetPresetPos(int i, int i1) {

    }

    @Override
    public void ACK_vRetSetLockInfo(String s, int i, int i1) {

    }

    @Override
    public void ACK_vRetGetLockInfo(String s, int i, int i1) {

    }

    @Override
    public void ACK_vRetSetLEDStatus(String s, int i, int i1) {

    }

    @Override
    public void ACK_VRetGetNvrInfo(String s, int i, int i1) {

    }

    @Override
    public void ACK_vRetCheckDeviceUpdate(int i, int i1) {

    }

    @Override
    public void ACK_vRetDoDeviceUpdate(int i, int i1) {

    }

    @Override
    public void ACK_vRetCancelDeviceUpdate(int i, int i1) {

    }

    @Override
    public void ACK_vRetSetInfraredSwitch(int i, int i1) {

    }

    @Override
    public void ACK_vRetSetWiredAlarmInput(int i, int i1) {

    }

    @Override
    public void ACK_vRetSetWiredAlarmOut(int i, int i1) {

    }

    @Override
    public void ACK_vRetSetVideoQuality(int i, int i1) {

    }

    @Override
    public void ACK_vRetSetDeviceTime(int i, int i1) {

    }

    @Override
    public void ACK_vRetSetTimeZone(int i, int i1) {

    }

    @Override
    public void ACK_vRetGetApIsWifiSetting(String s, int i, int i1) {

    }

    @Override
    public void ACK_vRetSetApStaWifiInfo(String s, int i, int i1) {

    }

    @Override
    public void ACK_vRetSetSensorSwitchs(int i, int i1) {

    }

    @Override
    public void ACK_vRetSetVisitorUnlock(String s, int i) {

    }

    @Override
    public void ACK_vRetGetGarageLight(String s, int i) {

    }

    @Override
    public void ACK_vRetSetGuardPlan(String s, int i) {

    }

    @Override
    public void ACK_vRetGetDefenceWorkGroup(int i, int i1) {

    }

    @Override
    public void ACK_vRetGuardSetting(String s, int i) {

    }

    @Override
    public void ACK_vRetWarmLightSetting(String s, int i) {

    }

    @Override
    public void ACK_vRetSetInitPassword(int i, int i1) {

    }

    @Override
    public void ACK_vRetMessage(int i, int i1) {

    }

    @Override
    public void ACK_VRetGetLed(String s, int i, int i1) {

    }

    @Override
    public void ACK_VRetSetLed(String s, int i, int i1) {

    }

    @Override
    public void ACK_vRetGetNpcSettings(String s, int i, int i1) {

    }

    @Override
    public void ACK_vRetSetNpcSettingsVideoFormat(int i, int i1) {

    }

    @Override
    public void ACK_vRetSetNpcSettingsVideoVolume(int i, int i1) {

    }

    @Override
    public void ACK_vRetSetNpcSettingsRecordTime(int i, int i1) {

    }

    @Override
    public void ACK_vRetSetNpcSettingsRecordPlanTime(int i, int i1) {

    }

    @Override
    public void ACK_vRetSetNpcSettingsRecordType(int i, int i1) {

    }

    @Override
    public void ACK_vRetSetNpcSettingsMotion(int i, String s, int i1) {

    }

    @Override
    public void ACK_vRetSetNpcSettingsMotionSens(int i, String s, int i1) {

    }

    @Override
    public void ACK_vRetSetNpcSettingsBuzzer(int i, String s, int i1) {

    }

    @Override
    public void ACK_vRetSetNpcSettingsNetType(int i, int i1) {

    }

    @Override
    public void vRecvSetGPIOStatus(String s, byte[] bytes) {

    }

    @Override
    public void vRetGPIOStatus(String s, byte[] bytes) {

    }

    @Override
    public void vRetSetGPIO(String s, int i) {

    }

    @Override
    public void vRetFTPConfigInfo(String s, byte[] bytes) {

    }

    @Override
    public void vRetDeviceType(String s, int i, int i1) {

    }

    @Override
    public void vRetDeviceLanguege(int i, int i1, int i2, int[] ints) {

    }

    @Override
    public void vRetGetNvrIpcList(String s, String[] strings, int i) {

    }

    @Override
    public void vRetNVRInfo(int i, byte[] bytes, int i1) {

    }

    @Override
    public void vRetSetAlarmCenter(int i) {

    }

    @Override
    public void vRetGetAlarmCenter(int i, int i1, String s, int i2, String s1) {

    }

    @Override
    public void vRetDeleteDeviceAlarmID(String s, int i, int i1) {

    }

    @Override
    public void vRetDeviceNotSupportAlarmCenter() {

    }

    @Override
    public void vRetSetDeviceTimeResult(int i) {

    }

    @Override
    public void vRetGetDeviceTimeResult(String time) {
        // The time string is logged and not forwarded, so no screen receives it from here.
        Log.i("dxsTest", "vRetGetDeviceTimeResult:" + time);
    }

    @Override
    public void vRetSetTimeZone(int result) {
        // LogUtil.e is passed the class so the entry is tagged with SettingListener. The result
        // value itself is not included in the log.
        LogUtil.e(getClass(), "vRetSetTimeZone!");
    }

    @Override
    public void vRetGetTimeZone(int i) {

    }

    @Override
    public void vRetGetNetTypeResult(int type) {
        Log.i("dxsTest", "vRetGetNetTypeResult:" + type);
    }

    @Override
    public void vRetSetNetTypeResult(int i) {

    }

    @Override
    public void vRetGetMotionResult(int i, int i1) {

    }

    @Override
    public void vRetSetMotionResult(int i, int i1) {

    }

    @Override
    public void vRetSetLEDResult(String s, int i) {

    }

    @Override
    public void vRetGetLEDResult(String s, int i) {

    }

    @Override
    public void vRetSetIRLEDResult(String s, int i) {

    }

    @Override
    public void vRetGetIRLEDResult(int i) {

    }

    @Override
    public void vRetSetMotionSensResult(int i) {

    }

    @Override
    public void vRetGetMotionSensResult(int i) {

    }

    @Override
    public void vRetGetBuzzerResult(int i) {

    }

    @Override
    public void vRetSetBuzzerResult(int i) {

    }

    @Override
    public void vRetPresetMotorPos(byte[] bytes) {
        // Only logs a marker; the preset position bytes are discarded.
        LogUtil.e(getClass(), "vRetPresetMotorPos!");
    }

    @Override
    public void vRetHxstPresetMotorPos(byte[] bytes) {
        LogUtil.e(getClass(), "vRetHxstPresetMotorPos!");
    }

    @Override
    public void vRetSetVolumeResult(int i) {

    }

    @Override
    public void vRetSetRecordTypeResult(int result) {
        // Receivers must register for the AlarmSettingActivity.SET_RECORD_TYPE constant and read
        // "result" with getIntExtra, because the value is put as an int.
        Intent intent = new Intent();
        intent.setAction(AlarmSettingActivity.SET_RECORD_TYPE);
        intent.putExtra("result", result);
        MyApp.myApp.sendBroadcast(intent);
        Log.i("<<<<<<<<", " 设置录像类型 " + result);
    }

    @Override
    public void vRetSetRecordTimeResult(int i) {

    }

    @Override
    public void vRetSetRecordPlanTimeResult(int i) {

    }

    @Override
    public void vRetSetVideoFormatResult(int i) {

    }

    @Override
    public void vRetGetVideoVolumeResult(int i) {

    }

    @Override
    public void vRetGetVideoFormatResult(int i) {

    }

    @Override
    public void vRetGetRecordTimeResult(int i) {

    }

    @Override
    public void vRetGetRecordPlanTimeResult(String s) {

    }

    @Override
    public void vRetGetRecordTypeResult(int type) {
        // The current record type is only logged, so a screen that asks for it gets no reply event
        // from this class.
        Log.i("<<<<<<", "   获取录像类型 " + type);
    }

    @Override
    public void vRetSetRemoteRecordResult(int i) {

    }

    @Override
    public void vRetGetRemoteRecordResult(int cmd, int status) {
        // Logged at error level through LogUtil; cmd and status are not forwarded anywhere.
        LogUtil.e(getClass(),"cmd: " + cmd + ",status: " + status);
    }

    @Override
    public void vRecvGetPrepointSurpporte(String s, int i) {

    }

    @Override
    public void vRetSetRemoteDefenceResult(String did, int isDefence) {
        // Wraps the device id and defence flag into one DenfenceInfo object, so a single RxBus
        // post carries both values. Set and get use different tags, which lets a subscriber tell
        // which request the state answers.
        DenfenceInfo denfenceInfo = new DenfenceInfo(did, isDefence);
        RxBus.get().post("EVENT_RET_SET_REMOTE_DEFENCE", denfenceInfo);
    }

    @Override
    public void vRetGetRemoteDefenceResult(String did, int isDefence) {
        // Identical payload to the set case; only the tag differs, EVENT_RET_GET_REMOTE_DEFENCE.
        DenfenceInfo denfenceInfo = new DenfenceInfo(did, isDefence);
        RxBus.get().post("EVENT_RET_GET_REMOTE_DEFENCE", denfenceInfo);
    }

    @Override
    public void vRetSetPreRecord(int i) {
        // The pre-record value is dropped; only a marker is logged.
        LogUtil.e(getClass(), "vRetSetPreRecord!");
    }

    @Override
    public void vRetGetPreRecord(int i) {

    }

    @Override
    public void vRetSetObjectTracking(String s, int i) {

    }

    @Override
    public void vRetGetObjectTracking(String s, int i) {

    }

    @Override
    public void vRetGetNightColorSupport(String s, int i) {

    }

    @Override
    public void vRetRedBlueAlarmLightSetting(String s, int i) {

    }

    @Override
    public void vRetSetRedBlueAlarmLight(String s, int i) {

    }

    @Override
    public void vRetGetWhiteLightSupport(String s, int i) {

    }

    @Override
    public void vRetGetWhiteLightState(String s, int i) {

    }

    @Override
    public void vRetSetWhiteLight(String s, int i) {

    }

    @Override
    public void vRetSetWhiteLightSchedule(String s, int i) {

    }

    @Override
    public void vRetWhiteLightScheduleTimeSetting(String s, byte[] bytes) {

    }

    @Override
    public void vRetSetSpecialAlarmSound(String s, int i) {

    }

    @Override
    public void vRetWhiteAlarmLightSetting(String s, int i) {

    }

    @Override
    public void vRetSetWhiteAlarmLight(String s, int i) {

    }

    @Override
    public void vRetSpecialAlarmSoundSetting(String s, int i) {

    }

    @Override
    public void vRetSupport443DoorBell(String s, int i) {

    }

    @Override
    public void vRetGetSupportAddSensor(String s, int i) {

    }

    @Override
    public void vRetGetWiredAlarmOut(int i) {

    }

    @Override
    public void vRetGetWiredAlarmInput(int i) {

    }

    @Override
    public void vRecvSetLAMPStatus(String s, int i) {
        // The LAMP status callbacks below log only a fixed marker, not their arguments.
        LogUtil.e(getClass(), "vRecvSetLAMPStatus!");
    }

    @Override
    public void vACK_RecvSetLAMPStatus(int i, int i1) {
        LogUtil.e(getClass(), "vACK_RecvSetLAMPStatus!");
    }

    @Override
    public void vRecvGetLAMPStatus(String s, int i) {
        LogUtil.e(getClass(), "vRecvGetLAMPStatus!");
    }

    @Override
    public void VRetGetUsb(int i, int i1, int i2, int i3) {
        // All four USB values are ignored; only the method name is logged.
        LogUtil.e(getClass(),  "VRetGetUsb!");
    }

    @Override
    public void vRetSetWifiMode(String s, int result) {
        // The wifi-mode outcome is logged and never forwarded.
        Log.i("vRetSetWifiMode", "result:" + result);
    }

    @Override
    public void vRetSdFormat(int result) {
        // The Intent constructor sets the action to "format_sdcard". The int result goes under
        // "result", and this broadcast is the only route by which a format outcome reaches the UI.
        Intent intent = new Intent("format_sdcard");
        intent.putExtra("result", result);
        MyApp.myApp.sendBroadcast(intent);
        LogUtil.e(getClass(),  "vRetSdFormat 格式化SD卡结果 " + result);
    }

    @Override
    public void vRetGetSdCard(int result1, int result2, int sdCardId, int state) {
        // Broadcast under action "get_sdcard_info". Receivers must read the keys exactly as
        // written, "total" and "remian", both as int.
        Intent intent = new Intent("get_sdcard_info");
        intent.putExtra("total", result1);
        // The remaining value is computed as result1 minus result2. For example, result1 1000 and
        // result2 300 give 700, while result1 1000 and result2 0 give the full 1000. No check is
        // made that result2 is at most result1, so a larger result2 yields a negative value.
        // sdCardId and state are only logged.
        intent.putExtra("remian", result1-result2);
        MyApp.myApp.sendBroadcast(intent);
        LogUtil.e(getClass(), " vRetGetSdCard result1 " + result1 + "  result2 " + result2
                + "  SDcardID " + sdCardId + "  state   " + state);
    }

    @Override
    public void vRetFishInfo(String s, byte[] bytes) {

    }

    @Override
    public void vRetSetGPIO(int i) {
        LogUtil.e(getClass(), "vRetSetGPIO!");
    }

    @Override
    public void vRetIpConfig(byte[] bytes) {

    }

    @Override
    public void vRetSetInfraredSwitch(int i) {
        LogUtil.e(getClass(),  "vRetSetInfraredSwitch!");
    }

    @Override
    public void vRetSetImageReverse(int i) {
        LogUtil.e(getClass(),  "vRetSetImageReverse!");
    }

    @Override
    public void vRetGetImageReverseResult(int i) {

    }

    @Override
    public void vRetGetInfraredSwitch(int i, int i1) {

    }

    @Override
    public void vRetSetRTSPResult(String s, int i) {

    }

    @Override
    public void vRetGetRTSPResult(String s, int i) {

    }

    @Override
    public void vRetGetApIsWifiSetting(String s, byte[] bytes) {

    }

    @Override
    public void vRetAlarmEmailResult(int i, String s) {
        Log.d("dxsTest", "vRetAlarmEmailResult: ");
    }

    @Override
    public void vRetAlarmEmailResultWithSMTP(int result, String smtpServer, int smtpPort, byte enctype,
                                             String[] mailReceivers, byte interval) {
        // Only the result is forwarded below. The SMTP server, port, encryption byte, receiver
        // list and interval appear in the log alone.
        Log.d("zxy", "vRetAlarmEmailResultWithSMTP: " + result + "," + smtpServer + "," + smtpPort + ","
                + mailReceivers + "," + enctype + "," + interval);
        // Posts the boxed result under EVENT_RET_SET_ALARM_EMAIL whatever request produced it, so
        // subscribers cannot tell a get reply from a set reply by tag.
        RxBus.get().post("EVENT_RET_SET_ALARM_EMAIL", new Integer(result));
    }

    @Override
    public void vRetWifiResult(int result, int currentId, int count, int[] type, int[] strength, String[] ssid) {

        Log.i("dxsTest", "vRetWifiResult  result:" + result + ",currentId:" + currentId);
        // result 1 carries the wifi list, anything else is a set-wifi result
        if (result == 1) {
            // This log reads the length of type, strength and ssid, so all three arrays must be
            // non-null whenever result is 1, or a NullPointerException is thrown before the list
            // is posted.
            Log.i("dxsTest", "vRetWifiResult个数" + count + ",types" + type.length
                    + ",strengths" + strength.length + ",names" + ssid.length + "currentId"+currentId);
            // The arrays are handed to WifiListInfo as they arrive, along with result, currentId
            // and count, and posted as a single RxBus event.
            WifiListInfo wifiListInfo = new WifiListInfo(result, currentId, count, type, strength, ssid);
            RxBus.get().post("EVENT_ACK_GET_WIFILIST", wifiListInfo);
        } else {
            // Any result other than 1 (0, 2 or negative) ends here as a broadcast with the
            // AlarmSettingActivity.SET_WIFI_RESULT action. Receivers read it with
            // getIntExtra("result").
            Intent intent = new Intent();
            intent.setAction(AlarmSettingActivity.SET_WIFI_RESULT);//这个广播会传递给Activity，所以需要它的名字
            intent.putExtra("result", result);
            MyApp.myApp.sendBroadcast(intent);
        }

    }

    @Override
    public void vRetSetApStart(String deviceid, int result) {

    }

    @Override
    public void vRetMessage(String contactId, String message) {
        // The message text and contact id are discarded after logging the marker.
        LogUtil.e(getClass(), "vRetMessage!");
    }


    @Override
    public void vRetDefenceAreaResult(int result, ArrayList<int[]> defenceList, int pirState, int doorState) {
        // One DefenceAreaInfo is built first, so both branches post the same object. Only the tag
        // depends on result.
        DefenceAreaInfo defenceAreaInfo = new DefenceAreaInfo(result, defenceList, pirState, doorState);
        // result 1 is treated as the reply to a get and goes to EVENT_RET_GET_DEFENCE_AREA. Every
        // other value, for example 0 or an error code, is posted as a set reply under
        // EVENT_RET_SET_DEFENCE_AREA.
        if (result == 1)
            RxBus.get().post("EVENT_RET_GET_DEFENCE_AREA", defenceAreaInfo);
        else
            RxBus.get().post("EVENT_RET_SET_DEFENCE_AREA", defenceAreaInfo);
    }

    @Override
    public void vRetSysMessage(String message) {
        // System messages are not forwarded; only a marker is logged.
        LogUtil.e(getClass(), "vRetSysMessage!");
    }


    @Override
    public void vRetBindAlarmIdResult(int result, int isGet, int count, String[] bindList) {
        // result, isGet, count and bindList travel together in one BindAlarmIdInfo, so subscribers
        // receive the list unchanged and unvalidated.
        BindAlarmIdInfo bindAlarmIdInfo = new BindAlarmIdInfo(result, isGet, count, bindList);
        // The tag is chosen by isGet, not result: isGet 1 goes to EVENT_RET_GET_BIND_ALARM_ID, and
        // any other value, including 0, goes to EVENT_RET_SET_BIND_ALARM_ID.
        if (isGet == 1)
            RxBus.get().post("EVENT_RET_GET_BIND_ALARM_ID", bindAlarmIdInfo);
        else
            RxBus.get().post("EVENT_RET_SET_BIND_ALARM_ID", bindAlarmIdInfo);
    }

    @Override
    public void vRetSetDevicePasswordResult(int result) {
        LogUtil.e(getClass(),"vRetSetDevicePasswordResult!");
        // Only result 0 triggers the broadcast. Any other value is logged as a marker and produces
        // no event, so a screen waiting on this action hears nothing on those results.
        if (result == 0) {
            Intent intent = new Intent();
            intent.setAction(MonitoerActivity.P2P_RESETPASSWORD);
            // Concatenating with an empty string turns the int into the String "0", so receivers
            // must use getStringExtra("result") and not getIntExtra.
            intent.putExtra("result", "" + result);
            MyApp.myApp.sendBroadcast(intent);
        }
    }

    @Override
    public void vRetGetFriendStatus(int i, String[] strings, int[] ints, int[] ints1, boolean b) {
        LogUtil.e(getClass(), "vRetGetFriendStatus!");
    }

    @Override
    public void vRetGetIndexFriendStatus(int count, String[] strings, int[] ints, int[] ints1, int[] ints2,
                                         int[] ints3, int[] ints4, byte b, long[] longs, int[][] ints5, int[][] ints6, int[] ints7, short[] shorts) {
        // count is only logged. Of the many arrays passed in, just two reach receivers.
        Log.d("SettingListener", "vRetGetIndexFriendStatus 返回设备列表数量count = " + count);

        Intent intent = new Intent();
        // Receivers on this action get contact ids as a String[] under "contactIds" and library
        // versions as a short[] under "p2pLibVersion". The status arrays, flags and timestamps are
        // dropped.
        intent.setAction("com.lansato.smarthome.RET_FRIEND_STATUS");//这个广播会传递给Activity，所以需要它的名字
        intent.putExtra("contactIds", strings);
        intent.putExtra("p2pLibVersion", shorts);
        MyApp.myApp.sendBroadcast(intent);
    }

    @Override
    public void vRetGetRecordFiles(String[] strings, byte option0, byte option1) {
        LogUtil.e(getClass(), "vRetGetRecordFiles!");
        Intent intent = new Intent();
        intent.setAction("com.yoosee.RECORDFILES");//这个广播会传递给Activity，所以需要它的名字
        // The file names go out as a String[]. The two option bytes are put as byte extras, so
        // receivers must call getByteExtra to read them back.
        intent.putExtra("recordList", strings);
        intent.putExtra("option0", option0);
        intent.putExtra("option1", option1);
        MyApp.myApp.sendBroadcast(intent);
    }

    @Override
    public void vRetSetApStaWifiInfo(String str, byte[] bytes) {
        // Only str is logged; the byte payload is ignored.
        Log.i("<<<<<<<", "  设置wifi回调" + str);
    }

    @Override
    public void vRetCustomCmd(int msgId, int sessionId, byte[] data) {
        LogUtil.e(getClass(), "ACK_vRetCustomCmd:" + msgId + "cmd:" + Arrays.toString(data));
        // The raw bytes are turned into text with Arrays.toString, so a payload of bytes 1 and 2
        // becomes "[1, 2]" and a null array becomes "null". Subscribers receive that String, not
        // the bytes, and must parse it if they need the values. sessionId is not used.
        String sResult = Arrays.toString(data);
        RxBus.get().post("EVENT_RET_CUSTOM_CMD", sResult);
    }

    @Override
    public void vRetGetDeviceVersion(int result, String currentVersion, int updateFlag, int forceUpdateFlag, int hdVersion, int isShare) {
        // Version, update flags and share state are not forwarded.
        LogUtil.e(getClass(), "vRetGetDeviceVersion!");
    }

    @Override
    public void vRetCheckDeviceUpdate(String deviceId, int result, String version, String description) {
        // Update checks, starts and cancellations below each log a marker and forward nothing.
        LogUtil.e(getClass(), "vRetCheckDeviceUpdate!");
    }

    @Override
    public void vRetDoDeviceUpdate(String deviceId, int version, int result) {
        LogUtil.e(getClass(), "vRetDoDeviceUpdate!");
    }

    @Override
    public void vRetCancelDeviceUpdate(int result) {
        LogUtil.e(getClass(), "vRetCancelDeviceUpdate!");
    }

    @Override
    public void vRetDeviceNotSupport(String s) {
        LogUtil.e(getClass(), "vRetDeviceNotSupport!");
    }

    @Override
    public void vRetClearDefenceAreaState(int result) {
        LogUtil.e(getClass(), "vRetClearDefenceAreaState!");
    }

    @Override
    public void vRetFocusZoom(String did, int cmd) {

    }

    @Override
    public void vRetSetFocusZoom(String did, int result, int cmd) {

    }

    @Override
    public void vRetGetFocusZoom(String did, int result, int cmd) {

    }

    @Override
    public void vRetSetWiredAlarmInput(int result) {
        // Wired alarm, auto-upgrade and visitor-password results below are logged only.
        LogUtil.e(getClass(), "vRetSetWiredAlarmInput!");
    }

    @Override
    public void vRetSetWiredAlarmOut(int result) {
        LogUtil.e(getClass(), "vRetSetWiredAlarmOut!");
    }

    @Override
    public void vRetSetAutomaticUpgrade(int result) {
        LogUtil.e(getClass(), "vRetSetAutomaticUpgrade!");
    }

    @Override
    public void vRetSetVisitorDevicePassword(int result) {
        LogUtil.e(getClass(), "vRetSetVisitorDevicePassword!");
    }

    @Override
    public void vRetSetDefenceSwitch(int i) {

    }

    @Override
    public void vRetGetAutoSnapshotSwitch(int i) {

    }

    @Override
    public void vRetGetAudioDeviceType(int i) {

    }

    @Override
    public void vRetGetHaveRecordDays(String s, byte[] bytes) {

    }

    @Override
    public void vRetGetLockState(String s, int i) {

    }

    @Override
    public void vRetGetScheduleDefence(String s, int i) {

    }

    @Override
    public void vRetSetScheduleDefence(String s, int i) {

    }

    @Override
    public void vRetGetBodyDetection(String s, int i) {

    }

    @Override
    public void vRetLockInfo(String s, byte[] bytes) {

    }

    @Override
    public void vRetSetSensorSwitchs(int i) {
        // The sensor switch result is only logged; vRetGetSensorSwitchs further down ignores its
        // list entirely.
        LogUtil.e(getClass(), "vRetSetSensorSwitchs!");
    }

    @Override
    public void vRetGetSensorSwitchs(int i, ArrayList<int[]> arrayList) {

    }

    @Override
    public void vRetRetGarageLightStatus(String s, byte[] bytes) {

    }

    @Override
    public void ACK_vRetSetDownloadVideoQuality(String s, int i) {

    }

    @Override
    public void ACK_vRetSetGarageLight(String s, int i) {

    }

    @Override
    public void vRetGetDownloadVideoQuality(String s, int i) {

    }

    @Override
    public void vRetGetDeviceIPInfo(String s, byte[] bytes) {

    }

    @Override
    public void vRetWarmLightSetting(String s, int i) {

    }

    @Override
    public void vRetGuardSetting(String s, byte[] bytes) {

    }

    @Override
    public void ACK_vRetSetApStart(String s, int i, int i1) {

    }

    @Override
    public void vRetGetPIRLightControl(int i) {

    }

    @Override
    public void vRetGroupMessageOver() {

    }

    @Override
    public void vRetAuthManageMsgNotify(long l, byte b, byte[] bytes, int i) {

    }

    @Override
    public void vRetVideoQuality(String s, byte[] bytes) {

    }

    @Override
    public void vRetDefenceSwitchStatus(int i) {

    }

    @Override
    public void vRetDefenceSwitchStatusResult(byte[] bytes) {

    }

    @Override
    public void vRetGroupMessageAck(String s, int i, int i1) {

    }

    @Override
    public void vRetFishEyeData(int i, byte[] bytes, int i1) {

    }

    @Override
    public void vRetNPCSettings(int i, int i1, int[] ints, int[] ints1) {

    }

    @Override
    public void vRetSystemMsgNotify(long l, int i, byte[] bytes, int i1) {

    }

    @Override
    public void vRetGroupMessage(String s, int i, int i1, byte[] bytes, int i2, int i3) {

    }

    @Override
    public void vRetOfflineGroupMessage(String s, int i, int i1, byte[] bytes, int i2, int i3) {

    }

    @Override
    public void vRetLoginAnother(int i) {

    }

    @Override
    public void vRetDefenceFrag(String s, int i) {

    }

    @Override
    public void vRetWhiteLightSchedule(String s, int i) {

    }

    @Override
    public void vRetSetDefenceWorkGroup(String s, byte[] bytes) {

    }

    @Override
    public void vRetGetDefenceWorkGroup(String s, byte[] bytes) {

    }

    @Override
    public void vRetSetVisitorUnlock(String s, int i) {

    }

    @Override
    public void vRetGuardPlan(String s, byte[] bytes) {

    }

    @Override
    public void vRetSetAlarmInterval(String s, int i) {

    }

    @Override
    public void vRetGetAlarmInterval(String s, int i) {

    }

    @Override
    public void vRetRTSPType_M3(String s, int i) {

    }

    @Override
    public void vRetFgP2PNotifyAppUpdate(int i, byte[] bytes, int i1) {

    }

    @Override
    public void vRetAlarmPresetMotorPos(byte[] bytes) {

    }

    @Override
    public void vRetSetRTSPPWD(String s, int i) {

    }

    @Override
    public void vRetNPCVistorPwd(int i) {

    }

    @Override
    public void vRetGetAllarmImage(int id, String filename, int errorCode) {
        // The id, file name and error code travel together in one AlarmImageInfo, so a subscriber
        // to EVENT_RET_ALARMIMAGE can match the image to its request by id and check errorCode
        // before using the file name.
        AlarmImageInfo alarmImageInfo = new AlarmImageInfo(id, filename, errorCode);
        RxBus.get().post("EVENT_RET_ALARMIMAGE", alarmImageInfo);
    }

    /**
     * The format acknowledgement is dropped. The format outcome reaches the UI only through
     * vRetSdFormat's broadcast.
     */
    @Override
    public void ACK_vRetSdFormat(int i, int i1) {

    }

    @Override
    public void ACK_vRetSetBodyDetection(String s, int i) {

    }

    @Override
    public void ACK_vRetSetGPIO1_0(int i, int i1) {

    }

    @Override
    public void ACK_vRetSetNightColorSupport(String s, int i) {

    }

    @Override
    public void ACK_vRetSetObjectTracking(String s, int i) {

    }

    @Override
    public void ACK_vRetSetRedBlueAlarmLight(String s, int i) {

    }

    /**
     * Empty. The remote record state that is reported at all comes only through the log in
     * vRetGetRemoteRecordResult.
     */
    @Override
    public void ACK_vRetSetRemoteRecord(int i, int i1) {

    }

    @Override
    public void ACK_vRetSetSpecialAlarmSound(String s, int i) {

    }

    @Override
    public void ACK_vRetSetUpdateId(String s, int i, int i1) {

    }

    @Override
    public void ACK_vRetSetWhiteAlarmLight(String s, int i) {

    }

    @Override
    public void vRetAPModeSurpport(String s, int i) {

    }

    @Override
    public void vRetDefenceAreaName(String s, byte[] bytes) {

    }

    @Override
    public void vRetGetAutomaticUpgrade(int i) {

    }

    @Override
    public void vRetGetDefenceSwitch(int i) {

    }

    @Override
    public void vRetGetGPIO(String s, int i, int i1) {

    }

    @Override
    public void vRetGetSupportSetVisitorUnlock(String s, int i) {

    }

    @Override
    public void vRetSetAutoSnapshotSwitch(int i) {

    }

    /**
     * Empty like the other init-password callbacks, so nothing is forwarded for this result
     * either.
     */
    @Override
    public void vRetSetInitPasswordResult(int i) {

    }
}

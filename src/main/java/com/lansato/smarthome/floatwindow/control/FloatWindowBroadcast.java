/*
 * Holds the action names for broadcasts that drive the floating video and control windows, plus
 * one helper that registers receivers for them. Each action is a fixed string in this package's
 * namespace, so a receiver's IntentFilter must add the same constant that the sender puts on its
 * Intent. Callers such as ResetPasswaordActivity register through register, so the Android version
 * check lives in one place.
 */
package com.lansato.smarthome.floatwindow.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

public class FloatWindowBroadcast {

    /** 监控 */
    public static final String SHOW_VIDEO = "com.lansato.smarthome.floatwindow.control.SHOW_VIDEO";
    /** 刷新视频 */
    public static final String REFRESH_VIDEO = "com.lansato.smarthome.floatwindow.control.REFRESH_VIDEO";
    /** 普通模式 */
    public static final String MONITOR_NORMAL = "com.lansato.smarthome.floatwindow.control.MONITOR_NORMAL";
    /** 模式1 */
    public static final String MONITOR_MODE1 = "com.lansato.smarthome.floatwindow.control.MONITOR_MODE1";
    /** 模式2 */
    public static final String MONITOR_MODE2 = "com.lansato.smarthome.floatwindow.control.MONITOR_MODE2";
    /** 大图模式 */
    public static final String MONITOR_LARGE = "com.lansato.smarthome.floatwindow.control.MONITOR_LARGE";
    /** 截图 */
    public static final String SNAPSHOT = "com.lansato.smarthome.floatwindow.control.SNAPSHOT";
    /** 相册 */
    public static final String ALBUM = "com.lansato.smarthome.floatwindow.control.ALBUM";
    /** 听 */
    public static final String LISTEN = "com.lansato.smarthome.floatwindow.control.LISTEN";
    /** 静音 */
    public static final String MUTE = "com.lansato.smarthome.floatwindow.control.MUTE";
    /** 说 */
    public static final String SPEAK = "com.lansato.smarthome.floatwindow.control.SPEAK";
    /** 回家 */
    public static final String GO_HOME = "com.lansato.smarthome.floatwindow.control.GO_HOME";
    /** dialog消失*/
    public static final String DLG_DISMISS = "com.lansato.smarthome.floatwindow.control.DLG_DISMISS";
    //更改菜单图标
    public static final String CHANGE_MENU_ICON = "com.lansato.smarthome.floatwindow.control.CHANGE_MENU_ICON";

    /**
     * Registers a receiver for the app's own broadcasts: not exported where Android has the flag
     * (API 33 on), so other apps cannot send to it.
     */
    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // On API 33 (TIRAMISU) and later, the three-argument overload with RECEIVER_NOT_EXPORTED
        // is used. Older versions lack that overload and flag, so the two-argument call is the
        // only option there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}

/*
 * Stand-in for the TUTK SDK's debug logger com.tutk.Logger.Glog (the SDK is not available here).
 */
package com.tutk.Logger;

import android.util.Log;

public class Glog {
    public static void D(String tag, String msg) {
        Log.d(tag, msg);
    }
}

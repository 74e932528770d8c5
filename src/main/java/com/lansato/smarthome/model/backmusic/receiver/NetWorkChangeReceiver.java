/*
 * On each broadcast it receives, logs a fixed tag message and then calls WifiAdmin.getIp as its
 * only reaction.
 */
package com.lansato.smarthome.model.backmusic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansato.smarthome.util.WifiAdmin;

public class NetWorkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MyTag","NetWorkChangeReceiver");
        WifiAdmin.getIp();
    }
}

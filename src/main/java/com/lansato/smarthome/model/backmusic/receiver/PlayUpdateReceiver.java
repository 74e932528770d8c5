/*
 * Receives broadcasts and reads the intent's action; nothing else is done with the broadcast.
 */
package com.lansato.smarthome.model.backmusic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PlayUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getAction();
    }
}

/*
 * Empty bodies for every OnMinaClientListener callback, so a subclass can override only the events
 * it needs, such as just onMessageReceived, and ignore the rest.
 */
package com.lansato.smarthome.mina;

import android.net.NetworkInfo;

public class OnMinaClientListenerImpl implements OnMinaClientListener{

    @Override
    public void onConnectionSucceed() {
        
    }

    @Override
    public void onConnectionFailed() {
        
    }

    @Override
    public void onConnectionStatus(boolean isOk) {
        
    }

    @Override
    public void onConnectionClosed() {
        
    }

    @Override
    public void onMessageReceived(Object message) {
        
    }

    @Override
    public void onSendSucceed(Object message) {
        
    }

    @Override
    public void onSendFail(Object message) {
        
    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {
        
    }

}

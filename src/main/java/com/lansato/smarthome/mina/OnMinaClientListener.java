package com.lansato.smarthome.mina;

import android.net.NetworkInfo;

public interface OnMinaClientListener {
    
    /**
     * method onConnectionSucceed.
     */
    void onConnectionSucceed();
    
    /**
     * method onConnectionFailed.
     */
    void onConnectionFailed();
    
    /**
     * method onConnectionStatus.
     */
    void onConnectionStatus(boolean isOk);
    
    /**
     * method onConnectionClosed.
     */
    void onConnectionClosed();
    
    /**
     * method onMessageReceived.
     * 
     * @param message
     *            Object
     */
    void onMessageReceived(Object message);

    /**
     * method onSendSucceed.
     *
     * @param message
     *            Object
     */
    void onSendSucceed(Object message);

    /**
     * method onSendFail.
     *
     * @param message
     *            Object
     */
    void onSendFail(Object message);

    /**
     * method onNetworkChanged.
     *
     * @param info
     *            NetworkInfo
     */
    void onNetworkChanged(NetworkInfo info);
}

/*
 * Starts, reconnects, stops and tears down the client connection by sending intents to
 * ClientService, each carrying an action string under SERVICE_ACTION plus any extras. Two boolean
 * flags kept through MinaClientConfig, KEY_MANUAL_STOP and KEY_DESTORYED, gate the calls: init
 * clears both, stop sets the first and destory the second, and while either is set reConnect and
 * send do nothing. So after stop or destory, init must run again before sends or reconnects take
 * effect. detectIsConnected and destory go out whatever the flags say.
 */
package com.lansato.smarthome.mina;

import android.content.Context;
import android.content.Intent;

import com.lansato.smarthome.ConnectArguments;
import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.server.ClientService;
import com.lansato.smarthome.util.LogUtil;

/**
 * Helper.
 */
public class MinaClientServiceHelper {

    /**
     * static String SERVICE_ACTION.
     */
    public static String SERVICE_ACTION = "SERVICE_ACTION";

    /**
     * static String SERVICE_ACTION_SEND.
     */
    public static String SERVICE_ACTION_SEND = "ACTION_SENDREQUEST";
    
    /**
     * static String SERVICE_ACTION_DISCONNECTION.
     */
    public static String SERVICE_ACTION_DISCONNECTION = "ACTION_DISSENDREQUEST";
    
    /**
     * static String SERVICE_ACTION_CONNECTION.
     */
    public static String SERVICE_ACTION_CONNECTION = "ACTION_CONNECTION";
    
    /**
     * static String SERVICE_ACTION_DESTORY.
     */
    public static String SERVICE_ACTION_DESTORY = "ACTION_DESTORY";
    
    /**
     * static String SERVICE_ACTION_CONNECTION_STATUS.
     */
    public static String SERVICE_ACTION_CONNECTION_STATUS = "ACTION_CONNECTION_STATUS";

    /**
     * static String KEY_IP.
     */
    public static String KEY_IP = "KEY_IP";
    
    /**
     * static String KEY_PORT.
     */
    public static String KEY_PORT = "KEY_PORT";

    /**
     * static String KEY_SEND_DATA.
     */
    public static String KEY_SEND_DATA = "KEY_SEND_DATA";

    /**
     * method init.
     * 
     * @param context
     *            Context
     * @param ip
     *            String
     * @param port
     *            int
     */
    public static void init(final Context context, String ip, int port) {
        
        // Both flags are cleared before the connect intent goes out, so send and reConnect work
        // again even after an earlier stop or destory.
        MinaClientConfig.putBoolean(context, "KEY_DESTORYED",
                false);
        MinaClientConfig.putBoolean(context,
                "KEY_MANUAL_STOP", false);
        
        Intent intent = new Intent(context, ClientService.class);
        intent.putExtra(KEY_IP, ip);
        intent.putExtra(KEY_PORT, port);
        // The ip and port extras travel with the connect action; reConnect reuses this method to
        // pass its own ip and port.
        intent.putExtra(SERVICE_ACTION, SERVICE_ACTION_CONNECTION);
        context.startService(intent);
    }

    /**
     * method reConnect.
     * 
     * @param context
     *            Context
     */
    public static void reConnect(final Context context) {

        boolean isManualStop = MinaClientConfig.getBoolean(context,
                "KEY_MANUAL_STOP");
        boolean isDestoryed = MinaClientConfig.getBoolean(context,
                "KEY_DESTORYED");

        // Reconnection needs both flags clear and saved connect arguments with a non-null local
        // IP; otherwise the call returns silently.
        if (!isManualStop && !isDestoryed) {
            ConnectArguments connectArguments = MyApp.getConnectArguments();
            if (connectArguments != null
            		&& connectArguments.getLocalIP() != null) {
                LogUtil.e(MinaClientServiceHelper.class, "reconnect local ip: "
                		+ connectArguments.getLocalIP() + ",port: 57220");
                // The port is fixed at 57220 whatever port init was first given, so init(ctx, ip,
                // 9000) followed by reConnect connects to the local IP on 57220.
                init(context, connectArguments.getLocalIP(), 57220);
            }
        }



    }

    /**
     * method resume.
     * 
     * @param context
     *            Context
     */
    public static void resume(final Context context) {

    }

    /**
     * method send.
     * 
     * @param context
     *            Context
     * @param message
     *            Message
     */
    public static void send(final Context context, Message message) {

        boolean isManualStop = MinaClientConfig.getBoolean(context, "KEY_MANUAL_STOP");
        boolean isDestoryed = MinaClientConfig.getBoolean(context, "KEY_DESTORYED");
        // While stopped or destroyed the message is dropped, and the caller gets no signal that
        // nothing was sent.
        if (!isManualStop && !isDestoryed) {
            Intent intent = new Intent(context, ClientService.class);
            intent.putExtra(SERVICE_ACTION, SERVICE_ACTION_SEND);
            intent.putExtra(KEY_SEND_DATA, message);
            context.startService(intent);
        }
    }
    
    public static void stop(final Context context) {
        
        boolean isDestoryed = MinaClientConfig.getBoolean(context,
                "KEY_DESTORYED");
        
        // Once destroyed, stop does nothing and leaves KEY_MANUAL_STOP unchanged.
        if(isDestoryed){
            return;
        }
        
        MinaClientConfig.putBoolean(context,
                "KEY_MANUAL_STOP", true);

        Intent intent = new Intent(context, ClientService.class);
        intent.putExtra(SERVICE_ACTION, SERVICE_ACTION_DISCONNECTION);
        context.startService(intent);
    }

    public static void destory(final Context context) {

        // The flag is set before the intent is sent, so send and reConnect are blocked as soon as
        // this returns, before the service handles the destroy action.
        MinaClientConfig.putBoolean(context, "KEY_DESTORYED",
                true);

        Intent intent = new Intent(context, ClientService.class);
        intent.putExtra(SERVICE_ACTION, SERVICE_ACTION_DESTORY);
        context.startService(intent);
    }
    
    public static void detectIsConnected(final Context context) {
        
        // No flag check here, so status can be requested in any state.
        Intent intent = new Intent(context, ClientService.class);
        intent.putExtra(SERVICE_ACTION, SERVICE_ACTION_CONNECTION_STATUS);
        context.startService(intent);
    }
}

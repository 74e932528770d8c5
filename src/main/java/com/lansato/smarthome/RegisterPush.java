package com.lansato.smarthome;

import android.content.Context;
import android.util.Log;

import com.lansato.smarthome.config.CloudConfig;
import com.lansato.smarthome.http.ApiClient;
import com.lansato.smarthome.http.HttpResult;
import com.lansato.smarthome.json.RegisterPushJson;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

/**
 * Push registration: registers the phone with the push service (XG) and hands its device token
 * to the push server (homeServer) under the logged-in account, so that alarms of the account's
 * gateways are pushed to it. start(false) takes the token off the account at log out.
 */
public class RegisterPush {
    private static final String TAG = "RegisterPush";

    private static RegisterPush registerPush;
    private Context context;

    private RegisterPush(Context context) {
        this.context = context;
    }

    public static synchronized RegisterPush getRegisterPush(Context context) {
        if (registerPush == null) {
            registerPush = new RegisterPush(context);
        }
        return registerPush;
    }

    public void start(boolean register) {
        if (register) {
            XGPushManager.registerPush(context, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    String token = String.valueOf(data);
                    CloudConfig.getCloudConfig().putString(context, CloudConfig.DEVICE_TOKEN, token);
                    if (CloudConfig.getCloudConfig().getBoolean(context, CloudConfig.KEY_LOGINED)) {
                        sendToken(token);
                    }
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    Log.e(TAG, "push register failed: " + errCode + " " + msg);
                }
            });
        } else {
            new Thread() {
                @Override
                public void run() {
                    sendToken("");
                }
            }.start();
        }
    }

    /** Ends push registration with the service that started it; the next getRegisterPush makes a new instance. */
    public void stop() {
        XGPushManager.unregisterPush(context);
        synchronized (RegisterPush.class) {
            registerPush = null;
        }
    }

    private void sendToken(String token) {
        RegisterPushJson json = new RegisterPushJson();
        json.setUsername(CloudConfig.getCloudConfig().getString(context, CloudConfig.KEY_USERNAME));
        json.setPassword(CloudConfig.getCloudConfig().getString(context, CloudConfig.KEY_PASSWORD));
        json.setSystemType("android");
        json.setAppType(MyApp.DEV);
        json.setDevice_token(token);
        HttpResult result = ApiClient.RegisterPush2Https(json.getJson());
        Log.i(TAG, "push token sent: " + result.isOK());
    }
}

/*
 * Keeps a stored login alive by repeatedly registering with the smart-home server until a matching
 * success broadcast arrives. start registers a receiver for the register-state broadcast. It then
 * runs the HTTP login chain once and starts a one-second timer that re-sends the registration from
 * the server, port and credentials stored in CloudConfig. The HTTP login writes those CloudConfig
 * keys, and the timer and receiver read them. When a success broadcast matches the stored server,
 * the receiver marks the login and calls stop, which unregisters the receiver, cancels the timer
 * and clears the shared instance.
 */
package com.lansato.smarthome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.lansato.smarthome.config.CloudConfig;
import com.lansato.smarthome.floatwindow.anjiavideo.Activity.MainService;
import com.lansato.smarthome.http.ApiClient;
import com.lansato.smarthome.http.HttpManager;
import com.lansato.smarthome.http.HttpResult;
import com.lansato.smarthome.json.LoginJson;
import com.lansato.smarthome.json.LoginOkReponseJson;
import com.lansato.smarthome.json.ServerAddressBean;
import com.lansato.smarthome.sdk.CmdHelper;
import com.lansato.smarthome.sdk.InitSIP;
import com.lansato.smarthome.sdk.struct.Struct_reg_state;
import com.lansato.smarthome.sdk.struct.Struct_wrt_sub_pub_event_info;
import com.lansato.smarthome.util.DnsUtils;
import com.lansato.smarthome.util.FileUtils2;
import com.lansato.smarthome.util.LogUtil;
import com.lansato.smarthome.util.Util;

import java.util.Timer;
import java.util.TimerTask;

public class AutoLogin {
    /**
     * The tag to use when logging
     */
    private static final String TAG = "AutoLogin";

    /**
     * Held for the whole life of the instance; it registers and unregisters the receiver and is
     * passed to every CloudConfig read and write.
     */
    private Context context;
    /**
     * Cleared by stop, so the next getAutoLogin call builds a fresh instance with no timer.
     */
    private static AutoLogin autoLogin;

    /**
     * A non-null timer marks the instance as started, so start returns early and never registers a
     * second receiver or timer.
     */
    private Timer timer;
    private MyBroadcastReceive myBroadcastReceive;

    int attempts = 0;


    private AutoLogin(Context context) {
        this.context = context;
    }

    /**
     * Returns the shared instance, creating it on the first call or after stop; while an instance
     * exists, the context passed here is ignored.
     */
    public static AutoLogin getAutoLogin(Context context) {
        AutoLogin instance;
        synchronized (AutoLogin.class) {
            if (autoLogin == null) {
                synchronized (AutoLogin.class) {
                    autoLogin = new AutoLogin(context);
                }
            }
            instance = autoLogin;
        }
        return instance;
    }

    public void start() {
        if (timer != null) return;
        // The receiver is created before loginHXY because the success callback inside loginHXY
        // calls setIp on it.
        myBroadcastReceive = new MyBroadcastReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lansato.smarthome.action.register.state");
        context.registerReceiver(myBroadcastReceive, intentFilter);

        // Runs the HTTP login only when the stored login flag is set and the app's register state
        // is 0; otherwise nothing is sent here.
        loginHXY();

        timer = new Timer();
        // The first run is immediate (delay 0) and then repeats every 1000 ms until stop cancels
        // the timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                boolean isLogined = CloudConfig.getCloudConfig().getBoolean(context, "key_logined");
                LogUtil.e(AutoLogin.class, "Login-->\u767b\u5f55\u72b6\u6001 -> isLogined:" + isLogined + "; state:" + MyApp.getMyApp().getRegisterState());
                //检查网络和修改dns
                if (Util.checkNet(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    LogUtil.e(AutoLogin.class, "Login-->dns: " + DnsUtils.getDns(context));
                    // Runs only with a network and on Android O or later, writing the current DNS
                    // value to a hidden file in external storage with the last argument false.
                    FileUtils2.writeFileFromString(Environment.getExternalStorageDirectory() + "/.resolv", DnsUtils.getDns(context), false);
                }

                if (isLogined) {
                    String username = CloudConfig.getCloudConfig().getString(context, "key_username");
                    String password = CloudConfig.getCloudConfig().getString(context, "key_password");
                    String domain = CloudConfig.getCloudConfig().getString(context, "key_smarthome_server");
                    String appid = CloudConfig.getCloudConfig().getString(context, "key_appid");
                    int port = CloudConfig.getCloudConfig().getInt(context, "key_smarthome_port");
                    // Returning skips only this tick; the timer keeps firing and retries once the
                    // server and port have been stored.
                    if (domain == null || port == 0) return;
                    // Registers one port above the stored one: a stored port of 5060 is registered
                    // as 5061.
                    InitSIP.register(appid, password, username, domain, port + 1, null, 0);
                } else {
                    // A cleared login flag ends the retries; stop runs on the timer thread and
                    // cancels the timer from inside its own task.
                    stop();
                }
            }
        }, 0, 1000);
    }

    public void stop() {
        if (myBroadcastReceive != null) context.unregisterReceiver(myBroadcastReceive);
        if (timer != null) timer.cancel();
        timer = null;
        autoLogin = null;
    }

    private class MyBroadcastReceive extends BroadcastReceiver {
        /**
         * Set from the login response by setIp.
         */
        private String ip;
        private int port;
        /**
         * When non-null at a successful registration, it is sent once through CmdHelper and then
         * cleared.
         */
        private Struct_wrt_sub_pub_event_info struct_wrt_sub_pub_event_info;

        public void setIp(String ip, int port) {
            this.ip = ip;
            this.port = port;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.lansato.smarthome.action.register.state")) {
                String domain = CloudConfig.getCloudConfig().getString(context, "key_smarthome_server");
                int port = CloudConfig.getCloudConfig().getInt(context, "key_smarthome_port");
                LogUtil.e(AutoLogin.class, "wrtsip Login-->ACTION_REGISTER_STATE:" + domain + "; port:" + port);
                // The registration result arrives as a serializable extra named "data".
                Struct_reg_state state = (Struct_reg_state) intent.getSerializableExtra("data");

                LogUtil.e(AutoLogin.class, "wrtsip Login-->state: IP\uff1a" + state.getDomain().split(":")[1] + ", type<1-\u767b\u5f55\u6210\u529f>:" + state.getRes());
                if (domain != null) {
                    // Any exception from splitting the domain or from the calls below is printed
                    // and ignored, so the instance keeps running and the timer keeps retrying.
                    try {
                        // Success needs the second colon-separated part of the reported domain to
                        // equal the stored server, ignoring case, and a result of 1: for
                        // "x:host.a", "host.a" is compared.
                        if (state.getDomain().split(":")[1].equalsIgnoreCase(domain) && state.getRes() == 1) {
                            // The domain is recorded with the stored port, not the port+1 that was
                            // registered.
                            MyApp.setDomain(domain + ":" + port);
                            CloudConfig.getCloudConfig().putBoolean(context, "key_logined", true);
                            Log.e("wrtsip","\u72b6\u6001\u767b\u5f55\u4e86");
                            RegisterPush.getRegisterPush(context.getApplicationContext()).start(true);
                            if (struct_wrt_sub_pub_event_info != null) {
                                CmdHelper.SET_SUBSCRIBER_EVENT(CmdHelper.getInstance(), struct_wrt_sub_pub_event_info);
                                struct_wrt_sub_pub_event_info = null;
                            }
                            // Stopping after success ends the retries and clears the shared
                            // instance.
                            AutoLogin.this.stop();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }


    /**
     * Logs in in two steps: HttpManager.loginHXY first, and only if it succeeds, ApiClient.login
     * inside that callback. A successful ApiClient.login then starts MainService.login and stores
     * the W_SMART server entry for the timer to use.
     */
    private void loginHXY() {
        boolean isLogined = CloudConfig.getCloudConfig().getBoolean(context, "key_logined");
        if (isLogined && MyApp.getMyApp().getRegisterState() == 0) {
            String username = CloudConfig.getCloudConfig().getString(context, "key_username");
            String password = CloudConfig.getCloudConfig().getString(context, "key_password");
            HttpManager.loginHXY(username, password, new HttpManager.ResultCallBack() {
                @Override
                public void onResult_Ok(Object response) {
                    Log.i(TAG, "\u767b\u5f55\u6167\u4eab\u56ed\u6210\u529f\u8fd4\u56de\uff1a" + response);
                    LoginJson loginJson = new LoginJson();
                    loginJson.setUserName(username);
                    loginJson.setPassword(password);
                    loginJson.setCa("0");
                    HttpResult loginResult = ApiClient.login(loginJson.getJson());
                    if (loginResult.isOK()) {
                        Object content = loginResult.getContent();
                        if (content instanceof LoginOkReponseJson) {
                            LoginOkReponseJson okReponseJson = (LoginOkReponseJson) content;
                            MainService.login(context, username, password);
                            // Each entry named W_SMART, in any case, overwrites the stored host,
                            // port and app id, so when several match the last one wins.
                            for (ServerAddressBean serverAddressBean : okReponseJson.getServerAddressBeans()) {
                                if (serverAddressBean.getName().equalsIgnoreCase("W_SMART")) {
                                    String host = serverAddressBean.getDomain1();
                                    int port = serverAddressBean.getDomain1Port();
                                    myBroadcastReceive.setIp(host, port);
                                    // These keys are read by the timer on its next tick and by the
                                    // receiver when it checks a result.
                                    CloudConfig.getCloudConfig().putString(context, "key_smarthome_server", host);
                                    CloudConfig.getCloudConfig().putInt(context, "key_smarthome_port", port);
                                    CloudConfig.getCloudConfig().putString(context, "key_appid", okReponseJson.getAppID());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onResult_faild(String result) {
                    Log.i("MyTag", "\u767b\u5f55\u6167\u4eab\u56ed\u5931\u8d25\u8fd4\u56de");
                }
            });
        }
    }
}

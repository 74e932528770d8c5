/*
 * Polls a fixed host once a second while the stored login flag stays set, sending an asynchronous
 * HTTPS GET through the shared OkHttp client to the address that Hosts.get returns. Failures are
 * logged and responses are passed to the WRTCallback superclass. When the flag is cleared, the
 * timer stops itself and clears the shared instance, so the next getAutoLoginBaidu call builds a
 * new one.
 */
package com.lansato.smarthome;

import android.content.Context;
import android.util.Log;

import com.lansato.smarthome.config.CloudConfig;
import com.lansato.smarthome.config.Hosts;
import com.lansato.smarthome.https.OkHttpRequest;
import com.lansato.smarthome.https.OkHttpSingleton;
import com.lansato.smarthome.https.StringParser1;
import com.lansato.smarthome.https.WRTCallback;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;

public class AutoLoginBaidu {

    private volatile static AutoLoginBaidu AutoLoginBaidu;
    /**
     * The tag to use when logging
     */
    private static final String TAG = "devtag";

    private Context context;

    private Timer timer;
    private Timer mTimer;
    private AutoLoginBaidu(Context context) {
        this.context = context;
    }

    private AutoLoginBaidu() {
    }
    /**
     * Creates the instance under the class lock on the first call or after stop; the context of
     * later calls is ignored.
     */
    public static AutoLoginBaidu getAutoLoginBaidu(Context context) {
        AutoLoginBaidu instance;
        synchronized (AutoLoginBaidu.class) {
            if (AutoLoginBaidu == null) {
                synchronized (AutoLoginBaidu.class) {
                    if (AutoLoginBaidu == null) {
                        AutoLoginBaidu = new AutoLoginBaidu(context);
                    }
                }
            }
            instance = AutoLoginBaidu;
        }
        return instance;
    }

    public void start() {
        if (timer != null) return;
        // start also returns early while mTimer is non-null, and stop cancels and clears it as
        // well.
        if (mTimer != null) return;
        timer = new Timer();
        // The first run is immediate and then repeats every 1000 ms. Each tick enqueues a new
        // request whether or not the previous one has finished.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                boolean isLogined = CloudConfig.getCloudConfig().getBoolean(context, "key_logined");
                if (isLogined) {
                    OkHttpClient client = OkHttpSingleton.getOkHttpSingleton()
                            .getClient();
                    StringParser1 parser = new StringParser1();
                    client.newCall(
                            new OkHttpRequest(0, "https://" + Hosts.get("www.baidu.com")).getRequest()
                    ).enqueue(
                            new WRTCallback<String>(parser) {
                                @Override
                                public void onFailure(IOException e) {
                                    super.onFailure(e);
                                    Log.e("devtag","onFailure:"+e);
                                }

                                @Override
                                public void onResponse(String response) {
                                    super.onResponse(response);
                                }
                            }
                    );
                } else {
                    stop();
                }
            }
        }, 0, 1000);
    }
    /**
     * Takes the text from one character past the first occurrence of begin up to the last
     * occurrence of last. For "[abc]" with "[" and "]", the start is 0+1=1 and the end is 4,
     * giving "abc". When begin is absent, indexOf returns -1 and the text starts at index 0.
     */
    public String splitData(String response, String begin, String last){
        return response.substring(response.indexOf(begin)+1,response.lastIndexOf(last));
    }

    public void stop() {
        if (timer != null) timer.cancel();
        timer = null;
        // Clearing the instance makes a later start run on a fresh object.
        AutoLoginBaidu = null;
        if (mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
    }

}

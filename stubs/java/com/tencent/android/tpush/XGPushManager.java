/*
 * Stand-in for the Tencent push (XG/TPNS) SDK's XGPushManager, which can't be had here (it needs
 * Tencent's servers and an access id/key). It registers the device with the stand-in push service
 * of the stand-in cloud (http://<Hosts.get("xg.push.example")>:8080/xg/...), which hands out the
 * device token, and pulls the messages sent to that token, delivering each as a broadcast to the
 * app's XGPushBaseReceiver subclasses, as the SDK does. A notification push is first posted as an
 * Android notification (NotificationManager), then reported to the receivers as shown.
 */
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.lansato.smarthome.config.Hosts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class XGPushManager {
    private static final String TAG = "XGPushManager";
    private static final String PREFS = "xg_stand_in";
    private static Thread puller;
    private static final String CHANNEL = "xg_push";
    private static int notificationId;

    private static String base() {
        return "http://" + Hosts.get("xg.push.example") + ":8080/xg";
    }

    public static void registerPush(final Context context, final XGIOperateCallback callback) {
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                try {
                    JSONObject request = new JSONObject();
                    request.put("package", app.getPackageName());
                    request.put("token", prefs.getString("token", ""));
                    JSONObject reply = new JSONObject(http("POST", base() + "/register", request.toString()));
                    String token = reply.getString("token");
                    prefs.edit().putString("token", token).commit();
                    feedback(app, XGPushBaseReceiver.TYPE_REGISTER, 0, token);
                    startPulling(app, token);
                    if (callback != null) callback.onSuccess(token, 0);
                } catch (Exception e) {
                    Log.e(TAG, "register failed: " + e);
                    feedback(app, XGPushBaseReceiver.TYPE_REGISTER, -1, null);
                    // Every failure here reports code -1 with the exception text as the message,
                    // whereas the SDK passes its own numbered error codes.
                    if (callback != null) callback.onFail(null, -1, String.valueOf(e));
                }
            }
        }).start();
    }

    public static void unregisterPush(Context context) {
        final Context app = context.getApplicationContext();
        final String token = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("token", "");
        stopPulling();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                try {
                    http("POST", base() + "/unregister", new JSONObject().put("token", token).toString());
                } catch (Exception e) {
                    code = -1;
                }
                // The stored token is kept after unregistering, so a later registerPush sends it
                // again.
                feedback(app, XGPushBaseReceiver.TYPE_UNREGISTER, code, null);
            }
        }).start();
    }

    private static synchronized void startPulling(final Context app, final String token) {
        if (puller != null) return;
        puller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        JSONArray messages = new JSONObject(http("GET",
                                base() + "/pull?token=" + URLEncoder.encode(token, "UTF-8"), null)).getJSONArray("messages");
                        for (int i = 0; i < messages.length(); i++) {
                            JSONObject m = messages.getJSONObject(i);
                            Intent intent = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
                            intent.putExtra(XGPushBaseReceiver.EXTRA_TYPE, m.optString("type", XGPushBaseReceiver.TYPE_TEXT));
                            intent.putExtra(XGPushBaseReceiver.EXTRA_TITLE, m.optString("title"));
                            intent.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, m.optString("content"));
                            intent.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, m.optString("custom_content"));
                            if (XGPushBaseReceiver.TYPE_NOTIFICATION.equals(intent.getStringExtra(XGPushBaseReceiver.EXTRA_TYPE))) {
                                showNotification(app, m.optString("title"), m.optString("content"));
                            }
                            deliver(app, intent);
                        }
                    } catch (Exception e) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException ie) {
                            return;
                        }
                    }
                }
            }
        }, "xg-pull");
        puller.setDaemon(true);
        puller.start();
    }

    private static synchronized void stopPulling() {
        if (puller != null) puller.interrupt();
        puller = null;
    }

    /** Posts a notification push in the status bar, as the SDK does before it reports it shown. */
    private static void showNotification(Context app, String title, String content) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(app, CHANNEL);
        } else {
            builder = new Notification.Builder(app);
        }
        // The notification gets no content intent, so tapping it opens nothing and no clicked
        // result reaches the receivers, unlike the SDK, which opens the app and reports the click
        // through onNotificationClickedResult.
        builder.setSmallIcon(app.getApplicationInfo().icon).setContentTitle(title).setContentText(content).setAutoCancel(true);
        manager.notify(++notificationId, builder.getNotification());
    }

    private static void feedback(Context app, String type, int errCode, String token) {
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
        intent.putExtra(XGPushBaseReceiver.EXTRA_TYPE, type);
        intent.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, errCode);
        intent.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token);
        deliver(app, intent);
    }

    /** Sends the intent to each receiver of the app that extends XGPushBaseReceiver. */
    private static void deliver(Context app, Intent intent) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_RECEIVERS);
            if (info.receivers == null) return;
            for (ActivityInfo receiver : info.receivers) {
                Class<?> cls;
                try {
                    cls = Class.forName(receiver.name);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                if (XGPushBaseReceiver.class.isAssignableFrom(cls)) {
                    Intent explicit = new Intent(intent);
                    explicit.setComponent(new ComponentName(app.getPackageName(), receiver.name));
                    app.sendBroadcast(explicit);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "no package info: " + e);
        }
    }

    private static String http(String method, String url, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(5000);
        c.setReadTimeout(15000);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = c.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        if (c.getResponseCode() != 200) throw new IOException("HTTP " + c.getResponseCode());
        InputStream in = c.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) bytes.write(buf, 0, n);
        in.close();
        return bytes.toString("UTF-8");
    }
}

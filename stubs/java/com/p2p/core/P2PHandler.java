/*
 * Stand-in for the P2P camera SDK's P2PHandler (com.p2p.core, not available here). After
 * p2pInit and p2pConnect (with what NetManager handed out at the account's login) it reaches the
 * cameras held by StandInP2PDevices: a call checks the password and, once accepted, plays
 * generated frames into the P2PView of the monitoring screen; setting requests are answered by
 * the camera from its own state through the ISetting callbacks; camera alarms come through IP2P.
 * Callbacks run on the SDK's own thread.
 */
package com.p2p.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.p2p.core.network.NetManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class P2PHandler {

    /** vReject reasons */
    static final int REJECT_PASSWORD = 0, REJECT_OFFLINE = 1, REJECT_NOT_LOGGED_IN = 2;

    private static final P2PHandler INSTANCE = new P2PHandler();

    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "p2p-core");
            t.setDaemon(true);
            return t;
        }
    });
    private P2PInterface.IP2P p2p;
    private P2PInterface.ISetting setting;
    private volatile String userId;
    private int msgId = 1000;

    private volatile StandInP2PDevices.Device callDevice;
    private volatile String playbackFile;
    private volatile int playbackPos, playbackLen;
    private volatile boolean playing;
    private volatile int videoMode = 7;
    private ScheduledFuture<?> ticker;
    private volatile P2PView view;
    private volatile Bitmap lastFrame;
    private volatile boolean mute = true;
    private String shotDir, shotName;
    private OutputStream recording;
    private int frames, recorded;

    public static P2PHandler getInstance() {
        return INSTANCE;
    }

    /** The form a password travels in: short digit strings as they are, anything else a 9-digit code. */
    static String entry(String password) {
        if (password == null) {
            return "";
        }
        if (password.matches("[0-9]{1,9}")) {
            return password;
        }
        return String.valueOf((password.hashCode() & 0x7fffffff) % 1000000000);
    }

    public void p2pInit(Context context, P2PInterface.IP2P p2pListener, P2PInterface.ISetting settingListener) {
        this.p2p = p2pListener;
        this.setting = settingListener;
    }

    public boolean p2pConnect(String userId, int sessionId, int sessionId2, int code1, int code2, int flag) {
        if (!NetManager.getInstance().accepts(userId, sessionId, sessionId2, code1, code2)) {
            return false;
        }
        this.userId = userId;
        return true;
    }

    public void p2pDisconnect() {
        finish();
        userId = null;
    }

    public String EntryPassword(String password) {
        return entry(password);
    }

    public boolean call(String userId, String password, boolean isOutCall, int callType, final String callId,
                        String ipFlag, String pushMesg, int streamType, String callId2, int extra) {
        finish();
        final StandInP2PDevices.Device d = StandInP2PDevices.find(callId);
        final int reason = this.userId == null ? REJECT_NOT_LOGGED_IN : d == null ? REJECT_OFFLINE
                : d.accepts(password) ? -1 : REJECT_PASSWORD;
        if (reason >= 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (p2p != null) {
                        p2p.vReject(callId, reason, 0, 0);
                    }
                }
            });
            return this.userId != null;
        }
        callDevice = d;
        post(new Runnable() {
            @Override
            public void run() {
                if (p2p != null && callDevice == d) {
                    p2p.vAccept(1, 0);
                    p2p.vConnectReady();
                    p2p.vRetPlaySize(width(), width() * 9 / 16, false);
                }
            }
        });
        return true;
    }

    /** Plays one of the camera's record files; the position comes through IP2P.vRetPlayBackPos. */
    public boolean playbackConnect(String callId, String password, String fileName) {
        if (!call(userId, password, true, 3, callId, "", "", 2, callId, 0)) {
            return false;
        }
        StandInP2PDevices.Device d = callDevice;
        if (d == null || !d.recordFiles.contains(fileName)) {
            return false;
        }
        playbackFile = fileName;
        playbackPos = 0;
        playbackLen = 60;
        return true;
    }

    public void getRecordFiles(String callId, String password, java.util.Date start, java.util.Date end) {
        final StandInP2PDevices.Device d = device(callId, password);
        if (d == null) {
            return;
        }
        final String[] names;
        synchronized (d) {
            names = d.recordFiles.toArray(new String[0]);
        }
        post(new Runnable() {
            @Override
            public void run() {
                setting.vRetGetRecordFiles(names, (byte) 0, (byte) 0);
            }
        });
    }

    public void finish() {
        stopRecoding();
        synchronized (this) {
            if (ticker != null) {
                ticker.cancel(false);
                ticker = null;
            }
        }
        playing = false;
        callDevice = null;
        playbackFile = null;
    }

    public void reject() {
        finish();
    }

    public void openAudioAndStartPlaying(int type) {
        if (callDevice == null) {
            return;
        }
        playing = true;
        synchronized (this) {
            if (ticker == null) {
                ticker = worker.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        tick();
                    }
                }, 0, 200, TimeUnit.MILLISECONDS);
            }
        }
    }

    public void setVideoMode(int mode) {
        videoMode = mode;
        if (callDevice != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    p2p.vRetPlaySize(width(), width() * 9 / 16, false);
                }
            });
        }
    }

    public void getFriendStatus(final String[] ids, int type) {
        post(new Runnable() {
            @Override
            public void run() {
                int n = ids.length;
                int[] status = new int[n];
                int[] types = new int[n];
                short[] versions = new short[n];
                for (int i = 0; i < n; i++) {
                    status[i] = StandInP2PDevices.find(ids[i]) != null ? 1 : 0;
                    types[i] = 7;
                    versions[i] = 1;
                }
                if (setting != null) {
                    setting.vRetGetIndexFriendStatus(n, ids, status, types, new int[n], new int[n], new int[n], (byte) 0,
                            new long[n], new int[n][0], new int[n][0], new int[n], versions);
                }
            }
        });
    }

    public void getSdCardCapacity(String callId, String password, int sdId) {
        final StandInP2PDevices.Device d = device(callId, password);
        if (d != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    setting.vRetGetSdCard(d.sdTotal, d.sdTotal - d.sdUsed, 16, 1);
                }
            });
        }
    }

    public void setSdFormat(String callId, String password, int sdId, int flag) {
        final StandInP2PDevices.Device d = device(callId, password);
        if (d == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (recording != null && callDevice == d) {
                    setting.vRetSdFormat(103);
                    return;
                }
                synchronized (d) {
                    d.recordFiles.clear();
                }
                d.sdUsed = 0;
                setting.vRetSdFormat(80);
            }
        });
    }

    public void getWifiList(String callId, String password, int localIp) {
        final StandInP2PDevices.Device d = device(callId, password);
        if (d == null) {
            return;
        }
        final int id = msgId++;
        post(new Runnable() {
            @Override
            public void run() {
                setting.ACK_vRetGetWifiList(id, 9997);
                String[] ssid = d.wifi.keySet().toArray(new String[0]);
                int[] type = new int[ssid.length], strength = new int[ssid.length];
                int current = -1;
                for (int i = 0; i < ssid.length; i++) {
                    type[i] = d.wifi.get(ssid[i])[0];
                    strength[i] = d.wifi.get(ssid[i])[1];
                    if (ssid[i].equals(d.currentWifi)) {
                        current = i;
                    }
                }
                setting.vRetWifiResult(1, current, ssid.length, type, strength, ssid);
            }
        });
    }

    public void setWifi(String callId, String password, int type, final String ssid, final String wifiPassword, int flag) {
        final StandInP2PDevices.Device d = device(callId, password);
        if (d == null) {
            return;
        }
        final int id = msgId++;
        post(new Runnable() {
            @Override
            public void run() {
                setting.ACK_vRetSetWifi(id, 9997);
                String wanted = d.wifiPasswords.get(ssid);
                int result;
                if (!d.wifi.containsKey(ssid)) {
                    result = 2;
                } else if (wanted != null && !wanted.equals(wifiPassword)) {
                    result = 20;
                } else {
                    d.currentWifi = ssid;
                    result = 0;
                }
                setting.vRetWifiResult(result, 0, 0, null, null, null);
            }
        });
    }

    public void setRecordType(String callId, String password, final int type, int flag) {
        final StandInP2PDevices.Device d = device(callId, password);
        if (d != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    d.recordType = type;
                    setting.vRetSetRecordTypeResult(0);
                }
            });
        }
    }

    public void setDevicePassword(String callId, String oldPassword, final String newPassword, String visitor1,
                                  String visitor2, int flag) {
        final StandInP2PDevices.Device d = StandInP2PDevices.find(callId);
        if (d == null) {
            return;
        }
        final int id = msgId++;
        final boolean ok = d.accepts(oldPassword);
        post(new Runnable() {
            @Override
            public void run() {
                setting.ACK_vRetSetDevicePassword(id, ok ? 9997 : 9999);
                if (ok) {
                    d.password = entry(newPassword);
                }
                setting.vRetSetDevicePasswordResult(ok ? 0 : 9999);
            }
        });
    }

    public void setImageReverse(String callId, String password, final int value, int flag) {
        final StandInP2PDevices.Device d = device(callId, password);
        if (d != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    d.imageReverse = value;
                    setting.vRetSetImageReverse(0);
                }
            });
        }
    }

    public int setScreenShotpath(String dir, String name) {
        shotDir = dir;
        shotName = name;
        return 0;
    }

    public synchronized boolean starRecoding(String path) {
        if (!playing || recording != null || path == null || path.isEmpty()) {
            return false;
        }
        try {
            recording = new FileOutputStream(path);
            recorded = 0;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized int stopRecoding() {
        if (recording == null) {
            return 0;
        }
        try {
            recording.close();
        } catch (IOException ignored) {
        }
        recording = null;
        return recorded > 0 ? 1 : 0;
    }

    // ---- used by BaseMonitorActivity / P2PView / the stand-in camera ----

    void attachView(P2PView v) {
        view = v;
    }

    void setMute(boolean mute) {
        this.mute = mute;
    }

    /** Writes the last frame shown to the screenshot path; true on success. */
    boolean capture() {
        Bitmap b = lastFrame;
        if (b == null || shotDir == null) {
            return false;
        }
        File dir = new File(shotDir);
        dir.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, shotName));
            return b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    void raiseAlarm(final StandInP2PDevices.Device d, final int type) {
        if (userId == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (p2p != null) {
                    p2p.vAllarmingWitghTime(d.id, type, 0, 1, 1, 0, "", "", "", "sensor", 7);
                }
            }
        });
    }

    private StandInP2PDevices.Device device(String callId, String password) {
        StandInP2PDevices.Device d = StandInP2PDevices.find(callId);
        if (d == null || setting == null || userId == null || !d.accepts(password)) {
            return null;
        }
        return d;
    }

    private int width() {
        return videoMode == 7 ? 320 : videoMode == 5 ? 240 : 160;
    }

    private void post(Runnable r) {
        worker.execute(r);
    }

    private void tick() {
        StandInP2PDevices.Device d = callDevice;
        if (d == null || !playing) {
            return;
        }
        frames++;
        int w = width(), h = w * 9 / 16;
        int[] px = new int[w * h];
        int base = 0xff000000 | (d.id.hashCode() & 0x7f7f7f);
        int bar = (frames * 6) % w;
        for (int i = 0; i < px.length; i++) {
            int x = i % w, y = i / w;
            int row = d.imageReverse == 1 ? h - 1 - y : y;
            px[i] = (x >= bar && x < bar + 12) || row < 8 ? 0xffffffff : base;
        }
        Bitmap bmp = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        lastFrame = bmp;
        P2PView v = view;
        if (v != null) {
            v.show(bmp);
        }
        synchronized (this) {
            if (recording != null) {
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
                try {
                    recording.write(jpeg.toByteArray());
                    recorded++;
                } catch (IOException ignored) {
                }
            }
        }
        if (playbackFile != null && frames % 5 == 0 && p2p != null) {
            playbackPos = Math.min(playbackLen, playbackPos + 1);
            p2p.vRetPlayBackPos(playbackLen, playbackPos);
        }
    }
}

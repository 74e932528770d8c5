/*
 * Stand-in for the TUTK IOTC SDK's Camera (the SDK is not available here). It reaches the cameras
 * held by StandInCameras: connect/start open the session and channel (the view password is
 * checked), sendIOCtrl requests are answered by the camera from its own state (a moment after the
 * call has returned, as over the network, to the listeners registered then), a shown channel
 * delivers generated frames five times a second and their frame info once a second (a recording
 * played back takes the live stream's place on channel 0 until 511 restarts it; its frame info
 * comes with each second of it played), and SearchLAN lists the cameras. All callbacks
 * come on the camera's own thread, as with the SDK.
 */
package com.tutk.IOTC;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class Camera {

    public static final int CONNECTION_STATE_CONNECTING = 1;
    public static final int CONNECTION_STATE_CONNECTED = 2;
    public static final int CONNECTION_STATE_DISCONNECTED = 3;
    public static final int CONNECTION_STATE_UNKNOWN_DEVICE = 4;
    public static final int CONNECTION_STATE_WRONG_PASSWORD = 5;
    public static final int CONNECTION_STATE_TIMEOUT = 6;
    public static final int CONNECTION_STATE_CONNECT_FAILED = 8;

    private static final int W = 320, H = 180;
    /** ms an IO-control answer takes to come back, as over the network */
    private static final long ANSWER_DELAY = 50;

    private static int initCount = 0;
    private static final Set<Camera> SESSIONS = ConcurrentHashMap.newKeySet();

    public int LastAudioMode = 0;
    public boolean mEnableDither = false;

    private final List<IRegisterIOTCListener> listeners = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "iotc-camera");
            t.setDaemon(true);
            return t;
        }
    });
    private ScheduledFuture<?> ticker;
    private StandInCameras.Device device;
    private volatile boolean session;
    private final Set<Integer> channels = ConcurrentHashMap.newKeySet();
    private final Set<Integer> shown = ConcurrentHashMap.newKeySet();
    private final ConcurrentHashMap<Integer, Bitmap> lastFrame = new ConcurrentHashMap<>();
    private volatile boolean listening, speaking;
    private int frameCount;
    /** live frames delivered on each channel */
    private final ConcurrentHashMap<Integer, Integer> liveFrames = new ConcurrentHashMap<>();
    volatile long[] playback;
    volatile long playbackPos;
    volatile boolean playbackPaused;
    /** channel 0 carries a recording (or nothing once it ends) in place of the live stream */
    volatile boolean liveHeld;

    public static synchronized int init() {
        initCount++;
        return 0;
    }

    public static synchronized int uninit() {
        if (initCount > 0) {
            initCount--;
        }
        return 0;
    }

    public static st_LanSearchInfo[] SearchLAN() {
        List<StandInCameras.Device> all = StandInCameras.all();
        st_LanSearchInfo[] out = new st_LanSearchInfo[all.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = new st_LanSearchInfo(all.get(i).uid, "127.0.0.1", all.get(i).port);
        }
        return out;
    }

    public boolean registerIOTCListener(IRegisterIOTCListener listener) {
        return !listeners.contains(listener) && listeners.add(listener);
    }

    public boolean unregisterIOTCListener(IRegisterIOTCListener listener) {
        return listeners.remove(listener);
    }

    public synchronized void connect(String uid) {
        if (session) {
            return;
        }
        device = StandInCameras.find(uid);
        session = device != null;
        if (session) {
            SESSIONS.add(this);
        }
        final boolean found = session;
        post(new Runnable() {
            @Override
            public void run() {
                for (IRegisterIOTCListener l : listeners) {
                    l.receiveSessionInfo(Camera.this, CONNECTION_STATE_CONNECTING);
                }
                for (IRegisterIOTCListener l : listeners) {
                    l.receiveSessionInfo(Camera.this, found ? CONNECTION_STATE_CONNECTED : CONNECTION_STATE_UNKNOWN_DEVICE);
                }
            }
        }, 0);
    }

    public synchronized void start(final int channel, String account, String password) {
        if (!session || channels.contains(channel)) {
            return;
        }
        final boolean ok = device.password.equals(password);
        if (ok) {
            channels.add(channel);
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (IRegisterIOTCListener l : listeners) {
                    l.receiveChannelInfo(Camera.this, channel, ok ? CONNECTION_STATE_CONNECTED : CONNECTION_STATE_WRONG_PASSWORD);
                }
            }
        }, 0);
    }

    public synchronized void stop(int channel) {
        channels.remove(channel);
        shown.remove(channel);
    }

    public synchronized void disconnect() {
        channels.clear();
        shown.clear();
        session = false;
        SESSIONS.remove(this);
        playback = null;
        liveHeld = false;
        if (ticker != null) {
            ticker.cancel(false);
            ticker = null;
        }
    }

    public boolean sendIOCtrl(final int channel, final int type, final byte[] data) {
        if (!isChannelConnected(channel)) {
            return false;
        }
        final StandInCameras.Device d = device;
        post(new Runnable() {
            @Override
            public void run() {
                Object[] reply = d.answer(Camera.this, channel, type, data);
                if (reply != null) {
                    for (IRegisterIOTCListener l : listeners) {
                        l.receiveIOCtrlData(Camera.this, channel, (Integer) reply[0], (byte[]) reply[1]);
                    }
                }
            }
        }, ANSWER_DELAY);
        return true;
    }

    public void startShow(int channel, boolean decode) {
        startShow(channel, decode, false);
    }

    public synchronized void startShow(int channel, boolean decode, boolean runSoft) {
        shown.add(channel);
        if (ticker == null) {
            ticker = worker.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    tick();
                }
            }, 0, 200, TimeUnit.MILLISECONDS);
        }
    }

    public void stopShow(int channel) {
        shown.remove(channel);
    }

    public void startListening(int channel) {
        listening = true;
    }

    public void stopListening(int channel) {
        listening = false;
    }

    public void startSpeaking(int channel) {
        speaking = true;
    }

    public void stopSpeaking(int channel) {
        speaking = false;
    }

    public Bitmap Snapshot(int channel) {
        Bitmap b = lastFrame.get(channel);
        return b == null ? null : b.copy(Bitmap.Config.ARGB_8888, false);
    }

    public boolean isSessionConnected() {
        return session;
    }

    public boolean isChannelConnected(int channel) {
        return session && channels.contains(channel);
    }

    /** 2: reached on the LAN. */
    public int getSessionMode() {
        return session ? 2 : -1;
    }

    public boolean getAudioInSupported(int channel) {
        return isChannelConnected(channel);
    }

    public boolean getAudioOutSupported(int channel) {
        return isChannelConnected(channel);
    }

    /** The stand-in cameras are switched off: every session ends. */
    static void dropAll() {
        for (Camera c : SESSIONS) {
            c.disconnect();
        }
    }

    /** Plays the recording from the moment asked for when it lies within it, else from its start (or on, when resumed). */
    void openPlayback(long[] recording, long at) {
        if (at >= recording[0] && at <= recording[1]) {
            playbackPos = at;
        } else if (playback != recording) {
            playbackPos = recording[0];
        }
        playback = recording;
        playbackPaused = false;
        liveHeld = true;
    }

    private void post(final Runnable r, long delay) {
        try {
            worker.schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        r.run();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }, delay, TimeUnit.MILLISECONDS);
        } catch (java.util.concurrent.RejectedExecutionException ignored) {
        }
    }

    /** One frame for every shown channel: a plain picture tinted by camera and position, with a bar that moves. */
    private void tick() {
        frameCount++;
        for (int ch : shown) {
            if (!isChannelConnected(ch)) {
                continue;
            }
            boolean recorded = ch == 0 && liveHeld;
            boolean second;
            if (recorded) {
                long[] r = playback;
                if (r == null || playbackPaused) {
                    continue;
                }
                long was = playbackPos - r[0];
                playbackPos += 200;
                if (playbackPos > r[1]) {
                    playback = null;
                    continue;
                }
                device.playedTo = playbackPos;
                second = was / 1000 != (playbackPos - r[0]) / 1000;
            } else {
                second = liveFrames.merge(ch, 1, Integer::sum) % 5 == 1;
            }
            int base = (device.uid.hashCode() & 0x7f7f7f) | 0xff000000;
            int tint = recorded ? 0xff404040 : 0xff000000 | (device.position * 0x1f1f1f & 0xffffff);
            int[] px = new int[W * H];
            int bar = (frameCount * 8) % W;
            for (int i = 0; i < px.length; i++) {
                int x = i % W;
                px[i] = (x >= bar && x < bar + 16) ? 0xffffffff : (base ^ tint) | 0xff000000;
            }
            Bitmap bmp = Bitmap.createBitmap(px, W, H, Bitmap.Config.ARGB_8888);
            lastFrame.put(ch, bmp);
            for (IRegisterIOTCListener l : listeners) {
                l.receiveFrameData(this, ch, bmp);
                if (second) {
                    l.receiveFrameInfo(this, ch, 512 * 1024, 5, 1, frameCount, 0);
                }
            }
        }
    }
}

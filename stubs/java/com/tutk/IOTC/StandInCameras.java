/*
 * Device side of the TUTK IOTC stand-in (the SDK and real cameras are not available here): the
 * cameras that Camera.connect reaches and Camera.SearchLAN finds, each keeping its own state
 * (password, recordings on its SD card, presets, guard/cruise settings, stream quality) and
 * answering the IO-control requests from it. Cameras are added with add(), or at start-up from
 * the system property "lansato.iotc.cameras" ("UID:password,UID:password").
 * The camera keeps its clock in GMT+8 (the zone the app assumes); its event log is in UTC.
 */
package com.tutk.IOTC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class StandInCameras {

    static final TimeZone LOCAL = TimeZone.getTimeZone("GMT+8");
    static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private static final Map<String, Device> DEVICES = new ConcurrentHashMap<>();

    static {
        String list = System.getProperty("lansato.iotc.cameras");
        if (list != null) {
            for (String item : list.split(",")) {
                String[] p = item.trim().split(":");
                if (p.length == 2) {
                    add(p[0], p[1]);
                }
            }
        }
    }

    /** Puts a camera on the stand-in LAN; it starts with two motion recordings on its SD card. */
    public static Device add(String uid, String password) {
        Device d = new Device(uid, password, 32761 + DEVICES.size());
        long now = System.currentTimeMillis() / 1000 * 1000;
        d.recordings.add(new long[]{now - 26 * 3600_000L, now - 26 * 3600_000L + 60_000L, 1});
        d.recordings.add(new long[]{now - 3600_000L, now - 3600_000L + 60_000L, 1});
        DEVICES.put(uid.toUpperCase(), d);
        return d;
    }

    /** Switches all cameras off: they leave the LAN and their sessions end. */
    public static void clear() {
        DEVICES.clear();
        Camera.dropAll();
    }

    public static Device find(String uid) {
        return uid == null ? null : DEVICES.get(uid.trim().toUpperCase());
    }

    static List<Device> all() {
        return new ArrayList<>(DEVICES.values());
    }

    public static class Device {
        public final String uid;
        public volatile String password;
        final int port;
        /** start, end (epoch ms), event type */
        public final List<long[]> recordings = new ArrayList<>();
        final Map<Integer, Integer> presets = new HashMap<>();
        public volatile int position = 0;
        public volatile int guardEnabled = 0;
        public volatile int cruiseOn = 0;
        public volatile int quality = 3;
        /** start of the recording being played back, 0 when none */
        public volatile long playing;
        /** the moment of the recording played last (epoch ms) */
        public volatile long playedTo;
        /** the IO-control types this camera was sent, in order */
        public final List<Integer> received = new java.util.concurrent.CopyOnWriteArrayList<>();

        Device(String uid, String password, int port) {
            this.uid = uid;
            this.password = password;
            this.port = port;
        }

        synchronized long[] recordingAt(long t) {
            for (long[] r : recordings) {
                if (t >= r[0] - 1000 && t <= r[1]) {
                    return r;
                }
            }
            return null;
        }

        /** Answers one IO-control request; returns {type, payload} or null when nothing is sent back. */
        synchronized Object[] answer(Camera cam, int channel, int type, byte[] d) {
            received.add(type);
            switch (type) {
                case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_REQ: {
                    byte[] b = new byte[8];
                    b[4] = (byte) 0x8A; // G.711
                    return new Object[]{AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_RESP, b};
                }
                case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ: {
                    byte[] b = new byte[8];
                    b[0] = 1;
                    return new Object[]{AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_RESP, b};
                }
                case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ: {
                    byte[] b = new byte[40];
                    System.arraycopy("StandIn".getBytes(), 0, b, 0, 7);
                    System.arraycopy(AVIOCTRLDEFs.le(recordings.size()), 0, b, 32, 4);
                    System.arraycopy(AVIOCTRLDEFs.le(quality), 0, b, 36, 4);
                    return new Object[]{AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_RESP, b};
                }
                case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_TIMEZONE_REQ: {
                    byte[] b = new byte[12];
                    b[0] = 12;
                    b[4] = 1;
                    System.arraycopy(AVIOCTRLDEFs.le(LOCAL.getRawOffset() / 60000), 0, b, 8, 4);
                    return new Object[]{AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP, b};
                }
                case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ:
                    quality = d[4];
                    return new Object[]{AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETSTREAMCTRL_RESP, new byte[8]};
                case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_LISTEVENT_REQ: {
                    long from = AVIOCTRLDEFs.time(d, 4, UTC), to = AVIOCTRLDEFs.time(d, 12, UTC);
                    List<long[]> hits = new ArrayList<>();
                    for (long[] r : recordings) {
                        if (r[2] != 0 && r[0] >= from && r[0] <= to) {
                            hits.add(r);
                        }
                    }
                    byte[] b = new byte[12 + 12 * hits.size()];
                    System.arraycopy(AVIOCTRLDEFs.le(hits.size()), 0, b, 4, 4);
                    b[9] = 1;
                    b[10] = (byte) hits.size();
                    for (int i = 0; i < hits.size(); i++) {
                        System.arraycopy(AVIOCTRLDEFs.time(hits.get(i)[0], UTC), 0, b, 12 + 12 * i, 8);
                        b[12 + 12 * i + 8] = (byte) hits.get(i)[2];
                    }
                    return new Object[]{AVIOCTRLDEFs.IOTYPE_USER_IPCAM_LISTEVENT_RESP, b};
                }
                case 24608: { // record query: start at 4, end at 12, camera-local times
                    long from = AVIOCTRLDEFs.time(d, 4, LOCAL), to = AVIOCTRLDEFs.time(d, 12, LOCAL);
                    List<long[]> hits = new ArrayList<>();
                    for (long[] r : recordings) {
                        if (r[1] >= from && r[0] <= to) {
                            hits.add(r);
                        }
                    }
                    byte[] b = new byte[8 + 16 * hits.size()];
                    b[4] = (byte) hits.size();
                    for (int i = 0; i < hits.size(); i++) {
                        System.arraycopy(AVIOCTRLDEFs.time(hits.get(i)[0], LOCAL), 0, b, 8 + 16 * i, 8);
                        System.arraycopy(AVIOCTRLDEFs.time(hits.get(i)[1], LOCAL), 0, b, 16 + 16 * i, 8);
                    }
                    return new Object[]{24610, b};
                }
                case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PLAY_RECORD_CONTROL_REQ: {
                    int command = AVIOCTRLDEFs.le(d, 4);
                    int result = 0;
                    if (command == AVIOCTRLDEFs.AVIOCTRL_RECORD_PLAY_START) {
                        long[] r = recordingAt(AVIOCTRLDEFs.time(d, 12, LOCAL));
                        if (r == null && cam.playbackPaused) {
                            r = cam.playback; // a resume names no recording's time
                        }
                        if (r == null) {
                            result = -1;
                        } else {
                            cam.openPlayback(r, AVIOCTRLDEFs.time(d, 12, LOCAL));
                            playing = r[0];
                        }
                    } else if (command == AVIOCTRLDEFs.AVIOCTRL_RECORD_PLAY_PAUSE) {
                        cam.playbackPaused = true;
                    } else if (command == AVIOCTRLDEFs.AVIOCTRL_RECORD_PLAY_STOP) {
                        cam.playback = null;
                        playing = 0;
                    }
                    byte[] b = new byte[12];
                    System.arraycopy(AVIOCTRLDEFs.le(command), 0, b, 0, 4);
                    System.arraycopy(AVIOCTRLDEFs.le(result), 0, b, 4, 4);
                    return new Object[]{AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PLAY_RECORD_CONTROL_RESP, b};
                }
                case 511: // start live video
                    cam.liveHeld = false;
                    cam.startShow(0, true);
                    return null;
                case 1088: { // set preset: the current position is kept under the number at 4
                    presets.put(AVIOCTRLDEFs.le(d, 4), position);
                    return new Object[]{1089, new byte[8]};
                }
                case 1090: { // go to preset
                    Integer p = presets.get(AVIOCTRLDEFs.le(d, 4));
                    position = p != null ? p : AVIOCTRLDEFs.le(d, 4);
                    return new Object[]{1091, AVIOCTRLDEFs.le(p != null ? 0 : -1)};
                }
                case 24616: // guard position set: preset at 4, time at 8, enable at 12
                    guardEnabled = AVIOCTRLDEFs.le(d, 12);
                    return new Object[]{24617, new byte[8]};
                case 24624: { // guard position get
                    byte[] b = new byte[16];
                    System.arraycopy(AVIOCTRLDEFs.le(16), 0, b, 4, 4);
                    System.arraycopy(AVIOCTRLDEFs.le(10), 0, b, 8, 4);
                    System.arraycopy(AVIOCTRLDEFs.le(guardEnabled), 0, b, 12, 4);
                    return new Object[]{24625, b};
                }
                case 24626: // cruise set
                    cruiseOn = AVIOCTRLDEFs.le(d, 4);
                    return new Object[]{24627, new byte[8]};
                case 24628: { // cruise get
                    byte[] b = new byte[8];
                    System.arraycopy(AVIOCTRLDEFs.le(cruiseOn), 0, b, 4, 4);
                    return new Object[]{24629, b};
                }
                default:
                    return null;
            }
        }
    }
}

/*
 * Stand-in for the TUTK IOTC SDK's IO-control definitions (the SDK is not available here): the
 * message types the app sends or reads and builders of the request payloads. Values that the app
 * also writes as plain numbers (794/795 record play control, 811 audio format reply, the
 * RECORD_PLAY commands 16/1/0) are taken from those callers; the others only need to be distinct.
 * Payload ints are little-endian like the app's NumberByteUtil; a time is 8 bytes:
 * year (2 bytes, little-endian), month, day, weekday, hour, minute, second.
 */
package com.tutk.IOTC;

import java.util.Calendar;
import java.util.TimeZone;

public class AVIOCTRLDEFs {

    public static final int IOTYPE_USER_IPCAM_LISTEVENT_REQ = 0x318;
    public static final int IOTYPE_USER_IPCAM_LISTEVENT_RESP = 0x319;
    public static final int IOTYPE_USER_IPCAM_PLAY_RECORD_CONTROL_REQ = 794;
    public static final int IOTYPE_USER_IPCAM_PLAY_RECORD_CONTROL_RESP = 795;
    public static final int IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ = 0x320;
    public static final int IOTYPE_USER_IPCAM_SETSTREAMCTRL_RESP = 0x321;
    public static final int IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ = 0x328;
    public static final int IOTYPE_USER_IPCAM_GET_SUPPORT_STREAM_REQ = IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ;
    public static final int IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_RESP = 0x329;
    public static final int IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_REQ = 810;
    public static final int IOTYPE_USER_IPCAM_GET_AUDIOOUTFORMAT_REQ = IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_REQ;
    public static final int IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_RESP = 811;
    public static final int IOTYPE_USER_IPCAM_DEVINFO_REQ = 0x330;
    public static final int IOTYPE_USER_IPCAM_DEVICEINFO_REQ = IOTYPE_USER_IPCAM_DEVINFO_REQ;
    public static final int IOTYPE_USER_IPCAM_DEVINFO_RESP = 0x331;
    public static final int IOTYPE_USER_IPCAM_FORMATEXTSTORAGE_REQ = 0x380;
    public static final int IOTYPE_USER_IPCAM_FORMATEXTSTORAGE_RESP = 0x381;
    public static final int IOTYPE_USER_IPCAM_GET_TIMEZONE_REQ = 0x3A0;
    public static final int IOTYPE_USER_IPCAM_GET_TIME_ZONE_REQ = IOTYPE_USER_IPCAM_GET_TIMEZONE_REQ;
    public static final int IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP = 0x3A1;

    public static final int AVIOCTRL_RECORD_PLAY_PAUSE = 0;
    public static final int AVIOCTRL_RECORD_PLAY_STOP = 1;
    public static final int AVIOCTRL_RECORD_PLAY_START = 16;

    static byte[] le(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    static int le(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
    }

    /** The 8-byte time of a moment, as the fields of the given zone. */
    static byte[] time(long millis, TimeZone zone) {
        Calendar c = Calendar.getInstance(zone);
        c.setTimeInMillis(millis);
        int year = c.get(Calendar.YEAR);
        return new byte[]{(byte) year, (byte) (year >> 8), (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.DAY_OF_WEEK),
                (byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)};
    }

    /** The moment an 8-byte time names in the given zone. */
    static long time(byte[] b, int off, TimeZone zone) {
        Calendar c = Calendar.getInstance(zone);
        c.clear();
        c.set((b[off] & 0xff) | (b[off + 1] & 0xff) << 8, b[off + 2] - 1, b[off + 3], b[off + 5], b[off + 6], b[off + 7]);
        return c.getTimeInMillis();
    }

    public static class SMsgAVIoctrlDeviceInfoReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlGetAudioOutFormatReq {
        public static byte[] parseContent() {
            return new byte[8];
        }
    }

    public static class SMsgAVIoctrlGetSupportStreamReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlTimeZone {
        public static byte[] parseContent() {
            return new byte[12];
        }
    }

    public static class SMsgAVIoctrlSetStreamCtrlReq {
        public static byte[] parseContent(int channel, byte quality) {
            byte[] b = new byte[8];
            System.arraycopy(le(channel), 0, b, 0, 4);
            b[4] = quality;
            return b;
        }
    }

    public static class SMsgAVIoctrlPlayRecord {
        public static byte[] parseContent(int channel, int command, int param, byte[] time) {
            byte[] b = new byte[24];
            System.arraycopy(le(channel), 0, b, 0, 4);
            System.arraycopy(le(command), 0, b, 4, 4);
            System.arraycopy(le(param), 0, b, 8, 4);
            System.arraycopy(time, 0, b, 12, Math.min(8, time.length));
            return b;
        }
    }

    public static class SMsgAVIoctrlListEventReq {
        /** Start and end are epoch milliseconds, sent as UTC times. */
        public static byte[] parseConent(int channel, long startUtc, long endUtc, byte event, byte status) {
            byte[] b = new byte[24];
            TimeZone utc = TimeZone.getTimeZone("UTC");
            System.arraycopy(le(channel), 0, b, 0, 4);
            System.arraycopy(time(startUtc, utc), 0, b, 4, 8);
            System.arraycopy(time(endUtc, utc), 0, b, 12, 8);
            b[20] = event;
            b[21] = status;
            return b;
        }
    }
}

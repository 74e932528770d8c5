/*
 * Integer codes for message kinds: music-content load failure (0) and success (1), remote and
 * local device events, play-progress change, UDP/TCP receive and TCP connected, each a distinct
 * value from 0 to 7.
 */
package com.lansato.smarthome.model.backmusic.bean;

public class MessageWhat {
    public static final int getMusicContent_fail = 0;
    public static final int getMusicContent_susscess = 1;

    public static final int remoteDeviceAdded = 2;
    public static final int remoteDeviceRemoved = 3;
    public static final int localDeviceAdded = 4;
    public static final int playProgressChange = 5;
    public static final int udpTcpReceive = 6;
    public static final int tcpConnected = 7;
}

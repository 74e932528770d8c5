/*
 * Stand-in for the P2P camera SDK's native media player class (com.p2p.core, not available here):
 * keeps the P2P library version of each device, as reported by the friend-status query.
 */
package com.p2p.core;

import java.util.HashMap;
import java.util.Map;

public class MediaPlayer {

    private static final Map<Integer, Short> VERSIONS = new HashMap<>();

    public static synchronized void setP2PLibVersion(int[] deviceIds, short[] versions, int count) {
        for (int i = 0; i < count && i < deviceIds.length && i < versions.length; i++) {
            VERSIONS.put(deviceIds[i], versions[i]);
        }
    }
}

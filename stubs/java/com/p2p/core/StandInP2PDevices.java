/*
 * Device side of the P2P camera SDK stand-in (com.p2p.core and real cameras are not available
 * here): the 7/8-digit cameras that P2PHandler reaches, each keeping its own state (password,
 * SD card, record type, Wi-Fi networks, record files, picture settings) and answering from it.
 * Cameras are added with add(), or at start-up from the system property "lansato.p2p.cameras"
 * ("id:password,id:password").
 */
package com.p2p.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInP2PDevices {

    private static final Map<String, Device> DEVICES = new ConcurrentHashMap<>();

    static {
        String list = System.getProperty("lansato.p2p.cameras");
        if (list != null) {
            for (String item : list.split(",")) {
                String[] p = item.trim().split(":");
                if (p.length == 2) {
                    add(p[0], p[1]);
                }
            }
        }
    }

    /**
     * Answers the app's LAN search ("shake", UDP port 8899): request int 1 (little-endian), one answer per camera: int 2, then its id in ASCII.
     */
    private static synchronized void listen() {
        if (responder != null) {
            return;
        }
        final java.net.DatagramSocket socket;
        try {
            socket = new java.net.DatagramSocket(8899);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("the LAN search port is taken", e);
        }
        responder = new Thread("p2p-shake-responder") {
            @Override
            public void run() {
                byte[] buf = new byte[64];
                try {
                    while (true) {
                        java.net.DatagramPacket p = new java.net.DatagramPacket(buf, buf.length);
                        socket.receive(p);
                        if (p.getLength() < 4 || buf[0] != 1) {
                            continue;
                        }
                        for (Device d : all()) {
                            byte[] id = d.id.getBytes("US-ASCII");
                            byte[] answer = new byte[4 + id.length];
                            answer[0] = 2;
                            System.arraycopy(id, 0, answer, 4, id.length);
                            socket.send(new java.net.DatagramPacket(answer, answer.length, p.getSocketAddress()));
                        }
                    }
                } catch (java.io.IOException e) {
                    socket.close();
                    responder = null;
                }
            }
        };
        responder.setDaemon(true);
        responder.start();
    }

    private static Thread responder;

    /** Puts a camera on the stand-in network, with two Wi-Fi networks in range and two record files. */
    public static Device add(String id, String password) {
        Device d = new Device(id, P2PHandler.entry(password), "127.0.0." + (10 + DEVICES.size()));
        d.wifi.put("home-wifi", new int[]{2, 80});
        d.wifiPasswords.put("home-wifi", "12345678");
        d.wifi.put("guest", new int[]{0, 40});
        d.recordFiles.add("disc1/20240101120000.av");
        d.recordFiles.add("disc1/20240102120000.av");
        DEVICES.put(id, d);
        listen();
        return d;
    }

    /** Switches all cameras off: a call in progress ends. */
    public static void clear() {
        DEVICES.clear();
        P2PHandler.getInstance().finish();
    }

    public static Device find(String id) {
        return id == null ? null : DEVICES.get(id.trim());
    }

    static List<Device> all() {
        return new ArrayList<>(DEVICES.values());
    }

    public static class Device {
        public final String id;
        /** the password in the SDK's entry form (see P2PHandler.EntryPassword) */
        public volatile String password;
        public final String ip;
        public volatile int sdTotal = 1024;
        public volatile int sdUsed = 300;
        public volatile int recordType = 2;
        public volatile int imageReverse = 0;
        public volatile String currentWifi = "home-wifi";
        /** ssid -> {encryption type, strength} */
        public final Map<String, int[]> wifi = new LinkedHashMap<>();
        public final Map<String, String> wifiPasswords = new ConcurrentHashMap<>();
        public final List<String> recordFiles = new ArrayList<>();

        Device(String id, String password, String ip) {
            this.id = id;
            this.password = password;
            this.ip = ip;
        }

        boolean accepts(String pwd) {
            return password.equals(P2PHandler.entry(pwd));
        }

        /** The camera detects motion: the alarm goes to the logged-in app. */
        public void alarm(int type) {
            P2PHandler.getInstance().raiseAlarm(this, type);
        }
    }
}

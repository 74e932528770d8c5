/*
 * Stand-in for the "WRT" background-music box on the LAN (no such device here).
 * UDP 5101 on 127.0.0.1: answers {"cmd":"getTcpInfo"} with getTcpInfoResp (its id, address, TCP port,
 * version, Wi-Fi). TCP (its own port): reads the app's JSON commands (sent back to back, no delimiter)
 * and the raw bytes of a TF-card upload, keeps the box's state in memory (play list, play state,
 * volume, mode, EQ, source, TF songs, timers and alarms, Wi-Fi), and answers each command that has a
 * reply with a {"cmd":"cmdLength","length":N} header followed by N bytes of JSON.
 * Start: mvn -B -o -q test-compile org.codehaus.mojo:exec-maven-plugin:3.1.0:java -Dexec.classpathScope=test
 *        -Dexec.mainClass=com.lansato.smarthome.stub.music.MusicBoxStub [-Dexec.args="<id> <tcpPort>"]
 */
package com.lansato.smarthome.stub.music;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MusicBoxStub {

    public static final int UDP_PORT = 5101;

    /** A song: shown name and the url (or TF path) the box plays it from; TF songs keep their bytes. */
    public static class Song {
        public final String name;
        public final String url;
        public final byte[] data;

        Song(String name, String url, byte[] data) {
            this.name = name;
            this.url = url;
            this.data = data;
        }
    }

    /** An access point the box can see. */
    public static class Ap {
        final String name, mac, encrypt;
        final int channel, rssi;

        public Ap(String name, String mac, int channel, int rssi, String encrypt) {
            this.name = name;
            this.mac = mac;
            this.channel = channel;
            this.rssi = rssi;
            this.encrypt = encrypt;
        }
    }

    private final String id;
    private final String version = "1.0.0";
    private final InetAddress address = InetAddress.getLoopbackAddress();
    private final int requestedTcpPort;
    private DatagramSocket udp;
    private ServerSocket tcp;
    private final List<Socket> clients = new CopyOnWriteArrayList<Socket>();

    // the box's state
    public final List<Song> playList = new ArrayList<Song>();
    public final List<Song> tfSongs = new ArrayList<Song>();
    public final List<Ap> aps = new ArrayList<Ap>();
    public final Map<Integer, JSONObject> timers = new LinkedHashMap<Integer, JSONObject>();
    public final Map<Integer, JSONObject> alarms = new LinkedHashMap<Integer, JSONObject>();
    public final List<String> received = new CopyOnWriteArrayList<String>();
    public int current, vol = 50, source = 3, mode = 3, bass = 5, treble = 5, balance = 5, playStatus = 2;
    public int sourceOfList;
    public boolean bluetooth;
    public String wifiName, wifiPasswd;
    public int restarts;
    private int nextTimerId = 1;

    public MusicBoxStub(String id, int tcpPort) {
        this.id = id;
        this.requestedTcpPort = tcpPort;
    }

    public static void main(String[] args) throws Exception {
        MusicBoxStub box = new MusicBoxStub(args.length > 0 ? args[0] : "WRT0001", args.length > 1 ? Integer.parseInt(args[1]) : 0);
        box.aps.add(new Ap("HomeWifi", "00:11:22:33:44:55", 6, 80, "WPA2"));
        box.aps.add(new Ap("Guest", "00:11:22:33:44:66", 11, 40, "NONE"));
        box.start();
        System.out.println("music box " + box.id + ": UDP 127.0.0.1:" + UDP_PORT + ", TCP 127.0.0.1:" + box.getTcpPort());
        Thread.currentThread().join();
    }

    public synchronized void start() throws IOException {
        udp = new DatagramSocket(new InetSocketAddress(address, UDP_PORT));
        tcp = new ServerSocket(requestedTcpPort, 5, address);
        thread("box-udp", new Runnable() {
            public void run() {
                udpLoop();
            }
        });
        thread("box-tcp", new Runnable() {
            public void run() {
                acceptLoop();
            }
        });
    }

    public void stop() {
        udp.close();
        try {
            tcp.close();
        } catch (IOException ignored) {
        }
        for (Socket client : clients) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    public int getTcpPort() {
        return tcp.getLocalPort();
    }

    private static void thread(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private void udpLoop() {
        byte[] buf = new byte[1024];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                udp.receive(packet);
                JSONObject request = new JSONObject(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                String cmd = request.getString("cmd");
                received.add(cmd);
                if ("getTcpInfo".equals(cmd)) {
                    JSONObject resp = new JSONObject();
                    synchronized (this) {
                        resp.put("cmd", "getTcpInfoResp").put("id", id).put("ip", address.getHostAddress())
                                .put("port", tcp.getLocalPort()).put("verion", version)
                                .put("wifi_link", wifiName == null ? 0 : 1);
                        if (wifiName != null) {
                            resp.put("wifi_name", wifiName);
                        }
                    }
                    byte[] out = resp.toString().getBytes(StandardCharsets.UTF_8);
                    udp.send(new DatagramPacket(out, out.length, packet.getSocketAddress()));
                } else if ("restart".equals(cmd)) {
                    synchronized (this) {
                        restarts++;
                        playStatus = 2;
                    }
                }
            } catch (IOException | JSONException e) {
                if (!udp.isClosed()) {
                    System.err.println("box udp: " + e);
                }
            }
        }
    }

    private void acceptLoop() {
        while (!tcp.isClosed()) {
            try {
                final Socket socket = tcp.accept();
                clients.add(socket);
                thread("box-client", new Runnable() {
                    public void run() {
                        serve(socket);
                    }
                });
            } catch (IOException e) {
                if (!tcp.isClosed()) {
                    System.err.println("box tcp: " + e);
                }
            }
        }
    }

    /** Splits the byte stream into JSON objects (brace depth outside strings); after a tfSong ctrl 1, takes the announced raw bytes. */
    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            ByteArrayOutputStream object = new ByteArrayOutputStream();
            int depth = 0;
            boolean inString = false, escaped = false;
            int c;
            while ((c = in.read()) != -1) {
                if (depth == 0 && c != '{') {
                    continue;
                }
                object.write(c);
                if (inString) {
                    if (escaped) {
                        escaped = false;
                    } else if (c == '\\') {
                        escaped = true;
                    } else if (c == '"') {
                        inString = false;
                    }
                    continue;
                }
                if (c == '"') {
                    inString = true;
                } else if (c == '{') {
                    depth++;
                } else if (c == '}' && --depth == 0) {
                    String text = new String(object.toByteArray(), StandardCharsets.UTF_8);
                    object.reset();
                    JSONObject request = new JSONObject(text);
                    received.add(request.getString("cmd"));
                    if ("tfSong".equals(request.getString("cmd")) && request.getInt("ctrl") == 1) {
                        receiveUpload(request, in, out);
                    } else {
                        JSONObject reply = handle(request);
                        if (reply != null) {
                            send(out, reply);
                        }
                    }
                }
            }
        } catch (IOException | JSONException e) {
            System.err.println("box client: " + e);
        } finally {
            clients.remove(socket);
        }
    }

    private String uploadName;
    private byte[] uploadData;

    private void receiveUpload(JSONObject request, InputStream in, OutputStream out) throws IOException, JSONException {
        int length = request.getInt("length");
        uploadName = request.getString("name");
        send(out, new JSONObject().put("cmd", "tfSongResp").put("ctrl", 1).put("result", "ok").put("name", uploadName));
        byte[] data = new byte[length];
        int pos = 0;
        while (pos < length) {
            int n = in.read(data, pos, length - pos);
            if (n < 0) {
                throw new IOException("upload cut at " + pos);
            }
            pos += n;
            if (pos == length || n >= 64 * 1024) {
                send(out, new JSONObject().put("cmd", "tfSongResp").put("ctrl", 2).put("result", "ok").put("pos", pos));
            }
        }
        uploadData = data;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized JSONObject handle(JSONObject r) throws JSONException {
        String cmd = r.getString("cmd");
        JSONObject resp = new JSONObject().put("cmd", cmd + "Resp");
        switch (cmd) {
            case "playListGet":
                resp.put("option", r.optInt("option")).put("playList", songs(tfSongs));
                return resp;
            // Only records the list and marks it playing: unlike the box, nothing is fetched from
            // the URLs and no sound is played.
            case "playUrl": {
                playList.clear();
                JSONArray list = r.getJSONArray("playlist");
                for (int i = 0; i < list.length(); i++) {
                    String url = list.getJSONObject(i).getString("url");
                    playList.add(new Song(url.substring(url.lastIndexOf('/') + 1), url, null));
                }
                sourceOfList = r.getInt("source");
                current = 0;
                source = 3;
                playStatus = playList.isEmpty() ? 2 : 1;
                return resp.put("result", "ok");
            }
            case "playCtr":
                playStatus = r.getInt("mode");
                return null;
            case "songCtr":
                if (!playList.isEmpty()) {
                    int step = r.getInt("ctr") == 0xff ? 1 : -1;
                    current = (current + step + playList.size()) % playList.size();
                    playStatus = 1;
                }
                return null;
            case "volSet":
                vol = r.getInt("level");
                return null;
            case "modeSet":
                mode = r.getInt("mode");
                return null;
            case "sourceSet":
                source = r.getInt("source");
                return null;
            case "eqSet":
                bass = r.getInt("bass");
                treble = r.getInt("treble");
                balance = r.getInt("balance");
                return null;
            case "playStateGet":
                return resp.put("vol", vol).put("source", source).put("mode", mode).put("bass", bass)
                        .put("treble", treble).put("balance", balance).put("duration", 0).put("playStatus", playStatus);
            case "bluetooth":
                bluetooth = "on".equals(r.getString("ctrl"));
                return null;
            case "getApList": {
                JSONArray list = new JSONArray();
                for (Ap ap : aps) {
                    list.put(new JSONObject().put("name", ap.name).put("mac", ap.mac).put("channel", ap.channel)
                            .put("rssi", ap.rssi).put("encrypt", ap.encrypt).put("tkip_aes", "AES"));
                }
                return resp.put("ApList", list);
            }
            // Any password is accepted for an SSID in the list, and no connection is tried, so a
            // wrong password still gives "ok" here, unlike a real Wi-Fi join.
            case "joinWifi": {
                String ssid = r.getString("ssid");
                boolean known = false;
                for (Ap ap : aps) {
                    known |= ap.name.equals(ssid);
                }
                if (known) {
                    wifiName = ssid;
                    wifiPasswd = r.getString("passwd");
                }
                return resp.put("ssid", ssid).put("result", known ? "ok" : "fail");
            }
            case "tfSong":
                return tfSong(r, resp);
            // Timers and alarms are only stored and listed here; unlike the box, nothing fires
            // when their time comes.
            case "timer":
            case "alarm":
                return timer(cmd, r, resp);
            case "devInfoGet":
                return resp.put("id", id).put("verion", version).put("wifi_name", wifiName == null ? "" : wifiName);
            // A restart here only counts and stops playback: the TCP connections stay open and the
            // play list, volume, timers and Wi-Fi settings are kept, unlike a box that really
            // restarts.
            case "restart":
                restarts++;
                playStatus = 2;
                return null;
            default: // updateCheck, devInit, zigbeeReport: nothing to report from this box
                return null;
        }
    }

    private JSONObject tfSong(JSONObject r, JSONObject resp) throws JSONException {
        int ctrl = r.getInt("ctrl");
        resp.put("ctrl", ctrl).put("name", r.getString("name"));
        if (ctrl == 3) {
            boolean ok = uploadData != null && r.getString("name").equals(uploadName) && md5(uploadData).equals(r.getString("md5"));
            if (ok) {
                tfSongs.add(new Song(uploadName, "/tf/" + uploadName, uploadData));
            }
            uploadData = null;
            return resp.put("result", ok ? "ok" : "fail");
        }
        if (ctrl == 5) {
            boolean removed = false;
            for (int i = tfSongs.size() - 1; i >= 0; i--) {
                if (tfSongs.get(i).url.equals(r.getString("url"))) {
                    tfSongs.remove(i);
                    removed = true;
                }
            }
            return resp.put("result", removed ? "ok" : "fail");
        }
        return resp.put("result", "fail");
    }

    private JSONObject timer(String cmd, JSONObject r, JSONObject resp) throws JSONException {
        Map<Integer, JSONObject> store = "timer".equals(cmd) ? timers : alarms;
        String ctrl = r.getString("ctrl");
        resp.put("ctrl", ctrl);
        if ("list".equals(ctrl)) {
            JSONArray list = new JSONArray();
            for (JSONObject entry : store.values()) {
                list.put(entry);
            }
            return resp.put("timerList", list);
        }
        if ("del".equals(ctrl)) {
            return resp.put("result", store.remove(r.getInt("timer_id")) != null ? "ok" : "fail");
        }
        int timerId = "update".equals(ctrl) ? r.getInt("timer_id") : nextTimerId++;
        JSONObject info = r.getJSONObject("info");
        JSONObject privateInfo = new JSONObject().put("length", info.toString().length()).put("private_info", info);
        JSONObject entry = new JSONObject();
        if ("timer".equals(cmd)) {
            entry.put("timer_id", timerId).put("timestamp", r.optLong("timestamp")).put("timer_private_info", privateInfo);
        } else {
            int hour = r.optInt("hour"), min = r.optInt("min");
            // an alarm's timestamp: today at its hour:min
            java.util.Calendar at = java.util.Calendar.getInstance();
            at.set(java.util.Calendar.HOUR_OF_DAY, hour);
            at.set(java.util.Calendar.MINUTE, min);
            at.set(java.util.Calendar.SECOND, 0);
            entry.put("alarm_id", timerId).put("hour", hour).put("minute", min).put("week_active", r.optInt("week"))
                    .put("weekly_repeat", 1).put("enable", 1).put("name", "alarm" + timerId)
                    .put("timestamp", at.getTimeInMillis() / 1000).put("alarm_private_info", privateInfo);
        }
        store.put(timerId, entry);
        return resp.put("result", "ok").put("timer_id", timerId);
    }

    private static JSONArray songs(List<Song> list) throws JSONException {
        JSONArray array = new JSONArray();
        for (Song song : list) {
            array.put(new JSONObject().put("name", song.name).put("url", song.url));
        }
        return array;
    }

    /** One reply: the cmdLength header, then the JSON; replies are spaced so that each arrives in its own read. */
    private static void send(OutputStream out, JSONObject reply) throws IOException {
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        byte[] header = ("{\"cmd\":\"cmdLength\",\"length\":" + body.length + "}").getBytes(StandardCharsets.UTF_8);
        synchronized (out) {
            out.write(header);
            out.write(body);
            out.flush();
            try {
                Thread.sleep(30);
            } catch (InterruptedException ignored) {
            }
        }
    }
}

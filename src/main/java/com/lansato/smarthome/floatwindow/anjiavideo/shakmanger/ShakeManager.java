/*
 * One shared instance runs each search on a new background thread. The running flag is set under
 * the instance lock and cleared by that thread when it finishes, which keeps searches to one at a
 * time. For an accepted search the listener gets onStart, then any onNext, then exactly one of
 * onCompleted or onError. All of these are posted to the main looper, so they arrive in that
 * order. A rejected call gets onError at once on the caller's thread instead.
 */
package com.lansato.smarthome.floatwindow.anjiavideo.shakmanger;

import android.os.Handler;
import android.os.Looper;

import com.lansato.smarthome.config.Hosts;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * LAN search for P2P cameras ("shake"): broadcasts a search datagram to UDP port 8899 every half
 * second for the search time and reports each camera that answers through the listener, on the
 * main thread (the callers update their views there). Only one search runs at a time; a second
 * one gets onError.
 * Request: int 1 (little-endian). Answer: int 2, then the camera id in ASCII.
 */
public class ShakeManager {

    public static final int PORT = 8899;
    private static final ShakeManager INSTANCE = new ShakeManager();

    /**
     * In milliseconds. It is read once when a search starts, so a change made during a search
     * affects only the next one.
     */
    private int searchTime = 10000;
    /**
     * volatile because the search thread clears it without holding the lock, and the next caller
     * must see that.
     */
    private volatile boolean running;

    public static ShakeManager getInstance() {
        return INSTANCE;
    }

    public ShakeManager setSearchTime(int searchTime) {
        this.searchTime = searchTime;
        return this;
    }

    public void shaking(final ShakeListener listener) {
        // Checking and setting under one lock stops two callers from both starting a search.
        synchronized (this) {
            if (running) {
                // Called directly rather than posted, and with no onStart before it.
                listener.onError(new IllegalStateException("a search is running"));
                return;
            }
            running = true;
        }
        // Copies the value so that a later setSearchTime cannot change a search that is already
        // running.
        final int time = searchTime;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread("shake") {
            @Override
            public void run() {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart();
                    }
                });
                DatagramSocket socket = null;
                Exception error = null;
                try {
                    socket = new DatagramSocket();
                    socket.setBroadcast(true);
                    // The 500 ms receive timeout brings the loop back to resend and to check the
                    // end time even when no camera answers.
                    socket.setSoTimeout(500);
                    InetAddress to = InetAddress.getByName(Hosts.get("255.255.255.255"));
                    byte[] request = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(1).array();
                    long end = System.currentTimeMillis() + time;
                    // Zero makes the first pass send a request at once; with the default 10000 ms,
                    // about 20 requests go out.
                    long nextSend = 0;
                    // An answer longer than 64 bytes is cut to 64, so an id can be at most 60
                    // characters.
                    byte[] buf = new byte[64];
                    while (System.currentTimeMillis() < end) {
                        if (System.currentTimeMillis() >= nextSend) {
                            socket.send(new DatagramPacket(request, request.length, to, PORT));
                            nextSend = System.currentTimeMillis() + 500;
                        }
                        DatagramPacket answer = new DatagramPacket(buf, buf.length);
                        try {
                            socket.receive(answer);
                        } catch (SocketTimeoutException e) {
                            // A timeout is the normal "nothing heard" case and not an error; the
                            // loop goes on.
                            continue;
                        }
                        // Wraps only the received length, little-endian like the request.
                        ByteBuffer bb = ByteBuffer.wrap(buf, 0, answer.getLength()).order(ByteOrder.LITTLE_ENDIAN);
                        // More than 4 bytes are needed so that at least one id character follows
                        // the type; for example, a 12-byte answer gives an 8-character id. Each
                        // answer is reported, so a camera that answers several broadcasts reaches
                        // onNext several times.
                        if (answer.getLength() > 4 && bb.getInt() == 2) {
                            final LocalDevice device = new LocalDevice(new String(buf, 4, answer.getLength() - 4,
                                    "US-ASCII"), answer.getAddress().getHostAddress());
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onNext(device);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any failure ends the whole search and is reported only after the socket is
                    // closed.
                    error = e;
                } finally {
                    if (socket != null) {
                        socket.close();
                    }
                }
                // Cleared before the final callback is posted, so a listener can start a new
                // search from onCompleted or onError.
                running = false;
                final Exception failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            listener.onError(failure);
                        } else {
                            listener.onCompleted();
                        }
                    }
                });
            }
        }.start();
    }
}

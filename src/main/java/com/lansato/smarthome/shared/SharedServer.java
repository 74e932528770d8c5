/*
 * Serves the shared file to devices that connect over TCP. The thread binds a server socket on the
 * sharing port, accepts clients one after another, and hands each to a SocketThread run on a fixed
 * pool. Unfinished transfers are tracked as Futures, which caps simultaneous transfers at Number.
 * stopServer() interrupts the thread, stops the pool and closes the server socket to end the
 * accept loop.
 */
package com.lansato.smarthome.shared;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 监听创建socket接入
 */

public class SharedServer extends Thread {
    private static final int PORT = 47512;
    private Context context;
    private ServerSocket serverSocket;
    private ExecutorService threadPool;
    /**
     * Twice the processor count, for example 8 on a 4-core device. It sizes both the pool and the
     * transfer cap.
     */
    private final int Number = Runtime.getRuntime().availableProcessors() * 2;
    private ArrayList<Future<Object>> futures = new ArrayList<>(Number);

    private void startServer() {
        threadPool = Executors.newFixedThreadPool(Number);
        // The outer loop binds the server socket, and a failed bind is retried every 5 seconds.
        while (!isInterrupted()) {
            try {
                serverSocket = new ServerSocket(PORT);
            } catch (IOException e) {
                Log.i(getClass().getName(), "ServerSocket的IOException");
                e.printStackTrace();
                try {
                    Thread.sleep(5000);
                    continue;
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                    return;
                }
            }
            while (!isInterrupted()) {
                Socket socket;
                try {
                    socket = serverSocket.accept();
                    Log.i(getClass().getName(), socket.getInetAddress().getHostAddress() + "连接");
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        Thread.sleep(1000);
                        break;
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                        return;
                    }
                }

                // Finished transfers are pruned first, so only running or queued ones count toward
                // the cap.
                for (Iterator<Future<Object>> iterator = futures.iterator(); iterator.hasNext(); ) {
                    Future future1 = iterator.next();
                    if (future1.isDone()) {
                        iterator.remove();
                    }
                }
                // With Number at 8, a ninth client that arrives while eight transfers are
                // unfinished is disconnected at once rather than queued.
                if (futures.size() == Number) {//超出，暂时不允许再次连接
                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                // SocketThread is submitted as a Runnable, so its run() executes on a pool thread
                // instead of starting a thread of its own.
                Future socketThread = threadPool.submit(new SocketThread(context, socket));
                futures.add(socketThread);
            }
        }

    }

    @Override
    public void run() {
        super.run();
        startServer();
    }

    public void stopServer() {
        interrupt();
        futures.clear();
        // shutdownNow interrupts pool workers mid-transfer. threadPool is assigned only once run()
        // begins, so this expects the thread to have started.
        threadPool.shutdownNow();
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

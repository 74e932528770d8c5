/*
 * Discovers devices on the local network for ten seconds. find() starts a thread that collects UDP
 * replies on the reply port, plus a Timer that broadcasts "Hello!!!" to the discovery port every 2
 * seconds. A Handler timeout then stops both and hands the collected list to the listener. Each
 * reply becomes a PhoneInfo holding the reply text as name and the sender's IP. The list is shared
 * between the receiver thread and the timeout, and access is guarded by synchronizing on it.
 */
package com.lansato.smarthome.shared;

import android.os.Handler;

import com.lansato.smarthome.config.Hosts;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 区域内寻找
 */

public class Find {
    private static final int BROADCAST_PORT = 47512;
    private static final int PORT = 47513;
    private DatagramSocket datagramSocket;
    private Thread thread;
    private OnFoundListener onFoundListener;
    private ArrayList<PhoneInfo> phoneInfos = new ArrayList<>();
    private Timer timer;
    private Handler handler;

    public Find(OnFoundListener onFoundListener) {
        this.onFoundListener = onFoundListener;
        // The no-argument Handler binds to the Looper of the thread that builds this object. So
        // the constructor must run on a Looper thread, and the final callback is delivered on that
        // thread.
        handler = new Handler();
    }

    private void perForm() {
        try {
            datagramSocket = new DatagramSocket(PORT);
            byte[] buf = new byte[1024];
            // stopFind closes the socket to unblock receive. With the interrupt already set, the
            // sleep in the catch then throws and perForm returns.
            while (!thread.isInterrupted()) {
                DatagramPacket datagramPacket = new DatagramPacket(buf, 1024);
                // A datagram longer than the 1024-byte buffer is cut to that size, so the stored
                // name holds at most 1024 bytes.
                datagramSocket.receive(datagramPacket);
                //线程不断监听是否有新的消息到达，若是有，则分析解包，获取主机名字和对应IP
                byte[] data = new byte[datagramPacket.getLength()];
                System.arraycopy(datagramPacket.getData(), 0, data, 0, datagramPacket.getLength());
                String msg = new String(data);
                InetAddress address = datagramPacket.getAddress();//对方的IP地址
                PhoneInfo phoneInfo = new PhoneInfo();
                phoneInfo.setName(msg);
                phoneInfo.setIp(address.getHostAddress());
                //添加PHONEINFO容器中
                synchronized (phoneInfos) {
                    if (phoneInfos.size() == 0) {
                        phoneInfos.add(phoneInfo);
                    } else {
                        boolean isthere = false;
                        for (PhoneInfo info : phoneInfos) {
                            if (info.getIp().equalsIgnoreCase(phoneInfo.getIp())) {
                                isthere = true;
                            }
                        }
                        if (!isthere) {
                            phoneInfos.add(phoneInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (datagramSocket != null) {
                datagramSocket.close();
            }
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
                return;
            }
            perForm();
        }
    }

    public void find() {
        thread = new Thread() {
            @Override
            public void run() {
                super.run();
                perForm();
            }
        };
        thread.start();//收数据
        //以2秒一次的频率发送hello
        timer = new Timer();
        // With a 0 ms delay and a 2000 ms period, hellos go out at 0, 2, 4, 6 and 8 seconds before
        // the 10-second cutoff. A sixth may go out at 10 seconds. Each send uses its own
        // short-lived socket, and a failure only skips that tick.
        timer.schedule(new TimerTask() {//发hello
            @Override
            public void run() {
                DatagramSocket datagramSocket = null;
                try {
                    datagramSocket = new DatagramSocket();
                    byte[] hello = "Hello!!!".getBytes();
                    DatagramPacket dp = new DatagramPacket(hello, hello.length, InetAddress.getByName(Hosts.get("255.255.255.255")), BROADCAST_PORT);
                    datagramSocket.send(dp);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    if (datagramSocket != null)
                        datagramSocket.close();
                }
            }
        }, 0, 2000);

        handler.postDelayed(new Runnable() {//关闭服务，10秒后
            @Override
            public void run() {
                // Stopping before the snapshot means no receiver keeps adding entries after the
                // list is handed over.
                stopFind();
                ArrayList<PhoneInfo> found;
                // Copying under the lock gives the listener a list the receiver thread can no
                // longer change.
                synchronized (phoneInfos) {
                    found = new ArrayList<>(phoneInfos);
                }
                onFoundListener.Onfound(found);
            }
        }, 10000);
    }

    private void stopFind() {
        thread.interrupt();
        if (datagramSocket != null) {
            datagramSocket.close();
        }
        timer.cancel();
    }

    public interface OnFoundListener {
        void Onfound(ArrayList<PhoneInfo> phoneInfos);
    }
}

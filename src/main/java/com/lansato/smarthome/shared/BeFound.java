/*
 * Answers local network discovery. receive() starts a background thread that listens for UDP
 * datagrams on the broadcast port. Whenever a datagram reads "Hello!!!" in any letter case, the
 * thread sends this device's manufacturer and model back to the sender's address on the reply
 * port. stopReceive() interrupts that thread and closes its socket, which ends the loop. Find
 * sends the hellos this class answers.
 */
package com.lansato.smarthome.shared;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * 区域内被发现
 */

public class BeFound {
    private static final int BROADCAST_PORT = 47512;
    private static final int PORT = 47513;
    private Context context;
    private String phoneInfo;
    private Thread thread;
    private DatagramSocket datagramSocket;


    public BeFound(Context context) {
        this.context = context;
        phoneInfo = (Build.MANUFACTURER + " " + Build.MODEL);
        Log.i(getClass().getName(), phoneInfo);
    }

    private void perForm() {
        try {
            datagramSocket = new DatagramSocket(BROADCAST_PORT);
            byte[] buf = new byte[1024];
            // The interrupt flag alone cannot wake a blocked receive call. stopReceive also closes
            // the socket so that receive throws.
            while (!thread.isInterrupted()) {
                DatagramPacket datagramPacket = new DatagramPacket(buf, 1024);
                datagramSocket.receive(datagramPacket);
                //线程不断接收broadcast消息，当接收到hello信息时，向来源地址发送自己的主机型号
                byte[] data = new byte[datagramPacket.getLength()];
                // Only the received length is copied, so leftover bytes from a longer earlier
                // datagram in the shared buffer are not decoded.
                System.arraycopy(datagramPacket.getData(), 0, data, 0, datagramPacket.getLength());
                String msg = new String(data);
                InetAddress address = datagramPacket.getAddress();//对方的IP地址
                Log.i("收到广播", msg);
                if (msg.equalsIgnoreCase("Hello!!!")) {//回复本机型号
                    byte[] phoneinfo = phoneInfo.getBytes();
                    datagramSocket.send(new DatagramPacket(phoneinfo, phoneinfo.length, address, PORT));
                }
            }
        } catch (IOException e) {
            // A close from stopReceive lands here. Since the thread is already interrupted, the
            // sleep throws at once and the method returns instead of rebinding. Other I/O failures
            // wait 5 seconds and retry on a fresh socket.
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

    public void receive() {
        thread = new Thread() {
            @Override
            public void run() {
                super.run();
                perForm();
            }
        };
        thread.start();
    }

    /**
     * Must follow receive(), because thread is only assigned there.
     */
    public void stopReceive() {
        thread.interrupt();
        if (datagramSocket != null) {
            datagramSocket.close();
        }
    }
}

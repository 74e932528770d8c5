/*
 * Finds the device by broadcasting a getTcpInfo request from local UDP port 5100 to port 5101. The
 * first reply is handed, as a string, to EventBus and to an optional Handler. Static fields hold
 * the socket and a receiving flag, so only one search runs at a time. closeUdP ends a search,
 * whether it is called after a reply or by a three-second timeout. restart broadcasts a restart
 * command on a short-lived socket.
 */
package com.lansato.smarthome.model.backmusic.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

import com.lansato.smarthome.config.Hosts;
import com.lansato.smarthome.model.backmusic.bean.MessageWhat;

import org.greenrobot.eventbus.EventBus;

public class UDPUtil {

    /**
     * Shared by the search thread and closeUdP. Closing it makes a blocked receive throw, which
     * ends the search thread.
     */
    public static DatagramSocket datagramSocket;

    public static boolean isReceiving = false;

    /**
     * 广播udp消息搜索设备
     */
    public static void searchDevice(final Handler handler){
        // A second call while a search is running returns at once.
        if (isReceiving){
            return;
        }
        isReceiving = true;
        // Without a handler, the timeout is posted to the main looper.
        final Handler timeoutHandler = handler != null ? handler : new Handler(Looper.getMainLooper());
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                closeUdP();
                LogUtil.e("MyTag","3秒内断开接收");
            }
        };
        Thread thread = new Thread(){
            @Override
            public void run(){
                try {
                    LogUtil.e("MyTag","udp searchDevice");
                    // Binding the fixed port 5100 fails while another socket holds it. The
                    // IOException then ends the thread, and the timeout still clears isReceiving.
                    datagramSocket = new DatagramSocket(5100);
                    byte[] getTcpInfoBytes = "{\"cmd\":\"getTcpInfo\"}".getBytes();
                    InetAddress hostAddress = InetAddress.getByName(Hosts.get("255.255.255.255"));
                    DatagramPacket datagramPacket = new DatagramPacket(getTcpInfoBytes, getTcpInfoBytes.length,
                            hostAddress, 5101);
                    datagramSocket.send(datagramPacket);
                    byte[] buff = new byte[1024];
                    DatagramPacket packet=null;
                    while (isReceiving){
                        packet = new DatagramPacket(buff, buff.length);
                        datagramSocket.receive(packet);
                        String jsonStr = new String(packet.getData(), 0, packet.getLength());
                        LogUtil.e("MyTag","udp receiving:"+jsonStr);
                        // The socket is closed after the first reply, so the loop ends after a
                        // single packet.
                        closeUdP();
                        // Cancels the pending timeout so it does not run after the reply.
                        timeoutHandler.removeCallbacks(timeout);
                        if (handler != null) {
                            LogUtil.e("MyTag","handler!=null");
                            Message msg = handler.obtainMessage();
                            msg.what = MessageWhat.udpTcpReceive;
                            msg.obj = jsonStr;
                            // The reply is posted to EventBus even when a handler is also given.
                            EventBus.getDefault().post(jsonStr);
                            handler.sendMessage(msg);
                        }else{
                            LogUtil.e("MyTag","handler==null");
                            EventBus.getDefault().post(jsonStr);
                        }
                    }
                    LogUtil.e("MyTag","udp receive stop");
                } catch (IOException e) {
                    // When the timeout closes the socket, receive throws and the search ends here.
                    LogUtil.e("MyTag","udp receive stop 2:"+e);
                    e.printStackTrace();
                }
            }
        };
        //3秒还没有接收到信息就断开udp接收
        timeoutHandler.postDelayed(timeout, 3 * 1000);
        thread.start();
    }
    public static void closeUdP(){
        LogUtil.e("MyTag","closeUdP");
        if (datagramSocket != null){
            datagramSocket.close();
            datagramSocket = null;
        }
        isReceiving = false;
    }
    public static void restart() {

        try {
            LogUtil.e("MyTag","udp restart");
            // Uses the same port 5100 as the search, so this fails with an IOException while a
            // search is running.
            DatagramSocket socket = new DatagramSocket(5100);
            try {
                byte[] getTcpInfoBytes = "{\"cmd\":\"restart\"}".getBytes();
                InetAddress hostAddress = InetAddress.getByName(Hosts.get("255.255.255.255"));
                DatagramPacket datagramPacket = new DatagramPacket(getTcpInfoBytes, getTcpInfoBytes.length,
                       hostAddress, 5101);
                socket.send(datagramPacket);
            } finally {
                // The socket is closed even when sending throws.
                socket.close();
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
            LogUtil.e("MyTag","发送失败");
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e("MyTag","发送失败");
        }

    }
}

/*
 * Searches the LAN for gateways by sending one prebuilt, encoded FIND_GATEWAY datagram on a timer
 * and listening for encoded replies on the same port. start() launches two workers: a thread that
 * binds the socket and runs the receive loop in init(), and a Timer that sends the request through
 * that socket. When the socket or the packet is missing, or a send fails, the timer task runs
 * stop() then start() to rebuild both. Each reply that decodes and parses goes to the listener. A
 * reply whose id matches the configured gateway also refreshes the stored LAN IP and sets
 * isFinded. The socket, the packet, isFinded and second are shared between the two workers.
 */
package com.lansato.smarthome.netwrok;

import android.content.Context;
import android.util.Log;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.config.Hosts;
import com.lansato.smarthome.datas.normal.FindGatewayDataAck;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.mina.Message;
import com.lansato.smarthome.util.LogUtil;
import com.lansato.smarthome.util.NetWorkHelper;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.XmlManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * UDP 组播查找网关,静默搜索
 */
public class FindGatewayManager {
    /**
     * Singleton created lazily by getManager. The Context given on the first call is kept for
     * every later use.
     */
    public static FindGatewayManager manager;
    private static final int MULTICAST_PORT = 12836;
    /**
     * Not used directly: it is passed through Hosts.get before resolution, so the address actually
     * sent to is whatever that lookup returns.
     */
    private static final String GROUP_IP = "255.255.255.255";
    private InetAddress group;//建立一个实例
    private DatagramPacket packet;//建立一个数据包
    private DatagramSocket datagramSocket;
    private Context context;
    private static final String GATEWAY_ID = "0000000000";
    // 报文加解密密钥
    private static final String XXTEA_PWD = "XXTEA_KEY_PLACEHOLDER";

    /**
     * Static. It goes false after two timer sends in a row with no matching reply between them,
     * and back to true when a reply carries the configured gateway id.
     */
    public static boolean isFinded = true;//是否找到网关，初始为true，连续两次发送广播后仍未收到本网关的回复则改为false
    private Timer sendTimer;
    private Thread thread;

    /**
     * onFindedGatewayListener
     * 每次收到有效pd包后进行回调
     */
    public interface OnFindedGatewayListener {
        void finded(GatewayBean bean);
    }
    /**
     * Runs on the receive thread, not the main thread. It is called for every parsed reply,
     * whether or not the id matches the configured gateway.
     */
    public  OnFindedGatewayListener onFindedGatewayListener;

    public OnFindedGatewayListener getOnFindedGatewayListener() {
        return onFindedGatewayListener;
    }

    public void setOnFindedGatewayListener(OnFindedGatewayListener onFindedGatewayListener) {
        this.onFindedGatewayListener = onFindedGatewayListener;
    }

    /**
     * synchronized so that two concurrent first calls still create only one instance.
     */
    public synchronized static FindGatewayManager getManager(Context context) {
        if (manager == null) {
            manager = new FindGatewayManager(context);
        }

        return manager;
    }

    /**
     * Builds the request once: FIND_GATEWAY command, empty payload, 15-character source and
     * destination addresses, encoded with GATEWAY_ID and XXTEA_PWD. Every timer tick resends this
     * same packet.
     */
    private FindGatewayManager(Context context) {
        this.context = context;
        Message sm = new Message();
        sm.setCommand(CommandConstant.FIND_GATEWAY);
        sm.setDatas(new byte[0]);
        sm.setSourceAddr("000000000000000".getBytes());
        sm.setDestinationAddr("000000000000000".getBytes());
        final byte[] messageBytes = sm.toEncodeBytes(GATEWAY_ID, XXTEA_PWD);
        try {
            group = InetAddress.getByName(Hosts.get(GROUP_IP));
            Log.i("group", group.toString());
            Log.i("data", NumberByteUtil.bytesPrintString(messageBytes));
            packet = new DatagramPacket(messageBytes, messageBytes.length, group, MULTICAST_PORT);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            Log.i("", "初始化广播地址失败");
        }

    }


    public boolean isFinded() {
        return isFinded;
    }

    public void setFinded(boolean isFinded) {
        // Writes the static flag through the instance, so every caller sees the change.
        this.isFinded = isFinded;
    }

    /**
     * True once a send has happened since the last matching reply. It is reset in init when the
     * configured gateway answers.
     */
    private   boolean second = false;
    public void start() {
        // The thread and the timer are each created only when their field is null, so calling
        // start() again while running adds no second worker.
        if (thread == null) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If this check fails, the thread ends without opening a socket.
                        // datagramSocket stays null, so the next timer tick runs stop() and
                        // start() again.
                        if (NetWorkHelper.isWifiDataEnable(context)) {
                            init();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            thread.start();
        }
        if (sendTimer == null) {
            sendTimer = new Timer();
            // The first send comes 3 s after scheduling and then repeats every 10 s, on the
            // Timer's own thread.
            sendTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.i("", "发送广播");
                    try {
                        if(datagramSocket != null) {
                            if(packet != null) {
                                datagramSocket.send(packet);
                                // Trace: send 1 sets second to true; if no matching reply arrives,
                                // send 2 finds second true and sets isFinded to false. A matching
                                // reply between the two sends resets second, so the count starts
                                // over.
                                if(second) {
                                    isFinded = false;
                                }else {
                                    second = true;
                                }
                            }else {
                                // stop() cancels this Timer from inside its own task. Timer.cancel
                                // lets the running task finish, so start() still runs and
                                // schedules a new Timer.
                                stop();
                                start();
                            }
                        }else {
                            stop();
                            start();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        stop();
                        start();
                    }
                }
            }, 3 * 1000, 10 * 1000);
        }
    }

    /**
     * The socket is closed only while the thread field is set. Closing it is what ends a blocked
     * receive() in init, because DatagramSocket.receive does not react to interrupt; the resulting
     * IOException ends the loop.
     */
    public void stop() {
        if (thread != null) {
            if(datagramSocket != null) {
                datagramSocket.close();
            }
            thread.interrupt();
            thread = null;
        }
        if (sendTimer != null) {
            sendTimer.cancel();
            sendTimer = null;
        }
    }

    /**
     * Blocks until the socket fails or is closed, so it must run on the worker thread that start()
     * creates, never on the caller's thread.
     */
    public void init() {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket(MULTICAST_PORT);
            // Published in the field so the timer task can send through this socket and stop() can
            // close it.
            datagramSocket = socket;
            // One buffer is reused for every receive, and any datagram longer than 256 bytes is
            // cut to this size.
            byte[] data = new byte[256];
            DatagramPacket datagramPacket2 = new DatagramPacket(data, data.length);//实例化一个数据包
            while (!thread.isInterrupted()) {
                socket.receive(datagramPacket2);
                String ip = datagramPacket2.getAddress().getHostAddress();
                int length = datagramPacket2.getLength();
                // Copies only the bytes of this datagram, so leftovers from an earlier, longer
                // reply in the shared buffer are not parsed.
                byte[] resultBytes = new byte[length];
                System.arraycopy(datagramPacket2.getData(), 0, resultBytes, 0, length);
                LogUtil.e(FindGatewayManager.class,"full data : " + NumberByteUtil.bytesPrintString(resultBytes));
                // A null result means the bytes could not be decoded with GATEWAY_ID and
                // XXTEA_PWD, and the reply is only logged.
                com.lansato.smarthome.mina.Message message = com.lansato.smarthome.mina.Message.parseEncoded(resultBytes, GATEWAY_ID, XXTEA_PWD);
                if (message != null) {
                    if (NumberByteUtil.compare(message.getCommand(), CommandConstant.FIND_GATEWAY_REPLY)) {
                        LogUtil.e(FindGatewayManager.class,"data : " + NumberByteUtil.bytesPrintString(message.getDatas()));
                        LogUtil.e(FindGatewayManager.class,"data length: " + message.getDatas().length);

                        FindGatewayDataAck ack = new FindGatewayDataAck();
                        if (ack.parse(message.getDatas())) {
                            byte[] idBytes = ack.getId();
                            byte[] modelBytes = ack.getModel();
                            byte[] uudiBytes = ack.getUuid();
                            LogUtil.e(FindGatewayManager.class, "ip: " + ip + ",id: " + new String(idBytes)+",id.length() "+new String(idBytes).length());
                            if(MyApp.getConnectArguments() != null && idBytes != null)  {
                                String localId = new String(idBytes);
                                // Only the first 10 characters of the reply id are compared,
                                // ignoring case, with the configured gateway id. An id shorter
                                // than 10 characters never matches.
                                if(localId.length() >= 10 && MyApp.getConnectArguments().getGatewayid().equalsIgnoreCase(localId.substring(0,10))) {
                                    second = false;
                                    isFinded = true;
                                    // The connect arguments, the home configuration and its XML
                                    // file are rewritten only when the IP has changed, not on
                                    // every 10 s reply.
                                    if(!MyApp.getConnectArguments().getLocalIP().equalsIgnoreCase(ip)) {
                                        MyApp.getConnectArguments().setLocalIP(ip); // 局域网ip
                                        MyApp.getHomeconfigure().getConnection().getLocal().setIp(ip);
                                        XmlManager xmlManager = MyApp.getXmlManager();
                                        try {
                                            // If the write fails, the exception is printed and
                                            // ignored, and the new IP stays in memory.
                                            xmlManager.updateXml(context, MyApp.getHomeconfigureFilePath(context), MyApp.getHomeconfigure());//获取搜索设备时初始化homeconfigure
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            if (onFindedGatewayListener != null) {
                                GatewayBean bean = new GatewayBean();
                                bean.setIp(ip);
                                bean.setId(new String(idBytes));
                                // A missing uuid becomes an empty string, so the bean never
                                // carries null here.
                                if (uudiBytes == null) {
                                    bean.setUuid("");
                                } else {
                                    bean.setUuid(new String(uudiBytes));
                                }
                                LogUtil.e(FindGatewayManager.class,"ssssss ip: " + ip + ",id: " + bean.getId()+",uuid: "+bean.getUuid());
                                if(modelBytes == null) {
                                    bean.setModel("");
                                }else {
                                    String modelStr = new String(modelBytes);
                                    // The model text is split on dots, and the second part is kept
                                    // only when there are at least three parts. For example,
                                    // "a.b.c" gives "b", while "a.b" gives "".
                                    String[] modelSplits = modelStr.split("\\.");
                                    if(modelSplits.length >= 3) {
                                        bean.setModel(modelSplits[1]);
                                    }else {
                                        bean.setModel("");
                                    }
                                }
                                LogUtil.e(FindGatewayManager.class,"ip: " + ip + ",id: " + bean.getId()+",uuid: "+bean.getUuid());
                                try {
                                    // Exceptions thrown by the listener are caught so that one
                                    // failing callback does not end the receive loop.
                                    onFindedGatewayListener.finded(bean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }else {
                            LogUtil.e(FindGatewayManager.class,"解析网关数据错误");
                        }


                    } else {
                        LogUtil.e(FindGatewayManager.class,"组播数据指令未知 command: " + NumberByteUtil.bytes2string(message.getCommand()));
                    }
                } else {
                    LogUtil.e(FindGatewayManager.class,"组播数据错误");
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
            // The field is cleared only if it still refers to this socket, so a socket opened by a
            // newer init() after a restart is left in place.
            if (datagramSocket == socket) {
                datagramSocket = null;
            }
            LogUtil.e(FindGatewayManager.class,"组播IOException");
        }

    }


}

/*
 * Finds a gateway on the local network over UDP broadcast on port 40001 and keeps the stored local
 * IP of the configured gateway current. A single shared instance holds one listening socket, which
 * init opens on the background thread that start launches. init decodes each received datagram as
 * a Message, and on a find-gateway reply whose id matches the configured gateway it sets isFinded
 * and saves a changed sender IP. send builds and broadcasts a packet; start also resends the last
 * built packet and restarts the listener if it has died, while stop closes the socket and ends the
 * loop.
 */
package com.lansato.smarthome.netwrok;

import android.content.Context;
import android.util.Log;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.config.Hosts;
import com.lansato.smarthome.datas.normal.FindGatewayDataAck;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.mina.Message;
import com.lansato.smarthome.util.NetWorkHelper;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.XmlManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * 发送udp广播，寻找网关事件
 */
public class ViceGatewaySend {
    /**
     * Passed through Hosts.get before each send; the same port is used for both listening and
     * sending.
     */
    private final static String GROUP_IP = "255.255.255.255"; // udp组播ip地址
    private final static int MULTICAST_PORT = 40001; // 网关组播端口号
    private static final String GATEWAY_ID = "0000000000";
    // 解析网关应答所用的密钥
    private static final String GATEWAY_KEY = "GATEWAY_KEY_PLACEHOLDER";
    public static ViceGatewaySend manager;
    private InetAddress group;
    private DatagramSocket datagramSocket;
    /**
     * Holds the last packet built by send, which start's resend thread reuses, so start called
     * before any send only launches the listener.
     */
    private DatagramPacket packet;
    private Thread thread;    //发现网关线程
    /**
     * Starts true; stop clears it, and only a matching reply in init sets it again.
     */
    private boolean isFinded = true;
    private Context context;

    private ViceGatewaySend() {
    }

    private ViceGatewaySend(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so concurrent first calls create one instance; only the first caller's context
     * is kept, and later contexts are ignored.
     */
    public static synchronized ViceGatewaySend getManager(Context context) {
        if (manager == null) {
            manager = new ViceGatewaySend(context);
        }
        return manager;
    }

    public boolean isFinded() {
        return isFinded;
    }

    public void setFinded(boolean finded) {
        isFinded = finded;
    }

    /**
     * 发送广播
     *
     * @param command 命令
     * @param datas   命令数据体
     */
    public void send(byte[] command, byte[] datas) {
        final Message message = new Message();
        message.setCommand(command);
        message.setDatas(datas);
        message.setSourceAddr("000000000000000".getBytes());
        message.setDestinationAddr("000000000000000".getBytes());
        // Encoded with GATEWAY_ID and a null key argument, whereas replies are decoded with
        // GATEWAY_KEY.
        byte[] encoded = message.toEncodeBytes(GATEWAY_ID, null);
        try {
            final DatagramSocket listener = datagramSocket;
            // Reusing the open listening socket avoids binding port 40001 a second time while init
            // holds it; shared tells the send thread whether it owns the socket.
            final boolean shared = null != listener && !listener.isClosed();
            final DatagramSocket sendSocket = shared ? listener : new DatagramSocket(MULTICAST_PORT);
            // A resolve failure is caught below, before any thread starts, so nothing is sent.
            group = InetAddress.getByName(Hosts.get(GROUP_IP));
            packet = new DatagramPacket(encoded, encoded.length, group,
                    MULTICAST_PORT);
            // The send runs on its own thread because Android forbids network I/O on the main
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.i("", "发送广播");
                    try {
                        if (null != sendSocket && null != packet) {
                            sendSocket.send(packet);
                        }
                        // Only a temporary socket is closed, because closing the shared one would
                        // end the receive loop in init.
                        if (null != sendSocket && !shared)
                            sendSocket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (UnknownHostException e1) {
            e1.printStackTrace();
            Log.i("", "初始化广播地址失败");
        } catch (SocketException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * 启动搜索网关线程
     */
    public void start() {
        // Only one listener thread exists at a time; later calls leave it running and just resend.
        if (thread == null) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Without Wi-Fi the thread ends at once without opening a socket.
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
        // This runs right away, so init may not have bound yet; with datagramSocket still null and
        // the listener alive, nothing is sent this time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i("", "发送广播");
                try {
                    if (null != datagramSocket && null != packet) {
                        datagramSocket.send(packet);
                    } else if (null != packet && (thread == null || !thread.isAlive())) {
                        stop();
                        start();
                    }
                } catch (IOException e) {
                    // A send error, such as on a closed socket, also triggers a restart.
                    e.printStackTrace();
                    stop();
                    start();
                }
            }
        }).start();
    }

    /**
     * 停止搜索网关线程
     */
    public void stop() {
        // Closing the socket makes the blocked receive in init throw and leave the loop, which the
        // interrupt alone does not do for a DatagramSocket.
        if (thread != null) {
            if (datagramSocket != null)
                datagramSocket.close();
            thread.interrupt();
            thread = null;
        }
        isFinded = false;
    }

    /**
     * 搜索网关线程初始化
     */
    public void init() {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket(MULTICAST_PORT);
            datagramSocket = socket;
            // Datagrams longer than 256 bytes are truncated by receive.
            byte[] buffer = new byte[256];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            while (!thread.isInterrupted()) {
                socket.receive(packet);
                String ip = packet.getAddress().getHostAddress();
                // Only the received length is copied, because the buffer is reused and may hold
                // bytes from a longer earlier datagram.
                int length = packet.getLength();
                byte[] data = new byte[length];
                System.arraycopy(packet.getData(), 0, data, 0, data.length);
                Message msg = Message.parseEncoded(data, GATEWAY_ID, GATEWAY_KEY);
                if (msg == null) {
                    Log.i("", "组播数据错误");
                    continue;
                } else if (NumberByteUtil.compare(msg.getCommand(),
                        CommandConstant.FIND_GATEWAY_REPLY)) {// 找到网关
                    FindGatewayDataAck ack = new FindGatewayDataAck();
                    if (ack.parse(msg.getDatas())) {
                        ack.getIp();
                        byte[] id = ack.getId();
                        // The id bytes become a string in the default charset and are matched
                        // case-insensitively; replies from other gateways are only logged.
                        String deviceId2 = new String(id);
                        Log.i("收到广播:","ip:"+ip+" id:"+deviceId2);
                        if(MyApp.getConnectArguments()!=null&&
                                MyApp.getConnectArguments().getGatewayid().equalsIgnoreCase(deviceId2)){
                            isFinded = true;
                            if(!MyApp.getConnectArguments().getLocalIP().equalsIgnoreCase(ip)){//ip改变了要保存到xml
                                MyApp.getConnectArguments().setLocalIP(ip);
                                MyApp.getHomeconfigure().getConnection().getLocal().setIp(ip);
                                XmlManager manager = MyApp.getXmlManager();
                                try {
                                    manager.updateXml(context, MyApp.getHomeconfigureFilePath(context),
                                            MyApp.getHomeconfigure());
                                } catch (IllegalArgumentException
                                        | IllegalStateException | IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            // The field is cleared only if it still holds this socket, so a socket set by a newer
            // init is kept.
            if (datagramSocket == socket) {
                datagramSocket = null;
            }
            Log.i("", "组播IOException");
        }
    }
}

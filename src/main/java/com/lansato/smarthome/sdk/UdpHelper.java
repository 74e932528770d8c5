/*
 * Runs a UDP receiver on the loopback address and passes every datagram to a ParseProtocolThread,
 * which hands parsed packets to an ExecCmdThread. The constructor starts both helper threads,
 * before run begins. sendUDP is the outgoing side and sends to a different loopback port.
 * stopThread shuts down all three threads.
 */
package com.lansato.smarthome.sdk;

import android.content.Context;
import android.util.Log;

import com.lansato.smarthome.util.LogUtil;
import com.lansato.smarthome.util.NumberByteUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

/**
 * UDP服务类
 */
public class UdpHelper extends Thread {
	private static final String TAG = "UdpHelp---";
	private ParseProtocolThread parseProtocolThread ;
	private ExecCmdThread execCmdThread ;
	private Context context;
	/**
	 * Destination port for sendUDP; the receiver binds to port instead.
	 */
	private static final int nativePort = 20192;

	private static final int port = 20194;
	private DatagramSocket datagramSocket;
	
	public UdpHelper(Context context) {
		this.context = context;
		execCmdThread = new ExecCmdThread(context);
		execCmdThread.start();
		parseProtocolThread = new ParseProtocolThread(execCmdThread);
		parseProtocolThread.start();
	}

	/**
	 * 运行udpserver， ----》接收包信息
	 */
	@Override
	public void run() {
		super.run();
		
		// The outer loop rebinds the socket. A failed bind retries every 5 seconds; a receive
		// error closes the socket and binds again unless the thread was interrupted.
		while (!currentThread().isInterrupted()) {
			//1.创建UDP服务端 ---并且绑定端口
			try { 
				datagramSocket = new DatagramSocket(new InetSocketAddress("127.0.0.1", port));//数据接收发送
			} catch (SocketException e) {
				Log.i(TAG, "UDP绑定端口出错");
				try {
					Thread.sleep(5000L);
				} catch (InterruptedException e1) {
					Log.i(TAG, "UDP结束线程");
					stopThread();
					break;
				}
				continue;//继续检测
			}
			//2.准备容器 封装收到的数据
			byte[] data = new byte[3072];
			//3.封装成包
			DatagramPacket datagramPacket = new DatagramPacket(data,data.length);
			//4.接收客户端发送的数据
			while(!currentThread().isInterrupted()){
				try {
					datagramSocket.receive(datagramPacket);//阻塞，等待接收数据
					int packetLen = datagramPacket.getLength();
					byte[] bytes = new byte[packetLen];
					System.arraycopy(datagramPacket.getData(), 0, bytes, 0, packetLen);
					LogUtil.e(UdpHelper.class, "真实接收udp 端口"+port+" 接收到数据长度："+datagramPacket.getLength()+",data数据:"+NumberByteUtil.bytes2string(bytes));
					parseProtocolThread.addDatas(bytes);
				} catch (IOException e) {
					closeSocket();
					break;
				}
			}
		}
	
	}
	/**
	 * 关闭 socket
	 */
	private void closeSocket() {
		if(datagramSocket!=null){
			datagramSocket.close();
		}
	}
	/**
	 * 中断线程
	 */
	public void stopThread() {
		// Closing the socket makes a blocked receive throw, which ends the inner loop. The helper
		// threads are interrupted and then sent MyNotify.
		interrupt();
		closeSocket();
		if(parseProtocolThread!=null){
			parseProtocolThread.interrupt();
			parseProtocolThread.MyNotify();
		}
		if(execCmdThread!=null){
			execCmdThread.interrupt();
			//执行线程可能处于中断状态
			execCmdThread.MyNotify();
		}
	}
	public static void sendUDP(byte[] sendData) throws IOException  {
		LogUtil.e(CmdHelper.class, "Login-->wrtsip sendUDP");
		// Each call opens its own socket on an ephemeral port and closes it after sending. An
		// IOException from the lookup or the send reaches the caller.
		DatagramSocket dSocket = new DatagramSocket();
		InetAddress serverIP = InetAddress.getByName("127.0.0.1");
		// 创建发送数据报，包含发送的数据信息
		DatagramPacket packet = new DatagramPacket(sendData, sendData.length, serverIP, nativePort);
		// 通过socket对象发送数据
		dSocket.send(packet);
		// 关闭资源
		dSocket.close(); 

	}



}

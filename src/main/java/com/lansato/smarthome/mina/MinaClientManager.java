/*
 * A process-wide singleton that owns one MINA NIO connector and the current session. The filter
 * chain decodes frames first, runs the heartbeat after that, and then hands events to a handler
 * that rebroadcasts them. connect checks the network and runs the blocking connect on a 3-thread
 * pool. send queues writes on a single thread, so they go out in call order. Outcomes are reported
 * only through broadcasts. destroy tears everything down and clears the singleton, so the next
 * getManager builds a fresh instance.
 */
package com.lansato.smarthome.mina;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansato.smarthome.mina.filter.ClientMessageCodecFactory;
import com.lansato.smarthome.util.NetWorkHelper;

import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.transport.socket.SocketConnector;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class MinaClientManager {

	/** 连接建立 */
	public static final String ACTION_CONNECTION_SUCCESS = "com.lansato.smarthome.clien.CONNECTION_SUCCESS";
	/** 连接关闭 */
	public static final String ACTION_CONNECTION_CLOSED = "com.lansato.smarthome.clien.CONNECTION_CLOSED";
	/** 发生异常 */
	public static final String ACTION_UNCAUGHT_EXCEPTION = "com.lansato.smarthome.clien.UNCAUGHT_EXCEPTION";
	/** 网络状态变化 */
	public static final String ACTION_NETWORK_CHANGED = "android.net.conn.CONNECTIVITY_CHANGE";	
	/** 连接失败 */
	public static final String ACTION_CONNECTION_FAILED = "com.lansato.smarthome.clien.CONNECTION_FAILED";
	/** 消息发送失败 */
	public static final String ACTION_SENT_FAILED = "com.lansato.smarthome.clien.SENT_FAILED";
	/** 消息发送成功 */
	public static final String ACTION_SENT_SUCCESS = "com.lansato.smarthome.clien.SENT_SUCCESS";
	/** 接收到消息 */
	public static final String ACTION_MESSAGE_RECEIVED = "com.lansato.smarthome.clien.MESSAGE_RECEIVED";

	/**
	 * Its "data" extra carries the boolean from deliverIsConnected.
	 */
	public static final String ACTION_CONNECTION_STATUS = "com.lansato.smarthome.clien.CONNECTION_STATUS";

	/**
	 * Shared by all callers until destroy sets it back to null.
	 */
	public static MinaClientManager minaClientManager;

	private ConnectFuture future;
	private IoSession session;
	private SocketConnector connector;
	private Context context;
	private ExecutorService executor;
	private ExecutorService sendExecutor;

	/* 设置应用程序与服务器连接的空闲时间 */
	private static final int IDEL_TIMEOUT = 30;

	/* 设置客户端发送心跳频率 */
	private static final int HEARTBEAT_RATE = 10;

	/**
	 * Synchronized so that concurrent first calls create only one instance. Only the first
	 * caller's Context is kept.
	 */
	public synchronized static MinaClientManager getManager(Context mcontext) {

		if (minaClientManager == null) {
			minaClientManager = new MinaClientManager(mcontext);
		}
		return minaClientManager;
	}

	private MinaClientManager(Context mcontext) {

		context = mcontext;
		/* 生成一个线程池 */
		executor = Executors.newFixedThreadPool(3);
		/* 消息按调用顺序逐条发送 */
		sendExecutor = Executors.newSingleThreadExecutor();
		/* 建立连接对象 */
		connector = new NioSocketConnector();
		/* 设置超时 */
		connector.setConnectTimeoutMillis(5000);
		/* 设置过滤器 */
		DefaultIoFilterChainBuilder filterChain = connector.getFilterChain();
		/* 设置编码过滤器 */
		filterChain.addLast("codec", new ProtocolCodecFilter(new ClientMessageCodecFactory()));
		// 设置心跳过滤器
		filterChain.addLast("keeplive", new KeepAliveFilter(
				new KeepAliveMessageFactoryImpl(), IdleStatus.READER_IDLE,
				KeepAliveRequestTimeoutHandler.CLOSE, 1000 * 15,
				IDEL_TIMEOUT));
		/* 设置事件处理器 */
		connector.setHandler(new MinaClientMessageHandlerAdapter(context));
	}

	/**
	 * 用来连接远程服务
	 * 
	 * @param serverHost
	 *            :远程服务器的IP
	 * @param serverPort
	 *            :远程服务器的端口
	 */
	public void connect(final String serverHost, final int serverPort) {
		Log.i("", "connect");
		try {
			
			// With no usable network, no connection is attempted: CONNECTION_FAILED is broadcast
			// carrying a NetWorkDisableException.
			if(!NetWorkHelper.isWifiDataEnable(context))
			{
				Intent intent = new Intent();
				intent.setAction(ACTION_CONNECTION_FAILED);
				
				intent.putExtra("exception", new NetWorkDisableException());
				context.sendBroadcast(intent);
				return;
			}
			
		} catch (Exception e) {
			// If the network check itself throws, the method returns without any broadcast.
			e.printStackTrace();
			return;
		}
		
		// Returns immediately. Success arrives later from the handler as CONNECTION_SUCCESS, and
		// failure as CONNECTION_FAILED.
		executor.submit(new Runnable() {
			@Override
			public void run() {
				syncConnection(serverHost, serverPort);
			}
		});
	}

	/**
	 * 同步连接远程服务
	 * 
	 * @param serverHost
	 * @param serverPort
	 */
	synchronized private void syncConnection(String serverHost, int serverPort) {
		try {
			if (isConnected())
				return;
			Log.i("连接服务器", serverHost + " : " + serverPort);
			future = connector.connect(new InetSocketAddress(serverHost,
					serverPort));
			// Blocks for up to the 5000 ms connect timeout. On failure, getSession throws, which
			// lands in the catch below.
			future.awaitUninterruptibly();
			this.session = future.getSession();

		} catch (Exception e) {
			e.printStackTrace();

			Intent intent = new Intent();
			intent.setAction(ACTION_CONNECTION_FAILED);
			intent.putExtra("exception", e);
			context.sendBroadcast(intent);
		}
	}
	
	/**
	 * 设置会话属性
	 * 
	 * @param key
	 * @param value
	 */
	public void setAttribute(Object key, Object value) {
		session.setAttribute(key, value);
	}

	/**
	 * 消息发送
	 * 
	 * @param message
	 */
	public void send(final Message message) {
		// A single thread sends each message only after the previous write finished or timed out.
		sendExecutor.execute(new Runnable() {

			@Override
			public void run() {
				if (null != session && session.isConnected()) {
					WriteFuture future = session.write(message);
					// Waits up to 5 seconds. Only failures are broadcast here. Success comes from
					// the handler's messageSent.
					future.awaitUninterruptibly(5, TimeUnit.SECONDS);
					if (!future.isWritten()) {
						Intent intent = new Intent();
						intent.setAction(ACTION_SENT_FAILED);
						intent.putExtra("exception",
								new WriteToClosedSessionException());
						intent.putExtra("data", message);
						context.sendBroadcast(intent);
					}
				} else {

					// Reached when there is no session yet or it has disconnected. The message is
					// returned in "data" so the caller can resend it.
					Intent intent = new Intent();
					intent.setAction(ACTION_SENT_FAILED);
					intent.putExtra("exception", new SessionDisableException());
					intent.putExtra("data", message);
					context.sendBroadcast(intent);
				}

			}
		});
	}

	/**
	 * 连接销毁
	 */
	public void destroy() {

		if (null != session)
			session.close(false);
		if (null != connector && !connector.isDisposed()) {
			connector.dispose();
		}
		// shutdownNow interrupts running tasks and drops queued sends, and no failure broadcast is
		// sent for them.
		executor.shutdownNow();
		sendExecutor.shutdownNow();
		// Clearing the singleton makes the next getManager build a new connector and new
		// executors.
		minaClientManager = null;
	}

	/**
	 * Closes only the session and keeps the connector and executors, so connect can be called
	 * again.
	 */
	public void closeSession() {
		if (null != session)
			session.close(false);
	}
	
	public void deliverIsConnected()
	{
		Intent intent = new Intent();
		intent.setAction(ACTION_CONNECTION_STATUS);
		intent.putExtra("data", isConnected());
		context.sendBroadcast(intent);
	}

	/** 连接状态 */
	public boolean isConnected() {

		// False before any connect, and also after destroy on the old instance.
		if (null == session || connector == null)
			return false;
		else
			return session.isConnected();
	}

	public SocketConnector getConnector() {
		
		return connector;
	}

	public IoSession getSession() {
		return session;
	}
}

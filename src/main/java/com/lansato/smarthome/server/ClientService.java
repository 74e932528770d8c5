/*
 * Runs as a started Android service that drives the local network client. Callers send it intents
 * whose SERVICE_ACTION extra selects connect, send, disconnect, destroy or a connection-status
 * query, and each is forwarded to the MinaClientManager obtained in onCreate. onCreate also
 * registers one receiver for connectivity changes and for the client's message, send, connection
 * and error broadcasts, and onDestroy unregisters it.
 */
package com.lansato.smarthome.server;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.lansato.smarthome.mina.Message;
import com.lansato.smarthome.mina.MinaClientEnventListenerReceiver;
import com.lansato.smarthome.mina.MinaClientManager;
import com.lansato.smarthome.mina.MinaClientServiceHelper;

public class ClientService extends Service {
	private MinaClientManager minaClientManager;
	private MinaClientEnventListenerReceiver minaClientEnventListenerReceiver;

	public ClientService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is controlled only through start intents.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("", "本地网络服务");
		minaClientEnventListenerReceiver = new MinaClientEnventListenerReceiver();
		registerReceiver(minaClientEnventListenerReceiver, new IntentFilter(
				"android.net.conn.CONNECTIVITY_CHANGE"));
		registerReceiver(
				minaClientEnventListenerReceiver,
				new IntentFilter("com.lansato.smarthome.clien.MESSAGE_RECEIVED"));
		registerReceiver(
				minaClientEnventListenerReceiver,
				new IntentFilter(
						"com.lansato.smarthome.clien.SENT_FAILED"));
		registerReceiver(
				minaClientEnventListenerReceiver,
				new IntentFilter(
						"com.lansato.smarthome.clien.SENT_SUCCESS"));
		registerReceiver(
				minaClientEnventListenerReceiver,
				new IntentFilter(
						"com.lansato.smarthome.clien.CONNECTION_CLOSED"));
		registerReceiver(
				minaClientEnventListenerReceiver,
				new IntentFilter(
						"com.lansato.smarthome.clien.CONNECTION_FAILED"));
		registerReceiver(
				minaClientEnventListenerReceiver,
				new IntentFilter(
						"com.lansato.smarthome.clien.CONNECTION_SUCCESS"));

		registerReceiver(
				minaClientEnventListenerReceiver,
				new IntentFilter(
						"com.lansato.smarthome.clien.UNCAUGHT_EXCEPTION"));

		registerReceiver(
				minaClientEnventListenerReceiver,
				new IntentFilter(
						"com.lansato.smarthome.clien.CONNECTION_STATUS"));
		// Obtained after the receivers are registered and used by every command in onStartCommand,
		// which the Service lifecycle always calls after onCreate.
		minaClientManager = MinaClientManager
				.getManager(getApplicationContext());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent carries no action, so it falls through to the default handling.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		String action = intent
				.getStringExtra(MinaClientServiceHelper.SERVICE_ACTION);
		if (MinaClientServiceHelper.SERVICE_ACTION_CONNECTION.equals(action)) {
			Log.i("ClientService", "启动连接");
			String ip = intent.getStringExtra(MinaClientServiceHelper.KEY_IP);
			// Port falls back to 57220 when the caller supplies none; a missing IP is passed on as
			// null.
			int port = intent.getIntExtra(MinaClientServiceHelper.KEY_PORT,
					57220);
			minaClientManager.connect(ip, port);
		}
		if (MinaClientServiceHelper.SERVICE_ACTION_SEND.equals(action)) {
			Message message = (Message) intent
					.getSerializableExtra(MinaClientServiceHelper.KEY_SEND_DATA);
			minaClientManager.send(message);
		}
		if (MinaClientServiceHelper.SERVICE_ACTION_DISCONNECTION.equals(action)) {
			minaClientManager.closeSession();
		}
		// Destroy tears the manager down and then stops this service, which leads to onDestroy and
		// the receiver unregistration.
		if (MinaClientServiceHelper.SERVICE_ACTION_DESTORY.equals(action)) {
			minaClientManager.destroy();
			ClientService.this.stopSelf();
		}
		if (MinaClientServiceHelper.SERVICE_ACTION_CONNECTION_STATUS
				.equals(action)) {
			minaClientManager.deliverIsConnected();
		}
		// START_REDELIVER_INTENT asks the system to restart the service after its process is
		// killed and hand it the last intent again, so an interrupted command is delivered once
		// more.
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(minaClientEnventListenerReceiver);
		Log.i("", "停止本地网络服务");
	}
}

package com.lansato.smarthome.mina;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.config.Hosts;
import com.lansato.smarthome.datas.normal.GetSecretKeyAck;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.mina.filter.ClientMessageDecoder;
import com.lansato.smarthome.netwrok.FindGatewayManager;
import com.lansato.smarthome.server.ClientService;
import com.lansato.smarthome.stub.gateway.StandInGateway;
import com.lansato.smarthome.util.Session;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the app's gateway path under Robolectric against the stand-in gateway on loopback: the
 * services the app starts are started, and the broadcasts posted from the network threads are
 * delivered, while a test waits (at most a few seconds) for what it expects.
 */
public class GatewayTestSupport {

	/** A listener registered with MinaClientListenerManager, recording what reaches it. */
	public static class Recorder extends OnMinaClientListenerImpl {
		public final List<Object> messages = new ArrayList<Object>();
		public boolean connected;

		@Override
		public void onConnectionSucceed() {
			connected = true;
		}

		@Override
		public void onMessageReceived(Object message) {
			messages.add(message);
		}

		@SuppressWarnings("unchecked")
		public <T> T last(Class<T> type) {
			for (int i = messages.size() - 1; i >= 0; i--) {
				if (type.isInstance(messages.get(i))) {
					return (T) messages.get(i);
				}
			}
			return null;
		}
	}

	private final Context app;
	private ServiceController<ClientService> clientService;
	public StandInGateway gateway;
	public final Recorder recorder = new Recorder();
	private String homePath;

	public GatewayTestSupport(Context app) {
		this.app = app;
		System.setProperty(Hosts.PROPERTY, "127.0.0.1");
		// As on a device, starting a screen the manifest does not declare fails.
		shadowOf((android.app.Application) app).checkActivities(true);
		// As in a freshly started app, no screen has handed anything over yet (a scene timer
		// screen would take a "switch" left by another test for a button timer).
		Session.getSession().clear();
	}

	/** Starts the stand-in gateway (discovery replies every 200 ms). */
	public StandInGateway startGateway() throws Exception {
		gateway = new StandInGateway(new File(StandInGateway.DEFAULT_FILE), "127.0.0.1", 200);
		gateway.start();
		return gateway;
	}

	/** Saves a new home for the stand-in's gateway at the given IP and makes it the home in use. */
	public String createHome(String ip) throws Exception {
		File file = MyApp.getXmlManager().CreateNewXml("home", gateway.getGatewayId(), ip, 57220, "", "");
		homePath = file.getAbsolutePath();
		MyApp.setXmlFilePath(app, homePath);
		return homePath;
	}

	/** Connects as the app does once its home is loaded, and waits for the connection. */
	public void connect() {
		MinaClientListenerManager.registerMessageListener(recorder, app);
		MinaClientServiceHelper.init(app, MyApp.getConnectArguments().getLocalIP(), 57220);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// CONNECTION_SUCCESS comes from the session's I/O thread, possibly before the manager
				// holds the session that send() writes to: wait for both
				return recorder.connected && MyApp.isLocalConnected() && MinaClientManager.minaClientManager != null
						&& MinaClientManager.minaClientManager.isConnected() ? true : null;
			}
		});
	}

	/**
	 * Asks for the home's key as the setup guide does (GET_KEY under the generic key) and keeps the
	 * key it gets in the home configuration and the connection arguments, as the guide does with the
	 * ack. Returns the key.
	 */
	public String takeKey() {
		ClientMessageDecoder.setUseKey1(true);
		int from = recorder.messages.size();
		new SendHelper(app).send(CommandConstant.GET_KEY, new byte[0]);
		GetSecretKeyAck ack = awaitMessage(GetSecretKeyAck.class, from);
		ClientMessageDecoder.setUseKey1(false);
		String key = new String(ack.getSecretKey());
		MyApp.getHomeconfigure().setKey(key);
		MyApp.getConnectArguments().setKey(key);
		return key;
	}

	/** Sends a command as the screens do and waits for the reply of the given type. */
	public <T> T request(byte[] command, byte[] data, Class<T> reply) {
		int from = recorder.messages.size();
		new SendHelper(app).send(command, data);
		return awaitMessage(reply, from);
	}

	/** Delivers pending broadcasts and service starts until the condition gives a value (5 s at most). */
	public <T> T await(Callable<T> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Intent intent;
				while ((intent = shadowOf((android.app.Application) app).getNextStartedService()) != null) {
					if (ClientService.class.getName().equals(intent.getComponent().getClassName())) {
						if (clientService == null) {
							clientService = Robolectric.buildService(ClientService.class).create();
						}
						clientService.get().onStartCommand(intent, 0, 1);
					}
				}
				shadowOf(Looper.getMainLooper()).idle();
				T value = condition.call();
				if (value != null) {
					return value;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("timed out");
		return null;
	}

	/** Waits for the last message of the given type that reached the listeners after index from. */
	public <T> T awaitMessage(final Class<T> type, final int from) {
		return await(new Callable<T>() {
			@SuppressWarnings("unchecked")
			public T call() {
				for (int i = recorder.messages.size() - 1; i >= from; i--) {
					if (type.isInstance(recorder.messages.get(i))) {
						return (T) recorder.messages.get(i);
					}
				}
				return null;
			}
		});
	}

	/** Closes the connection and the stand-in, deletes the home; clears the app's singletons for the next test. */
	public void tearDown() {
		try {
			MinaClientListenerManager.removeMessageListener(recorder);
			if (MinaClientManager.minaClientManager != null) {
				MinaClientManager.minaClientManager.destroy();
			}
			if (clientService != null) {
				clientService.destroy();
			}
			if (FindGatewayManager.manager != null) {
				FindGatewayManager.manager.stop();
				FindGatewayManager.manager = null;
			}
		} finally {
			// the stand-in's port is freed even if the app's side failed to close
			FindGatewayManager.isFinded = true;
			ClientMessageDecoder.setUseKey1(false);
			if (gateway != null) {
				gateway.stop();
			}
			if (homePath != null) {
				MyApp.getXmlManager().deleteXml(homePath);
			}
			System.clearProperty(Hosts.PROPERTY);
			Session.getSession().clear();
		}
	}
}

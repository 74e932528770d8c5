package com.lansato.smarthome.mina;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The listeners that get the gateway's events (MinaClientEnventListenerReceiver hands each event to
 * them), kept in MessageReceiveComparator order.
 */
public class MinaClientListenerManager {

	private static final List<OnMinaClientListener> listeners = new ArrayList<OnMinaClientListener>();

	public static synchronized void registerMessageListener(OnMinaClientListener listener, Context context) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
			Collections.sort(listeners, new MessageReceiveComparator(context));
		}
	}

	public static synchronized void removeMessageListener(OnMinaClientListener listener) {
		listeners.remove(listener);
	}

	public static List<OnMinaClientListener> getListeners() {
		return listeners;
	}
}

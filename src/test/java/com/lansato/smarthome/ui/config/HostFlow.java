package com.lansato.smarthome.ui.config;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lansato.smarthome.fragment.MainFlow;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;

import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * ConfigFlow that keeps the screens a test opened, and at tear-down takes them off the gateway
 * connection, so that no screen of one test reacts to the gateway of the next.
 */
public class HostFlow extends MainFlow {

	private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	@Override
	public <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
		ActivityController<T> controller = super.start(type, intent);
		started.add(controller);
		return controller;
	}

	/**
	 * Waits until the stand-in gateway has received the command (hex, e.g. "0622") in a frame that
	 * holds part, and returns that frame's data.
	 */
	public byte[] received(final String command, final byte[] part) {
		return await(new Callable<byte[]>() {
			public byte[] call() {
				for (int i = 0; i < gateway.gateway.received.size(); i++) {
					if (gateway.gateway.received.get(i).equalsIgnoreCase(command)
							&& contains(gateway.gateway.receivedData.get(i), part)) {
						return gateway.gateway.receivedData.get(i);
					}
				}
				return null;
			}
		});
	}

	/**
	 * Takes the screens the test opened off the gateway connection, so that none of them reacts to
	 * the next test's gateway. A configuration host the test closed pushes the configuration for a
	 * few seconds after; the gateway is kept until that push is over.
	 */
	@Override
	public void tearDown() {
		boolean closed = false;
		for (ActivityController<?> controller : started) {
			Activity activity = controller.get();
			closed |= activity.isDestroyed();
			if (activity instanceof OnMinaClientListener) {
				MinaClientListenerManager.removeMessageListener((OnMinaClientListener) activity);
			}
			if (activity instanceof FragmentActivity
					&& ((FragmentActivity) activity).getSupportFragmentManager().getFragments() != null) {
				for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
					if (fragment instanceof OnMinaClientListener) {
						MinaClientListenerManager.removeMessageListener((OnMinaClientListener) fragment);
					}
				}
			}
		}
		if (closed) {
			quiet();
		}
		super.tearDown();
	}

	/** Waits until the gateway has received nothing for 1.5 s (8 s at most). */
	private void quiet() {
		long end = System.currentTimeMillis() + 8000;
		int count = -1;
		long since = 0;
		while (System.currentTimeMillis() < end) {
			idle();
			int now = gateway.gateway.received.size();
			if (now != count) {
				count = now;
				since = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - since > 1500) {
				return;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}

package com.lansato.smarthome.ui.config;

import android.app.Activity;
import android.content.Intent;

import com.lansato.smarthome.fragment.ConfigFlow;

import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * ConfigFlow that closes, at tear-down, the screens a test opened (last first), so that no screen
 * of one test still listens to the gateway connection of the next.
 */
public class HostFlow extends ConfigFlow {

	private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	@Override
	public <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
		ActivityController<T> controller = super.start(type, intent);
		started.add(controller);
		return controller;
	}

	@Override
	public void tearDown() {
		for (int i = started.size() - 1; i >= 0; i--) {
			ActivityController<?> controller = started.get(i);
			if (!controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
			}
		}
		idle();
		super.tearDown();
	}
}

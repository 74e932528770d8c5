package com.lansato.smarthome.ui.lan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.MainFlow;
import com.lansato.smarthome.fragment.MainFragmentTabs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The LAN screens as a user reaches them: the main screen's left drawer opens them; the clock of
 * the main looper can be moved on for the screens' delayed work.
 */
public class LanFlow extends MainFlow {

	/** Taps the left drawer's entry with the given text and starts the screen it opened. */
	public <T extends Activity> ActivityController<T> drawer(MainFragmentTabs tabs, int name, Class<T> screen) {
		ListView left = (ListView) tabs.findViewById(R.id.left_drawer);
		String text = tabs.getString(name);
		for (int i = 0; i < left.getCount(); i++) {
			View row = left.getAdapter().getView(i, null, left);
			if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(text)) {
				left.performItemClick(row, i, i);
				idle();
				return follow(tabs, screen);
			}
		}
		throw new AssertionError("no drawer entry " + text);
	}

	/** Starts the screen the application context opened last (as AboutActivity does). */
	public <T extends Activity> ActivityController<T> followApp(Class<T> screen) {
		return start(screen, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	public void later(long millis) {
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}

/*
 * Adds virtual light panels through the add dialog and the AddVirtualPanel screen, then checks
 * both the list and the model. addLight is shared by both tests: it picks row 0 of the dialog,
 * follows AddVirtualPanel, takes its row 0 and goes back. The first test adds panels on the panel
 * tab until the list scrolls. It then opens a virtual panel's replace key and picks a target with
 * a real touch, handing the target that panel's id. The second test adds one panel from
 * ConfigActivity and waits until its list shows it.
 */
package com.lansato.smarthome.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.ConfigFlow;
import com.lansato.smarthome.fragment.ConfigFragmentTabs;
import com.lansato.smarthome.fragment.adapter.item.ConfigPanelAdapterItem;
import com.lansato.smarthome.ui.AddVirtualPanel;
import com.lansato.smarthome.ui.ConfigActivity;
import com.lansato.smarthome.xml.Switch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

/** A virtual panel added from the panel tab, and the single-screen panel list. */
@RunWith(RobolectricTestRunner.class)
public class ConfigVirtualPanelTest {

	private final HostFlow flow = new HostFlow();

	@After
	public void tearDown() {
		flow.tearDown();
	}

	/** Picks the first light model in AddVirtualPanel. */
	private void addLight(android.app.Activity from) {
		// Row 0 of the dialog that the add button opened leads to AddVirtualPanel.
		flow.clickRow(flow.dialog().getListView(), 0);
		AddVirtualPanel add = flow.follow(from, AddVirtualPanel.class).get();
		flow.clickRow((ListView) add.findViewById(R.id.listView), 0);
		// Returns to the screen that opened the dialog, so the next add starts from there.
		flow.back(add, from);
	}

	@Test
	public void virtualLightPanelIsAddedFromThePanelTab() throws Exception {
		flow.home(new String[] { "2000" });
		ConfigFragmentTabs host = flow.start(ConfigFragmentTabs.class, new Intent()).get();
		((FragmentTabHost) host.findViewById(android.R.id.tabhost)).setCurrentTabByTag("panel");
		flow.idle();
		// Panels are added until the list is taller than the screen; "Add panel" stays reachable under it.
		ListView list = (ListView) host.findViewById(R.id.listView);
		// Three adds on top of the seeded panel give the four panels counted below.
		for (int added = 0; added < 3; added++) {
			flow.click(host, R.id.addButton);
			addLight(host);
		}
		// The last row must lie beyond the last visible position, which shows the list scrolls.
		assertTrue("the list fits the screen", list.getLastVisiblePosition() < list.getCount() - 1);

		assertEquals(4, MyApp.getHomeconfigure().getPanel().getSwitchs().size());
		// Index 1 is the first added panel, and its custom value must be 1.
		Switch virtual = MyApp.getHomeconfigure().getPanel().getSwitchs().get(1);
		assertEquals(1, virtual.getCustom());

		// A virtual light's replace key offers the three other panels of its type.
		final String id = virtual.getId();
		// Finds the row by the panel's id instead of its position, then clicks the right image
		// inside that row.
		flow.clickInRow(list, flow.row(list, new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigPanelAdapterItem && id.equals(((ConfigPanelAdapterItem) item).getId());
			}
		}), R.id.rightImageView);
		ListView choices = (ListView) flow.dialog().findViewById(R.id.listView);
		// Three choices, the other panels of the four.
		assertEquals(3, choices.getCount());
		// A finger on the first one's tick box picks it; OK hands it the virtual panel's id.
		touch(choices, flow.shownRow(choices, 0).findViewById(R.id.checkBox));
		// After OK, one panel fewer remains, and the first one now carries the virtual panel's id.
		flow.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(3, MyApp.getHomeconfigure().getPanel().getSwitchs().size());
		assertEquals(id, MyApp.getHomeconfigure().getPanel().getSwitchs().get(0).getId());
	}

	/** Touches the list where the view lies, as a finger does (down, then up). */
	private void touch(ListView list, View at) {
		// Screen positions of the list and of the target; their difference places the target
		// inside the list.
		int[] l = new int[2], v = new int[2];
		list.getLocationOnScreen(l);
		at.getLocationOnScreen(v);
		// The centre of the target in list coordinates. For example, a target at x 300 in a list
		// at x 20, 40 wide, gives 300 - 20 + 20 = 300.
		float x = v[0] - l[0] + at.getWidth() / 2f, y = v[1] - l[1] + at.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event shares down time t and comes 50 ms later, so the two events read as one
		// tap.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Advancing the main looper 500 ms runs the work that the tap posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void singleScreenListSearchesAndShowsTheAddedPanel() throws Exception {
		flow.home(new String[0]);
		final ConfigActivity config = flow.start(ConfigActivity.class, new Intent()).get();
		// The screen must send 062C, and the first data byte of that frame must be 1.
		assertEquals(1, flow.received("062C")[0]);
		flow.click(config, R.id.addButton);
		addLight(config);

		final ListView list = (ListView) config.findViewById(R.id.listView);
		// Polls until row 0 holds a panel item; returning null keeps await polling.
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() > 0 && list.getItemAtPosition(0) instanceof ConfigPanelAdapterItem ? true : null;
			}
		});
		// The first listed panel must be the model's first switch.
		assertEquals(MyApp.getHomeconfigure().getPanel().getSwitchs().get(0).getId(),
				((ConfigPanelAdapterItem) list.getItemAtPosition(0)).getId());
	}
}

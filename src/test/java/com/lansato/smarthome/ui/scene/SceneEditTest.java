/*
 * Opens ConfigFragmentTabs on its scene tab over a home built with a 2000 device plus the added
 * scene Party. From there it drives the scene screens: renaming and picking lights, ordered
 * actions, reused list rows, a cancelled delete, and copying one scene into another. Changes are
 * checked in MyApp's home configuration. What the gateway got is checked only after the host is
 * destroyed, through flow.received with a message code and the bytes expected in it.
 * XinSceneEditTest also uses the static helpers openScene and mode.
 */
package com.lansato.smarthome.ui.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.fragment.ConfigFlow;
import com.lansato.smarthome.fragment.ConfigFragmentTabs;
import com.lansato.smarthome.fragment.adapter.item.ConfigSceneAdapterChildItem;
import com.lansato.smarthome.ui.ConfigSceneActionActivity;
import com.lansato.smarthome.ui.ConfigSceneCopyActivity;
import com.lansato.smarthome.ui.ConfigSceneDetailActivity;
import com.lansato.smarthome.ui.adapter.item.ConfigSceneCopyAdapterChildItem;
import com.lansato.smarthome.ui.ConfigSceneMoreActionSelectActivity;
import com.lansato.smarthome.ui.adapter.item.ConfigSceneMoreActionSelectAdapterChildItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Timer;
import com.lansato.smarthome.xml.TimerList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Editing a scene from the scene tab of the configuration, against the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
public class SceneEditTest {

	private final ConfigFlow flow = new ConfigFlow();
	private Homeconfigure home;
	private ActivityController<ConfigFragmentTabs> host;

	@Before
	public void setUp() throws Exception {
		home = flow.home("2000");
		// Adds the scene Party, which the more-action tests open; the tests open the scenes 在家 and
		// 离家 without adding them.
		DeviceUtil.addMode(RuntimeEnvironment.getApplication(), home, "Party", 1);
		host = flow.start(ConfigFragmentTabs.class, new Intent());
		((FragmentTabHost) host.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag("scene");
		flow.idle();
	}

	@After
	public void tearDown() {
		flow.tearDown();
	}

	/** Opens the scene named name from the scene tab and returns its detail screen. */
	static ConfigSceneDetailActivity openScene(ConfigFlow flow, Activity host, final String name) {
		// Clicks the row whose item is a scene child with that name; follow then starts the detail
		// screen that the click asked for.
		flow.clickRow((ListView) host.findViewById(R.id.listView), new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigSceneAdapterChildItem
						&& name.equals(((ConfigSceneAdapterChildItem) item).getName());
			}
		});
		return flow.follow(host, ConfigSceneDetailActivity.class).get();
	}

	/**
	 * Searches each module's modes in order and returns the first one with that name, or null when
	 * none has it.
	 */
	static Mode mode(Homeconfigure home, String name) {
		for (com.lansato.smarthome.xml.Module module : home.getScene().getModules()) {
			for (Mode mode : module.getModes()) {
				if (name.equals(mode.getName())) {
					return mode;
				}
			}
		}
		return null;
	}

	@Test
	public void renamedSceneWithItsLightsIsPushedToTheGateway() {
		ConfigSceneDetailActivity detail = openScene(flow, host.get(), "在家");

		flow.click(detail, R.id.nameLayout);
		((EditText) flow.dialog().findViewById(R.id.editText1)).setText("Evening");
		flow.press(DialogInterface.BUTTON_POSITIVE);
		flow.click(detail, R.id.operateLayout);
		final ConfigSceneActionActivity actions = flow.follow(detail, ConfigSceneActionActivity.class).get();
		flow.await(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) actions.findViewById(R.id.listView)).getCount() > 0 ? true : null;
			}
		});
		// Ticking all and saving with menu 1 makes the panel's first group the scene's first
		// action, marked as selected.
		flow.click(actions, R.id.selectAll);
		flow.menu(actions, 1);
		flow.back(actions, detail);
		flow.back(detail, host.get());
		// The scene tab shows the new name.
		flow.row((ListView) host.get().findViewById(R.id.listView), new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigSceneAdapterChildItem && "Evening".equals(((ConfigSceneAdapterChildItem) item).getName());
			}
		});

		Mode mode = mode(MyApp.getHomeconfigure(), "Evening");
		Group light = home.getPanel().getSwitchs().get(0).getGroups().get(0);
		Action action = mode.getActions().get(0);
		assertEquals(light.getGroupid(), action.getGroupid());
		assertEquals(1, action.getSelect());

		// The scene bytes are read only after the host is destroyed, which is when the test
		// expects the configuration to reach the gateway.
		host.pause().stop().destroy();
		byte[] scene = flow.received("0624");
		// This is the record the scene message must contain: the mode id as one byte (for example,
		// id "0a" gives 10), then the first two bytes of the light's group id.
		byte[] record = new byte[3];
		record[0] = (byte) Integer.parseInt(mode.getModeid(), 16);
		System.arraycopy(NumberByteUtil.str2hexbyte(light.getGroupid()), 0, record, 1, 2);
		assertTrue(ConfigFlow.contains(scene, record));
	}

	/** The ordered actions of a more-action scene are picked in ConfigSceneMoreActionSelectActivity. */
	@Test
	public void moreActionSceneGetsItsOrderedActions() {
		ConfigSceneDetailActivity detail = openScene(flow, host.get(), "Party");
		flow.click(detail, R.id.operateLayout);
		flow.click(detail, R.id.addActionButton);
		ConfigSceneMoreActionSelectActivity select = flow.follow(detail, ConfigSceneMoreActionSelectActivity.class).get();
		ListView devices = (ListView) select.findViewById(R.id.listView);
		int row = flow.row(devices, ConfigFlow.type(ConfigSceneMoreActionSelectAdapterChildItem.class));
		flow.clickInRow(devices, row, R.id.leftCheckBox);
		// Run twice: more, more, fewer.
		flow.clickInRow(devices, row, R.id.imagePlus);
		flow.clickInRow(devices, row, R.id.imagePlus);
		flow.clickInRow(devices, row, R.id.imageMinus);
		flow.back(select, detail);
		// The detail list must show two rows, one for each numbered action asserted below.
		final ListView actions = (ListView) detail.findViewById(R.id.list);
		flow.await(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return actions.getCount() == 2 ? true : null;
			}
		});
		flow.click(detail, R.id.nextButton);
		flow.back(detail, host.get());

		Mode mode = mode(MyApp.getHomeconfigure(), "Party");
		Group light = home.getPanel().getSwitchs().get(0).getGroups().get(0);
		Action action = mode.getActions().get(0);
		assertEquals(light.getGroupid(), action.getGroupid());
		assertEquals(1, action.getNum());
		assertEquals(2, mode.getActions().get(1).getNum());

		host.pause().stop().destroy();
		byte[] group = NumberByteUtil.str2hexbyte(light.getGroupid());
		// The execute table: 5A A5, the scene's id, number 1 then 2, the light, open, no parameter, no delay.
		for (byte number = 1; number <= 2; number++) {
			flow.received("0634", new byte[] { 0x5A, (byte) 0xA5, (byte) Integer.parseInt(mode.getModeid(), 16), number,
					group[0], group[1], 1, 0, 0, 0, 0 });
		}
	}

	/** A row view of a ticked device, reused for another device as the list scrolls, shows that device unticked. */
	@Test
	public void moreActionRowReusedForAnotherDeviceShowsItsOwnTick() {
		// A second light panel, so the list has two device rows.
		com.lansato.smarthome.datas.normal.DeviceBean bean = new com.lansato.smarthome.datas.normal.DeviceBean();
		// Adds a second device of the same type 2000, with its own id and address, so the select
		// list gets a second device row.
		bean.setId(new byte[] { 0, 0, 0, 2 });
		bean.setType(NumberByteUtil.str2hexbyte("2000"));
		bean.setVersion(new byte[] { 0, 1 });
		bean.setPhyAddr1(new byte[] { 0, 3 });
		bean.setPhyAddr2(new byte[] { 0, 0 });
		DeviceUtil.addDevice(RuntimeEnvironment.getApplication(), bean, MyApp.getHomeconfigure());
		ConfigSceneDetailActivity detail = openScene(flow, host.get(), "Party");
		flow.click(detail, R.id.operateLayout);
		flow.click(detail, R.id.addActionButton);
		ConfigSceneMoreActionSelectActivity select = flow.follow(detail, ConfigSceneMoreActionSelectActivity.class).get();
		ListView devices = (ListView) select.findViewById(R.id.listView);
		int row = flow.row(devices, ConfigFlow.type(ConfigSceneMoreActionSelectAdapterChildItem.class));
		flow.clickInRow(devices, row, R.id.leftCheckBox);
		int other = row + 1;
		// Skips rows that are not device items until it reaches the next device row.
		while (!(devices.getItemAtPosition(other) instanceof ConfigSceneMoreActionSelectAdapterChildItem)) {
			other++;
		}

		// Passes the ticked row's shown view as the view to reuse for the other device. The
		// recycled view must show that device's own unticked state, while the ticked device's item
		// keeps its tick.
		View reused = devices.getAdapter().getView(other, flow.shownRow(devices, row), devices);
		assertFalse(((CheckBox) reused.findViewById(R.id.leftCheckBox)).isChecked());
		assertFalse(((ConfigSceneMoreActionSelectAdapterChildItem) devices.getItemAtPosition(other)).isChecked());
		assertTrue(((ConfigSceneMoreActionSelectAdapterChildItem) devices.getItemAtPosition(row)).isChecked());
	}

	/** Cancelling the delete of a scene keeps the scene and the timer that runs it. */
	@Test
	public void cancelledSceneDeleteKeepsItsTimer() {
		Timer timer = new Timer();
		timer.setGroupid("ffff");
		// The timer is tied to Party only through its control parameter, which is 00 followed by
		// the mode id; the timer list is created first when the home has none.
		timer.setControlparm("00" + mode(home, "Party").getModeid());
		if (home.getTimerList() == null) {
			home.setTimerList(new TimerList());
		}
		home.getTimerList().addTimer(timer);

		ListView list = (ListView) host.get().findViewById(R.id.listView);
		flow.longClickRow(list, flow.row(list, new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigSceneAdapterChildItem && "Party".equals(((ConfigSceneAdapterChildItem) item).getName());
			}
		}));
		// The long press brings up the delete prompt, and the negative button cancels it.
		flow.press(DialogInterface.BUTTON_NEGATIVE);

		assertTrue("the timer of a scene kept", MyApp.getHomeconfigure().getTimerList().getTimers().contains(timer));
	}

	/** A scene copied from another takes its scene id and actions; its icon is picked from the list. */
	@Test
	public void copiedSceneRunsTheOtherScene() {
		// An action on the panel's first group is put on 在家 first, so the copy has an action to
		// take over.
		Mode home1 = mode(home, "在家");
		Action light = new Action();
		light.setGroupid(home.getPanel().getSwitchs().get(0).getGroups().get(0).getGroupid());
		light.setSelect(1);
		light.setCtrltype("01");
		light.setCtrlparam("0000");
		home1.addAction(light);

		ConfigSceneDetailActivity detail = openScene(flow, host.get(), "离家");
		// Picks item 2 of the icon choice, which the test expects to store the picture name sleep.
		flow.choose(detail, R.id.imageLayout, 2);
		flow.idle();
		flow.click(detail, R.id.copyLayout);
		ConfigSceneCopyActivity copy = flow.follow(detail, ConfigSceneCopyActivity.class).get();
		flow.clickRow((ListView) copy.findViewById(R.id.listView), new ConfigFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ConfigSceneCopyAdapterChildItem && "在家".equals(((ConfigSceneCopyAdapterChildItem) item).getName());
			}
		});
		// Menu 1 confirms copying 在家. The asserts expect 离家 to share its mode id, be marked as a
		// copy, and show that id on the detail screen.
		flow.menu(copy, 1);
		flow.back(copy, detail);

		Mode away = mode(MyApp.getHomeconfigure(), "离家");
		assertEquals("sleep", away.getPic());
		assertEquals(home1.getModeid(), away.getModeid());
		assertEquals(1, away.getIscopy());
		assertEquals(light.getGroupid(), away.getActions().get(0).getGroupid());
		assertEquals(home1.getModeid(), ((android.widget.TextView) detail.findViewById(R.id.idTextView)).getText().toString());
	}
}

/*
 * Covers the scene and More tabs of MainFragmentTabs, the left and right drawers, and the screens
 * they open, using MainFlow to save homes and follow started activities. The checks cover sent
 * commands, toasts, the default shared preferences where the password is kept, and the LED flag.
 * They also cover the saved home path and the active gateway id after a switch from the right
 * drawer. sensorGrid saves the home first, since the sensor screen reads what was saved. The
 * password tests depend on the default password 123456 and on two order rules: the gate's pending
 * started activities are drained before it is checked, and toasts are reset between checks.
 */
package com.lansato.smarthome.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.RightNavigationItem;
import com.lansato.smarthome.ui.AboutActivity;
import com.lansato.smarthome.ui.ModifyPwdActivity;
import com.lansato.smarthome.ui.PasswordActivity;
import com.lansato.smarthome.ui.PrivacyAgreementActivity;
import com.lansato.smarthome.ui.SensorListActivity;
import com.lansato.smarthome.ui.SetActivity;
import com.lansato.smarthome.config.CloudConfig;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.stub.gateway.StandInGateway;
import com.lansato.smarthome.ui.adapter.item.SensorListAdapterItem;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The scene and More tabs, the drawers and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
	private final MainFlow flow = new MainFlow();

	@After
	public void tearDown() {
		flow.tearDown();
	}

	private static void tab(MainFragmentTabs tabs, int index) {
		((FragmentTabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTab(index);
	}

	/** Taps the left drawer's entry with the given text and returns the drawer list. */
	private void drawer(MainFragmentTabs tabs, String name) {
		// Rows are built through the adapter rather than read as children, so entries outside the
		// visible area still match by name.
		final ListView left = (ListView) tabs.findViewById(R.id.left_drawer);
		for (int i = 0; i < left.getCount(); i++) {
			View row = left.getAdapter().getView(i, null, left);
			if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(name)) {
				left.performItemClick(row, i, i);
				flow.idle();
				return;
			}
		}
		// No entry carries that text.
		throw new AssertionError("no drawer entry " + name);
	}

	@Test
	public void sceneTabChoosesTheActiveMode() throws Exception {
		Homeconfigure home = flow.homeWithRooms("2000");
		Mode mode = home.getScene().getModules().get(0).getModes().get(1);
		mode.setRoomid(flow.room(0).getRoomid());
		// The moved mode is given an action.
		mode.addAction(new Action());
		flow.save();
		MainFragmentTabs tabs = flow.startMain().get();
		tab(tabs, 1);
		flow.idle();
		final ExpandableListView list = (ExpandableListView) tabs.findViewById(R.id.expandableListView);
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() >= 2 ? true : null;
			}
		});
		// Group "Living" then its modes; the second mode is the one moved there.
		int position = 0;
		// Flat position 0 is the "Living" group row, so position i is child i - 1 of group 0 while
		// the group is expanded.
		for (int i = 1; i < list.getCount(); i++) {
			if (list.getExpandableListAdapter().getChild(0, i - 1) != null
					&& ((com.lansato.smarthome.fragment.adapter.item.SceneAdapterChildItem) list.getExpandableListAdapter().getChild(0, i - 1)).getModeId().equals(mode.getModeid())) {
				position = i;
			}
		}
		assertTrue(position > 0);
		// The click is made without a row view.
		list.performItemClick(null, position, position);
		flow.idle();
		// The first payload byte of the 0616 command is the mode id, read as hex.
		assertEquals(Integer.parseInt(mode.getModeid(), 16), flow.received("0616")[0]);
		assertEquals(mode.getModeid(), MyApp.getHomeconfigure().getScene().getModeid());
	}

	@Test
	public void moreTabOpensAbout() throws Exception {
		// No home is saved here; the About screen opens without one.
		MainFragmentTabs tabs = flow.startMain().get();
		tab(tabs, 2);
		flow.idle();
		flow.click(tabs, R.id.about);
		AboutActivity about = flow.follow(tabs, AboutActivity.class).get();
		assertTrue(((TextView) about.findViewById(R.id.copyright)).getText().toString().startsWith("2014-"));
		flow.click(about, R.id.privacy_agreement);
		flow.follow(about, PrivacyAgreementActivity.class);
	}

	@Test
	public void configurationIsBehindThePasswordWhichCanBeChanged() throws Exception {
		flow.homeWithRooms("2000");
		MainFragmentTabs tabs = flow.startMain().get();
		tab(tabs, 2);
		flow.idle();
		flow.click(tabs, R.id.config_device);
		PasswordActivity gate = flow.follow(tabs, PasswordActivity.class).get();
		// Drains the activity the gate started on its own, so the later peek sees only what the OK
		// button starts.
		shadowOf(gate).getNextStartedActivity();
		((EditText) gate.findViewById(R.id.passwordEditText)).setText("000000");
		flow.click(gate, R.id.okButton);
		assertEquals(gate.getString(R.string.Password_wrong), ShadowToast.getTextOfLatestToast());
		// A wrong password shows a toast and starts nothing.
		assertNull(shadowOf(gate).peekNextStartedActivity());

		// The drawer's password screen changes it from the default 123456.
		drawer(tabs, tabs.getString(R.string.MainFragmentTabs_password));
		ModifyPwdActivity modify = flow.follow(tabs, ModifyPwdActivity.class).get();
		// Drains the gate's queue again before the new password is tried.
		shadowOf(gate).getNextStartedActivity();
		((EditText) modify.findViewById(R.id.oldEditText)).setText("123456");
		((EditText) modify.findViewById(R.id.pwd1EditText)).setText("2468");
		((EditText) modify.findViewById(R.id.pwd2EditText)).setText("2468");
		flow.menu(modify, 1);
		// The new password is stored in the default shared preferences under "pre_password".
		assertEquals("2468", PreferenceManager.getDefaultSharedPreferences(modify).getString("pre_password", null));

		((EditText) gate.findViewById(R.id.passwordEditText)).setText("2468");
		flow.click(gate, R.id.okButton);
		// A bus gateway (id 70...) is configured in ConfigFragmentTabs.
		assertEquals(ConfigFragmentTabs.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
		assertTrue(gate.isFinishing());
	}

	@Test
	public void passwordScreenKeepsItsFieldsWhenTurned() throws Exception {
		ActivityController<ModifyPwdActivity> controller = flow.start(ModifyPwdActivity.class, null);
		ModifyPwdActivity modify = controller.get();
		((EditText) modify.findViewById(R.id.oldEditText)).setText("123456");
		((EditText) modify.findViewById(R.id.pwd1EditText)).setText("1357");
		((EditText) modify.findViewById(R.id.pwd2EditText)).setText("1357");
		// Turning the phone makes the screen anew; the restored fields leave Save usable.
		controller.recreate();
		flow.idle();
		modify = controller.get();
		assertEquals("1357", ((EditText) modify.findViewById(R.id.pwd1EditText)).getText().toString());
		// The Save item is found by its text anywhere in the window and must be enabled once the
		// fields are restored.
		assertTrue(withText(modify.getWindow().getDecorView(), modify.getString(R.string.ModifyPwd_save)).isEnabled());
		flow.menu(modify, 1);
		assertEquals("1357", PreferenceManager.getDefaultSharedPreferences(modify).getString("pre_password", null));
	}

	/**
	 * Depth-first search for the first TextView whose text equals text; null if none matches.
	 */
	private static View withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = withText(g.getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void settingsFromTheDrawerKeepTheLedFlag() throws Exception {
		// This test saves no home.
		MainFragmentTabs tabs = flow.startMain().get();
		// With no home saved, the drawer's gateway screens are not opened: the user is told to choose one.
		drawer(tabs, tabs.getString(R.string.MainFragmentTabs_gateway_replace));
		assertEquals(tabs.getString(R.string.MainMoreFragment_select), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tabs).peekNextStartedActivity());
		// The voice recognizers are the home's too.
		ShadowToast.reset();
		drawer(tabs, tabs.getString(R.string.MainFragmentTabs_voice));
		assertEquals(tabs.getString(R.string.MainMoreFragment_select), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tabs).peekNextStartedActivity());
		drawer(tabs, tabs.getString(R.string.MainFragmentTabs_set));
		SetActivity set = flow.follow(tabs, SetActivity.class).get();
		boolean before = CloudConfig.getCloudConfig().getBooleanLed(set, "conf_led_enable");
		// Each click on the switch flips the saved LED flag.
		flow.click(set, R.id.switch1);
		assertEquals(!before, CloudConfig.getCloudConfig().getBooleanLed(set, "conf_led_enable"));
	}

	/** Saves the home, then opens the sensor grid from the first room page's menu. */
	private RecyclerView sensorGrid() throws Exception {
		flow.save();
		MainFragmentTabs tabs = flow.startMain().get();
		flow.roomList(tabs, 1);
		// Menu item id 11 of the room page opens SensorListActivity.
		shadowOf(tabs).clickMenuItem(11); // Sensors, the room page's menu
		flow.idle();
		return (RecyclerView) flow.follow(tabs, SensorListActivity.class).get().findViewById(R.id.sensorlist);
	}

	@Test
	public void roomMenuShowsTheRoomSensors() throws Exception {
		Homeconfigure home = flow.homeWithRooms("2000");
		// A temperature and humidity sensor (type 72) in the living room, one in the bedroom.
		SensorList sensors = new SensorList();
		for (int room = 0; room < 2; room++) {
			Sensor sensor = new Sensor();
			// Ids "00000010" and "00000011", one for each room.
			sensor.setId("0000001" + room);
			sensor.setType("72");
			sensor.setName(room == 0 ? "Hall climate" : "Bedroom climate");
			Sensorparam param = new Sensorparam();
			param.setRoomid(flow.room(room).getRoomid());
			sensor.addSensorparam(param);
			sensors.addSensor(sensor);
		}
		home.setSensorList(sensors);
		RecyclerView grid = sensorGrid();
		// Temperature and humidity of the living room's sensor only.
		assertEquals(2, grid.getAdapter().getItemCount());
		// Without a measure and layout pass the RecyclerView has no children to read. The pass
		// uses 480 by 800 px.
		grid.measure(0, 0);
		grid.layout(0, 0, 480, 800);
		assertEquals("Hall climate", ((TextView) grid.getChildAt(0).findViewById(R.id.nametext)).getText().toString());
	}

	/** A presence and light sensor (6d) in a dark room: the stand-in reports 0 Lux, shown with the weak-light icon. */
	@Test
	public void roomMenuShowsADarkRoomsLight() throws Exception {
		java.io.File file = java.io.File.createTempFile("gateway", ".txt");
		file.deleteOnExit();
		// Copies the gateway's default file and adds one sensor line, so the gateway reports that
		// sensor.
		java.nio.file.Files.write(file.toPath(), (new String(java.nio.file.Files.readAllBytes(new java.io.File(
				StandInGateway.DEFAULT_FILE).toPath()), "UTF-8") + "sensor 01 00000031 6D 00\n").getBytes("UTF-8"));
		// The home is built from the extended file, with the one panel of type "2000".
		Homeconfigure home = flow.homeFrom(file.getPath(), "2000");
		DeviceUtil.addRoom(home, "Living");
		int living = flow.room(0).getRoomid();
		home.getPanel().getSwitchs().get(0).getGroups().get(0).setRoomid(living);
		home.getPanel().getSwitchs().get(0).getGroups().get(0).setShow(1);
		Sensor sensor = new Sensor();
		sensor.setId("00000031");
		sensor.setType("6d");
		sensor.setName("Hall presence");
		Sensorparam param = new Sensorparam();
		param.setRoomid(living);
		sensor.addSensorparam(param);
		SensorList sensors = new SensorList();
		sensors.addSensor(sensor);
		home.setSensorList(sensors);
		final RecyclerView grid = sensorGrid();
		// its rows: presence, then light, which shows the stand-in's reading once it has come
		final java.util.List<SensorListAdapterItem> rows = ((SensorListActivity.MyAdapter) grid.getAdapter()).items;
		// Row 1 is the light reading, and its state text changes once the gateway's report
		// arrives.
		flow.await(() -> "光照： 0 Lux".equals(rows.get(1).getState()) ? true : null);
		grid.measure(0, 0);
		grid.layout(0, 0, 480, 800);
		ImageView icon = (ImageView) grid.getChildAt(1).findViewById(R.id.image);
		// The row's icon must come from the light_weak drawable.
		assertEquals(R.drawable.light_weak, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void rightDrawerSwitchesTheHomeAndItsRooms() throws Exception {
		flow.homeWithRooms("2000");
		String first = MyApp.getHomeconfigureFilePath(RuntimeEnvironment.getApplication());
		// Creates a second home file with one room, "Kitchen", beside the saved one.
		String second = MyApp.getXmlManager().CreateNewXml("Cottage", "7100000002", "127.0.0.1", 57220, "", "Kitchen")
				.getAbsolutePath();
		MainFragmentTabs tabs = flow.startMain().get();
		ViewPager pager = (ViewPager) tabs.findViewById(R.id.pager);
		assertEquals("Living", pager.getAdapter().getPageTitle(0));

		ListView right = (ListView) tabs.findViewById(R.id.right_drawer);
		// One entry for each saved home.
		assertEquals(2, right.getCount());
		// The drawer's order is not fixed here, so the Cottage entry is found by name.
		int cottage = ((RightNavigationItem) right.getItemAtPosition(0)).getName().equals("Cottage") ? 0 : 1;
		right.performItemClick(right.getAdapter().getView(cottage, null, right), cottage, cottage);
		flow.idle();
		// Choosing a home switches the active file path, the gateway id and the room pages
		// together.
		assertEquals(second, MyApp.getHomeconfigureFilePath(tabs));
		assertEquals("7100000002", MyApp.getHomeconfigure().getGatewayid());
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals("Kitchen", pager.getAdapter().getPageTitle(0));
		assertTrue(!first.equals(second));
	}
}

package com.lansato.smarthome.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.DeviceReportEcb;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.floatwindow.CameraTestSupport;
import com.lansato.smarthome.fragment.ConfigFlow;
import com.lansato.smarthome.fragment.MainFlow;
import com.lansato.smarthome.fragment.MainFragmentTabs;
import com.lansato.smarthome.fragment.adapter.item.ControlDeviceAdapterItem;
import com.lansato.smarthome.stub.gateway.StandInGateway;
import com.lansato.smarthome.ui.control.E114Activity;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlConst;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * A device row of the room list opens its screen, and the screen's control
 * reaches the stand-in gateway. The home holds one one-gang panel whose group is set up as the
 * device kind under test, as the configuration screens set it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {
	private final MainFlow flow = new MainFlow();
	private Group group;
	private Switch panel;
	/** The screen openRow opened last. */
	private ActivityController<? extends Activity> shown;

	@After
	public void tearDown() {
		flow.tearDown();
	}

	/** Makes the room's only group of the given kind, taps its row and follows to the screen. */
	private <T extends Activity> T open(int type, int subtype, Class<T> screen) throws Exception {
		Homeconfigure home = flow.homeWithRooms("2000");
		panel = home.getPanel().getSwitchs().get(0);
		group = panel.getGroups().get(0);
		group.setType(type);
		group.setSubtype(subtype);
		flow.save();
		return openRow(screen);
	}

	/** Adds the stand-in Xin gateway's device of the report (id, type, version) as its search does, puts it in a room and opens its screen. */
	private <T extends Activity> T openXin(String report, Class<T> screen) throws Exception {
		Homeconfigure home = flow.homeFrom(StandInGateway.XIN_FILE);
		DeviceReportEcb ecb = new DeviceReportEcb();
		ecb.parse(NumberByteUtil.str2hexbyte(report));
		DeviceUtil.addXinDevice(RuntimeEnvironment.getApplication(), ecb, home);
		DeviceUtil.addRoom(home, "Living");
		panel = home.getPanel().getSwitchs().get(0);
		group = panel.getGroups().get(0);
		group.setRoomid(home.getRoomlist().getRooms().get(0).getRoomid());
		flow.save();
		return openRow(screen);
	}

	private <T extends Activity> T openRow(Class<T> screen) {
		MainFragmentTabs tabs = flow.startMain().get();
		ListView list = flow.roomList(tabs, 1);
		list.performItemClick(list.getChildAt(1), 1, 1);
		flow.idle();
		ActivityController<T> controller = flow.follow(tabs, screen);
		shown = controller;
		return controller.get();
	}

	private byte[] groupControl(String typeAndArgs) {
		return NumberByteUtil.str2hexbyte(group.getGroupid() + typeAndArgs);
	}

	/** The room and set temperature each stand right of their label (thermostat and floor heating screens). */
	private static void assertTemperaturesLabelled(Activity screen) {
		ConfigFlow.assertLabel(screen.findViewById(R.id.currentTemperature), R.string.Tc_room_temp);
		ConfigFlow.assertApart(screen.findViewById(R.id.currentTemperature));
		ConfigFlow.assertLabel(screen.findViewById(R.id.settingTemperature), R.string.Tc_set_temp);
		ConfigFlow.assertApart(screen.findViewById(R.id.settingTemperature));
	}

	/** Drags the screen's seekBar1 to its end as a user does; returns the control the stand-in received for it. */
	private byte[] dragToEnd(Activity screen) {
		final byte[] before = flow.received("061B");
		android.widget.SeekBar bar = (android.widget.SeekBar) screen.findViewById(R.id.seekBar1);
		android.widget.SeekBar.OnSeekBarChangeListener listener = (android.widget.SeekBar.OnSeekBarChangeListener) screen;
		listener.onStartTrackingTouch(bar);
		bar.setProgress(bar.getMax());
		listener.onStopTrackingTouch(bar);
		return flow.await(() -> flow.received("061B") != before ? flow.received("061B") : null);
	}

	@Test
	public void lightScreenSwitchesTheLightOn() throws Exception {
		LightActivity light = open(XmlConst.TYPE_UI_LIGHT, XmlConst.SUBTYPE_UI_LIGHT, LightActivity.class);
		flow.click(light, R.id.onImageButton);
		assertArrayEquals(groupControl("010000"), flow.received("061B"));
		assertArrayEquals(new byte[] { 1, 0, 0 }, flow.gateway.gateway.groupState(Integer.parseInt(group.getGroupid(), 16)));
	}

	@Test
	public void dimmerScreenSendsItsLevel() throws Exception {
		DimmingLightActivity dimmer = open(XmlConst.TYPE_UI_LIGHT, XmlConst.SUBTYPE_UI_LIGHT_DIMMABLE, DimmingLightActivity.class);
		android.widget.SeekBar seekBar = (android.widget.SeekBar) dimmer.findViewById(R.id.seekBar);
		seekBar.setProgress(40);
		dimmer.onStopTrackingTouch(seekBar);
		flow.idle();
		byte[] sent = flow.received("061B");
		assertArrayEquals(groupControl("010028"), sent);
	}

	@Test
	public void curtainScreenClosesTheCurtain() throws Exception {
		CurtainActivity curtain = open(XmlConst.TYPE_UI_CURTAIN, XmlConst.SUBTYPE_UI_CURTAIN_1, CurtainActivity.class);
		flow.click(curtain, R.id.close);
		assertArrayEquals(groupControl("100000"), flow.received("061B"));
		assertFalse("dimming key shown on a plain curtain", curtain.findViewById(R.id.dimming).isShown());
	}

	/**
	 * The room page of the devices file's thermostats: group 0002 set up as the given kind, 0007 as the floor heating
	 * (TC16) its line names, and the TC31 converter (device 3061) on 0008; the four-gang panel between them is hidden.
	 */
	private MainFragmentTabs thermostats(int subtype) throws Exception {
		Homeconfigure home = flow.homeWithRooms("2000", "2002", "2000", "3061");
		group = home.getPanel().getSwitchs().get(0).getGroups().get(0);
		group.setType(XmlConst.TYPE_UI_AC);
		group.setSubtype(subtype);
		home.getPanel().getSwitchs().get(2).getGroups().get(0).setType(XmlConst.TYPE_UI_AC);
		home.getPanel().getSwitchs().get(2).getGroups().get(0).setSubtype(XmlConst.SUBTYPE_UI_TC16);
		for (Group g : home.getPanel().getSwitchs().get(1).getGroups()) {
			g.setShow(0);
		}
		flow.save();
		return flow.startMain().get();
	}

	/** Taps the thermostat's row (thermostats()) and waits for its state: the room's 23 degrees. */
	private <T extends Activity> T opened(MainFragmentTabs tabs, String groupid, Class<T> screen) {
		T shown = tapGroup(tabs, flow.roomList(tabs, 3), groupid, screen);
		final TextView room = (TextView) shown.findViewById(R.id.currentTemperature);
		flow.await(() -> "23".contentEquals(room.getText()) ? true : null);
		return shown;
	}

	private static String setTemperature(Activity screen) {
		return ((TextView) screen.findViewById(R.id.settingTemperature)).getText().toString();
	}

	@Test
	public void thermostatScreenSwitchesPower() throws Exception {
		MainFragmentTabs tabs = thermostats(XmlConst.SUBTYPE_UI_TC1);
		TcActivity tc = opened(tabs, "0002", TcActivity.class);
		final TextView set = (TextView) tc.findViewById(R.id.settingTemperature);
		assertEquals("22", set.getText().toString()); // the devices file's set temperature (thermostat line)
		assertEquals(tc.getString(R.string.Tc_auto), ((TextView) tc.findViewById(R.id.ventilate_text)).getText().toString()); // its speed 6
		assertTemperaturesLabelled(tc);
		flow.choose(tc, R.id.ventilateLayout, 2); // Middle before Power: off (0x80, its line) beside Middle (0x60) and 22 - 9
		assertArrayEquals(groupControl("32806D"), flow.received("061B"));
		flow.click(tc, R.id.power);
		byte[] sent = flow.received("061B");
		assertArrayEquals(NumberByteUtil.str2hexbyte(group.getGroupid()), Arrays.copyOf(sent, 2));
		flow.click(tc, R.id.sleep); // a plain thermostat's Sleep key: sleep mode (0x10) with power on (0x40)
		flow.received("061B", groupControl("3250"));
		// the bar's end is 35 degrees, sent as 35 - 9 = 0x1A beside the Middle speed 0x60
		assertArrayEquals(groupControl("32507A"), dragToEnd(tc));
		assertEquals("35", set.getText().toString());
		// Dry (0x14) reported back as mode 5: Low (0x40) on reopening keeps Dry's bits beside 35 - 9
		flow.click(tc, R.id.arefaction);
		flow.received("061B", groupControl("32547A"));
		flow.back(tc, tabs);
		tc = opened(tabs, "0002", TcActivity.class);
		flow.choose(tc, R.id.ventilateLayout, 1);
		flow.received("061B", groupControl("32545A"));
		// its row switched off (03) and on (01) in the room list changes the power only: reopened, Dry and Low are kept
		flow.back(tc, tabs);
		flow.clickInRow(flow.roomList(tabs, 3), 1, R.id.switch1);
		flow.received("061B", groupControl("030000"));
		flow.clickInRow(flow.roomList(tabs, 3), 1, R.id.switch1);
		flow.received("061B", groupControl("010000"));
		tc = opened(tabs, "0002", TcActivity.class);
		assertEquals(tc.getString(R.string.Tc_dehumidification), ((TextView) tc.findViewById(R.id.mode_text)).getText().toString());
		assertEquals(tc.getString(R.string.Tc_low), ((TextView) tc.findViewById(R.id.ventilate_text)).getText().toString());
		// the TC31 converter: 24 set in cooling (its line); Heat before the bar keeps it, sent as 24 - 9 = 0x0F beside the low speed 0x40,
		// and the heating bar's end, 30 degrees, is sent as 30 - 9 = 0x15
		flow.back(tc, tabs);
		tc = opened(tabs, "0008", TcActivity.class);
		assertEquals("24", setTemperature(tc));
		flow.click(tc, R.id.heating);
		flow.received("061B", NumberByteUtil.str2hexbyte("000832444F"));
		flow.back(tc, tabs);
		tc = opened(tabs, "0008", TcActivity.class);
		assertEquals("24", setTemperature(tc));
		assertArrayEquals(NumberByteUtil.str2hexbyte("0008324455"), dragToEnd(tc));
		flow.back(tc, tabs);
		assertEquals("30", setTemperature(opened(tabs, "0008", TcActivity.class)));
	}

	/** A TC3's bar let go at its end before the thermostat's state has come: off (0x80), its lowest speed (0x20) and 35 - 9. */
	@Test
	public void thermostatBarBeforeTheStateKeepsTheSpeed() throws Exception {
		MainFragmentTabs tabs = thermostats(XmlConst.SUBTYPE_UI_TC3);
		ListView list = flow.roomList(tabs, 3);
		int row = flow.row(list, item -> item instanceof ControlDeviceAdapterItem && "0002".equals(((ControlDeviceAdapterItem) item).getGroupid()));
		list.performItemClick(list.getChildAt(row), row, row);
		flow.idle();
		// started without a turn of the main looper, so the state's answer is not in yet
		ActivityController<TcActivity> screen = Robolectric.buildActivity(TcActivity.class, shadowOf(tabs).peekNextStartedActivity()).setup();
		android.widget.SeekBar bar = (android.widget.SeekBar) screen.get().findViewById(R.id.seekBar1);
		bar.setProgress(bar.getMax());
		screen.get().onStopTrackingTouch(bar);
		assertArrayEquals(groupControl("32803A"), flow.received("061B"));
		screen.pause().stop().destroy();
	}

	@Test
	public void tc30ScreenShowsOnlyItsPowerKey() throws Exception {
		TcActivity tc = open(XmlConst.TYPE_UI_AC, XmlConst.SUBTYPE_UI_TC30, TcActivity.class);
		ConfigFlow.assertShowsWord(tc.findViewById(R.id.power));
		for (int key : new int[] { R.id.seekBar1, R.id.sleep, R.id.arefaction, R.id.refrigeration, R.id.heating, R.id.ventilate })
			assertFalse(tc.getResources().getResourceEntryName(key) + " shown on a TC30", tc.findViewById(key).isShown());
	}

	/** Group 0002 as a TC21: the bar's end shows 30, sent as 30 - 19 + 10 = 0x15 (the stand-in's 0x15 + 9) beside off (0x80, its line) and Low (0x40). */
	@Test
	public void tc21ScreenSetsItsHighestTemperature() throws Exception {
		MainFragmentTabs tabs = thermostats(XmlConst.SUBTYPE_UI_TC21);
		TcActivity2 tc = opened(tabs, "0002", TcActivity2.class);
		assertTemperaturesLabelled(tc);
		android.widget.SeekBar bar = (android.widget.SeekBar) tc.findViewById(R.id.seekBar1);
		CameraTestSupport.drag(bar, bar.getMax());
		assertEquals("30", setTemperature(tc));
		assertArrayEquals(groupControl("328055"), flow.received("061B"));
		flow.back(tc, tabs);
		assertEquals("30", setTemperature(opened(tabs, "0002", TcActivity2.class)));
	}

	/** The stand-in's group 0002 reads 23 degrees and 22 set (thermostat line); power on and 26 degrees set are shown on reopening. */
	@Test
	public void floorHeatingScreenSwitchesPower() throws Exception {
		MainFragmentTabs tabs = thermostats(XmlConst.SUBTYPE_UI_TC2);
		FhcActivity fhc = opened(tabs, "0002", FhcActivity.class);
		assertEquals("22", setTemperature(fhc));
		assertTemperaturesLabelled(fhc);
		flow.click(fhc, R.id.power);
		byte[] sent = flow.received("061B");
		assertArrayEquals(NumberByteUtil.str2hexbyte(group.getGroupid()), Arrays.copyOf(sent, 2));
		android.widget.SeekBar bar = (android.widget.SeekBar) fhc.findViewById(R.id.seekBar1);
		bar.setProgress(11);
		fhc.onStopTrackingTouch(bar);
		flow.received("061B", groupControl("324011"));
		flow.back(fhc, tabs);
		fhc = tapGroup(tabs, flow.roomList(tabs, 3), "0002", FhcActivity.class);
		final TextView set = (TextView) fhc.findViewById(R.id.settingTemperature), now = (TextView) fhc.findViewById(R.id.currentTemperature);
		flow.await(() -> "26".contentEquals(set.getText()) && "23".contentEquals(now.getText()) ? true : null);
		assertEquals(fhc.getString(R.string.Fhc_off), ((TextView) fhc.findViewById(R.id.power)).getText().toString());
		assertArrayEquals(groupControl("32401A"), dragToEnd(fhc)); // 35 degrees, sent as 35 - 9
		assertEquals("35", set.getText().toString());
		// the TC16 floor heating (0007, off): progress 13 shows 18 degrees, sent as 18 - 4 = 0x0E beside off (0x80), and shown on reopening
		flow.back(fhc, tabs);
		fhc = opened(tabs, "0007", FhcActivity.class);
		bar = (android.widget.SeekBar) fhc.findViewById(R.id.seekBar1);
		bar.setProgress(13);
		fhc.onStopTrackingTouch(bar);
		flow.received("061B", NumberByteUtil.str2hexbyte("000732800E"));
		flow.back(fhc, tabs);
		assertEquals("18", setTemperature(opened(tabs, "0007", FhcActivity.class)));
	}

	@Test
	public void freshAirScreenSwitchesPower() throws Exception {
		FreshAirActivity air = open(XmlConst.TYPE_UI_AC, XmlConst.SUBTYPE_UI_TC9, FreshAirActivity.class);
		flow.click(air, R.id.power);
		byte[] sent = flow.received("061B");
		assertArrayEquals(NumberByteUtil.str2hexbyte(group.getGroupid()), Arrays.copyOf(sent, 2));
	}

	/** A fresh-air unit's screen (TC14) still shows its unit when a rotation recreates it. */
	@Test
	public void freshAir2ScreenKeepsItsUnitWhenRecreated() throws Exception {
		open(XmlConst.TYPE_UI_AC, XmlConst.SUBTYPE_UI_TC14, FreshAirActivity2.class);
		shown.recreate();
		assertEquals(panel.getName(), ((FreshAirActivity2) shown.get()).getSupportActionBar().getTitle().toString());
	}

	/** The stand-in's group 0003 is a humidity unit: its screen shows the 14-byte state and switches it. */
	@Test
	public void humidityScreenShowsTheUnitAndSwitchesIt() throws Exception {
		Homeconfigure home = flow.homeWithRooms("2000", "2000");
		group = home.getPanel().getSwitchs().get(1).getGroups().get(0);
		assertEquals("0003", group.getGroupid());
		group.setType(XmlConst.TYPE_UI_AC);
		group.setSubtype(XmlConst.SUBTYPE_UI_TC8);
		flow.save();
		MainFragmentTabs tabs = flow.startMain().get();
		BoHumidityActivity screen = tapGroup(tabs, flow.roomList(tabs, 2), "0003", BoHumidityActivity.class);
		final TextView humidity = (TextView) screen.findViewById(R.id.currenthumidity);
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				return "50".contentEquals(humidity.getText()) ? true : null;
			}
		});
		assertEquals("24", ((TextView) screen.findViewById(R.id.settingTemperature)).getText().toString());

		// Power code 1 (flag 0x40) is shown: a tap sends 0x80, and the unit reports code 2.
		flow.click(screen, R.id.power);
		assertArrayEquals(groupControl("3280"), Arrays.copyOf(flow.received("061B"), 4));
		assertEquals(0x20, flow.gateway.gateway.groupState(3)[0] & 0xf0);
	}

	/** The humidity unit's screen sends the temperature and humidity the user lets go at as they are. */
	@Test
	public void humidityScreenSendsTheSetTemperatureAndHumidity() throws Exception {
		Homeconfigure home = flow.homeWithRooms("2000", "2000");
		group = home.getPanel().getSwitchs().get(1).getGroups().get(0);
		group.setType(XmlConst.TYPE_UI_AC);
		group.setSubtype(XmlConst.SUBTYPE_UI_TC8);
		flow.save();
		MainFragmentTabs tabs = flow.startMain().get();
		BoHumidityActivity screen = tapGroup(tabs, flow.roomList(tabs, 2), "0003", BoHumidityActivity.class);
		final TextView set = (TextView) screen.findViewById(R.id.settingTemperature);
		flow.await(() -> "24".contentEquals(set.getText()) ? true : null);
		int temperature = CameraTestSupport.drag((android.widget.SeekBar) screen.findViewById(R.id.seekBar1), 30);
		assertEquals(temperature, flow.received("061B")[5]);
		int humidity = CameraTestSupport.drag((android.widget.SeekBar) screen.findViewById(R.id.seekBar2), 60);
		byte[] sent = flow.await(() -> flow.received("061B")[6] != 0 ? flow.received("061B") : null);
		assertEquals(temperature, sent[5]);
		assertEquals(humidity, sent[6]);
	}

	/** Taps the room list's row of the group and follows to its screen. */
	private <T extends Activity> T tapGroup(MainFragmentTabs tabs, ListView list, final String groupid, Class<T> screen) {
		int row = flow.row(list, new MainFlow.RowMatcher() {
			public boolean matches(Object item) {
				return item instanceof ControlDeviceAdapterItem && groupid.equals(((ControlDeviceAdapterItem) item).getGroupid());
			}
		});
		list.performItemClick(list.getChildAt(row), row, row);
		flow.idle();
		return flow.follow(tabs, screen).get();
	}

	/**
	 * The stand-in's units 0004 (type 3010, 14-byte state) and 0005 (B0F3, 4-byte state): each screen shows its unit's state,
	 * and a speed tap changes the unit: the screen opened again shows the new speed.
	 */
	@Test
	public void freshAirScreensShowTheirUnitsState() throws Exception {
		flow.homeWithRooms("2000", "2000", "3010", "B0F3");
		MainFragmentTabs tabs = flow.startMain().get();
		ListView list = flow.roomList(tabs, 4);
		AnFreshAirActivity unit = tapGroup(tabs, list, "0004", AnFreshAirActivity.class);
		final TextView temperature = (TextView) unit.findViewById(R.id.textView1);
		flow.await(() -> "22".contentEquals(temperature.getText()) ? true : null);
		// Speed 4 (high) is shown; middle is tapped, and the screen opened again shows middle.
		flow.click(unit, R.id.middlewind);
		assertEquals(0x60, flow.received("061B")[4]);
		flow.back(unit, tabs);
		final View middle = tapGroup(tabs, list, "0004", AnFreshAirActivity.class).findViewById(R.id.middlewind);
		final int blue = middle.getResources().getColor(R.color.blue);
		flow.await(() -> middle.getBackground() instanceof ColorDrawable
				&& ((ColorDrawable) middle.getBackground()).getColor() == blue ? true : null);
		// Power code 2 (off): the button offers "On".
		final TextView power = (TextView) tapGroup(tabs, list, "0005", FreshAirActivity.class).findViewById(R.id.powertext);
		flow.await(() -> "On".contentEquals(power.getText()) ? true : null);
	}

	/** The E114 unit screen of a multi fresh-air path (TC27) sends its power tap as the 12-byte control. */
	@Test
	public void e114ScreenSendsPower() throws Exception {
		Homeconfigure home = flow.homeWithRooms("2000");
		panel = home.getPanel().getSwitchs().get(0);
		group = panel.getGroups().get(0);
		group.setSubtype(XmlConst.SUBTYPE_UI_TC27);
		Session.getSession().put("group", group);
		Session.getSession().put("switch1", panel);
		E114Activity screen = flow.start(E114Activity.class, null).get();
		flow.click(screen, R.id.power);
		byte[] sent = flow.received("0615");
		assertEquals(12, sent.length);
		assertEquals(group.getId(), sent[0]);
		assertEquals(0x40, sent[8]);
	}

	/** The stand-in's lock (battery 100 %) shows a full battery, unlocks twice and lists the two unlocks, then a third. */
	@Test
	public void doorLockScreenUnlocks() throws Exception {
		DoorLockActivity lock = openXin("00000012F1120001", DoorLockActivity.class);
		final TextView power = (TextView) lock.findViewById(R.id.power);
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				return "电量足".contentEquals(power.getText()) ? true : null;
			}
		});
		flow.click(lock, R.id.offImageButton);
		byte[] sent = flow.received("0615");
		assertEquals(group.getId(), sent[0]);
		assertArrayEquals(NumberByteUtil.str2hexbyte(panel.getId()), Arrays.copyOfRange(sent, 1, 5));
		assertEquals(3, sent[7]);
		Thread.sleep(600); // the button takes one tap in 500 ms
		flow.click(lock, R.id.offImageButton);
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				return java.util.Collections.frequency(flow.gateway.gateway.received, "0615") == 2 ? true : null;
			}
		});
		flow.menu(lock, 1); // history
		final ListView history = (ListView) lock.findViewById(R.id.histroy);
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				return history.getAdapter().getCount() == 2 ? true : null;
			}
		});
		assertEquals("开门", ((TextView) history.getAdapter().getView(1, null, history).findViewById(R.id.stateText)).getText().toString());
		// A third unlock: the history reply (8 + 3 * 11 bytes) still lists them all.
		flow.menu(lock, 1);
		Thread.sleep(600);
		flow.click(lock, R.id.offImageButton);
		flow.await(() -> java.util.Collections.frequency(flow.gateway.gateway.received, "0615") == 3 ? true : null);
		flow.menu(lock, 1);
		flow.await(() -> history.getAdapter().getCount() == 3 ? true : null);
	}

	/** The stand-in's environment sensor reports its readings to its screen: PM 35, temperature 26, humidity 50. */
	@Test
	public void environmentSensorScreenShowsItsReadings() throws Exception {
		EnvironmentalSensorActivity sensor = openXin("00000013F1140001", EnvironmentalSensorActivity.class);
		final TextView temperature = (TextView) sensor.findViewById(R.id.temperaturetext);
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				return "26".contentEquals(temperature.getText()) ? true : null;
			}
		});
		assertEquals("50", ((TextView) sensor.findViewById(R.id.humiditytext)).getText().toString());
		assertEquals("35", ((TextView) sensor.findViewById(R.id.pmctext)).getText().toString());
	}

	/** The stand-in's bus environment sensor (2306, on group 0006) reports its readings to its screen: PM 75, temperature 24, humidity 45. */
	@Test
	public void busEnvironmentSensorScreenShowsItsReadings() throws Exception {
		Homeconfigure home = flow.homeWithRooms("2000", "2000", "3010", "B0F3", "2306");
		// Only the sensor's row is shown (a room page lays out five rows).
		for (Switch s : home.getPanel().getSwitchs()) {
			for (Group g : s.getGroups()) {
				g.setShow(s.getType().equals("2306") ? 1 : 0);
			}
		}
		flow.save();
		MainFragmentTabs tabs = flow.startMain().get();
		EnvironmentalSensorActivity sensor = tapGroup(tabs, flow.roomList(tabs, 1), "0006", EnvironmentalSensorActivity.class);
		final TextView temperature = (TextView) sensor.findViewById(R.id.temperaturetext);
		flow.await(() -> "24".contentEquals(temperature.getText()) ? true : null);
		assertEquals("45", ((TextView) sensor.findViewById(R.id.humiditytext)).getText().toString());
		assertEquals("75", ((TextView) sensor.findViewById(R.id.pmctext)).getText().toString());
	}

	@Test
	public void airConditionerScreenSwitchesPower() throws Exception {
		YorkAirActivity air = open(XmlConst.TYPE_UI_AC, XmlConst.SUBTYPE_UI_TC11, YorkAirActivity.class);
		flow.click(air, R.id.power);
		// The air conditioner is driven as a device: its path, the panel's id and type.
		byte[] sent = flow.received("0615");
		assertEquals(group.getId(), sent[0]);
		assertArrayEquals(NumberByteUtil.str2hexbyte(panel.getId()), Arrays.copyOfRange(sent, 1, 5));
	}

	@Test
	public void backgroundMusicScreenPlays() throws Exception {
		BGMusicActivity music = open(XmlConst.TYPE_UI_BGMUSIC, 1, BGMusicActivity.class);
		flow.click(music, R.id.pauseSongButton);
		byte[] sent = flow.received("061B");
		assertArrayEquals(NumberByteUtil.str2hexbyte(group.getGroupid()), Arrays.copyOf(sent, 2));
		assertEquals(0x33, sent[2]);
	}
}

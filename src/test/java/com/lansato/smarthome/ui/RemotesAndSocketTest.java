/*
 * Builds each home in code, as an IR remote with learned keys or a Xin smart socket, and saves it.
 * Each test then opens the first room row's screen and checks the bytes the gateway received under
 * 061B or 0615. The socket test also adds a timer and reads the saved XML back from disk.
 */
package com.lansato.smarthome.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.DeviceReportEcb;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.fragment.MainFlow;
import com.lansato.smarthome.fragment.MainFragmentTabs;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.view.PickerView;
import com.lansato.smarthome.xml.Airkey;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.Infraredlist;
import com.lansato.smarthome.xml.Infraredparam;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.Tvkey;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The IR TV and AC remotes of a room, and the smart socket with its timers. */
@RunWith(RobolectricTestRunner.class)
public class RemotesAndSocketTest {
	private final MainFlow flow = new MainFlow();

	@After
	public void tearDown() {
		flow.tearDown();
	}

	/** A learned IR remote of the given kind (1 TV, 2 AC) in the room "Living", with one learned key. */
	private Infrared remote(int kind, int keyId, int learned) throws Exception {
		Homeconfigure home = flow.homeWithRooms();
		Infrared infrared = new Infrared();
		infrared.setId("00000009");
		infrared.setType("3009");
		infrared.setAddr("0009");
		infrared.setGroupid("0009");
		infrared.setRoomid(flow.room(0).getRoomid());
		Infraredparam param = new Infraredparam();
		param.setId(1);
		param.setName(kind == 1 ? "TV" : "AC");
		param.setPic("infrared_1");
		param.setType(kind);
		if (kind == 1) {
			Tvkey key = new Tvkey();
			key.setId(keyId);
			key.setInfraredid(learned);
			param.addKey(key);
		} else {
			Airkey key = new Airkey();
			key.setId(keyId);
			key.setName("on");
			key.setInfraredid(learned);
			param.addKey(key);
		}
		infrared.addInfraredtvparam(param);
		Infraredlist list = new Infraredlist();
		list.addInfrared(infrared);
		home.setInfraredlist(list);
		// Saving before any screen starts lets the screen read the remote from the stored
		// configuration.
		flow.save();
		return infrared;
	}

	/**
	 * Starts the main tabs, taps row 1 of the room list and follows the started activity to the
	 * expected screen.
	 */
	private <T extends android.app.Activity> T openFirstRow(Class<T> screen) {
		MainFragmentTabs tabs = flow.startMain().get();
		ListView list = flow.roomList(tabs, 1);
		flow.clickRow(list, 1);
		return flow.follow(tabs, screen).get();
	}

	@Test
	public void tvRemoteSendsTheLearnedKey() throws Exception {
		Tvkey one = new Tvkey(); // the number pad's 1 (key 11), learned as code 8
		one.setId(11);
		one.setInfraredid(8);
		remote(1, 1, 7);
		// Key 11 is added to the saved home held by MyApp and saved again, so the remote has two
		// learned keys.
		MyApp.getHomeconfigure().getInfraredlist().getInfrareds().get(0).getInfraredtvparams().get(0).addKey(one);
		flow.save();
		InfraredTvActivity tv = openFirstRow(InfraredTvActivity.class);
		flow.click(tv, R.id.up);
		// The bytes are group 0009, then 20 00, then the learned code 07 of key 1, which the up
		// button sends.
		assertArrayEquals(NumberByteUtil.str2hexbyte("0009200007"), flow.received("061B"));
		flow.click(tv, R.id.numeric); // the first tap shows the pad
		MainFlow.tap(tv.findViewById(R.id.TvNumericView).findViewWithTag("1"));
		// Number 1 sends key 11's learned code 8 as the last byte, 0x08.
		flow.received("061B", NumberByteUtil.str2hexbyte("0009200008"));
	}

	@Test
	public void acRemoteSendsTheLearnedOnKey() throws Exception {
		remote(2, 2, 11);
		InfraredAcActivity ac = openFirstRow(InfraredAcActivity.class);
		flow.click(ac, R.id.on);
		// Learned code 11 appears as the last byte, 0x0B.
		assertArrayEquals(NumberByteUtil.str2hexbyte("000920000B"), flow.received("061B"));
	}

	@Test
	public void smartSocketSwitchesAndKeepsItsTimers() throws Exception {
		// A smart socket (B1B1) on a Xin gateway, placed in the room.
		Homeconfigure home = flow.homeOf("7500000001");
		DeviceReportEcb report = new DeviceReportEcb();
		// The report is parsed as the gateway's search would receive it, then addXinDevice adds
		// the socket to the home.
		report.parse(NumberByteUtil.str2hexbyte("00000001B1B10001"));
		DeviceUtil.addXinDevice(RuntimeEnvironment.getApplication(), report, home);
		DeviceUtil.addRoom(home, "Living");
		Switch socket = home.getPanel().getSwitchs().get(0);
		Group group = socket.getGroups().get(0);
		// Without a room id the group would have no room row, and openFirstRow would not find the
		// socket.
		group.setRoomid(home.getRoomlist().getRooms().get(0).getRoomid());
		flow.save();
		SmartSocketActivity screen = openFirstRow(SmartSocketActivity.class);

		flow.click(screen, R.id.switch1);
		byte[] sent = flow.received("0615");
		// The control starts with the group id, followed by the socket's four-byte id at bytes 1
		// to 4, and byte 7 is 1.
		assertEquals(group.getId(), sent[0]);
		assertArrayEquals(NumberByteUtil.str2hexbyte(socket.getId()), Arrays.copyOfRange(sent, 1, 5));
		assertEquals(1, sent[7]);

		// Add a timer: the editor starts from "on, every day, 00:00"; the hour is set to 07.
		shadowOf(screen).clickMenuItem(1);
		EditSmartSocketActivity edit = flow.follow(screen, EditSmartSocketActivity.class).get();
		PickerView hours = (PickerView) edit.findViewById(R.id.hour_pv);
		hours.setSelected(16); // 23..0 listed downwards: index 16 is 07
		// A down and an up touch at the same point follow setSelected, with no move between them.
		hours.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		hours.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
		flow.menu(edit, 1); // Save
		flow.back(edit, screen);

		ListView timers = (ListView) screen.findViewById(R.id.listView);
		assertEquals(1, timers.getCount());
		assertEquals(true, ((String) timers.getItemAtPosition(0)).startsWith("07:00"));
		// Reading the file back proves the timer was saved to disk and not only kept in memory.
		Homeconfigure saved = MyApp.getXmlManager().readXML(MyApp.getHomeconfigureFilePath(screen));
		// 7f has the seven low bits set, matching the every-day default, and 0700 is 07:00;
		// toLowerCase makes the check ignore hex case.
		assertEquals("0101" + "7f" + "0700", saved.getPanel().getSwitchs().get(0).getGroups().get(0).getLastparam2().toLowerCase());
	}
}

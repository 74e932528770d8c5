package com.lansato.smarthome.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.datas.ecb.EcbConstant;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.mina.GatewayTestSupport;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.Infraredlist;
import com.lansato.smarthome.xml.LCDPanelParam;
import com.lansato.smarthome.xml.LCDPanelTiming;
import com.lansato.smarthome.xml.LCDinfraredkey;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.Switch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The panel push: ConfigService sends a panel's sensor list (ECB 0553) and then the time
 * (ECB 0161) by DOWNLOAD_DATA, each moving on when the gateway acks it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigServiceTest {

	private GatewayTestSupport support;
	private ServiceController<ConfigService> service;

	@After
	public void tearDown() {
		// The push goes on on the service's timers: wait until it has sent nothing for 2 s, so that none of it
		// reaches the next test's gateway.
		support.await(new Callable<Boolean>() {
			int count = -1;
			long since;

			public Boolean call() {
				if (support.gateway.received.size() != count) {
					count = support.gateway.received.size();
					since = System.currentTimeMillis();
				}
				return System.currentTimeMillis() - since > 2000 ? Boolean.TRUE : null;
			}
		});
		if (service != null) {
			service.destroy();
		}
		support.tearDown();
	}

	/** Connects to the stand-in gateway and hands the service a panel on path 1, as the panel's screen does. */
	private Group panel() throws Exception {
		support = new GatewayTestSupport(RuntimeEnvironment.getApplication());
		support.startGateway();
		support.createHome("127.0.0.1");
		support.connect();
		support.takeKey();
		Switch panel = new Switch();
		panel.setId("00000009");
		panel.setType("2104");
		panel.setAddr("0009");
		Group group = new Group();
		group.setId(1);
		Session.getSession().put("switch", panel);
		Session.getSession().put("group", group);
		return group;
	}

	/** The ECB frames the gateway received by DOWNLOAD_DATA, once the last one is of the command. */
	private List<EcbProtocol> sentUntil(final byte[] last) {
		final List<byte[]> frames = support.gateway.receivedData;
		return support.await(new Callable<List<EcbProtocol>>() {
			public List<EcbProtocol> call() {
				List<EcbProtocol> ecb = new ArrayList<EcbProtocol>();
				for (int i = 0; i < frames.size(); i++) {
					EcbProtocol p = new EcbProtocol();
					if ("0692".equals(support.gateway.received.get(i)) && p.parse(frames.get(i))) {
						ecb.add(p);
					}
				}
				return ecb.size() > 0 && Arrays.equals(last, ecb.get(ecb.size() - 1).getCommand()) ? ecb : null;
			}
		});
	}

	/** Waits until the gateway has received count DOWNLOAD_DATA frames after the first from (each send of a stage waits 1.5 s). */
	private void received(final int from, final int count) {
		support.await(new Callable<Boolean>() {
			public Boolean call() {
				return Collections.frequency(support.gateway.received, "0692") >= from + count ? Boolean.TRUE : null;
			}
		});
	}

	/** The one sensor that the panel is given. */
	private static ArrayList<Sensor> sensors() {
		Sensor sensor = new Sensor();
		sensor.setId("00000011");
		sensor.setType("03");
		sensor.setFunction("0001");
		ArrayList<Sensor> sensors = new ArrayList<Sensor>();
		sensors.add(sensor);
		return sensors;
	}

	@Test
	public void aPanelGetsItsSensorsAndThenTheTimeEachAcked() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		panel();
		ArrayList<Sensor> sensors = sensors();

		service = Robolectric.buildService(ConfigService.class,
				new Intent(app, ConfigService.class).putExtra("sensors", sensors)).create().startCommand(0, 1);

		List<EcbProtocol> sent = sentUntil(EcbConstant.ECB_SETTING_DEVICETIMER);
		assertEquals(2, sent.size());
		assertArrayEquals(EcbConstant.ECB_DEVICE_PARM, sent.get(0).getCommand());
		assertEquals(0x11, sent.get(0).getDatas()[14]);
		assertArrayEquals(EcbConstant.ECB_SETTING_DEVICETIMER, sent.get(1).getCommand());
	}

	/**
	 * A panel with timings only: the start returns at once, the timing in effect (ECB 01BA) and then the time
	 * follow; the timing not in effect is not sent and stays in the panel's list.
	 */
	@Test
	public void aPanelWithOnlyATimingIsPushedWithoutHoldingTheMainThread() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		LCDPanelTiming timing = new LCDPanelTiming();
		timing.setHour(7);
		timing.setCycle((byte) 0x85);
		timing.setGroupid("ffff");
		timing.setCtrltype("01");
		timing.setCtrlparam("0000");
		LCDPanelTiming off = new LCDPanelTiming();
		off.setCycle((byte) 0x05);
		Group group = panel();
		group.getLcdpaneltimings().add(timing);
		group.getLcdpaneltimings().add(off);

		service = Robolectric.buildService(ConfigService.class, new Intent(app, ConfigService.class)).create();
		long start = System.currentTimeMillis();
		service.startCommand(0, 1);
		// Each send of a timing waits 1.5 s first; none of that wait is on the main thread.
		assertTrue("the start held the main thread", System.currentTimeMillis() - start < 1000);
		List<EcbProtocol> sent = sentUntil(EcbConstant.ECB_SETTING_DEVICETIMER);
		assertArrayEquals(EcbConstant.EVB_SETTING_LCD_TIMING, sent.get(0).getCommand());
		assertEquals(2, group.getLcdpaneltimings().size());
	}

	/** A panel whose scene key holds a scene with no actions yet: the key (ECB 01BE) and then the time are sent. */
	@Test
	public void aSceneKeyWithoutActionsIsFollowedByTheTime() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Group group = panel();
		DeviceUtil.addMode(app, MyApp.getHomeconfigure(), "Evening", 0);
		LCDPanelParam key = new LCDPanelParam();
		key.setType(201);
		key.setName("Evening");
		key.setGroupid("00" + MyApp.getHomeconfigure().getScene().getModules().get(0).getModes().get(0).getModeid());
		group.getLcdPanelParams().add(key);

		service = Robolectric.buildService(ConfigService.class, new Intent(app, ConfigService.class)).create().startCommand(0, 1);
		List<EcbProtocol> sent = sentUntil(EcbConstant.ECB_SETTING_DEVICETIMER);
		assertArrayEquals(EcbConstant.EVB_SETTING_LCD_PARAM, sent.get(0).getCommand());
	}

	/** A panel that answers none of its sensor frames (ECB 0553): after the last one's three sends, the time is still sent. */
	@Test
	public void theTimeFollowsTheLastSensorThatGotNoReply() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		panel();
		ArrayList<Sensor> sensors = sensors();

		service = Robolectric.buildService(ConfigService.class,
				new Intent(app, ConfigService.class).putExtra("sensors", sensors)).create();
		// No reply of the panel reaches the service.
		MinaClientListenerManager.removeMessageListener(service.get());
		service.startCommand(0, 1);
		List<EcbProtocol> sent = sentUntil(EcbConstant.ECB_SETTING_DEVICETIMER);
		assertEquals(4, sent.size());
		assertArrayEquals(EcbConstant.ECB_DEVICE_PARM, sent.get(2).getCommand());
	}

	/**
	 * A scene key and then an infrared forwarder's key (ECB 01BE, never acked): the forwarder's key takes the
	 * slot after the scene key's, and keeps it on each resend.
	 */
	@Test
	public void anInfraredKeyTakesTheSlotAfterThePanelsOnEveryResend() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Group group = panel();
		Homeconfigure home = MyApp.getHomeconfigure();
		DeviceUtil.addMode(app, home, "Evening", 0);
		LCDPanelParam key = new LCDPanelParam();
		key.setType(201);
		key.setName("Evening");
		key.setGroupid("00" + home.getScene().getModules().get(0).getModes().get(0).getModeid());
		group.getLcdPanelParams().add(key);
		Infrared infrared = new Infrared();
		infrared.setId("00000021");
		infrared.setType("2201");
		infrared.setGroupid("0021");
		home.setInfraredlist(new Infraredlist());
		home.getInfraredlist().addInfrared(infrared);
		LCDinfraredkey power = new LCDinfraredkey();
		power.setType("1");
		power.setInfraredid(1);
		LCDPanelParam tv = new LCDPanelParam();
		tv.setType(0x5B);
		tv.setName("TV");
		tv.setGroupid("0021");
		tv.getLcdinfraredkeys().add(power);
		group.getLcdPanelParams().add(tv);

		int from = Collections.frequency(support.gateway.received, "0692");
		service = Robolectric.buildService(ConfigService.class, new Intent(app, ConfigService.class)).create().startCommand(0, 1);
		received(from, 3);
		List<EcbProtocol> sent = sentUntil(EcbConstant.ECB_SETTING_DEVICETIMER);
		List<Integer> slots = new ArrayList<Integer>();
		for (EcbProtocol p : sent.subList(0, sent.size() - 1)) {
			slots.add((int) p.getDatas()[7]);
		}
		assertEquals(Arrays.asList(1, 1, 1, 2, 2, 2), slots);
	}

	/** A scene whose first and last actions are not selected: only its selected action (ECB 0125) is sent, in its own slot. */
	@Test
	public void onlyTheSelectedActionsOfASceneAreSent() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Group group = panel();
		Homeconfigure home = MyApp.getHomeconfigure();
		DeviceUtil.addMode(app, home, "Evening", 0);
		Mode mode = home.getScene().getModules().get(0).getModes().get(0);
		for (int i = 1; i <= 3; i++) {
			Action action = new Action();
			action.setPathId(1);
			action.setCtrltype("0" + i);
			action.setCtrlparam("0000");
			action.setSelect(i == 2 ? 1 : 0);
			mode.getActions().add(action);
		}
		LCDPanelParam key = new LCDPanelParam();
		key.setType(201);
		key.setName("Evening");
		key.setGroupid("00" + mode.getModeid());
		group.getLcdPanelParams().add(key);

		int from = Collections.frequency(support.gateway.received, "0692");
		service = Robolectric.buildService(ConfigService.class, new Intent(app, ConfigService.class)).create().startCommand(0, 1);
		// The key's three sends, then three rounds for each action not selected.
		received(from, 3);
		received(from, 4);
		List<EcbProtocol> sent = sentUntil(EcbConstant.ECB_SETTING_DEVICETIMER);
		assertEquals(5, sent.size());
		assertArrayEquals(EcbConstant.ECB_SETTING_SCENE, sent.get(3).getCommand());
		assertEquals(2, sent.get(3).getDatas()[7]);
		assertEquals(2, sent.get(3).getDatas()[16]);
	}
}

package com.lansato.smarthome.mina;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.datas.ecb.ControlDriveEcb;
import com.lansato.smarthome.datas.ecb.DeviceReportEcb;
import com.lansato.smarthome.datas.normal.DefenseACK;
import com.lansato.smarthome.datas.normal.GatewayVersion;
import com.lansato.smarthome.datas.normal.GroupControl;
import com.lansato.smarthome.datas.normal.GroupControlAck;
import com.lansato.smarthome.datas.normal.QueryGroupStateAck;
import com.lansato.smarthome.datas.normal.QueryTcStateAck;
import com.lansato.smarthome.datas.normal.SceneControl;
import com.lansato.smarthome.datas.normal.SceneControlAck;
import com.lansato.smarthome.datas.normal.SynGroupID;
import com.lansato.smarthome.datas.normal.SynGroupIDAck;
import com.lansato.smarthome.datas.normal.SynProgressAck;
import com.lansato.smarthome.datas.normal.UpdateConfig;
import com.lansato.smarthome.datas.normal.UpdateConfigAck;
import com.lansato.smarthome.datas.normal.XinControlAck;
import com.lansato.smarthome.datas.normal.XinQuerAloneDevice;
import com.lansato.smarthome.datas.normal.XinQuerAloneDeviceAck;
import com.lansato.smarthome.datas.processor.CommandConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The gateway commands, each from the app's send path (SendHelper -> MinaClientServiceHelper ->
 * ClientService -> MinaClientManager) to the listeners registered with MinaClientListenerManager,
 * against the stand-in gateway on 127.0.0.1:57220.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayJobsTest {

	/**
	 * Device id for the drive control and the single-device query; the gateway's report and its
	 * query ack must carry these same four bytes back.
	 */
	private static final byte[] LAMP = { 0, 0, 0, 1 };
	/**
	 * Device type sent alongside LAMP in both the drive control and the query.
	 */
	private static final byte[] LAMP_TYPE = { 0x20, 0x00 };

	/**
	 * Built anew in setUp for each test; it owns the gateway, the connection and the recorder.
	 */
	private GatewayTestSupport support;

	@Before
	public void setUp() throws Exception {
		// The order matters: createHome reads the running gateway's id, and connect reads the
		// local IP from the connection arguments of the home that createHome loaded.
		Context app = RuntimeEnvironment.getApplication();
		support = new GatewayTestSupport(app);
		support.startGateway();
		support.createHome("127.0.0.1");
		support.connect();
	}

	@After
	public void tearDown() {
		// Closes the connection, stops the gateway, deletes the home and clears the static state,
		// so the next test's setUp starts afresh.
		support.tearDown();
	}

	/** GET_KEY goes out under the generic key; the key it gets keys the frames after it. */
	@Test
	public void theHomeKeyFromGetKeyKeysTheFramesAfterIt() {
		// takeKey reads the GET_KEY ack with the decoder switched to key1, then turns that switch
		// off and stores the key in both places the encoder can read it.
		String key = support.takeKey();

		assertEquals(support.gateway.getHomeKey(), key);
		assertEquals(key, MyApp.getHomeconfigure().getKey());
		// QUERY_ALL_GROUP carries no data; this reply can only decode if the key is now in use on
		// both sides.
		QueryGroupStateAck all = support.request(CommandConstant.QUERY_ALL_GROUP, new byte[0], QueryGroupStateAck.class);
		assertEquals(4, all.getGroupStates().size()); // the two group lines, and the thermostat lines of 0007 and 0008
		// Index 0 is the first command the gateway recorded on this connection.
		assertEquals("06F2", support.gateway.received.get(0));
	}

	/** The connection: a network change reaches the listeners once, and so asks for one reconnect. */
	@Test
	public void aNetworkChangeIsHandledOnce() throws Exception {
		// The count is kept in an array so that the anonymous listener can increment a local that
		// is effectively final.
		final int[] changes = { 0 };
		OnMinaClientListenerImpl counter = new OnMinaClientListenerImpl() {
			@Override
			public void onNetworkChanged(NetworkInfo info) {
				changes[0]++;
			}
		};
		// The listener is static-registered, so the finally removes it; otherwise later tests'
		// network changes would still reach it.
		MinaClientListenerManager.registerMessageListener(counter, RuntimeEnvironment.getApplication());
		try {
			// The broadcast is only delivered when await idles the main looper.
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			support.await(() -> changes[0] > 0 ? true : null);
			// After the first delivery, the test waits and idles once more, so that a late second
			// delivery would be counted before the assertion.
			Thread.sleep(200);
			support.await(() -> true);
			assertEquals(1, changes[0]);
		} finally {
			MinaClientListenerManager.removeMessageListener(counter);
		}
	}

	/** A group, a device and a scene are switched; the gateway acks and reports the new state. */
	@Test
	public void controlSwitchesAGroupADeviceAndAScene() {
		support.takeKey();
		GroupControl on = new GroupControl();
		on.setGroupID(new byte[] { 0, 1 });
		on.setControlType((byte) 1);
		// This controls group 0001 with control type 1 and the arguments 0,0.
		on.setControlArguments(new byte[] { 0, 0 });

		GroupControlAck ack = support.request(CommandConstant.CONTROL_GROUP, on.getDatas(), GroupControlAck.class);
		assertEquals(1, ack.getState());
		// With a start index of 0, the last group report anywhere in the recording is returned;
		// the test has sent no group query before this one.
		QueryGroupStateAck report = support.awaitMessage(QueryGroupStateAck.class, 0);
		assertEquals(1, report.getGroupStates().get(0).getControlType());
		// The gateway's own stored state for group 1 now has type 1 in its first byte.
		assertEquals(1, support.gateway.groupState(1)[0]);

		ControlDriveEcb drive = new ControlDriveEcb();
		drive.setPath((byte) 1);
		drive.setId(LAMP);
		drive.setType(LAMP_TYPE);
		drive.setControlType((byte) 1);
		drive.setControlArguments(new byte[] { 0, 0x64 });
		// The index is taken before the send, so the device report awaited below must have come
		// after this control.
		int from = support.recorder.messages.size();
		XinControlAck driveAck = support.request(CommandConstant.CONTROL, drive.getDatas(), XinControlAck.class);
		assertEquals(1, driveAck.ack);
		assertArrayEquals(LAMP, support.awaitMessage(DeviceReportEcb.class, from).getId());

		SceneControl scene = new SceneControl();
		scene.setType((byte) 2);
		support.request(CommandConstant.CONTROL_SCENE, scene.getDatas(), SceneControlAck.class);
		// The last code the gateway received shows that the scene control went out, even though
		// only its ack type is awaited.
		assertEquals("0616", support.gateway.received.get(support.gateway.received.size() - 1));
	}

	/** The queries answer from the gateway's state. */
	@Test
	public void queriesAnswerFromTheGatewayState() {
		support.takeKey();
		// QUERY_GROUP's data is the two-byte group id; the gateway answers with group 0002's
		// stored control type.
		QueryGroupStateAck group = support.request(CommandConstant.QUERY_GROUP, new byte[] { 0, 2 }, QueryGroupStateAck.class);
		assertArrayEquals(new byte[] { 0, 2 }, group.getGroupStates().get(0).getGroupID());
		assertEquals(3, group.getGroupStates().get(0).getControlType());

		// QUERY_TC is checked only for echoing the group id it asked for.
		QueryTcStateAck tc = support.request(CommandConstant.QUERY_TC, new byte[] { 0, 1 }, QueryTcStateAck.class);
		assertArrayEquals(new byte[] { 0, 1 }, tc.getGroupID());

		XinQuerAloneDevice query = new XinQuerAloneDevice();
		query.setFunction((byte) 1);
		query.setPath((byte) 1);
		query.setDeviceid(LAMP);
		query.setDevicetype(LAMP_TYPE);
		// The single-device query is built with function 1 on path 1 and sent under the
		// QUERYHISTORYLIST command.
		XinQuerAloneDeviceAck device = support.request(CommandConstant.QUERYHISTORYLIST, query.getDatas(),
				XinQuerAloneDeviceAck.class);
		assertArrayEquals(LAMP, device.getDeviceid());
	}

	/** The configuration push is acked, with its progress, and the group addresses after it. */
	@Test
	public void configurationPushIsAckedWithProgress() {
		support.takeKey();
		UpdateConfig updateConfig = new UpdateConfig();
		updateConfig.setType(UpdateConfig.TYPE_START);
		// TYPE_START is sent together with the whole home configuration that is in use.
		updateConfig.setHomeconfigure(MyApp.getHomeconfigure());

		UpdateConfigAck done = support.request(CommandConstant.SET_CONFIG, updateConfig.getDatas(), UpdateConfigAck.class);
		assertEquals(1, done.getType());
		// recorder.last searches the whole recording, so this is the latest progress message,
		// which must have reached 100.
		assertEquals(100, support.recorder.last(SynProgressAck.class).getProgress());

		SynGroupID groups = new SynGroupID();
		groups.addGroupIDByte(new byte[] { 0, 1 });
		// One group address, 0001, is sent; the ack state 1 and the code in received both show
		// that it arrived.
		assertEquals(1, support.request(CommandConstant.SET_GROUP_ADDRE, groups.getDatas(), SynGroupIDAck.class).getState());
		assertTrue(support.gateway.received.contains("062A"));
	}

	/** The maintenance commands: version and defense. */
	@Test
	public void maintenanceCommandsReadAndSetTheGateway() {
		support.takeKey();
		// The version bytes are turned into a String with the platform's default charset.
		GatewayVersion version = support.request(CommandConstant.GETVERSION, new byte[] { 0 }, GatewayVersion.class);
		assertEquals("1.0.3", new String(version.getVersion()));

		// The defense command sends two bytes, 1 and 1, and the ack status of 1 is checked.
		DefenseACK defense = support.request(CommandConstant.GATEWAY_DEFENSE, new byte[] { 1, 1 }, DefenseACK.class);
		assertEquals(1, defense.getStatus());
	}
}

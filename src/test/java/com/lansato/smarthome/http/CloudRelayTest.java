package com.lansato.smarthome.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.datas.normal.GatewayVersion;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListenerImpl;
import com.lansato.smarthome.server.ClientService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.Callable;

/**
 * A gateway command sent through the cloud when the gateway is not on the LAN: SendHelper,
 * CloudMessageEncoder and the SIP engine to the stand-in's relay, which hands it to the stand-in
 * gateway; the gateway's reply comes back the same way to CloudMessageDecoder and the listeners.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the HTTPS stand-in; Conscrypt breaks its EC setup
public class CloudRelayTest {
	private final CloudFlow flow = new CloudFlow();
	private final SipSupport sip = new SipSupport();
	private ServiceController<ClientService> clientService;

	@After
	public void tearDown() throws Exception {
		if (clientService != null) clientService.destroy();
		sip.stop();
		flow.tearDown();
	}

	@Test
	public void gatewayVersionAskedThroughTheCloud() throws Exception {
		MyApp.setLocalConnected(false); // the gateway is not on the LAN (an earlier test may have left the flag set)
		flow.gateway.startGateway();
		flow.gateway.createHome("127.0.0.1");
		MyApp.getConnectArguments().setKey(flow.gateway.gateway.getHomeKey());
		final String user = CloudFlow.newAccount("pw");
		flow.loggedIn(user, "pw");
		sip.start(); // logs in again by itself and registers with the SIP relay
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				return MyApp.getMyApp().getRegisterState() == 1 && MyApp.getDomain() != null ? true : null;
			}
		});
		clientService = Robolectric.buildService(ClientService.class).create();
		MinaClientListenerManager.registerMessageListener(flow.gateway.recorder, flow.app());
		final boolean[] refused = new boolean[1];
		MinaClientListenerManager.registerMessageListener(new OnMinaClientListenerImpl() {
			@Override
			public void onSendFail(Object message) {
				refused[0] = true;
			}
		}, flow.app());

		// The account is not bound to this gateway: the relay refuses the message.
		new SendHelper(flow.app()).send(CommandConstant.GATEWAYV, new byte[] { 0x01 });
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				return refused[0] ? true : null;
			}
		});
		assertTrue(flow.gateway.gateway.received.isEmpty());

		// Bound (the gateway registered with the cloud, then bound to the account), it goes through.
		String gatewayId = flow.gateway.gateway.getGatewayId();
		CloudFlow.call("PUT", "http://127.0.0.1:8080/tnserver/device", new JSONObject().put("autoregister", new JSONObject()
				.put("userName", user).put("password", "pw").put("deviceCode", gatewayId).put("devPassword", "gw")).toString());
		CloudFlow.post("/tnserver/device", new JSONObject().put("bind", new JSONObject()
				.put("userName", user).put("password", "pw").put("deviceCode", gatewayId).put("devicePassword", "gw")));
		new SendHelper(flow.app()).send(CommandConstant.GATEWAYV, new byte[] { 0x01 });

		GatewayVersion reply = flow.gateway.awaitMessage(GatewayVersion.class, 0);
		assertEquals("1.0.3", new String(reply.getVersion()).trim());
		assertEquals(false, MyApp.isLocalConnected());
		JSONArray relayed = CloudFlow.get("/stub/sip").getJSONArray("messages");
		JSONObject last = relayed.getJSONObject(relayed.length() - 1);
		assertEquals(CloudFlow.account(user).getString("appID"), last.getString("from"));
		assertEquals(flow.gateway.gateway.getGatewayId(), last.getString("to"));
	}
}

package com.lansato.smarthome.netwrok;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.mina.GatewayTestSupport;
import com.lansato.smarthome.server.FindGatewayService;
import com.lansato.smarthome.xml.XmlServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.Callable;

/** FindGatewayService finds the stand-in gateway, and the saved home's IP follows its reply. */
@RunWith(RobolectricTestRunner.class)
public class FindGatewayTest {

	private GatewayTestSupport support;
	private ServiceController<FindGatewayService> service;

	@After
	public void tearDown() {
		// The service is null if the test failed before creating it.
		if (service != null) {
			service.destroy();
		}
		support.tearDown();
	}

	@Test
	public void theGatewayIsFoundAndTheSavedIpFollowsItsReply() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		support = new GatewayTestSupport(app);
		support.startGateway();
		final String path = support.createHome("192.0.2.7");
		// A one-element array, because the anonymous listener can capture only effectively final
		// locals yet must hand its bean back.
		final GatewayBean[] found = new GatewayBean[1];
		FindGatewayManager.getManager(app).setOnFindedGatewayListener(new FindGatewayManager.OnFindedGatewayListener() {
			@Override
			public void finded(GatewayBean bean) {
				found[0] = bean;
			}
		});

		// Only create() is called; the test relies on creating the service to start the search.
		service = Robolectric.buildService(FindGatewayService.class).create();

		GatewayBean bean = support.await(new Callable<GatewayBean>() {
			public GatewayBean call() {
				try {
					// Returns null until the saved IP has changed, so await keeps polling; then it
					// returns the bean the listener stored.
					return "127.0.0.1".equals(XmlServer.readXML(path).getConnection().getLocal().getIp()) ? found[0] : null;
				} catch (Exception e) {
					return null; // the file is being written
				}
			}
		});
		assertEquals(support.gateway.getGatewayId(), bean.getId());
		assertEquals("127.0.0.1", bean.getIp());
		assertEquals("127.0.0.1", MyApp.getConnectArguments().getLocalIP());
	}
}

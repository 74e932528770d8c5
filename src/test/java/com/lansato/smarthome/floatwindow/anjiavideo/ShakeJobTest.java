/*
 * Checks ShakeManager's LAN search against a camera registered in StandInP2PDevices. The first
 * search runs for 1000 and reports each device through onNext and the end through onCompleted. A
 * second search started while the first runs is refused at once through onError. The test then
 * waits for the first search to end and reads the found camera's id and IP.
 */
package com.lansato.smarthome.floatwindow.anjiavideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lansato.smarthome.config.Hosts;
import com.lansato.smarthome.floatwindow.anjiavideo.shakmanger.LocalDevice;
import com.lansato.smarthome.floatwindow.anjiavideo.shakmanger.ShakeListener;
import com.lansato.smarthome.floatwindow.anjiavideo.shakmanger.ShakeManager;
import com.p2p.core.StandInP2PDevices;

import com.lansato.smarthome.floatwindow.CameraTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Shake to find the P2P cameras on the LAN; one search at a time. */
@RunWith(RobolectricTestRunner.class)
public class ShakeJobTest {

	@After
	public void tearDown() {
		StandInP2PDevices.clear();
	}

	@Test
	public void findsTheLocalCameraAndRefusesASecondSearch() throws Exception {
		// Points the app's hosts at the loopback address, which is also the IP the found camera
		// must report.
		System.setProperty(Hosts.PROPERTY, "127.0.0.1");
		StandInP2PDevices.add("1122334", "1");
		final List<LocalDevice> found = new CopyOnWriteArrayList<LocalDevice>();
		final boolean[] done = new boolean[1];
		final Throwable[] refused = new Throwable[1];
		ShakeManager.getInstance().setSearchTime(1000).shaking(new ShakeListener() {
			@Override
			public void onNext(LocalDevice device) {
				found.add(device);
			}

			@Override
			public void onCompleted() {
				done[0] = true;
			}
		});
		// Started before the first search completes, so it must be refused.
		ShakeManager.getInstance().shaking(new ShakeListener() {
			@Override
			public void onNext(LocalDevice device) {
			}

			@Override
			public void onError(Throwable th) {
				refused[0] = th;
			}
		});
		// Checked at once, before any idling, so the refusal must come inside the shaking call
		// itself.
		assertNotNull(refused[0]);
		CameraTestSupport.await(() -> done[0]);
		assertEquals("1122334", found.get(0).getId());
		assertEquals("127.0.0.1", found.get(0).getIP());
	}
}

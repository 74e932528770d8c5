package com.lansato.smarthome.http;

import com.lansato.smarthome.server.SdkUDPService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;

/** Starts SdkUDPService (the SIP engine and its UDP link) as the launcher does, and stops it. */
public class SipSupport {
	private ServiceController<SdkUDPService> service;

	public SdkUDPService start() {
		service = Robolectric.buildService(SdkUDPService.class).create();
		return service.get();
	}

	/** Destroys the service and waits until the engine's UDP ports are free again. */
	public void stop() throws InterruptedException {
		if (service == null) return;
		service.destroy();
		service = null;
		for (int port : new int[] { 20192, 20194 }) {
			long end = System.currentTimeMillis() + 10000;
			while (System.currentTimeMillis() < end) {
				try {
					new DatagramSocket(new InetSocketAddress("127.0.0.1", port)).close();
					break;
				} catch (Exception e) {
					Thread.sleep(50);
				}
			}
		}
	}
}

package com.lansato.smarthome.floatwindow.video;

import com.tutk.IOTC.Camera;

import java.util.UUID;

/**
 * A TUTK camera of the home configuration: the SDK camera with a UUID that names this instance in
 * callbacks. Name, UID and view credentials are given again to connect and start.
 */
public class MyCamera extends Camera {

	private final String mUUID = UUID.randomUUID().toString();

	public MyCamera(String name, String uid, String acc, String pwd) {
	}

	public String getUUID() {
		return mUUID;
	}
}

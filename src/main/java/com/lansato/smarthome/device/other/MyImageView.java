package com.lansato.smarthome.device.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A source, screen or power button of the video matrix screen: a picture with three flags,
 * chosen (checked), locked against routing, and connected (the matrix reported a route for it).
 */
public class MyImageView extends ImageView {
	private boolean checked;
	private boolean locked;
	private boolean connected;

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isConnected() {
		return connected;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}
}

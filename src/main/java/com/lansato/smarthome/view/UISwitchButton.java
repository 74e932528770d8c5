package com.lansato.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * On/off switch of the device rows and settings screens. A tap toggles it and the listener set
 * with setOnCheckedChangeListener hears each change, as for any CompoundButton.
 */
public class UISwitchButton extends CheckBox {

	public UISwitchButton(Context context) {
		super(context);
	}

	public UISwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UISwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}

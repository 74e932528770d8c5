package com.lansato.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The music timer's wheel; it works like PickerView, whose listener type it shares.
 */
public class PickerView2 extends PickerView {

	public PickerView2(Context context) {
		super(context);
	}

	public PickerView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

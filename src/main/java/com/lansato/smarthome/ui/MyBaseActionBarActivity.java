/*
 * Base activity that logs the concrete subclass's simple name at error level each time one is
 * created.
 */
package com.lansato.smarthome.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;

public class MyBaseActionBarActivity extends ActionBarActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("appdev", getClass().getSimpleName());
	}
}

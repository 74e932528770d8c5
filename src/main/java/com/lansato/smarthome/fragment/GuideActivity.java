package com.lansato.smarthome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.lansato.smarthome.R;
import com.lansato.smarthome.ui.MyBaseActionBarActivity;

/**
 * Host of the set-up wizard for a new gateway. The steps replace each other in R.id.fl_content
 * with a back-stack entry each: Wi-Fi, select gateway, search, rooms, panels and drives, scenes
 * and sync; GuideSynFragment finishes this activity when the sync ends, and the main screen is
 * then told to reload the home.
 */
public class GuideActivity extends MyBaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		if (savedInstanceState == null) {
			GuideWifiFragment fragment = new GuideWifiFragment();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_content, fragment, fragment.getClass().getName()).commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The main screen reloads the home the wizard saved.
		sendBroadcast(new Intent("com.lansato.smarthome.refresh.gateway"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

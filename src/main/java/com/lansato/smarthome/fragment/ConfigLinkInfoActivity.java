package com.lansato.smarthome.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.lansato.smarthome.R;

/**
 * Step-by-step editor of one linkage or defense rule (the Tactic put in Session under "tactic"):
 * hosts ConfigLinkDetailFragment in R.id.content_frag, which hands on to the panalarm, scene and
 * execute steps. Each step writes the configuration file when booModify is set and clears it.
 */
public class ConfigLinkInfoActivity extends FragmentActivity {

	/** Set by the steps when the rule changed; the next step leaving saves the file. */
	public static boolean booModify;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The hosted steps set their titles on the platform action bar, which the AppCompat theme
		// of the application leaves out.
		setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_link_info_host);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		booModify = false;
		// The rule list reloads on RESULT_OK; the steps edit the rule in place.
		setResult(RESULT_OK);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content_frag, new ConfigLinkDetailFragment()).commit();
		}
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

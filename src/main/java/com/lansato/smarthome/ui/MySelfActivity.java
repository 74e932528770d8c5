/*
 * Shows the cached cloud username, opens AutoRegisterActivity when its row is tapped, and offers
 * an always-visible logout action. Logging out clears the logged-in flag in CloudConfig, marks the
 * app as logged out, sends the clear-proxy-server command through CmdHelper and restarts push
 * registration with false, then closes the screen.
 */
package com.lansato.smarthome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.RegisterPush;
import com.lansato.smarthome.config.CloudConfig;
import com.lansato.smarthome.sdk.CmdHelper;

public class MySelfActivity extends MyBaseActionBarActivity implements
		View.OnClickListener {

	private RelativeLayout autoRegisterRelativeLayout;
	private TextView usernameTextView;
	private ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself);

		Log.i("MyTag", "=====进入 Activity -> " + getClass().getName());

		actionBar = getSupportActionBar();
		actionBar.setIcon(R.drawable.logo1);
		actionBar.setDisplayHomeAsUpEnabled(true);

		// The username is read only here in onCreate, so a change made while this screen stays
		// open is not shown.
		String userCache = CloudConfig.getCloudConfig().getString(
				getApplicationContext(),
				"key_username");
		usernameTextView = (TextView) findViewById(R.id.username);
		usernameTextView.setText(userCache);

		autoRegisterRelativeLayout = (RelativeLayout) findViewById(R.id.autoRegister);
		autoRegisterRelativeLayout.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Logout uses item id 1, which the switch in onOptionsItemSelected matches.
		MenuItemCompat.setShowAsAction(menu.add(0, 1, 0,
				R.string.MySelf_logout),
				MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case 1:
			// logout() runs fully before finish(), so every state change is made before the screen
			// closes.
			logout();
			finish();
			break;
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.autoRegister) {
			Intent intent = new Intent(getApplicationContext(),
					AutoRegisterActivity.class);
			startActivity(intent);
		}
	}

	private void logout() {
		CloudConfig.getCloudConfig().putBoolean(getApplicationContext(),
				"key_logined", false);
		MyApp.getMyApp().setLoginOut(true);
		CmdHelper.SET_CLEAR_PROXY_SERVER_CMD(CmdHelper.getInstance());
		RegisterPush.getRegisterPush(getApplicationContext()).start(false);
	}
}

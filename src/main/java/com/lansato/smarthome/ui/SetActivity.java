/*
 * Shows one switch bound to the boolean "conf_led_enable" in CloudConfig. Each toggle is written
 * immediately, so the screen has no save step.
 */
package com.lansato.smarthome.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.CompoundButton;

import com.lansato.smarthome.R;
import com.lansato.smarthome.config.CloudConfig;
import com.lansato.smarthome.model.backmusic.utils.LogUtil;
import com.lansato.smarthome.view.UISwitchButton;

public class SetActivity extends MyBaseActionBarActivity {
	private ActionBar actionBar;
	private UISwitchButton setEnable;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this comes first.
		supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("系统设置");
		// The indeterminate progress indicator is kept hidden, since this screen loads nothing.
		setSupportProgressBarIndeterminateVisibility(false);
		setContentView(R.layout.activity_set);
		
		initViews();
	}

	private void initViews() {
		setEnable=(UISwitchButton) findViewById(R.id.switch1);
		// The initial state is read through getBooleanLed before the listener is attached.
		setEnable.setChecked(CloudConfig.getCloudConfig().getBooleanLed(getApplicationContext(), "conf_led_enable"));
		LogUtil.e("devtrace", "onCreate");
		setEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				Log.e("devtrace", "isChecked:"+(b==true?"真的":"假的"));
				// Each toggle is written at once, so leaving the screen never needs a save step.
				CloudConfig.getCloudConfig().putBoolean(getApplicationContext(), "conf_led_enable", b);
			}
		});
	}
	@Override
	protected void onDestroy() {

		super.onDestroy();

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow just closes the screen. The setting has already been stored.
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}

/*
 * Password gate in front of the configuration: the entry is checked against the password kept in
 * the default shared preferences under "pre_password" (default "123456", changed by
 * ModifyPwdActivity). A match opens the configuration host of the gateway family in use and
 * closes the gate; a mismatch only toasts.
 */
package com.lansato.smarthome.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.ConfigFragmentTabs;
import com.lansato.smarthome.fragment.ConfigXinTabs;
import com.lansato.smarthome.fragment.ConfiglvFragmentTabs;

public class PasswordActivity extends MyBaseActionBarActivity implements View.OnClickListener {
	private EditText passwordEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		passwordEditText = (EditText) findViewById(R.id.passwordEditText);
		Button okButton = (Button) findViewById(R.id.okButton);
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplication());
		// Compared as ModifyPwdActivity compares the old password: trimmed, ignoring case.
		if (passwordEditText.getText().toString().trim().equalsIgnoreCase(sp.getString("pre_password", "123456"))) {
			startActivity(new Intent(this, configHost(MyApp.getHomeconfigure().getGatewayid())));
			finish();
		} else {
			Toast.makeText(getApplication(), R.string.Password_wrong, Toast.LENGTH_SHORT).show();
		}
	}

	/** Xin gateways (75, 71, 72), bus gateways (70), the others (80, 81, 82 ...). */
	private static Class<?> configHost(String gatewayid) {
		if (gatewayid.startsWith("75") || gatewayid.startsWith("71") || gatewayid.startsWith("72")) {
			return ConfigXinTabs.class;
		} else if (gatewayid.startsWith("70")) {
			return ConfigFragmentTabs.class;
		}
		return ConfiglvFragmentTabs.class;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

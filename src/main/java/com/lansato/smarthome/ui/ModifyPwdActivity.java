/*
 * Lets the user change a password kept in the default shared preferences under "pre_password". All
 * three fields share one text watcher that enables Save only while every field holds non-blank
 * text. Pressing Save checks the old entry against the stored value, then requires the two new
 * entries to match before storing the new one and closing.
 */
package com.lansato.smarthome.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.lansato.smarthome.R;

public class ModifyPwdActivity extends MyBaseActionBarActivity implements TextWatcher {

	private ActionBar actionBar;
	private MenuItem saveMenuItem;
	private EditText oldEditText;
	private EditText pwd1EditText;
	private EditText pwd2EditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);

		actionBar = getSupportActionBar();
		actionBar.setIcon(R.drawable.logo1);
		actionBar.setDisplayHomeAsUpEnabled(true);

		oldEditText = (EditText) findViewById(R.id.oldEditText);
		pwd1EditText = (EditText) findViewById(R.id.pwd1EditText);
		pwd2EditText = (EditText) findViewById(R.id.pwd2EditText);

		// Registering the activity on all three fields means any edit re-checks every field, not
		// just the one edited.
		oldEditText.addTextChangedListener(this);
		pwd1EditText.addTextChangedListener(this);
		pwd2EditText.addTextChangedListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the id onOptionsItemSelected tests for Save.
		saveMenuItem = menu.add(0, 1, 0,
				R.string.ModifyPwd_save);
		onTextChanged(null, 0, 0, 0);
		MenuItemCompat.setShowAsAction(saveMenuItem,
				MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Up navigation finishes but still falls through to the super call below.
		if (id == android.R.id.home) {
			finish();
		}
		if (id == 1) {
			String oldString = oldEditText.getText().toString().trim();
			String newPwd = pwd1EditText.getText().toString().trim();
			String confirmPwd = pwd2EditText.getText().toString().trim();

			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(getApplication());
			// With nothing stored yet, the old entry is compared with the built-in default; this
			// comparison ignores case, while the new-password match below is exact.
			if (oldString.equalsIgnoreCase(sp.getString("pre_password",
					"123456"))) {
				if (newPwd.equals(confirmPwd)) {
					// commit() writes synchronously, so the new value is stored before the
					// activity closes.
					sp.edit().putString("pre_password", newPwd).commit();
					Toast.makeText(getApplication(),
							R.string.ModifyPwd_modify_su,
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(getApplication(),
							R.string.ModifyPwd_new_pwd_inconformity,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplication(),
						R.string.ModifyPwd_old_pwd_fail,
						Toast.LENGTH_SHORT).show();
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (saveMenuItem == null) {
			return;
		}
		// Trimming makes a field holding only spaces count as empty; "  " trims to length 0 and
		// keeps Save disabled.
		if(pwd1EditText.getText().toString().trim().length()>0 && pwd2EditText.getText().toString().trim().length()>0 && oldEditText.getText().toString().trim().length()>0)
		{
			saveMenuItem.setEnabled(true);
		}
		else
		{
			saveMenuItem.setEnabled(false);
		}
	}
}

package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.ConfigFragmentTabs;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.NewCondition;
import com.lansato.smarthome.xml.Panalarm;

/**
 * Edits the time window of the timer condition ("AAAAAAAA") of a linkage rule: the Panalarm
 * put in Session under "panalarm" (Lv rules, value) or the NewCondition under "condition" (Xin
 * rules, param1). The 13-byte hex string holds the start time (hour, minute) in bytes 0-1, the end
 * time in bytes 4-5, the type in byte 8 and the weekdays in byte 10 (bit 6 Sunday .. bit 0
 * Monday); the other bytes are kept as they are.
 */
public class SetTimerActivity extends MyBaseActionBarActivity implements View.OnClickListener {

	private Panalarm panalarm;
	private NewCondition condition;
	private byte[] value;
	private TimePicker startTimePicker;
	private TimePicker endTimePicker;
	private TextView weekTextView;
	private String[] weekStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_timer);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		panalarm = (Panalarm) Session.getSession().get("panalarm");
		condition = (NewCondition) Session.getSession().get("condition");
		value = NumberByteUtil.str2hexbyte(panalarm != null ? panalarm.getValue() : condition.getParam1());
		weekStr = new String[] { getString(R.string.sunday), getString(R.string.saturday),
				getString(R.string.friday), getString(R.string.thursday), getString(R.string.wensday),
				getString(R.string.tuesday), getString(R.string.monday) };

		startTimePicker = (TimePicker) findViewById(R.id.startTimePicker);
		endTimePicker = (TimePicker) findViewById(R.id.endTimePicker);
		weekTextView = (TextView) findViewById(R.id.weekTextView);
		startTimePicker.setIs24HourView(true);
		endTimePicker.setIs24HourView(true);
		startTimePicker.setCurrentHour((int) value[0]);
		startTimePicker.setCurrentMinute((int) value[1]);
		endTimePicker.setCurrentHour((int) value[4]);
		endTimePicker.setCurrentMinute((int) value[5]);
		findViewById(R.id.weekLayout).setOnClickListener(this);
		showWeek();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isFinishing()) {
			Session.getSession().remove("panalarm");
			Session.getSession().remove("condition");
		}
	}

	private void showWeek() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < weekStr.length; i++) {
			if ((value[10] & (0x40 >> i)) != 0) {
				sb.append(' ').append(weekStr[i]);
			}
		}
		weekTextView.setText(sb.length() == 0 ? getString(R.string.executeonce) : sb.toString());
	}

	@Override
	public void onClick(View v) {
		final boolean[] checked = new boolean[weekStr.length];
		for (int i = 0; i < checked.length; i++) {
			checked[i] = (value[10] & (0x40 >> i)) != 0;
		}
		new AlertDialog.Builder(this).setTitle(R.string.repeattype)
				.setMultiChoiceItems(weekStr, checked, new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						checked[which] = isChecked;
					}
				}).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int cycle = 0;
						for (int i = 0; i < checked.length; i++) {
							if (checked[i]) {
								cycle |= 0x40 >> i;
							}
						}
						value[10] = (byte) cycle;
						showWeek();
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItemCompat.setShowAsAction(menu.add(0, 1, 0, R.string.ok), MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			value[0] = (byte) (int) startTimePicker.getCurrentHour();
			value[1] = (byte) (int) startTimePicker.getCurrentMinute();
			value[4] = (byte) (int) endTimePicker.getCurrentHour();
			value[5] = (byte) (int) endTimePicker.getCurrentMinute();
			String hex = NumberByteUtil.bytes2string(value);
			if (panalarm != null) {
				panalarm.setValue(hex);
			} else {
				condition.setParam1(hex);
			}
			ConfigFragmentTabs.setModifiedLink(true);
			setResult(RESULT_OK);
			finish();
			break;
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}

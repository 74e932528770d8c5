package com.lansato.smarthome.ui;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.lansato.smarthome.R;
import com.lansato.smarthome.device.panel.PanelEnum;
import com.lansato.smarthome.fragment.ConfiglvFragmentTabs;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.LCDPanelParam;
import com.lansato.smarthome.xml.LCDPanelTiming;
import com.lansato.smarthome.xml.Switch;

import java.util.ArrayList;

/**
 * Adds (intent flags 1, extra "flag" 1) or edits (intent flags 2, Session "lcdPanelTiming") one
 * timing of the LCD panel key in Session "switch" and "group": its name, time, days, whether it is
 * in effect, and which icon of the panel it switches on or off. The cycle byte is written in the
 * format ConfigLCDPanelTimerListActivity reads for the panel type.
 */
public class ConfigLCDPanelTimerActivity extends MyBaseActionBarActivity {

	private static final int[] WEEK_IDS = { R.id.week1, R.id.week2, R.id.week3, R.id.week4, R.id.week5, R.id.week6, R.id.week7 };
	/** Control types offered, in the order of the control spinner: on, off. */
	private static final byte[] CTRL_TYPES = { 0x01, 0x03 };

	private Switch switch1;
	private Group group;
	private LCDPanelTiming timing;
	private boolean isAdd;
	private ArrayList<LCDPanelParam> targets = new ArrayList<LCDPanelParam>();

	private EditText nameEditText;
	private TimePicker timePicker;
	private CheckBox[] weekBoxes = new CheckBox[7];
	private CheckBox effectCheckBox;
	private Spinner targetSpinner;
	private Spinner ctrlSpinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_lcd_timer);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		switch1 = (Switch) Session.getSession().get("switch");
		group = (Group) Session.getSession().get("group");
		isAdd = getIntent().getFlags() == 1 || getIntent().getIntExtra("flag", 0) == 1;
		timing = isAdd ? new LCDPanelTiming() : (LCDPanelTiming) Session.getSession().get("lcdPanelTiming");

		nameEditText = (EditText) findViewById(R.id.nameEditText);
		timePicker = (TimePicker) findViewById(R.id.timePicker);
		timePicker.setIs24HourView(true);
		for (int i = 0; i < 7; i++) {
			weekBoxes[i] = (CheckBox) findViewById(WEEK_IDS[i]);
		}
		effectCheckBox = (CheckBox) findViewById(R.id.effectCheckBox);
		targetSpinner = (Spinner) findViewById(R.id.targetSpinner);
		ctrlSpinner = (Spinner) findViewById(R.id.ctrlSpinner);

		ArrayList<String> targetNames = new ArrayList<String>();
		if (group.getLcdPanelParams() != null) {
			for (LCDPanelParam param : group.getLcdPanelParams()) {
				targets.add(param);
				targetNames.add(param.getName());
			}
		}
		targetSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, targetNames));
		ctrlSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				new String[] { getString(R.string.control_type_open), getString(R.string.control_type_close) }));

		if (isAdd) {
			effectCheckBox.setChecked(true);
		} else {
			nameEditText.setText(timing.getName());
			timePicker.setCurrentHour(timing.getHour());
			timePicker.setCurrentMinute(timing.getMin());
			int cycle = timing.getCycle() & 0xff;
			for (int i = 0; i < 7; i++) {
				weekBoxes[i].setChecked((cycle >> i & 1) != 0);
			}
			effectCheckBox.setChecked(isLinDong() ? cycle != 0 : cycle >= 128);
			for (int i = 0; i < targets.size(); i++) {
				if (targets.get(i).getGroupid().equalsIgnoreCase(timing.getGroupid())) {
					targetSpinner.setSelection(i);
				}
			}
			ctrlSpinner.setSelection(NumberByteUtil.bytes2string(new byte[] { CTRL_TYPES[1] }).equalsIgnoreCase(timing.getCtrltype()) ? 1 : 0);
		}
	}

	/** The Lingdong LCD panel keeps the days in bits 0-6 and "once" in bit 7; 0 means not in effect. */
	private boolean isLinDong() {
		return PanelEnum.fromTypeName(switch1.getType().toUpperCase()) == PanelEnum.PANEL_LINGDONG_LCD;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItemCompat.setShowAsAction(menu.add(0, 1, 0, R.string.save), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case 1:
			save();
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void save() {
		int days = 0;
		for (int i = 0; i < 7; i++) {
			if (weekBoxes[i].isChecked()) {
				days |= 1 << i;
			}
		}
		int cycle;
		if (isLinDong()) {
			cycle = !effectCheckBox.isChecked() ? 0 : (days == 0 ? 0x80 : days);
		} else {
			cycle = days | (effectCheckBox.isChecked() ? 0x80 : 0);
		}
		timing.setName(nameEditText.getText().toString().trim());
		timing.setHour(timePicker.getCurrentHour());
		timing.setMin(timePicker.getCurrentMinute());
		timing.setCycle((byte) cycle);
		if (targets.size() > 0) {
			timing.setGroupid(targets.get(targetSpinner.getSelectedItemPosition()).getGroupid());
		} else {
			timing.setGroupid(group.getGroupid());
		}
		timing.setCtrltype(NumberByteUtil.bytes2string(new byte[] { CTRL_TYPES[ctrlSpinner.getSelectedItemPosition()] }));
		timing.setCtrlparam("0000");
		if (isAdd) {
			if (group.getLcdpaneltimings() == null) {
				group.setLcdpaneltimings(new ArrayList<LCDPanelTiming>());
			}
			int id = 0;
			for (LCDPanelTiming t : group.getLcdpaneltimings()) {
				id = Math.max(id, t.getId());
			}
			timing.setId(id + 1);
			group.getLcdpaneltimings().add(timing);
		}
		ConfiglvFragmentTabs.setModified(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isFinishing()) {
			Session.getSession().remove("lcdPanelTiming");
		}
	}
}

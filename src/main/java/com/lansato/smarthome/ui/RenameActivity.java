/*
 * Shows one sensor handed over through the shared Session under the key "sensor", and lets the
 * user edit its second name. For sensors of type "1d" or "6e" it also lets the user toggle whether
 * the buzzer is shown. The rename dialog writes into the Sensor object and redraws through
 * reLoadData. The show row flips the checkbox, stores a matching function string on the sensor and
 * sends a device-parameter frame built by getdate. The Session entry must be set before this
 * screen starts, and onDestroy removes it.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.EcbConstant;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.ecb.Setxinphypaw;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Sensor;

public class RenameActivity extends MyBaseActionBarActivity{
	
	/**
	 * Read from Session in onCreate and changed by both click handlers; reLoadData always redraws
	 * from it.
	 */
	private Sensor sensor;
	private ActionBar actionBar;
	private LinearLayout nameLayout;
	private TextView nameTextView;
	private RelativeLayout showLayout;
	private View showView;
	private CheckBox showcheck;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("MyTag", "======进入 Activity -> "+this.getClass().getName());
		setContentView(R.layout.activity_config_path_name);
		
		actionBar = this.getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		nameLayout = (LinearLayout) findViewById(R.id.nameLayout);
		showLayout = (RelativeLayout) findViewById(R.id.showLayout);
		showcheck = (CheckBox) findViewById(R.id.showCheckBox);
		showView = findViewById(R.id.showView);
		nameTextView = (TextView) findViewById(R.id.nameTextView);
		// The sensor to edit comes through Session, not the Intent; onDestroy removes the same
		// key.
		sensor = (Sensor) Session.getSession().get("sensor");
		actionBar.setTitle(sensor.getName());
		
		nameLayout.setOnClickListener(new NameOnClickListener());
		reLoadData();
		// The show row and its divider are made visible here only for these two types; for other
		// types they keep the visibility the layout gives them.
		if(sensor.getType().equalsIgnoreCase("1d") || sensor.getType().equalsIgnoreCase("6e")){
			showLayout.setVisibility(View.VISIBLE);
			showView.setVisibility(View.VISIBLE);
		}
		showLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checkbox is flipped first so the function written next matches the new
				// state: checked maps to "0000", unchecked to "0002", which is the bit reLoadData
				// tests.
				showcheck.toggle();
				if(sensor != null){
					if(showcheck.isChecked()){
						sensor.setFunction("0000");
					}else{
						sensor.setFunction("0002");
					}
					// Each toggle sends a full frame at once; there is no separate save step.
					new SendHelper(RenameActivity.this).send(
							CommandConstant.DOWNLOAD_DATA, getdate());
				}
			}
		});
	}
	
	//设置蜂鸣器不显示蜂鸣器和安防状态
	private byte[] getdate() {
		Setxinphypaw setxinphypaw = new Setxinphypaw();
		setxinphypaw.setPath((byte) 1);
		setxinphypaw.setId(NumberByteUtil.str2hexbyte(sensor.getId()));
		// Type bytes are set only for "1d" and "6e"; for any other type they are left unset on the
		// payload.
		if (sensor.getType().equalsIgnoreCase(
				"1d")) {
			setxinphypaw
					.setType(new byte[] { (byte) 0xF1, 0x19 });
		} else if (sensor.getType().equalsIgnoreCase(
				"6e")) {
			setxinphypaw
					.setType(new byte[] { (byte) 0xF1, 0x20 });
		}
		// Carries the function string just set by the click handler, converted from hex text to
		// bytes, as the buzzer mode.
		setxinphypaw.setModeBuzzer(NumberByteUtil.str2hexbyte(sensor.getFunction()));
		setxinphypaw.setPwid(NumberByteUtil.str2hexbyte(MyApp.getHomeconfigure().getPanid()));
		// Wraps the payload in an ECB frame from the default physical address to the sensor's own
		// address; makeDatas produces the bytes handed to SendHelper.
		EcbProtocol ecb = new EcbProtocol();
		ecb.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		ecb.setDestinationAddress(NumberByteUtil.str2hexbyte(sensor.getAddr()));
		ecb.setCommand(EcbConstant.ECB_DEVICE_PARM);
		ecb.setDatas(setxinphypaw.getDatas8());
		byte[] data = ecb.makeDatas();
		Log.i("data", NumberByteUtil.bytesPrintString(data));
		return data;
	}

	/**
	 * Called at start and after each rename, so the screen always shows the sensor's current name2
	 * and function.
	 */
	private void reLoadData() {
		nameTextView.setText(sensor.getName2());
		String function = sensor.getFunction();
		// A null or empty function leaves the checkbox in whatever state it already has.
		if(function != null && !function.equals("")){
			// bit 1 set: not shown, bit 1 clear: shown
			int showNumber = Integer.valueOf(function, 16)&2;
			// Example: "0002" parses to 2, and 2 & 2 = 2, so the box is cleared; "0000" gives 0,
			// so the box is checked.
			showcheck.setChecked(showNumber != 2);
			Integer.valueOf(function, 16);
		}
	}
	
	/**
	 * Opens a one-field dialog prefilled with the shown name. OK trims the text, stores it with
	 * setName2 and redraws; no command is sent for a rename in this class. Cancel does nothing.
	 */
	class NameOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			View view = LayoutInflater.from(RenameActivity.this).inflate(
					R.layout.editview_only_one, null);
			final EditText editText = (EditText) view
					.findViewById(R.id.editText1);
			editText.setText(nameTextView.getText().toString());
			AlertDialog dialog = new AlertDialog.Builder(RenameActivity.this)
					.setTitle(R.string.ConfigPanelPath_rename_title)
					.setMessage(R.string.ConfigPanelPath_rename_msg)
					.setView(view)
					.setPositiveButton(R.string.ConfigPanelPath_rename_ok,new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String name = editText.getText().toString().trim();
							if(sensor != null){
								sensor.setName2(name);
							}
							reLoadData();
						}
					})
					.setNegativeButton(R.string.ConfigPanelPath_rename_cancel,new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create();
			dialog.show();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The action-bar up arrow just closes the screen.
		if (id == android.R.id.home){
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the handoff so the sensor does not stay in the shared Session after this screen
		// is gone.
		if (isFinishing()) {
			Session.getSession().remove("sensor");
		}
	}
}

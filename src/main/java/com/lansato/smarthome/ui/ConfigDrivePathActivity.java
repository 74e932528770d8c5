/*
 * Edits the name and control time of one channel of a device. The device, the channel and the home
 * configuration arrive through the Session. Tapping the name row opens a rename dialog, and
 * tapping the time row opens a list of 1 to 200. Both write straight into the shared Channel
 * object, and nothing here saves them. The time row is shown only when the device type matches one
 * of the curtain drive constants.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.device.drive.CurtainDriveType;
import com.lansato.smarthome.device.drive.RfCurtainDriveType;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Channel;
import com.lansato.smarthome.xml.Device;
import com.lansato.smarthome.xml.Homeconfigure;

public class ConfigDrivePathActivity extends MyBaseActionBarActivity implements View.OnClickListener {
	private ActionBar actionBar;
	private TextView nameTextView;
	private TextView timerTextView;
	private LinearLayout nameLayout;
	private LinearLayout timeLayout;
	private View timeLineView;
	private Device device;
	private Channel channel;
	private Homeconfigure homeconfigure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_drive_path);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// The caller must put "device" and "channel" in the Session first; without them,
		// channel.getName() and device.getType() below throw.
		device = (Device) Session.getSession().get("device");
		channel = (Channel) Session.getSession().get("channel");
		homeconfigure = (Homeconfigure) Session.getSession().get("homeconfigure_config");
		nameLayout = (LinearLayout) findViewById(R.id.nameLayout);
		timeLayout =(LinearLayout)findViewById(R.id.timeLayout);
		timeLineView=findViewById(R.id.timeLineView);
		nameTextView = (TextView) findViewById(R.id.nameTextView);
		timerTextView=(TextView)findViewById(R.id.timerTextView);
		nameLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		nameTextView.setText(channel.getName());
		// The stored control time is prefixed with "0x" and parsed by Integer.decode as
		// hexadecimal; for example, a hex string of 0A is shown as 10.
		timerTextView.setText(""+Integer.decode("0x"+NumberByteUtil.getHexString(channel.getCtrltime())));
		//如果是窗帘类的就显示时间行
		byte[] type=NumberByteUtil.str2hexbyte(device.getType());
		// The type string is turned into bytes and compared with each curtain constant; only
		// CurtainDrive2 from RfCurtainDriveType is included.
		if(NumberByteUtil.compare(type,CurtainDriveType.CurtainDrive1)||
		NumberByteUtil.compare(type,CurtainDriveType.CurtainDrive2)||
		NumberByteUtil.compare(type,CurtainDriveType.CurtainDrive3)||NumberByteUtil.compare(type,CurtainDriveType.CurtainDrive4)
		||NumberByteUtil.compare(type,CurtainDriveType.CurtainDrive5)||NumberByteUtil.compare(type,CurtainDriveType.CurtainDrive6)
		||NumberByteUtil.compare(type,CurtainDriveType.CurtainDrive7)||NumberByteUtil.compare(type,CurtainDriveType.CurtainDrive8)||NumberByteUtil.compare(type,RfCurtainDriveType.CurtainDrive2)){
			timeLayout.setVisibility(View.VISIBLE);
			timeLineView.setVisibility(View.VISIBLE);
		}else{
			timeLayout.setVisibility(View.GONE);
			timeLineView.setVisibility(View.GONE);	
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isFinishing()) {
			Session.getSession().remove("device");
			// Only device and channel are removed, and "homeconfigure_config" stays in the Session.
			Session.getSession().remove("channel");
		}
	}

	@Override
	public void finish() {
		// Always RESULT_OK, even when nothing was changed.
		super.setResult(RESULT_OK, new Intent());
		super.finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.nameLayout:
			LayoutInflater factory = LayoutInflater.from(this);
			// The dialog body is inflated with no parent, and the dialog attaches it through
			// setView.
			View view = factory.inflate(R.layout.editview_only_one, null);
			final EditText editText = (EditText) view.findViewById(R.id.editText1);
			// Starts from the text on screen, which is the channel's current name or the last name
			// entered.
			editText.setText(nameTextView.getText().toString());
			new AlertDialog.Builder(this)
					.setTitle(R.string.ConfigDrivePath_rename_title)
					.setMessage(R.string.ConfigDrivePath_rename_msg)
					.setView(view)
					.setPositiveButton(R.string.ConfigDrivePath_rename_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									// Whitespace is trimmed but an empty result is still accepted,
									// so the channel name can become an empty string.
									String editTextString = editText.getText().toString().trim();
									channel.setName(editTextString);
									nameTextView.setText(editTextString);
								}
							})
					.setNegativeButton(R.string.ConfigDrivePath_rename_cancel,new DialogInterface.OnClickListener() {
								// Cancel does nothing more, and the dialog closes with the channel
								// unchanged.
								public void onClick(DialogInterface dialog,int which) {
									
								}
							}).create().show();
			break;
		case R.id.timeLayout:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.ConfigDrivePath_time_tile);
			// The choices run from 1 to 200, so times[i] holds i + 1.
			final String times[]=new String[200];
			for (int i = 0; i <200;i++) {
				times[i]=""+(i+1);
			}
			builder.setItems(times, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The tapped position which maps to which + 1, so the first entry gives 1
						// and the last gives 200.
						int count=Integer.parseInt(times[which]);
						// The decimal text of the count is converted by getHexString before it is
						// stored, which matches the hex parsing done when the screen opens.
						channel.setCtrltime(NumberByteUtil.getHexString((String.valueOf(count))));
						timerTextView.setText(""+count);
					}
				});
			builder.show();
			break;
		}
		
	}
}

/*
 * Sends one fixed group command to a fresh-air group and briefly shows the unit as switched on.
 * The group item arrives as a serializable intent extra and supplies both the title and the group
 * id. Tapping either the image or the button gives a short vibration, swaps both images to their
 * on look, and sends control type 0x06 with the arguments parsed from "0001". A Timer then
 * restores the off look after one second; a new tap cancels any pending restore and starts the
 * second again. No reply from the device is read.
 */
package com.lansato.smarthome.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.GroupControl;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.fragment.adapter.item.ControlDeviceAdapterItem;
import com.lansato.smarthome.util.NumberByteUtil;

import java.util.Timer;
import java.util.TimerTask;

public class FreshAirActivity3 extends MyBaseActionBarActivity {
	/**
	 * Key the launching screen must use for the ControlDeviceAdapterItem extra. Without it,
	 * onCreate fails when it reads the name.
	 */
	public static final String INTENT_VALUE_CONTROLDEVICEADAPTERITEM = "ControlDeviceAdapterItem";
	private ActionBar actionBar;
	private ControlDeviceAdapterItem controlDeviceAdapterItem;

	private ImageView imageView;
	private ImageButton onImageButton;

	/**
	 * Holds only the newest pending restore. It is replaced on every tap, so at most one restore
	 * is waiting at a time.
	 */
	private Timer timer;
	
	private Vibrator vibrator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_freshair4);
		controlDeviceAdapterItem = (ControlDeviceAdapterItem) getIntent().getSerializableExtra(INTENT_VALUE_CONTROLDEVICEADAPTERITEM);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		imageView = (ImageView) findViewById(R.id.imageView);
		onImageButton = (ImageButton) findViewById(R.id.onImageButton);
		
		onImageButton.setOnClickListener(new OnOnClickListener());
		imageView.setOnClickListener(new ImageOnClickListener());
		actionBar.setTitle(controlDeviceAdapterItem.getName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any vibration still running when the screen closes.
		vibrator.cancel();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: {
			this.finish();
			break;
		}
		}
		return super.onOptionsItemSelected(item);
	}
	
	class OnOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			performVibrate();
			imageView.setImageResource(R.drawable.lock2_on);
			onImageButton.setImageResource(R.drawable.poweroff_selector);
			
			// Builds the group command from the group id in the extra. The type 0x06 and the
			// arguments from the hex string "0001" never change, so every tap sends the same
			// bytes.
			GroupControl freshAirGroupControl = new GroupControl();
			// 小组id
			freshAirGroupControl.setGroupID(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getGroupid()));
			// 控制类型
			freshAirGroupControl.setControlType((byte) 0x06);
			// 控制參數
			freshAirGroupControl.setControlArguments(NumberByteUtil.str2hexbyte("0001"));
			// 发送
			new SendHelper(getApplication()).send(CommandConstant.CONTROL_GROUP,
					freshAirGroupControl.getDatas());

			// Cancelling the earlier Timer stops a restore from an earlier tap from flipping the
			// images back before this tap's full second has passed.
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			timer = new Timer();
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					// TimerTask runs on the Timer's own background thread, so the view changes are
					// posted back to the UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							imageView.setImageResource(R.drawable.lock2_off);
							onImageButton.setImageResource(R.drawable.poweron_selector);
						}
					});
				}
			};
			// The delay is fixed at 1000 ms and is not linked to any reply from the device.
			timer.schedule(timerTask, 1000l);
		}
		
	}

	
	/**
	 * Does exactly the same as OnOnClickListener, so tapping the image acts like tapping the power
	 * button.
	 */
	class ImageOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
			performVibrate();
			imageView.setImageResource(R.drawable.lock2_on);
			onImageButton.setImageResource(R.drawable.poweroff_selector);
			
			GroupControl freshAirGroupControl = new GroupControl();
			// 小组id
			freshAirGroupControl.setGroupID(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getGroupid()));
			// 控制类型
			freshAirGroupControl.setControlType((byte) 0x06);
			// 控制參數
			freshAirGroupControl.setControlArguments(NumberByteUtil.str2hexbyte("0001"));
			// 发送
			new SendHelper(getApplication()).send(CommandConstant.CONTROL_GROUP,
					freshAirGroupControl.getDatas());

			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			timer = new Timer();
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							imageView.setImageResource(R.drawable.lock2_off);
							onImageButton.setImageResource(R.drawable.poweron_selector);
						}
					});
				}
			};
			timer.schedule(timerTask, 1000l);
		
		}
		
	}
	
	private void performVibrate(){
		// Using the Vibrator pattern form, this means no delay, then 100 ms of vibration; the
		// repeat index -1 plays it once.
		long[] pattern = {0, 100}; // OFF/ON
		vibrator.vibrate(pattern, -1);
	}
	
}

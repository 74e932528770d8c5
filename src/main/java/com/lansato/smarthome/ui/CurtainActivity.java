/*
 * Drives one curtain or window group from a screen that shows its position as a SeekBar value from
 * 0 to 100, with a matching picture. The Switch and Group records come from the Session. onCreate
 * restores the slider from the group's stored type and parameter, onResume queries the live state,
 * and the first state reply that arrives through the Mina listener moves the slider. Slider drags,
 * scrolls on the root layout and the four buttons each build a command, sent per device
 * (ControlDriveEcb) or per group (GroupControl) depending on the gateway id prefix. After send()
 * runs, firstQuery is false and later replies are ignored, while the press field counts dimming
 * taps to choose a picture frame.
 */
package com.lansato.smarthome.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.ControlDriveEcb;
import com.lansato.smarthome.datas.normal.GroupControl;
import com.lansato.smarthome.datas.normal.GroupState;
import com.lansato.smarthome.datas.normal.QueryGroupState;
import com.lansato.smarthome.datas.normal.QueryGroupStateAck;
import com.lansato.smarthome.datas.normal.XinQuerAloneDevice;
import com.lansato.smarthome.datas.normal.XinQuerAloneDeviceAck;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.util.LogUtils;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlConst;

/**
 * 窗帘,开闭
 * 
 */
public class CurtainActivity extends MyBaseActionBarActivity implements SeekBar.OnSeekBarChangeListener,GestureDetector.OnGestureListener,View.OnTouchListener,
		OnMinaClientListener, View.OnClickListener{
	private ActionBar actionBar;
	private TextView progressTextView;
	private SeekBar seekBar;
	private ImageView imageView,leftImageView,rightImageView;
	private ImageView dimmingImageView,openImageView,closeImageView,pauseImageView;
	private RelativeLayout rootLayout,dimminglLayout;
	private Vibrator vibrator;
	private MyBroadcastReceive myBroadcastReceive;
	private GestureDetector gestureDetector;
	/**
	 * True from onCreate until the first send(); while it is true, onMessageReceived applies state
	 * replies to the slider, and afterwards it ignores them.
	 */
	private boolean firstQuery;
	/**
	 * Device record read from the Session under "switch1"; its id and type address per-device
	 * commands and are matched against per-device replies.
	 */
	private Switch switch1;
	/**
	 * Group record read from the Session under "group"; its groupid addresses group commands, its
	 * id is narrowed to a byte as the device path, and its lasttype and lastparam are rewritten
	 * after each slider send and each accepted reply.
	 */
	private Group	group;
	/**
	 * Dimming tap counter: the dimming button increments it, send(), close and open reset it to 0,
	 * and an accepted state reply overwrites it with argument byte 0; values 1 to 5 choose a frame
	 * in changeImage1.
	 */
	private int press;

	float y;
	/**
	 * Binds views and listeners, then restores the slider from the group's stored state before
	 * registering for network messages. Both Session entries must be present before this activity
	 * starts, because group is dereferenced straight away. firstQuery is set here, and onResume
	 * runs after onCreate, so the reply to the first query is still accepted.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_curtain);
		switch1 = (Switch) Session.getSession().get("switch1");
		group = (Group)Session.getSession().get("group");
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		progressTextView = (TextView) findViewById(R.id.progressTextView);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		imageView = (ImageView) findViewById(R.id.imageView);
		dimminglLayout = (RelativeLayout) findViewById(R.id.dimminglayout);
		rootLayout =  (RelativeLayout) findViewById(R.id.rootLayout);
		leftImageView = (ImageView) findViewById(R.id.left);
		rightImageView = (ImageView) findViewById(R.id.right);
		closeImageView = (ImageView) findViewById(R.id.close);
		openImageView = (ImageView) findViewById(R.id.open);
		pauseImageView = (ImageView) findViewById(R.id.pause);
		dimmingImageView =(ImageView) findViewById(R.id.dimming);
		rootLayout.setOnTouchListener(this);
		// onDown returns false, so the gesture detector does not claim ACTION_DOWN; being
		// long-clickable makes the layout consume the down event itself, so the following MOVE and
		// UP events still reach onTouch.
		rootLayout.setLongClickable(true);
		seekBar.setOnSeekBarChangeListener(this);
		// The activity is also the gesture listener, so scrolls on the root layout arrive in
		// onScroll.
		gestureDetector = new GestureDetector(this, this);
        gestureDetector.setIsLongpressEnabled(true);
        closeImageView.setOnClickListener(this);
        pauseImageView.setOnClickListener(this);
        openImageView.setOnClickListener(this);
        dimmingImageView.setOnClickListener(this);
		actionBar.setTitle(group.getName());
		String lasttype = group.getLasttype();
		String lastparam = group.getLastparam();
		// Only this subtype shows the dimming button row.
		if (group.getSubtype() == XmlConst.SUBTYPE_UI_CURTAIN_5) {
			dimminglLayout.setVisibility(View.VISIBLE);
		}
		// lasttype holds the string form of one control-type byte, as written by send() or
		// onMessageReceived, so it is compared against the same conversion of each known type.
		// setProgress with an unchanged value does not call onProgressChanged, so the label and
		// picture are set directly in case the slider is already at 0.
		if(lasttype.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{3}))) {
			seekBar.setProgress(0);
			progressTextView.setText("0");
			changeImage(group.getSubtype(), 0);
		} else if(lasttype.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{1}))) {
			// Any change of value goes through onProgressChanged, which updates the label and
			// picture.
			seekBar.setProgress(100);
		} else if(lasttype.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{9}))) {
			// lastparam is decoded back into the argument bytes, and byte 1 holds the position:
			// arguments {0x00, 45} stored by send() restore the slider to 45.
			byte[] b = NumberByteUtil.str2hex2byte(lastparam);
			int value = b[1];
			seekBar.setProgress(value);
		} else if(lasttype.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{16}))) {
			// Type 16 uses the same argument layout as type 9 when it was stored from a state
			// reply.
			byte[] b = NumberByteUtil.str2hex2byte(lastparam);
			int value = b[1];
			seekBar.setProgress(value);
		} else if(lasttype.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{17}))) {
			// For type 17 only the picture is reset; the slider keeps its initial value.
			changeImage(group.getSubtype(), 0);
		} else {
			// Any other stored type falls back to position 0.
			seekBar.setProgress(0);
			progressTextView.setText("0");
			changeImage(group.getSubtype(), 0);
		}
		initSeekbarLeftRight(group.getSubtype());
		// Paired with removeMessageListener in onDestroy.
		MinaClientListenerManager.registerMessageListener(this, getApplicationContext());
		firstQuery = true;
   
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A query goes out on every resume, but its reply is applied only while firstQuery is
		// still true.
		queryState();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any vibration still running from performVibrate.
		vibrator.cancel();
		MinaClientListenerManager.removeMessageListener(this);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * The up arrow logs the group's stored type and finishes the activity; the item is still
	 * passed to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			LogUtils.getLog(getClass()).error("group lasttype:  "+group.getLasttype());
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
		

	/**
	 * Fires for user drags, scroll steps and setProgress calls alike, keeping the label and
	 * picture in step with the slider; it sends nothing itself.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		progressTextView.setText(progress + "");
		changeImage(group.getSubtype(), progress);
	}


	/**
	 * A command is sent only when the finger leaves the slider, so dragging from 20 to 80 sends
	 * one command for 80, not one per step.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		performVibrate();
		send();
	}
	/**
	 * Chooses a picture from the tens digit of progress and from the subtype: progress 47 gives
	 * case 4 and, for subtype 2, curtain1_40, while 100 gives case 10. Subtypes other than 1, 2, 4
	 * and 5 use the curtain_ set, and a quotient outside 0 to 10 leaves the picture unchanged.
	 */
	private void  changeImage(int subtype,int progress) {
		switch (progress/10) {
		case 0:
			switch (subtype) {
			case 1:
				imageView.setImageResource(R.drawable.curtain_0);
				break;
			case 2:
				imageView.setImageResource(R.drawable.curtain1_0);
				break;
			case 4:
				imageView.setImageResource(R.drawable.window_0);
				break;
			case 5:
				imageView.setImageResource(R.drawable.curtain5_1_0);
				break;
			default:
				imageView.setImageResource(R.drawable.curtain_0);
				break;
			}
			break;
		case 1:
			switch (subtype) {
			case 1:
				imageView.setImageResource(R.drawable.curtain_10);
				break;
			case 2:
				imageView.setImageResource(R.drawable.curtain1_10);
				break;
			case 4:
				imageView.setImageResource(R.drawable.window_10);
				break;
			case 5:
				imageView.setImageResource(R.drawable.curtain5_1_10);
				break;
			default:
				imageView.setImageResource(R.drawable.curtain_10);
				break;
			}
			break;
		case 2:
			switch (subtype) {
			case 1:
				imageView.setImageResource(R.drawable.curtain_20);
				break;
			case 2:
				imageView.setImageResource(R.drawable.curtain1_20);
				break;
			case 4:
				imageView.setImageResource(R.drawable.window_20);
				break;
			case 5:
				imageView.setImageResource(R.drawable.curtain5_1_20);
				break;
			default:
				imageView.setImageResource(R.drawable.curtain_20);
				break;
			}
			break;
		case 3:
			switch (subtype) {
			case 1:
				imageView.setImageResource(R.drawable.curtain_30);
				break;
			case 2:
				imageView.setImageResource(R.drawable.curtain1_30);
				break;
			case 4:
				imageView.setImageResource(R.drawable.window_30);
				break;
			case 5:
				imageView.setImageResource(R.drawable.curtain5_1_30);
				break;
			default:
				imageView.setImageResource(R.drawable.curtain_30);
				break;
			}
			break;
		case 4:
			switch (subtype) {
			case 1:
				imageView.setImageResource(R.drawable.curtain_40);
				break;
			case 2:
				imageView.setImageResource(R.drawable.curtain1_40);
				break;
			case 4:
				imageView.setImageResource(R.drawable.window_40);
				break;
			case 5:
				imageView.setImageResource(R.drawable.curtain5_1_40);
				break;
			default:
				imageView.setImageResource(R.drawable.curtain_40);
				break;
			}
			break;
		case 5:
			switch (subtype) {
			case 1:
				imageView.setImageResource(R.drawable.curtain_50);
				break;
			case 2:
				imageView.setImageResource(R.drawable.curtain1_50);
				break;
			case 4:
				imageView.setImageResource(R.drawable.window_50);
				break;
			case 5:
				imageView.setImageResource(R.drawable.curtain5_1_50);
				break;
			default:
				imageView.setImageResource(R.drawable.curtain_50);
				break;
			}
			break;
		case 6:
			switch (subtype) {
			case 1:
				imageView.setImageResource(R.drawable.curtain_60);
				break;
			case 2:
				imageView.setImageResource(R.drawable.curtain1_60);
				break;
			case 4:
				imageView.setImageResource(R.drawable.window_60);
				break;
			case 5:
				imageView.setImageResource(R.drawable.curtain5_1_60);
				break;
			default:
				imageView.setImageResource(R.drawable.curtain_60);
				break;
			}
			break;
		case 7:
			switch (subtype) {
			case 1:
				imageView.setImageResource(R.drawable.curtain_70);
				break;
			case 2:
				imageView.setImageResource(R.drawable.curtain1_70);
				break;
			case 4:
				imageView.setImageResource(R.drawable.window_70);
				break;
			case 5:
				imageView.setImageResource(R.drawable.curtain5_1_70);
				break;
			default:
				imageView.setImageResource(R.drawable.curtain_70);
				break;
			}
			break;
		case 8:
			switch (subtype) {
			case 1:
				imageView.setImageResource(R.drawable.curtain_80);
				break;
			case 2:
				imageView.setImageResource(R.drawable.curtain1_80);
				break;
			case 4:
				imageView.setImageResource(R.drawable.window_80);
				break;
			case 5:
				imageView.setImageResource(R.drawable.curtain5_1_80);
				break;
			default:
				imageView.setImageResource(R.drawable.curtain_80);
				break;
			}
			break;
		case 9:
			switch (subtype) {
			case 1:
				imageView.setImageResource(R.drawable.curtain_90);
				break;
			case 2:
				imageView.setImageResource(R.drawable.curtain1_90);
				break;
			case 4:
				imageView.setImageResource(R.drawable.window_90);
				break;
			case 5:
				imageView.setImageResource(R.drawable.curtain5_1_90);
				break;
			default:
				imageView.setImageResource(R.drawable.curtain_90);
				break;
			}
			break;
		case 10:
			switch (subtype) {
			case 1:
				imageView.setImageResource(R.drawable.curtain_100);
				break;
			case 2:
				imageView.setImageResource(R.drawable.curtain1_100);
				break;
			case 4:
				imageView.setImageResource(R.drawable.window_100);
				break;
			case 5:
				imageView.setImageResource(R.drawable.curtain5_1_100);
				break;
			default:
				imageView.setImageResource(R.drawable.curtain_100);
				break;
			}
			break;
		default:
			break;
		}
	}
	

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Subtype 2 gets the set-2 edge icons, subtypes 1, 4 and 5 get set 3, and any other subtype
	 * keeps the icons from the layout.
	 */
	private void initSeekbarLeftRight(int subtype) {
		switch (subtype) {
		case 1:
			leftImageView.setImageResource(R.drawable.seekbar_left3);
			rightImageView.setImageResource(R.drawable.seekbar_right3);
			break;
		case 2:
			leftImageView.setImageResource(R.drawable.seekbar_left2);
			rightImageView.setImageResource(R.drawable.seekbar_right2);
			break;
		case 4:
			leftImageView.setImageResource(R.drawable.seekbar_left3);
			rightImageView.setImageResource(R.drawable.seekbar_right3);
			break;
		case 5:
			leftImageView.setImageResource(R.drawable.seekbar_left3);
			rightImageView.setImageResource(R.drawable.seekbar_right3);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Turns the slider position into one command: progress 0 gives control type 3, 100 gives 1,
	 * and anything in between gives 9, always with arguments {0x00, progress}. For 45 that is type
	 * 9 with {0x00, 45}. The type and arguments are then stored on the group so onCreate can
	 * restore them, and press is reset so the next dimming tap starts at frame 1.
	 */
	private void send(){
		// gateways starting with 75/71/72 are driven per device, the others per group
		if (MyApp.getHomeconfigure().getGatewayid().startsWith("75")
				|| MyApp.getHomeconfigure().getGatewayid().startsWith("71")
				|| MyApp.getHomeconfigure().getGatewayid().startsWith("72")) {
			ControlDriveEcb curtainControlRand =  new ControlDriveEcb();
			curtainControlRand.setId(NumberByteUtil.str2hexbyte(switch1.getId()));
			// The group's numeric id is narrowed to a byte and sent as the device path.
			curtainControlRand.setPath((byte)group.getId());
			curtainControlRand.setType(NumberByteUtil.str2hexbyte(switch1.getType()));
			if (seekBar.getProgress() == 0) {
				curtainControlRand.setControlType((byte) 3);
			} else if(seekBar.getProgress() == 100) {
				curtainControlRand.setControlType((byte) 1);
			} else {
				curtainControlRand.setControlType((byte) 9);
			}
			// Positions 0 to 100 fit in a signed byte, so the cast keeps the value.
			byte[] b = new byte[] { 0x00, (byte) seekBar.getProgress() };
			curtainControlRand.setControlArguments(b);
			SendHelper sendHelper = new SendHelper(CurtainActivity.this);
			sendHelper.send(CommandConstant.CONTROL, curtainControlRand.getDatas());
			group.setLasttype(NumberByteUtil.bytes2string(new byte[]{curtainControlRand.getControlType()}));
			group.setLastparam(NumberByteUtil.bytes2string(curtainControlRand.getControlArguments()));
		} else {
			GroupControl groupControl = new GroupControl();
			groupControl.setGroupID(NumberByteUtil.str2hexbyte(group.getGroupid()));
			if (seekBar.getProgress() == 0) {
				groupControl.setControlType((byte) 3);
			} else if(seekBar.getProgress() == 100) {
				groupControl.setControlType((byte) 1);
			} else {
				groupControl.setControlType((byte) 9);
			}
			byte[] b = new byte[] { 0x00, (byte) seekBar.getProgress() };
			groupControl.setControlArguments(b);
			SendHelper sendHelper = new SendHelper(getApplication());
			sendHelper.send(CommandConstant.CONTROL_GROUP, groupControl.getDatas());
			group.setLasttype(NumberByteUtil.bytes2string(new byte[]{groupControl.getControlType()}));
			group.setLastparam(NumberByteUtil.bytes2string(groupControl.getControlArguments()));
		}
		// Clearing the flag here stops a reply to a query still in flight from overriding the
		// position just sent.
		if (firstQuery) {
			firstQuery = false;
		}
		press = 0;

	}
	
	/**
	 * Applies group state carried as a QueryGroupStateAck in the "data" extra of the two
	 * group-state broadcasts. Only the entry whose group id matches this group is used: types 16
	 * and 9 move the slider to argument byte 1, and type 17 leaves it alone.
	 */
	private class MyBroadcastReceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals("com.lansato.smarthome.intent.action.SmartHome.group.state.all")
					|| action.equals("com.lansato.smarthome.intent.action.SmartHome.group.state")) {
				QueryGroupStateAck ack = (QueryGroupStateAck) intent.getSerializableExtra("data");
				for (GroupState groupState : ack.getGroupStates()) {
					if (NumberByteUtil.bytes2string(groupState.getGroupID()).equalsIgnoreCase(group.getGroupid())) {
						if (groupState.getControlType() == 16) {
							// The explicit reset to 0 covers a slider already at 0, where
							// setProgress would not call onProgressChanged.
							if (groupState.getControlArguments()[1] == 0) {
								seekBar.setProgress(0);
								progressTextView.setText("0");
								changeImage(group.getSubtype(), 0);
							}
							 seekBar.setProgress(groupState.getControlArguments()[1]);
						} else if(groupState.getControlType() == 17) {
						} else if(groupState.getControlType() == 9) {
							byte value = groupState.getControlArguments()[1];
							if (value == 0) {
								seekBar.setProgress(0);
								progressTextView.setText("0");
								changeImage(group.getSubtype(), 0);
							}
							seekBar.setProgress(value);
						}
					}
				}
			} else if (action.equals("com.lansato.smarthome.ecb.contorl_groupid")) {
			}
		}
	}

	/**
	 * Sends a state query whose reply comes back through onMessageReceived: an XinQuerAloneDevice
	 * for the gateway prefixes that send() drives per device, otherwise a QueryGroupState for the
	 * group id.
	 */
	private void queryState() {
		SendHelper sendHelper = new SendHelper(CurtainActivity.this);
		if (MyApp.getHomeconfigure().getGatewayid().startsWith("75")
				|| MyApp.getHomeconfigure().getGatewayid().startsWith("71")
				|| MyApp.getHomeconfigure().getGatewayid().startsWith("72")) {
			XinQuerAloneDevice aloneDevice =  new XinQuerAloneDevice();
			// Function 0x02 is sent together with the path, device id and device type taken from
			// the same fields send() uses.
			aloneDevice.setFunction((byte) 0x02);
			aloneDevice.setPath((byte)group.getId());
			aloneDevice.setDeviceid(NumberByteUtil.str2hexbyte(switch1.getId()));
			aloneDevice.setDevicetype(NumberByteUtil.str2hexbyte(switch1.getType()));
			sendHelper.send(CommandConstant.QUERYHISTORYLIST, aloneDevice.getDatas());
		} else {
			QueryGroupState queryGroupState = new QueryGroupState();
			queryGroupState.setGroupID(NumberByteUtil.str2hexbyte(group.getGroupid()));
			sendHelper.send(CommandConstant.QUERY_GROUP, queryGroupState.getDatas());
		}
	}

	/**
	 * Each button sends a fixed control type with arguments 0000, per device or per group by the
	 * same gateway-prefix rule as send(): close sends 16, pause 17, open 9 and dimming 19. Unlike
	 * send(), none of them updates the group's stored type or clears firstQuery.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			if (MyApp.getHomeconfigure().getGatewayid().startsWith("75")
					|| MyApp.getHomeconfigure().getGatewayid().startsWith("71")
					|| MyApp.getHomeconfigure().getGatewayid().startsWith("72")) {
				ControlDriveEcb curtainControlRand = new ControlDriveEcb();
				curtainControlRand.setControlType((byte) 16);
				curtainControlRand.setId(NumberByteUtil.str2hexbyte(switch1.getId()));
				curtainControlRand.setPath((byte)group.getId());
				curtainControlRand.setType(NumberByteUtil.str2hexbyte(switch1.getType()));
				curtainControlRand.setControlArguments(NumberByteUtil.str2hexbyte("0000"));
				SendHelper sendHelper = new SendHelper(getApplicationContext());
				sendHelper.send(CommandConstant.CONTROL, curtainControlRand.getDatas());
			} else {
				GroupControl groupControl = new GroupControl();
				groupControl.setGroupID(NumberByteUtil.str2hex2byte(group.getGroupid()));
				groupControl.setControlType((byte) 16);
				groupControl.setControlArguments(NumberByteUtil.str2hex2byte("0000"));
				SendHelper sendHelper = new SendHelper(getApplicationContext());
				sendHelper.send(CommandConstant.CONTROL_GROUP, groupControl.getDatas());
			}
			// This only updates the screen: setProgress calls onProgressChanged but not
			// onStopTrackingTouch, so no second command goes out.
			seekBar.setProgress(0);
			progressTextView.setText("0");
			press = 0;
			break;
		// Pause leaves the slider, picture and press as they are.
		case R.id.pause:
			if (MyApp.getHomeconfigure().getGatewayid().startsWith("75")
					|| MyApp.getHomeconfigure().getGatewayid().startsWith("71")
					|| MyApp.getHomeconfigure().getGatewayid().startsWith("72")) {
				ControlDriveEcb curtainControlRand = new ControlDriveEcb();
				curtainControlRand.setControlType((byte) 17);
				curtainControlRand.setId(NumberByteUtil.str2hexbyte(switch1.getId()));
				curtainControlRand.setPath((byte)group.getId());
				curtainControlRand.setType(NumberByteUtil.str2hexbyte(switch1.getType()));
				curtainControlRand.setControlArguments(NumberByteUtil.str2hexbyte("0000"));
				SendHelper sendHelper = new SendHelper(getApplicationContext());
				sendHelper.send(CommandConstant.CONTROL, curtainControlRand.getDatas());
			} else {
				GroupControl groupControl = new GroupControl();
				groupControl.setGroupID(NumberByteUtil.str2hex2byte(group.getGroupid()));
				groupControl.setControlType((byte) 17);
				groupControl.setControlArguments(NumberByteUtil.str2hex2byte("0000"));
				SendHelper sendHelper = new SendHelper(getApplicationContext());
				sendHelper.send(CommandConstant.CONTROL_GROUP, groupControl.getDatas());
			}
			break;
		case R.id.open:
			if (MyApp.getHomeconfigure().getGatewayid().startsWith("75")
					|| MyApp.getHomeconfigure().getGatewayid().startsWith("71")
					|| MyApp.getHomeconfigure().getGatewayid().startsWith("72")) {
				ControlDriveEcb curtainControlRand = new ControlDriveEcb();
				curtainControlRand.setControlType((byte) 9);
				curtainControlRand.setId(NumberByteUtil.str2hexbyte(switch1.getId()));
				curtainControlRand.setPath((byte)group.getId());
				curtainControlRand.setType(NumberByteUtil.str2hexbyte(switch1.getType()));
				curtainControlRand.setControlArguments(NumberByteUtil.str2hexbyte("0000"));
				SendHelper sendHelper = new SendHelper(getApplicationContext());
				sendHelper.send(CommandConstant.CONTROL, curtainControlRand.getDatas());
			} else {
				GroupControl groupControl = new GroupControl();
				groupControl.setGroupID(NumberByteUtil.str2hex2byte(group.getGroupid()));
				groupControl.setControlType((byte) 9);
				groupControl.setControlArguments(NumberByteUtil.str2hex2byte("0000"));
				SendHelper sendHelper = new SendHelper(getApplicationContext());
				sendHelper.send(CommandConstant.CONTROL_GROUP, groupControl.getDatas());
			}
			// The slider moves to 100 on screen without a position command being sent.
			seekBar.setProgress(100);
			progressTextView.setText("100");
			press = 0;
			break;
		case R.id.dimming:
			if (MyApp.getHomeconfigure().getGatewayid().startsWith("75")
					|| MyApp.getHomeconfigure().getGatewayid().startsWith("71")
					|| MyApp.getHomeconfigure().getGatewayid().startsWith("72")) {
				ControlDriveEcb curtainControlRand = new ControlDriveEcb();
				curtainControlRand.setControlType((byte) 19);
				curtainControlRand.setId(NumberByteUtil.str2hexbyte(switch1.getId()));
				curtainControlRand.setPath((byte)group.getId());
				curtainControlRand.setType(NumberByteUtil.str2hexbyte(switch1.getType()));
				curtainControlRand.setControlArguments(NumberByteUtil.str2hexbyte("0000"));
				SendHelper sendHelper = new SendHelper(getApplicationContext());
				sendHelper.send(CommandConstant.CONTROL, curtainControlRand.getDatas());
				
			} else {
				GroupControl groupControl = new GroupControl();
				groupControl.setGroupID(NumberByteUtil.str2hex2byte(group.getGroupid()));
				groupControl.setControlType((byte) 19);
				groupControl.setControlArguments(NumberByteUtil.str2hex2byte("0000"));
				SendHelper sendHelper = new SendHelper(getApplicationContext());
				sendHelper.send(CommandConstant.CONTROL_GROUP, groupControl.getDatas());
			}
			// Each tap advances press. The first five taps show frames 1, 2, 3, 2, 1 at the
			// current decade; later taps still send the command but leave the picture as it is
			// until press is reset.
			int progress = seekBar.getProgress();
			press++;
			if (press <= 5) {
				changeImage1(press, progress);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Uses the same decade choice as changeImage, but always from the curtain5 sets, with the
	 * frame chosen from the press field: 1 and 5 give set 1, 2 and 4 give set 2, 3 gives set 3,
	 * and any other value gives set 1. It switches on this.press, and every caller passes that
	 * field as the argument, so the two agree.
	 */
	private void changeImage1(int press,int progress) {
		switch (progress/10) {
		case 0:
			switch (this.press) {
			case 1:
				imageView.setImageResource(R.drawable.curtain5_1_0);
				break;
			case 2:
				imageView.setImageResource(R.drawable.curtain5_2_0);
				break;
			case 3:
				imageView.setImageResource(R.drawable.curtain5_3_0);
				break;
			case 4:
				imageView.setImageResource(R.drawable.curtain5_2_0);
				break;
			case 5:
				imageView.setImageResource(R.drawable.curtain5_1_0);
				break;
			default:
				imageView.setImageResource(R.drawable.curtain5_1_0);
				break;
			}
			break;
		case 1:
			switch (this.press) {
			case 1:
				imageView.setImageResource(R.drawable.curtain5_1_10);
				break;
			case 2:
				imageView.setImageResource(R.drawable.curtain5_2_10);
				break;
			case 3:
				imageView.setImageResource(R.drawable.curtain5_3_10);
				break;
			case 4:
				imageView.setImageResource(R.drawable.curtain5_2_10);
				break;
			case 5:
				imageView.setImageResource(R.drawable.curtain5_1_10);
				break;
			default:
				imageView.setImageResource(R.drawable.curtain5_1_10);
				break;
			}
			break;
		case 2:
			switch (this.press) {
			case 1:
				imageView.setImageResource(R.drawable.curtain5_1_20);
				break;
			case 2:
				imageView.setImageResource(R.drawable.curtain5_2_20);
				break;
			case 3:
				imageView.setImageResource(R.drawable.curtain5_3_20);
				break;
			case 4:
				imageView.setImageResource(R.drawable.curtain5_2_20);
				break;
			case 5:
				imageView.setImageResource(R.drawable.curtain5_1_20);
				break;
			default:
				imageView.setImageResource(R.drawable.curtain5_1_20);
				break;
			}
			break;
		case 3:
			switch (this.press) {
			case 1:
				imageView.setImageResource(R.drawable.curtain5_1_30);
				break;
			case 2:
				imageView.setImageResource(R.drawable.curtain5_2_30);
				break;
			case 3:
				imageView.setImageResource(R.drawable.curtain5_3_30);
				break;
			case 4:
				imageView.setImageResource(R.drawable.curtain5_2_30);
				break;
			case 5:
				imageView.setImageResource(R.drawable.curtain5_1_30);
				break;
			default:
				imageView.setImageResource(R.drawable.curtain5_1_30);
				break;
			}
			break;
		case 4:
			switch (this.press) {
			case 1:
				imageView.setImageResource(R.drawable.curtain5_1_40);
				break;
			case 2:
				imageView.setImageResource(R.drawable.curtain5_2_40);
				break;
			case 3:
				imageView.setImageResource(R.drawable.curtain5_3_40);
				break;
			case 4:
				imageView.setImageResource(R.drawable.curtain5_2_40);
				break;
			case 5:
				imageView.setImageResource(R.drawable.curtain5_1_40);
				break;
			default:
				imageView.setImageResource(R.drawable.curtain5_1_40);
				break;
			}
			break;
		case 5:
			switch (this.press) {
			case 1:
				imageView.setImageResource(R.drawable.curtain5_1_50);
				break;
			case 2:
				imageView.setImageResource(R.drawable.curtain5_2_50);
				break;
			case 3:
				imageView.setImageResource(R.drawable.curtain5_3_50);
				break;
			case 4:
				imageView.setImageResource(R.drawable.curtain5_2_50);
				break;
			case 5:
				imageView.setImageResource(R.drawable.curtain5_1_50);
				break;
			default:
				imageView.setImageResource(R.drawable.curtain5_1_50);
				break;
			}
			break;
		case 6:
			switch (this.press) {
			case 1:
				imageView.setImageResource(R.drawable.curtain5_1_60);
				break;
			case 2:
				imageView.setImageResource(R.drawable.curtain5_2_60);
				break;
			case 3:
				imageView.setImageResource(R.drawable.curtain5_3_60);
				break;
			case 4:
				imageView.setImageResource(R.drawable.curtain5_2_60);
				break;
			case 5:
				imageView.setImageResource(R.drawable.curtain5_1_60);
				break;
			default:
				imageView.setImageResource(R.drawable.curtain5_1_60);
				break;
			}
			break;
		case 7:
			switch (this.press) {
			case 1:
				imageView.setImageResource(R.drawable.curtain5_1_70);
				break;
			case 2:
				imageView.setImageResource(R.drawable.curtain5_2_70);
				break;
			case 3:
				imageView.setImageResource(R.drawable.curtain5_3_70);
				break;
			case 4:
				imageView.setImageResource(R.drawable.curtain5_2_70);
				break;
			case 5:
				imageView.setImageResource(R.drawable.curtain5_1_70);
				break;
			default:
				imageView.setImageResource(R.drawable.curtain5_1_70);
				break;
			}
			break;
		case 8:
			switch (this.press) {
			case 1:
				imageView.setImageResource(R.drawable.curtain5_1_80);
				break;
			case 2:
				imageView.setImageResource(R.drawable.curtain5_2_80);
				break;
			case 3:
				imageView.setImageResource(R.drawable.curtain5_3_80);
				break;
			case 4:
				imageView.setImageResource(R.drawable.curtain5_2_80);
				break;
			case 5:
				imageView.setImageResource(R.drawable.curtain5_1_80);
				break;
			default:
				imageView.setImageResource(R.drawable.curtain5_1_80);
				break;
			}
			break;
		case 9:
			switch (this.press) {
			case 1:
				imageView.setImageResource(R.drawable.curtain5_1_90);
				break;
			case 2:
				imageView.setImageResource(R.drawable.curtain5_2_90);
				break;
			case 3:
				imageView.setImageResource(R.drawable.curtain5_3_90);
				break;
			case 4:
				imageView.setImageResource(R.drawable.curtain5_2_90);
				break;
			case 5:
				imageView.setImageResource(R.drawable.curtain5_1_90);
				break;
			default:
				imageView.setImageResource(R.drawable.curtain5_1_90);
				break;
			}
			break;
		case 10:
			switch (this.press) {
			case 1:
				imageView.setImageResource(R.drawable.curtain5_1_100);
				break;
			case 2:
				imageView.setImageResource(R.drawable.curtain5_2_100);
				break;
			case 3:
				imageView.setImageResource(R.drawable.curtain5_3_100);
				break;
			case 4:
				imageView.setImageResource(R.drawable.curtain5_2_100);
				break;
			case 5:
				imageView.setImageResource(R.drawable.curtain5_1_100);
				break;
			default:
				imageView.setImageResource(R.drawable.curtain5_1_100);
				break;
			}
			break;
		default:
			break;
		}
	}
	/**
	 * onDown sets it and the first onScroll clears it, so the axis is chosen once per gesture.
	 */
	private boolean firstScroll = false;
	/**
	 * Every release on the root layout sends the current position, whether or not the gesture
	 * moved the slider. The event then goes to the gesture detector, and its result is returned.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			send();
		}
		return gestureDetector.onTouchEvent(ev);
	}

	/**
	 * Arms axis selection for the coming scroll; returning false is covered by the layout being
	 * long-clickable.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		firstScroll = true;
		return false;
	}

	/**
	 * Axis chosen for the current gesture; it stays 0 until the first scroll event sets it.
	 */
	private int GESTURE_FLAG = 0;
	private static final int GESTURE_MODIFY_X = 1;
	private static final int GESTURE_MODIFY_Y = 2;
	/**
	 * Each scroll event moves the slider exactly one step, whatever its distance, and only along
	 * the chosen axis. GestureDetector reports distance as previous minus current position, so
	 * moving the finger up gives a positive distanceY and a step up, and moving right gives a
	 * negative distanceX and also a step up. Events whose other component is larger are skipped,
	 * and the slider stays within 0 to 100: twenty upward events from 30 reach 50.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// the first scroll event of a gesture decides the axis
		if (firstScroll) {
			// When both components are equal, the X axis wins.
			if (Math.abs(distanceX)>=Math.abs(distanceY)) { 
				GESTURE_FLAG = GESTURE_MODIFY_X;
			}else {
				GESTURE_FLAG = GESTURE_MODIFY_Y;
			}
		}
		
		if (GESTURE_FLAG ==GESTURE_MODIFY_Y) {
			int p = seekBar.getProgress();
			if (Math.abs(distanceY)>Math.abs(distanceX)) { 
				if (distanceY >= 0) {
					if (p < 100) {
						seekBar.setProgress(++p);
					}
				}else 
					if (distanceY <= 0) {
						if (p>0) {
							seekBar.setProgress(--p);
						}
				}
				}
		}else if (GESTURE_FLAG == GESTURE_MODIFY_X){
			int p = seekBar.getProgress();
			if (	Math.abs(distanceX)>Math.abs(distanceY)	) { 
			if (distanceX <= 0) {
				if (p < 100) {
					seekBar.setProgress(++p);
				}
			}else 
			if (distanceX >= -1) {
				if (p>0) {
					seekBar.setProgress(--p);
				}
			}
			}
		}
		// Later events of the same gesture keep the axis chosen above.
		firstScroll = false;
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onShowPress (MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	/**
	 * Pattern {0, 100} starts at once and vibrates for 100 ms; repeat index -1 plays it only once.
	 */
	private void performVibrate() {
		  //定义震动
	      long [] pattern = {0,100};   // 停止 开启 停止 开启 ...
	      vibrator.vibrate(pattern,-1);
	}

	/**
	 * Applies state replies only while firstQuery is true, meaning before send() has run. Group
	 * replies are matched by group id; device replies are accepted when the device id, the device
	 * type or the path matches. Argument byte 0 becomes press and byte 1 the position. The reply's
	 * type and arguments then replace the group's stored state.
	 */
	@Override
	public void onMessageReceived(Object receivedMessage) {
		if (receivedMessage instanceof QueryGroupStateAck && firstQuery) {
			QueryGroupStateAck ack = (QueryGroupStateAck) receivedMessage;
			for (GroupState groupState : ack.getGroupStates()) {
				if (NumberByteUtil.bytes2string(groupState.getGroupID()).equalsIgnoreCase(group.getGroupid())) {
					// Argument byte 0 carries the dimming count that the dimming picture is drawn
					// from.
					press = groupState.getControlArguments()[0];
					if (groupState.getControlType() == 16) {
						byte value = groupState.getControlArguments()[1];
						if (value == 0) {
							seekBar.setProgress(0);
							progressTextView.setText("0");
							changeImage(group.getSubtype(), 0);
						}
						seekBar.setProgress(value);
					} else if(groupState.getControlType() == 17) {
					} else if(groupState.getControlType() == 9) {
						// For type 9, a position byte of 0 is shown as 100; any other value is
						// used as it is.
						byte value = groupState.getControlArguments()[1];
						if (value == 0) {
							seekBar.setProgress(100);
							progressTextView.setText("100");
							changeImage(group.getSubtype(), 100);
						} else {
							seekBar.setProgress(value);
						}
					}
					group.setLasttype(NumberByteUtil.bytes2string(new byte[]{groupState.getControlType()}));
					group.setLastparam(NumberByteUtil.bytes2string(groupState.getControlArguments()));
					// With press at 0 the picture from onProgressChanged stays; otherwise the
					// dimming frame for argument byte 1's decade replaces it.
					if (press != 0) {
						Log.i("press", ""+press);
						byte value = groupState.getControlArguments()[1];
						changeImage1(press, value);
					} else {
						Log.i("pre", ""+press);
					}
				}
			}
		}
		if (receivedMessage instanceof XinQuerAloneDeviceAck && firstQuery) {
			XinQuerAloneDeviceAck xinQuerDevice = (XinQuerAloneDeviceAck) receivedMessage;
			// The device id must match, together with either the device type or the path.
			if (NumberByteUtil.bytes2string(xinQuerDevice.getDeviceid()).equalsIgnoreCase(switch1.getId()) 
					&& (NumberByteUtil.bytes2string(xinQuerDevice.getDevicetype()).equalsIgnoreCase(switch1.getType()) 
					|| (xinQuerDevice.getPath() == group.getId()))) {
				// Parameter byte 0 becomes the dimming count, and byte 1 below is the position, as
				// in the group reply.
				press = xinQuerDevice.getParam()[0];
				if (xinQuerDevice.getControltype() == 16) {
					byte value = xinQuerDevice.getParam()[1];
					if (value == 0) {
						seekBar.setProgress(0);
						progressTextView.setText("0");
						changeImage(group.getSubtype(), 0);
					}
					seekBar.setProgress(value);
				} else if(xinQuerDevice.getControltype() == 17) {
				} else if(xinQuerDevice.getControltype() == 9) {
					// As with the group reply, a type-9 position of 0 is shown as 100.
					byte value = xinQuerDevice.getParam()[1];
					if (value == 0) {
						seekBar.setProgress(100);
						progressTextView.setText("100");
						changeImage(group.getSubtype(), 100);
					} else {
						seekBar.setProgress(value);
					}
				}
				// The device reply's type and parameters become the group's stored state, which
				// onCreate reads next time.
				group.setLasttype(NumberByteUtil.bytes2string(new byte[]{xinQuerDevice.getControltype()}));
				group.setLastparam(NumberByteUtil.bytes2string(xinQuerDevice.getParam()));
				if (press != 0) {
					Log.i("press", ""+press);
					byte value = xinQuerDevice.getParam()[1];
					changeImage1(press, value);
				} else {
					Log.i("pre", ""+press);
				}
			}
		}
	}

	/**
	 * The connection and send callbacks have no effect on this screen.
	 */
	@Override
	public void onConnectionFailed() {
	}

	@Override
	public void onConnectionClosed() {
	}


	@Override
	public void onSendSucceed(Object message) {
	}

	@Override
	public void onSendFail(Object message) {
	}

	@Override
	public void onNetworkChanged(NetworkInfo networkInfo) {
	}

	@Override
	public void onConnectionStatus(boolean isConnected) {
	}

	@Override
	public void onConnectionSucceed() {
	}
	
}

/*
 * Runs a TV infrared remote screen in one of three modes picked by the intent's "type" extra:
 * teaching the device a key's code, sending a learned key, or adding a key to a scene action.
 * Cross, function and numeric-pad presses are mapped to fixed key ids in the list from
 * infraredtvparam, and each matching key is passed to studying, control or generateScene. Teaching
 * sends a setting frame, then waits for acknowledgement and success messages in onMessageReceived,
 * which write the learned number into studyingKey. The gateway id prefix chooses between the
 * ZigBee-style and ECB-style frame classes. The shared objects come from Session and must be
 * stored there before this screen starts.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.ControlDriveEcb;
import com.lansato.smarthome.datas.ecb.EcbConstant;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.ecb.SettingInfraredAckEcb;
import com.lansato.smarthome.datas.ecb.SettingInfraredEcb;
import com.lansato.smarthome.datas.ecb.SettingInfraredOkEcb;
import com.lansato.smarthome.datas.ecb.SettingInfraredOkZigBee;
import com.lansato.smarthome.datas.ecb.SettingInfraredZigBee;
import com.lansato.smarthome.datas.ecb.SettingInfraredZigBeeAck;
import com.lansato.smarthome.datas.normal.GroupControl;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.ui.widget.WaitDialog;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.view.ProgressView;
import com.lansato.smarthome.view.TvNumericView;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.InfraredAction;
import com.lansato.smarthome.xml.InfraredKeyInterface;
import com.lansato.smarthome.xml.Infraredparam;
import com.lansato.smarthome.xml.Tvkey;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Acts as its own click, touch, numeric-pad and Mina message listener. The Mina registration made
 * in onCreate is paired with the removal in onDestroy, so messages reach this instance only while
 * it exists.
 */
public class InfraredTvActivity extends MyBaseActionBarActivity implements
		View.OnClickListener, View.OnTouchListener, TvNumericView.OnNumberClickListener,
		OnMinaClientListener {

	private View upButton;
	private View downButton;
	private View leftButton;
	private View rightButton;
	/**
	 * The function buttons get click listeners only; the four directions and ok also get touch
	 * listeners that change the cross background.
	 */
	private View okButton, muteButton, menuButton, returnButton, sourceButton,
			numericButton, offButton;

	/**
	 * Shown and hidden by the numeric button; its presses come back through onClick(View, String).
	 */
	private TvNumericView tvNumericView;

	/**
	 * Background is swapped in onTouch to draw the pressed direction or ok, then restored on
	 * release.
	 */
	private View crossLayout;

	private Infrared infrared;
	/**
	 * Counter shared by every instance because it is static; each study frame built for a ZigBee
	 * or 80/81/82 gateway takes its current value and then increments it, so 127 is followed by
	 * -128.
	 */
	private static byte radom =  0x01;
	/**
	 * Holds the key list used by every press; it is read from Session in onCreate and removed from
	 * Session in onDestroy.
	 */
	private Infraredparam infraredtvparam;
	private Homeconfigure homeconfigure;
	/**
	 * Scene action that mode 3 appends infrared actions to; other modes never touch it.
	 */
	private Action action;

	/**
	 * The first dialog covers the wait for the device to enter study state, and the second covers
	 * the wait for the learned code.
	 */
	private WaitDialog waitEnterDialog, waitstudyingDialog;

	private ActionBar actionBar;

	/**
	 * 1 means study, 2 means control and 3 means add a scene action; any other value makes every
	 * key press do nothing beyond vibrating.
	 */
	private int activity_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infraredtv);

		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		// 1 = study, 2 = control, 3 = add scene action
		activity_type = getIntent().getIntExtra("type", 2);

		// "infrared" supplies the device id, type, address and group id used in every frame;
		// unlike the other two keys it is left in Session on destroy.
		infrared = (Infrared) Session.getSession().get("infrared");
		infraredtvparam = (Infraredparam) Session.getSession().get(
				"infraredtvparam");
		action = ((Action) Session.getSession().get("action"));

		homeconfigure = MyApp.getHomeconfigure();

		// Must be set before the first click, because performVibrate calls it without a null
		// check.
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		crossLayout = findViewById(R.id.cross);
		upButton = findViewById(R.id.up);
		downButton = findViewById(R.id.down);
		leftButton = findViewById(R.id.left);
		rightButton = findViewById(R.id.right);

		okButton = findViewById(R.id.ok);
		muteButton = findViewById(R.id.mute);
		menuButton = findViewById(R.id.menu);
		returnButton = findViewById(R.id.return1);
		sourceButton = findViewById(R.id.source);
		numericButton = findViewById(R.id.numeric);
		offButton = findViewById(R.id.off);

		tvNumericView = (TvNumericView) findViewById(R.id.TvNumericView);

		upButton.setOnClickListener(this);
		downButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		okButton.setOnClickListener(this);
		muteButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
		sourceButton.setOnClickListener(this);
		numericButton.setOnClickListener(this);
		offButton.setOnClickListener(this);

		// Only the cross keys draw a pressed state, which is why the function buttons skip the
		// touch listener.
		upButton.setOnTouchListener(this);
		downButton.setOnTouchListener(this);
		leftButton.setOnTouchListener(this);
		rightButton.setOnTouchListener(this);
		okButton.setOnTouchListener(this);

		tvNumericView.setOnNumberClickListener(this);

		// Creates the wait dialogs up front, because studying and onMessageReceived show and
		// dismiss them without checking for null.
		initDialog();

		// Without this registration the study acknowledgements would never reach onMessageReceived
		// and the wait dialogs would not be dismissed by a reply.
		MinaClientListenerManager.registerMessageListener(this,
				getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any vibration still running from the last press.
		vibrator.cancel();
		waitEnterDialog.dismiss();
		waitstudyingDialog.dismiss();

		MinaClientListenerManager.removeMessageListener(this);

		// These keys are removed so a later screen does not pick up stale objects; "infrared"
		// stays in Session.
		if (isFinishing()) {
			Session.getSession().remove("infraredtvparam");
			Session.getSession().remove("action");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The up arrow finishes the activity; the item is still passed on to the superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (v.getId()) {
		case R.id.up:
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				crossLayout.setBackgroundResource(R.drawable.tv_cross_up);
			else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL
					|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				crossLayout.setBackgroundResource(R.drawable.tv_cross);
			}
			break;
		case R.id.down:
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				crossLayout.setBackgroundResource(R.drawable.tv_cross_down);
			else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL
					|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				crossLayout.setBackgroundResource(R.drawable.tv_cross);
			}
			break;
		case R.id.left:
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				crossLayout.setBackgroundResource(R.drawable.tv_cross_left);
			else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL
					|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				crossLayout.setBackgroundResource(R.drawable.tv_cross);
			}
			break;

		case R.id.right:
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				crossLayout.setBackgroundResource(R.drawable.tv_cross_right);
			else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL
					|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				crossLayout.setBackgroundResource(R.drawable.tv_cross);
			}
			break;
		case R.id.ok:
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				crossLayout.setBackgroundResource(R.drawable.tv_cross_ok);
			else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL
					|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				crossLayout.setBackgroundResource(R.drawable.tv_cross);
			}
			break;
		}

		// Returning false leaves the event unconsumed, so the click listener still fires and sends
		// the command.
		return false;
	}

	@Override
	public void onClick(View v) {
		// Every button gives feedback, including the numeric-pad toggle.
		performVibrate();
		// Toggles the pad: INVISIBLE becomes VISIBLE, and any other state, GONE included, becomes
		// INVISIBLE.
		if (v.getId() == R.id.numeric) {
			if (tvNumericView.getVisibility() == View.INVISIBLE) {
				tvNumericView.setVisibility(View.VISIBLE);
			} else {
				tvNumericView.setVisibility(View.INVISIBLE);
			}
		} else {
			// Every other button is mapped to a key id and run in the current mode.
			perform(v);
		}
	}

	@Override
	public void onClick(View v, String number) {
		performVibrate();

		// Each loop visits the whole list, so if two keys share an id both are studied, sent or
		// added.
		ArrayList<InfraredKeyInterface> keys = infraredtvparam.getKeys();

		if (activity_type == 1) {
			// A fresh iterator over the idle infrared ids is built for each press; studying takes
			// an id from it only when the key has not been learned yet.
			Iterator<Integer> iterator = XmlUtil.IdleInfraredIds(infrared)
					.iterator();
			if (number.equalsIgnoreCase("1")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 11) {
						studying(key, iterator);
					}
			} else if (number.equalsIgnoreCase("2")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 12) {
						studying(key, iterator);
					}
			} else if (number.equalsIgnoreCase("3")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 13) {
						studying(key, iterator);
					}
			} else if (number.equalsIgnoreCase("4")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 14) {
						studying(key, iterator);
					}
			} else if (number.equalsIgnoreCase("5")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 15) {
						studying(key, iterator);
					}
			} else if (number.equalsIgnoreCase("6")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 16) {
						studying(key, iterator);
					}
			} else if (number.equalsIgnoreCase("7")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 17) {
						studying(key, iterator);
					}
			} else if (number.equalsIgnoreCase("8")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 18) {
						studying(key, iterator);
					}
			} else if (number.equalsIgnoreCase("9")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 19) {
						studying(key, iterator);
					}
			} else if (number.equalsIgnoreCase("left")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 20) {
						studying(key, iterator);
					}
			} else if (number.equalsIgnoreCase("0")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 21) {
						studying(key, iterator);
					}
			} else if (number.equalsIgnoreCase("right")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 22) {
						studying(key, iterator);
					}
			}
		} else if (activity_type == 2) {

			// Control mode sends the learned code for the matching key, or shows a toast if it was
			// never learned.
			if (number.equalsIgnoreCase("1")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 11) {
						control(key);
					}
			} else if (number.equalsIgnoreCase("2")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 12) {
						control(key);
					}
			} else if (number.equalsIgnoreCase("3")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 13) {
						control(key);
					}
			} else if (number.equalsIgnoreCase("4")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 14) {
						control(key);
					}
			} else if (number.equalsIgnoreCase("5")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 15) {
						control(key);
					}
			} else if (number.equalsIgnoreCase("6")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 16) {
						control(key);
					}
			} else if (number.equalsIgnoreCase("7")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 17) {
						control(key);
					}
			} else if (number.equalsIgnoreCase("8")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 18) {
						control(key);
					}
			} else if (number.equalsIgnoreCase("9")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 19) {
						control(key);
					}
			} else if (number.equalsIgnoreCase("left")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 20) {
						control(key);
					}
			} else if (number.equalsIgnoreCase("0")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 21) {
						control(key);
					}
			} else if (number.equalsIgnoreCase("right")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 22) {
						control(key);
					}
			}

		} else if (activity_type == 3) {

			// Scene mode opens the naming dialog for the matching key; a successful add finishes
			// the screen.
			if (number.equalsIgnoreCase("1")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 11) {
						generateScene(key);
					}
			} else if (number.equalsIgnoreCase("2")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 12) {
						generateScene(key);
					}
			} else if (number.equalsIgnoreCase("3")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 13) {
						generateScene(key);
					}
			} else if (number.equalsIgnoreCase("4")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 14) {
						generateScene(key);
					}
			} else if (number.equalsIgnoreCase("5")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 15) {
						generateScene(key);
					}
			} else if (number.equalsIgnoreCase("6")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 16) {
						generateScene(key);
					}
			} else if (number.equalsIgnoreCase("7")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 17) {
						generateScene(key);
					}
			} else if (number.equalsIgnoreCase("8")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 18) {
						generateScene(key);
					}
			} else if (number.equalsIgnoreCase("9")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 19) {
						generateScene(key);
					}
			} else if (number.equalsIgnoreCase("left")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 20) {
						generateScene(key);
					}
			} else if (number.equalsIgnoreCase("0")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 21) {
						generateScene(key);
					}
			} else if (number.equalsIgnoreCase("right")) {
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 22) {
						generateScene(key);
					}
			}

		}

	}

	/**
	 * Maps the fixed buttons to key ids: up 1, right 2, down 3, left 4, ok 5, mute 6, menu 7,
	 * return1 8, source 9, off 10. The numeric button never gets here because onClick handles it
	 * first.
	 */
	private void perform(View view) {

		ArrayList<InfraredKeyInterface> keys = infraredtvparam.getKeys();

		// The iterator is built before the switch even though only the study branch uses it.
		if (activity_type == 1) {
			Iterator<Integer> iterator = XmlUtil.IdleInfraredIds(infrared)
					.iterator();
			switch (view.getId()) {
			case R.id.up:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 1) {
						studying(key, iterator);
					}
				break;
			case R.id.right:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 2) {
						studying(key, iterator);
					}
				break;
			case R.id.down:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 3) {
						studying(key, iterator);
					}
				break;
			case R.id.left:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 4) {
						studying(key, iterator);
					}
				break;
			case R.id.ok:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 5) {
						studying(key, iterator);
					}
				break;
			case R.id.mute:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 6) {
						studying(key, iterator);
					}
				break;

			case R.id.menu:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 7) {
						studying(key, iterator);
					}
				break;

			case R.id.return1:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 8) {
						studying(key, iterator);
					}
				break;

			case R.id.source:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 9) {
						studying(key, iterator);
					}
				break;

			case R.id.off:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 10) {
						studying(key, iterator);
					}
				break;

			default:
				break;
			}
		} else if (activity_type == 2) {

			switch (view.getId()) {
			case R.id.up:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 1) {
						control(key);
					}
				break;
			case R.id.right:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 2) {
						control(key);
					}
				break;
			case R.id.down:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 3) {
						control(key);
					}
				break;
			case R.id.left:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 4) {
						control(key);
					}
				break;
			case R.id.ok:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 5) {
						control(key);
					}
				break;
			case R.id.mute:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 6) {
						control(key);
					}
				break;

			case R.id.menu:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 7) {
						control(key);
					}
				break;

			case R.id.return1:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 8) {
						control(key);
					}
				break;

			case R.id.source:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 9) {
						control(key);
					}
				break;

			case R.id.off:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 10) {
						control(key);
					}
				break;

			default:
				break;
			}

		} else if (activity_type == 3) {

			switch (view.getId()) {
			case R.id.up:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 1) {
						generateScene(key);
					}
				break;
			case R.id.right:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 2) {
						generateScene(key);
					}
				break;
			case R.id.down:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 3) {
						generateScene(key);
					}
				break;
			case R.id.left:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 4) {
						generateScene(key);
					}
				break;
			case R.id.ok:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 5) {
						generateScene(key);
					}
				break;
			case R.id.mute:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 6) {
						generateScene(key);
					}
				break;

			case R.id.menu:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 7) {
						generateScene(key);
					}
				break;

			case R.id.return1:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 8) {
						generateScene(key);
					}
				break;

			case R.id.source:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 9) {
						generateScene(key);
					}
				break;

			case R.id.off:
				for (InfraredKeyInterface key : keys)
					if (key.getId() == 10) {
						generateScene(key);
					}
				break;

			default:
				break;
			}

		}

	}

	/**
	 * For an unlearned key (infraredid 0) it takes the next idle id and sends a study request for
	 * it; if no idle id is left nothing is shown or sent. For a learned key it asks for
	 * confirmation and then relearns into the key's existing id.
	 */
	private void studying(InfraredKeyInterface key,
			Iterator<Integer> iterator) {
		// Saved before anything is sent so onMessageReceived knows which key to update; the cast
		// requires every key in the list to be a Tvkey.
		studyingKey = (Tvkey) key;
		if (key.getInfraredid() == 0) {
			if (iterator.hasNext()) {

				// The enter-state dialog is shown before sending so it already covers the wait
				// when the acknowledgement arrives.
				waitEnterDialog.showTime(3000L,
						getString(R.string.InfraredTv_timeout));

				// The id is later narrowed to a byte, keeping its low 8 bits; 200, for example, is
				// sent as the byte 0xC8.
				int number = iterator.next();

				// Gateway ids starting with 75, 71 or 72 get the ZigBee setting frame, which also
				// carries the device id, type and a config counter; all other gateways get the ECB
				// frame.
				if (homeconfigure.getGatewayid().startsWith("75")|| homeconfigure.getGatewayid().startsWith("71")|| homeconfigure.getGatewayid().startsWith("72")) {
					SettingInfraredZigBee settingInfrared = new SettingInfraredZigBee();
					settingInfrared.setPath((byte) 1);
					settingInfrared.setId(NumberByteUtil.str2hexbyte(infrared.getId()));
					settingInfrared.setType(NumberByteUtil.str2hexbyte(infrared.getType()));
					settingInfrared.setNumber((byte) number);
					// Post-increment: the frame carries the current counter, and the next study
					// uses the value one higher.
					settingInfrared.setConfignumber(radom++);

					EcbProtocol protocol = new EcbProtocol();
					protocol.setCommand(EcbConstant.ZIGBEE_SETTING_INFRARED);
					protocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
					// The frame is addressed to the infrared device itself, parsed from its
					// address string.
					protocol.setDestinationAddress(NumberByteUtil
							.str2hexbyte(infrared.getAddr()));
					protocol.setDatas(settingInfrared.getDatas());

					SendHelper helper = new SendHelper(getApplicationContext());
					helper.send(CommandConstant.DOWNLOAD_DATA,
							protocol.makeDatas());
				} else {
					SettingInfraredEcb settingInfrared = new SettingInfraredEcb();
					settingInfrared.setPath((byte) 1);
					settingInfrared.setNumber((byte) number);
					// Only 80, 81 and 82 gateways get the counter; the same test below then picks
					// getDatas1 instead of getDatas, so the two conditions must stay identical.
					if(homeconfigure.getGatewayid().startsWith("80")|| homeconfigure.getGatewayid().startsWith("81")|| homeconfigure.getGatewayid().startsWith("82")){
						settingInfrared.setRandom(radom++);
					}

					EcbProtocol protocol = new EcbProtocol();
					protocol.setCommand(EcbConstant.ECB_SETTING_INFRARED);
					protocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
					protocol.setDestinationAddress(NumberByteUtil
							.str2hexbyte(infrared.getAddr()));
					if(homeconfigure.getGatewayid().startsWith("80")|| homeconfigure.getGatewayid().startsWith("81")|| homeconfigure.getGatewayid().startsWith("82")){
						protocol.setDatas(settingInfrared.getDatas1());
					}else {
						protocol.setDatas(settingInfrared.getDatas());
					}

					SendHelper helper = new SendHelper(getApplicationContext());
					helper.send(CommandConstant.DOWNLOAD_DATA,
							protocol.makeDatas());
				}
			}
		} else {
			// Relearning an already learned key needs confirmation; cancel does nothing and leaves
			// the stored id unchanged.
			new AlertDialog.Builder(this)
					.setTitle(R.string.InfraredTv_restudy_title)
					.setMessage(R.string.InfraredTv_restudy_msg)
					.setPositiveButton(R.string.InfraredTv_restudy_ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									waitEnterDialog.showTime(
											3000L,
											getString(R.string.InfraredTv_timeout));

									// Reuses the key's own id, so the new code overwrites the same
									// slot instead of using an idle one.
									int number = studyingKey.getInfraredid();

									// Same ZigBee-or-ECB frame choice as the first-time branch,
									// here sending the existing id.
									if (homeconfigure.getGatewayid()
											.startsWith("75")|| homeconfigure.getGatewayid()
													.startsWith("71")|| homeconfigure.getGatewayid()
														.startsWith("72")) {
										SettingInfraredZigBee settingInfrared = new SettingInfraredZigBee();
										settingInfrared.setPath((byte) 1);
										settingInfrared.setId(NumberByteUtil
												.str2hexbyte(infrared.getId()));
										settingInfrared
												.setType(NumberByteUtil
														.str2hexbyte(infrared.getType()));
										settingInfrared.setNumber((byte) number);
										settingInfrared.setConfignumber(radom++);

										EcbProtocol protocol = new EcbProtocol();
										protocol.setCommand(EcbConstant.ZIGBEE_SETTING_INFRARED);
										protocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
										protocol.setDestinationAddress(NumberByteUtil
												.str2hexbyte(infrared.getAddr()));
										protocol.setDatas(settingInfrared
												.getDatas());

										SendHelper helper = new SendHelper(
												getApplicationContext());
										helper.send(
												CommandConstant.DOWNLOAD_DATA,
												protocol.makeDatas());
									} else {
										SettingInfraredEcb settingInfrared = new SettingInfraredEcb();
										settingInfrared.setPath((byte) 1);
										settingInfrared.setNumber((byte) number);
										// The 80/81/82 test appears twice and must match, as in
										// the first-time branch.
										if (homeconfigure.getGatewayid()
												.startsWith("80")|| homeconfigure.getGatewayid()
														.startsWith("81")|| homeconfigure.getGatewayid()
															.startsWith("82")) {
											settingInfrared.setRandom(radom++);
										}

										EcbProtocol protocol = new EcbProtocol();
										protocol.setCommand(EcbConstant.ECB_SETTING_INFRARED);
										protocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
										protocol.setDestinationAddress(NumberByteUtil
												.str2hexbyte(infrared.getAddr()));
										if (homeconfigure.getGatewayid()
												.startsWith("80")|| homeconfigure.getGatewayid()
													.startsWith("81")|| homeconfigure.getGatewayid()
														.startsWith("82")) {
											protocol.setDatas(settingInfrared
													.getDatas1());
										} else {
											protocol.setDatas(settingInfrared
													.getDatas());
										}

										SendHelper helper = new SendHelper(
												getApplicationContext());
										helper.send(
												CommandConstant.DOWNLOAD_DATA,
												protocol.makeDatas());
									}
								}
							})
					.setNegativeButton(R.string.InfraredTv_restudy_cancel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).create().show();
		}
	}

	/**
	 * Sends one learned key. An id of 0 means unlearned and only produces a toast. Otherwise the
	 * code goes out as control type 32 with arguments {0, id}, either in a drive frame for
	 * 75/71/72 gateways or as a group control for the device's group.
	 */
	private void control(InfraredKeyInterface infraredKeyInterface) {

		if(infraredKeyInterface.getInfraredid() == 0){
			Toast toast = Toast.makeText(getApplicationContext(),
					R.string.InfraredTv_unstudy, Toast.LENGTH_SHORT);
			toast.show();
			return;
		}

		if(homeconfigure.getGatewayid().startsWith("75")|| homeconfigure.getGatewayid().startsWith("71")|| homeconfigure.getGatewayid().startsWith("72")){
			ControlDriveEcb controlEcb = new ControlDriveEcb();
			controlEcb.setControlType((byte) 32);
			controlEcb.setId(NumberByteUtil.str2hexbyte(infrared.getId()));
			controlEcb.setPath((byte) 1);
			controlEcb.setType(NumberByteUtil.str2hexbyte(infrared.getType()));
			// The id is narrowed to a byte in the second argument.
			controlEcb.setControlArguments(new byte[]{0, (byte) infraredKeyInterface.getInfraredid()});
			// Math.random()*100 lies in [0, 100), so the cast gives a sequence byte from 0 to 99.
			controlEcb.setControlord((byte)(Math.random()*100));

			EcbProtocol protocol = new EcbProtocol();
			protocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
			// Both addresses are the default physical address here, unlike the study frames, which
			// target the device address; the device is picked by id and type inside the payload.
			protocol.setDestinationAddress(EcbConstant.DEFAULT_PHYADDRESS);
			protocol.setCommand(EcbConstant.ZIGBEE_CONTROL_DRIVE);
			protocol.setDatas(controlEcb.getDatas1());
			byte[] datas = protocol.makeDatas();

			SendHelper helper = new SendHelper(getApplication());
			helper.send(CommandConstant.DOWNLOAD_DATA, datas);
		}else{
			// Non-ZigBee gateways control by group, so the group id stored on the infrared device
			// decides which device responds.
			GroupControl groupInfrareControl = new GroupControl();
			groupInfrareControl.setGroupID(NumberByteUtil.str2hexbyte(infrared
					.getGroupid()));
			groupInfrareControl.setControlType((byte) 32);
			groupInfrareControl.setControlArguments(new byte[] { 0,
					(byte) infraredKeyInterface.getInfraredid() });

			SendHelper sendHelper = new SendHelper(getApplication());
			sendHelper.send(CommandConstant.CONTROL_GROUP,
					groupInfrareControl.getDatas());
		}
	}

	/**
	 * Rejects unlearned keys with a toast; otherwise it asks for a name and, on OK, appends an
	 * InfraredAction carrying the key's id to the shared action and finishes the screen. Cancel
	 * leaves the action unchanged.
	 */
	private void generateScene(final InfraredKeyInterface infraredKeyInterface) {

		if(infraredKeyInterface.getInfraredid() == 0){
			Toast toast = Toast.makeText(getApplicationContext(),
					R.string.InfraredTv_unstudy, Toast.LENGTH_SHORT);
			toast.show();
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(this);
		View editrelatedwithsocketdialog = inflater.inflate(
				R.layout.editview_only_one, null);
		final EditText editText = (EditText) editrelatedwithsocketdialog
				.findViewById(R.id.editText1);
		// Starts with an empty field; the trimmed text is used as the name even if empty.
		editText.setText("");
		editText.setSelection(editText.length());

		new AlertDialog.Builder(this)
				.setTitle(R.string.InfraredTv_add_action_title)
				.setMessage(R.string.InfraredTv_add_action_msg)
				.setView(editrelatedwithsocketdialog)
				.setPositiveButton(R.string.InfraredTv_add_action_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								String name = editText.getText().toString()
										.trim();

								ArrayList<InfraredAction> infraredactions = action
										.getInfraredActions();
								InfraredAction max;
								// The size check is needed because Collections.max throws on an
								// empty list.
								if (infraredactions.size() > 0) {
									max = Collections
											.max(infraredactions,
													new Comparator<InfraredAction>() {
														// Orders actions by numeric id, so max is the action
														// with the highest id, not the most recently added
														// one.
														@Override
														public int compare(
																InfraredAction lhs,
																InfraredAction rhs) {
															if (lhs.getId() > rhs
																	.getId()) {
																return 1;
															} else if (lhs
																	.getId() < rhs
																	.getId()) {
																return -1;
															} else {
																return 0;
															}
														}
													});
								} else {
									max = null;
								}

								// The new id is one above the highest existing id: with ids 1, 4
								// and 2 the max is 4 and the new action gets 5, and an empty list
								// gives 1.
								int sequence = 0;
								if (max != null) {
									sequence = max.getId();
								}

								InfraredAction infraredAction = new InfraredAction();
								infraredAction.setId(sequence + 1);
								infraredAction.setInfraredname(name);
								infraredAction
										.setInfraredid(infraredKeyInterface
												.getInfraredid());
								// Every action added here gets a delay time of 1.
								infraredAction.setDelaytime(1);

								action.addInfraredAction(infraredAction);

								// Only one action can be added per visit, because the screen
								// closes right after.
								finish();
							}
						})
				.setNegativeButton(R.string.InfraredTv_add_action_cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create().show();

	}

	/**
	 * Both dialogs are non-cancelable, so back presses and outside touches do not close them. The
	 * enter dialog is closed by an acknowledgement message, and the study dialog by a success
	 * message, or otherwise through showTime's timeout handling.
	 */
	private void initDialog() {
		ProgressView enteringView = new ProgressView(getApplicationContext());
		enteringView.setText(getString(R.string.InfraredTv_wait_studyState));

		waitEnterDialog = new WaitDialog(this, R.style.Activity2Dialog);
		waitEnterDialog.setContentView(enteringView);
		waitEnterDialog.setCancelable(false);

		ProgressView studyingView = new ProgressView(getApplicationContext());
		studyingView.setText(getString(R.string.InfraredTv_wait_study));

		waitstudyingDialog = new WaitDialog(this, R.style.Activity2Dialog);
		waitstudyingDialog.setContentView(studyingView);
		waitstudyingDialog.setCancelable(false);
	}

	private Vibrator vibrator;

	/**
	 * The key last passed to studying; success messages write the learned number into it, so a
	 * reply always updates the most recently pressed study key.
	 */
	private Tvkey studyingKey;

	/**
	 * Pattern {0, 100} means no delay, then 100 ms of vibration; -1 means the pattern does not
	 * repeat.
	 */
	private void performVibrate() {
		long[] pattern = { 0, 100 };
		vibrator.vibrate(pattern, -1);
	}

	/**
	 * Handles the two-step study reply for both frame styles. The acknowledgement swaps the
	 * 3-second enter dialog for the 5-second study dialog, and success closes it, stores the
	 * returned number in studyingKey and shows a toast. Other message types are ignored.
	 */
	@Override
	public void onMessageReceived(Object message) {
		if (message instanceof SettingInfraredAckEcb) {
			Log.i(getClass().getName(), "红外进入学习状态");
			SettingInfraredAckEcb response = (SettingInfraredAckEcb) message;
			waitEnterDialog.dismiss();
			waitstudyingDialog.showTime(5000L,
					getString(R.string.InfraredTv_timeout));
		} else if (message instanceof SettingInfraredOkEcb) {
			Log.i(getClass().getName(), "红外学习成功");
			SettingInfraredOkEcb response = (SettingInfraredOkEcb) message;
			waitstudyingDialog.dismiss();
			// After this the key holds the returned id, which control and generateScene send
			// later.
			studyingKey.setInfraredid(response.getNumber());

			Toast toast = Toast.makeText(getApplicationContext(),
					R.string.InfraredTv_study_su, Toast.LENGTH_SHORT);
			toast.show();
		} else if (message instanceof SettingInfraredZigBeeAck) {
			// ZigBee acknowledgement; the flow matches the ECB one above but uses the InfraredAc
			// texts.
			waitEnterDialog.dismiss();
			waitstudyingDialog.showTime(5000L,
					getString(R.string.InfraredAc_wait_timeout));
		} else if (message instanceof SettingInfraredOkZigBee) {
			SettingInfraredOkZigBee response = (SettingInfraredOkZigBee) message;
			waitstudyingDialog.dismiss();
			// Stores the number returned by the ZigBee success message the same way as the ECB
			// branch.
			studyingKey.setInfraredid(response.getNumber());

			Toast toast = Toast.makeText(getApplicationContext(),
					R.string.InfraredAc_study_su, Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	/**
	 * Connection and send callbacks are empty, so losing the link does not close a wait dialog
	 * that is already open.
	 */
	@Override
	public void onConnectionClosed() {
	}

	@Override
	public void onConnectionFailed() {
	}

	@Override
	public void onConnectionStatus(boolean connected) {
	}

	@Override
	public void onConnectionSucceed() {
	}

	@Override
	public void onNetworkChanged(NetworkInfo networkInfo) {
	}

	@Override
	public void onSendFail(Object message) {
	}

	@Override
	public void onSendSucceed(Object message) {
	}

}

/*
 * Drives a background-music control panel for one device, using the switch and group objects that
 * the caller put in the shared Session. The panel builds a list of sound sources that depends on
 * the switch type, then shows the last known state decoded from the group's stored hex parameter.
 * Each button, dialog choice or seek-bar release changes one field of the held MusicState and
 * calls control(), which encodes the whole state and sends it in one of two command formats,
 * chosen by the gateway id prefix. On resume the panel queries the device every two seconds until
 * a matching reply reaches onMessageReceived, which decodes it and calls refresh to update the
 * buttons, source label and volume. While power is on, a runnable that reposts itself redraws 27
 * bar images with random heights every 250 ms.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.ControlDriveEcb;
import com.lansato.smarthome.datas.normal.GroupControl;
import com.lansato.smarthome.datas.normal.GroupState;
import com.lansato.smarthome.datas.normal.MusicState;
import com.lansato.smarthome.datas.normal.QueryGroupState;
import com.lansato.smarthome.datas.normal.QueryGroupStateAck;
import com.lansato.smarthome.datas.normal.XinQuerAloneDevice;
import com.lansato.smarthome.datas.normal.XinQuerAloneDeviceAck;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.device.panel.Xindevice;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.util.LogUtils;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.util.ToastUtil;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Switch;
import java.util.ArrayList;

/**
 * 音乐控制面板
 */
public class BGMusicActivity extends MyBaseActionBarActivity implements OnMinaClientListener, View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	private static final String TAG = "zhangsan";

	private ActionBar actionBar;

	private Button previousSongButton, pauseSongButton, nextSongButton, offSongButton;
	private SeekBar musicVolumeSeekBar;
	ImageView musicVolumeMin, musicVolumeMax;
	View soundSourceLayout;
	TextView musicSourceTxt;
	/**
	 * Labels shown in the source dialog. musicSource turns the chosen index into a device source
	 * number, and refresh turns a reported source back into an index. Their length and order
	 * depend on the switch type chosen in onCreate.
	 */
	public String[] category_str;
	private Group group;
	private Switch switch1;
	/**
	 * Assigned only in refresh, and only when parsing succeeded. Each action edits one field and
	 * then resends the whole encoded state, so fields not touched keep their last parsed or sent
	 * values.
	 */
	private MusicState mMusicState;
	private Vibrator vibrator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music);

		// Both objects must be in Session before this activity starts, and onDestroy removes them,
		// so reopening the panel needs the caller to put them in again.
		switch1 = (Switch) Session.getSession().get("switch1");
		group = (Group) Session.getSession().get("group");

		LogUtils.e("类型：" + switch1.getType());

		initView();

		// The first two type checks ignore case, while "F12E" and "3009" need an exact match.
		// musicSource and refresh repeat these types with equals, so the chosen label list and the
		// mapping follow these exact strings.
		if (switch1.getType() != null && switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(Xindevice.music))) {
			category_str = new String[] { "F M", "网络电台", "M P 3", "A U X 1", "云音乐" };
			// Selects the first mapping table in both musicSource and refresh; this is the only
			// place it is set.
			isYouda = true;
		} else if (switch1.getType() != null && switch1.getType().equalsIgnoreCase("F12F")) {
			category_str = new String[] { getString(R.string.voice_source_bluetooth), getString(R.string.voice_source_local),
					"AUX" };
		} else if (switch1.getType() != null && switch1.getType().equals("F12E")) {
			category_str = new String[] { "CD/DVD", getString(R.string.voice_source_bluetooth),
					getString(R.string.voice_source_local), "A U X", getString(R.string.voice_source_other) };
		} else if (switch1.getType() != null && switch1.getType().equals("3009")) {
			category_str = new String[] { "CD/DVD", getString(R.string.voice_source_bluetooth),
					getString(R.string.voice_source_local), "A U X", getString(R.string.voice_source_other) };
		} else {
			category_str = new String[] { "C D / D V D", "F M 1", "F M 2", "M P 3", "A U X",
					getString(R.string.BGMusic_network), "iPhone/iPod" };
		}
		// The label starts at the second entry until refresh finds a source it recognises.
		musicSourceTxt.setText(category_str[1]);

		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);

		actionBar.setTitle(group.getName());

		// The stored parameter is used only when it is exactly four hex characters (two bytes,
		// e.g. "0A15" gives 0x0A, 0x15). Any other length is replaced by "0000", so parse always
		// receives two bytes.
		byte[] temp_lastparam = NumberByteUtil.str2hexbyte(group.getLastparam().length() == 4 ? group.getLastparam() : "0000");

		refresh(MusicState.parse(temp_lastparam));

		// Registering after refresh means a reply can only arrive once the views and the initial
		// state exist.
		MinaClientListenerManager.registerMessageListener(this, getApplicationContext());

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the flag restarts the polling below; onMessageReceived sets it when a reply for
		// this panel arrives.
		isRefreshed = false;
		queryState();
		// The retry runnable reposts itself every 2000 ms, and it stops at its first run after
		// isRefreshed has become true.
		switchpicHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isRefreshed) {
					queryState();
					switchpicHandler.postDelayed(this, 2000);
				}
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the level animation that refresh or power may have started.
		switchpicHandler.removeCallbacks(swit);
		switchpicHandler.removeCallbacksAndMessages(null);
		vibrator.cancel();
		MinaClientListenerManager.removeMessageListener(this);
		if (isFinishing()) {
			Session.getSession().remove("group");
			Session.getSession().remove("switch1");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The Up arrow closes the panel, and the call still passes on to super.
		if (id == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Looks up the views and wires their listeners. img0 to img26 are the 27 bars that the swit
	 * animation draws, so they must be found before refresh can post swit.
	 */
	private void initView() {
		previousSongButton = (Button) findViewById(R.id.previousSongButton);
		pauseSongButton = (Button) findViewById(R.id.pauseSongButton);
		nextSongButton = (Button) findViewById(R.id.nextSongButton);
		offSongButton = (Button) findViewById(R.id.offSongButton);
		musicVolumeSeekBar = (SeekBar) findViewById(R.id.musicVolumeSeekBar);
		musicVolumeMin = (ImageView) findViewById(R.id.musicVolumeMin);
		musicVolumeMax = (ImageView) findViewById(R.id.musicVolumeMax);
		soundSourceLayout = findViewById(R.id.soundSourceLayout);
		musicSourceTxt = (TextView) findViewById(R.id.musicSourceTxt);

		previousSongButton.setOnClickListener(this);
		pauseSongButton.setOnClickListener(this);
		nextSongButton.setOnClickListener(this);
		offSongButton.setOnClickListener(this);
		musicVolumeMin.setOnClickListener(this);
		musicVolumeMax.setOnClickListener(this);
		musicVolumeSeekBar.setOnSeekBarChangeListener(this);
		soundSourceLayout.setOnClickListener(this);

		img0 = (ImageView) findViewById(R.id.img01);
		img1 = (ImageView) findViewById(R.id.img02);
		img2 = (ImageView) findViewById(R.id.img03);
		img3 = (ImageView) findViewById(R.id.img04);
		img4 = (ImageView) findViewById(R.id.img05);
		img5 = (ImageView) findViewById(R.id.img06);
		img6 = (ImageView) findViewById(R.id.img07);
		img7 = (ImageView) findViewById(R.id.img08);
		img8 = (ImageView) findViewById(R.id.img09);
		img9 = (ImageView) findViewById(R.id.img10);
		img10 = (ImageView) findViewById(R.id.img11);
		img11 = (ImageView) findViewById(R.id.img12);
		img12 = (ImageView) findViewById(R.id.img13);
		img13 = (ImageView) findViewById(R.id.img14);
		img14 = (ImageView) findViewById(R.id.img15);
		img15 = (ImageView) findViewById(R.id.img16);
		img16 = (ImageView) findViewById(R.id.img17);
		img17 = (ImageView) findViewById(R.id.img18);
		img18 = (ImageView) findViewById(R.id.img19);
		img19 = (ImageView) findViewById(R.id.img20);
		img20 = (ImageView) findViewById(R.id.img21);
		img21 = (ImageView) findViewById(R.id.img22);
		img22 = (ImageView) findViewById(R.id.img23);
		img23 = (ImageView) findViewById(R.id.img24);
		img24 = (ImageView) findViewById(R.id.img25);
		img25 = (ImageView) findViewById(R.id.img26);
		img26 = (ImageView) findViewById(R.id.img27);

	}

	@Override
	public void onClick(View v) {
		// Every tap vibrates once. The source row vibrates a second time inside musicSourceDialog.
		performVibrate();
		switch (v.getId()) {
		case R.id.previousSongButton:
			previousSong();
			break;
		case R.id.pauseSongButton:
			// isPlay starts false, so the first tap sends play unless refresh has already seen
			// mode 1 or 2.
			if (!isPlay)
				playSong();
			else
				pauseSong();
			break;
		case R.id.nextSongButton:
			nextSong();
			break;
		case R.id.offSongButton:
			power();
			break;
		case R.id.musicVolumeMin:
			musicVolumeMin();
			break;
		case R.id.musicVolumeMax:
			musicVolumeMax();
			break;
		case R.id.soundSourceLayout:
			musicSourceDialog();
			break;
		default:
			break;
		}
	}

	private void musicSourceDialog() {
		performVibrate();
		new AlertDialog.Builder(BGMusicActivity.this).setItems(category_str, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The label changes at once, before any reply, and a later refresh may overwrite
				// it with the source the device reports.
				musicSourceTxt.setText(category_str[which]);
				musicSource(which);
			}
		}).setNegativeButton(R.string.BGMusic_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).create().show();
	}

	/**
	 * Maps a dialog index to a device source number for the current switch type, then sends with
	 * mode 0. Example: for "F12E", index 0 gives source 1 and index 4 gives source 0; for the
	 * default list, index 2 gives source 3. An index with no case leaves the source unchanged, but
	 * the state is still sent.
	 */
	private void musicSource(int which) {

		if (isYouda) {
			switch (which) {
			case 0:
				mMusicState.setSource(2);
				break;
			case 1:
				mMusicState.setSource(3);
				break;
			case 2:
				mMusicState.setSource(4);
				break;
			case 3:
				mMusicState.setSource(5);
				break;
			case 4:
				mMusicState.setSource(6);
				break;
			case 5:
				mMusicState.setSource(7);
				break;
			default:
				break;
			}
		} else {
			if (switch1.getType().equals("F12F")) {
				switch (which) {
				case 0:
					mMusicState.setSource(3);
					break;
				case 1:
					mMusicState.setSource(4);
					break;
				case 2:
					mMusicState.setSource(5);
					break;
				default:
					break;
				}
			} else if (switch1.getType().equals("F12E")) {
				switch (which) {
				case 0:
					mMusicState.setSource(1);
					break;
				case 1:
					mMusicState.setSource(3);
					break;
				case 2:
					mMusicState.setSource(4);
					break;
				case 3:
					mMusicState.setSource(5);
					break;
				case 4:
					mMusicState.setSource(0);
					break;
				default:
					break;
				}
			} else if (switch1.getType().equals("3009")) {
				switch (which) {
				case 0:
					mMusicState.setSource(1);
					break;
				case 1:
					mMusicState.setSource(3);
					break;
				case 2:
					mMusicState.setSource(4);
					break;
				case 3:
					mMusicState.setSource(5);
					break;
				case 4:
					mMusicState.setSource(0);
					break;
				default:
					break;
				}
			} else
				switch (which) {
				case 0:
					mMusicState.setSource(1);
					break;
				case 1:
					mMusicState.setSource(2);
					break;
				case 2:
					mMusicState.setSource(3);
					break;
				case 3:
					mMusicState.setSource(4);
					break;
				case 4:
					mMusicState.setSource(5);
					break;
				case 5:
					mMusicState.setSource(6);
					break;
				case 6:
					mMusicState.setSource(7);
					break;
				default:
					break;
				}

		}
		// Source changes and volume releases are sent with mode 0, while play, pause, previous,
		// next, volume max and volume min send modes 1, 2, 4, 5, 6 and 7.
		mMusicState.setMode(0);
		control();
	}

	private void musicVolumeMax() {
		// The seek bar is moved locally before sending. The volume field itself is not changed
		// here; only mode 6 is set.
		musicVolumeSeekBar.setProgress(musicVolumeSeekBar.getMax());
		mMusicState.setMode(6);
		control();
	}

	private void musicVolumeMin() {
		musicVolumeSeekBar.setProgress(0);
		mMusicState.setMode(7);
		control();
	}

	private void previousSong() {
		mMusicState.setMode(4);
		control();
	}

	private void nextSong() {
		mMusicState.setMode(5);
		control();
	}

	/**
	 * Mirrors the last play or pause that was sent or reported, and decides which of the two
	 * commands the pause button sends next.
	 */
	private boolean isPlay = false;

	private void pauseSong() {
		isPlay = false;
		mMusicState.setMode(2);
		control();
	}

	private void playSong() {
		isPlay = true;
		mMusicState.setMode(1);
		control();
	}

	/**
	 * Only a power value of exactly 1 counts as on. Any other value, including one parsed from the
	 * "0000" default, makes the tap send 1 and start the animation.
	 */
	private void power() {
		if (mMusicState.getPower() == 1) {
			offSongButton.setText(R.string.BGMusic_on);
			switchpicHandler.removeCallbacks(swit);
			mMusicState.setPower(2);
		} else {
			offSongButton.setText(R.string.BGMusic_off);
			// Removing swit before posting it keeps a single copy running; two copies would each
			// repost every 250 ms.
			switchpicHandler.removeCallbacks(swit);
			switchpicHandler.post(swit);
			mMusicState.setPower(1);
		}
		control();
	}

	/**
	 * Uses the same gateway-prefix split as control. One path asks for the single device by id,
	 * type and path with function 2 under QUERYHISTORYLIST, and the other asks by group id under
	 * QUERY_GROUP. onMessageReceived handles the two matching reply types.
	 */
	private void queryState() {
		Log.e(TAG, "queryState()-getGatewayid:" + MyApp.getHomeconfigure().getGatewayid());
		SendHelper mSendHelper = new SendHelper(getApplication());
		if (MyApp.getHomeconfigure().getGatewayid().startsWith("75") || MyApp.getHomeconfigure().getGatewayid().startsWith("71")
				|| MyApp.getHomeconfigure().getGatewayid().startsWith("72")) {
			XinQuerAloneDevice xd = new XinQuerAloneDevice();
			xd.setFunction((byte) 2);
			// Only the low 8 bits of the group id are sent, so 260 becomes 4.
			xd.setPath((byte) group.getId());
			xd.setDeviceid(NumberByteUtil.str2hexbyte(switch1.getId()));
			xd.setDevicetype(NumberByteUtil.str2hexbyte(switch1.getType()));
			mSendHelper.send(CommandConstant.QUERYHISTORYLIST, xd.getDatas());
		} else {
			QueryGroupState qgs = new QueryGroupState();
			qgs.setGroupID(NumberByteUtil.str2hexbyte(group.getGroupid()));
			mSendHelper.send(CommandConstant.QUERY_GROUP, qgs.getDatas());
		}
	}

	/**
	 * Encodes mMusicState with deParse into a hex string, converts it to bytes and sends it with
	 * control type 0x33. It then records the type and the parameters on the group, so the next
	 * onCreate starts from what was last sent.
	 */
	private void control() {
		SendHelper send = new SendHelper(this);
		Log.e(TAG, "control-getGatewayid():" + MyApp.getHomeconfigure().getGatewayid());
		if (MyApp.getHomeconfigure().getGatewayid().startsWith("75") || MyApp.getHomeconfigure().getGatewayid().startsWith("71")
				|| MyApp.getHomeconfigure().getGatewayid().startsWith("72")) {
			ControlDriveEcb cde = new ControlDriveEcb();
			cde.setControlType((byte) 0x33);
			cde.setId(NumberByteUtil.str2hexbyte(switch1.getId()));
			cde.setPath((byte) group.getId());
			cde.setType(NumberByteUtil.str2hexbyte(switch1.getType()));
			cde.setControlArguments(NumberByteUtil.str2hexbyte(mMusicState.deParse()));
			// The parameters are logged on every send that takes this path.
			Log.e(TAG, "control param: " + cde.getDatas());
			send.send(CommandConstant.CONTROL, cde.getDatas());
		} else {
			GroupControl gc = new GroupControl();
			gc.setGroupID(NumberByteUtil.str2hexbyte(group.getGroupid()));
			gc.setControlType((byte) 0x33);
			gc.setControlArguments(NumberByteUtil.str2hexbyte(mMusicState.deParse()));
			send.send(CommandConstant.CONTROL_GROUP, gc.getDatas());
		}

		// 0x33 is stored as its hex string. The parameter passes hex to bytes and back to hex, so
		// it is saved in the form bytes2string produces.
		group.setLasttype(NumberByteUtil.bytes2string(new byte[] { 0x33 }));
		group.setLastparam(NumberByteUtil.bytes2string(NumberByteUtil.str2hexbyte(mMusicState.deParse())));
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Runs only when the finger is lifted, not during the drag. The device volume is progress
		// + 1 capped at 30: progress 0 gives 1, 29 gives 30 and 40 also gives 30. refresh applies
		// the reverse, volume - 1.
		int progress = seekBar.getProgress();
		Log.e(TAG, "拉动:" + progress);
		int temp = progress + 1;
		if (temp > 30) {
			temp = 30;
		}

		mMusicState.setMode(0);
		mMusicState.setVolume(temp);
		control();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	private void performVibrate() {
		// No delay, then a 100 ms buzz; the repeat index of -1 plays the pattern once.
		long[] pattern = { 0, 100 };
		vibrator.vibrate(pattern, -1);
	}

	/**
	 * If parse returned null, the previous state and the UI are left untouched. Otherwise the held
	 * state is replaced, so later edits start from the values the device reported.
	 */
	private void refresh(MusicState mMusicState) {
		if (mMusicState == null) {
			Log.e(TAG, "解析失败");
			return;
		}
		this.mMusicState = mMusicState;

		Log.e(TAG, "刷新音乐控制面板");

		int power = this.mMusicState.getPower();
		int mode = this.mMusicState.getMode();
		int effect = this.mMusicState.getEffect();
		int source = this.mMusicState.getSource();
		int volume = this.mMusicState.getVolume();

		Log.e(TAG, "刷新音乐控制面板power:" + power);
		Log.e(TAG, "刷新音乐控制面板mode:" + mode);
		Log.e(TAG, "刷新音乐控制面板effect:" + effect);
		Log.e(TAG, "刷新音乐控制面板source:" + source);
		Log.e(TAG, "刷新音乐控制面板volume:" + volume);

		// Power 1 shows the off label and restarts the animation, with removal first so only one
		// copy runs. Power 2 shows the on label and stops it. Any other value leaves both
		// unchanged.
		switch (power) {
		case 1:
			offSongButton.setText(R.string.BGMusic_off);
			switchpicHandler.removeCallbacks(swit);
			switchpicHandler.post(swit);
			break;
		case 2:
			offSongButton.setText(R.string.BGMusic_on);
			switchpicHandler.removeCallbacks(swit);
			break;
		default:
			break;
		}
		switch (mode) {
		case 1:
			isPlay = true;
			break;
		case 2:
			isPlay = false;
			break;
		default:
			break;
		}

		// Reverses the musicSource tables. For example, "F12F" source 3 shows index 0 and the
		// default list shows source 7 as index 6. For "3009", source 2 leaves the label as it was,
		// and source 0 is labelled only for "F12E" and "3009".
		if (isYouda) {
			switch (source) {
			case 2:
				musicSourceTxt.setText(category_str[0]);
				break;
			case 3:
				musicSourceTxt.setText(category_str[1]);
				break;
			case 4:
				musicSourceTxt.setText(category_str[2]);
				break;
			case 5:
				musicSourceTxt.setText(category_str[3]);
				break;
			case 6:
				musicSourceTxt.setText(category_str[4]);
				break;
			case 7:
				if (category_str.length > 5)
					musicSourceTxt.setText(category_str[5]);
				break;
			default:
				break;
			}
		} else {
			switch (source) {
			case 0:
				if (switch1.getType().equals("F12E")) {
					musicSourceTxt.setText(category_str[4]);
				} else if (switch1.getType().equals("3009")) {
					musicSourceTxt.setText(category_str[4]);
				}
				break;
			case 1:
				musicSourceTxt.setText(category_str[0]);
				break;
			case 2:
				if (switch1.getType().equals("3009")) {

				} else {
					musicSourceTxt.setText(category_str[1]);
				}
				break;
			case 3:
				if (switch1.getType().equals("F12F")) {
					musicSourceTxt.setText(category_str[0]);
				} else if (switch1.getType().equals("F12E") || switch1.getType().equals("3009")) {
					musicSourceTxt.setText(category_str[1]);
				} else {
					musicSourceTxt.setText(category_str[2]);
				}
				break;
			case 4:
				if (switch1.getType().equals("F12F")) {
					musicSourceTxt.setText(category_str[1]);
				} else if (switch1.getType().equals("F12E") || switch1.getType().equals("3009")) {
					musicSourceTxt.setText(category_str[2]);
				} else {
					musicSourceTxt.setText(category_str[3]);
				}
				break;
			case 5:
				if (switch1.getType().equals("F12F")) {
					musicSourceTxt.setText(category_str[2]);
				} else if (switch1.getType().equals("F12E") || switch1.getType().equals("3009")) {
					musicSourceTxt.setText(category_str[3]);
				} else {
					musicSourceTxt.setText(category_str[4]);
				}
				break;
			case 6:
				if (category_str.length > 5)
					musicSourceTxt.setText(category_str[5]);
				break;
			case 7:
				if (category_str.length > 6)
					musicSourceTxt.setText(category_str[6]);
				break;
			default:
				break;
			}
		}

		// A reported volume of 0 leaves the seek bar where it is; otherwise progress becomes
		// volume - 1, so volume 1 gives progress 0.
		if (volume > 0)
			musicVolumeSeekBar.setProgress(volume - 1);
	}

	/**
	 * Group replies are scanned entry by entry, acting only on this group's id (ignoring case)
	 * with control type 0x33. Single-device replies must match the device id, the path and type
	 * 0x33. A match stops the polling and stores the parameter, but a "3009" switch is never
	 * redrawn from a reply.
	 */
	@Override
	public void onMessageReceived(Object message) {
		if (message instanceof QueryGroupStateAck) {
			QueryGroupStateAck qgsa = (QueryGroupStateAck) message;
			ArrayList<GroupState> groupStates = qgsa.getGroupStates();
			for (GroupState gs : groupStates) {
				String groupId = NumberByteUtil.bytes2string(gs.getGroupID());
				if (!groupId.equalsIgnoreCase(group.getGroupid())) {
					continue;
				}
				if (gs.getControlType() != 0x33) {
					continue;
				}
				isRefreshed = true;

				// The parameter is stored even when the panel is not redrawn, so the next onCreate
				// parses it.
				group.setLastparam(NumberByteUtil.bytes2string(gs.getControlArguments()));

				if (!switch1.getType().equals("3009"))
					refresh(MusicState.parse(gs.getControlArguments()));
				Log.e(TAG, "查询状态2");
			}

		}
		if (message instanceof XinQuerAloneDeviceAck) {
			XinQuerAloneDeviceAck xdc2 = (XinQuerAloneDeviceAck) message;

			// 不是该控制面板
			if ((!switch1.getId().equalsIgnoreCase(NumberByteUtil.bytes2string(xdc2.getDeviceid())))
					|| group.getId() != xdc2.getPath() || xdc2.getControltype() != 0x33) {
				return;
			}

			isRefreshed = true;

			group.setLastparam(NumberByteUtil.bytes2string(xdc2.getParam()));

			if (!switch1.getType().equals("3009"))
				refresh(MusicState.parse(xdc2.getParam()));
			Log.e(TAG, "查询状态1");
		}
	}

	@Override
	public void onSendFail(Object message) {

	}

	@Override
	public void onSendSucceed(Object message) {

	}

	@Override
	public void onConnectionSucceed() {

	}

	@Override
	public void onConnectionFailed() {

	}

	@Override
	public void onConnectionClosed() {

	}

	@Override
	public void onNetworkChanged(NetworkInfo networkInfo) {

	}

	@Override
	public void onConnectionStatus(boolean status) {

	}

	private ImageView img0, img1, img2, img3, img4, img5, img6, img7, img8, img9, img10, img11, img12, img13, img14, img15, img16,
			img17, img18, img19, img20, img21, img22, img23, img24, img25, img26;

	/**
	 * Bar heights from 0 to 9, rewritten on every frame by swit and read by setImageBackground.
	 */
	private int[] num = new int[27];
	private Handler switchpicHandler = new Handler();
	private boolean isYouda = false;
	/**
	 * Set true only by a matching reply in onMessageReceived; onResume clears it.
	 */
	private boolean isRefreshed = false;
	/**
	 * Level animation. Each run fills num with random heights, redraws all 27 bars and reposts
	 * itself after 250 ms, so it keeps running until removeCallbacks(swit) is called.
	 */
	private Runnable swit = new Runnable() {

		// 更改背景的方法
		private void setImageView(ImageView imageView, int ResId) {
			imageView.setBackgroundResource(ResId);
		}

		// Columns 0 to 8 choose audiowave_1 to audiowave_9, while 9 and any other value choose
		// audiowave_10.
		private void setImgColumn(ImageView imageView, int column) {
			switch (column) {
			case 0:
				setImageView(imageView, R.drawable.audiowave_1);
				break;
			case 1:
				setImageView(imageView, R.drawable.audiowave_2);
				break;
			case 2:
				setImageView(imageView, R.drawable.audiowave_3);
				break;
			case 3:
				setImageView(imageView, R.drawable.audiowave_4);
				break;
			case 4:
				setImageView(imageView, R.drawable.audiowave_5);
				break;
			case 5:
				setImageView(imageView, R.drawable.audiowave_6);
				break;
			case 6:
				setImageView(imageView, R.drawable.audiowave_7);
				break;
			case 7:
				setImageView(imageView, R.drawable.audiowave_8);
				break;
			case 8:
				setImageView(imageView, R.drawable.audiowave_9);
				break;
			case 9:
				setImageView(imageView, R.drawable.audiowave_10);
				break;
			default:
				setImageView(imageView, R.drawable.audiowave_10);
				break;
			}
		}

		// Index i is drawn into the field imgi, so nums needs at least 27 entries.
		private void setImageBackground(int nums[]) {

			for (int i = 0; i < 27; i++) {
				switch (i) {
				case 0:
					setImgColumn(img0, nums[i]);
					break;
				case 1:
					setImgColumn(img1, nums[i]);
					break;
				case 2:
					setImgColumn(img2, nums[i]);
					break;
				case 3:
					setImgColumn(img3, nums[i]);
					break;
				case 4:
					setImgColumn(img4, nums[i]);
					break;
				case 5:
					setImgColumn(img5, nums[i]);
					break;
				case 6:
					setImgColumn(img6, nums[i]);
					break;
				case 7:
					setImgColumn(img7, nums[i]);
					break;
				case 8:
					setImgColumn(img8, nums[i]);
					break;
				case 9:
					setImgColumn(img9, nums[i]);
					break;
				case 10:
					setImgColumn(img10, nums[i]);
					break;
				case 11:
					setImgColumn(img11, nums[i]);
					break;
				case 12:
					setImgColumn(img12, nums[i]);
					break;
				case 13:
					setImgColumn(img13, nums[i]);
					break;
				case 14:
					setImgColumn(img14, nums[i]);
					break;
				case 15:
					setImgColumn(img15, nums[i]);
					break;
				case 16:
					setImgColumn(img16, nums[i]);
					break;
				case 17:
					setImgColumn(img17, nums[i]);
					break;
				case 18:
					setImgColumn(img18, nums[i]);
					break;
				case 19:
					setImgColumn(img19, nums[i]);
					break;
				case 20:
					setImgColumn(img20, nums[i]);
					break;
				case 21:
					setImgColumn(img21, nums[i]);
					break;
				case 22:
					setImgColumn(img22, nums[i]);
					break;
				case 23:
					setImgColumn(img23, nums[i]);
					break;
				case 24:
					setImgColumn(img24, nums[i]);
					break;
				case 25:
					setImgColumn(img25, nums[i]);
					break;
				case 26:
					setImgColumn(img26, nums[i]);
					break;
				default:
					break;
				}
			}

		}

		@Override
		public void run() {
			// 随机生成数字，赋予数组
			int i;
			// ran runs from 0 to 9 and sets the peak for this frame. A 0 flattens every bar.
			// Otherwise each bar gets a height from 0 to ran - 1, so ran 3 gives heights 0, 1 or
			// 2.
			int ran = (int) (Math.random() * 10);
			// 生成0，全部图片都是最低的
			if (ran == 0) {
				for (i = 0; i < 27; i++)
					num[i] = 0;
			} else { // 不为0
				for (i = 0; i < 27; i++) {
					num[i] = Math.abs((int) (Math.random() * ran));
				}
			}
			setImageBackground(num);
			// 再次投递自身，使动画持续刷新
			switchpicHandler.postDelayed(this, 250);
		}
	};
}

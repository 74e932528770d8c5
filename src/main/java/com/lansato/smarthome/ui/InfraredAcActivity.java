/*
 * Shows an infrared air-conditioner remote's modes and, depending on the launch "type" extra,
 * teaches them to the infrared device (1), sends them (2, the default) or adds them as a scene
 * action (3). onCreate reads the Infrared device, its Infraredparam key set and the scene Action
 * from the shared Session, and onDestroy removes them again. The UpdateUI task rebuilds the list
 * on every onResume and after each edit, leaving out key ids 1 and 2, which the on/off buttons
 * fire instead. Learning is a two-step exchange: studying sends a setting frame and shows
 * waitEnterDialog, then onMessageReceived swaps to waitstudyingDialog on the ack and writes the
 * learned number into studyingKey on success.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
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
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Airkey;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.InfraredAction;
import com.lansato.smarthome.xml.InfraredKeyInterface;
import com.lansato.smarthome.xml.Infraredparam;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * 打开 红外空调控制界面
 */
public class InfraredAcActivity extends MyBaseActionBarActivity implements OnMinaClientListener, View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private ActionBar actionBar;
	private Vibrator vibrator;
	/**
	 * Device record whose id, type, address and group id are encoded into every outgoing frame.
	 */
	private Infrared infrared;
	/**
	 * Key set of this remote; perform, delete, rename and UpdateUI all read or change its
	 * getKeys() list in place.
	 */
	private Infraredparam infraredtvparam;
	/**
	 * Scene being built; only used when activity_type is 3, where generateScene appends to it.
	 */
	private Action action;
	private Homeconfigure homeconfigure;

	/**
	 * Rows the adapter shows; only replaced on the UI thread, in UpdateUI.onPostExecute.
	 */
	private ArrayList<Item> items = new ArrayList<Item>();
	private Adapter adapter;
	private ListView listView;
	/**
	 * 1 = learn and edit keys, 2 = control, 3 = add to scene; any other value makes taps do
	 * nothing.
	 */
	private int activity_type;
	private View addButton, onButton, offButton;
	/**
	 * Sequence byte shared by all instances and stamped into learning frames on some gateways; it
	 * is post-incremented per frame, so it wraps from 127 to -128 as Java byte arithmetic does.
	 */
	private static byte radom = 1;
	/**
	 * Key whose learning is in progress; the success handlers in onMessageReceived store the
	 * learned number into it.
	 */
	private Airkey studyingKey;
	/**
	 * waitEnterDialog covers the wait for the device to enter learning mode, waitstudyingDialog
	 * the wait for the button press to be captured.
	 */
	private WaitDialog waitEnterDialog, waitstudyingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infraredac);

		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

		// Missing extra falls back to 2, so a plain launch opens in control mode.
		activity_type = getIntent().getIntExtra("type", 2);
		// These Session entries must be put by the caller before starting this screen; a missing
		// entry leaves the field null and later key lookups fail.
		infrared = (Infrared)Session.getSession().get("infrared");
		infraredtvparam = (Infraredparam)Session.getSession().get("infraredtvparam");
		action = (Action)Session.getSession().get("action");
		
		homeconfigure = MyApp.getHomeconfigure();

		onButton = findViewById(R.id.on);
		offButton = findViewById(R.id.off);
		addButton = findViewById(R.id.add);
		listView = (ListView)findViewById(R.id.listView);
		adapter = new Adapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		onButton.setOnClickListener(this);
		offButton.setOnClickListener(this);
		addButton.setOnClickListener(this);

		// Only learning mode lets the user add new modes.
		if (activity_type == 1) {
			addButton.setVisibility(View.VISIBLE);
		} else {
			addButton.setVisibility(View.GONE);
		}
		initDialog();
		// Registers for device replies so onMessageReceived gets the learning acknowledgements;
		// removed again in onDestroy.
		MinaClientListenerManager.registerMessageListener(this, getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt on each resume so changes made to infraredtvparam while another screen was on
		// top show up.
		new UpdateUI().execute(0, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		vibrator.cancel();
		waitEnterDialog.dismiss();
		waitstudyingDialog.dismiss();
		MinaClientListenerManager.removeMessageListener(this);
		// Clears the handed-over objects so a later launch cannot pick up this screen's stale
		// entries.
		if (isFinishing()) {
			Session.getSession().remove("infrared");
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
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		performVibrate();
		// Buttons drive the fixed keys: on fires key id 2 and off fires key id 1, the two ids
		// UpdateUI leaves out of the list.
		switch (v.getId()) {
		case R.id.on:
			perform(2);
			break;
		case R.id.off:
			perform(1);
			break;
		case R.id.add:
			Intent intent = new Intent(getApplicationContext(), AddInfraredAcModeActivity.class);
			// Hands infraredtvparam on through the session under the same key this screen read it
			// from.
			Session.getSession().put("infraredtvparam", infraredtvparam);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Edit/delete menu exists only in learning mode; returning true still consumes the long
		// press so no click follows.
		if (activity_type != 1) {
			return true;
		}
		// The local array below shadows the items field, so this lookup must happen before it.
		final Item item = items.get(position);
		String[] items = new String[] { getString(R.string.InfraredAc_edit), getString(R.string.InfraredAc_delete) };
		new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					edit(item.id);
					break;
				case 1:
					delete(item.id);
					break;
				}
			}
		}).setNegativeButton(R.string.InfraredAc_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).create().show();
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row position indexes items, which mirrors the adapter's rows, and the row's key id is
		// then matched in perform.
		final Item item = items.get(position);
		perform(item.id);
	}

	/**
	 * 点击执行
	 */
	private void perform(int id) {
		// Scans every key and acts on each whose id matches, so duplicate ids would each be
		// handled in turn.
		ArrayList<InfraredKeyInterface> keys = infraredtvparam.getKeys();
		for (InfraredKeyInterface key : keys) {
			if (id == key.getId()) {
				if (activity_type == 1) {
					// 学习键值
					ArrayList<Integer> ids = XmlUtil.IdleInfraredIds(infrared);
					studying(key, ids.iterator());
				} else if (activity_type == 2) {
					// 控制
					control(key);
				} else if (activity_type == 3) {
					// 添加到情景模式
					generateScene(key);
				}
			}
		}
	}

	/**
	 * 编辑
	 */
	private void edit(int id) {
		// Same editor as the add button, but the id extra selects the existing mode to change.
		Intent intent = new Intent(getApplicationContext(), AddInfraredAcModeActivity.class);
		intent.putExtra("id", id);
		Session.getSession().put("infraredtvparam", infraredtvparam);
		startActivity(intent);
	}

	/**
	 * 重命名
	 */
	private void rename(int id) {
		// Casts each key to Airkey, so the list must hold only Airkey objects; the dialog is built
		// for each matching id.
		ArrayList<InfraredKeyInterface> keys = infraredtvparam.getKeys();
		for (int i = 0; i < keys.size(); i++) {
			final Airkey airkey = (Airkey)keys.get(i);
			if (id == airkey.getId()) {
				View view = LayoutInflater.from(this).inflate(R.layout.editview_only_one, null);
				final EditText editText = (EditText)view.findViewById(R.id.editText1);
				editText.setText(airkey.getName());
				editText.setSelection(airkey.getName().length());
				new AlertDialog.Builder(this).setTitle(R.string.InfraredAc_rename_title)
						.setMessage(R.string.InfraredAc_rename_msg).setView(view)
						.setPositiveButton(R.string.InfraredAc_rename_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Trimmed text becomes the name and the list is rebuilt to show
								// it.
								String newname = editText.getText().toString().trim();
								airkey.setName(newname);
								new UpdateUI().execute(0, 0);
							}
						}).setNegativeButton(R.string.InfraredAc_rename_cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create().show();
			}
		}
	}

	/**
	 * 删除
	 */
	private void delete(final int id) {
		// Asks for confirmation first; the key list is only changed when the positive button is
		// pressed.
		new AlertDialog.Builder(this).setTitle(R.string.InfraredAc_delete_title)
				.setMessage(R.string.InfraredAc_delete_msg)
				.setPositiveButton(R.string.InfraredAc_delete_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removes matching keys straight from infraredtvparam's own list, then the
						// list view is rebuilt from it.
						ArrayList<InfraredKeyInterface> keys = infraredtvparam.getKeys();
						for (int i = 0; i < keys.size(); i++) {
							InfraredKeyInterface key = keys.get(i);
							if (id == key.getId()) {
								keys.remove(i);
							}
						}
						new UpdateUI().execute(0, 0);
					}
				}).setNegativeButton(R.string.InfraredAc_delete_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
	}

	/**
	 * 初始化对话框
	 */
	private void initDialog() {
		// Both dialogs are not cancelable, so they close only through dismiss or the timeout given
		// to showTime.
		ProgressView progressView = new ProgressView(getApplicationContext());
		progressView.setText(getString(R.string.InfraredAc_wait_studyState));
		waitEnterDialog = new WaitDialog(this, R.style.Activity2Dialog);
		waitEnterDialog.setContentView(progressView);
		waitEnterDialog.setCancelable(false);

		ProgressView progressView2 = new ProgressView(getApplicationContext());
		progressView2.setText(getString(R.string.InfraredAc_wait_study));
		waitstudyingDialog = new WaitDialog(this, R.style.Activity2Dialog);
		waitstudyingDialog.setContentView(progressView2);
		waitstudyingDialog.setCancelable(false);
	}

	/**
	 * 学习状态
	 */
	private void studying(InfraredKeyInterface keyInterface, Iterator<Integer> iterator) {
		// Cast assumes every key of an air-conditioner remote is an Airkey.
		studyingKey = (Airkey)keyInterface;
		// Infrared id 0 means the key was never learned, so a new slot is taken; otherwise the
		// user is asked to overwrite the key's current slot.
		if (studyingKey.getInfraredid() == 0) {
			// With no idle slot left the method returns without any dialog or frame.
			if (iterator.hasNext()) {
				// Three-second wait for the enter-learning acknowledgement, shown before sending
				// so a fast reply can dismiss it.
				waitEnterDialog.showTime(3000, getString(R.string.InfraredAc_wait_timeout));
				int number = iterator.next();
				// Gateway ids starting with 75, 71 or 72 get the ZigBee frame carrying the device
				// id, type and a sequence number; all others get the ECB frame.
				if (homeconfigure.getGatewayid().startsWith("75") || homeconfigure.getGatewayid().startsWith("71") || homeconfigure.getGatewayid().startsWith("72")) {
					SettingInfraredZigBee settingInfrared = new SettingInfraredZigBee();
					settingInfrared.setPath((byte)1);
					settingInfrared.setId(NumberByteUtil.str2hexbyte(infrared.getId()));
					settingInfrared.setType(NumberByteUtil.str2hexbyte(infrared.getType()));
					settingInfrared.setNumber((byte)number);
					// Sequence number is taken and then incremented, e.g. radom 5 sends 5 and
					// leaves 6 for the next frame.
					settingInfrared.setConfignumber(radom++);

					EcbProtocol ecbProtocol = new EcbProtocol();
					ecbProtocol.setCommand(EcbConstant.ZIGBEE_SETTING_INFRARED);
					ecbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
					ecbProtocol.setDestinationAddress(NumberByteUtil.str2hexbyte(infrared.getAddr()));
					ecbProtocol.setDatas(settingInfrared.getDatas());
					new SendHelper(getApplicationContext()).send(CommandConstant.DOWNLOAD_DATA, ecbProtocol.makeDatas());
				} else {
					SettingInfraredEcb settingInfrared = new SettingInfraredEcb();
					settingInfrared.setPath((byte)1);
					settingInfrared.setNumber((byte)number);
					// Only gateway ids starting with 80, 81 or 82 carry the sequence byte, and the
					// check below must match so those frames are built with getDatas1.
					if (homeconfigure.getGatewayid().startsWith("80") || homeconfigure.getGatewayid().startsWith("81") || homeconfigure.getGatewayid().startsWith("82")) {
						settingInfrared.setRandom(radom++);
					}

					EcbProtocol ecbProtocol = new EcbProtocol();
					ecbProtocol.setCommand(EcbConstant.ECB_SETTING_INFRARED);
					ecbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
					ecbProtocol.setDestinationAddress(NumberByteUtil.str2hexbyte(infrared.getAddr()));
					if (homeconfigure.getGatewayid().startsWith("80") || homeconfigure.getGatewayid().startsWith("81") || homeconfigure.getGatewayid().startsWith("82")) {
						ecbProtocol.setDatas(settingInfrared.getDatas1());
					} else {
						ecbProtocol.setDatas(settingInfrared.getDatas());
					}
					new SendHelper(getApplicationContext()).send(CommandConstant.DOWNLOAD_DATA, ecbProtocol.makeDatas());
				}
			}
		} else {
			// Relearning reuses the key's existing slot number rather than taking an idle one, so
			// its id stays the same.
			new AlertDialog.Builder(this).setTitle(R.string.InfraredAc_restudy_title).setMessage(R.string.InfraredAc_restudy_msg)
			.setPositiveButton(R.string.InfraredAc_restudy_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					waitEnterDialog.showTime(3000, getString(R.string.InfraredAc_wait_timeout));
					// Read from studyingKey when the button is pressed, the key perform passed in.
					int number = studyingKey.getInfraredid();
					if (homeconfigure.getGatewayid().startsWith("75") || homeconfigure.getGatewayid().startsWith("71") || homeconfigure.getGatewayid().startsWith("72")) {
						SettingInfraredZigBee settingInfrared = new SettingInfraredZigBee();
						settingInfrared.setPath((byte)1);
						settingInfrared.setId(NumberByteUtil.str2hexbyte(infrared.getId()));
						settingInfrared.setType(NumberByteUtil.str2hexbyte(infrared.getType()));
						settingInfrared.setNumber((byte)number);
						settingInfrared.setConfignumber(radom++);
						EcbProtocol ecbProtocol = new EcbProtocol();
						ecbProtocol.setCommand(EcbConstant.ZIGBEE_SETTING_INFRARED);
						ecbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
						ecbProtocol.setDestinationAddress(NumberByteUtil.str2hexbyte(infrared.getAddr()));
						ecbProtocol.setDatas(settingInfrared.getDatas());
						new SendHelper(getApplicationContext()).send(CommandConstant.DOWNLOAD_DATA, ecbProtocol.makeDatas());
					} else {
						SettingInfraredEcb settingInfrared = new SettingInfraredEcb();
						settingInfrared.setPath((byte)1);
						settingInfrared.setNumber((byte)number);
						if (homeconfigure.getGatewayid().startsWith("80") || homeconfigure.getGatewayid().startsWith("81") || homeconfigure.getGatewayid().startsWith("82")) {
							settingInfrared.setRandom(radom++);
						}
						EcbProtocol ecbProtocol = new EcbProtocol();
						ecbProtocol.setCommand(EcbConstant.ECB_SETTING_INFRARED);
						ecbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
						ecbProtocol.setDestinationAddress(NumberByteUtil.str2hexbyte(infrared.getAddr()));
						if (homeconfigure.getGatewayid().startsWith("80") || homeconfigure.getGatewayid().startsWith("81") || homeconfigure.getGatewayid().startsWith("82")) {
							ecbProtocol.setDatas(settingInfrared.getDatas1());
						} else {
							ecbProtocol.setDatas(settingInfrared.getDatas());
						}
						new SendHelper(getApplicationContext()).send(CommandConstant.DOWNLOAD_DATA, ecbProtocol.makeDatas());
					}
				}
			}).setNegativeButton(R.string.InfraredAc_restudy_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			}).create().show();
		}
	}

	/**
	 * 控制状态
	 */
	private void control(InfraredKeyInterface keyInterface) {
		// Unlearned keys only show a toast; nothing is sent.
		if (keyInterface.getInfraredid() == 0) {
			Toast.makeText(getApplicationContext(), R.string.InfraredAc_unstudy, Toast.LENGTH_SHORT).show();
		} else {
			// Same gateway-prefix split as learning: ZigBee gateways get a single-device drive
			// frame, the others a group control message.
			if (homeconfigure.getGatewayid().startsWith("75") || homeconfigure.getGatewayid().startsWith("71") || homeconfigure.getGatewayid().startsWith("72")) {
				// 单控红外
				ControlDriveEcb controlDrive = new ControlDriveEcb();
				// Control type 32 equals the 0x20 used by the group branch below; arguments are 0
				// followed by the learned slot, e.g. slot 7 gives {0, 7}.
				controlDrive.setControlType((byte)(32));
				controlDrive.setId(NumberByteUtil.str2hexbyte(infrared.getId()));
				controlDrive.setPath((byte)(1));
				controlDrive.setType(NumberByteUtil.str2hexbyte(infrared.getType()));
				byte[] controlArguments = new byte[] { 0, (byte)keyInterface.getInfraredid() };
				controlDrive.setControlArguments(controlArguments);
				// Math.random() is below 1, so this byte is always 0 to 99.
				controlDrive.setControlord((byte)(100 * Math.random()));
				EcbProtocol ecbProtocol = new EcbProtocol();
				ecbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
				// The frame is addressed to the default physical address for both ends; the target
				// device is named by the id and type inside the drive data.
				ecbProtocol.setDestinationAddress(EcbConstant.DEFAULT_PHYADDRESS);
				ecbProtocol.setCommand(EcbConstant.ZIGBEE_CONTROL_DRIVE);
				ecbProtocol.setDatas(controlDrive.getDatas1());
				byte[] datas = ecbProtocol.makeDatas();
				new SendHelper(getApplication()).send(CommandConstant.DOWNLOAD_DATA, datas);
			} else {
				// 组控红外
				GroupControl control = new GroupControl();
				// Group branch addresses the device's group id rather than its own id or address.
				control.setGroupID(NumberByteUtil.str2hexbyte(infrared.getGroupid()));
				control.setControlType((byte)0x20);
				byte[] ControlArguments = new byte[] { 0, (byte)keyInterface.getInfraredid() };
				control.setControlArguments(ControlArguments);
				new SendHelper(getApplication()).send(CommandConstant.CONTROL_GROUP, control.getDatas());
			}
		}
	}

	private void generateScene(InfraredKeyInterface key) {
		// Only learned keys can be put into a scene, since the action stores the learned slot
		// number.
		if (key.getInfraredid() == 0) {
			Toast.makeText(getApplicationContext(), R.string.InfraredAc_unstudy, Toast.LENGTH_SHORT).show();
		} else {
			View view = LayoutInflater.from(this).inflate(R.layout.editview_only_one, null);
			final EditText editText = (EditText)view.findViewById(R.id.editText1);
			editText.setText("");
			editText.setSelection(0);
			final InfraredKeyInterface keyInterface = key;
			new AlertDialog.Builder(this).setTitle(R.string.InfraredAc_add_action_title)
					.setMessage(R.string.InfraredAc_add_action_msg).setView(view)
					.setPositiveButton(R.string.InfraredAc_add_action_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String newname = editText.getText().toString().trim();
							// 下面是解析action以获取新的id
							ArrayList<InfraredAction> infraredActions = action.getInfraredActions();
							InfraredAction maxInfraredAction = null;
							if (infraredActions.size() > 0) {
								maxInfraredAction = Collections.max(infraredActions, new Comparator<InfraredAction>() {
									@Override
									public int compare(InfraredAction lhs, InfraredAction rhs) {
										int id1 = lhs.getId();
										int id2 = rhs.getId();
										if (id1 > id2) {
											return 1;
										} else if (id1 < id2) {
											return -1;
										} else {
											return 0;
										}
									}
								});
							}
							int maxId = maxInfraredAction != null ? maxInfraredAction.getId() : 0;
							InfraredAction infraredAction = new InfraredAction();
							infraredAction.setId(maxId + 1);
							infraredAction.setInfraredname(newname);
							infraredAction.setInfraredid(keyInterface.getInfraredid());
							// Every added action gets a delay time of 1.
							infraredAction.setDelaytime(1);
							action.addInfraredAction(infraredAction);
							// Closes this screen once the action is added to the session's scene
							// object.
							InfraredAcActivity.this.finish();
						}
					}).setNegativeButton(R.string.InfraredAc_add_action_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).create().show();
		}

	}

	private void performVibrate() {
		// Waits 0 ms, vibrates 100 ms; repeat index -1 plays the pattern once.
		long[] pattern = { 0, 100 };
		vibrator.vibrate(pattern, -1);
	}

	@Override
	public void onConnectionStatus(boolean isConnected) {

	}

	@Override
	public void onConnectionSucceed() {

	}

	@Override
	public void onSendSucceed(Object obj) {
	}

	@Override
	public void onSendFail(Object obj) {

	}

	@Override
	public void onMessageReceived(Object obj) {
		// Replies are matched by message class: the two Ack types mean the device entered learning
		// mode, the two Ok types mean a key was captured.
		if (obj instanceof SettingInfraredAckEcb) {
			Log.i(getClass().getName(), "红外进入学习状态");
			SettingInfraredAckEcb settingInfraredAck = (SettingInfraredAckEcb)obj;
			waitEnterDialog.dismiss();
			// Five seconds for the user to press the remote's button at the device.
			waitstudyingDialog.showTime(5000, getString(R.string.InfraredAc_wait_timeout));
		} else if (obj instanceof SettingInfraredOkEcb) {
			Log.i(getClass().getName(), "红外学习成功");
			SettingInfraredOkEcb settingInfraredOk = (SettingInfraredOkEcb)obj;
			waitstudyingDialog.dismiss();
			// Stores the slot the device reports, which turns the key from unlearned to learned
			// for control and scene mode.
			studyingKey.setInfraredid(settingInfraredOk.getNumber());
			Toast.makeText(getApplicationContext(), R.string.InfraredAc_study_su, Toast.LENGTH_SHORT).show();
		} else if (obj instanceof SettingInfraredZigBeeAck) {
			waitEnterDialog.dismiss();
			waitstudyingDialog.showTime(5000, getString(R.string.InfraredAc_wait_timeout));
		} else if (obj instanceof SettingInfraredOkZigBee) {
			SettingInfraredOkZigBee ecb = (SettingInfraredOkZigBee)obj;
			Log.i("", "学习成功");
			waitstudyingDialog.dismiss();
			studyingKey.setInfraredid(ecb.getNumber());
			Toast.makeText(getApplicationContext(), R.string.InfraredAc_study_su, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onConnectionFailed() {

	}

	@Override
	public void onConnectionClosed() {

	}

	@Override
	public void onNetworkChanged(NetworkInfo activeInfo) {

	}

	/**
	 * Row snapshot of one Airkey, copied by UpdateUI so the adapter never reads the key list.
	 */
	class Item {
		int id;
		String name;
		int infraredid, modetype, temperature;
	}

	/**
	 * Renders items with a recycled ViewHolder per row view.
	 */
	class Adapter extends BaseAdapter {
		private LayoutInflater inflater = LayoutInflater.from(InfraredAcActivity.this);

		public Adapter() {
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row id is the position; perform matches the key id stored in Item instead.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a row only when there is no view to reuse; a reused view brings its holder
			// back through the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.adapter_item_infrared_ac, null);
				holder.imageView = (ImageView)convertView.findViewById(R.id.image);
				holder.modeNameTextView = (TextView)convertView.findViewById(R.id.modeName);
				holder.nameTextView = (TextView)convertView.findViewById(R.id.name);
				holder.temperatureTextView = (TextView)convertView.findViewById(R.id.temperature);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			Item item = items.get(position);
			// Modetype 1 to 5 picks cooling, heating, ventilation, dehumidification or custom icon
			// and label.
			switch (item.modetype) {
			case 1:
				holder.imageView.setImageResource(R.drawable.ac_refrigeration);
				holder.modeNameTextView.setText(R.string.InfraredAc_refrigeration);
				break;
			case 2:
				holder.imageView.setImageResource(R.drawable.ac_heating);
				holder.modeNameTextView.setText(R.string.InfraredAc_heating);
				break;
			case 3:
				holder.imageView.setImageResource(R.drawable.ac_ventilate);
				holder.modeNameTextView.setText(R.string.InfraredAc_ventilate);
				break;
			case 4:
				holder.imageView.setImageResource(R.drawable.ac_arefaction);
				holder.modeNameTextView.setText(R.string.InfraredAc_dehumidification);
				break;
			case 5:
				holder.imageView.setImageResource(R.drawable.ac_custom);
				holder.modeNameTextView.setText(R.string.InfraredAc_custom);
				break;
			}
			holder.nameTextView.setText(item.name);
			// Prefixing with an empty string turns the int into text; passing the int alone would
			// be read as a string resource id.
			holder.temperatureTextView.setText("" + item.temperature);
			return convertView;
		}
		
		class ViewHolder {
			public ImageView imageView;
			public TextView modeNameTextView;
			public TextView nameTextView;
			public TextView temperatureTextView;
		}
	}

	/**
	 * Builds the row list off the UI thread and swaps it into items on the UI thread.
	 */
	class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<Item>> {

		@Override
		protected ArrayList<Item> doInBackground(Integer... params) {
			ArrayList<Item> items = new ArrayList<Item>();
			// Reads infraredtvparam's keys from a background thread while dialogs on the UI thread
			// may change the same list.
			for (InfraredKeyInterface keyInterface : infraredtvparam.getKeys()) {
				Airkey airkey = (Airkey)keyInterface;
				// Ids 1 and 2 are the off/on keys reached through the buttons, so they get no row.
				if (airkey.getId() == 1 || airkey.getId() == 2) {
					continue;
				}
				Item item = new Item();
				item.id = airkey.getId();
				item.name = airkey.getName();
				item.infraredid = airkey.getInfraredid();
				item.modetype = airkey.getModetype();
				item.temperature = airkey.getTemperature();
				items.add(item);
			}
			return items;
		}

		@Override
		protected void onPostExecute(ArrayList<Item> result) {
			super.onPostExecute(result);
			// Clears and refills the same list the adapter holds, then notifies it so the ListView
			// redraws.
			InfraredAcActivity.this.items.clear();
			InfraredAcActivity.this.items.addAll(result);
			adapter.notifyDataSetChanged();
		}
	}
}

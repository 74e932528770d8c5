/*
 * Edits one parameter entry of a sensor taken from the shared Session and sends the result to the
 * gateway. onCreate reads the sensor, its parameter and the home configuration, then restores the
 * labels and builds a list of panel groups, curtain groups or scene modes that fits the
 * parameter's control type. The control type, list, delay, arming and push pickers all write into
 * the same Sensorparam object, and the push picker sends an alarm-sensor table at once. Saving
 * copies the checked list entry into the parameter, then a timer sends the RF table and the
 * alarm-sensor table, in that order and 300 ms apart.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.SynAlarmSensor;
import com.lansato.smarthome.datas.normal.SynAlarmSensor.Alarmconfig;
import com.lansato.smarthome.datas.normal.SynLinkExecute;
import com.lansato.smarthome.datas.normal.SynLinkExecute.ExecuteConfig;
import com.lansato.smarthome.datas.normal.SynLinkName;
import com.lansato.smarthome.datas.normal.SynLinkName.NameConfig;
import com.lansato.smarthome.datas.normal.SynLinkParam;
import com.lansato.smarthome.datas.normal.SynLinkParam.ParamConfig;
import com.lansato.smarthome.datas.normal.SynLinkTactic;
import com.lansato.smarthome.datas.normal.SynLinkTactic.TacticConfig;
import com.lansato.smarthome.datas.normal.SynSensor;
import com.lansato.smarthome.datas.normal.SynSensor.Rfconfig;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.device.drive.XwCurtainDriveType;
import com.lansato.smarthome.device.panel.HornenNet;
import com.lansato.smarthome.device.panel.SwitchControllerType;
import com.lansato.smarthome.ui.adapter.item.ConfigSenseAdapterChildItem;
import com.lansato.smarthome.ui.adapter.item.ConfigSenseAdapterItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Condition;
import com.lansato.smarthome.xml.Execute;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Link;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Module;
import com.lansato.smarthome.xml.Motion;
import com.lansato.smarthome.xml.Panalarm;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.Tactic;
import com.lansato.smarthome.xml.XmlUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * finish is overridden, so every close path, including the Up button, goes through the
 * unsaved-changes prompt; only the save menu item and the prompt's own buttons call the base
 * finish directly.
 */
public class NewconfigSensorActivity2 extends MyBaseActionBarActivity implements
		OnItemClickListener {

	private ActionBar actionBar;
	private RelativeLayout namelayout1;
	private TextView nametext1;
	private RelativeLayout controltypeLayout;
	private TextView controltypeTextView;
	private RelativeLayout pushLayout;
	private TextView pushTextView;
	private ListView devicelist;
	/**
	 * Parameter being edited, read from the Session under "sensorparam" and removed from it in
	 * onDestroy; every picker writes straight into it.
	 */
	private Sensorparam sensorparam;
	/**
	 * Sensor that owns the parameter; it supplies the id and hex type for the outgoing tables and
	 * the parameter list that send062d walks.
	 */
	private Sensor sensor;
	/**
	 * Whole home model: the source of panels, groups, scenes, links and the sensor list, and of
	 * the highest group id that cancel builds on.
	 */
	private Homeconfigure homeconfigure;
	private RelativeLayout delayLayout;
	private TextView delayTextView;
	private View delayview;
	private RelativeLayout armingLayout;
	private TextView armingTextView;
	private View armingView;

	/**
	 * Set by the control type row, the delay dialog and a list pick; when true, leaving through
	 * finish asks whether to save first.
	 */
	public boolean isModified = false;
	private ConfigSenseBaseAdapter adapter;
	/**
	 * Header rows only, one per panel switch, curtain drive or scene module; each showdata method
	 * rebuilds it.
	 */
	private ArrayList<ConfigSenseAdapterItem> datas;
	/**
	 * Flattened adapter rows, each header followed by its children, so list positions index
	 * straight into it; e.g. panel A with groups a1 and a2 and panel B with b1 give [A, a1, a2, B,
	 * b1].
	 */
	private ArrayList<Object> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_sensor_path2);
		// 初始化actionBar
		actionBar = this.getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// Both Session entries must be in place before this activity starts: reLoadData tolerates
		// a null parameter, but initListViewDate and initdata call methods on it directly.
		sensorparam = (Sensorparam) Session.getSession().get("sensorparam");
		sensor = (Sensor) Session.getSession().get("sensor");
		homeconfigure = MyApp.getHomeconfigure();

		delayLayout = (RelativeLayout) findViewById(R.id.delayTimeLayout);
		delayTextView = (TextView) findViewById(R.id.delayTimeTextView);
		devicelist = (ListView) findViewById(R.id.devicelist);
		controltypeLayout = (RelativeLayout) findViewById(R.id.controltypeLayout);
		controltypeTextView = (TextView) findViewById(R.id.controltypeTextView);
		pushLayout = (RelativeLayout) findViewById(R.id.pushLayout);
		pushTextView = (TextView) findViewById(R.id.pushTextView);
		delayview = findViewById(R.id.delayview);
		armingLayout = (RelativeLayout) findViewById(R.id.armingLayout);
		armingTextView = (TextView) findViewById(R.id.armingTextView);
		armingView = findViewById(R.id.armingview);

		namelayout1 = (RelativeLayout) findViewById(R.id.nameLayout);
		nametext1 = (TextView) findViewById(R.id.nameTextView);
		datas = new ArrayList<ConfigSenseAdapterItem>();
		items = new ArrayList<Object>();
		this.adapter = new ConfigSenseBaseAdapter();
		// The adapter and listener are attached while items is still empty; the showdata methods
		// fill it later and call notifyDataSetChanged.
		this.devicelist.setAdapter(this.adapter);
		this.devicelist.setOnItemClickListener(this);
		controltypeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before the picker opens, so even cancelling the picker makes back ask about
				// saving.
				isModified = true;
				selectControlType();
			}
		});
		pushLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectpushType();
			}
		});
		delayLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LayoutInflater factory = LayoutInflater
						.from(NewconfigSensorActivity2.this);
				final View textEntryView = factory.inflate(
						R.layout.editview_only_one, null);
				final EditText editText = (EditText) textEntryView
						.findViewById(R.id.editText1);
				// The editor opens prefilled with the delay currently shown, which reLoadData
				// restored from the stored arguments.
				editText.setText(delayTextView.getText().toString());
				AlertDialog dialog = new AlertDialog.Builder(
						NewconfigSensorActivity2.this)
						.setTitle(R.string.ConfigPanelPath_rename_title)
						.setMessage(R.string.ConfigPanelPath_rename_msg)
						.setView(textEntryView)
						.setPositiveButton(
								R.string.ConfigPanelPath_rename_ok,
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										String name = editText.getText()
												.toString().trim();
										// The trimmed text is stored through NumberByteUtil.format
										// with width 4. reLoadData later reads the stored
										// arguments back with Integer.parseInt, so the delay is
										// carried as a decimal number.
										sensorparam
												.setControlarguments(NumberByteUtil
														.format(name, 4));
										delayTextView.setText(name);
										isModified = true;
									}
								})
						.setNegativeButton(
								R.string.ConfigPanelPath_rename_cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).create();
				dialog.show();
			}
		});

		// The arming row is only visible for the arming control type, which is chosen in
		// selectControlType case 6 or restored by reLoadData.
		armingLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				selectisarming();
			}

		});
		namelayout1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LayoutInflater factory = LayoutInflater
						.from(NewconfigSensorActivity2.this);
				final View textEntryView = factory.inflate(
						R.layout.editview_only_one, null);
				final EditText editText = (EditText) textEntryView
						.findViewById(R.id.editText1);
				editText.setText(nametext1.getText().toString());
				AlertDialog dialog = new AlertDialog.Builder(
						NewconfigSensorActivity2.this)
						.setTitle(R.string.ConfigPanelPath_rename_title)
						.setMessage(R.string.ConfigPanelPath_rename_msg)
						.setView(textEntryView)
						.setPositiveButton(
								R.string.ConfigPanelPath_rename_ok,
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										String name = editText.getText()
												.toString().trim();
										// Rename writes only the parameter name and refreshes the
										// labels through initdata; same() replaces this name with
										// the checked entry's name whenever an entry is checked.
										sensorparam.setName(name);
										initdata();

									}
								})
						.setNegativeButton(
								R.string.ConfigPanelPath_rename_cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).create();
				dialog.show();
			}
		});
		// The order matters. reLoadData sets the control type label and restores the delay or
		// arming text from the stored arguments. initListViewDate then builds the list and shows
		// the delay row, and initdata finally fills the name and push labels.
		reLoadData();
		initListViewDate();
		initdata();
	}

	/**
	 * Shows the name and the push mode. ctrlmethod 0, 1 and 2 show closed, open and hour zone; any
	 * other value is shown as closed, but the stored value is left unchanged.
	 */
	private void initdata() {
		nametext1.setText(sensorparam.getName());
		switch (sensorparam.getCtrlmethod()) {
		case 0:
			pushTextView.setText(R.string.push_close);
			break;
		case 1:
			pushTextView.setText(R.string.push_open);
			break;
		case 2:
			pushTextView.setText(R.string.hourzone);
			break;

		default:
			pushTextView.setText(R.string.push_close);
			break;
		}
	}

	/**
	 * Arming picker: position 0 stores the arguments "0001" and position 1 stores "0002".
	 * reLoadData parses them later and shows arming only for the value 1.
	 */
	private void selectisarming() {
		final String[] names = { getString(R.string.arming),
				getString(R.string.disarming) };
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setItems(names, new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// The label is set from the same array index that picks the stored value,
						// so text and arguments always agree.
						armingTextView.setText(names[i]);
						switch (i) {
						case 0:
							sensorparam.setControlarguments("0001");
							break;
						case 1:
							sensorparam.setControlarguments("0002");
							break;
						default:
							break;
						}
					}
				}).setNegativeButton(R.string.Tc_cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).create();
		dialog.show();
	}

	/**
	 * Builds a single-entry alarm-sensor table from the current parameter and sends it with
	 * SET_CONFIG_LINK. It runs immediately after a push-mode pick and again from the timer after
	 * saving.
	 */
	private void sendata() {
		SynAlarmSensor data = new SynAlarmSensor();
		Alarmconfig Cmodle = data.new Alarmconfig();
		Log.i("MyTag", "sensorName:" + sensorparam.getName());
		// The name bytes come from the platform default charset and are fitted into exactly 40
		// bytes. Shorter names are zero-padded, and longer ones are cut at byte 40, which can
		// split a multi-byte character. E.g. a 10-byte name fills bytes 0 to 9, followed by 30
		// zeros.
		byte[] existingName = sensorparam.getName().getBytes();
		byte[] name = new byte[40];
		if (existingName.length <= 40) {
			System.arraycopy(existingName, 0, name, 0, existingName.length);
		} else {
			System.arraycopy(existingName, 0, name, 0, 40);
		}
		Cmodle.setName(name);
		Cmodle.setId(NumberByteUtil.str2hexbyte(sensor.getId()));
		// Type and value are hex strings parsed to an int and narrowed to one byte, e.g. "44"
		// becomes 0x44. A value above "FF" loses its high bits, and a non-hex string throws
		// NumberFormatException.
		Cmodle.setType((byte) Integer.parseInt((sensor.getType()), 16));
		Cmodle.setValue((byte) Integer.parseInt((sensorparam.getValue()), 16));
		// The push mode, 0, 1 or 2 from selectpushType, goes out as the status byte.
		Cmodle.setStatus((byte) (sensorparam.getCtrlmethod()));
		data.add(Cmodle);// 初始化数据
		Log.i("MyTag", "sendData:" + NumberByteUtil.bytesPrintString(data.getDatas()));
		SendHelper sendHelp = new SendHelper(getApplicationContext());
		sendHelp.send(CommandConstant.SET_CONFIG_LINK, data.getDatas());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only child rows react; a tap on a header row falls through both checks and changes
		// nothing.
		Object object = items.get(position);
		if (object instanceof ConfigSenseAdapterChildItem) {
			isModified = true;
			ConfigSenseAdapterChildItem selected = (ConfigSenseAdapterChildItem) object;
			// Checks are cleared across every header's children, not only within the tapped row's
			// header. After a tap, at most one entry in the whole list is checked.
			for (Object item : items) {
				if (item instanceof ConfigSenseAdapterChildItem) {
					ConfigSenseAdapterChildItem childItem = (ConfigSenseAdapterChildItem) item;
					if (childItem != selected) {
						childItem.setChecked(false);
					}
				}
			}
			if (selected.isCheckable()) {
				selected.setChecked(true);
				// The tapped entry's name becomes the parameter name at once, before save; same()
				// sets it again from the checked child.
				nametext1.setText(selected.getName());
				sensorparam.setName(selected.getName());
			}
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * Picks which list to build from the stored control type. 0x01, 0x03, 0x12 and 0x06 list panel
	 * groups (showdata1 with 0 to 3), 0x11 lists curtain groups and 0x19 lists scene modes. Any
	 * other type, such as the arming type, leaves the list empty.
	 */
	private void initListViewDate() {
		if(sensorparam.getControltype().equalsIgnoreCase(NumberByteUtil
				.bytes2string(new byte[] { 0x01 }))){
			showdata1(0);
		}
		else if (sensorparam.getControltype().equalsIgnoreCase(NumberByteUtil
				.bytes2string(new byte[] { 0x03 }))) {
			showdata1(1);
		} else if (sensorparam.getControltype().equalsIgnoreCase(NumberByteUtil
				.bytes2string(new byte[] { 0x12 }))) {
			showdata1(2);

		} else if (sensorparam.getControltype().equalsIgnoreCase(NumberByteUtil
				.bytes2string(new byte[] { 0x06 }))) {
			showdata1(3);
			// The delay row is made visible only for the delay type 0x06; for other types it stays
			// as the layout declares it.
			delayLayout.setVisibility(View.VISIBLE);
			delayview.setVisibility(View.VISIBLE);
		} else if (sensorparam.getControltype().equalsIgnoreCase(NumberByteUtil
				.bytes2string(new byte[] { 0x11 }))) {
			showdata2();
		} else if (sensorparam.getControltype().equalsIgnoreCase(NumberByteUtil
				.bytes2string(new byte[] { 0x19 }))) {
			showdata3();
		}
	}
	/**
	 * Control type picker. Positions 0 to 3 rebuild the group list for the matching switch type, 4
	 * builds the curtain list, 5 the scene list, and 6 switches to arming. For positions 0 to 5
	 * the new control type is not stored here; same() copies it from the checked child, which each
	 * showdata method stamps with its type.
	 */
	private void selectControlType() {
		final String[] names = { getString(R.string.newconfigPnameOpen),
				getString(R.string.newconfigPnameClose),
				getString(R.string.newconfigpname_on_off),
				getString(R.string.Control_DelayOpenClose),
				getString(R.string.newconfigPname_curtainstop),
				getString(R.string.ConfigPanelPath_scene),
				getString(R.string.isarming)};
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setItems(names, new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						controltypeTextView.setText(names[i]);
						// Both optional rows are hidden first, so afterwards only the row that
						// belongs to the new choice is shown.
						delayLayout.setVisibility(View.GONE);
						delayview.setVisibility(View.GONE);
						armingLayout.setVisibility(View.GONE);
						armingView.setVisibility(View.GONE);
						switch (i) {
						case 0:
							showdata1(0);
							break;
						case 1:
							showdata1(1);
							break;
						case 2:
							showdata1(2);
							break;
						case 3:
							showdata1(3);
							delayLayout.setVisibility(View.VISIBLE);
							delayview.setVisibility(View.VISIBLE);
							// Switching to delay resets the delay to 0, both on screen and in the
							// stored arguments.
							delayTextView.setText("0");
							sensorparam.setControlarguments("0000");
							break;
						case 4:
							showdata2();
							break;
						case 5:
							showdata3();
							break;
						case 6:
							armingLayout.setVisibility(View.VISIBLE);
							armingView.setVisibility(View.VISIBLE);
							// Arming has no target list. The group id becomes "EEEE", the
							// arguments reset to "0000" until an arming state is picked, and the
							// list is emptied. same() then finds nothing checked, and cancel keeps
							// the "EEEE" group id.
							armingTextView.setText("");
							sensorparam.setControlarguments("0000");
							sensorparam.setGroupid("EEEE");
							// 0x20 - 0x80 is the int -96, a compile-time constant that fits a
							// byte, so the array holds the byte 0xA0. reLoadData compares against
							// the same expression.
							sensorparam.setControltype(NumberByteUtil
									.bytes2string(new byte[] { 0x20 - 0x80 }));
							datas.clear();
							items.clear();
							adapter.notifyDataSetChanged();
							break;
						}
					}
				}).setNegativeButton(R.string.Tc_cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).create();
		dialog.show();
	}

	/**
	 * Push-mode picker. It stores position 0, 1 or 2 as ctrlmethod and sends the alarm-sensor
	 * table immediately, without waiting for save and without setting isModified.
	 */
	private void selectpushType() {
		final String[] names = { getString(R.string.push_close),
				getString(R.string.push_open), getString(R.string.hourzone), };
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setItems(names, new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						pushTextView.setText(names[i]);
						switch (i) {
						case 0:
							sensorparam.setCtrlmethod(0);
							break;
						case 1:
							sensorparam.setCtrlmethod(1);
							break;
						case 2:
							sensorparam.setCtrlmethod(2);
							break;
						}
						sendata();
					}
				}).setNegativeButton(R.string.Tc_cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).create();
		dialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu arg0) {
		// Item id 1 is the save action handled in onOptionsItemSelected.
		int id = 1;
		MenuItem menuItem1 = arg0.add(Menu.NONE, id, Menu.NONE,
				R.string.ConfigSameGroupID_save);
		MenuItemCompat.setShowAsAction(menuItem1,
				MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

		return super.onCreateOptionsMenu(arg0);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			// Goes through the overridden finish, so Up may show the save prompt.
			finish();
			break;
		case 1:
			// Save path: copy the selection into the parameter, queue the gateway sends, then
			// close with the base finish so that no prompt appears.
			same();
			updateLink();
			super.finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The Session entries are dropped only when the screen finishes. The timer queued by updateLink reads
		// the activity's fields, not the Session, so removing these entries does not affect it.
		if (isFinishing()) {
			Session.getSession().remove("sensor");
			Session.getSession().remove("sensorparam");
		}
	}

	@Override
	public void finish() {
		this.goBackHitDialog();
	}

	/**
	 * Closes at once when nothing changed. Otherwise it offers to save: confirming runs same() and
	 * updateLink, as the menu save does, and then closes, and declining just closes.
	 */
	private void goBackHitDialog() {
		Log.i(this.getClass().getName(), "返回时提示窗口");
		if (!this.isModified) {
			super.finish();
		} else {
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.ConfigSceneAction_warn_title)
					.setMessage(R.string.ConfigSceneAction_warn_msg)
					.setPositiveButton(R.string.ConfigSceneAction_warn_ok,
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									same();
									updateLink();
									NewconfigSensorActivity2.super.finish();
								}
							})
					.setNegativeButton(R.string.ConfigSceneAction_warn_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									NewconfigSensorActivity2.super.finish();
								}
							}).create();
			dialog.show();
		}
	}

	/**
	 * Copies the checked child's group id, pictures, name and control type into the parameter. The
	 * control arguments are copied only for "FFFF" entries, the scene modes built by showdata3,
	 * whose arguments are "00" plus the mode id. If several children are checked, which can happen
	 * right after loading when groups share a group id, the last one in list order wins.
	 */
	private void same() {
		boolean isConfirmed = false;
		// 遍历设置数据
		for (Object item : items) {
			if (item instanceof ConfigSenseAdapterChildItem) {
				ConfigSenseAdapterChildItem childItem = (ConfigSenseAdapterChildItem) item;
				if (childItem.isChecked()) {
					isConfirmed = true;
					Log.i("childItem", "childItem被选");
					if (sensorparam != null) {
						sensorparam.setGroupid(childItem.getGroupID());
						sensorparam.setPic(childItem.getPic());
						sensorparam.setPic2(childItem.getPic2());
						sensorparam.setName(childItem.getName());
						sensorparam.setControltype(childItem.getControltype());
						if (childItem.getGroupID().equalsIgnoreCase("FFFF")) {
							sensorparam.setControlarguments(childItem
									.getControlarguments());
						}
					}
				}
			}
		}
		// 如果设置都没选中
		if (!isConfirmed) {
			Log.i("childItem", "一个都没选");
			cancel();
		}
		Intent intent = new Intent();
		// RESULT_OK with an empty intent is set whether or not anything was checked.
		this.setResult(RESULT_OK, intent);
	}

	private void cancel() {
		// Gives the parameter an unused group id, one above the highest in the home configuration;
		// e.g. a highest id of 5 gives int2Hex4String(6). An "EEEE" id set by the arming choice is
		// kept.
		int maxGroupID = XmlUtil.maxGroupID(homeconfigure);
		if (sensorparam != null) {
			if (!sensorparam.getGroupid().equalsIgnoreCase("EEEE")) {
				sensorparam.setGroupid(NumberByteUtil.int2Hex4String(maxGroupID + 1));
			}
		}
	}

	// 延时发送RF配置和传感器配置
	private void updateLink() {
		// Runs on a Timer thread 300 ms after save, by which time the activity has already called
		// finish. It sends the RF table first, waits 300 ms, then sends the alarm-sensor table, so
		// the gateway receives them in that order. The two trailing sleeps keep the thread busy
		// for another 600 ms and send nothing.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// 更新RF数据
				try {
					send062d();
					Thread.sleep(300);
					sendata();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				try {

					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}, 300);
	}

	/**
	 * 更新网关中的参数表
	 */
	private void updateParam2Gateway() {
		// Lists every sensor whose hex type is 0x02, 0x04, 0x23 or 0x44, each with eight zero
		// parameter bytes. When the home has a sensor list, the table is sent even if no sensor
		// matched; with no list, nothing is sent.
		SynLinkParam data = new SynLinkParam();

		SensorList sensors = homeconfigure.getSensorList();
		if (sensors != null) {
			for (Sensor sensor : sensors.getSensors()) {
				// The type is parsed as a hex int and narrowed to a byte, so comparing it against
				// the byte-cast constants is exact.
				byte type = (byte) Integer.parseInt(sensor.getType(), 16);
				if (type == (byte) 0x02 || type == (byte) 0x04
						|| type == (byte) 0x23 || type == (byte) 0x44) {
					ParamConfig Cmodle = data.new ParamConfig();
					Cmodle.setId(NumberByteUtil.str2hexbyte(sensor.getId()));
					Cmodle.setType((byte) Integer.parseInt(sensor.getType(), 16));
					Cmodle.setParameters(new byte[] { (byte) 0x00, (byte) 0x00,
							(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
							(byte) 0x00, (byte) 0x00 });
					data.add(Cmodle);// 初始化数据
				}
			}
			Log.i("MyTag", "状态表 " + NumberByteUtil.bytesPrintString(data.getDatas()));
			SendHelper sendHelp = new SendHelper(getApplicationContext());
			sendHelp.send(CommandConstant.SET_CONFIG_LINK, data.getDatas());
		}
	}

	/**
	 * 更新网关中的规则表
	 */
	private void updateTactic2Gateway() {
		// Builds the rule table in two passes. First, for each tactic with status 1 and at least
		// one condition, every selected alarm of the first condition becomes a rule under the
		// tactic's hex plan id. Then each parameter of every 0x44 sensor gets its own rule with a
		// new plan id counted up from the highest link id, e.g. a highest id of 7 gives 8, 9 and
		// so on.
		SynLinkTactic data = new SynLinkTactic();
		Link link = homeconfigure.getLink();
		int planId = 0;
		if (link != null) {
			planId = XmlUtil.getMaxLinkId(link);
			for (Tactic tactic : link.getTactics()) {
				if (tactic.getStatus() == 1) {
					ArrayList<Condition> conditions = tactic.getConditions();
					if (conditions.size() == 0) {
						continue;
					}
					for (Panalarm alarm : conditions.get(0).getPanalarms()) {
						if (alarm.getSelect() == 1) {
							TacticConfig Cmodle = data.new TacticConfig();
							Cmodle.setPlanid((byte) Integer.parseInt(
									tactic.getPlanid(), 16));
							Cmodle.setId(NumberByteUtil
									.str2hexbyte(alarm.getId()));
							Cmodle.setType((byte) Integer.parseInt(
									alarm.getType(), 16));
							// Byte.valueOf parses decimal and accepts only -128 to 127, so an
							// alarm value outside that range or one with hex letters throws. For
							// types 0x02, 0x04 and 0x23 this default is replaced just below.
							Cmodle.setParameters(new byte[] { Byte
									.valueOf(alarm.getValue()) });
							Cmodle.setStatus((byte) 1);
							Cmodle.setTypeLink((byte) tactic.getType());
							// 根据传感器类型的不同处理方式不同
							if (Cmodle.getType() == (byte) 0x02) {
								if (alarm.getStatus() == 1) {
									Cmodle.setParameters(new byte[] { 1 });
								} else {
									Cmodle.setParameters(new byte[] { 2 });
								}
							} else if (Cmodle.getType() == (byte) 0x04) {
								if (alarm.getStatus() == 1) {
									Cmodle.setParameters(new byte[] { 1 });
								} else {
									Cmodle.setParameters(new byte[] { 2 });
								}
							} else if (Cmodle.getType() == (byte) 0x23) {
								if (alarm.getStatus() == 1) {
									Cmodle.setParameters(new byte[] { 1 });
								} else {
									Cmodle.setParameters(new byte[] { 1 });
								}
							}
							data.add(Cmodle);// 初始化数据
						}
					}
				}
			}
		}
		SensorList sensors = homeconfigure.getSensorList();
		if (sensors != null) {
			for (Sensor sensor : sensors.getSensors()) {
				if (sensor.getType().equalsIgnoreCase(
						NumberByteUtil.bytes2string(new byte[] { (byte) 0x44 }))) {
					for (Sensorparam sensorparam : sensor.getSensorparams()) {
						TacticConfig Cmodle = data.new TacticConfig();
						// The pre-increment gives the first sensor parameter the highest link id
						// plus one. The action and name tables count in the same way over the same
						// sensors in the same order, so the three tables share plan ids.
						Cmodle.setPlanid((byte) ++planId);
						Cmodle.setId(NumberByteUtil.str2hexbyte(sensor
								.getId()));
						Cmodle.setType((byte) 0x44);
						// Here the value is parsed as hex but is still limited to a signed byte:
						// "7F" works, while "80" and above throw NumberFormatException.
						Cmodle.setParameters(new byte[] { Byte
								.valueOf(sensorparam.getValue(), 16) });
						Cmodle.setStatus((byte) 1);
						Cmodle.setTypeLink((byte) sensorparam.getCtrlmethod());
						data.add(Cmodle);// 初始化数据
					}
				}
			}
		}
		Log.i("MyTag", "规则表 " + NumberByteUtil.bytesPrintString(data.getDatas()));
		SendHelper sendHelp = new SendHelper(getApplicationContext());
		sendHelp.send(CommandConstant.SET_CONFIG_LINK, data.getDatas());
	}

	/**
	 * 更新网关中的动作表
	 */
	private void updateExecute2Gateway() {
		// Builds the action table from three sources: the selected executes of each tactic's first
		// motion, one action per parameter of each 0x44 sensor, and the selected actions of scene
		// modes under module "11111111". Tactics are included here whatever their status, unlike
		// in the rule and name tables.
		SynLinkExecute data = new SynLinkExecute();
		Link link = homeconfigure.getLink();
		int planId = 0;
		if (link != null) {
			planId = XmlUtil.getMaxLinkId(link);
			for (Tactic tactic : link.getTactics()) {
				ArrayList<Motion> motions = tactic.getMotions();
				if (motions.size() == 0) {
					continue;
				}
				int num = 0;
				for (Execute execute : motions.get(0).getExecutes()) {
					if (execute.getSelect() == 1) {
						ExecuteConfig Cmodle = data.new ExecuteConfig();
						Cmodle.setPlanid((byte) Integer.parseInt(
								tactic.getPlanid(), 16));
						// Action numbers restart at 1 for each tactic and count only selected
						// executes; e.g. selections at positions 2 and 5 become 1 and 2.
						Cmodle.setNum((byte) ++num);
						Cmodle.setGroupid(NumberByteUtil.str2hexbyte(execute
								.getGroupid()));
						Cmodle.setCtrltype((byte) Integer.parseInt(
								execute.getCtrltype(), 16));
						Cmodle.setCtrlparam(NumberByteUtil.str2hexbyte(execute
								.getCtrlparam()));
						Cmodle.setTime(new byte[] { 0x00, 0x00 });
						data.add(Cmodle);// 初始化数据
					}
				}
			}
		}
		SensorList sensors = homeconfigure.getSensorList();
		if (sensors != null) {
			for (Sensor sensor : sensors.getSensors()) {
				if (sensor.getType().equalsIgnoreCase(
						NumberByteUtil.bytes2string(new byte[] { (byte) 0x44 }))) {
					for (Sensorparam sensorparam : sensor.getSensorparams()) {
						ExecuteConfig Cmodle = data.new ExecuteConfig();
						// Uses the same plan id sequence as updateTactic2Gateway, so a sensor
						// parameter's action and rule share a plan id. Each one carries a single
						// action numbered 1 with a zero delay.
						Cmodle.setPlanid((byte) ++planId);
						Cmodle.setNum((byte) 1);
						Cmodle.setGroupid(NumberByteUtil
								.str2hexbyte(sensorparam.getGroupid()));
						Cmodle.setCtrltype((byte) Integer.parseInt(
								sensorparam.getControltype(), 16));
						Cmodle.setCtrlparam(NumberByteUtil
								.str2hexbyte(sensorparam.getControlarguments()));
						Cmodle.setTime(new byte[] { 0x00, 0x00 });
						data.add(Cmodle);// 初始化数据
					}
				}
			}
		}
		Scene scene = homeconfigure.getScene();
		if (scene != null) {
			for (Module module : scene.getModules()) {
				if (module.getId().equalsIgnoreCase("11111111")) {
					for (Mode mode : module.getModes()) {
						for (Action action : mode.getActions()) {
							if (action.getSelect() == 1) {
								ExecuteConfig Cmodle = data.new ExecuteConfig();
								// Scene actions are keyed by the hex mode id and keep their own
								// number and delay bytes from the configuration.
								Cmodle.setPlanid((byte) Integer.parseInt(
										mode.getModeid(), 16));
								Cmodle.setNum((byte) action.getNum());
								Cmodle.setGroupid(NumberByteUtil
										.str2hexbyte(action.getGroupid()));
								Cmodle.setCtrltype((byte) Integer.parseInt(
										action.getCtrltype(), 16));
								Cmodle.setCtrlparam(NumberByteUtil
										.str2hexbyte(action.getCtrlparam()));
								Cmodle.setTime(NumberByteUtil.str2hexbyte(action
										.getTimedelay()));
								data.add(Cmodle);// 初始化数据
							}
						}
					}
				}
			}
		}
		Log.i("MyTag", "动作表 " + NumberByteUtil.bytesPrintString(data.getDatas()));
		SendHelper sendHelp = new SendHelper(getApplicationContext());
		sendHelp.send(CommandConstant.SET_CONFIG_LINK, data.getDatas());
	}

	/**
	 * 更新网关名称表
	 */
	private void updateName2Gateway() {
		// Builds the name table for the same plan ids: active tactics, then each 0x44 sensor
		// parameter, then each mode of module "11111111". Every name goes through encode, so each
		// entry carries 40 bytes.
		int planId = 0;
		SynLinkName data = new SynLinkName();
		Link link = homeconfigure.getLink();
		if (link != null) {
			planId = XmlUtil.getMaxLinkId(link);
			for (Tactic tactic : link.getTactics()) {
				if (tactic.getStatus() == 1) {
					NameConfig Cmodle = data.new NameConfig();
					Cmodle.setPlanid((byte) Integer.parseInt(tactic.getPlanid(), 16));
					Cmodle.setName(this.encode(tactic.getName()));
					data.add(Cmodle);// 初始化数据
				}
			}
		}
		SensorList sensors = homeconfigure.getSensorList();
		if (sensors != null) {
			for (Sensor sensor : sensors.getSensors()) {
				if (sensor.getType().equalsIgnoreCase(
						NumberByteUtil.bytes2string(new byte[] { (byte) 0x44 }))) {
					for (Sensorparam sensorparam : sensor.getSensorparams()) {
						NameConfig Cmodle = data.new NameConfig();
						Cmodle.setPlanid((byte) ++planId);
						Cmodle.setName(this.encode(sensorparam.getName()));
						data.add(Cmodle);// 初始化数据
					}
				}
			}
		}
		Scene scene = homeconfigure.getScene();
		if (scene != null) {
			for (Module module : scene.getModules()) {
				if (module.getId().equalsIgnoreCase("11111111")) {
					for (Mode mode : module.getModes()) {
						NameConfig Cmodle = data.new NameConfig();
						Cmodle.setPlanid((byte) Integer.parseInt(mode.getModeid(), 16));
						Cmodle.setName(this.encode(mode.getName()));
						data.add(Cmodle);// 初始化数据
					}
				}
			}
		}
		Log.i("MyTag", "名称表 " + NumberByteUtil.bytesPrintString(data.getDatas()));
		SendHelper sendHelp = new SendHelper(getApplicationContext());
		sendHelp.send(CommandConstant.SET_CONFIG_LINK, data.getDatas());
	}

	private byte[] encode(String Name) {
		// Cuts names of 14 or more characters to their first 13, encodes them as UTF-8 and copies
		// them into a 40-byte zero-filled buffer. Thirteen characters need at most 39 UTF-8 bytes;
		// e.g. "Living Room Lights" becomes "Living Room L" in bytes 0 to 12, followed by 27
		// zeros. A null name throws on length().
		String newName = "";
		byte[] newNames = new byte[40];
		if (Name.length() >= 14) {
			newName = Name.substring(0, 13);
		} else {
			newName = Name;
		}
		try {
			byte[] existingName = newName.getBytes("UTF-8");
			if (existingName.length != 40) {
				System.arraycopy(existingName, 0, newNames, 0,
						existingName.length);
				return newNames;
			} else {
				return existingName;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return newNames;
	}

	private void reLoadData() {
		// Restores the labels from the stored control type, comparing it case-insensitively with
		// NumberByteUtil.bytes2string of each type byte. For the delay type, the stored arguments
		// are parsed as a decimal int, so "0010" shows 10. For arming, 1 shows arming and any
		// other number shows disarming. Non-numeric arguments throw NumberFormatException here.
		if (sensorparam != null) {
			if (sensorparam.getControltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { (byte) 0x01 }))) {
				this.controltypeTextView.setText(R.string.newconfigPnameOpen);
			} else if (sensorparam.getControltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { (byte) 0x03 }))) {
				this.controltypeTextView.setText(R.string.newconfigPnameClose);
			} else if (sensorparam.getControltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { (byte) 0x12 }))) {
				this.controltypeTextView.setText(R.string.newconfigpname_on_off);
			} else if (sensorparam.getControltype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[] { (byte) 0x06 }))) {
				this.controltypeTextView.setText(R.string.Control_DelayOpenClose);
				this.delayTextView.setText(Integer.parseInt(sensorparam
						.getControlarguments()) + "");
			} else if (sensorparam.getControltype().equalsIgnoreCase(
					NumberByteUtil.bytes2string(new byte[] { (byte) 0x11 }))) {
				this.controltypeTextView.setText(R.string.newconfigPname_curtainstop);
			} else if (sensorparam.getControltype().equalsIgnoreCase(
					NumberByteUtil.bytes2string(new byte[] { (byte) 0x19 }))) {
				this.controltypeTextView.setText(R.string.ConfigPanelPath_scene);
			} else if (sensorparam.getControltype().equalsIgnoreCase(
					NumberByteUtil
							.bytes2string(new byte[] { (byte) 0x20 - 0x80 }))) {
				this.controltypeTextView.setText(R.string.isarming);
				this.armingLayout.setVisibility(View.VISIBLE);
				this.armingView.setVisibility(View.VISIBLE);
				this.armingTextView.setText(Integer.parseInt(sensorparam
						.getControlarguments()) == 1 ? getString(R.string.arming)
						: getString(R.string.disarming));
			}
		}

	}

	/**
	 * 开关
	 */
	private void showdata1(int i) {
		// Lists every panel switch except the HornenNet and SwitchController4 types, with one
		// checkable child per group. The index sets the control type stamped on every child: 0
		// gives 0x01, 2 gives 0x12, 3 gives 0x06, and any other value, including 1, gives 0x03.
		Panel panel = homeconfigure.getPanel();
		ArrayList<ConfigSenseAdapterItem> mdatas = new ArrayList<ConfigSenseAdapterItem>();
		if (panel != null) {
			ArrayList<Switch> switches = panel.getSwitchs();
			Log.i("type", sensorparam.getType() + "");
			for (Switch bSwitch : switches) {

				// 过滤掉HornenNet和SwitchController4类型
				if (bSwitch
						.getType()
						.equalsIgnoreCase(
								NumberByteUtil.bytes2string(HornenNet.hornenNet))
						|| bSwitch
								.getType()
								.equalsIgnoreCase(
										NumberByteUtil
												.bytes2string(SwitchControllerType.SwitchController4))) {
					continue;
				}
				ConfigSenseAdapterItem mItem = new ConfigSenseAdapterItem();
				mItem.setAddr(bSwitch.getAddr());
				mItem.setCustom(bSwitch.getCustom());
				mItem.setId(bSwitch.getId());
				mItem.setName(bSwitch.getName());
				mItem.setType(bSwitch.getType());
				mItem.setVer(bSwitch.getVer());
				ArrayList<ConfigSenseAdapterChildItem> childItems = new ArrayList<ConfigSenseAdapterChildItem>();
				for (Group group : bSwitch.getGroups()) {
					ConfigSenseAdapterChildItem childItem = new ConfigSenseAdapterChildItem();
					childItems.add(childItem);
					childItem.setGroupID(group.getGroupid());
					childItem.setId(group.getId());
					childItem.setName(group.getName());
					childItem.setRoomID(group.getRoomid());
					childItem.setShow(group.getShow());
					childItem.setSort(group.getSort());
					childItem.setPic(group.getPic());
					childItem.setPic2(group.getPic2());
					childItem.setRoomName(XmlUtil.roomID2RoomName(homeconfigure,
							childItem.getRoomID()));
					childItem.setIdstate(group.getIdstate());
					// 开:0x01
					// 关:0x03
					childItem.setControltype(0 == i ? NumberByteUtil
							.bytes2string(new byte[] { 0x01 })
							: 2 == i ? NumberByteUtil
									.bytes2string(new byte[] { 0x12 })
									: 3 == i ? NumberByteUtil
											.bytes2string(new byte[] { 0x06 })
											: NumberByteUtil
													.bytes2string(new byte[] { 0x03 }));
					childItem.setControlarguments("0000");
					childItem.setConfigtype(0);
					// Pre-checks any group whose id equals the parameter's current group id, so
					// the saved target shows as selected.
					childItem.setChecked(group.getGroupid().equalsIgnoreCase(
							sensorparam.getGroupid()));
					childItem.setCheckable(true);
				}
				mItem.addChildItems(childItems);
				// Switches without groups get no header row.
				if (mItem.getChildItems().size() != 0) {
					mdatas.add(mItem);
				}
			}
		}
		// datas and items are replaced, not appended to, so switching control types never mixes
		// two lists.
		datas.clear();
		datas.addAll(mdatas);
		items.clear();
		for (ConfigSenseAdapterItem item : datas) {
			items.add(item);
			for (ConfigSenseAdapterChildItem childItem : item.getChildItems()) {
				items.add(childItem);
			}
		}
		adapter.notifyDataSetChanged();

	}

	/**
	 * 窗帘
	 */
	private void showdata2() {
		Panel panel = homeconfigure.getPanel();
		ArrayList<ConfigSenseAdapterItem> mDatas = new ArrayList<ConfigSenseAdapterItem>();
		if (panel != null) {
			ArrayList<Switch> switches = panel.getSwitchs();
			for (Switch bSwitch : switches) {
				// 判断是否是窗帘驱动
				if (XwCurtainDriveType.list().contains(bSwitch.getType())) {
					ConfigSenseAdapterItem mItem = new ConfigSenseAdapterItem();
					mItem.setAddr(bSwitch.getAddr());
					mItem.setCustom(bSwitch.getCustom());
					mItem.setId(bSwitch.getId());
					mItem.setName(bSwitch.getName());
					mItem.setType(bSwitch.getType());
					mItem.setVer(bSwitch.getVer());
					ArrayList<ConfigSenseAdapterChildItem> childItems = new ArrayList<ConfigSenseAdapterChildItem>();
					for (Group group : bSwitch.getGroups()) {
						ConfigSenseAdapterChildItem childItem = new ConfigSenseAdapterChildItem();
						childItems.add(childItem);
						childItem.setGroupID(group.getGroupid());
						childItem.setId(group.getId());
						childItem.setName(group.getName());
						childItem.setRoomID(group.getRoomid());
						childItem.setShow(group.getShow());
						childItem.setSort(group.getSort());
						childItem.setPic(group.getPic());
						childItem.setPic2(group.getPic2());
						childItem.setRoomName(XmlUtil.roomID2RoomName(
								homeconfigure, childItem.getRoomID()));
						childItem.setIdstate(group.getIdstate());
						childItem.setControltype(NumberByteUtil
								.bytes2string(new byte[] { 0x11 }));
						childItem.setControlarguments("0000");
						childItem.setConfigtype(0);
						childItem.setChecked(group.getGroupid()
								.equalsIgnoreCase(sensorparam.getGroupid()));
						childItem.setCheckable(true);
					}
					mItem.addChildItems(childItems);
					if (mItem.getChildItems().size() != 0) {
						mDatas.add(mItem);
					}
				}
			}
		}
		datas.clear();
		datas.addAll(mDatas);
		items.clear();
		for (ConfigSenseAdapterItem item : datas) {
			items.add(item);
			for (ConfigSenseAdapterChildItem childItem : item.getChildItems()) {
				items.add(childItem);
			}
		}
		adapter.notifyDataSetChanged();

	}

	/**
	 * 情景模式
	 */
	private void showdata3() {
		// Lists every scene module with one child per mode. All children get the group id "FFFF"
		// and carry "00" plus the mode id as arguments; e.g. mode id "05" gives "0005".
		Scene scene = homeconfigure.getScene();
		ArrayList<ConfigSenseAdapterItem> aDatas = new ArrayList<ConfigSenseAdapterItem>();
		if (scene != null) {
			for (Module module : scene.getModules()) {
				ConfigSenseAdapterItem mItem = new ConfigSenseAdapterItem();
				mItem.setAddr(module.getAddr());
				mItem.setCustom(module.getCustom());
				mItem.setId(module.getId());
				mItem.setName(module.getName());
				mItem.setType(module.getType());
				mItem.setVer(module.getVer());
				ArrayList<ConfigSenseAdapterChildItem> childItems = new ArrayList<ConfigSenseAdapterChildItem>();
				for (Mode mode : module.getModes()) {
					ConfigSenseAdapterChildItem childItem = new ConfigSenseAdapterChildItem();
					childItems.add(childItem);
					childItem.setGroupID("FFFF");
					childItem.setId(mode.getId());
					childItem.setName(mode.getName());
					childItem.setRoomID(mode.getRoomid());
					childItem.setShow(mode.getShow());
					childItem.setSort(mode.getSort());
					childItem.setPic(mode.getPic());
					childItem.setPic2(mode.getPic2());
					childItem.setRoomName(XmlUtil.roomID2RoomName(homeconfigure,
							childItem.getRoomID()));
					childItem.setControlarguments("00" + mode.getModeid());
					childItem.setConfigtype(0);
					childItem.setControltype(NumberByteUtil
							.bytes2string(new byte[] { 0x19 }));
					// Because every scene entry shares the group id "FFFF", the pre-check matches
					// on the stored arguments instead.
					childItem.setChecked(("00" + mode.getModeid())
							.equalsIgnoreCase(sensorparam
									.getControlarguments()));
					childItem.setCheckable(true);
				}
				mItem.addChildItems(childItems);
				if (mItem.getChildItems().size() != 0) {
					aDatas.add(mItem);
				}
			}
		}
		datas.clear();
		datas.addAll(aDatas);
		items.clear();
		for (ConfigSenseAdapterItem item : datas) {
			items.add(item);
			for (ConfigSenseAdapterChildItem childItem : item.getChildItems()) {
				items.add(childItem);
			}
		}
		adapter.notifyDataSetChanged();

	}

	/**
	 * Renders items with two row layouts: header rows (type 0) and child rows (type 1).
	 * getViewTypeCount returning 2 makes the ListView recycle each layout only for rows of its own
	 * type, which the getTag casts in getView rely on.
	 */
	class ConfigSenseBaseAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public ConfigSenseBaseAdapter() {
			this.inflater = LayoutInflater.from(NewconfigSensorActivity2.this);
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			Object object = items.get(position);
			if (object instanceof ConfigSenseAdapterItem) {
				return 0;
			} else if (object instanceof ConfigSenseAdapterChildItem) {
				return 1;
			} else {
				// Anything else in items would be drawn as a header; the showdata methods only
				// ever add the two item classes.
				return 0;
			}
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object object = items.get(position);
			int type = getItemViewType(position);
			GroupViewHolder groupViewHolder = null;
			ChildViewHolder childViewHolder = null;
			// A new row is inflated only when there is no recycled view. Otherwise the holder
			// stored in the tag is reused, and its class matches type because of the view-type
			// split.
			if (convertView == null) {
				if (type == 0) {
					convertView = inflater.inflate(
							R.layout.adapter_item_config_same_groupid, parent,false);
					groupViewHolder = new GroupViewHolder();
					groupViewHolder.idTextView = (TextView) convertView
							.findViewById(R.id.id);
					groupViewHolder.nameTextView = (TextView) convertView
							.findViewById(R.id.name);
					groupViewHolder.contentTextView = (TextView) convertView
							.findViewById(R.id.content);
					convertView.setTag(groupViewHolder);
				} else {
					convertView = inflater
							.inflate(R.layout.adapter_item_config_same_groupid_function,
									parent,false);
					childViewHolder = new ChildViewHolder();
					childViewHolder.rootLayout = (RelativeLayout) convertView
							.findViewById(R.id.rootLayout);
					childViewHolder.imageView = (ImageView) convertView
							.findViewById(R.id.imageView);
					childViewHolder.nameTextView = (TextView) convertView
							.findViewById(R.id.name);
					childViewHolder.contentTextView = (TextView) convertView
							.findViewById(R.id.content);
					childViewHolder.checkBox = (CheckBox) convertView
							.findViewById(R.id.checkBox);
					convertView.setTag(childViewHolder);
				}
			} else {
				if (type == 0)
					groupViewHolder = (GroupViewHolder) convertView.getTag();
				else
					childViewHolder = (ChildViewHolder) convertView.getTag();
			}
			if (type == 0) {
				ConfigSenseAdapterItem item = (ConfigSenseAdapterItem) object;
				// 计算分组序号
				int max = 1;
				for (Object temp : items) {
					if (temp instanceof ConfigSenseAdapterItem) {
						if (item == (ConfigSenseAdapterItem) temp) {
							break;
						}
						max++;
					}
				}

				groupViewHolder.idTextView.setText("" + max);
				groupViewHolder.nameTextView.setText(item.getName());
				groupViewHolder.contentTextView.setText(item.getId());
			} else {
				ConfigSenseAdapterChildItem item = (ConfigSenseAdapterChildItem) object;
				// The picture name is looked up as a drawable in the app package. 0 means no such
				// drawable exists, and the image is left as it was.
				int pic = getResources().getIdentifier(item.getPic(),
						"drawable", "com.lansato.smarthome");
				if (pic != 0)
					childViewHolder.imageView.setImageResource(pic);
				childViewHolder.nameTextView.setText(item.getName());
				childViewHolder.contentTextView.setText(item.getRoomName());
				childViewHolder.checkBox.setChecked(item.isChecked());
				// INVISIBLE keeps the checkbox's space, so rows line up whether or not they are
				// checkable.
				childViewHolder.checkBox.setVisibility(item.isCheckable() ? View.VISIBLE
						: View.INVISIBLE);
			}
			return convertView;
		}

		class GroupViewHolder {
			public TextView idTextView;
			public TextView nameTextView;
			public TextView contentTextView;
		}

		class ChildViewHolder {
			public RelativeLayout rootLayout;
			public ImageView imageView;
			public TextView nameTextView;
			public TextView contentTextView;
			public CheckBox checkBox;
		}
	}

	/**
	 * Sends the RF table for this.sensor with RF_CONFIG. It holds one entry per parameter whose
	 * configtype is 1, carrying the sensor id and type plus the parameter's value, group id,
	 * control type and arguments as hex bytes.
	 */
	private void send062d() {
		SynSensor rfTable = new SynSensor();
		// The local sensor and the loop variable sensorparam shadow the fields. Inside the loop,
		// sensorparam is each entry of the sensor's list, not necessarily the one being edited.
		Sensor sensor = this.sensor;
		// The null check guards only the loop; with no sensor, an empty table is still logged and
		// sent.
		if(sensor !=null)
		for (Sensorparam sensorparam : sensor.getSensorparams()) {
			if (sensorparam.getConfigtype() != 1) {

				continue;
			}
			Rfconfig rfConfig = rfTable.new Rfconfig();
			rfConfig.setId(NumberByteUtil.str2hexbyte(sensor.getId()));
			rfConfig.setType((byte) Integer.parseInt(sensor.getType(), 16));
			rfConfig.setParameters(NumberByteUtil.str2hexbyte(sensorparam.getValue()));
			rfConfig.setGroupid(NumberByteUtil.str2hexbyte(sensorparam.getGroupid()));
			// The control type is hex text narrowed to one byte, e.g. "19" gives 0x19.
			rfConfig.setControltype((byte) Integer.parseInt(sensorparam.getControltype(), 16));
			rfConfig.setControlarguments(NumberByteUtil.str2hexbyte(sensorparam.getControlarguments()));
			rfTable.add(rfConfig);// 初始化数据
		}
		Log.i("MyTag", "062d表：" + NumberByteUtil.bytesPrintString(rfTable.getDatas()));
		SendHelper sendHelper = new SendHelper(getApplicationContext());
		sendHelper.send(CommandConstant.RF_CONFIG, rfTable.getDatas());
	}
}

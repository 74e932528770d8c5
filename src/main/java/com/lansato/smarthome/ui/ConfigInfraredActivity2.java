/*
 * Lets the user manage the remote controls of one infrared device and push that device's setup to
 * the gateway. The remote controls are TV or air-conditioner parameter sets, and the device is an
 * Infrared object taken from the shared Session. onCreate reads that object, fills the list
 * through the UpdateUI task and may send a lone physical-address frame. add, rename and delete
 * edit the device's Infraredparam list in place and then rerun UpdateUI. The sync action joins
 * frames from setAddr, setInfraredGroupID, setInfraredScene and setInfraredRela into one payload.
 * Gateway replies reach onMessageReceived, which moves from configDialog to synDialog and posts
 * progress through mHandler; the listener is registered in onCreate and removed in onDestroy.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.EcbConstant;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.ecb.SettingDriveEcb;
import com.lansato.smarthome.datas.ecb.SettingInfraredSceneEcb;
import com.lansato.smarthome.datas.ecb.SettingPhyAddressEcb;
import com.lansato.smarthome.datas.ecb.SubEcbProtocol;
import com.lansato.smarthome.datas.normal.ReplyUpdateConfigAck;
import com.lansato.smarthome.datas.normal.SynProgressAck;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.ui.widget.AddInfraredDialog;
import com.lansato.smarthome.util.LogUtils;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Airkey;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.InfraredAction;
import com.lansato.smarthome.xml.InfraredKeyInterface;
import com.lansato.smarthome.xml.Infraredparam;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Module;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Tvkey;

import et.song.ETGlobal;
import et.song.etclass.ETDevice;
import et.song.tool.ETWindow;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConfigInfraredActivity2 extends MyBaseActionBarActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, OnMinaClientListener {
	/**
	 * Message code that onMessageReceived posts to mHandler to ask for a progress-bar refresh.
	 */
	private static final int SYN_PROGRESS = 1;
	private ActionBar actionBar;
	private ListView listView;
	private Adapter adapter;
	/**
	 * Row snapshot that Adapter reads. It is replaced only in UpdateUI.onPostExecute, so the list
	 * view always sees a whole rebuilt list.
	 */
	private ArrayList<Item> items = new ArrayList<Item>();
	/**
	 * Waiting dialog shown from the moment the sync is sent until the first SynProgressAck
	 * arrives, when synDialog takes its place.
	 */
	private ProgressDialog configDialog;
	/**
	 * 同步进度框
	 */
	private AlertDialog synDialog;
	/**
	 * Progress views created inside synDialog on the first SynProgressAck. They stay null until
	 * then, which is why mHandler checks synDialog.isShowing() before touching them.
	 */
	private ProgressBar mProgress;
	private TextView mProgressText;
	/**
	 * Last percentage from a SynProgressAck. It is written in onMessageReceived and read by
	 * mHandler, and reset to 0 when a new sync starts.
	 */
	private int progress;
	// 智能家居配置信息
	private Homeconfigure homeconfigure;
	// 当前正在配置的红外设备信息
	private Infrared infrared;
	/**
	 * Choices for the add dialog, built on the first addDialog call and reused afterwards.
	 */
	private ArrayList<ETDevice> mDeviceList = null;
	/**
	 * Kept while the add dialog is reused. It is set back to null after a choice, so the next
	 * addDialog builds a fresh one.
	 */
	private AddInfraredDialog mAddDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_infrared);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		// Whole home configuration. It supplies the gateway id for the menu and the scene list for
		// the sync payload.
		homeconfigure = MyApp.getHomeconfigure();
		// 获取当前红外设备配置信息
		infrared = (Infrared) Session.getSession().get("infrared");
		adapter = new Adapter();
		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		// With no device the list stays empty. The dialogs, the message listener and the ETGlobal
		// sizes set below are then left unset.
		if (infrared == null) {
			return;
		}
		// 家居管理首次配置,默认弹出添加遥控器的dialog
		ArrayList<Infraredparam> list = infrared.getInfraredtvparams();
		if (list.size() == 0) {
			// 弹出添加遥控器的窗口
			addDialog();
		}
		LogUtils.getLog(getClass()).error("infrared.getInfraredtvparams() size:" + infrared.getInfraredtvparams().size());
		// 刷新列表
		new UpdateUI().execute(0, 0);
		// f turns true as soon as any key of any remote has a nonzero infrared id. Only when every
		// key is still 0 is the address frame sent. For example, a single new TV whose 25 keys all
		// have infraredid 0 triggers sendAddr.
		boolean f = false;
		for (Infraredparam param : infrared.getInfraredtvparams()) {
			for (InfraredKeyInterface k : param.getKeys()) {
				if (k.getInfraredid() != 0) {
					f = true;
				}
			}
		}
		if (!f) {
			sendAddr(infrared.getId(), infrared.getType(), infrared.getAddr());
		}
		configDialog = new ProgressDialog(this);
		synDialog = new AlertDialog.Builder(this).create();
		MinaClientListenerManager.registerMessageListener(this, getApplicationContext());

		// On API 17 and later getRealMetrics gives the full display size; older systems fall back
		// to ETWindow. Both branches store the width and the reduced height in the static ETGlobal
		// fields.
		if (Build.VERSION.SDK_INT >= 17){
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            ETGlobal.W = dm.widthPixels;
            ETGlobal.H = dm.heightPixels - 250;
        }else{
            ETGlobal.W = ETWindow.GetWindowWidth(this);
            ETGlobal.H = ETWindow.GetWindowHeight(this) - 250;
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared entry so a later screen does not pick up this device by mistake.
		if (isFinishing()) {
			Session.getSession().remove("infrared");
		}
		MinaClientListenerManager.removeMessageListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu id 1 is add. Id 2, sync, is added only when the gateway id starts with none of the
		// three listed prefixes. onOptionsItemSelected switches on these same ids.
		MenuItemCompat.setShowAsAction(menu.add(0, 1, 0, R.string.ConfigInfrared_add),
				MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		if (!(homeconfigure.getGatewayid().startsWith("75") 
				|| homeconfigure.getGatewayid().startsWith("71") 
				|| homeconfigure.getGatewayid().startsWith("72"))) {
			MenuItemCompat.setShowAsAction(menu.add(0, 2, 0, R.string.sync),
					MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case 1:
			// 添加红外设备
			if (infrared != null) {
				addDialog();
			}
			break;
		case 2:
			if (infrared != null) {
				synInfrared();
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Asks for confirmation first. OK resets progress, shows configDialog and sends the payload
	 * from SyncConfigInfrared with SET_CONFIG_UNCLEAR; cancel does nothing.
	 */
	private void synInfrared() {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.syn_confg))
				.setMessage(getString(R.string.sureconfiginfared))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							progress = 0;
							configDialog.setMessage(getString(R.string.syn_config2));
							configDialog.setCanceledOnTouchOutside(false);
							configDialog.show();
							// 发送设置红外设备组号,场景以及配置红外遥控指令
							new SendHelper(getApplicationContext()).send(
									CommandConstant.SET_CONFIG_UNCLEAR, SyncConfigInfrared());
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}).setNegativeButton(R.string.cancel, null).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Each helper returns a complete SubEcbProtocol frame, and the frames are joined in a fixed
	 * order. The order is the address frame, then the group frame, then the scene-0 frame with no
	 * actions, then one frame for each matching scene action. The last group is present only when
	 * the configuration has a scene.
	 */
	private byte[] SyncConfigInfrared() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		Scene scene = homeconfigure.getScene();
		// 设置信号接收模块的ECB逻辑地址
		byte[] pha = setAddr(infrared.getId(), infrared.getType(), infrared.getAddr());
		bos.write(pha);

		// 设置红外设备（目标）的组号
		byte[] group = setInfraredGroupID(infrared);
		bos.write(group);

		// 设置红外设备接收到场景0后，发指令控制红外设备，使红外设备处于关闭状态
		byte[] sceneClose = setInfraredScene(infrared, 1, "0", null);
		bos.write(sceneClose);

		// 设置红外设备与场景关联 (两者都存在)
		if (scene != null) {
			byte[] masterItem = setInfraredRela(scene, infrared);
			bos.write(masterItem);
		}
		LogUtils.getLog(getClass()).error("下发" + NumberByteUtil.bytesPrintString(bos.toByteArray()));
		return bos.toByteArray();
	}

	/**
	 * 设置红外设备与场景关联
	 * 
	 * @param scene
	 * @param front
	 * @return
	 * @throws IOException
	 */
	private byte[] setInfraredRela(Scene scene, Infrared front) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		// Walks every module and every mode, skipping copy modes. It collects each action whose
		// group id matches the device's group id (ignoring case) and whose select flag is 1. Each
		// such action becomes one scene frame keyed by its mode id, so a module with two matching
		// modes gives two frames.
		List<Module> modules = scene.getModules();
		for (Module module : modules) {
			// 子设备
			List<Mode> models = module.getModes();
			for (Mode modele : models) {
				// 是否是拷贝模式
				if (modele.getIscopy() == 1) {
					continue;
				}
				List<Action> actions = modele.getActions();
				for (Action action : actions) {
					String UID = action.getGroupid();
					if (front.getGroupid().equalsIgnoreCase(UID) && action.getSelect() == 1) {
						bos.write(setInfraredScene(front, 1, modele.getModeid(), action));
					}
				}
			}
		}
		return bos.toByteArray();
	}

	/**
	 * 设置红外设备场景
	 * 
	 * @param infrared
	 * @param path
	 * @param startid
	 * @param action
	 * @return
	 */
	private byte[] setInfraredScene(Infrared infrared, int path, String startid, Action action) {
		// The startid hex string sets both the scene number and the scene id. For example, "1A"
		// gives 26. A value over two hex digits keeps only its low 8 bits after the byte cast, so
		// "1FF" gives 0xFF, and a non-hex string throws NumberFormatException.
		SettingInfraredSceneEcb infraredSceneEcb = new SettingInfraredSceneEcb();
		// 通道号
		infraredSceneEcb.setPath((byte) path);
		// 场景号
		infraredSceneEcb.setNumber((byte) Integer.parseInt(startid, 16));
		// 场景ID
		infraredSceneEcb.setScene((byte) Integer.parseInt(startid, 16));

		if (action != null) {
			List<InfraredAction> infraredActions = action.getInfraredActions();
			for (InfraredAction infraredAction : infraredActions) {
				// Each InfraredAction becomes one Function holding the key's infrared id and its
				// delay, both cut to a byte. Function is an inner class, so it is created through
				// the ecb instance.
				SettingInfraredSceneEcb.Function dri = infraredSceneEcb.new Function();
				dri.number = (byte) infraredAction.getInfraredid();
				dri.delay = (byte) infraredAction.getDelaytime();
				infraredSceneEcb.addFunction(dri);
			}
		}

		// Sent from the default physical address to the device address, which is parsed from its
		// hex string.
		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(NumberByteUtil.str2hexbyte(infrared.getAddr()));
		subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_INFRARED_SCENE);
		subEcbProtocol.setDatas(infraredSceneEcb.getDatas());

		return subEcbProtocol.makeDatas();
	}

	/**
	 * 设置红外唯一编组
	 * 
	 * @param infrared
	 * @return
	 */
	private byte[] setInfraredGroupID(Infrared infrared) {
		// Uses path 1, the same channel that setInfraredScene is given in SyncConfigInfrared.
		SettingDriveEcb infraredGroupDevice = new SettingDriveEcb();
		infraredGroupDevice.setGroupID(NumberByteUtil.str2hexbyte(infrared.getGroupid()));
		infraredGroupDevice.setPath((byte) 1);

		SubEcbProtocol subEcbProtocol = new SubEcbProtocol();
		subEcbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		subEcbProtocol.setDestinationAddress(NumberByteUtil.str2hexbyte(infrared.getAddr()));
		subEcbProtocol.setCommand(EcbConstant.ECB_SETTING_DRIVE);
		subEcbProtocol.setDatas(infraredGroupDevice.getDatas());

		return subEcbProtocol.makeDatas();
	}

	/**
	 * Builds the same address payload as sendAddr, but wraps it in a SubEcbProtocol so it can be
	 * joined into the sync payload. sendAddr instead wraps it in an EcbProtocol and sends it
	 * alone.
	 */
	public static byte[] setAddr(String id, String type, String addr) {
		SettingPhyAddressEcb ecb = new SettingPhyAddressEcb();
		ecb.setId(NumberByteUtil.str2hexbyte(id));
		ecb.setType(NumberByteUtil.str2hexbyte(type));

		SubEcbProtocol protocol = new SubEcbProtocol();
		protocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		protocol.setDestinationAddress(NumberByteUtil.str2hexbyte(addr));
		protocol.setCommand(EcbConstant.ECB_SETTING_PHYADDRESS);
		protocol.setDatas(ecb.getDatas());

		return protocol.makeDatas();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		// 点击进入遥控器学习界面
		final Item item = items.get(position);
		Infraredparam infraredtvparam = null;
		for (Infraredparam infraredtvparams : infrared.getInfraredtvparams()) {
			if (item.id == infraredtvparams.getId()) {
				infraredtvparam = infraredtvparams;
			}
		}

		// Type 1 opens the TV screen and type 2 opens the air-conditioner screen; any other type
		// does nothing. Both screens receive the extra "type" set to 1 and read the device and
		// parameter set from Session.
		if (item.type == 1) {
			// 电视
			Intent intent = new Intent(this, InfraredTvActivity2.class);
			intent.putExtra("type", 1);
			Session.getSession().put("infrared", infrared);
			Session.getSession().put("infraredtvparam", infraredtvparam);
			startActivity(intent);
		} else if (item.type == 2) {
			// 空调
			Intent intent = new Intent(this, InfraredAcActivity.class);
			intent.putExtra("type", 1);
			Session.getSession().put("infrared", infrared);
			Session.getSession().put("infraredtvparam", infraredtvparam);
			startActivity(intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long rowId) {
		// Menu index 0 renames and index 1 deletes, both by the row's Infraredparam id rather than
		// its position.
		final Item item = items.get(position);
		String[] strings = new String[] { getString(R.string.ConfigInfrared_rename),
				getString(R.string.ConfigInfrared_delete) };
		new AlertDialog.Builder(this).setItems(strings, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					rename(item.id);
					break;
				case 1:
					delete(item.id);
					break;

				default:
					break;
				}

			}

		}).setNegativeButton(R.string.ConfigInfrared_cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create().show();
		// Returning true consumes the long press, so it is not also handled as a normal item
		// click.
		return true;
	}

	private void addDialog() {
		// Names come from R.array.strs_device by the same index as ETGlobal.mDeviceTypes, so that
		// array needs at least as many entries as the type table. SetRes stores the index.
		if (mDeviceList == null) {
			mDeviceList = new ArrayList<ETDevice>();
			mDeviceList.clear();
			String[] hvacNames = getResources().getStringArray(R.array.strs_device);
			for (int i = 0; i < ETGlobal.mDeviceTypes.length; i++) {
				ETDevice device = new ETDevice();
				device.SetName(hvacNames[i]);
				device.SetType(ETGlobal.mDeviceTypes[i]);
				device.SetRes(i);
				mDeviceList.add(device);
			}
		}
		if(mAddDialog == null){
			mAddDialog = new AddInfraredDialog(this, mDeviceList);
			mAddDialog.onItemClick(new AddInfraredDialog.ItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					mAddDialog.dismiss();
					mAddDialog = null;
					ETDevice device = (ETDevice) parent.getItemAtPosition(position);
					// Only the two types marked TV and air conditioner lead to add. Any other
					// choice just closes the dialog.
					switch (device.GetType()) {
					case 8192:
						// 电视
						add(1);
						break;
					case 49152:
						// 空调
						add(2);
						break;
					}
				}
			});
		}
		mAddDialog.show();
	}

	private void add(final int type) {
		// The new id is the largest existing id plus one, or 1 when the list is empty. For
		// example, ids 1 and 3 give 4. Ids are therefore unique only while every set comes through
		// add.
		int id = 0;
		final ArrayList<Infraredparam> list = infrared.getInfraredtvparams();
		if (list.size() != 0) {
			Infraredparam max = Collections.max(list, new Comparator<Infraredparam>() {

				@Override
				public int compare(Infraredparam lhs, Infraredparam rhs) {
					int l = lhs.getId();
					int r = rhs.getId();
					if (l > r) {
						return 1;
					} else if (l < r) {
						return -1;
					} else {
						return 0;
					}
				}
			});
			id = max.getId();
		}
		// Counts keys across all sets against a budget of 255. A TV needs 25 keys and an air
		// conditioner needs 2; with 240 keys used, 15 remain, so a TV triggers the warning. For
		// both the toast is shown and the add stops.
		int size = 0;
		for (Infraredparam param : list) {
			size += param.getKeys().size();
		}

		if (type == 1) {
			if ((255 - size) < 25) {
				Toast.makeText(getApplicationContext(), R.string.ConfigInfrared_add_fail, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			final String string = getString(R.string.string_infrared_tv);
			// Captured for the dialog's click listener, which runs later.
			final int finalId = id + 1;
			View view = LayoutInflater.from(this).inflate(R.layout.editview_only_one, null);
			final EditText editText = (EditText) view.findViewById(R.id.editText1);
			editText.setText(string);
			editText.setSelection(string.length());
			new AlertDialog.Builder(this).setTitle(R.string.ConfigInfrared_add_title)
					.setMessage(R.string.ConfigInfrared_add_msg).setView(view)
					.setPositiveButton(R.string.ConfigInfrared_add_ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Infraredparam infraredparam = new Infraredparam();
							infraredparam.setName(editText.getText().toString().trim());
							infraredparam.setId(finalId);
							infraredparam.setPic("tv");
							infraredparam.setType(type);
							// Creates keys 1 to 25. Each has infraredid 0, the value onCreate
							// treats as not yet learned.
							for (int i = 1; i < 26; i++) {
								Tvkey tvkey = new Tvkey();
								tvkey.setId(i);
								tvkey.setInfraredid(0);
								tvkey.setInfraredcode("0");
								infraredparam.addKey(tvkey);
							}

							// list is the device's own list, so this changes the shared
							// configuration directly before the rows are rebuilt.
							list.add(infraredparam);
							new UpdateUI().execute(0, 0);
						}
					}).setNegativeButton(R.string.ConfigInfrared_add_cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create().show();

		} else if (type == 2) {
			if ((255 - size) < 2) {
				Toast.makeText(getApplicationContext(), R.string.ConfigInfrared_add_fail, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			final String string = getString(R.string.string_infrared_ac);
			final int finalId = id + 1;
			View view = LayoutInflater.from(this).inflate(R.layout.editview_only_one, null);
			final EditText editText = (EditText) view.findViewById(R.id.editText1);
			editText.setText(string);
			editText.setSelection(string.length());
			new AlertDialog.Builder(this).setTitle(R.string.ConfigInfrared_add_title)
					.setMessage(R.string.ConfigInfrared_add_msg).setView(view)
					.setPositiveButton(R.string.ConfigInfrared_add_ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Infraredparam infraredparam = new Infraredparam();
							infraredparam.setName(editText.getText().toString().trim());
							infraredparam.setId(finalId);
							infraredparam.setPic("aircondition");
							infraredparam.setType(2);
							// Creates two keys: id 1 is named close and id 2 is named open. Both
							// start with infrared id, mode and temperature at 0.
							for (int i = 1; i < 3; i++) {
								Airkey airkey = new Airkey();
								if (i == 1) {
									airkey.setName(getString(R.string.control_type_close));
								} else {
									airkey.setName(getString(R.string.control_type_open));
								}
								airkey.setId(i);
								airkey.setInfraredid(0);
								airkey.setModetype(0);
								airkey.setTemperature(0);
								infraredparam.addKey(airkey);
							}
							list.add(infraredparam);
							new UpdateUI().execute(0, 0);
						}
					}).setNegativeButton(R.string.ConfigInfrared_add_cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create().show();
		}

	}

	private void delete(final int id) {
		new AlertDialog.Builder(this).setTitle(R.string.ConfigInfrared_delete_title)
				.setMessage(R.string.ConfigInfrared_delete_msg)
				.setPositiveButton(R.string.ConfigInfrared_delete_ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removes from the device's live list every set whose id matches, then
						// rebuilds the rows.
						ArrayList<Infraredparam> list = infrared.getInfraredtvparams();
						for (int i = 0; i < list.size(); i++) {
							Infraredparam item = list.get(i);
							if (id == item.getId()) {
								list.remove(i);
							}
						}
						new UpdateUI().execute(0, 0);
					}
				}).setNegativeButton(R.string.ConfigInfrared_delete_cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();

	}

	private void rename(final int id) {
		// Opens a naming dialog, pre-filled with the current name, for each set whose id matches.
		// OK trims the text, renames that set in place and rebuilds the rows.
		ArrayList<Infraredparam> infraredparams = infrared.getInfraredtvparams();
		for (int i = 0; i < infraredparams.size(); i++) {
			final Infraredparam item = infraredparams.get(i);
			if (id == item.getId()) {
				View view = LayoutInflater.from(this).inflate(R.layout.editview_only_one, null);
				final EditText editText = (EditText) view.findViewById(R.id.editText1);
				editText.setText(item.getName());
				editText.setSelection(item.getName().length());
				new AlertDialog.Builder(this).setTitle(R.string.ConfigInfrared_rename_title)
						.setMessage(R.string.ConfigInfrared_rename_msg).setView(view)
						.setPositiveButton(R.string.ConfigInfrared_rename_ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								String name = editText.getText().toString().trim();
								item.setName(name);
								new UpdateUI().execute(0, 0);
							}
						}).setNegativeButton(R.string.ConfigInfrared_rename_cancel, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create().show();
			}
		}

	}

	
	/**
	 * 发送地址
	 * @param id
	 * @param type
	 * @param addr
	 */
	private void sendAddr(String id, String type, String addr) {
		// Sends the address frame by itself as DOWNLOAD_DATA. onCreate calls it only when no key
		// has been learned yet.
		SettingPhyAddressEcb ecb = new SettingPhyAddressEcb();
		ecb.setId(NumberByteUtil.str2hexbyte(id));
		ecb.setType(NumberByteUtil.str2hexbyte(type));

		EcbProtocol protocol = new EcbProtocol();
		protocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		protocol.setDestinationAddress(NumberByteUtil.str2hexbyte(addr));
		protocol.setCommand(EcbConstant.ECB_SETTING_PHYADDRESS);
		protocol.setDatas(ecb.getDatas());

		byte[] data = protocol.makeDatas();
		new SendHelper(getApplicationContext()).send(CommandConstant.DOWNLOAD_DATA, data);
	}
	
	
	/**
	 * Copies each parameter set's id, picture, name and type into rows on a background thread. The
	 * rows are handed to the UI thread in onPostExecute. The integer arguments are ignored.
	 */
	class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<Item>> {

		@Override
		protected ArrayList<Item> doInBackground(Integer... params) {
			ArrayList<Item> save = new ArrayList<ConfigInfraredActivity2.Item>();

			if (infrared != null) {
				ArrayList<Infraredparam> infraredparams = infrared.getInfraredtvparams();
				for (Infraredparam infraredparam : infraredparams) {
					Item item = new Item();
					item.id = infraredparam.getId();
					item.image = infraredparam.getPic();
					item.name = infraredparam.getName();
					item.type = infraredparam.getType();
					save.add(item);
				}
			}
			return save;
		}

		@Override
		protected void onPostExecute(ArrayList<Item> result) {
			super.onPostExecute(result);
			// Clears the rows and refills them in one step on the UI thread, then tells the
			// adapter to redraw.
			items.clear();
			items.addAll(result);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Flat copy of one parameter set for display. id links the row back to its Infraredparam.
	 */
	class Item {
		int id;
		String image;
		String name;
		int type;
	}

	class Adapter extends BaseAdapter {
		private LayoutInflater inflater;

		public Adapter() {
			inflater = LayoutInflater.from(ConfigInfraredActivity2.this);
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
			// Returns the position, not the Infraredparam id. The click handlers read
			// items.get(position).id instead.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.adapter_item_config_infrared, null);

				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			Item item = items.get(position);

			// Looks up the picture name ("tv" or "aircondition" as set in add) as a drawable at
			// runtime. When no drawable matches, the lookup returns 0 and the image view is left
			// unchanged.
			int id = getApplicationContext().getResources().getIdentifier(item.image, "drawable",
					"com.lansato.smarthome");
			if (id != 0)
				viewHolder.imageView.setImageResource(id);

			viewHolder.nameTextView.setText(item.name);
			return convertView;
		}

		class ViewHolder {
			public ImageView imageView;
			public TextView nameTextView;
		}

	}

	@Override
	public void onMessageReceived(Object message) {
		// TYPE_OK closes both dialogs and reports success. TYPE_BUSY only shows a toast and leaves
		// the dialogs open. TYPE_ERROR closes both and reports how many ECB frames came back in
		// the ack.
		if (message instanceof ReplyUpdateConfigAck) {
			ReplyUpdateConfigAck ack = (ReplyUpdateConfigAck) message;
			byte type = ack.getType();
			if (type == ReplyUpdateConfigAck.TYPE_OK) {
				configDialog.cancel();
				synDialog.cancel();
				hintDialog(getString(R.string.syn_ok));
			}
			if (type == ReplyUpdateConfigAck.TYPE_BUSY) {
				Toast.makeText(getApplicationContext(), R.string.gateway_busy, Toast.LENGTH_SHORT).show();
			}
			if (type == ReplyUpdateConfigAck.TYPE_ERROR) {
				configDialog.cancel();
				synDialog.cancel();
				ArrayList<?> list = ack.getEcbProtocols();
				hintDialog(getString(R.string.syn_fail_count) + list.size());
			}
		}
		// The first progress message, arriving while configDialog is still showing, swaps it for
		// synDialog with a progress bar. Later messages only store the percentage and ask mHandler
		// to show it.
		if (message instanceof SynProgressAck) {
			SynProgressAck p = (SynProgressAck) message;
			if (configDialog.isShowing()) {
				configDialog.cancel();
				if (mProgress == null) {
					View progressView = LayoutInflater.from(this).inflate(R.layout.syn_progress, null);
					mProgress = (ProgressBar) progressView.findViewById(R.id.syn_progress);
					mProgressText = (TextView) progressView.findViewById(R.id.syn_progress_text);
					synDialog.setView(progressView);
				}
				synDialog.setTitle(R.string.syn_progress);
				synDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelling the progress dialog also dismisses it.
						synDialog.dismiss();
					}
				});
				synDialog.setCanceledOnTouchOutside(false);
				synDialog.show();
			}
			progress = p.getProgress();
			mHandler.sendEmptyMessage(SYN_PROGRESS);
		}
	}

	/**
	 * Handler made with the default constructor, so it runs on the looper of the thread that built
	 * the activity. Progress is drawn only while synDialog is showing.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SYN_PROGRESS) {
				if (synDialog.isShowing()) {
					mProgress.setProgress(progress);
					mProgressText.setText(progress + "%");
				}
			}
		}
	};

	/**
	 * Plain notice with a single OK button. It cannot be dismissed by touching outside it.
	 */
	private void hintDialog(String message) {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.config_dialog_hint)
				.setMessage(message).setPositiveButton(R.string.config_dialog_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void onSendSucceed(Object message) {

	}

	@Override
	public void onSendFail(Object message) {
	}

	@Override
	public void onConnectionClosed() {
		// Runs only during a sync, that is while a sync dialog is open. Both dialogs are closed
		// and a network-error toast is shown.
		if (configDialog.isShowing() || synDialog.isShowing()) {
			configDialog.cancel();
			synDialog.cancel();
			Toast.makeText(getApplicationContext(), R.string.ConfigFragmentTabs_network_error, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onNetworkChanged(NetworkInfo info) {
	}

	@Override
	public void onConnectionSucceed() {
	}

	@Override
	public void onConnectionFailed() {
	}

	@Override
	public void onConnectionStatus(boolean succeed) {
		// 未处理连接状态
	}
}

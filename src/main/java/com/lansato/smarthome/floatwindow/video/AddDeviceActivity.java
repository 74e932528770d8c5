/*
 * Lets the user add a camera to a room by typing a UID, taking one from a QR scan activity, or
 * picking one from a LAN search dialog. The search dialog runs two searches: ShakeManager reports
 * devices one at a time through onNext, and when it completes the com.tutk.IOTC SearchLAN result
 * is taken. Both post messages to mhandle, which marks each hit as already configured or not and
 * refreshes the adapter over the shared list. On OK the UID is checked by length against the
 * addFrom mode and looked for in every configuration XML known to the XmlManager. A new Camera is
 * then appended to the shared Homeconfigure, which is held in Session under HOMECONFIGURE until
 * uninitHomeconfigure writes it out and removes it.
 */
package com.lansato.smarthome.floatwindow.video;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tutk.IOTC.st_LanSearchInfo;
import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.floatwindow.anjiavideo.shakmanger.LocalDevice;
import com.lansato.smarthome.floatwindow.anjiavideo.shakmanger.ShakeListener;
import com.lansato.smarthome.floatwindow.anjiavideo.shakmanger.ShakeManager;
import com.lansato.smarthome.fragment.MainControlFragment;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.util.ToastUtil;
import com.lansato.smarthome.xml.Camera;
import com.lansato.smarthome.xml.CameraList;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.XmlInfo;
import com.lansato.smarthome.xml.XmlManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddDeviceActivity extends ActionBarActivity {
	/**
	 * Session key for the Homeconfigure being edited; put just before a camera is appended and
	 * removed by uninitHomeconfigure.
	 */
	public static final String HOMECONFIGURE = "homeconfigure_config";

	/**
	 * Rows of the search dialog, shared by mhandle and SearchResultListAdapter; a row's index here
	 * is the position onItemClick receives.
	 */
	private List<SearchResult> list = new ArrayList<SearchResult>();

	SearchResultListAdapter	adapter;
	/**
	 * Set in onCompleted from SearchLAN and read later by mhandle case 1, so the handler sees
	 * whatever the last search stored.
	 */
	st_LanSearchInfo[] arrResp;
	/**
	 * Devices already reported by ShakeManager in this search, used only to drop repeated onNext
	 * reports of the same id, ignoring case.
	 */
	private List<LocalDevice> mList_result_anjia = new ArrayList<LocalDevice>();// 安佳局域网搜索的设备集合
	/**
	 * Read from the "room_id" extra in onCreate; stored in each new Camera as a string and
	 * compared with camera room ids.
	 */
	private int roomID = -1;
	/**
	 * Selects what OK accepts: 0 takes both 7/8-character and 20-character UIDs, 1 only 7/8, 2
	 * only 20; read from the "addFrom" extra.
	 */
	private int addFrom = 0;
	
	private EditText			edtName, edtUID, edtSecurityCode;
	private Button				btnScan, btnSearch, btnOK, btnCancel;

	/**
	 * Started with the UID and 0 in the 20-character branches, before the duplicate check runs.
	 */
	private ThreadTPNS thread;

	private IntentFilter filter;
	private ResultStateReceiver resultStateReceiver;
	/**
	 * The only request code onActivityResult handles; used when starting qr_codeActivity.
	 */
	private final int	REQUEST_CODE_GETUID_BY_SCAN_BARCODE = 0;
	private static final String ZXING_DOWNLOAD_URL = "http://push.iotcplatform.com/release/BarcodeScanner.apk";
	/**
	 * Assigned from MyApp.getHomeconfigure() when an add succeeds and then written to file by
	 * uninitHomeconfigure.
	 */
	private Homeconfigure	homeconfigure;

	/**
	 * Created during construction on the activity's thread, so handleMessage runs on that looper;
	 * what 1 means the SearchLAN result is ready, what 2 carries one LocalDevice in obj.
	 */
	Handler mhandle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			
			// The config file list is fetched on every message and each file is parsed again, so
			// edits between searches are seen.
			ArrayList<XmlInfo> xmlInfo = MyApp.getXmlManager().getXmlInfos();
			switch (msg.what) {
			case 1: // 1.IOTC局域网搜索设备信息
				// A null or empty SearchLAN result adds nothing and leaves the adapter unnotified.
				if (arrResp != null && arrResp.length > 0) {
					boolean isHave;
					String dev_uid = null;
					// For each device, every camera in every file is compared with the trimmed UID
					// ignoring case; trim also drops any NUL characters at the ends, since it
					// removes all chars up to U+0020.
					for (st_LanSearchInfo info : arrResp) {
						isHave = false;
						for (int i = 0; i < xmlInfo.size(); i++) {
							String filePaht = xmlInfo.get(i).filePath;
							// A file that fails to read or parse is skipped by the catch and the
							// scan goes on with the next file.
							try {
								Homeconfigure homeconfigure = MyApp.getXmlManager().readXML(filePaht);
								if (homeconfigure != null) {
									CameraList cameraList = homeconfigure.getCameraList();
									if (cameraList != null) {
										Iterator<Camera> it = cameraList.getCameras().iterator();
										while (it.hasNext()) {
											Camera camera = it.next();
											dev_uid = new String(info.UID).trim();
											if (camera.getDev_uid().equalsIgnoreCase(dev_uid)) {
												isHave = true;
											}
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Unlike case 2, this does not look in list for the UID first; the port is
						// passed but SearchResult does not keep it.
						if (isHave) {
							list.add(new SearchResult(new String(info.UID).trim(), new String(info.IP).trim(), info.port, true));
						} else {
							list.add(new SearchResult(new String(info.UID).trim(), new String(info.IP).trim(), info.port, false));
						}
					}
					adapter.notifyDataSetChanged();
				}
				break;
			case 2: // 2.安佳搜索设备信息
				// obj is the LocalDevice that onNext put in the message.
				LocalDevice localDevice = (LocalDevice) msg.obj;
				// Same scan as case 1: true if any camera in any config file has this device id,
				// ignoring case.
				boolean isHave2 = false;
				for (int i = 0; i < xmlInfo.size(); i++) {
					String filePaht = xmlInfo.get(i).filePath;
					try {
						Homeconfigure homeconfigure = MyApp.getXmlManager().readXML(filePaht);
						if (homeconfigure != null) {
							CameraList cameraList = homeconfigure.getCameraList();
							if (cameraList != null) {
								Iterator<Camera> it = cameraList.getCameras().iterator();
								while (it.hasNext()) {
									Camera camera = it.next();
									if (camera.getDev_uid().equalsIgnoreCase(new String(localDevice.getId()).trim())) {
										isHave2 = true;
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// A device already in list, compared ignoring case, is not added again; the
				// adapter is notified either way.
				boolean isContains = false;
				for (SearchResult sData : list) {
					if (sData.UID.equalsIgnoreCase(localDevice.getId())) {
						isContains = true;
					}
				}
				if (!isContains) {
					if (isHave2) {
						// Devices from this search have no port, so 0 is passed.
						list.add(new SearchResult(new String(localDevice.getId()).trim(), new String(localDevice.getIP()).trim(), 0, true));
					} else {
						list.add(new SearchResult(new String(localDevice.getId()).trim(), new String(localDevice.getIP()).trim(), 0, false));
					}
				}
				adapter.notifyDataSetChanged();
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_add_device);

		getSupportActionBar().setTitle(R.string.dialog_AddCamera);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		

		// getInt returns 0 for a missing key, so without "addFrom" the mode is 0 and without
		// "room_id" the room becomes 0, not -1.
		Bundle b = getIntent().getExtras();
		roomID = b.getInt("room_id");
		addFrom = b.getInt("addFrom");

		// Receiver listens for an action equal to this class's name; it is unregistered in
		// onDestroy.
		filter = new IntentFilter();
		filter.addAction(AddDeviceActivity.class.getName());
		this.resultStateReceiver = new ResultStateReceiver();
		registerReceiver(this.resultStateReceiver, filter);

		edtUID = (EditText) findViewById(R.id.edtUID);
		edtSecurityCode = (EditText) findViewById(R.id.edtSecurityCode);
		edtName = (EditText) findViewById(R.id.edtNickName);

		btnScan = (Button) findViewById(R.id.btnScan);
		btnScan.setOnClickListener(btnScanClickListener);

		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(btnSearchOnClickListener);

		btnOK = (Button) findViewById(R.id.btnOK);
		btnOK.setOnClickListener(btnOKOnClickListener);

		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(btnCancelOnClickListener);
		
		// Keeps the soft keyboard closed when the screen opens.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Guards the search button so only one dialog opens: set false when it opens, set true again
	 * only by picking a row or pressing the dialog's button.
	 */
	private boolean isScanning = true;
	private OnClickListener btnScanClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The scanned text comes back through onActivityResult with
			// REQUEST_CODE_GETUID_BY_SCAN_BARCODE.
			Intent i = new Intent().setClass(AddDeviceActivity.this, qr_codeActivity.class);
			startActivityForResult(i, REQUEST_CODE_GETUID_BY_SCAN_BARCODE);
		}
	};

	private OnClickListener btnSearchOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (isScanning) {
				isScanning = false;
				final AlertDialog dlg = new AlertDialog.Builder(new ContextThemeWrapper(AddDeviceActivity.this, R.style.HoloAlertDialog)).create();
				dlg.setTitle(getText(R.string.dialog_LanSearch));
				dlg.setIcon(android.R.drawable.ic_menu_more);

				LayoutInflater inflater = dlg.getLayoutInflater();
				View dialogView = inflater.inflate(R.layout.video_search_device, null);
				dlg.setView(dialogView);

				ListView listResult = (ListView) dialogView.findViewById(R.id.lstSearchResult);
				// A new adapter is made for each dialog; mhandle always notifies the one stored in
				// this field.
				adapter = new SearchResultListAdapter(dlg.getLayoutInflater());
				listResult.setAdapter(adapter);

				final TextView textInfo = (TextView) dialogView.findViewById(R.id.textInfo);
				final Button btnDlgCancel = (Button) dialogView.findViewById(R.id.btnCancel);

				// Both lists are emptied before the search starts so rows from an earlier dialog
				// are gone.
				list.clear();
				mList_result_anjia.clear();
				// The ShakeManager search runs with search time 2000; the SearchLAN search starts
				// only in onCompleted, after it ends.
				ShakeManager.getInstance().setSearchTime(2000).shaking(new ShakeListener() {

					@Override
					public void onStart() {};

					@Override
					public void onNext(LocalDevice obj) {
						Log.i(" msg :" , "onNext device id: "+obj.getId());
						// Each id is posted to mhandle once; later reports of the same id,
						// ignoring case, are dropped.
						if (null != mList_result_anjia) {
							boolean contain = false;
							for (LocalDevice item : mList_result_anjia) {
								if (item.getId().equalsIgnoreCase(obj.getId())) {
									contain = true;
									break;
								}
							}
							if (!contain) {
								mList_result_anjia.add(obj);
								Message m = mhandle.obtainMessage();
								m.what = 2;
								m.obj = obj;
								mhandle.sendMessage(m);
							}
						}
					}

					@Override
					public void onCompleted() {
						// The result is stored in the field before what 1 is sent, because the
						// handler reads arrResp, not the message.
						arrResp = com.tutk.IOTC.Camera.SearchLAN();
						mhandle.sendEmptyMessage(1);
						// textInfo, the empty-result notice, is hidden once the searches are done
						// if either search found a device.
						if ((arrResp != null && arrResp.length > 0) || !mList_result_anjia.isEmpty()) {
							textInfo.setVisibility(View.GONE);
						}

					}

					@Override
					public void onError(Throwable e) {
						Log.i("error msg :", "任务正在执行中" + e);
					}

				});
				// list was just cleared and is filled only through mhandle messages, so results
				// show up after this click returns.
				if (list.size() == 0) {
					textInfo.setVisibility(View.VISIBLE);
					btnDlgCancel.setText(R.string.ok);
				} else {
					textInfo.setVisibility(View.GONE);
					btnDlgCancel.setText(R.string.cancel);
				}

				listResult.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v2, int position, long arg3) {
						// position indexes list directly; picking a row copies its UID into the
						// UID field and re-enables the search button.
						SearchResult r = list.get(position);
						edtUID.setText(r.UID);
						isScanning = true;
						dlg.dismiss();
					}

				});

				btnDlgCancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						isScanning = true;
						dlg.dismiss();
					}

				});

				// Not cancelable, so the back key cannot close it and leave isScanning false; only
				// the row click or the button closes it.
				dlg.setCancelable(false);
				dlg.show();
			}
		}
	};
	

	private OnClickListener btnOKOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The name is kept as typed, while uid and security code are trimmed.
			String name = edtName.getText().toString();
			String uid = edtUID.getText().toString().trim();
			String securityCode = edtSecurityCode.getText().toString().trim();

			// addFrom==0: 按UID长度区分设备类型并检查是否重复添加
			if(addFrom==0){
				// In mode 0 a 7 or 8 character UID skips straight to the else branch with no other
				// checks; any other length must pass the checks below, which leave only 20 ASCII
				// letters and digits. Example: "AB12CD3" (7) goes to else, "AB12CD34" (8) too.
				if ((uid.length() != 7) && (uid.length() != 8)) {
					if (name.length() == 0) {
						MainControlFragment.showAlert(AddDeviceActivity.this, getText(R.string.tips_warning), getText(R.string.tips_camera_name),
								getText(R.string.ok));
						return;
					}
					// Reached for every length other than 7 or 8, including an empty field.
					if (uid.length() == 0) {
						MainControlFragment.showAlert(AddDeviceActivity.this, getText(R.string.tips_warning), getText(R.string.tips_dev_uid), getText(R.string.ok));
						return;
					}
	
					// 判断是否是20位uid，是否存在特殊字符
					if (uid.length() != 20) {
						MainControlFragment.showAlert(AddDeviceActivity.this, getText(R.string.tips_warning), getText(R.string.tips_dev_uid_character), getText(R.string.ok));
						return;
					}
	
					// matches needs the whole UID to be ASCII letters and digits, so one '-' in 20
					// characters fails.
					Pattern p = Pattern.compile("[a-zA-Z0-9]+");
					Matcher result = p.matcher(uid);
					if (!result.matches()) {
						MainControlFragment.showAlert(AddDeviceActivity.this, getText(R.string.tips_warning), getText(R.string.tips_dev_uid_special_characters), getText(R.string.ok));
						return;
					}
	
					if (securityCode.length() == 0) {
						MainControlFragment.showAlert(AddDeviceActivity.this, getText(R.string.tips_warning), getText(R.string.tips_dev_security_code), getText(R.string.ok));
						return;
					}
	
					// Started before the duplicate check, so it runs even if the camera is later
					// refused as a duplicate.
					thread = new ThreadTPNS(AddDeviceActivity.this, uid, 0);
					thread.start();
					// uid is 20 characters here, so the room clause's length test is false and a
					// duplicate means the same UID ignoring case; break leaves only the camera
					// loop, and later files are still read.
					boolean isHave = false;
					ArrayList<XmlInfo> xmlInfo = MyApp.getXmlManager().getXmlInfos();
					for (int i = 0; i < xmlInfo.size(); i++) {
						String filePaht = xmlInfo.get(i).filePath;
						try {
							Homeconfigure homeconfigure = MyApp.getXmlManager().readXML(filePaht);
							if (homeconfigure != null) {
								CameraList cameraList = homeconfigure.getCameraList();
								if (cameraList != null) {
									Iterator<Camera> it = cameraList.getCameras().iterator();
									while (it.hasNext()) {
										Camera camera = it.next();
										if (camera.getRoomid().equalsIgnoreCase("" + roomID) && ((uid.length() == 7) || (uid.length() == 8))) {
											isHave = true;
											break;
										}
										if (uid.equalsIgnoreCase(camera.getDev_uid())) {
											isHave = true;
											break;
										}
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (isHave) {
						MainControlFragment.showAlert(AddDeviceActivity.this, getText(R.string.tips_warning), getText(R.string.tips_add_camera_duplicated), getText(R.string.ok));
					} else {
						// 添加进本地的数据库里面
						DatabaseManager dbManager = new DatabaseManager(AddDeviceActivity.this);
						dbManager.addDevice(name, uid, "", "", "admin", securityCode, 3, 0);

						Toast.makeText(AddDeviceActivity.this, getText(R.string.tips_add_camera_ok).toString(), Toast.LENGTH_SHORT).show();

						// 添加保存到xml里面
						homeconfigure = MyApp.getHomeconfigure();
						Session.getSession().put(HOMECONFIGURE, homeconfigure);
						if (homeconfigure != null) {
							CameraList cameraList = homeconfigure.getCameraList();
							// A missing camera list is created and attached first, so the new
							// Camera always has a list to go into.
							if (cameraList == null) {
								cameraList = new CameraList();
								homeconfigure.setCameraList(cameraList);
							}
							if (cameraList != null) {
								ArrayList<Camera> cameraListt = cameraList.getCameras();
								Camera cameras = new Camera();
								cameras.setDev_uid(uid);
								cameras.setDev_name(name);
								cameras.setDev_nickname(name);
								cameras.setDev_pwd(securityCode);
								cameras.setView_pwd(securityCode);
								cameras.setView_acc("admin");
								cameras.setRoomid(String.valueOf(roomID));
								cameras.setDev_quality(String.valueOf(MainControlFragment.video_quality));
								// Type 1 marks 20-character UID cameras; the 7/8-character
								// branches use 2.
								cameras.setType(1); // 20位UID设备为1，安佳设备为2
								cameraListt.add(cameras);
							}
							homeconfigure.setCameraList(cameraList);
						}
						// Camera fields returned to the caller: db_id 0, empty dev_name and
						// dev_pwd, view_pwd set to the security code, channel 0.
						Bundle bd = new Bundle();
						bd.putLong("db_id", 0);
						bd.putString("dev_nickname", name);
						bd.putString("dev_uid", uid);
						bd.putString("dev_name", "");
						bd.putString("dev_pwd", "");
						bd.putString("view_acc", "admin");
						bd.putString("view_pwd", securityCode);
						bd.putInt("video_quality", MainControlFragment.video_quality);
						bd.putInt("camera_channel", 0);

						Intent i = new Intent();
						i.putExtras(bd);
						AddDeviceActivity.this.setResult(RESULT_OK, i);
						// Saves the file and clears Session before finishing.
						uninitHomeconfigure();
						finish();
					}
				} else {
						// 7/8-character branch of mode 0: no name or code checks; with such a uid
						// the room clause's length test is false, so only a same-UID match
						// ignoring case counts as a duplicate.
						boolean isHave = false;
						ArrayList<XmlInfo> xmlInfo = MyApp.getXmlManager().getXmlInfos();
						for (int i = 0; i < xmlInfo.size(); i++) {
							String filePaht = xmlInfo.get(i).filePath;
							try {
								Homeconfigure homeconfigure = MyApp.getXmlManager().readXML(filePaht);
								if (homeconfigure != null) {
									CameraList cameraList = homeconfigure.getCameraList();
									if (cameraList != null) {
										Iterator<Camera> it = cameraList.getCameras().iterator();
										while (it.hasNext()) {
											Camera camera = it.next();
											if (camera.getRoomid().equalsIgnoreCase("" + roomID) && ((uid.length() != 7) && (uid.length() != 8))) {
												isHave = true;
												break;
											}
											if (uid.equalsIgnoreCase(camera.getDev_uid())) {
												isHave = true;
												break;
											}
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if (isHave) {
							MainControlFragment.showAlert(AddDeviceActivity.this, getText(R.string.tips_warning), getText(R.string.tips_add_camera_duplicated), getText(R.string.ok));
						} else {
							Toast.makeText(AddDeviceActivity.this, getText(R.string.tips_add_camera_ok).toString(), Toast.LENGTH_SHORT).show();
							// 添加保存到xml里面
							homeconfigure = MyApp.getHomeconfigure();
							Session.getSession().put(HOMECONFIGURE, homeconfigure);
							if (homeconfigure != null) {
								CameraList cameraList = homeconfigure.getCameraList();
								if (cameraList == null) {
									cameraList = new CameraList();
									homeconfigure.setCameraList(cameraList);
								}
								if (cameraList != null) {
									ArrayList<Camera> cameraListt = cameraList.getCameras();
									Camera cameras = new Camera();
									cameras.setDev_uid(uid);
									cameras.setDev_name(name);
									// The nickname is left empty; an empty security code is stored
									// as "1" for both passwords.
									cameras.setDev_nickname("");
									if(securityCode.equals("")){
										cameras.setDev_pwd("1");
										cameras.setView_pwd("1");
									}else{
										cameras.setDev_pwd(securityCode);
										cameras.setView_pwd(securityCode);
									}
									cameras.setView_acc("admin");
									cameras.setRoomid(String.valueOf(roomID));
									cameras.setDev_quality(String.valueOf(MainControlFragment.video_quality));
									cameras.setType(2); // 20位UID设备为1，安佳设备为2
									cameraListt.add(cameras);
								}
								homeconfigure.setCameraList(cameraList);
							}

							// This result carries no extras, unlike the 20-character branch.
							Intent i = new Intent();
							AddDeviceActivity.this.setResult(RESULT_OK, i);
							uninitHomeconfigure();
							finish();
						}
				}
			// addFrom==1: 只允许添加7/8位UID的设备
			}else if(addFrom==1){
				// 1,7/8位以外的UID直接跳出并提示到别的房间添加设备
				if ((uid.length() == 7) || (uid.length() == 8)) {
					// 2.判断是否重复添加
					boolean isHave = false;
					// Mode 1 accepts only 7/8-character UIDs; the duplicate scan and the saved
					// Camera match the 7/8 branch of mode 0.
					ArrayList<XmlInfo> xmlInfo = MyApp.getXmlManager().getXmlInfos();
					for (int i = 0; i < xmlInfo.size(); i++) {
						String filePaht = xmlInfo.get(i).filePath;
						try {
							Homeconfigure homeconfigure = MyApp.getXmlManager().readXML(filePaht);
							if (homeconfigure != null) {
								CameraList cameraList = homeconfigure.getCameraList();
								if (cameraList != null) {
									Iterator<Camera> it = cameraList.getCameras().iterator();
									while (it.hasNext()) {
										Camera camera = it.next();
										if (camera.getRoomid().equalsIgnoreCase("" + roomID) && ((uid.length() != 7) && (uid.length() != 8))) {
											isHave = true;
											break;
										}
										if (uid.equalsIgnoreCase(camera.getDev_uid())) {
											isHave = true;
											break;
										}
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (isHave) {
						MainControlFragment.showAlert(AddDeviceActivity.this, getText(R.string.tips_warning), getText(R.string.tips_add_camera_duplicated), getText(R.string.ok));
					} else {
						Toast.makeText(AddDeviceActivity.this, getText(R.string.tips_add_camera_ok).toString(), Toast.LENGTH_SHORT).show();
						homeconfigure = MyApp.getHomeconfigure();
						Session.getSession().put(HOMECONFIGURE, homeconfigure);
						if (homeconfigure != null) {
							CameraList cameraList = homeconfigure.getCameraList();
							if (cameraList == null) {
								cameraList = new CameraList();
								homeconfigure.setCameraList(cameraList);
							}
							if (cameraList != null) {
								ArrayList<Camera> cameraListt = cameraList.getCameras();
								Camera cameras = new Camera();
								cameras.setDev_uid(uid);
								cameras.setDev_name(name);
								cameras.setDev_nickname("");
								if(securityCode.equals("")){
									cameras.setDev_pwd("1");
									cameras.setView_pwd("1");
								}else{
									cameras.setDev_pwd(securityCode);
									cameras.setView_pwd(securityCode);
								}
								cameras.setView_acc("admin");
								cameras.setRoomid(String.valueOf(roomID));
								cameras.setDev_quality(String.valueOf(MainControlFragment.video_quality));
								cameras.setType(2); // 20位UID设备为1，安佳设备为2
								cameraListt.add(cameras);
							}
							homeconfigure.setCameraList(cameraList);
						}

						Intent i = new Intent();
						AddDeviceActivity.this.setResult(RESULT_OK, i);
						uninitHomeconfigure();
						finish();
					}
					}else{
						// Other lengths show a message and finish without setResult, so the caller
						// receives RESULT_CANCELED.
						ToastUtil.toastText("同一房间不能添加其它类型设备，请添加到其它房间!");
						finish();
					}
				}
			// addFrom==2: 只允许添加20位UID的设备，已存在的不能添加
			else if(addFrom==2){
				// Mode 2 accepts only 20-character UIDs; the checks, database write, Camera of
				// type 1 and returned Bundle are the same as mode 0's 20-character branch.
				if ((uid.length() == 20)) {
					if (name.length() == 0) {
						MainControlFragment.showAlert(AddDeviceActivity.this, getText(R.string.tips_warning), getText(R.string.tips_camera_name),
								getText(R.string.ok));
						return;
					}
					if (uid.length() == 0) {
						MainControlFragment.showAlert(AddDeviceActivity.this, getText(R.string.tips_warning), getText(R.string.tips_dev_uid), getText(R.string.ok));
						return;
					}
	
					// 判断是否是20位uid，是否存在特殊字符
					if (uid.length() != 20) {
						MainControlFragment.showAlert(AddDeviceActivity.this, getText(R.string.tips_warning), getText(R.string.tips_dev_uid_character), getText(R.string.ok));
						return;
					}
	
					Pattern p = Pattern.compile("[a-zA-Z0-9]+");
					Matcher result = p.matcher(uid);
					if (!result.matches()) {
						MainControlFragment.showAlert(AddDeviceActivity.this, getText(R.string.tips_warning), getText(R.string.tips_dev_uid_special_characters), getText(R.string.ok));
						return;
					}
	
					if (securityCode.length() == 0) {
						MainControlFragment.showAlert(AddDeviceActivity.this, getText(R.string.tips_warning), getText(R.string.tips_dev_security_code), getText(R.string.ok));
						return;
					}
	
					thread = new ThreadTPNS(AddDeviceActivity.this, uid, 0);
					thread.start();
					boolean isHave = false;
					ArrayList<XmlInfo> xmlInfo = MyApp.getXmlManager().getXmlInfos();
					for (int i = 0; i < xmlInfo.size(); i++) {
						String filePaht = xmlInfo.get(i).filePath;
						try {
							Homeconfigure homeconfigure = MyApp.getXmlManager().readXML(filePaht);
							if (homeconfigure != null) {
								CameraList cameraList = homeconfigure.getCameraList();
								if (cameraList != null) {
									Iterator<Camera> it = cameraList.getCameras().iterator();
									while (it.hasNext()) {
										Camera camera = it.next();
										if (camera.getRoomid().equalsIgnoreCase("" + roomID) && ((uid.length() == 7) || (uid.length() == 8))) {
											isHave = true;
											break;
										}
										if (uid.equalsIgnoreCase(camera.getDev_uid())) {
											isHave = true;
											break;
										}
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (isHave) {
						MainControlFragment.showAlert(AddDeviceActivity.this, getText(R.string.tips_warning), getText(R.string.tips_add_camera_duplicated), getText(R.string.ok));
					} else {
						// 添加进本地的数据库里面
						DatabaseManager dbManager = new DatabaseManager(AddDeviceActivity.this);
						dbManager.addDevice(name, uid, "", "", "admin", securityCode, 3, 0);
	
						Toast.makeText(AddDeviceActivity.this, getText(R.string.tips_add_camera_ok).toString(), Toast.LENGTH_SHORT).show();
	
						// 添加保存到xml里面
						homeconfigure = MyApp.getHomeconfigure();
						Session.getSession().put(HOMECONFIGURE, homeconfigure);
						if (homeconfigure != null) {
							CameraList cameraList = homeconfigure.getCameraList();
							if (cameraList == null) {
								cameraList = new CameraList();
								homeconfigure.setCameraList(cameraList);
							}
							if (cameraList != null) {
								ArrayList<Camera> cameraListt = cameraList.getCameras();
								Camera cameras = new Camera();
								cameras.setDev_uid(uid);
								cameras.setDev_name(name);
								cameras.setDev_nickname(name);
								cameras.setDev_pwd(securityCode);
								cameras.setView_pwd(securityCode);
								cameras.setView_acc("admin");
								cameras.setRoomid(String.valueOf(roomID));
								cameras.setDev_quality(String.valueOf(MainControlFragment.video_quality));
								cameras.setType(1); // 20位UID设备为1，安佳设备为2
								cameraListt.add(cameras);
							}
							homeconfigure.setCameraList(cameraList);
						}
	
						// 组装成一个bundle对象带回去
						Bundle bd = new Bundle();
						bd.putLong("db_id", 0);
						bd.putString("dev_nickname", name);
						bd.putString("dev_uid", uid);
						bd.putString("dev_name", "");
						bd.putString("dev_pwd", "");
						bd.putString("view_acc", "admin");
						bd.putString("view_pwd", securityCode);
						bd.putInt("video_quality", MainControlFragment.video_quality);
						bd.putInt("camera_channel", 0);
	
						Intent i = new Intent();
						i.putExtras(bd);
						AddDeviceActivity.this.setResult(RESULT_OK, i);
						uninitHomeconfigure();
						finish();
					}
				}else{
					// As in mode 1, a wrong kind of UID finishes with no result set.
					ToastUtil.toastText("同一房间不能添加其它类型设备，请添加到其它房间!");
					finish();
				}
				}
			
		}
	};

	private OnClickListener btnCancelOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Returns RESULT_CANCELED and adds nothing.
			Intent i = new Intent();
			AddDeviceActivity.this.setResult(RESULT_CANCELED, i);
			finish();
		}
	};

	/**
	 * The text is read from the "SCAN_RESULT" extra, falling back to the "result" extra; with
	 * neither, nothing changes.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == REQUEST_CODE_GETUID_BY_SCAN_BARCODE) {
			if (resultCode == RESULT_OK) {
				String result = intent.getStringExtra("SCAN_RESULT");
				if(result==null){
				Bundle extras = intent.getExtras(); 
				if (null != extras) { 
					result = extras.getString("result");  
				}
				}
				if(result==null)
					return;
				// 过长的扫描结果只保留大写字母和数字
				if (result.length()>20){
					String finalString = "";
					for (int i = 0; i < result.length(); i++) {
						String str = result.substring(i, i + 1);
						if (str.matches("[A-Z0-9]{1}")) {
							finalString += result.substring(i, i + 1);
						}
					}
					result = finalString;
				}
				edtUID.setText(result);
				// Moves focus to the security code, the next field to fill.
				edtSecurityCode.requestFocus();
			}
		}
	}
	
	
	/**
	 * Writes homeconfigure to MyApp's configuration file path; errors are only printed, and the
	 * Session entry is removed either way.
	 */
	private void uninitHomeconfigure() {

		XmlManager xmlManager = MyApp.getXmlManager();
		try {
			xmlManager.updateXml(this, MyApp.getHomeconfigureFilePath(getApplicationContext()), homeconfigure);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Session.getSession().remove(HOMECONFIGURE);
	}

	/**
	 * True only when the external storage state equals MEDIA_MOUNTED.
	 */
	private boolean isSDCardValid() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Opens the system package installer for the file through a file Uri with the APK MIME type;
	 * NEW_TASK is added to the Intent's flags.
	 */
	private void startInstall(File file) {
		Intent intent = new Intent();
		// 设置一个flag
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// 设置intent的动作为安装
		intent.setAction(Intent.ACTION_VIEW);

		// 需要安装的文件的路径，这里是在SD卡上，然后使用File的Uri
		// 做为intent的数据
		Uri uri = Uri.fromFile(file);
		// 设置intent的数据和文件的MINE类型，这里是安卓程序，到时就会使用系统的安装器来安装
		intent.setDataAndType(uri, "application/vnd.android.package-archive");

		// 传递给系统
		startActivity(intent);
	}

	/**
	 * A non-network URL returns without doing anything; otherwise the response is copied in
	 * 1024-byte chunks into a temp file named BarcodeScanner*.apk in the external storage root,
	 * then startInstall opens it. Connection and read errors propagate to the caller.
	 */
	private void startDownload(String urls) throws Exception {
		if (URLUtil.isNetworkUrl(urls)) {
			// 建立一个新的下载请求。
			URL url = new URL(urls);
			// 打开连接
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 获得输入流
			InputStream is = conn.getInputStream();
			if (is == null) {
				return;
			}
			BufferedInputStream bis = new BufferedInputStream(is);
			File targetFile = File.createTempFile("BarcodeScanner", ".apk", android.os.Environment.getExternalStorageDirectory());
			FileOutputStream fos = new FileOutputStream(targetFile);
			byte[] buffer = new byte[1024];
			int size;
			// read returns -1 at end of stream, which ends the loop.
			while ((size = bis.read(buffer)) > 0) {
				fos.write(buffer, 0, size);

			}
			try {
				fos.flush();
				fos.close();
			} catch (Exception e) {
				System.out.println("error: " + e.getMessage());
			}

			startInstall(targetFile);

		} else {
			return;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up button finishes without setResult, so the caller gets RESULT_CANCELED.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Registered in onCreate only so it can be unregistered in onDestroy; it ignores every
	 * broadcast.
	 */
	private class ResultStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	/**
	 * Reads straight from the shared list, so mhandle must call notifyDataSetChanged after every
	 * change to it.
	 */
	private class SearchResultListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public SearchResultListAdapter(LayoutInflater inflater) {
			mInflater = inflater;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position is the item id, because results have no stable id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			SearchResult sr = (SearchResult) getItem(position);
			// A row view is inflated only once; recycled views reuse the ViewHolder kept in their
			// tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.video_search_device_result, null);

				holder = new ViewHolder();
				holder.uid = (TextView) convertView.findViewById(R.id.uid);
				holder.ip = (TextView) convertView.findViewById(R.id.ip);
				holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.back_Layout);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Devices already in some config file are shown on gray, new ones on white; both cases
			// are set because views are reused.
			if (sr.Ishave) {
				holder.rootLayout.setBackgroundResource(R.color.gray);
			} else {
				holder.rootLayout.setBackgroundResource(R.color.whites);
			}
			holder.uid.setText(sr.UID);
			holder.ip.setText(sr.IP);

			return convertView;
		}

		public final class ViewHolder {
			public TextView uid;
			public LinearLayout rootLayout;
			public TextView ip;
		}
	}

	/**
	 * One row of the search dialog; the constructor takes a port but does not keep it.
	 */
	private class SearchResult {
		public String UID;
		public String IP;
		public boolean Ishave;

		public SearchResult(String uid, String ip, int port, boolean isHave) {
			this.Ishave = isHave;
			this.UID = uid;
			this.IP = ip;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(resultStateReceiver);
	}

}

/*
 * Lists music from one of two sources picked by the "tag" extra: songs read from the phone's
 * database, or the device's TF card listing requested over TCP. Edit mode lets the user check
 * songs and then upload them to the card (phone list) or delete them from it (card list). Both
 * jobs run one song at a time: the first starts at once, and each later one starts when MyHandler
 * receives a matching "tfSongResp" reply, with currentUploadIndex marking the next song in
 * upLoadList. An upload goes name and length, data, then an MD5 check, with the reply's ctrl value
 * telling which step finished.
 */
package com.lansato.smarthome.model.backmusic.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.model.backmusic.adapter.LocalMusicAdapter;
import com.lansato.smarthome.model.backmusic.bean.MessageWhat;
import com.lansato.smarthome.model.backmusic.bean.MusicItem;
import com.lansato.smarthome.model.backmusic.utils.TCPUtil;
import com.lansato.smarthome.util.DialogUtil;
import com.lansato.smarthome.util.FileUtils;
import com.lansato.smarthome.util.ScreenUtil;
import com.lansato.smarthome.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalMusicActivity extends BaseActivity implements View.OnClickListener {

	private ArrayList<MusicItem> musicItems;
	private LocalMusicAdapter localMusicAdapter;
	/** tag：其值为1时，表示手机本地，值为2时，表示TF卡本地 */
	private int tag;
	/**
	 * Created in initData with myHandler, whose udpTcpReceive messages drive the card listing,
	 * upload and delete flows.
	 */
	private TCPUtil tcpUtil;
	private ListView lv;
	private ImageView bar_ivRight;
	private TextView bar_tvRight;
	private TextView bar_center;
	private ImageView bar_ivLeft;
	private TextView bar_tvLeft;
	private LinearLayout ll_delete;
	private LinearLayout ll_upload;
	private LinearLayout bottom_root;
	private DialogUtil dialogUtil;
	private MyHandler myHandler;
	/**
	 * Dialog shared by upload and delete; its text and progress bar are set per source in initData
	 * and changed to "deleting" before each delete.
	 */
	private Dialog tfLoadDialog;
	private TextView tv_loadingDialog;
	private ProgressBar pb_upload;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.music_act_local_music);
		dialogUtil = new DialogUtil(this);
		Intent intent = getIntent();
		tag = intent.getIntExtra("tag", 0);
		upLoadList = new ArrayList<>();
		// upLoadList must exist before any click, and initLoadingDialog must run before initData,
		// because initData writes to tv_loadingDialog and pb_upload.
		initView();
		initLoadingDialog();
		initData();
	}



	private void initView() {
		bar_ivLeft = (ImageView)findViewById(R.id.bar_ivLeft);
		/** 返回 */
		bar_ivLeft.setOnClickListener(this);
		bar_tvLeft = (TextView)findViewById(R.id.bar_tvLeft);
		bar_tvLeft.setText(getResources().getString(R.string.selectall));
		bar_tvLeft.setOnClickListener(this);
		bar_center = (TextView)findViewById(R.id.bar_tvCenter);
		bar_ivRight = (ImageView)findViewById(R.id.bar_ivRight);
		bar_ivRight.setImageResource(R.mipmap.edit);
		bar_ivRight.setOnClickListener(this);
		bar_ivRight.setVisibility(View.VISIBLE);
		bar_tvRight = (TextView)findViewById(R.id.bar_tvRight);
		bar_tvRight.setText(getResources().getString(R.string.close));
		bar_tvRight.setOnClickListener(this);
		lv = (ListView)findViewById(R.id.lv_localMusic);
		bottom_root = (LinearLayout)findViewById(R.id.bottom_root);
		ll_delete = (LinearLayout)findViewById(R.id.ll_delete);
		ll_delete.setOnClickListener(this);
		ll_upload = (LinearLayout)findViewById(R.id.ll_upload);
		ll_upload.setOnClickListener(this);
		musicItems = new ArrayList<>();
		//调用数据源，设置适配器
		localMusicAdapter = new LocalMusicAdapter(this, musicItems);
		// The same click toggles selection in edit mode and plays otherwise; the meaning of "play"
		// depends on tag.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ToastUtil.toastText("item click:" + position);
				MusicItem musicItem = musicItems.get(position);
				if (tag == 1) { // 手机本地
					if (localMusicAdapter.editable) {//可编辑
						// The row is updated in place through its first child, taken as the
						// CheckBox, instead of redrawing the whole list through the adapter.
						musicItem.setChecked(!musicItem.isChecked());
						//调用 View 的容器（LinearLayout）方法，后面的方法直接调用布局中的控件（CheckBox）方法
						((CheckBox)(((ViewGroup)view).getChildAt(0))).setChecked(musicItem.isChecked());
					} else {
						// Only the index is passed; the same list was stored in MyApp in initData,
						// and musicTag 2 is sent as a fixed value.
						Intent intent1 = new Intent(LocalMusicActivity.this, PlayActivity.class);
						intent1.putExtra("position", position);
						intent1.putExtra("musicTag", 2);
						Log.i("MyTag", "LocalMusicItems:" + musicItems);
						startActivity(intent1);
					}
				} else if (tag == 2) {  // TF卡本地
					if (localMusicAdapter.editable) {
						musicItem.setChecked(!musicItem.isChecked());
						((CheckBox)(((ViewGroup)view).getChildAt(0))).setChecked(musicItem.isChecked());
					} else {
						// TF songs are played on the device by their card URL rather than opened
						// in a local screen.
						tcpUtil.playUrl(musicItem.getSourceUrl());
					}
				}
			}
		});
		lv.setAdapter(localMusicAdapter);
	}

	/**
	 * Phone mode hides the delete button and card mode hides the upload button, so uploading
	 * happens only from the phone list and deleting only from the card list.
	 */
	private void initData() {
		myHandler = new MyHandler(this);
		// Must run before any TCP call in this class; onClick and the item listener use tcpUtil.
		tcpUtil = TCPUtil.getInstance(myHandler);
		musicItems.clear();
		if (tag == 1) { // 手机本地
			ll_delete.setVisibility(View.GONE);
			bar_center.setText(R.string.localMusic);
			tv_loadingDialog.setText(getString(R.string.Backup_uploading));
			pb_upload.setVisibility(View.VISIBLE);
			//数据库查找音乐的名字和地址
			musicItems.addAll(FileUtils.getDbMusic(this));
			// Filled from the database synchronously, so no loading dialog is shown in this
			// branch.
			localMusicAdapter.notifyDataSetChanged();
			//保存在内存或固定文件夹中
			MyApp.getMyApp().setMusicItems(musicItems);
			// The list is handed to MyApp both in memory and through saveLocalMusicItems.
			MyApp.getMyApp().saveLocalMusicItems(musicItems);
		} else if (tag == 2) { // TF卡本地
			ll_upload.setVisibility(View.GONE);
			bar_center.setText(R.string.tfMusic);
			tv_loadingDialog.setText(getString(R.string.deleting));
			pb_upload.setVisibility(View.GONE);
			// The request goes out only while connected; the playListGetResp reply dismisses this
			// dialog and fills the list.
			dialogUtil.showLoadingDialog("正在加载");
			if (tcpUtil.isTcpConnected()) {
				tcpUtil.getTFMusicList();
			}
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.bar_ivLeft:
				this.finish();
				break;
			// Enters edit mode: the edit icon and back arrow are swapped for the close and
			// select-all texts, and the bottom bar holding upload or delete appears.
			case R.id.bar_ivRight:
				localMusicAdapter.editable = true;
				bar_ivRight.setVisibility(View.GONE);
				bar_tvRight.setVisibility(View.VISIBLE);
				bottom_root.setVisibility(View.VISIBLE);
				bar_ivLeft.setVisibility(View.GONE);
				bar_tvLeft.setVisibility(View.VISIBLE);
				localMusicAdapter.notifyDataSetChanged();
				break;
			case R.id.bar_tvRight:
				refreshView();
				break;
			case R.id.bar_tvLeft:
				// Select-all only sets flags on the items; notifyDataSetChanged redraws the
				// checkboxes from them.
				for (int i = 0; i < musicItems.size(); i++) {
					MusicItem musicItem = musicItems.get(i);
					musicItem.setChecked(true);
				}
				localMusicAdapter.notifyDataSetChanged();
				break;
			case R.id.ll_upload:
				delete_upload(1);
				break;
			case R.id.ll_delete:
				delete_upload(2);
				break;
		}
	}

	/**
	 * Snapshot of the checked songs for the current upload or delete job, indexed by
	 * currentUploadIndex in MyHandler.
	 */
	private ArrayList<MusicItem> upLoadList;

	/** 1：上传，2：删除 */
	private void delete_upload(int flag) {
		// Flag 1 uploads and 2 deletes. With no connection, nothing is collected and edit mode
		// stays on, because this return skips refreshView.
		if (!tcpUtil.isTcpConnected()) {
			ToastUtil.toastText("设备未连接");
			return;
		}
		// Rebuilt from the check flags on every call, so an earlier job's list is discarded.
		upLoadList.clear();
		//遍历 musicItems 全部为 true 的值为 upLoadList 赋值
		for (int i = 0; i < musicItems.size(); i++) {
			MusicItem musicItem = musicItems.get(i);
			if (musicItem.isChecked()) {
				upLoadList.add(musicItem);
			}
		}
		if (upLoadList.size() > 0) {
			// Set to 1 because item 0 starts right here; for 3 songs the handler starts items 1
			// and 2 as the index goes 1, 2, 3, and at 3 the job ends.
			currentUploadIndex = 1;
			MusicItem musicItem = upLoadList.get(0);
			if (flag == 1) { // 1：上传
				tfLoadDialog.show();
				isLoadComplete = false;
				isCanceled = false;
				startUpload(musicItem);
			} else { // 2：删除
				// Deleting sends only the first song; each ctrl 5 reply sends the next.
				tv_loadingDialog.setText(getString(R.string.deleting));
				tfLoadDialog.show();
				tcpUtil.deleteTfMusic(musicItem);
			}
		} else {
			ToastUtil.toastText("未选中任何歌曲");
		}
		// Edit mode closes as soon as the job starts; item check flags are left as they are.
		refreshView();
	}

	/**
	 * Leaves edit mode by reversing what the bar_ivRight click did and redrawing rows without
	 * checkboxes.
	 */
	private void refreshView() {
		localMusicAdapter.editable = false;
		bar_tvRight.setVisibility(View.GONE);
		bar_ivRight.setVisibility(View.VISIBLE);
		bottom_root.setVisibility(View.GONE);
		bar_tvLeft.setVisibility(View.GONE);
		bar_ivLeft.setVisibility(View.VISIBLE);
		localMusicAdapter.notifyDataSetChanged();
	}

	/**
	 * Buffer of fileLength bytes passed to uploadTf2 with the stream and hashed with MD5 once the
	 * device reports the whole file.
	 */
	private byte[] md5Source;
	private StringBuilder source;
	private FileInputStream fileInputStream;
	/** 已发送的字节数 */
	private int postSize;
	/**
	 * Index in upLoadList of the next song to send, not of the one in progress.
	 */
	private int currentUploadIndex = 0;
	/** 要上传的文件名 */
	private String uploadName;
	/**
	 * Opens the song file, sizes the progress bar and md5Source, and sends the name and length
	 * through upload2tf1; the device's ctrl 1 reply then triggers the data transfer. A missing
	 * file sends nothing, so the chain stops there.
	 */
	private void startUpload(final MusicItem musicItem) {
		File file = new File(musicItem.getSourceUrl());
		source = new StringBuilder();
		postSize = 0;
		if (file.exists()) {
			try {
				fileInputStream = new FileInputStream(file);
				// fileLength comes from available() on the new stream and is the value the ctrl 2
				// handler compares pos against.
				fileLength = fileInputStream.available();
				pb_upload.setMax(fileLength);
				md5Source = new byte[fileLength];
				Log.i("MyTag", "fileLength:" + fileLength + "; path:" + musicItem.getSourceUrl());
				// The extension is the part after the last dot of the source path: title "Song"
				// with "/music/a.b.mp3" gives "Song.mp3".
				String path[] = musicItem.getSourceUrl().split("[.]");
				uploadName = musicItem.getTitle() + "." + path[path.length - 1];
				// uploadName is kept so replies for this file can be matched by name in MyHandler.
				tcpUtil.upload2tf1(fileLength, uploadName);
			} catch (IOException e) {
				e.printStackTrace();
				ToastUtil.toastText("上传失败");
				tfLoadDialog.dismiss();
			}
		}
	}

	/**
	 * Byte count of the file being uploaded; it is the progress bar's maximum and the completion
	 * threshold for pos.
	 */
	private int fileLength;
	/**
	 * Set only when the last song's ctrl 3 reply arrives; the dialog's cancel listener reads it.
	 */
	private boolean isLoadComplete;
	private void uploadOne(int pos) {
		Log.i("MyTag", "upload->pos:" + pos + "; postSize:" + postSize);
		if (pos != postSize) {
			return;
		}
		try {
			byte[] array;
			//每次发送50KB数据
			if ((fileLength - postSize) > 51200) {
				array = new byte[51200];
			} else {
				array = new byte[fileLength - postSize];
			}
			int size = fileInputStream.read(array);
			if (size != array.length) {
				Log.i("MyTag", "长度异常：size:" + size + "; length:" + array.length);
				byte[] shortArray = new byte[size];
				System.arraycopy(array, 0, shortArray, 0, size);
				array = shortArray;
			}
			System.arraycopy(array, 0, md5Source, postSize, size);
			postSize += size;
			String s = new String(array);
			source.append(s);
			tcpUtil.upload2tf2(array);
		} catch (IOException e) {
			Log.i("MyTag", "exception:" + e);
			e.printStackTrace();
		}
		
	}

	/** 上传被取消的标志 */
	private boolean isCanceled;
	/**
	 * Static and holding a WeakReference, so queued messages do not keep a closed activity alive;
	 * messages that arrive after it is collected are dropped.
	 */
	private static class MyHandler extends Handler {
		WeakReference<LocalMusicActivity> reference;
		MyHandler(LocalMusicActivity activity) {
			reference = new WeakReference<>(activity);
		}
		public void handleMessage(Message msg) {
			LocalMusicActivity activity = reference.get();
			// Every reply is handled against this activity's fields, so with no activity there is
			// nothing to update.
			if (activity == null) {
				return;
			}
			try {
				switch (msg.what) {
					case MessageWhat.udpTcpReceive: {
						String data = (String)msg.obj;
						// Empty or null payloads are logged and ignored before JSON parsing, which
						// would otherwise throw.
						if (data == null || data.equals("")) {
							Log.i("MyTag1", "the receive data null");
							break;
						}
						JSONObject jsonObject = new JSONObject(data);
						String cmd = jsonObject.getString("cmd");
						// Card listing reply: replaces musicItems with one item per entry, taking
						// title from "name" and source URL from "url".
						if ("playListGetResp".equalsIgnoreCase(cmd)) { //TF本地
							activity.musicItems.clear();
							//根据 key 得到的 value 是一个数组，再取得数组中对象内的数据
							JSONArray playList = jsonObject.getJSONArray("playList");
							// The loading dialog is dismissed and a toast shown even for an empty
							// list, so the screen never stays blocked on an empty card.
							int length = playList.length();
							// 结束加载dialog
							activity.dialogUtil.dismissLoadingDialog();
							if (length == 0) {
								ToastUtil.toastText("没有歌曲");
							} else {
								ToastUtil.toastText("加载完成");
							}
							for (int i = 0; i < length; i++) {
								JSONObject item = playList.getJSONObject(i);
								MusicItem mi = new MusicItem();
								mi.setTitle(item.getString("name"));
								mi.setSourceUrl(item.getString("url"));
								activity.musicItems.add(mi);
							}
							activity.localMusicAdapter.notifyDataSetChanged();
						} else if ("tfSongResp".equalsIgnoreCase(cmd)) {
							// After the user cancels, every tfSongResp reply, for uploads or
							// deletes, is ignored until the next upload resets the flag.
							if (activity.isCanceled) {
								return;
							}
							int ctrl = jsonObject.getInt("ctrl");
							String result = jsonObject.getString("result");
							// ctrl 1 with "ok" acknowledges the name and length; the data is sent
							// only if the name matches the current uploadName, ignoring case.
							if (ctrl == 1 && result.equals("ok")) {
								String name = jsonObject.getString("name");
								if (name.equalsIgnoreCase(activity.uploadName)) {
									activity.tcpUtil.uploadTf2(activity.fileInputStream, activity.md5Source);
								}
							} else if (ctrl == 2 && result.equals("ok")) {
								// pos is the byte count the device reports, on the same scale as
								// the progress bar's maximum of fileLength.
								int pos = jsonObject.getInt("pos");
								activity.pb_upload.setProgress(pos);
								// When pos reaches fileLength the MD5 of md5Source is sent with
								// the name so the device can check the file.
								if (pos >= activity.fileLength) {
									Log.i("MyTag", "上传完成");
									MessageDigest messageDigest = MessageDigest.getInstance("MD5");
									messageDigest.update(activity.md5Source);
									byte[] d = messageDigest.digest();
									StringBuilder hexString = new StringBuilder();
									// Each byte becomes two lowercase hex digits, with -1 giving
									// "ff", so a 16-byte MD5 gives a 32-character string.
									for (byte b : d) {
										String s = String.format("%02x", b);
										hexString.append(s);
									}
									// The device's ctrl 3 reply for this name closes out the file.
									activity.tcpUtil.upload2tf3(activity.uploadName, hexString.toString());
								}
							} else if (ctrl == 3) { // 上传完成回应
								// ctrl 3 does not check "result"; only the name has to match the
								// current upload.
								String name = jsonObject.getString("name");
								if (name.equalsIgnoreCase(activity.uploadName)) {
									// More songs left: the toast shows how many are done, then the
									// next one starts and the index moves past it.
									if (activity.currentUploadIndex < activity.upLoadList.size()) {
										ToastUtil.toastText(activity.getString(R.string.upload_complete) + activity.currentUploadIndex);
										activity.startUpload(activity.upLoadList.get(activity.currentUploadIndex));
										activity.currentUploadIndex++;
									} else {
										// Last song done: marked complete so a later cancel of the
										// dialog does not trigger a reconnect.
										activity.isLoadComplete = true;
										ToastUtil.toastText(activity.getString(R.string.upload_complete));
										activity.tfLoadDialog.dismiss();
									}
								}
							} else if (ctrl == 5) {
								// Each delete reply sends the next selected song; after the last,
								// the card listing is requested again so the view shows what
								// remains.
								if (activity.currentUploadIndex < activity.upLoadList.size()) {
									MusicItem musicItem = activity.upLoadList.get(activity.currentUploadIndex);
									activity.tcpUtil.deleteTfMusic(musicItem);
									activity.currentUploadIndex++;
								} else {
									ToastUtil.toastText("删除完成");
									activity.tcpUtil.getTFMusicList();
									activity.tfLoadDialog.dismiss();
								}
							}
						}
					} break;
					default:
						break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				Log.i("MyTag", "NoSuchAlgorithmException:" + e);
			}
		}
	}

	/** 进度上传 */
	private void initLoadingDialog() {
		// Builds the full-screen progress dialog used for uploads and deletes; a tap outside does
		// not close it, but cancelling it, for example with the back key, calls the listener
		// below.
		tfLoadDialog = new Dialog(this,R.style.DialogTheme);
		View view=View.inflate(this, R.layout.dialog_loading, null);
		tv_loadingDialog = (TextView) view.findViewById(R.id.tv_loading);
		pb_upload = (ProgressBar) view.findViewById(R.id.load_progress);
		//将布局设置给对象
		tfLoadDialog.setContentView(view);
		//设置点击空白处不消失
		tfLoadDialog.setCanceledOnTouchOutside(false);
		//设置 Dialog 取消监听
		tfLoadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel (DialogInterface dialog) {
				Log.i("MyTag", "tfLoadDialog cancel listenel");
				// Only an unfinished phone upload is treated as aborted: further replies are
				// ignored and the TCP link is reopened on a new thread instead of the UI thread.
				if (!isLoadComplete&& tag == 1) { // 手机本地
					isCanceled = true;
					new Thread() {
						@Override
						public void run() {
							tcpUtil.reConnect();
						}
					}.start();
				}
			}
		});
		// Anchors the window at 0,0 and sizes it to the screen width and height so it covers the
		// screen.
		Window window=tfLoadDialog.getWindow();
		WindowManager.LayoutParams attrs=window.getAttributes();
		attrs.x=0;
		attrs.y=0;
		attrs.width=ScreenUtil.getScreenWidth();
		attrs.height=ScreenUtil.getScreenHeight();
		window.setAttributes(attrs);
	}
}

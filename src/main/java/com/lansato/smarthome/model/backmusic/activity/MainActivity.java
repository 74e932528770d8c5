/*
 * Runs the background-music screen. Three tab fragments are stacked in one container and shown or
 * hidden in turn, a bound MusicService holds the current song, and a device overlay is filled by
 * UDP discovery and TCP connection. Discovery replies and connect results reach the UI thread as
 * messages on MyHandler, which dispatches by code to parseUdpTcpMessage, updateView or fragment
 * switching; codes 0 and 1 open a category list or start playback. The fromZigBee flag from the
 * launching intent decides whether UDP search starts at once and whether the first discovery reply
 * connects automatically.
 */
package com.lansato.smarthome.model.backmusic.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.config.CloudConfig;
import com.lansato.smarthome.model.backmusic.adapter.MusicDeviceDialogAdapter;
import com.lansato.smarthome.model.backmusic.bean.MessageWhat;
import com.lansato.smarthome.model.backmusic.bean.MusicDevice;
import com.lansato.smarthome.model.backmusic.bean.MusicItem;
import com.lansato.smarthome.model.backmusic.bean.MusicType;
import com.lansato.smarthome.model.backmusic.bean.PlayMessage;
import com.lansato.smarthome.model.backmusic.fragment.MusicControlFragment;
import com.lansato.smarthome.model.backmusic.fragment.MusicListFragment;
import com.lansato.smarthome.model.backmusic.fragment.MusicMyFragment;
import com.lansato.smarthome.model.backmusic.fragment.MusicTypeFragment;
import com.lansato.smarthome.model.backmusic.service.MusicService;
import com.lansato.smarthome.model.backmusic.utils.ImageCache;
import com.lansato.smarthome.model.backmusic.utils.LogUtil;
import com.lansato.smarthome.model.backmusic.utils.TCPUtil;
import com.lansato.smarthome.model.backmusic.utils.UDPUtil;
import com.lansato.smarthome.model.backmusic.utils.ZigBeeSendUtil;
import com.lansato.smarthome.sql.MusicDevInfoHelper;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.util.ToastUtil;
import com.lansato.smarthome.util.WifiAdmin;
import com.lansato.smarthome.view.CirclePaddingImageView;
import com.lansato.smarthome.view.MyLinearLayout;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity{

	private MusicDeviceDialogAdapter deviceDialogAdapter;
	private SharedPreferences preferences;
	private HomeClickListener homeClickListener;
	/**
	 * home1, home3 and home4 are the clickable tabs tagged 1, 2 and 3; selectHome is whichever tab
	 * is currently highlighted.
	 */
	private LinearLayout home1,home2,home3,home4,selectHome;
	/**
	 * Indexed by tab tag minus one, so home3 with tag 2 uses index 1 in both arrays.
	 */
	private int[] homeTabImages,homeTabImages_s;
	/**
	 * Order matters because HomeClickListener indexes this list by tab tag: tag 2 gives index 2,
	 * which is musicMyFragment, while tag 1 is resolved separately.
	 */
	private ArrayList<Fragment> fragments;
	private FragmentManager fragmentManager;
	private MusicTypeFragment musicTypeFragment;
	private MusicListFragment musicListFragment;
	private MusicMyFragment musicMyFragment;
	private MusicControlFragment musicControlFragment;
	/**
	 * Once true, tapping the first tab returns to the song list instead of the category grid.
	 */
	private boolean isMusicListShow;
	/**
	 * The fragment currently visible; changeFragment hides it before showing the next one.
	 */
	private Fragment selectFragment;
	/**
	 * Six lists in the order new, hot, ktv, vedio, un, billboard; message code 0 picks one by
	 * arg1, so arg1 of 1 selects hotMusicList.
	 */
	private ArrayList<ArrayList<MusicItem>> allTypeList;
	private ArrayList<MusicItem> hotMusicList,newMusicList,ktvMusicList
		,vedioMusicList,unMusicList,billboardMusicList,selectMusicList;
	/**
	 * Receives discovery replies and TCP connect results; callbacks post here so that their work
	 * reaches the activity through one queue.
	 */
	private TextView bar_title;
	private CirclePaddingImageView circlePaddingImageView;//当前播放的歌曲图片
	private MusicService musicService;
	private ServiceConnection serviceConnection;

	private MyLinearLayout linearLayout;
	private ListView listDevice;
	private View viewPause; //用于屏蔽home键的界面

	public  MyHandler myHandler;
	/**
	 * The adapter is built over this same list object, so adding entries or changing connection
	 * flags and then calling notifyDataSetChanged refreshes the overlay.
	 */
	private ArrayList<MusicDevice> musicDevices;
	private TCPUtil tcpUtil;
	public ArrayList<MusicDevice> zigBeeDevices;
	private ZigBeeSendUtil zigBeeSendUtil;
	private String connectDeviceId;

	/**
	 * A single instance is overwritten on each playStateGetResp and posted to EventBus.
	 */
	public PlayMessage playMessage;
	/**
	 * When entering from ZigBee, the first getTcpInfoResp only fills the list; later replies go on
	 * to connect.
	 */
	private boolean isFirst;//是否是第一次追加设备

	private final static String TAG  = "MusicMain";

	// true: 表示是从ZigBee进入点歌
	// false: 表示是从WiFi进入点歌
	private boolean fromZigBee = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.music_act_main);

		LogUtil.e(TAG, "MainActivity-onCreate");
		
		// Reset before discovery begins so that, in ZigBee mode, exactly one reply is skipped for
		// connecting.
		isFirst = true;
		if (musicDevices !=null) {
			musicDevices.clear();
		}
		// initView creates the device list, adapter and song lists that the handler and
		// parseUdpTcpMessage use.
		initView();
		initData();
		playMessage = new PlayMessage();
		preferences = getSharedPreferences("com.wrt.sharedPreferences",
				MODE_PRIVATE);
		connectDeviceId = preferences.getString("deviceId", null);
		zigBeeSendUtil = ZigBeeSendUtil.getInstance(this);
		zigBeeDevices = new ArrayList<MusicDevice>();

		Bundle bundle = new Bundle();
		// Defaults to false, so a launch without the extra behaves as WiFi mode.
		fromZigBee = getIntent().getBooleanExtra("fromZigBee",false);
		Log.e("MusicMain", "fromZigBee:"+(fromZigBee ? "真的" : "假"));


		bundle.putBoolean("fromZigBee", fromZigBee);


		myHandler = new MyHandler(this);
		// In WiFi mode discovery starts right away; from ZigBee it starts only when the device tab
		// is tapped.
		if (!fromZigBee) {
			UDPUtil.searchDevice(myHandler);
		}
		if (zigBeeDevices != null) {
			zigBeeDevices.clear();
		}
		initZigBeeDevice();
		fragmentManager = getFragmentManager();
		musicTypeFragment = new MusicTypeFragment();
		musicListFragment = new MusicListFragment();
		musicMyFragment = new MusicMyFragment();
		fragments = new ArrayList<Fragment>();
		fragments.add(musicListFragment);
		fragments.add(musicTypeFragment);
		fragments.add(musicMyFragment);

		// All three fragments are added once and hidden, and later switching only toggles
		// visibility, so each keeps its own state; both branches start on musicTypeFragment, and
		// ZigBee mode also sets the bar title.
		if (!musicTypeFragment.isAdded()) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.frame, musicTypeFragment)
			.add(R.id.frame, musicListFragment)
			.add(R.id.frame, musicMyFragment)
			.hide(musicTypeFragment).hide(musicListFragment).hide(musicMyFragment);

			if (fromZigBee) {
				transaction.show(musicTypeFragment).commit();
				selectFragment = musicTypeFragment;
				bar_title.setText(R.string.wifi_bgMusic);
			} else {
				transaction.show(musicTypeFragment).commit();
				selectFragment = musicTypeFragment;
			}
		}

		WifiAdmin.getIp();

		// The service is started and bound last, after the views it updates exist.
		initMusicService();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the current song's picture each time the screen returns, using the service's
		// playItem.
		if (musicService != null && musicService.playItem != null) {
			ImageCache.getInstance().setCirclePadingImage(musicService.playItem.getPic_small(),
					circlePaddingImageView);
		}
		LogUtil.e(TAG, "main-onResume()");

		// Fetches TCPUtil again with myHandler, which exists by now, each time the screen returns.
		tcpUtil = TCPUtil.getInstance(myHandler);
	}

	private void initView() {
		homeClickListener = new HomeClickListener();
		bar_title = (TextView) findViewById(R.id.bar_tvCenter);
		linearLayout = (MyLinearLayout) findViewById(R.id.myLinearLayout);
		circlePaddingImageView = (CirclePaddingImageView) findViewById(R.id.circleImageView);
		linearLayout.setCirclePaddingImageView(circlePaddingImageView);
		
		home1 = (LinearLayout) findViewById(R.id.home1);
		home3 = (LinearLayout) findViewById(R.id.home3);
		home4 = (LinearLayout) findViewById(R.id.home4);
		// These tags index the tab image arrays (tag minus one) and the fragments list.
		home1.setTag(1);
		home3.setTag(2);
		home4.setTag(3);
		home1.setOnClickListener(homeClickListener);
		home3.setOnClickListener(homeClickListener);
		home4.setOnClickListener(homeClickListener);
		selectHome = home1;
		newMusicList = new ArrayList<MusicItem>();
		hotMusicList = new ArrayList<MusicItem>();
		ktvMusicList = new ArrayList<MusicItem>();
		vedioMusicList = new ArrayList<MusicItem>();
		unMusicList = new ArrayList<MusicItem>();
		billboardMusicList = new ArrayList<MusicItem>();

		
		allTypeList = new ArrayList<ArrayList<MusicItem>>();
		allTypeList.add(newMusicList);
		allTypeList.add(hotMusicList);
		allTypeList.add(ktvMusicList);
		allTypeList.add(vedioMusicList);
		allTypeList.add(unMusicList);
		allTypeList.add(billboardMusicList);
		viewPause = findViewById(R.id.viewPause);

		listDevice = (ListView) findViewById(R.id.list_device);
		tcpUtil = TCPUtil.getInstance(myHandler);
		musicDevices = new ArrayList<MusicDevice>();
		deviceDialogAdapter = new MusicDeviceDialogAdapter(this,musicDevices);
		listDevice.setAdapter(deviceDialogAdapter);
		// Tapping a device first prepares the ZigBee sender with it, then opens TCP only if
		// discovery marked the device TCP-enabled.
		listDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final MusicDevice device = musicDevices.get(position);
				zigBeeSendUtil.initZigBeeDevice(device);
				if (device.isTcpEnable()) {
					tcpUtil.connect(device, new TCPUtil.ConnectCallBack() {
						@Override
						public void onCallBack(boolean b) {
							// On success the service update and flag reset run via runOnUiThread,
							// and the result goes to myHandler with the row position so updateView
							// can mark that row as connected.
							if (b) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (musicService != null) {
											musicService.setMusicDevice(device);
										}
										fromZigBee = false;
									}
								});

								LogUtil.e(TAG, "插入数据:");
								MusicDevInfoHelper.insert(MainActivity.this,"lansato_music",device);
								Message message = myHandler.obtainMessage();
								message.what = MessageWhat.tcpConnected;
								message.obj = device.getName();
								message.arg1 = position;
								myHandler.sendMessage(message);
							} else {
								// Code 8 is MyHandler's failure path: it hides the overlay and
								// shows a connection-failed toast.
								myHandler.sendEmptyMessage(8);
							}
						}
					});
				}else {
					ToastUtil.toastText(getString(R.string.tcp_unable));
				}
			}
		});
	}

	private void initMusicService() {
		Intent intent = new Intent(getApplicationContext(),MusicService.class);
		// The service is started as well as bound, so under standard Android rules it keeps
		// running after onDestroy unbinds it.
		startService(intent);
		serviceConnection = new ServiceConnection() {
			
			@Override
			public void onServiceDisconnected(ComponentName name) {
				
			}
			
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// The binder must be a MusicService.MyBinder; the service is also stored on MyApp
				// so other code can reach it.
				musicService =  ((MusicService.MyBinder)service).getService();
				MyApp.getMyApp().setMusicService(musicService);
				//当前是否有歌曲在播放
				if (musicService.playItem !=null) {
					MusicItem currItem = musicService.playItem;
					
					ImageCache.getInstance().setCirclePadingImage(currItem.getPic_small(),
							circlePaddingImageView);
				}
			}
		};
		bindService(intent, serviceConnection, BIND_AUTO_CREATE);
	}

	private void initData() {
		// Three entries, one per tab tag 1 to 3.
		homeTabImages = new int[]{R.mipmap.music_home1,R.mipmap.music_home3,R.mipmap.music_home4};
		homeTabImages_s = new int[]{R.mipmap.music_home1_s,R.mipmap.music_home3_s,R.mipmap.music_home4_s};
	}
	
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.circleImageView:
			//打开播放歌曲详情
			if (musicService == null) {
				ToastUtil.toastText("请稍后再试");
				return;
			}
			// With nothing playing, falls back to the last list and position saved in MyApp; an
			// out-of-range position restarts at 0, so with 5 items and a saved position of 7, item
			// 0 opens.
			if (musicService.playItem == null) {
				ArrayList<MusicItem> items = MyApp.getMyApp().getMusicItems();
				int position = MyApp.getMyApp().getLocalMusicPosition();
				if (items == null || items.size() < 1) {
					ToastUtil.toastText("请先选择歌曲进行播放");
					return;
				}
				LogUtil.e(TAG, "position:"+position);
				LogUtil.e(TAG, "musicItems.size:"+items.size());
				MusicItem currItem;
				if (items.size() <= position) {
					currItem = items.get(0);
					position = 0;
				}else {
					currItem = items.get(position);
				}
				
				Bitmap bitmap = ImageCache.getInstance().getBitmap(currItem.getPic_small());
				circlePaddingImageView.setBackSource(bitmap);
				Intent intent = new Intent(this, PlayActivity.class);
				intent.putExtra("position",position);
				intent.putExtra("fromZigBee", fromZigBee);
				startActivity(intent);
			}else {
				// With a song already playing, PlayActivity is opened with isNew false and no
				// position.
				Intent intent = new Intent(this, PlayActivity.class);
				intent.putExtra("isNew",false);
				intent.putExtra("fromZigBee", fromZigBee);
				startActivity(intent);
			}

			break;
		case R.id.bar_ivLeft:
			// The back arrow leaves the song list for the category grid; from any other fragment
			// it closes the screen.
			if (selectFragment == musicListFragment) {
				changeFragment(selectFragment, musicTypeFragment);
				selectFragment = musicTypeFragment;
			}else {
				finish();
			}
			break;
		// Tapping the dim overlay dismisses the device list.
		case  R.id.viewPause:
			viewPause.setVisibility(View.GONE);
			listDevice.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Static with a weak reference, so queued messages do not hold the activity alive; messages
	 * that arrive after it is gone are dropped.
	 */
	public static class  MyHandler extends Handler{

		WeakReference<MainActivity> weakReference;
		public MyHandler(MainActivity activity) {
			weakReference = new WeakReference<MainActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MainActivity activity = weakReference.get();
			if (activity != null) {
				switch (msg.what) {
					// obj must be a MusicType and arg1 an index from 0 to 5 into allTypeList; the
					// chosen list becomes selectMusicList and the list fragment is shown.
					case 0:
						MusicType musicType = (MusicType) msg.obj;
						activity.selectMusicList = activity.allTypeList.get(msg.arg1);
						activity.musicListFragment.resetMusicList(musicType, activity.selectMusicList);
						activity.changeFragment(activity.selectFragment, activity.musicListFragment);
						activity.selectFragment = activity.musicListFragment;
						activity.isMusicListShow = true;
						break;
					case 1:
						// arg1 indexes selectMusicList, so a code 0 message must have set that
						// list first; the list is stored in MyApp so playback can step to the next
						// and previous songs.
						MusicItem musicItem = activity.selectMusicList.get(msg.arg1);
						//此处放入list 进行下一首，上一首播放
						ImageCache instance = ImageCache.getInstance();
						MyApp.getMyApp().setMusicItems(activity.selectMusicList);
						MyApp.getMyApp().saveLocalMusicItems(activity.selectMusicList);
						Bitmap bitmap = instance.getBitmap(musicItem.getPic_small());
						activity.circlePaddingImageView.setBackSource(bitmap);

						Intent intent = new Intent(activity,PlayActivity.class);
						intent.putExtra("list",activity.selectMusicList);
						intent.putExtra("position",msg.arg1);
						activity.startActivity(intent);
						break;
					case MessageWhat.udpTcpReceive:
						activity.parseUdpTcpMessage((String) msg.obj);
						break;
					//TCP连接成功
					case MessageWhat.tcpConnected:
						activity.fromZigBee = false;
						LogUtil.e(TAG, "deviceName:" + msg.obj);
						activity.updateView(msg.arg1);
						activity.bar_title.setText((String) msg.obj);
						activity.listDevice.setVisibility(View.GONE);
						activity.viewPause.setVisibility(View.GONE);
						ToastUtil.toastText(activity.getResources().getString(R.string.GuideSelectGateway_connection_su));
						break;
					case 8:
						activity.listDevice.setVisibility(View.GONE);
						activity.viewPause.setVisibility(View.GONE);
						ToastUtil.toastText(activity.getResources().getString(R.string.connstus_connection_failed));
						break;
				}
			}
		}
	}

	/**
	 * Expects the tab's first child to be an ImageView and its second a TextView; for home3 (tag
	 * 2), index 1 selects music_home3 or music_home3_s.
	 */
	private void setHomeStatus(LinearLayout home,boolean isSelect) {
		ImageView ic = (ImageView) home.getChildAt(0);
		TextView tv = (TextView) home.getChildAt(1);
		if (isSelect) {
			ic.setImageResource(homeTabImages_s[(Integer) home.getTag()-1]);
			tv.setTextColor(getResources().getColor(R.color.music_tab_home_s));
		}else {
			ic.setImageResource(homeTabImages[(Integer) home.getTag()-1]);
			tv.setTextColor(getResources().getColor(R.color.music_tab_home));
		}
	}
	
	class HomeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			LinearLayout home = (LinearLayout) v;
			// Tapping the tab that is already selected does nothing.
			if (home == selectHome) {
				return;
			}
			/**
			 * 扫描局域网找到的设备
			 */
			if (home == home4) {
				if (musicDevices != null && musicDevices.size()>0) {
					if (deviceDialogAdapter != null) {
						deviceDialogAdapter.notifyDataSetChanged();
					}
				}
				// When no TCP link is up, every row's connected flag is cleared so the overlay
				// shows no device as connected.
				if (!TCPUtil.getInstance(null).isCon()) {
					if (musicDevices != null && musicDevices.size()>0) {
						for (int i = 0; i < musicDevices.size(); i++) {
							musicDevices.get(i).setConn(false);
						}
					}
				}

				listDevice.setVisibility(View.VISIBLE);
				viewPause.setVisibility(View.VISIBLE);

				try {
					// Waits 500 ms on the calling thread before a fresh search; the device tab
					// never becomes the selected tab, since it returns before the highlight
					// changes.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				UDPUtil.searchDevice(myHandler);
				return;
			}else {
				setHomeStatus(home,true);
				setHomeStatus(selectHome,false);
				selectHome = home;
			}
			Fragment frag;
			// Tag 1 goes back to whichever of the list or category fragment was last in use; tag 2
			// maps straight to fragments index 2.
			int index = (int) home.getTag();
			if (index == 1) {
				if (isMusicListShow) {
					frag = musicListFragment;
				}else {
					frag = musicTypeFragment;
				}
			}else {
				frag = fragments.get(index);
			}
			changeFragment(selectFragment,frag);
			selectFragment = frag;

		}
	}
	
	/**
	 * The bar title is hidden only while the song list is shown.
	 */
	private void changeFragment(Fragment from,Fragment to) {
		fragmentManager.beginTransaction().hide(from)
		.show(to).commit();
		if (to == musicListFragment) {
			bar_title.setVisibility(View.GONE);
		}else {
			bar_title.setVisibility(View.VISIBLE);
		}
	}


	//获取背景音乐zigbee设备列表
	private void initZigBeeDevice() {

		// Builds one MusicDevice per group of each panel switch whose type is F12B in any letter
		// case; a switch with three groups gives three devices that share an id and name and
		// differ only by groupId.
		Homeconfigure homeconfigure = MyApp.getHomeconfigure();
		if (homeconfigure != null) {
			Panel panel = homeconfigure.getPanel();
			// Without a home configuration or panel, zigBeeDevices stays empty.
			if (panel == null)
				return;
			ArrayList<Switch> switchArrayList = panel.getSwitchs();
			for (int i = 0; i < switchArrayList.size(); i++) {
				final Switch s = switchArrayList.get(i);
				if (s.getType().toUpperCase().equals("F12B")) {
					ArrayList<Group> groups = s.getGroups();
					for (int j = 0; j < groups.size(); j++) {
						Group group = groups.get(j);
						MusicDevice device = new MusicDevice();
						device.setId(s.getId());
						Log.e("MusicMain", "初始化jgb设备插入："+s.getId());
						XmlUtil.roomID2RoomName(homeconfigure, group.getRoomid());
						device.setName("BGMusic-"+s.getId());
						device.setGatewayName(homeconfigure.getTitle());
						device.setGroupId(group.getGroupid());
						zigBeeDevices.add(device);
						
					}
				}
			}
		}

	}

	//更改某个设备的状态
	private void updateView(int position) {
		LogUtil.e(TAG, "updateView");
		if (musicDevices == null)
			return;
		// Exactly the row at position is marked connected and all others cleared; for position 2
		// of 4, rows 0, 1 and 3 become false, and an out-of-range position clears them all.
		for (int i =0; i< musicDevices.size(); i++) {
			if (i == position) {
				musicDevices.get(position).setConn(true);
			}else {
				musicDevices.get(i).setConn(false);
			}
		}
		deviceDialogAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Expects a JSON object with a cmd field; any parse error or missing required key lands in the
	 * catch, which abandons the rest of that message.
	 */
	private void parseUdpTcpMessage(String message){
        JSONObject jsonObject = null;
        try {
            jsonObject =  new JSONObject(message);
            String cmd = jsonObject.getString("cmd");
            if ("getTcpInfoResp".equalsIgnoreCase(cmd)) {
                LogUtil.e(TAG, "main-getTcpInfoResp");
                String deviceId = jsonObject.getString("id");
                LogUtil.e(TAG, "account1:"+CloudConfig.getCloudConfig().getString(this,"key_username"));
                MusicDevice device = null;
                boolean isExist = false;
                // Ids match case-insensitively; a known device gets ip and port only if it had no
                // ip yet, so an address already stored is kept.
                for (int i=0; i< musicDevices.size(); i++) {
                    device = musicDevices.get(i);
                    if (deviceId.equalsIgnoreCase(device.getId())) {
                        device.setTcpEnable(true);
                        if (device.getIp() == null || device.getIp().equals("")) {
                            device.setIp(jsonObject.getString("ip"));
                            device.setPort(jsonObject.getInt("port"));
                        }
                        isExist = true;
                        break;
                    }
                }

                if (!isExist) {
                    // A new device needs the ip, port and verion keys; wifi_name and wifi_link are
                    // optional, because isNull is true for absent keys as well as null ones.
                    device = new MusicDevice();
					device.setId(deviceId);
					device.setIp(jsonObject.getString("ip"));
                    device.setPort(jsonObject.getInt("port"));
					device.setName("BGMusic-"+deviceId);
					device.setDeviceVer(jsonObject.getString("verion"));
					device.setTcpEnable(true);
					Log.e("MusicMain", "xxx：");
					if(!jsonObject.isNull("wifi_name")){
						Log.e("MusicMain", "我获取到了WiFi名称："+jsonObject.getString("wifi_name"));
						device.setWifiName(jsonObject.getString("wifi_name"));
					}
					if(!jsonObject.isNull("wifi_link")){
						device.setWifi_link(jsonObject.getInt("wifi_link"));
					}
					musicDevices.add(device);
					deviceDialogAdapter.notifyDataSetChanged();
				}

				//从ZigBee进入，填充UDP的设备列表，但是不需要连接第一个
				if (fromZigBee) {
					if (isFirst) {
						isFirst = false;
						return;
					}
				}

				// Connects only the first TCP-enabled device in list order, clearing the connected
				// flag of non-TCP rows before it, and sets the service's device without waiting
				// for the callback's result.
				for (int i = 0; i < musicDevices.size(); i++) {
					final MusicDevice udpDevice = musicDevices.get(i);
					if (udpDevice.isTcpEnable()) {
						final int index = i;
						tcpUtil.connect(udpDevice, new TCPUtil.ConnectCallBack() {
							@Override
							public void onCallBack(boolean b) {
								if (b) {
									LogUtil.e(TAG, "插入数据:");
									MusicDevInfoHelper.insert(MainActivity.this,"lansato_music",udpDevice);
									LogUtil.e(TAG, "什么线程2："+Thread.currentThread().getName());
									Message message = myHandler.obtainMessage();
									message.what = MessageWhat.tcpConnected;
									message.obj = udpDevice.getName();
									message.arg1 = index;
									myHandler.sendMessage(message);
								}else {
									myHandler.sendEmptyMessage(8);
								}
							}
						});
						if (musicService != null) {
							musicService.setMusicDevice(udpDevice);
						}
                        LogUtil.e(TAG, "连接一个设备后退出循环");
                        fromZigBee = false;
                        break;
					}else {
						udpDevice.setConn(false);
					}
				}
            } else if ("playStateGetResp".equalsIgnoreCase(cmd)) {
                LogUtil.e(TAG, "playStateGetResp-playMessage-mainactivity");
                // All eight integer keys are required; if one is missing, the setters before it
                // have already changed playMessage but nothing is posted.
                playMessage.setVol(jsonObject.getInt("vol"));
                playMessage.setSource(jsonObject.getInt("source"));
                playMessage.setMode(jsonObject.getInt("mode"));
                playMessage.setBass(jsonObject.getInt("bass"));
                playMessage.setTreble(jsonObject.getInt("treble"));
                playMessage.setBalance(jsonObject.getInt("balance"));
                playMessage.setDuration(jsonObject.getInt("duration"));
                playMessage.setPlayStatus(jsonObject.getInt("playStatus"));
                playMessage.setCmd(jsonObject.getString("cmd"));
                LogUtil.e(TAG, "playMessage:"+ playMessage);
                EventBus.getDefault().post(playMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the device overlay, then leaves the song list for the category grid;
		// only otherwise does the default handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (listDevice.getVisibility() == View.VISIBLE) {
				listDevice.setVisibility(View.GONE);
				viewPause.setVisibility(View.GONE);
				return true;
			}
			if (selectFragment == musicListFragment) {
				changeFragment(selectFragment, musicTypeFragment);
				selectFragment = musicTypeFragment;
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// instance state is intentionally not saved
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
	}

	@Override
	protected void onDestroy() {
		// serviceConnection is set in onCreate, so the binding made there is released here; the
		// stored session entries are removed and the TCP link is closed before super.onDestroy.
		if (serviceConnection != null) {
			unbindService(serviceConnection);
		}
		LogUtil.e(TAG, "onDestroy()closeTcp()");
		Session.getSession().remove("group");
		Session.getSession().remove("switch1");
		tcpUtil.closeTcp();

		super.onDestroy();
	}
}

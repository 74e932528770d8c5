/*
 * Shows the devices and scenes of one room, where the room comes from the ControlAdapterItem
 * passed to newInstance, and opens a control screen or sends a scene command when a row is tapped.
 * UpdateUI reads the shared Homeconfigure from MyApp off the main thread and filters it by room
 * into device rows and scene items. It then swaps them into the adapters' lists on the main
 * thread. queryAllState only sends query commands to the gateway; a swipe, the
 * "refresh.secondcontrol" broadcast or a successful connection triggers it, and the "refresh.ui"
 * broadcast makes the lists rebuild. EventBus strings "1" and "2" switch edit mode on and off, and
 * leaving edit mode writes the dragged order back to the configuration XML. Listeners are
 * registered in onCreateView and onActivityCreated and removed together in onDestroyView.
 */
package com.lansato.smarthome.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.SceneControl;
import com.lansato.smarthome.datas.normal.SceneControlXin;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.device.drive.LegrandDevice;
import com.lansato.smarthome.device.panel.DryContactPanelType;
import com.lansato.smarthome.device.panel.HornenNet;
import com.lansato.smarthome.device.panel.InfraredBeamPanelType;
import com.lansato.smarthome.device.panel.LCDPanelType;
import com.lansato.smarthome.device.panel.SwitchControllerType;
import com.lansato.smarthome.device.panel.XwCurtainPanelType1;
import com.lansato.smarthome.device.panel.XwSwitchPanelType3;
import com.lansato.smarthome.fragment.adapter.ControlDeviceAdapter;
import com.lansato.smarthome.fragment.adapter.HorizontalListViewAdapter;
import com.lansato.smarthome.fragment.adapter.item.ControlAdapterItem;
import com.lansato.smarthome.fragment.adapter.item.ControlDeviceAdapterItem;
import com.lansato.smarthome.fragment.adapter.item.SceneAdapterChildItem;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListenerImpl;
import com.lansato.smarthome.model.backmusic.activity.MainActivity;
import com.lansato.smarthome.ui.AnFreshAirActivity;
import com.lansato.smarthome.ui.ArefactionActivity;
import com.lansato.smarthome.ui.BGMusicActivity;
import com.lansato.smarthome.ui.BoHumidityActivity;
import com.lansato.smarthome.ui.CollectorActivity;
import com.lansato.smarthome.ui.CurtainActivity;
import com.lansato.smarthome.ui.DaJinAirActivity;
import com.lansato.smarthome.ui.DimmingLightActivity;
import com.lansato.smarthome.ui.DoorLockActivity;
import com.lansato.smarthome.ui.EnvironmentalSensorActivity;
import com.lansato.smarthome.ui.FhcActivity;
import com.lansato.smarthome.ui.FreshAirActivity;
import com.lansato.smarthome.ui.FreshAirActivity2;
import com.lansato.smarthome.ui.FreshAirActivity3;
import com.lansato.smarthome.ui.FreshairAndHumidityActivity;
import com.lansato.smarthome.ui.InfraredAcActivity;
import com.lansato.smarthome.ui.InfraredTvActivity;
import com.lansato.smarthome.ui.LightActivity;
import com.lansato.smarthome.ui.MatrixActivity;
import com.lansato.smarthome.ui.RingFreshAirActivity;
import com.lansato.smarthome.ui.SmartSocketActivity;
import com.lansato.smarthome.ui.TcActivity;
import com.lansato.smarthome.ui.TcActivity2;
import com.lansato.smarthome.ui.YdAnFreshAirActivity;
import com.lansato.smarthome.ui.YorkAirActivity;
import com.lansato.smarthome.util.LogUtil;
import com.lansato.smarthome.util.LogUtils;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.view.Draglistview;
import com.lansato.smarthome.view.HorizontalListView;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.Infraredlist;
import com.lansato.smarthome.xml.Infraredparam;
import com.lansato.smarthome.xml.Matrix;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.VideoMatrix;
import com.lansato.smarthome.xml.XmlConst;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One click listener serves both the device list and the scene strip; onItemClick tells them apart
 * by the parent view's id.
 */
public class SecondControlFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Groups shown as device rows, in sorted order, taken from homeconfigure1's switches. UpdateUI
	 * replaces this list on each reload, and onEvent("2") writes the new row order into these
	 * groups' sort values.
	 */
	private ArrayList<Group> ordGroups;
	private ControlAdapterItem controlAdapterItem;
	/**
	 * Backing list of controlDeviceAdpter. The same instance is kept for the fragment view's life
	 * and only cleared and refilled, because the adapter was built with this reference. ListView
	 * position p maps to index p-1 because of the header view.
	 */
	private ArrayList<ControlDeviceAdapterItem> controlDeviceAdpterItems;
	private ControlDeviceAdapter controlDeviceAdpter;
	private Draglistview listView;
	/**
	 * True when not in edit mode. onScroll only enables pull-to-refresh while this is true, so
	 * dragging rows in edit mode cannot start a refresh.
	 */
	private boolean flage;
	private SwipeRefreshLayout swipeRefreshLayout;
	private HorizontalListViewAdapter sceneAdapter;
	private ArrayList<SceneAdapterChildItem> sceneItems;
	private HorizontalListView sceneListView;
	private MyBroadcastReceive myBroadcastReceive;
	/**
	 * Configuration that the current rows were built from; onEvent("2") passes it to updateXml
	 * when saving the order.
	 */
	private Homeconfigure homeconfigure1;
	private ProgressBar progressBar;
	private TextView emptyHint;
	/**
	 * Time in milliseconds of the last accepted scene tap, used by performScene to ignore taps
	 * within one second.
	 */
	private long time = 0;
	/**
	 * Configuration cached by queryAllState on its first non-null read; after that this method
	 * does not read MyApp again.
	 */
	private Homeconfigure myHomeconfigure;
	private MinaClientListener minaClientListener;

	/**
	 * The item is stored under the "data" key as Serializable; onCreate reads it back, and its
	 * room id filters every list built by UpdateUI.
	 */
	public static SecondControlFragment newInstance(ControlAdapterItem item) {
        SecondControlFragment fragment = new SecondControlFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", item);
        fragment.setArguments(args);
        return fragment;
    }
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // getArguments() must be non-null here, so the fragment has to be created through
	        // newInstance or given the same "data" argument.
	        controlAdapterItem = (ControlAdapterItem) getArguments().getSerializable("data");
	    }
	 
	 /**
	  * Delivered on the main thread by EventBus, only while registered between onCreateView and
	  * onDestroyView. Strings other than "1" and "2" are ignored.
	  */
	 @Subscribe(threadMode = ThreadMode.MAIN)
		public void onEvent(String s) {
			switch (s) {
			case "1":
				for (ControlDeviceAdapterItem item : controlDeviceAdpterItems) {
					item.setEdit(true);// 进入编辑状态
				}
				flage = false;//进入编辑状态后不能实现滑动
				controlDeviceAdpter.notifyDataSetChanged();
				break;
			case "2":
				flage = true;
				for (ControlDeviceAdapterItem item:controlDeviceAdpterItems) {
					item.setEdit(false);
				}
				controlDeviceAdpter.notifyDataSetChanged();
				
				// Each row's 1-based position becomes the sort of the group with the same group
				// id, ignoring case. For example, after dragging to rows [B, A], B gets sort 1 and
				// A gets sort 2. Infrared, matrix and sensor rows with no matching group change
				// nothing.
				for (int i = 0; i < controlDeviceAdpterItems.size(); i++) {
					for (Group group : ordGroups) {
						if (controlDeviceAdpterItems.get(i).getGroupid().equalsIgnoreCase(group.getGroupid())) {
							group.setSort(i+1);
						}
					}
				}
				// The configuration written is homeconfigure1, the one the groups in ordGroups
				// were read from. Failures are only printed, so the row order on screen stays
				// changed even if the file is not written.
				try {
					MyApp.getXmlManager().updateXml(getActivity(), MyApp.getHomeconfigureFilePath(getActivity()), homeconfigure1);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Fresh lists and adapters are built on every view creation, so state from a previous view
		// is not carried over.
		View view = inflater.inflate(R.layout.fragment_control_second, null);
		flage = true ;
		controlDeviceAdpterItems = new ArrayList<ControlDeviceAdapterItem>();
		controlDeviceAdpter = new ControlDeviceAdapter(getActivity(), controlDeviceAdpterItems);
		sceneItems = new ArrayList<SceneAdapterChildItem>();
		sceneAdapter = new HorizontalListViewAdapter(getActivity(), sceneItems);
		ordGroups = new ArrayList<Group>();

		listView = (Draglistview) view.findViewById(R.id.listView1);
		sceneListView = (HorizontalListView) view.findViewById(R.id.horizontal_list);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		emptyHint = (TextView) view.findViewById(R.id.emptyHit);
		listView.setOnItemClickListener(this);

		// The empty header shifts every ListView position by one. drop and performControl subtract
		// 1 to reach the backing list index.
		View view1 = new View(getActivity());
		listView.addHeaderView(view1);
		listView.setAdapter(controlDeviceAdpter);
		
		// from and to are ListView positions including the header. For example, drop(3, 1) moves
		// the item at index 2 to index 0. Only the in-memory list changes here; sort values are
		// saved when edit mode ends.
		listView.setDropViewListener(new Draglistview.DropViewListener() {
			@Override
			public void drop(int from, int to) {
				ControlDeviceAdapterItem item = controlDeviceAdpterItems.get(from-1);
				controlDeviceAdpterItems.remove(item);
				controlDeviceAdpterItems.add(to-1, item);
				controlDeviceAdpter.notifyDataSetChanged();
			}
		});

		sceneListView.setAdapter(sceneAdapter);
		sceneListView.setOnItemClickListener(this);

		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
				R.color.holo_orange_light, R.color.holo_red_light);
		// Sends the gateway queries and always stops the spinner after 3 seconds. A "refresh.ui"
		// broadcast can stop it earlier.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				queryAllState();

				Handler handler2 = new Handler();
				handler2.postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.setRefreshing(false);
					}
				}, 3000);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Pull-to-refresh is allowed only when the list is at its top and edit mode is
				// off; any other scroll position disables it.
				if (firstVisibleItem == 0 && flage) {
					if (listView.getFirstVisiblePosition() == 0) {
						swipeRefreshLayout.setEnabled(true);
					}
				} else {
					swipeRefreshLayout.setEnabled(false);
				}
			}
		});
		// Registration is tied to the view's life and is undone in onDestroyView.
		EventBus.getDefault().register(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		myBroadcastReceive = new MyBroadcastReceive();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lansato.smarthome.refresh.ui");
		filter.addAction("com.lansato.smarthome.refresh.secondcontrol");
		getActivity().registerReceiver(myBroadcastReceive, filter);
		minaClientListener = new MinaClientListener();
		MinaClientListenerManager.registerMessageListener(minaClientListener, getActivity());

		UpdateUI updateUI = new UpdateUI();
		updateUI.execute(0, 0);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		getActivity().unregisterReceiver(myBroadcastReceive);
		MinaClientListenerManager.removeMessageListener(minaClientListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.horizontal_list:
			performScene(position);
			break;
		case R.id.listView1:
			performControl(position);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns without sending if the fragment is detached or no configuration is loaded. Gateway
	 * ids starting with 71, 72 or 75 send a single state-list query. Others send the group query
	 * now, then on a Timer thread after 300 ms the scene query. After a further 150 ms pause, ids
	 * starting with 80, 81 or 82 also get GATEWAY_DEFENSE with the payload {2}.
	 */
	private void queryAllState() {
		if (getActivity() == null) {
			return;
		}
		final SendHelper sendHelper = new SendHelper(getActivity());
		if (myHomeconfigure == null) {
			myHomeconfigure = MyApp.getHomeconfigure();
		}
		if (myHomeconfigure == null) {
			return;
		}
		Log.i("1", myHomeconfigure.getGatewayid());
		if (myHomeconfigure.getGatewayid().startsWith("71") || myHomeconfigure.getGatewayid().startsWith("72")
				|| myHomeconfigure.getGatewayid().startsWith("75")) {// 判断是否是新协议
			LogUtil.e(getClass(), "发送了0641");
			sendHelper.send(CommandConstant.QUERYSTATELIST, new byte[0]);
		} else {
			sendHelper.send(CommandConstant.QUERY_ALL_GROUP, new byte[0]);
			// The delayed sends and the sleep run on the Timer's own thread, so the 150 ms pause
			// does not block the main thread.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					sendHelper.send(CommandConstant.QUERY_SCENE, new byte[0]);
					try {
						Thread.sleep(150);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (myHomeconfigure.getGatewayid().startsWith("80")
							|| myHomeconfigure.getGatewayid().startsWith("81")
							|| myHomeconfigure.getGatewayid().startsWith("82")) {
						byte[] data = new byte[] { 2 };
						sendHelper.send(CommandConstant.GATEWAY_DEFENSE, data);
					}
				}
			}, 300);
		}
	}

	/**
	 * Opens the control screen that matches the row's type and subtype. Some targets get the item
	 * as the "ControlDeviceAdapterItem" extra. Others get the Switch and Group from the current
	 * configuration through Session under "switch1" and "group", matched by switch id and group
	 * id, ignoring case. If nothing matches, nothing opens, and the loops do not stop at the first
	 * match.
	 */
	private void performControl(int position) {
		final ControlDeviceAdapterItem item = controlDeviceAdpterItems.get(position-1);

		String switchType = item.getSwitchType();
		LogUtil.e(getClass(),"switchType:"+switchType);
		int type = item.getType();
		if (type == XmlConst.TYPE_UI_LIGHT) {
			int subtype = item.getSubtype();
			if (subtype == XmlConst.SUBTYPE_UI_LIGHT || subtype == XmlConst.SUBTYPE_UI_LIGHT_SOCKET
					|| subtype == XmlConst.SUBTYPE_UI_LIGHT4 || subtype == XmlConst.SUBTYPE_UI_LIGHT5
					|| subtype == XmlConst.SUBTYPE_UI_LIGHT6 || subtype == XmlConst.SUBTYPE_UI_LIGHT7) {
				Intent intent = new Intent(getActivity(), LightActivity.class);
				intent.putExtra("ControlDeviceAdapterItem", item);

				// The switch type is compared with the bytes2string form of one-byte values 4, 2
				// and 68. For those types the intent built above is dropped and no screen opens.
				if(switchType.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{4})) ||
						switchType.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{2}))||
						switchType.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{68}))){//这些面板不跳转
					return;
				}

				startActivity(intent);

			} else if (subtype == XmlConst.SUBTYPE_UI_LIGHT_DIMMABLE) {
				Intent intent = new Intent(getActivity(), DimmingLightActivity.class);
				intent.putExtra("ControlDeviceAdapterItem", item);
				startActivity(intent);
			} else if (subtype == XmlConst.SUBTYPE_UI_LIGHT_SMARTSOCKET) {
				// Smart sockets need only a matching switch; the matched Switch is the only thing
				// handed over.
				Homeconfigure homeconfigure = MyApp.getHomeconfigure();
				if (homeconfigure != null) {
					Panel panel = homeconfigure.getPanel();
					ArrayList<Switch> switchs = panel.getSwitchs();
					for (Switch s : switchs) {
						if (s.getId().equalsIgnoreCase(item.getSwitchId())) {
							Intent intent = new Intent(getActivity(), SmartSocketActivity.class);
							Session.getSession().put("switch1", s);
							startActivity(intent);
						}
					}
				}
			} else if(subtype == XmlConst.SUBTYPE_UI_LIGHT9){
				Intent intent = new Intent(getActivity(), FreshAirActivity3.class);
				intent.putExtra("ControlDeviceAdapterItem", item);
				startActivity(intent);
			}
		} else if (type == XmlConst.TYPE_UI_CURTAIN) {
			// Curtains need both the switch id and the group id to match before the Switch and
			// Group go into Session.
			Homeconfigure homeconfigure = MyApp.getHomeconfigure();
			if (homeconfigure != null) {
				Panel panel = homeconfigure.getPanel();
				if (panel != null) {

					ArrayList<Switch> switchs = panel.getSwitchs();
					for (Switch s : switchs) {
						if (s.getId().equalsIgnoreCase(item.getSwitchId())) {
							ArrayList<Group> groups = s.getGroups();
							for (Group group : groups) {
								if (group.getGroupid().equalsIgnoreCase(item.getGroupid())) {
									Intent intent = new Intent(getActivity(), CurtainActivity.class);
									Session.getSession().put("switch1", s);
									Session.getSession().put("group", group);
									startActivity(intent);
								}

							}
						}
					}
				}
			}
		} else if (type == XmlConst.TYPE_UI_AC) {
			Homeconfigure homeconfigure = MyApp.getHomeconfigure();
			if (homeconfigure != null) {
				Panel panel = homeconfigure.getPanel();
				if (panel != null) {

					ArrayList<Switch> switchs = panel.getSwitchs();
					for (Switch s : switchs) {
						if (s.getId().equalsIgnoreCase(item.getSwitchId())) {
							ArrayList<Group> groups = s.getGroups();
							for (Group group : groups) {
								if (group.getGroupid().equalsIgnoreCase(item.getGroupid())) {
									if (item.getSubtype() == XmlConst.SUBTYPE_UI_TC1
											|| item.getSubtype() == XmlConst.SUBTYPE_UI_TC3
											|| item.getSubtype() == XmlConst.SUBTYPE_UI_TC4
											|| item.getSubtype() == XmlConst.SUBTYPE_UI_TC5
											|| item.getSubtype() == XmlConst.SUBTYPE_UI_TC30
											|| item.getSubtype() == XmlConst.SUBTYPE_UI_TC31
											|| item.getSubtype() == XmlConst.SUBTYPE_UI_TC34) {
										Intent intent = new Intent(getActivity(), TcActivity.class);
										Session.getSession().put("switch1", s);
										Session.getSession().put("group", group);
										startActivity(intent);

									} else if (item.getSubtype() == XmlConst.SUBTYPE_UI_TC21) {
										Intent intent = new Intent(getActivity(), TcActivity2.class);
										Session.getSession().put("group", group);
										startActivity(intent);

									} else if (item.getSubtype() == XmlConst.SUBTYPE_UI_TC2
											|| item.getSubtype() == XmlConst.SUBTYPE_UI_TC6
											|| item.getSubtype() == XmlConst.SUBTYPE_UI_TC16 || item.getSwitchType().equalsIgnoreCase(NumberByteUtil.bytes2string(LCDPanelType.lcdPanel))) {
										Intent intent = new Intent(getActivity(), FhcActivity.class);
										Session.getSession().put("group", group);
										startActivity(intent);

									} else if (item.getSubtype() == XmlConst.SUBTYPE_UI_TC9
											|| item.getSubtype() == XmlConst.SUBTYPE_UI_TC23) {
										Intent intent = new Intent(getActivity(), FreshAirActivity.class);
										intent.putExtra("ControlDeviceAdapterItem", item);
										startActivity(intent);

									} else if (item.getSubtype() == XmlConst.SUBTYPE_UI_TC7
											|| item.getSubtype() == XmlConst.SUBTYPE_UI_TC17) {
										Intent intent = new Intent(getActivity(), AnFreshAirActivity.class);
										Session.getSession().put("switch1", s);
										Session.getSession().put("group", group);
										startActivity(intent);

									} else if (item.getSubtype() == XmlConst.SUBTYPE_UI_TC19) {
										Intent intent = new Intent(getActivity(), YdAnFreshAirActivity.class);
										Session.getSession().put("switch1", s);
										Session.getSession().put("group", group);
										startActivity(intent);

									} else if (item.getSubtype() == XmlConst.SUBTYPE_UI_TC8) {
										Intent intent = new Intent(getActivity(), BoHumidityActivity.class);
										Session.getSession().put("group", group);
										startActivity(intent);

									} else if (item.getSubtype() == XmlConst.SUBTYPE_UI_TC10) {
										Intent intent = new Intent(getActivity(), CollectorActivity.class);
										Session.getSession().put("switch1", s);
										startActivity(intent);

									} else if (item.getSubtype() == XmlConst.SUBTYPE_UI_TC15
											|| item.getSubtype() == XmlConst.SUBTYPE_UI_TC13
											|| item.getSubtype() == XmlConst.SUBTYPE_UI_TC22) {
										Intent intent = new Intent(getActivity(), ArefactionActivity.class);
										Session.getSession().put("switch1", s);
										Session.getSession().put("group", group);
										startActivity(intent);

									} else if (item.getSubtype() == XmlConst.SUBTYPE_UI_TC11
											|| item.getSubtype() == XmlConst.SUBTYPE_UI_TC25
											|| item.getSubtype() == XmlConst.SUBTYPE_UI_TC29
											|| item.getSubtype() == XmlConst.SUBTYPE_UI_TC33
											|| item.getSubtype() == XmlConst.SUBTYPE_UI_TC38
											|| item.getSubtype() == XmlConst.SUBTYPE_UI_TC35) {
										Intent intent = new Intent(getActivity(), YorkAirActivity.class);
										Session.getSession().put("switch1", s);
										Session.getSession().put("group", group);
										startActivity(intent);

									}else if(item.getSubtype() == XmlConst.SUBTYPE_UI_TC36){
										Intent intent = new Intent(getActivity(), DaJinAirActivity.class);
										Session.getSession().put("switch1", s);
										Session.getSession().put("group", group);
										startActivity(intent);
									}else if (item.getSubtype() == XmlConst.SUBTYPE_UI_TC14
											|| item.getSubtype() == XmlConst.SUBTYPE_UI_TC12) {
										Intent intent = new Intent(getActivity(), FreshAirActivity2.class);
										Session.getSession().put("switch1", s);
										Session.getSession().put("group", group);
										startActivity(intent);

									} else if (item.getSubtype() == XmlConst.SUBTYPE_UI_TC18
											|| item.getSubtype() == XmlConst.SUBTYPE_UI_TC20) {
										Intent intent = new Intent(getActivity(), RingFreshAirActivity.class);
										Session.getSession().put("group", group);
										startActivity(intent);

									} else if (item.getSubtype() == XmlConst.SUBTYPE_UI_TC24
											|| item.getSubtype() == XmlConst.SUBTYPE_UI_TC27
											|| item.getSubtype() == XmlConst.SUBTYPE_UI_TC28
											|| item.getSubtype() == XmlConst.SUBTYPE_UI_TC32) {
										LogUtils.getLog(getClass()).error("group subtype:" +group.getSubtype()+",item subtype:"+item.getSubtype());


										Intent intent = new Intent(getActivity(), FreshairAndHumidityActivity.class);
										Session.getSession().put("switch1", s);
										Session.getSession().put("group", group);
										startActivity(intent);
									}
								}
							}
						}
					}
				}
			}
		} else if (type == XmlConst.TYPE_UI_LCDPANEL) {
			// The number after the first two characters of the version string is compared with 50.
			// For example, a version whose tail is "51" opens FhcActivity, while "50" opens
			// nothing. A tail that is not an integer makes Integer.valueOf throw.
			Homeconfigure homeconfigure = MyApp.getHomeconfigure();
			if (homeconfigure != null) {
				Panel panel = homeconfigure.getPanel();
				if (panel != null) {
					ArrayList<Switch> switchs = panel.getSwitchs();
					for (Switch s : switchs) {
						if (s.getId().equalsIgnoreCase(item.getSwitchId())) {
							int versionNumber = Integer.valueOf(s.getVer().substring(2));
							if (versionNumber > 50) {
								ArrayList<Group> groups = s.getGroups();
								for (Group group : groups) {
									if (group.getGroupid().equalsIgnoreCase(item.getGroupid())) {
										Intent intent = new Intent(getActivity(), FhcActivity.class);
										Session.getSession().put("group", group);
										startActivity(intent);
									}
								}
							}
						}
					}
				}
			}
		}else if(item.isInfrared()){
				Infraredlist infraredlist = MyApp.getHomeconfigure().getInfraredlist();
				if(infraredlist != null){
					ArrayList<Infrared> infrareds = infraredlist.getInfrareds();
					for(Infrared infrared : infrareds){
						if(item.getGroupid().equalsIgnoreCase(infrared.getGroupid())){
							ArrayList<Infraredparam> infraredparams = infrared.getInfraredtvparams();
							for(Infraredparam infraredtvparam : infraredparams){
								if(item.getId() == infraredtvparam.getId()){
									Session.getSession().put("infrared", infrared);
									Session.getSession().put("infraredtvparam", infraredtvparam);
									if(infraredtvparam.getType() == 1){
										Intent intent = new Intent(getActivity(), InfraredTvActivity.class);
										intent.putExtra("type",2);
										startActivity(intent);
										break;
									}
									if(infraredtvparam.getType() == 2){
										Intent intent = new Intent(getActivity(), InfraredAcActivity.class);
										intent.putExtra("type", 2);
										startActivity(intent);
									}
									break;
								}
							}
						}
					}
				}
		}else if(type == XmlConst.TYPE_UI_BGMUSIC){
			int subtype = item.getSubtype();
			Homeconfigure homeconfigure = MyApp.getHomeconfigure();
			if(homeconfigure != null){
				Panel panel = homeconfigure.getPanel();
				if(panel != null){
					ArrayList<Switch> switchs = panel.getSwitchs();
					for(Switch s : switchs){
						if(s.getId().equalsIgnoreCase(item.getSwitchId())){
							ArrayList<Group> groups = s.getGroups();
							for(Group group : groups){
								if(group.getGroupid().equalsIgnoreCase(item.getGroupid())){
									Intent intent = new Intent();
									if(subtype == 5){
										LogUtil.e(getClass(),"从jgb中跳转过去了");
										intent.setClass(getActivity(),MainActivity.class);
										intent.putExtra("fromZigBee",true);
									}else{
										intent.setClass(getActivity(), BGMusicActivity.class);
									}
									Session.getSession().put("group", group);
									Session.getSession().put("switch1", s);
									startActivity(intent);
								}
							}
						}
					}
				}
			}
		}else if(type == XmlConst.TYPE_UI_MATRIX){
			// Video matrices are matched by numeric id, and each match is passed through Session
			// as "videoMatrix".
			Homeconfigure homeconfigure = MyApp.getHomeconfigure();
			if(homeconfigure != null){
				Matrix matrix = homeconfigure.getMatrix();
				ArrayList<VideoMatrix> videoMatrixs = matrix.getVideoMatrixs();
				for(VideoMatrix videoMatrix : videoMatrixs){
					if(videoMatrix.getId() == item.getId()){
						Intent intent = new Intent(getActivity(), MatrixActivity.class);
						Session.getSession().put("videoMatrix", videoMatrix);
						startActivity(intent);
					}
				}
			}
		}else if(type == XmlConst.TYPE_UI_DoorLock){
			// Only the two listed door lock subtypes open a screen; other door lock rows do
			// nothing.
			if(item.getSubtype() == XmlConst.SUBTYPE_UI_Xin_DOORLOCK || item.getSubtype() == XmlConst.SUBTYPE_UI_LV_DoorLock){
				Intent intent = new Intent(getActivity(),  DoorLockActivity.class);
				intent.putExtra("ControlDeviceAdapterItem", item);
				startActivity(intent);
			}
		}else if(type == XmlConst.TYPE_UI_DRYCONTACTPANEL){
			Intent intent = new Intent(getActivity(),  EnvironmentalSensorActivity.class);
			intent.putExtra("ControlDeviceAdapterItem", item);
			startActivity(intent);
		}
	}

	/**
	 * Taps within 1000 ms of the last accepted tap are ignored. For example, after a tap at 5000 a
	 * tap at 5800 returns early, since 6000 > 5800, and a tap at 6001 goes through. Only the
	 * tapped item ends up checked.
	 */
	private void performScene(int position) {
		if(time+1000 > System.currentTimeMillis()){
			return;
		}
		time = System.currentTimeMillis();
		for (SceneAdapterChildItem item : sceneItems) {
			item.setChecked(false);
		}
		SceneAdapterChildItem sceneAdapterChildItem = sceneItems.get(position);
		sceneAdapterChildItem.setChecked(true);
		// The chosen mode id is stored in the in-memory scene before sending. doInBackground
		// compares each mode with this value when it marks the checked item on the next rebuild.
		MyApp.getHomeconfigure().getScene().setModeid(sceneAdapterChildItem.getModeId());
		// Modes from the module flagged as "more action" by doInBackground use a separate command,
		// whatever the gateway id.
		if (sceneAdapterChildItem.isBooMoreAction()) {
			String id = sceneAdapterChildItem.getModeId();
			SceneControl sceneControl = new SceneControl();
			// The mode id is read as hex and sent as one byte. For example, "1A" gives 26 and
			// "80" gives the byte 0x80.
			sceneControl.setType((byte) Integer.parseInt(id, 16));
			SendHelper sendHelper = new SendHelper(getActivity().getApplicationContext());
			sendHelper.send(CommandConstant.MORE_ACTION_CONTROL_SCENE, sceneControl.getDatas());
		} else {
			if (MyApp.getHomeconfigure().getGatewayid().startsWith("71")
					|| MyApp.getHomeconfigure().getGatewayid().startsWith("72")
					|| MyApp.getHomeconfigure().getGatewayid().startsWith("75")) {// 判断是否是新协议
				String id = sceneAdapterChildItem.getModeId();
				SceneControlXin sceneControl = new SceneControlXin();
				// Modes "01" and "02" get path 0x01 and any other mode id gets 0x02. For example,
				// "0A" gives path 0x02 and type 10. These two ids are also the ones doInBackground
				// shows for these gateways even without actions.
				if (id.equalsIgnoreCase("01") || id.equalsIgnoreCase("02")) {
					sceneControl.setPath((byte) 0x01);
				} else {
					sceneControl.setPath((byte) 0x02);
				}
				sceneControl.setType((byte) Integer.parseInt(id, 16));
				SendHelper sendHelper = new SendHelper(getActivity().getApplicationContext());
				sendHelper.send(CommandConstant.CONTROL_SCENE, sceneControl.getDatas());
			} else {
				String id = sceneAdapterChildItem.getModeId();
				SceneControl sceneControl = new SceneControl();
				sceneControl.setType((byte) Integer.parseInt(id, 16));
				SendHelper sendHelper = new SendHelper(getActivity().getApplicationContext());
				sendHelper.send(CommandConstant.CONTROL_SCENE, sceneControl.getDatas());
			}
		}
		sceneAdapter.notifyDataSetChanged();
	}

	/**
	 * Runs on the main thread for the two actions registered in onActivityCreated. "refresh.ui"
	 * stops the pull-to-refresh spinner and rebuilds both lists from the configuration, while
	 * "refresh.secondcontrol" only sends the gateway queries.
	 */
	private class MyBroadcastReceive extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.lansato.smarthome.refresh.ui")) {
				LogUtil.e(SecondControlFragment.class, "refresh device status!");
				swipeRefreshLayout.setRefreshing(false);
				UpdateUI updateUI = new UpdateUI();
				updateUI.execute(0, 0);
			} else if (action.equals("com.lansato.smarthome.refresh.secondcontrol")) {
				queryAllState();
			}
		}
	}

	/**
	 * Carries everything doInBackground builds to onPostExecute, so the fragment's fields and
	 * adapter lists are only changed on the main thread.
	 */
	private class Result {
		public ArrayList<ControlDeviceAdapterItem> controlItems;
		public ArrayList<SceneAdapterChildItem> sceneItems;
		public ArrayList<Group> groups;
		public Homeconfigure homeconfigure;
	}

	/**
	 * A new instance runs on each load. If loads overlap, each onPostExecute clears and refills
	 * the lists, so the one that finishes last decides what is shown.
	 */
	class UpdateUI extends AsyncTask<Integer, Integer, Result> {
		@Override
		protected Result doInBackground(Integer... params) {
			Result result = new Result();
			ArrayList<ControlDeviceAdapterItem> controlItems = new ArrayList<ControlDeviceAdapterItem>();
			ArrayList<SceneAdapterChildItem> sceneItems = new ArrayList<SceneAdapterChildItem>();
			result.controlItems = controlItems;
			result.sceneItems = sceneItems;

			// This runs off the main thread and builds its own configuration reference and group
			// list. They replace homeconfigure1 and ordGroups, which onEvent reads on the main
			// thread, only in onPostExecute, together with the adapter's own lists.
			Homeconfigure homeconfigure1 = MyApp.getHomeconfigure();
			ArrayList<Group> ordGroups = new ArrayList<Group>();
			result.homeconfigure = homeconfigure1;
			result.groups = ordGroups;
			// Rows are added in this order: sorted panel groups, sensor parameters when the
			// gateway id starts with "70", infrared parameters, then video matrices. Scene items
			// are built last into their own list.
			if (homeconfigure1 != null) {
				Panel panel = homeconfigure1.getPanel();
				if (panel != null) {
					ordGroups.clear();

					ArrayList<Switch> switchs = panel.getSwitchs();
					for (Switch s : switchs) {
						// Switches of the excluded types, compared by their bytes2string forms,
						// contribute no rows at all.
						if(!s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(DryContactPanelType.dryContactPanel4))){
							if(!s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwCurtainPanelType1.CurtainPanel1))){//去掉窗帘面板
								if(!s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchControllerType.SwitchController4))){
									if(!s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwSwitchPanelType3.switchPanel3)) &&
											!s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwSwitchPanelType3.switchPanel2)) &&
											!s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwSwitchPanelType3.switchPanel1))){
										if(!s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(InfraredBeamPanelType.infraredBeam1))){//去掉红外转发器
											if(!s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(HornenNet.hornenNet))){
												if(!s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LegrandDevice.controler))){
													ArrayList<Group> groups = s.getGroups();
													for (Group group : groups) {
														// Groups of type 7 on switches of type "F12D",
														// "F132" or "F133" are skipped.
														if ((s.getType().equalsIgnoreCase("F12D") || s.getType().equalsIgnoreCase("F132") || s.getType().equalsIgnoreCase("F133")) && group.getType() == 7) {// 窗帘面板屏蔽场景
														} else {
															// A group is listed only if it is in this fragment's
															// room, its show value is non-zero and its
															// ctrlmethod is not 19.
															if (group.getRoomid() == controlAdapterItem.getRoomid() && group.getShow()!=0 && group.getCtrlmethod() != 19) {
																ordGroups.add(group);
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
					// Uses Group's own compareTo, so the row order is whatever that defines.
					// onEvent("2") later overwrites the groups' sort values with the dragged
					// order.
					Collections.sort(ordGroups);

					for (Group group : ordGroups) {
						ControlDeviceAdapterItem item = new ControlDeviceAdapterItem();
						item.setName(group.getName());
						item.setDescribe("");
						// Only environmental sensor groups on dry-contact panels are marked not
						// switchable; every other group row is switchable.
						if (group.getType() == XmlConst.TYPE_UI_DRYCONTACTPANEL) {
							if (group.getSubtype() == XmlConst.SUBTYPE_UI_ENVIRONMENSENSOR) {
								item.setSwitchable(false);
							} else {
								item.setSwitchable(true);
							}
						} else {
							item.setSwitchable(true);
						}
						item.setState(false);
						// Finds the switch that holds this group by equals over all switches. If
						// several hold it the last one wins, and if none does the switch fields
						// keep the item's defaults.
						for (Switch s : switchs) {
							ArrayList<Group> gs = s.getGroups();
							for (Group g : gs) {
								if (g.equals(group)) {
									item.setSwitchId(s.getId());
									item.setSwitchType(s.getType());
									item.setSwitchAddr(s.getAddr());
								}
							}
						}
						item.setRoomid(group.getRoomid());
						item.setGroupid(group.getGroupid());
						item.setCtrlmethod(group.getCtrlmethod());
						item.setType(group.getType());
						item.setSubtype(group.getSubtype());
						item.setShow(group.getShow());
						item.setLasttype(group.getLasttype());
						item.setLastparam(group.getLastparam());
						item.setSort(group.getSort());
						item.setPic(group.getPic());
						item.setPic2(group.getPic2());
						item.setId(group.getId());
						item.setEdit(false);
						controlItems.add(item);
					}
				}
				// Sensor rows come only from sensors of type "2A" when the gateway id starts with
				// "70".
				if (homeconfigure1.getGatewayid().startsWith("70")) {
					SensorList sensorList = homeconfigure1.getSensorList();
					if (sensorList != null) {
						ArrayList<Sensor> sensors = sensorList.getSensors();
						for (Sensor sensor : sensors) {
							if (sensor.getType().equalsIgnoreCase("2A")) {
								ArrayList<ControlDeviceAdapterItem> items = new ArrayList<ControlDeviceAdapterItem>();
								ArrayList<Sensorparam> sensorparams = sensor.getSensorparams();
								for (Sensorparam s : sensorparams) {
									// This local flage shadows the field. It marks a parameter id
									// already added for this sensor, so a repeated id gives one
									// row. Only parameters that passed the room and show filter
									// are in items, so the duplicate check only looks at those.
									boolean flage = false;
									for(ControlDeviceAdapterItem item : items){
										if(item.getId() == s.getId()){
											flage = true;
											break;
										}
									}
									if (!flage) {
										ControlDeviceAdapterItem item = new ControlDeviceAdapterItem();
										item.setName(s.getName());
										item.setDescribe("");
										item.setSwitchable(true);
										item.setState(false);
										item.setSwitchId(sensor.getId());
										item.setSwitchType(sensor.getType());
										item.setSwitchAddr("FFFF");
										item.setRoomid(s.getRoomid());
										item.setGroupid(s.getGroupid());
										item.setCtrlmethod(s.getCtrlmethod());
										item.setType(s.getType());
										item.setSubtype(s.getSubtype());
										item.setShow(s.getShow());
										item.setLasttype(s.getLasttype());
										item.setLastparam(s.getLastparam());
										item.setSort(s.getSort());
										item.setPic(s.getPic());
										item.setPic2(s.getPic2());
										item.setId(s.getId());

										if(controlAdapterItem.getRoomid() == item.getRoomid() && s.getShow()!=0){
											items.add(item);
										}
									}
								}
								controlItems.addAll(items);
							}
						}
					}
				}

				// Every infrared parameter becomes a non-switchable row with type 0 and the
				// infrared flag set, which performControl checks. Its show is forced to 1, so only
				// the room filter applies, and the first picture is used for both pictures.
				Infraredlist infraredlist = homeconfigure1.getInfraredlist();
				if (infraredlist != null) {
					ArrayList<Infrared> infrareds = infraredlist.getInfrareds();
					for (Infrared infrared : infrareds) {
						ArrayList<Infraredparam> infraredparams = infrared.getInfraredtvparams();
						for (Infraredparam infraredtvparam : infraredparams) {
							ControlDeviceAdapterItem item = new ControlDeviceAdapterItem();
							item.setName(infraredtvparam.getName());
							item.setDescribe("");
							item.setSwitchable(false);
							item.setState(false);
							item.setSwitchId("");
							item.setSwitchType("");
							item.setSwitchAddr("");
							item.setRoomid(infrared.getRoomid());
							item.setGroupid(infrared.getGroupid());
							item.setCtrlmethod(0);
							item.setType(0);
							item.setSubtype(0);
							item.setShow(1);
							item.setLasttype("");
							item.setLastparam("");
							item.setSort(0);
							item.setPic(infraredtvparam.getPic());
							item.setPic2(infraredtvparam.getPic());
							item.setId(infraredtvparam.getId());
							item.setInfrared(true);
							if(controlAdapterItem.getRoomid() == item.getRoomid() && item.getShow()!=0){
								controlItems.add(item);
							}
						}
					}
				}


				// Matrix rows fill only the fields set here; the rest keep the item's defaults.
				// The show value is checked on the matrix itself.
				Matrix matrix = homeconfigure1.getMatrix();
				if (matrix != null) {
					ArrayList<VideoMatrix> videoMatrixs = matrix.getVideoMatrixs();
					for (VideoMatrix videoMatrix : videoMatrixs) {
						ControlDeviceAdapterItem item = new ControlDeviceAdapterItem();
						item.setName(videoMatrix.getName());
						item.setDescribe("");
						item.setSwitchType("");
						item.setSwitchable(false);
						item.setRoomid(videoMatrix.getRoomid());
						item.setId(videoMatrix.getId());
						item.setPic(videoMatrix.getPic());
						item.setPic2(videoMatrix.getPic());
						item.setType(videoMatrix.getType());
						item.setLasttype("");
						item.setShow(1);
						if(controlAdapterItem.getRoomid() == item.getRoomid() && videoMatrix.getShow()!=0){
							controlItems.add(item);
						}
					}
				}


				// A mode is listed if it belongs to this room and its show is non-zero. It is
				// checked when its id equals the scene's current mode id, and flagged "more
				// action" when its module id is "11111111".
				Scene scene = homeconfigure1.getScene();
				if (scene != null) {
					String currentScene = scene.getModeid();// 获取当前场景
					ArrayList<com.lansato.smarthome.xml.Module> modules = scene.getModules();
					for (com.lansato.smarthome.xml.Module module : modules) {
						ArrayList<Mode> modes = module.getModes();
						for (Mode mode : modes) {
							if (mode.getRoomid() == controlAdapterItem.getRoomid() && mode.getShow() != 0) {
								SceneAdapterChildItem sceneAdapterChildItem = new SceneAdapterChildItem();
								sceneAdapterChildItem.setName(mode.getName());
								sceneAdapterChildItem.setRoomId(mode.getRoomid());
								sceneAdapterChildItem.setModeId(mode.getModeid());
								sceneAdapterChildItem.setShow(mode.getShow());
								sceneAdapterChildItem.setSort(mode.getSort());
								sceneAdapterChildItem.setPic(mode.getPic());
								sceneAdapterChildItem.setPic2(mode.getPic2());

								if (currentScene.equalsIgnoreCase(mode.getModeid())) {
									sceneAdapterChildItem.setChecked(true);
								}
								if (module.getId().equals("11111111")) {
									sceneAdapterChildItem.setBooMoreAction(true);
								} else {
									sceneAdapterChildItem.setBooMoreAction(false);
								}
								// For gateway ids starting with 71, 72 or 75, modes "01" and "02"
								// are shown even with an empty action list.
								if (homeconfigure1.getGatewayid().startsWith("71")
										|| homeconfigure1.getGatewayid().startsWith("72")
										|| homeconfigure1.getGatewayid().startsWith("75")) {// 判断是否是新协议
									if (mode.getModeid().equalsIgnoreCase("01")
											|| mode.getModeid().equalsIgnoreCase("02") || mode.getActions().size() != 0) {
										sceneItems.add(sceneAdapterChildItem);
									}
								} else {
									if (mode.getActions().size() != 0) {// 没有动作的场景不显示
										sceneItems.add(sceneAdapterChildItem);
									}
								}
							}
						}
					}
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);
			// Both fields are replaced together, so a later onEvent("2") sorts and saves the
			// groups of the configuration shown now.
			homeconfigure1 = result.homeconfigure;
			ordGroups = result.groups;
			controlDeviceAdpterItems.clear();
			controlDeviceAdpterItems.addAll(result.controlItems);
			controlDeviceAdpter.notifyDataSetChanged();
			
			if(result.controlItems.size()==0){
				emptyHint.setVisibility(View.VISIBLE);
			}else{
				emptyHint.setVisibility(View.GONE);
			}

			sceneItems.clear();
			sceneItems.addAll(result.sceneItems);
			sceneAdapter.notifyDataSetChanged();
			progressBar.setVisibility(View.GONE);
			if (sceneItems.size() == 0) {
				sceneListView.setVisibility(View.GONE);
			} else {
				sceneListView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * After each successful connection, waits 200 ms and then sends the gateway queries. The
	 * Handler is bound to the Looper of the thread that calls onConnectionSucceed, and the query
	 * runs on that thread.
	 */
	class MinaClientListener extends OnMinaClientListenerImpl {

		@Override
		public void onConnectionSucceed() {
			super.onConnectionSucceed();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					queryAllState();
				}
			}, 200);
		}
	}

}

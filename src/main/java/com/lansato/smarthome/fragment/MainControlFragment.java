package com.lansato.smarthome.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.viewpagerindicator.TabPageIndicator;
import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.Event;
import com.lansato.smarthome.floatwindow.video.AddDeviceActivity;
import com.lansato.smarthome.floatwindow.video.DeviceInfo;
import com.lansato.smarthome.floatwindow.video.MyCamera;
import com.lansato.smarthome.floatwindow.video.VideoRepaly;
import com.lansato.smarthome.fragment.adapter.ControlAdapter;
import com.lansato.smarthome.fragment.adapter.item.ControlAdapterItem;
import com.lansato.smarthome.ui.SensorListActivity;
import com.lansato.smarthome.xml.Camera;
import com.lansato.smarthome.xml.CameraList;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Room;
import com.lansato.smarthome.xml.Roomlist;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The control tab: one page per room of the home in use (SecondControlFragment through
 * ControlAdapter) under a tab indicator. It keeps the room shown in roomID, and the cameras of
 * that room for the camera screens, which read them from here; its menu opens, adds and replays
 * the room's cameras. The rooms are read again when the gateway or home changes (refresh.gateway
 * broadcast); an Event moves the pager to its room.
 */
public class MainControlFragment extends Fragment {
	/** Room of the page shown; -1 until a room is shown. */
	public static int roomID = -1;
	/** Cameras of the room shown, how many, and which one the live view shows. */
	public static ArrayList<Camera> cameraXmls = new ArrayList<Camera>();
	public static int camLength;
	public static int camPoint;
	/** Live view sound: 0 mute, 1 listen, 2 talk. */
	public static int audio_mode;
	/** Video quality given to cameras added from here. */
	public static int video_quality;
	private static final int MENU_SENSOR = 11;
	private static final int MENU_CAMERA = 12;
	private static final int MENU_ADD_CAMERA = 13;
	private static final int MENU_RECORDINGS = 14;
	private static final int REQUEST_ADD_CAMERA = 1;
	private static MyCamera camera;
	private static DeviceInfo device;

	private ArrayList<ControlAdapterItem> controlAdpterItems;
	private ControlAdapter controlAdpter;
	private ViewPager viewPager;
	private TabPageIndicator tabPageIndicator;
	private ProgressBar loadingProBar;
	private MyBroadcastReceive myBroadcastReceive;

	public static MyCamera getCamera() {
		return camera;
	}

	public static DeviceInfo getDevice() {
		return device;
	}

	public static void showAlert(Context context, CharSequence title, CharSequence message, CharSequence btnTitle) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(btnTitle, null).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_control2, null);
		tabPageIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		loadingProBar = (ProgressBar) view.findViewById(R.id.loading);
		controlAdpterItems = new ArrayList<ControlAdapterItem>();
		controlAdpter = new ControlAdapter(getChildFragmentManager(), getActivity(), controlAdpterItems);
		viewPager.setAdapter(controlAdpter);
		tabPageIndicator.setViewPager(viewPager);
		tabPageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				pageChange(position);
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		myBroadcastReceive = new MyBroadcastReceive();
		getActivity().registerReceiver(myBroadcastReceive, new IntentFilter("com.lansato.smarthome.refresh.gateway"));
		EventBus.getDefault().register(this);
		loadRooms();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		getActivity().unregisterReceiver(myBroadcastReceive);
	}

	/**
	 * Lists the rooms of the home in use, in the order of the configuration, and shows the room
	 * shown before if it is still there.
	 */
	private void loadRooms() {
		controlAdpterItems.clear();
		Homeconfigure homeconfigure = MyApp.getHomeconfigure();
		if (homeconfigure != null && homeconfigure.getRoomlist() != null) {
			String filePath = MyApp.getHomeconfigureFilePath(getActivity());
			Roomlist roomList = homeconfigure.getRoomlist();
			for (Room room : roomList.getRooms()) {
				ControlAdapterItem item = new ControlAdapterItem();
				item.setName(room.getName());
				item.setRoomid(room.getRoomid());
				item.setSort(room.getSort());
				item.setFilePath(filePath);
				controlAdpterItems.add(item);
			}
		}
		controlAdpter.notifyDataSetChanged();
		tabPageIndicator.notifyDataSetChanged();
		loadingProBar.setVisibility(View.GONE);
		int position = indexOfRoom(roomID);
		viewPager.setCurrentItem(Math.max(position, 0), false);
		pageChange(Math.max(position, 0));
	}

	private int indexOfRoom(int roomid) {
		for (int i = 0; i < controlAdpterItems.size(); i++) {
			if (controlAdpterItems.get(i).getRoomid() == roomid) {
				return i;
			}
		}
		return -1;
	}

	private void pageChange(int position) {
		if (position >= controlAdpterItems.size()) {
			return;
		}
		roomID = controlAdpterItems.get(position).getRoomid();
	}

	/** Another screen (the camera's room strip) chose a room: show it. */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Event event) {
		int position = indexOfRoom(event.getRoomID());
		if (position >= 0) {
			viewPager.setCurrentItem(position, false);
			pageChange(position);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.add(0, MENU_SENSOR, 0, R.string.MainControl_sensor);
		menu.add(0, MENU_CAMERA, 0, R.string.MainControl_camera);
		menu.add(0, MENU_ADD_CAMERA, 0, R.string.MainControl_add_camera);
		menu.add(0, MENU_RECORDINGS, 0, R.string.MainControl_recordings);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_SENSOR) {
			startActivity(new Intent(getActivity(), SensorListActivity.class));
			return true;
		} else if (item.getItemId() == MENU_CAMERA) {
			openCamera();
			return true;
		} else if (item.getItemId() == MENU_ADD_CAMERA) {
			// A room keeps to one kind: any camera into an empty room (0), else another P2P (1) or TUTK (2) one
			roomCameras();
			addCamera(camLength == 0 ? 0 : isTutk(cameraXmls.get(0)) ? 2 : 1);
			return true;
		} else if (item.getItemId() == MENU_RECORDINGS) {
			roomCameras();
			if (camLength == 0 || !isTutk(cameraXmls.get(0))) {
				Toast.makeText(getActivity(), R.string.MainControl_no_camera, Toast.LENGTH_SHORT).show();
			} else {
				holdTutkCamera(cameraXmls.get(0));
				startActivity(new Intent(getActivity(), VideoRepaly.class));
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_ADD_CAMERA && resultCode == Activity.RESULT_OK) {
			openCamera();
		}
	}

	private void addCamera(int addFrom) {
		Intent intent = new Intent(getActivity(), AddDeviceActivity.class);
		intent.putExtra("room_id", roomID);
		intent.putExtra("addFrom", addFrom);
		startActivityForResult(intent, REQUEST_ADD_CAMERA);
	}

	private static boolean isTutk(Camera cameraXml) {
		return cameraXml.getDev_uid().length() == 20;
	}

	/** The TUTK camera and its device info, which the live view and the recordings read from here. */
	private static void holdTutkCamera(Camera cameraXml) {
		camera = new MyCamera(cameraXml.getDev_nickname(), cameraXml.getDev_uid(), cameraXml.getView_acc(), cameraXml.getView_pwd());
		device = new DeviceInfo(0, camera.getUUID(), cameraXml.getDev_nickname(), cameraXml.getDev_uid(),
				cameraXml.getView_acc(), cameraXml.getView_pwd(), "", 3, 0, null);
	}

	/**
	 * Opens the first camera of the room shown: a TUTK camera (20-character UID) in the live view,
	 * which reads the camera and its device info from here; any other in the P2P monitor. Both
	 * screens are started by class name. A room without a camera gets one added first.
	 */
	private void openCamera() {
		roomCameras();
		if (camLength == 0) {
			addCamera(0);
			return;
		}
		Camera cameraXml = cameraXmls.get(camPoint);
		if (isTutk(cameraXml)) {
			holdTutkCamera(cameraXml);
			Intent intent = new Intent().setClassName(getActivity(), "com.lansato.smarthome.floatwindow.video.LiveviewActivity");
			intent.putExtra("dev_uid", cameraXml.getDev_uid());
			intent.putExtra("dev_uuid", camera.getUUID());
			intent.putExtra("dev_nickname", cameraXml.getDev_nickname());
			intent.putExtra("conn_status", "");
			intent.putExtra("camera_channel", 0);
			startActivity(intent);
		} else {
			startActivity(new Intent().setClassName(getActivity(), "com.lansato.smarthome.floatwindow.anjiavideo.Activity.MonitoerActivity"));
		}
	}

	/** The cameras of the room shown, for the camera screens; the first is the one they show. */
	private static void roomCameras() {
		cameraXmls = new ArrayList<Camera>();
		Homeconfigure homeconfigure = MyApp.getHomeconfigure();
		CameraList cameraList = homeconfigure == null ? null : homeconfigure.getCameraList();
		if (cameraList != null) {
			for (Camera cameraXml : cameraList.getCameras()) {
				if (cameraXml.getRoomid().equalsIgnoreCase(String.valueOf(roomID))) {
					cameraXmls.add(cameraXml);
				}
			}
		}
		camLength = cameraXmls.size();
		camPoint = 0;
	}

	private class MyBroadcastReceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadRooms();
		}
	}
}

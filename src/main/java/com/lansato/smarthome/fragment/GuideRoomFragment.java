/*
 * Runs the room step of the setup guide. It lists the rooms in the shared home configuration and
 * lets the user add, rename and delete them, open a room's panel screen, or move on to the scene
 * step. Every edit changes the session's Homeconfigure directly and then starts a new UpdateUI,
 * which rebuilds the rows off the main thread and swaps them into the adapter's list when it
 * completes. Deleting a room also detaches every switch group, scene mode, sensor parameter and
 * infrared entry that pointed at it by setting its room id to -1. The configuration is written
 * back to storage in onDestroy, and only when GuideSearchFragment.booModify is set.
 */
package com.lansato.smarthome.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.tjerkw.slideexpandable.library.ActionSlideExpandableListView;
import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.fragment.adapter.GuideRoomAdapter;
import com.lansato.smarthome.fragment.adapter.item.GuideRoomAdapterItem;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.Infraredlist;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Module;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Room;
import com.lansato.smarthome.xml.Roomlist;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class GuideRoomFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Shared instance from the session; changes made here are seen by the other guide screens that
	 * read the same key.
	 */
	private Homeconfigure homeconfigure;// 原始配置文件数据
	/**
	 * The adapter's backing list; onPostExecute refills it in place, so the adapter keeps the same
	 * reference.
	 */
	private ArrayList<GuideRoomAdapterItem> items;
	private GuideRoomAdapter adapter;
	
	private ActionSlideExpandableListView listView;
	private Button addButton;
	private Button nextButton;
	

	public GuideRoomFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		this.homeconfigure = (Homeconfigure) Session.getSession().get(
				"homeconfigure_config");

		View view = inflater.inflate(R.layout.fragment_guide_room, null);
		
		listView = (ActionSlideExpandableListView) view
				.findViewById(R.id.listView1);
		addButton = (Button) view.findViewById(R.id.button1);
		nextButton = (Button) view.findViewById(R.id.button2);
		
		//网关id为75,71,72的不用添加房间
		String gatewayid = homeconfigure.getGatewayid();
		// Only the add button is hidden; existing rooms can still be renamed, deleted and opened.
		if(gatewayid.startsWith("75") || gatewayid.startsWith("71") || gatewayid.startsWith("72")){
			addButton.setVisibility(View.GONE);
		}

		addButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		items = new ArrayList<GuideRoomAdapterItem>();
		adapter = new GuideRoomAdapter(this.getActivity(), items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		//设置当个Item的action
		listView.setItemActionListener(new ActionSlideExpandableListView.OnActionClickListener() {
			@Override
			public void onClick(View itemView, View clickedView, int position) {
				if (clickedView.getId() == R.id.delete) {
					delete(position);
				} else if (clickedView.getId() == R.id.rename) {
					rename(position);
				}
			}
		}, R.id.delete, R.id.rename);

		
		// This is done before the first UpdateUI starts, so any room it adds is included in the
		// first list.
		if(homeconfigure.getRoomlist() == null){//没有房间列表时添加一个默认房间
			DeviceUtil.addRoom(homeconfigure,getString(R.string.guideroom_defaultroom));
		}
		
		// doInBackground does not read these arguments.
		new UpdateUI().execute(0,0);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// This static flag belongs to GuideSearchFragment. It is cleared after the write attempt,
		// so a later onDestroy writes again only if the flag is set anew.
		if(GuideSearchFragment.booModify){//只有修改配置文件后，才更新到磁盘中
			XmlManager xmlManager = MyApp.getXmlManager();
			// Writes the whole configuration to the file path supplied by MyApp. Failures are only
			// printed, and the flag is cleared either way.
			try {
				xmlManager.updateXml(this.getActivity().getApplicationContext(),MyApp.getHomeconfigureFilePath(
						this.getActivity().getApplicationContext()),homeconfigure);
			} catch (IllegalArgumentException | IllegalStateException
					| IOException e) {
				e.printStackTrace();
			}
			
			GuideSearchFragment.booModify = false;
		}
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button1: {
			add();
		}
			break;
		case R.id.button2: {
			// Replaces the content frame with the scene step and records the transaction, so Back
			// returns to this list.
			Fragment fragment = new GuideSceneFragment();
			FragmentManager manager = this.getFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.replace(R.id.fl_content, fragment,
					fragment.getClass().getName());
			transaction.addToBackStack(null);
			transaction.commit();
		}
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 // The position indexes items directly; the room id, not the position, is passed on under
		 // "data".
		 GuideRoomAdapterItem guideRoomAdapterItem =  items.get(position);
		 
		 GuidePanelFragment fragment = new GuidePanelFragment();
		 Bundle bundle = new Bundle();
		 bundle.putInt("data", guideRoomAdapterItem.getRoomId());//传递房间号
		 fragment.setArguments(bundle);
		
		 FragmentManager manager = this.getFragmentManager();
		 FragmentTransaction transaction = manager.beginTransaction();
		 transaction.replace(R.id.fl_content, fragment,fragment.getClass().getName());
		 transaction.addToBackStack(null);
		 transaction.commit();
	}

	/**
	 * position is captured when the dialog opens, but items.get runs only when OK is pressed, so
	 * it reads whatever row is at that index at that moment.
	 */
	private void delete(final int position) {

		// 通过builder创建一个对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.guideroom_delete_room_title)// 设置对话框标题
				.setMessage(R.string.guideroom_delete_room_msg)// 设置对话框信息
				.setPositiveButton(R.string.guideroom_delete_room_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								GuideRoomAdapterItem guideRoomAdapterItem = items.get(position);
								
								Roomlist roomlist = homeconfigure.getRoomlist();
								ArrayList<Room> rooms = roomlist.getRooms();
								// Removal goes through the iterator because the list is changed
								// while it is being walked; every room with a matching id is
								// removed, not only the first.
								for(Iterator<Room> it = rooms.iterator();it.hasNext();){
									Room temp = it.next();
									if(temp.getRoomid() == guideRoomAdapterItem.getRoomId()){
										it.remove();
									}
								}
								
								// 引用被删房间的项，房间号改为-1
								Panel panel = homeconfigure.getPanel();
								// Each section is optional in the configuration, so each is
								// checked for null before its entries are walked; a missing
								// section is simply skipped.
								if (panel != null) {
									ArrayList<Switch> switchs = panel
											.getSwitchs();

									for (Switch swt : switchs) {
										ArrayList<Group> groups = swt
												.getGroups();

										for (Group g : groups) {
											// For example, deleting room 3 turns every group with
											// room id 3 into -1, while groups of other rooms are
											// left untouched.
											if (g.getRoomid() == guideRoomAdapterItem.getRoomId()) {
												g.setRoomid(-1);
											}
										}
									}
								}

								Scene scene = homeconfigure.getScene();
								if (scene != null) {
									ArrayList<Module> modules = scene.getModules();

									for (Module module : modules) {
										ArrayList<Mode> modes = module.getModes();

										for (Mode mode : modes) {
											if (mode.getRoomid() == guideRoomAdapterItem.getRoomId()) {
												mode.setRoomid(-1);
											}
										}
									}
								}

								SensorList sensorList = homeconfigure
										.getSensorList();
								if (sensorList != null) {
									ArrayList<Sensor> sensors = sensorList
											.getSensors();

									for (Sensor sensor : sensors) {
										ArrayList<Sensorparam> sensorparams = sensor.getSensorparams();

										for (Sensorparam sensorparam : sensorparams) {
											if (sensorparam.getRoomid() == guideRoomAdapterItem.getRoomId()) {
												sensorparam.setRoomid(-1);
											}
										}
									}
								}

								Infraredlist infraredlist = homeconfigure
										.getInfraredlist();
								if (infraredlist != null) {
									ArrayList<Infrared> infrareds = infraredlist.getInfrareds();

									for (Infrared infrared : infrareds) {
										if (infrared.getRoomid() == guideRoomAdapterItem.getRoomId()) {
											infrared.setRoomid(-1);
										}
									}
								}

								// The refresh rebuilds the rows from the configuration, so the
								// deleted room disappears and the positions of later rows shift up
								// by one.
								new UpdateUI().execute(0,0);
							}
						})
				.setNegativeButton(R.string.guideroom_delete_room_cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).create().show();
	}

	private void rename(final int position) {
		final GuideRoomAdapterItem adapterItem = items.get(position);
		Log.i("", "修改："+position);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View renameView = inflater.inflate(R.layout.editview_only_one, null);

		final EditText editText = (EditText) renameView
				.findViewById(R.id.editText1);
		editText.setText(adapterItem.getName());
		// Puts the cursor at the end of the current name.
		editText.setSelection(adapterItem.getName().length());
		// 通过builder创建一个对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.guideroom_rename_room_title)// 设置对话框标题
				.setMessage(R.string.guideroom_rename_room_msg)// 设置对话框信息
				.setView(renameView)// 设置对话框的View
				.setPositiveButton(R.string.guideroom_rename_room_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The trimmed input is applied to every room with this id, and the
								// list is then rebuilt so the row shows the new name.
								String roomName = editText.getText()
										.toString().trim();

								Roomlist roomlist = homeconfigure.getRoomlist();
								ArrayList<Room> rooms = roomlist.getRooms();

								for (Room room : rooms) {
									if (room.getRoomid() == adapterItem.getRoomId()) {
										room.setName(roomName);
									}
								}

								new UpdateUI().execute(0,0);
							}
						})
				.setNegativeButton(R.string.guideroom_rename_room_cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create().show();

	}

	private void add() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View addView = inflater.inflate(R.layout.editview_only_one, null);

		final EditText editText = (EditText) addView
				.findViewById(R.id.editText1);
		// 通过builder创建一个对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.guideroom_add_room_title)// 设置对话框标题
				.setMessage(R.string.guideroom_add_room_msg)// 设置对话框信息
				.setView(addView)// 设置对话框的View
				.setPositiveButton(R.string.guideroom_add_room_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The trimmed name goes to DeviceUtil.addRoom, the same helper
								// used for the default room, and the list is rebuilt afterwards.
								String roomName = editText.getText()
										.toString().trim();

								DeviceUtil.addRoom(homeconfigure,roomName);

								new UpdateUI().execute(0,0);
							}
						})
				.setNegativeButton(R.string.guideroom_add_room_cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).create().show();

	}

	// 后台根据房间列表生成列表数据，完成后刷新UI
	class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<GuideRoomAdapterItem>> {
		@Override
		protected ArrayList<GuideRoomAdapterItem> doInBackground(
				Integer... params) {
			// Copies the name, id and sort value from each room in configuration order; a null
			// room list gives an empty result.
			ArrayList<GuideRoomAdapterItem> datas = new ArrayList<GuideRoomAdapterItem>();

			Roomlist roomlist = homeconfigure.getRoomlist();
			if (roomlist != null) {
				ArrayList<Room> rooms = roomlist.getRooms();
				for (Room room : rooms) {
					GuideRoomAdapterItem temp = new GuideRoomAdapterItem();
					temp.setName(room.getName());
					temp.setRoomId(room.getRoomid());
					temp.setSort(room.getSort());

					datas.add(temp);
				}
			}

			return datas;
		}

		@Override
		protected void onPostExecute(ArrayList<GuideRoomAdapterItem> result) {
			super.onPostExecute(result);
			
			// Runs on the main thread: it clears and refills the list the adapter was built with,
			// then notifies the adapter so the rows redraw.
			items.clear();
			items.addAll(result);
			adapter.notifyDataSetChanged();
		}

	}
}

/*
 * Shows the rooms held in the host activity's shared Homeconfigure as an expandable list, and lets
 * the user add, rename and delete them. Each change edits that configuration object directly, then
 * runs UpdateUI, which builds a sorted snapshot of the rooms on a background thread and copies it
 * into the adapter's list on the UI thread. Tapping a room opens a two-option dialog. The chosen
 * screen is launched for a result, with the room passed through Session under the key "room".
 * Deleting a room also sets to -1 any room id that panel groups, scene modes, sensor parameters
 * and infrared entries held for it.
 */
package com.lansato.smarthome.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tjerkw.slideexpandable.library.ActionSlideExpandableListView;
import com.lansato.smarthome.R;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.fragment.adapter.ConfigRoomAdapter;
import com.lansato.smarthome.fragment.adapter.item.ConfigRoomAdapterItem;
import com.lansato.smarthome.ui.ConfigMatrixActivity;
import com.lansato.smarthome.ui.ConfigRoomSelectPanelActivity;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.Infraredlist;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Room;
import com.lansato.smarthome.xml.Roomlist;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class ConfigRoomFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	/**
	 * Same object as the host ConfigFragmentTabs field, so every add, rename or delete here
	 * changes the configuration that activity holds.
	 */
	private Homeconfigure homeconfigure;
	private ProgressBar progressBar;
	private TextView emptyHint;
	private Button addButton;
	private ActionSlideExpandableListView list;
	private ConfigRoomAdapter adapter;
	/**
	 * Backing list of the adapter, only emptied and refilled in place so the adapter keeps its
	 * reference; list positions index into it.
	 */
	private ArrayList<ConfigRoomAdapterItem> items;
	/**
	 * Kept as a field so the option listener can dismiss the choice dialog it belongs to.
	 */
	private AlertDialog dialog;
	/**
	 * Room last tapped, stored in Session before either configuration screen is started.
	 */
	private Room tempRoom;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("MyTag", "进入 类->" + getClass().getName());
		// The cast requires the host activity to be a ConfigFragmentTabs; any other host throws
		// ClassCastException here.
		homeconfigure = ((ConfigFragmentTabs) getActivity()).homeconfigure;

		View view = inflater.inflate(R.layout.fragment_config_room, null);

		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		emptyHint = (TextView) view.findViewById(R.id.emptyHit);
		addButton = (Button) view.findViewById(R.id.addButton);
		list = (ActionSlideExpandableListView) view.findViewById(R.id.list);

		addButton.setOnClickListener(new addOnClickListener());

		items = new ArrayList<ConfigRoomAdapterItem>();
		adapter = new ConfigRoomAdapter(getActivity(), items);
		list.setEmptyView(emptyHint);
		list.setAdapter(adapter);

		list.setOnItemClickListener(this);

		// Registers one listener for the delete and rename views of the expanded row; the trailing
		// ids choose which views report clicks.
		list.setItemActionListener(new ActionSlideExpandableListView.OnActionClickListener() {

			@Override
			public void onClick(View itemView, View clickedView, int position) {
				if (clickedView.getId() == R.id.delete) {
					delete(position);
				} else if (clickedView.getId() == R.id.rename) {
					rename(position);
				}
			}

		}, R.id.delete, R.id.rename);

		// First load of the list; the integer arguments are not read by doInBackground.
		new UpdateUI().execute(0, 0);

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ConfigRoomAdapterItem item = items.get(position);
		Roomlist roomlist = homeconfigure.getRoomlist();
		if (roomlist == null) {
			return;
		}
		// Matches by room id rather than position, because items is a sorted copy whose order can
		// differ from the room list.
		for (Room room : roomlist.getRooms()) {
			if (item.getRoomId() == room.getRoomid()) {
				tempRoom = room;
				activityChange();
			}
		}
	}
	
	private void activityChange() {
		ListView listView = new ListView(getActivity());
		listView.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1,
				new String[] {
						getString(R.string.configroom_rela),
						getString(R.string.configroom_matrix)}));
		listView.setOnItemClickListener(listViewSetOnItemClickListener);
		dialog = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.configroom_select).setView(listView)
				.setNegativeButton(R.string.cancel, null).create();
		dialog.show();
	}

	/**
	 * Option 0 opens ConfigRoomSelectPanelActivity with request code 0; option 1 opens
	 * ConfigMatrixActivity with request code 1.
	 */
	AdapterView.OnItemClickListener listViewSetOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			switch (position) {
			case 0:
				dialog.dismiss();
				Intent intent = new Intent(getActivity(), ConfigRoomSelectPanelActivity.class);
				// The Room object goes through Session rather than intent extras, so the launched
				// activity must read it from there.
				Session.getSession().put("room", tempRoom);
				ConfigRoomFragment.this.startActivityForResult(intent, 0);
				break;

			case 1:
				dialog.dismiss();
				Intent matrixRoomSelectIntent = new Intent(getActivity(), ConfigMatrixActivity.class);
				Session.getSession().put("room", tempRoom);
				ConfigRoomFragment.this.startActivityForResult(matrixRoomSelectIntent, 1);
				break;
			}
		}
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 表示没有改变
		if(data == null && resultCode != Activity.RESULT_OK) {
			return;
		} else {
			new UpdateUI().execute(0, 0);
		}

	}

	/**
	 * Opens a single-field dialog; on confirm, DeviceUtil.addRoom receives the trimmed name, which
	 * may be empty, and the list reloads.
	 */
	class addOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.editview_only_one, null);
			final EditText editText = (EditText) view
					.findViewById(R.id.editText1);

			AlertDialog dialog = new AlertDialog.Builder(getActivity())
					.setTitle(R.string.configroom_add_room_title)
					.setMessage(R.string.configroom_add_room_msg)
					.setView(view)
					.setPositiveButton(R.string.configroom_add_room_ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									String name = editText.getText().toString().trim();
									DeviceUtil.addRoom(homeconfigure, name);
									new UpdateUI().execute(0, 0);
								}
							})
					.setNegativeButton(R.string.configroom_add_room_cancel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}).create();
			dialog.show();
		}

	}

	/**
	 * Asks for confirmation, then removes the room and clears references to it across the rest of
	 * the configuration.
	 */
	private void delete(final int position) {
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.configroom_delete_room_title)
				.setMessage(R.string.configroom_delete_room_msg)
				.setPositiveButton(R.string.configroom_delete_room_ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The position was captured when the dialog opened, so it still
								// refers to the row as it was listed at that moment.
								ConfigRoomAdapterItem item = items
										.get(position);

								Roomlist roomlist = homeconfigure.getRoomlist();
								// Removing through the iterator avoids a
								// ConcurrentModificationException that list removal inside a
								// for-each loop would raise; every room with the matching id is
								// removed.
								Iterator<Room> itRoom = roomlist.getRooms().iterator();
								while (itRoom.hasNext()) {
									if (itRoom.next().getRoomid() == item
											.getRoomId()) {
										itRoom.remove();
									}
								}

								// -1 marks a reference as unassigned; for example, deleting room 3
								// turns each group with roomid 3 into roomid -1, while other ids
								// stay as they are.
								Panel panel = homeconfigure.getPanel();
								if (panel != null) {
									for (Switch switchs : panel.getSwitchs()) {
										for (Group group : switchs.getGroups()) {
											if (group.getRoomid() == item.getRoomId()) {
												group.setRoomid(-1);
											}
										}
									}
								}

								// Same unassigning step for scene modes; the Module type is fully
								// qualified in the loop.
								Scene scene = homeconfigure.getScene();
								if (scene != null) {
									for (com.lansato.smarthome.xml.Module modules : scene
											.getModules()) {
										for (Mode mode : modules.getModes()) {
											if (mode.getRoomid() == item.getRoomId()) {
												mode.setRoomid(-1);
											}
										}
									}
								}

								// Sensor parameters pointing at the deleted room are unassigned
								// the same way.
								SensorList sensorList = homeconfigure.getSensorList();
								if (sensorList != null) {
									for (Sensor sensor : sensorList.getSensors()) {
										for (Sensorparam sensorparam : sensor.getSensorparams()) {
											if (sensorparam.getRoomid() == item.getRoomId()) {
												sensorparam.setRoomid(-1);
											}
										}
									}

								}

								// Infrared entries carry the room id directly, so there is only
								// one loop level.
								Infraredlist infraredlist = homeconfigure
										.getInfraredlist();
								if (infraredlist != null) {
									for (Infrared infrared : infraredlist
											.getInfrareds()) {
										if (infrared.getRoomid() == item.getRoomId()) {
											infrared.setRoomid(-1);
										}
									}
								}

								// Reload after all edits, so the list no longer shows the removed
								// room.
								new UpdateUI().execute(0, 0);
							}
						})
				.setNegativeButton(R.string.configroom_delete_room_cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).create();
		dialog.show();
	}

	/**
	 * Prefills the dialog with the current name and, on confirm, writes the trimmed text to every
	 * room with the item's id.
	 */
	private void rename(int position) {
		final ConfigRoomAdapterItem item = items.get(position);
		Log.i("", "修改：" + position);

		final View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.editview_only_one, null);
		final EditText editText = (EditText) view.findViewById(R.id.editText1);
		editText.setText(item.getName());
		// Places the cursor after the existing name so typing appends to it.
		editText.setSelection(item.getName().length());

		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.configroom_rename_room_title)
				.setMessage(R.string.configroom_rename_room_msg).setView(view)
				.setPositiveButton(R.string.configroom_rename_room_ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String name = editText.getText().toString()
										.trim();

								Roomlist roomlist = homeconfigure.getRoomlist();
								for (Room room : roomlist.getRooms()) {
									if (room.getRoomid() == item.getRoomId()) {
										room.setName(name);
									}
								}
								new UpdateUI().execute(0, 0);
							}
						})
				.setNegativeButton(R.string.configroom_rename_room_cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).create();
		dialog.show();
	}

	/**
	 * Rebuilds rows from the configuration off the UI thread and publishes them on it; callers
	 * start a new instance after each change.
	 */
	class UpdateUI extends
			AsyncTask<Integer, Integer, ArrayList<ConfigRoomAdapterItem>> {

		@Override
		protected ArrayList<ConfigRoomAdapterItem> doInBackground(
				Integer... params) {
			ArrayList<ConfigRoomAdapterItem> adapterItems = new ArrayList<ConfigRoomAdapterItem>();

			// Reads the shared configuration on a background thread; a null room list yields an
			// empty result and the empty hint shows.
			Roomlist roomlist = homeconfigure.getRoomlist();
			if (roomlist == null) {
				return adapterItems;
			}
			for (Room room : roomlist.getRooms()) {
				ConfigRoomAdapterItem item = new ConfigRoomAdapterItem();
				item.setName(room.getName());
				item.setRoomId(room.getRoomid());
				item.setSort(room.getSort());
				adapterItems.add(item);
			}

			// Order comes from ConfigRoomAdapterItem's own natural ordering, which the copied sort
			// value can feed.
			Collections.sort(adapterItems);

			return adapterItems;
		}

		@Override
		protected void onPostExecute(ArrayList<ConfigRoomAdapterItem> result) {
			super.onPostExecute(result);

			// Runs on the UI thread, where the adapter's list may be changed and the adapter
			// notified.
			items.clear();
			items.addAll(result);
			adapter.notifyDataSetChanged();

			// Hidden after the first load finishes; later reloads leave it hidden.
			progressBar.setVisibility(View.GONE);
		}

	}

}

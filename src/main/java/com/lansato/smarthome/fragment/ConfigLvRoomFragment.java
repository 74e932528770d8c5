/*
 * Shows the rooms of the Homeconfigure shared by the hosting ConfiglvFragmentTabs in a
 * slide-expandable list, and lets the user add, rename and delete rooms. Each row exposes delete
 * and rename actions. A tap opens ConfigRoomSelectPanelActivity with the room placed in the
 * Session under "room". Adding, renaming and deleting edit the configuration on the UI thread and
 * then run UpdateUI, which snapshots the room list, builds sorted rows in the background and
 * refills the adapter's items list. Deleting also detaches the room from panel groups, scene
 * modes, sensor params and infrared entries by setting their room id to -1.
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
import java.util.List;

/**
 * 设置->房间设置
 * 
 * */
public class ConfigLvRoomFragment extends Fragment implements AdapterView.OnItemClickListener {



	/**
	 * Reference to the host activity's configuration. Edits made here go straight into it, not
	 * into a copy.
	 */
	private Homeconfigure homeconfigure;
	
	/* controls */
	private ProgressBar progressBar;
	/**
	 * Rows expand to show delete and rename buttons. Clicks on them are routed through the action
	 * listener set in setupView.
	 */
	private ActionSlideExpandableListView list;
	private TextView emptyHint;
	private Button addButton;
	
	private ConfigRoomAdapter adapter;
	private ArrayList<ConfigRoomAdapterItem> items;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The host must be a ConfiglvFragmentTabs. The configuration must be taken before
		// setupView and UpdateUI use it.
		homeconfigure = ((ConfiglvFragmentTabs)getActivity()).homeconfigure;
		View view = inflater.inflate(R.layout.fragment_config_room, null);
		setupView(view);
		
		// Loading starts here, not in onActivityCreated. The progress bar is hidden when the load
		// finishes.
		new UpdateUI().execute(0,0);
		return view;
	}
	
	/**
	 * Connect all fields with variables
	 */
	private void setupView(View parent) {
		progressBar = (ProgressBar) parent.findViewById(R.id.progressbar);
		emptyHint = (TextView) parent.findViewById(R.id.emptyHit);
		addButton = (Button) parent.findViewById(R.id.addButton);
		list = (ActionSlideExpandableListView) parent.findViewById(R.id.list);
		
		addButton.setOnClickListener(new addOnClickListener());
		
		items = new ArrayList<ConfigRoomAdapterItem>();
		
		adapter = new ConfigRoomAdapter(getActivity(), items);
		// The list shows the empty hint whenever the adapter has no rows.
		list.setEmptyView(emptyHint);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// Only clicks on the views whose ids are passed as the trailing arguments, delete and
		// rename, reach this listener.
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
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows are sorted, so the position is mapped back to a Room by room id rather than by
		// index in the room list.
		ConfigRoomAdapterItem item = items.get(position);

		Roomlist roomlist = homeconfigure.getRoomlist();
		if(roomlist != null){
			List<Room> rooms = roomlist.getRooms();
			for(Room room : rooms){
				if(item.getRoomId() == room.getRoomid()){
		    		Intent intent = new Intent(getActivity(), ConfigRoomSelectPanelActivity.class);
		    		Session.getSession().put("room", room);
					ConfigLvRoomFragment.this.startActivityForResult(intent, 0);
				}
			}
		}
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Reloads when the result carries data or reports RESULT_OK. A result with neither leaves
		// the rows as they are.
		if(data != null || resultCode == Activity.RESULT_OK){
			new UpdateUI().execute(0,0);
		}
	}
	

	/* logic */
	private Room tempRoom;
	/**
	 * Kept so the listener below can dismiss the chooser that activityChange shows. tempRoom must
	 * be set before that chooser opens, because both branches hand it on.
	 */
	private AlertDialog dialog;

	/**
	 * Handles the two-entry chooser. Position 0 opens panel selection with request code 0.
	 * Position 1 opens the matrix screen with request code 1. Both put tempRoom into the session
	 * under "room".
	 */
	AdapterView.OnItemClickListener listViewSetOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			//房间关联：
			if(position == 0){
				dialog.dismiss();
	    		Intent intent = new Intent(getActivity(), ConfigRoomSelectPanelActivity.class);
	    		Session.getSession().put("room", tempRoom);
				ConfigLvRoomFragment.this.startActivityForResult(intent, 0);
				
			//房间矩阵联动
			}else if(position == 1){
				dialog.dismiss();
	    		Intent intent = new Intent(getActivity(), ConfigMatrixActivity.class);
	    		Session.getSession().put("room", tempRoom);
				ConfigLvRoomFragment.this.startActivityForResult(intent, 1);
			}
			
		}
	};
	
	/**
	 * Builds the chooser from a plain ListView inside an AlertDialog. The order of the two strings
	 * fixes the positions the listener above checks.
	 */
	private void activityChange() {
		
		ListView listView = new ListView(getActivity());
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1,
				new String[]{
				getString(R.string.configroom_rela),
				getString(R.string.configroom_matrix)
				});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listViewSetOnItemClickListener );
		dialog = new AlertDialog.Builder(getActivity())
		.setTitle(R.string.configroom_select)
		.setView(listView)
		.setNegativeButton(R.string.cancel,null)
		.create();

		dialog.show();
	}

	/**
	 * Adds a new room
	 */
	class addOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			
			LayoutInflater inflater = LayoutInflater.from(ConfigLvRoomFragment.this.getActivity());
	    	View v = inflater.inflate(R.layout.editview_only_one, null);
	    	final EditText editText = (EditText) v.findViewById(R.id.editText1);
	    	new AlertDialog.Builder(ConfigLvRoomFragment.this.getActivity())
	    	.setTitle(R.string.configroom_add_room_title)
	    	.setMessage(R.string.configroom_add_room_msg)
	    	.setView(v)
	    	.setPositiveButton(R.string.configroom_add_room_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String name = editText.getText().toString().trim();
					// DeviceUtil.addRoom receives the trimmed name and changes homeconfigure
					// before the reload reads the room list.
					DeviceUtil.addRoom(homeconfigure, name);
					new UpdateUI().execute(0,0);
				}
			})
	    	.setNegativeButton(R.string.configroom_add_room_cancel,  new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			})
	    	.create()
	    	.show();
		}
	}

	/**
	 * Lets the user rename the room via an {@link AlertDialog}
	 * @param position
	 */
	private void rename(int position) {

		// The item is captured now, so the rename targets this room id even if the rows are
		// rebuilt while the dialog is open.
		final ConfigRoomAdapterItem item = items.get(position);

		Log.i("", "修改："+position);
		
		LayoutInflater inflater = LayoutInflater.from(getActivity());
    	View v = inflater.inflate(R.layout.editview_only_one, null);
    	final EditText editText = (EditText) v.findViewById(R.id.editText1);
    	editText.setText(item.getName());
    	editText.setSelection(item.getName().length());	//光标在最后
    	
    	new AlertDialog.Builder(getActivity())
    	.setTitle(R.string.configroom_rename_room_title)
    	.setMessage(R.string.configroom_rename_room_msg)
    	.setView(v)
    	.setPositiveButton(R.string.configroom_rename_room_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String name = editText.getText().toString().trim();
				// Every room whose id matches the row takes the new name. The row itself is not
				// edited; UpdateUI rebuilds it.
				for(Room room : homeconfigure.getRoomlist().getRooms()){
					if(room.getRoomid() == item.getRoomId()){
						room.setName(name);
					}
				}
				new UpdateUI().execute(0,0);
			}
		})
    	.setNegativeButton(R.string.configroom_rename_room_cancel,  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
    	.create()
    	.show();
	}

	/**
	 * Deletes a {@link Room} and resets the room id of everything connected to it
	 * 
	 * @param position
	 */
	private void delete(final int position) {
		
		new AlertDialog.Builder(getActivity())
    	.setTitle(R.string.configroom_delete_room_title)
    	.setMessage(R.string.configroom_delete_room_msg)
    	.setPositiveButton(R.string.configroom_delete_room_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The position is resolved when the user confirms, against the items list as it
				// stands at that moment.
				final ConfigRoomAdapterItem item = items.get(position);

				//删除房间
				for(Iterator<Room> it=homeconfigure.getRoomlist().getRooms().iterator(); it.hasNext(); ){
					Room room = it.next();
					if(room.getRoomid() == item.getRoomId()) it.remove();
				}
				
				//panel中与房间直接关联的开关置为-1
				Panel panel = homeconfigure.getPanel();
				if(panel != null){
					List<Switch> switchs = panel.getSwitchs();
					for(Switch swh : switchs){
						List<Group> groups = swh.getGroups();
						for(Group group : groups){
							if(group.getRoomid() == item.getRoomId()) group.setRoomid(-1);
						}
					}
				}
				//删除场景中与房间有关的信息
				Scene scene = homeconfigure.getScene();
				if(scene != null){
					List<com.lansato.smarthome.xml.Module> modules = scene.getModules();
					for(com.lansato.smarthome.xml.Module module : modules){
						List<Mode> modes = module.getModes();
						for(Mode mode : modes){
							if(mode.getRoomid() == item.getRoomId()) mode.setRoomid(-1);
						}
					}
				}
				
				//删除传感器关联到的该房间的灯
				SensorList sensorList = homeconfigure.getSensorList();
				if(sensorList != null){
					List<Sensor> sensors = sensorList.getSensors();
					for(Sensor sor : sensors){
						List<Sensorparam> sensorparams = sor.getSensorparams();
						for(Sensorparam sensorparam : sensorparams){
							if(sensorparam.getRoomid() == item.getRoomId()){
								sensorparam.setRoomid(-1);
							}
						}
					}
				}
				
				//删除红外关联到的房间信息，以-1来表示
				Infraredlist infraredlist = homeconfigure.getInfraredlist();
				if(infraredlist != null){
					List<Infrared> infrareds = infraredlist.getInfrareds();
					for(Infrared infrared : infrareds){
						if(infrared.getRoomid() == item.getRoomId()){
							infrared.setRoomid(-1);
						}
					}
				}
				
				// A single reload after all the edits, so the list no longer shows the deleted
				// room.
				new UpdateUI().execute(0,0);
			}
		})
		.setNegativeButton(R.string.configroom_delete_room_cancel,  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.create()
		.show();
	}
	
	
	/**
	 * Rebuilds the room items in the background and notifies the adapter
	 */
	class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<ConfigRoomAdapterItem>>{

		/**
		 * Snapshot of the room list, set in onPreExecute. It is null when the configuration has no
		 * room list, which yields an empty result.
		 */
		private List<Room> rooms;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Copied on the UI thread, where the room list is edited.
			Roomlist roomlist = homeconfigure.getRoomlist();
			// A new list means later additions or removals on the UI thread do not change what
			// doInBackground walks. The Room objects themselves are still shared.
			rooms = roomlist != null ? new ArrayList<Room>(roomlist.getRooms()) : null;
		}

		@Override
		protected ArrayList<ConfigRoomAdapterItem> doInBackground(Integer... params) {
			ArrayList<ConfigRoomAdapterItem> items = new ArrayList<ConfigRoomAdapterItem>();
			if(rooms != null){
				for(Room room : rooms){
					ConfigRoomAdapterItem item = new ConfigRoomAdapterItem();
					item.setName(room.getName());
					item.setRoomId(room.getRoomid());
					item.setSort(room.getSort());
					items.add(item);
				}
				
				//排序
				Collections.sort(items);
			}
			// Rows come back sorted by ConfigRoomAdapterItem's own ordering, after each row has
			// been given its room's sort value.
			return items;
		}

		@Override
		protected void onPostExecute(ArrayList<ConfigRoomAdapterItem> result) {
			super.onPostExecute(result);
			items.clear();
			items.addAll(result);
			adapter.notifyDataSetChanged();
			// The progress bar is hidden after every load, including the reloads that follow
			// edits.
			progressBar.setVisibility(View.GONE);
		}
	}
}

/*
 * Edits the fresh-air groups (paths) of one switch inside ConfigAirPathActivity. Each row shows a
 * group's id, name and room, and only the row whose id equals the item count shows a delete
 * control. Renames and room choices are written both to the row's ConfigAirItem and to every Group
 * of switch1 with the same id. Deletes are passed to the activity.
 */
package com.lansato.smarthome.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.ConfigAirItem;
import com.lansato.smarthome.ui.ConfigAirPathActivity;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Room;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;

/**
 * 新风组adapter
 */
public class ConfigAirPathAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private ArrayList<ConfigAirItem> items;
	private Homeconfigure homeconfigure;
	private ConfigAirPathActivity activity;
	private Context context;

	private Switch switch1;
	
	/**
	 * Filled from rg in the constructor. A chosen index is used to look up homeconfigure's room
	 * list, so rg must list the same rooms in the same order.
	 */
	private String roomnames[];
	
	
	public ConfigAirPathAdapter(Context context , ArrayList<ConfigAirItem> items, Homeconfigure homeconfigure,Switch switch1 ,ArrayList<String> rg) {
		inflater =	LayoutInflater.from(context);
		this.items = items;
		this.homeconfigure = homeconfigure;
		// The context must be a ConfigAirPathActivity, or this cast throws a ClassCastException.
		activity = (ConfigAirPathActivity) context;
		this.context = context;
		this.switch1 = switch1;
		roomnames = new String[rg.size()]; 
		rg.toArray(roomnames);
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ConfigAirItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ConfigAirItem item = items.get(position);
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_item_config_airgroup, parent,false);
			viewHolder = new ViewHolder();
			viewHolder.idTextView = (TextView) convertView.findViewById(R.id.id);
			viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.nameLayout = (RelativeLayout) convertView.findViewById(R.id.namelayout);
			viewHolder.roomlLayout = (RelativeLayout) convertView.findViewById(R.id.roomLayout);
			viewHolder.roomTextView = (TextView) convertView.findViewById(R.id.roomNameText);
			viewHolder.deleteview = convertView.findViewById(R.id.deletview);
			viewHolder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.deleteLayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.idTextView.setText(""+item.getId());
		viewHolder.nameTextView.setText(item.getName());
		// A room id of -1 means no room has been chosen, so the prompt text is shown instead of a
		// name.
		if(item.getRoomid() == -1 ){
			viewHolder.roomTextView.setText(R.string.selectroom);
		}else{
			viewHolder.roomTextView.setText(XmlUtil.roomID2RoomName(homeconfigure, item.getRoomid()));
		}
		// Only the row whose id equals the item count can be deleted. For example, with items
		// numbered 1 to 3, only id 3 shows the delete controls.
		if(item.getId() == items.size()){
			viewHolder.deleteLayout.setVisibility(View.VISIBLE);
			viewHolder.deleteview.setVisibility(View.VISIBLE);
		}else{
			// Hiding these explicitly matters because a recycled view may have shown them for
			// another row.
			viewHolder.deleteLayout.setVisibility(View.GONE);
			viewHolder.deleteview.setVisibility(View.GONE);
		}
		
		// The rename dialog trims the entered text and then applies it to the item, to the visible
		// label and to the matching groups. The text is not checked, so an empty name is stored as
		// it is.
		viewHolder.nameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LayoutInflater factory = LayoutInflater.from(context);  
				final View textEntryView = factory.inflate(R.layout.editview_only_one, null);  
				final EditText angleEditText = (EditText)textEntryView.findViewById(R.id.editText1);  
				angleEditText.setText(item.getName());
				new AlertDialog.Builder(context)
				.setTitle(R.string.ConfigPanelPath_rename_title)
				.setMessage(R.string.ConfigPanelPath_rename_msg)
				.setView(textEntryView)
				.setPositiveButton(R.string.ConfigPanelPath_rename_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = angleEditText.getText().toString().trim();
						item.setName(name);
						viewHolder.nameTextView.setText(name);
						ArrayList<Group> groups = switch1.getGroups();
						// Every group with a matching id is renamed, not only the first one found.
						for (Group group : groups) {
							if (group.getId() == item.getId()) {
								group.setName(name);
							}
						}
					}
				})
				.setNegativeButton(R.string.ConfigPanelPath_rename_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//cancel
					}
				}).create().show();
			}
		});
		
		
		viewHolder.roomlLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context).setItems(roomnames, new DialogInterface.OnClickListener() {  
					@Override  
					public void onClick(DialogInterface dialog, int which) {
						// The list index picks the room name from roomnames and the room id from
						// homeconfigure's rooms, so both lists must line up.
						viewHolder.roomTextView.setText(roomnames[which]);
						ArrayList<Room> rooms = homeconfigure.getRoomlist().getRooms();
						ArrayList<Group> groups = switch1.getGroups();
						item.setRoomid(rooms.get(which).getRoomid());
						for (Group group : groups) {
							if (group.getId() == item.getId()) {
								group.setRoomid(rooms.get(which).getRoomid());
							}
						}
					}  
				}).setNegativeButton(R.string.Tc_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//cancel
					}
				}).create().show();
			}
		});
		
		viewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The last remaining item cannot be deleted, so the tap is ignored.
				if(items.size() == 1 ){
					return;
				}
				activity.deleteGoup(item);
			} 
		});
		
		return convertView;
	}
	
	class ViewHolder{
		 public TextView idTextView ;
		 public TextView nameTextView;
		 public RelativeLayout nameLayout;
		 public RelativeLayout roomlLayout;
		 public TextView roomTextView;
		 public View deleteview;
		 public RelativeLayout deleteLayout;
	}
	
	
}

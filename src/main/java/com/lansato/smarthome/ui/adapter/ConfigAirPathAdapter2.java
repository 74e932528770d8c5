/*
 * Shows a switch's air groups as rows with id, name and room, and lets each row be renamed, given
 * a room or deleted. Each rename or room choice is written to the row's ConfigAirItem and to every
 * Group in switch1 with the same id. This keeps the adapter's items and the switch's groups in
 * step. Deletion goes to the hosting ConfigAirPathActivity2. The context passed in must be that
 * activity.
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
import com.lansato.smarthome.ui.ConfigAirPathActivity2;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Room;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;

public class ConfigAirPathAdapter2 extends BaseAdapter{

	/**
	 * The caller's list is kept by reference, not copied, and getCount and getView read it on
	 * every call.
	 */
	private ArrayList<ConfigAirItem> items;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Filled once in the constructor. The room picker's index is used both here and in
	 * homeconfigure's room list, so the two must have the same order and length.
	 */
	private String []roomnames;
	private Homeconfigure homeconfigure;
	private Switch switch1;
	private ConfigAirPathActivity2 activity;

	public ConfigAirPathAdapter2(Context context,ArrayList<ConfigAirItem> items,Homeconfigure homeconfigure,Switch switch1,ArrayList<String> list) {
		this.inflater = LayoutInflater.from(context); 
		this.items = items;
		this.homeconfigure = homeconfigure;
		// Throws ClassCastException if the context is not a ConfigAirPathActivity2; the delete
		// button needs this reference.
		this.activity = (ConfigAirPathActivity2) context;
		this.context = context;
		this.switch1 = switch1;
		roomnames = new String[list.size()];
		list.toArray(roomnames);
	}
	
	public int getCount() {
		return items.size();
	}

	public ConfigAirItem getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Listeners are set again on every bind, so a recycled row's clicks always act on the item and
	 * holder of its current position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final ConfigAirItem item = items.get(position);
		final ViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.adapter_item_config_airgroup, parent,false);
			holder = new ViewHolder();
			holder.idTextView = (TextView) convertView.findViewById(R.id.id);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.name);
			holder.nameLayout = (RelativeLayout) convertView.findViewById(R.id.namelayout);
			holder.roomlLayout = (RelativeLayout) convertView.findViewById(R.id.roomLayout);
			holder.roomTextView = (TextView) convertView.findViewById(R.id.roomNameText);
			holder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.deleteLayout);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.idTextView.setText(item.getId()+"");
		holder.nameTextView.setText(item.getName());
		// -1 means no room has been chosen yet
		if(item.getRoomid() == -1){
			holder.roomTextView.setText(R.string.selectroom);
		}else{
			holder.roomTextView.setText(XmlUtil.roomID2RoomName(homeconfigure, item.getRoomid()));
		}
		holder.nameLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LayoutInflater layoutInflater = LayoutInflater.from(context);
				View view = layoutInflater.inflate(R.layout.editview_only_one, null);
				final EditText editText = (EditText) view.findViewById(R.id.editText1);
				editText.setText(item.getName());
				AlertDialog dialog = new AlertDialog.Builder(context)
							.setTitle(R.string.ConfigPanelPath_rename_title).setMessage(R.string.ConfigPanelPath_rename_msg).setView(view)
							.setPositiveButton(R.string.ConfigPanelPath_rename_ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									// Surrounding spaces are trimmed. An empty result is still
									// saved as the name.
									String n = editText.getText().toString().trim();
									item.setName(n);
									holder.nameTextView.setText(n);
									// update the matching group of the switch
									for(Group group :switch1.getGroups()){
										if(group.getId() == item.getId()){
											group.setName(n);
										}
									}
									
								}
							}).setNegativeButton(R.string.ConfigPanelPath_rename_cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

								}
							}).create();
				dialog.show();
			}
		});
		holder.roomlLayout.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				AlertDialog dialog = new AlertDialog.Builder(context)
				.setItems(roomnames,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								// Which is the tapped position in roomnames. For example, 2 shows
								// roomnames[2] and stores the id of the third room in
								// homeconfigure's list.
								holder.roomTextView.setText(roomnames[which]);
								ArrayList<Room> roomlist = homeconfigure.getRoomlist().getRooms();
								item.setRoomid(roomlist.get(which).getRoomid());
								// update the matching group of the switch
								for(Group group :switch1.getGroups()){
									if(group.getId() == item.getId()){
										group.setRoomid(roomlist.get(which).getRoomid());
									}
								}
								
							}
						})
				.setNegativeButton(R.string.Tc_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {

							}
						}).create();
				dialog.show();
			}
		});
		holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A tap is ignored while only one row is left, so the list never becomes empty
				// through this button.
				if(items.size() == 1){
					return;
				}
				activity.deleteGoup(item);
			}
		});
		return convertView;
	}

	  class ViewHolder{
		  public TextView idTextView,nameTextView,roomTextView;
		  public RelativeLayout roomlLayout,deleteLayout,nameLayout;
	  }
}

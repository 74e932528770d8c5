/*
 * Renders each ControlDeviceAdapterItem as a row with name, description, icon and either an on/off
 * switch or an infrared button, and turns switch taps into device commands. A toggle first
 * rewrites the item's lasttype and lastparam, then copies that state into every matching group and
 * sensor parameter of the configuration shared through MyApp, and last sends a CONTROL_GROUP frame
 * built from the item's group id and new lasttype. The list is held by reference, so toggles edit
 * the caller's items in place.
 */
package com.lansato.smarthome.floatwindow.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.GroupControl;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.fragment.adapter.item.ControlDeviceAdapterItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.view.UISwitchButton;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;

import java.util.ArrayList;
import java.util.List;

public class FloatControlDeviceAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<ControlDeviceAdapterItem> itemArrayList;

    public FloatControlDeviceAdapter(Context context, ArrayList<ControlDeviceAdapterItem> itemArrayList) {
    	this.context = context; 
        inflater = LayoutInflater.from(context);  
        this.itemArrayList = itemArrayList;
    }
    
	@Override
	public int getCount() {
		return itemArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		// A recycled row brings back its ViewHolder from the tag, so findViewById runs once per
		// inflated row; anything not set below keeps the value shown for the row's previous item.
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.float_adapter_item_control_device, null);
			viewHolder.imageView = (ImageView)convertView.findViewById(R.id.imageView);
			viewHolder.nameTextView = (TextView)convertView.findViewById(R.id.name);
			viewHolder.describeTextView = (TextView)convertView.findViewById(R.id.content);
			viewHolder.stateSwitch = (UISwitchButton)convertView.findViewById(R.id.switch1);
			viewHolder.btnInfra = (Button)convertView.findViewById(R.id.btnInfra);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		final ControlDeviceAdapterItem item = itemArrayList.get(position);
		viewHolder.nameTextView.setText(item.getName());
		// getDescribe must not be null; an empty description is shown as three dashes.
		if(item.getDescribe().length()==0) {
			viewHolder.describeTextView.setText("---");
		} else {
			viewHolder.describeTextView.setText(item.getDescribe());
		}
		
		// Switchable items show the switch and hide the infrared button, others the reverse;
		// INVISIBLE rather than GONE keeps both slots taking space, so the row layout does not
		// shift between the two cases.
		if(item.isSwitchable()) {
			viewHolder.stateSwitch.setVisibility(View.VISIBLE);
			viewHolder.btnInfra.setVisibility(View.INVISIBLE);
		}else {
			viewHolder.stateSwitch.setVisibility(View.INVISIBLE);
			viewHolder.btnInfra.setVisibility(View.VISIBLE);
		}
		

		// Detached before setChecked below: a recycled row still holds the previous item's
		// listener, and setting the state in code would fire it and send a command for that other
		// item.
		viewHolder.stateSwitch.setOnCheckedChangeListener(null);
		
		// lasttype is compared, ignoring case, with the text bytes2string makes for each of eight
		// single-byte codes; a match shows the switch on with the pic icon, and any code other
		// than these and 0x11 shows it off with pic2.
		if( item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 1})) ||
				   item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 2})) ||
				   item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 4})) ||
				   item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 7})) ||
				   item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 9})) ||
				   item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 19})) ||
				   item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 20})) ||
				   item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 33}))) {
				viewHolder.stateSwitch.setChecked(true);
				// getIdentifier returns 0 when no drawable has that name, and then the icon is
				// left as it was rather than cleared.
				int resId = context.getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
				if(resId!=0) {
					viewHolder.imageView.setImageResource(resId);
				}
		} else if(item.getLasttype().equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 0x11}))) {
			// state 0x11 leaves switch and icon unchanged
		}
			else {
				viewHolder.stateSwitch.setChecked(false);
				int resId = context.getResources().getIdentifier(item.getPic2(), "drawable", "com.lansato.smarthome");
				if(resId!=0) {
					viewHolder.imageView.setImageResource(resId);
				}
			}
		
		final ViewHolder viewHolder2 = viewHolder;
		// Attached anew on every bind, so it always acts on the item and holder now shown in this
		// row.
		viewHolder.stateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				// Checked stores code 1 and unchecked code 3, each with parameter 0000; the
				// mirroring and the frame below both read this new lasttype.
				if(isChecked) {
					int resId = context.getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
					if(resId!=0) {
						viewHolder2.imageView.setImageResource(resId);
					}
					item.setLasttype(NumberByteUtil.bytes2string(new byte[]{(byte) 1}));
					item.setLastparam("0000");
				}else {
					int resId = context.getResources().getIdentifier(item.getPic2(), "drawable", "com.lansato.smarthome");
					if(resId!=0) {
						viewHolder2.imageView.setImageResource(resId);
					}
					item.setLasttype(NumberByteUtil.bytes2string(new byte[]{(byte) 3}));
					item.setLastparam("0000");

				}
				
				// Every switch whose id matches the item's switchId is searched, and every group
				// in it with the same group id, ignoring case, gets the new state, so duplicates
				// are all updated; a null panel skips this step.
				Panel panel = MyApp.getHomeconfigure().getPanel();
				if(panel!=null) {
					List<Switch> switchs = panel.getSwitchs();
					for(Switch switch1 :  switchs) {
						if(switch1.getId().equalsIgnoreCase(item.getSwitchId())) {
							List<Group> groups = switch1.getGroups();
							for(Group group :  groups) {
								if(group.getGroupid().equalsIgnoreCase(item.getGroupid())) {
									group.setLasttype(item.getLasttype());
									group.setLastparam("0000");
								}
							}
						}
					}
				}
				
				// Same mirroring for sensors: a sensor whose id equals the item's switchId has
				// each sensorparam with the item's group id updated.
				SensorList sensorList = MyApp.getHomeconfigure().getSensorList();
				if(sensorList!=null) {
					List<Sensor> sensors = sensorList.getSensors();
					for(Sensor sensor :  sensors) {
						if(sensor.getId().equalsIgnoreCase(item.getSwitchId())) {
							List<Sensorparam> sensorparams = sensor.getSensorparams();
							for(Sensorparam sensorparam :  sensorparams) {
								if(sensorparam.getGroupid().equalsIgnoreCase(item.getGroupid())) {
									sensorparam.setLasttype(item.getLasttype());
									sensorparam.setLastparam("0000");
								}
							}
						}
					}
				}
				
				GroupControl control = new GroupControl();
				control.setGroupID(NumberByteUtil.str2hex2byte(item.getGroupid()));
				// The control type is lasttype parsed as hexadecimal and cast to a byte, e.g. the
				// text 13 gives 19; anything above FF keeps only its low 8 bits.
				control.setControlType((byte)(Integer.parseInt(item.getLasttype(), 16)));
				control.setControlArguments(NumberByteUtil.str2hex2byte("0000"));
				SendHelper sendHelper = new SendHelper(context);
				sendHelper.send(CommandConstant.CONTROL_GROUP, control.getDatas());
			}
			
		});

		return convertView;
	}

	/**
	 * Holds one row's child views and is stored on the row with setTag, so a recycled row skips
	 * the view lookups.
	 */
	class ViewHolder
    {
        public ImageView imageView;
        public TextView nameTextView;
        public TextView describeTextView;
        public UISwitchButton stateSwitch;
        public Button btnInfra;
    }
}

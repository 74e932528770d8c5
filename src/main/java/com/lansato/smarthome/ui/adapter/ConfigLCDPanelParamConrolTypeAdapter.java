/*
 * Lists the control types an LCD panel button can be given, each with a label, a drawable name and
 * a numeric type code. The list is built once in the constructor from the gateway id held by
 * MyApp. The order of additions is the order shown. getItemId returns the type code, so a click
 * handler receives the code directly and not the position. getView only binds the icon and label
 * of each entry.
 */
package com.lansato.smarthome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.ui.adapter.item.ConfigLCDPanelParamControlTypeItem;

import java.util.ArrayList;
import java.util.List;

public class ConfigLCDPanelParamConrolTypeAdapter extends BaseAdapter {
	Context context;
	/**
	 * Built in initData and not changed afterwards, so positions stay fixed for the adapter's
	 * life.
	 */
	List<ConfigLCDPanelParamControlTypeItem> list;

	public ConfigLCDPanelParamConrolTypeAdapter(Context context) {
		this.context = context;
		initData();
	}

	/**
	 * The list order is the display order. A gateway id starting with "71", "72" or "75" adds the
	 * socket entry (41), uses 66 instead of 62 for the infrared air conditioner, and adds scenes
	 * 210 to 212; LCDPanelParamSettingActivity and UpdateConfig take 62 with learned infrared keys
	 * and 66 without. MyApp must already hold a configuration with a gateway id, or startsWith
	 * throws NullPointerException.
	 */
	private void initData() {
		// Read once, so a gateway change after construction needs a new adapter.
		String id = MyApp.getHomeconfigure().getGatewayid();
		list = new ArrayList<ConfigLCDPanelParamControlTypeItem>();
		// Each item takes the label, the drawable name used for the icon, and the type code
		// returned by getItemId.
		ConfigLCDPanelParamControlTypeItem item = new ConfigLCDPanelParamControlTypeItem(context.getString(R.string.controltype_light),"lcdlight", 1);
		list.add(item);
		item = new ConfigLCDPanelParamControlTypeItem(context.getString(R.string.controltype_dimming),"lcdctrllight", 11);
		list.add(item);		
	     item = new ConfigLCDPanelParamControlTypeItem(context.getString(R.string.controltype_curtain),"lcdcurtain", 21);
		list.add(item);
		// Without a matching prefix the list has 19 entries. With one, the socket entry and scenes
		// 210 to 212 make 23.
		if (id.startsWith("71") || id.startsWith("72") || id.startsWith("75")) {
			item = new ConfigLCDPanelParamControlTypeItem(
					context.getString(R.string.controltype_socket), "lcdsocket",
					41);
			list.add(item);
		}
	
        // Types 81, 61 and the infrared air conditioner all use the "lcdair" drawable, so they
        // show the same icon.
        item = new ConfigLCDPanelParamControlTypeItem(context.getString(R.string.controltype_xinfeng),"lcdair", 81);
	    list.add(item);
	    item = new ConfigLCDPanelParamControlTypeItem(context.getString(R.string.controltype_TV),"lcdtv", 91);
	    list.add(item);
	    if(id.startsWith("71") || id.startsWith("72")||id.startsWith("75")){
	    	// Same label and icon as the 62 entry; only the type code differs by gateway.
	    	item = new ConfigLCDPanelParamControlTypeItem(context.getString(R.string.controltype_aircondition_infrared),"lcdair", 66);
		    list.add(item);
	    }else{
	    	item = new ConfigLCDPanelParamControlTypeItem(context.getString(R.string.controltype_aircondition_infrared),"lcdair", 62);
		    list.add(item);
	    }
	    item = new ConfigLCDPanelParamControlTypeItem(context.getString(R.string.controltype_aircondition),"lcdair", 61);
	    list.add(item);
	    item = new ConfigLCDPanelParamControlTypeItem(context.getString(R.string.FhcActivity),"lcdfloor", 71);
	    list.add(item);
	    item = new ConfigLCDPanelParamControlTypeItem(context.getString(R.string.configpanel_doorlock),"lcdlock", 111);
	    list.add(item);
	    item = new ConfigLCDPanelParamControlTypeItem(context.getString(R.string.controltype_backmusic),"lcdmusic", 101);
	    list.add(item);
	    item = new ConfigLCDPanelParamControlTypeItem(context.getString(R.string.scene_visitor),"lcdmeeting", 201);
	    list.add(item);
	    item = new ConfigLCDPanelParamControlTypeItem(context.getString(R.string.scene_dine),"lcddinner", 202);
	    list.add(item);
	    item = new ConfigLCDPanelParamControlTypeItem(context.getString(R.string.scene_media),"lcdcinema", 203);
	    list.add(item);
	    item = new ConfigLCDPanelParamControlTypeItem(context.getString(R.string.scene_sleep),"lcdsleep", 204);
	    list.add(item);
	    item = new ConfigLCDPanelParamControlTypeItem(context.getString(R.string.scene_warm),"lcdcozy", 205);
	    list.add(item);
	    item = new ConfigLCDPanelParamControlTypeItem(context.getString(R.string.scene_onhome),"lcdathome", 206);
	    list.add(item);
	    item = new ConfigLCDPanelParamControlTypeItem(context.getString(R.string.scene_outside),"lcdoutdoor", 207);
	    list.add(item);
	    item = new ConfigLCDPanelParamControlTypeItem(context.getString(R.string.scene_night),"lcdnight", 208);
	    list.add(item);
	    item = new ConfigLCDPanelParamControlTypeItem(context.getString(R.string.scene_morning),"lcdmoring", 209);
	    list.add(item);
	    // Added last, after the morning scene, so these three always sit at the end of the list.
	    if(id.startsWith("71") || id.startsWith("72")||id.startsWith("75")){
	    	item = new ConfigLCDPanelParamControlTypeItem(context.getString(R.string.scene_on),"lcdonhome", 210);
		    list.add(item);
		    item = new ConfigLCDPanelParamControlTypeItem(context.getString(R.string.scene_off),"lcdoutside", 211);
		    list.add(item);
		    item = new ConfigLCDPanelParamControlTypeItem(context.getString(R.string.scene_define),"lcddiyscene", 212);
		    list.add(item);
		    
	    }
	   
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// For example, position 3 returns 41 for a gateway id starting with "72" and 81 for any
		// other gateway.
		return list.get(position).getType();
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the root view's layout parameters from the XML are
			// not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_lcd_param_control_type,null);
			holder.iconImg = (ImageView) convertView.findViewById(R.id.iconImg);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.nameTxt);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		ConfigLCDPanelParamControlTypeItem item = list.get(position);
		// getIdentifier returns 0 for an unknown name. The icon and its tag then keep whatever a
		// recycled row held.
		int iconId = context.getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
		if(iconId!=0){
			holder.iconImg.setImageResource(iconId);
			// The tag records the drawable name now shown, and is updated only when the lookup
			// succeeds.
			holder.iconImg.setTag(item.getPic());
		}
		holder.nameTxt.setText(item.getName());
		return convertView;
	}

	class ViewHolder {
		public ImageView iconImg;
		public TextView nameTxt;
	}

}

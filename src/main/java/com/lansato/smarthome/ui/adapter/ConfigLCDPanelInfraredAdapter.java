/*
 * Gives the LCD panel a fixed list of infrared functions, chosen from the static
 * LCDPanelParamSettingActivity.type read at construction. Type 91 gives six TV functions with ids
 * 53 to 58. Any other type gives eight air-conditioner functions. Each row shows a label and an
 * icon, and gets a tick when a stored key's type equals the row's id. The stored keys are taken
 * from the Session under "keys".
 */
package com.lansato.smarthome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.ui.LCDPanelParamSettingActivity;
import com.lansato.smarthome.ui.adapter.item.ConfigLCDPanelInfraredAdapterItem;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.LCDinfraredkey;

import java.util.ArrayList;
import java.util.List;

public class ConfigLCDPanelInfraredAdapter extends BaseAdapter {

	private List<ConfigLCDPanelInfraredAdapterItem> items;
	private LayoutInflater inflater;
	private List<LCDinfraredkey> keys;
	private Context context;

	/**
	 * The list and keys are built once here, so later changes to type or the session are not
	 * reflected until a new adapter is made.
	 */
	public ConfigLCDPanelInfraredAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context=context;
		initData();

	}

	private void initData() {
		if(LCDPanelParamSettingActivity.type == 91){
			items = new ArrayList<ConfigLCDPanelInfraredAdapterItem>();
			// Each entry holds the label, the function id that is matched against key types, and a
			// drawable name looked up in getView.
			ConfigLCDPanelInfraredAdapterItem item = new ConfigLCDPanelInfraredAdapterItem(context.getString(R.string.tv_on_off),53,"lcdtvonoff");
			items.add(item);
			item = new ConfigLCDPanelInfraredAdapterItem(context.getString(R.string.ConfigLCDPanelInfraredAdapter_channel)+"+",54,"lcdtvchplus");
			items.add(item);
			item = new ConfigLCDPanelInfraredAdapterItem(context.getString(R.string.ConfigLCDPanelInfraredAdapter_channel)+"-",55,"lcdtvchreduce");
			items.add(item);
			item = new ConfigLCDPanelInfraredAdapterItem(context.getString(R.string.ConfigLCDPanelInfraredAdapter_volume)+"+",56,"lcdsoundplus");
			items.add(item);
			item = new ConfigLCDPanelInfraredAdapterItem(context.getString(R.string.ConfigLCDPanelInfraredAdapter_volume)+"-",57,"lcdsoundreduce");
			items.add(item);
			item = new ConfigLCDPanelInfraredAdapterItem(context.getString(R.string.tv_av_change),58,"lcdtvav");
			items.add(item);
			
		}else{
			items = new ArrayList<ConfigLCDPanelInfraredAdapterItem>();
			ConfigLCDPanelInfraredAdapterItem item = new ConfigLCDPanelInfraredAdapterItem(context.getString(R.string.control_type_open),1,"lcdtcon");
			items.add(item);
			item = new ConfigLCDPanelInfraredAdapterItem(context.getString(R.string.control_type_close),2,"lcdtcoff");
			items.add(item);
			item = new ConfigLCDPanelInfraredAdapterItem(context.getString(R.string.Tc_heating),8,"lcdtchot");
			items.add(item);
			item = new ConfigLCDPanelInfraredAdapterItem(context.getString(R.string.Tc_refrigeration),9,"lcdtccool");
			items.add(item);
			item = new ConfigLCDPanelInfraredAdapterItem(context.getString(R.string.Tc_ventilation),10,"lcdtcwind");
			items.add(item);
			item = new ConfigLCDPanelInfraredAdapterItem(context.getString(R.string.lowwind),24,"lcdtcwindlow");
			items.add(item);
			item = new ConfigLCDPanelInfraredAdapterItem(context.getString(R.string.midlewind),25,"lcdtcwindmiddle");
			items.add(item);
			item = new ConfigLCDPanelInfraredAdapterItem(context.getString(R.string.hightwind),26,"lcdtcwindhight");
			items.add(item);
			
		}
		// The Session must hold an ArrayList under "keys" before construction. A null value makes
		// getView throw at keys.size().
		keys = (ArrayList) Session.getSession().get("keys");
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// Returns the function id rather than the position, so a click handler's id is the
		// function code, for example 55 for channel minus.
		return items.get(position).getId();
	}

	static class ViewHolder {
		TextView nameTextView;
		TextView desTextView;
		ImageView imageView;
		ImageView rightImageView;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.adapter_item_config_panel_function, null);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.name);
			holder.desTextView = (TextView) convertView.findViewById(R.id.content);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			holder.rightImageView = (ImageView) convertView.findViewById(R.id.imageView1);
			view = convertView;
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		// Reset on each bind because a recycled row may still show a tick from the position it
		// showed before.
		holder.desTextView.setVisibility(View.INVISIBLE);
		holder.rightImageView.setVisibility(View.INVISIBLE);
		holder.nameTextView.setText(items.get(position).getName());
		// mark the function as selected when a key of its type is already configured
		if (keys.size() > 0){
			for(LCDinfraredkey k:keys){
				// Key types are strings parsed as ints, and a non-numeric type throws
				// NumberFormatException. With type 91, a key of type "57" ticks the volume-minus
				// row.
				if(Integer.parseInt(k.getType())==items.get(position).getId()){
					holder.rightImageView.setImageResource(R.drawable.selected);
					holder.rightImageView.setVisibility(View.VISIBLE);
				}
			}			
		}
		// getIdentifier returns 0 when no drawable has that name. The image is then left
		// unchanged, which on a recycled row is the previous row's icon.
		int imageId = context.getResources().getIdentifier(items.get(position).getPic(), "drawable",
				"com.lansato.smarthome");
		if (imageId != 0) {
			holder.imageView.setImageResource(imageId);
		}
		return view;
	}

}

/*
 * Shows subtype choices as numbered rows with a name and a radio button. The one selection is held
 * in the adapter, not in the items: a row is checked when its item's subtype equals
 * selectedSubType. ViewHolder tags let recycled rows skip view lookups.
 */
package com.lansato.smarthome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.ui.adapter.item.SubTypeAdapterItem;

import java.util.ArrayList;

public class SubTypeAdapter extends BaseAdapter {
	
	private ArrayList<SubTypeAdapterItem> itemArrayList;
	private Context context; 
	private LayoutInflater inflater; 
	
	/**
	 * With -1 no row is checked unless some item reports subtype -1.
	 */
	private int selectedSubType = -1;
	
	public SubTypeAdapter(Context context, ArrayList<SubTypeAdapterItem> itemArrayList) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.itemArrayList = itemArrayList;
	}
	
	/**
	 * Only stores the value; rows already on screen show the new choice after
	 * notifyDataSetChanged.
	 */
	public void setSelectedSubType(int subtype) {
		selectedSubType = subtype;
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
	
	class ViewHolder {
		public TextView nameTextView;
		public RadioButton radioButton;
		public TextView idTextView;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_item_subtype, null);
			
			holder.idTextView = (TextView) convertView.findViewById(R.id.id);
			holder.nameTextView =(TextView)convertView.findViewById(R.id.name);
			holder.radioButton = (RadioButton) convertView.findViewById(R.id.radioButton);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		SubTypeAdapterItem item = itemArrayList.get(position);
		// The number shown is the 1-based position, so position 0 shows "1", no matter what the
		// item's subtype is.
		holder.idTextView.setText((position + 1) + "");
		holder.nameTextView.setText(item.getName());
		
		// The match is by subtype value, not by position, so every item with that subtype is shown
		// checked.
		if(item.getSubtype() == selectedSubType){
			holder.radioButton.setChecked(true);
		}else{
			holder.radioButton.setChecked(false);
		}
		
		return convertView;
	}

}

/*
 * Binds a list of SelectSceneIconAdapterItem objects to rows that each show an icon, a name and a
 * radio button. Row views are recycled through the ViewHolder stored in each view's tag. The
 * checked state is read from the item on every bind, so to change the selection a caller updates
 * the items and refreshes the list.
 */
package com.lansato.smarthome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.ui.adapter.item.SelectSceneIconAdapterItem;

import java.util.ArrayList;

public class SelectSceneIconAdapter extends BaseAdapter {
	
	private ArrayList<SelectSceneIconAdapterItem> itemArrayList;
	private Context context; 
	private LayoutInflater inflater; 
	
	public SelectSceneIconAdapter(Context context, ArrayList<SelectSceneIconAdapterItem> itemArrayList) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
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
		// The id is just the position, so ids do not stay with an item when the list changes.
		return position;
	}
	
	class ViewHolder {
		public ImageView imageView;
		public TextView nameTextView;
		public RadioButton radioButton;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when there is no view to reuse; its three child views are
		// looked up once and kept in the tag, and reused rows get them back from the tag without
		// calling findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_item_select_scene_icon, null);
			
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			holder.nameTextView =(TextView)convertView.findViewById(R.id.name);
			holder.radioButton = (RadioButton) convertView.findViewById(R.id.radioButton);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		SelectSceneIconAdapterItem item = itemArrayList.get(position);
		// getReid must return a drawable resource id, because setImageResource resolves it as one.
		holder.imageView.setImageResource(item.getReid());
		holder.nameTextView.setText(item.getName());
		// The radio button is set to true or false on every bind, so a reused row never keeps the
		// previous item's selection.
		holder.radioButton.setChecked(item.isChecked());
		
		return convertView;
	}

}

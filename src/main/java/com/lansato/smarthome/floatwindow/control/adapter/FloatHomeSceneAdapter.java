/*
 * Binds SceneAdapterChildItem rows to a layout with the scene icon, name and a radio button
 * showing the item's checked flag, reusing row views through a ViewHolder. It sets no listeners,
 * so a selection change shows only after the items change and the list is redrawn.
 */
package com.lansato.smarthome.floatwindow.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.SceneAdapterChildItem;

import java.util.ArrayList;

public class FloatHomeSceneAdapter extends BaseAdapter {
	
	private ArrayList<SceneAdapterChildItem> sceneChildItems;
	private Context context;
	
	public FloatHomeSceneAdapter(
			Context context,
			ArrayList<SceneAdapterChildItem> sceneChildItems) {
		this.context = context; 
		this.sceneChildItems = sceneChildItems;
	}

	@Override
	public int getCount() {
		return sceneChildItems.size();
	}

	@Override
	public Object getItem(int position) {
		return sceneChildItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.float_adapter_item_scene_home, null);
			viewHolder.imageView = (ImageView)convertView.findViewById(R.id.imageView);
			viewHolder.nameTextView = (TextView)convertView.findViewById(R.id.name);
			viewHolder.radioButton = (RadioButton)convertView.findViewById(R.id.radioButton);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		SceneAdapterChildItem item = sceneChildItems.get(position);
		viewHolder.nameTextView.setText(item.getName());
		// Set from the item on every bind, so a recycled row never keeps another scene's
		// selection.
		viewHolder.radioButton.setChecked(item.isChecked());
		
		// Unlike the control adapters, a missing drawable (getIdentifier returning 0) clears the
		// image, so a recycled row never keeps the previous scene's icon.
		int resId = context.getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
		if(resId!=0) {
			viewHolder.imageView.setImageResource(resId);
		} else {
			viewHolder.imageView.setImageDrawable(null);
		}
		
		
		
		return convertView;
	}
	
	private class ViewHolder
    {
        private ImageView imageView;
        private TextView nameTextView;
        private RadioButton radioButton;
    }

}

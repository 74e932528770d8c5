/*
 * Feeds a ListView with one flat list that mixes scene rows (ConfigSceneAdapterItem) and their
 * function rows (ConfigSceneAdapterChildItem), and picks one of two row layouts per entry through
 * getItemViewType and getViewTypeCount. Scene rows show a number counted among scene rows only, a
 * name and an id, and on some gateways a background chosen by the isset flag. Function rows show
 * an icon looked up by name, a name, a room name and a green highlight while touched.
 */
package com.lansato.smarthome.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.ConfigSceneAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigSceneAdapterItem;

import java.util.ArrayList;

public class ConfigSceneAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * Rows in display order, kept by reference; any element that is neither item type is reported
	 * as view type 0.
	 */
	private ArrayList<Object> items;
	
	public ConfigSceneAdapter(Context context, ArrayList<Object> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Scene rows map to 0 and function rows to 1; both must stay below getViewTypeCount so that a
	 * recycled convertView always carries the holder class of its own type.
	 */
	@Override
	public int getItemViewType(int position) {
		Object object = items.get(position);
		if(object instanceof ConfigSceneAdapterItem) {
			return 0;
		} else if(object instanceof ConfigSceneAdapterChildItem) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	/**
	 * Inflates a new row and caches its views in a holder set as the tag, or reuses the holder of
	 * a recycled view, then binds the row by its type.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Object object = items.get(position);
		final int type = getItemViewType(position);
		GroupViewHolder groupViewHolder = null;
		ChildViewHolder childViewHolder = null;
		
		if(convertView == null) {
			if(type == 0) {
				convertView = inflater.inflate(R.layout.adapter_item_config_scene, parent, false);
				groupViewHolder = new GroupViewHolder();
				groupViewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root1);
				groupViewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
				groupViewHolder.idTextView =(TextView) convertView.findViewById(R.id.id);
				groupViewHolder.nameTextView =(TextView) convertView.findViewById(R.id.name);
				groupViewHolder.contentTextView =(TextView) convertView.findViewById(R.id.content);
				convertView.setTag(groupViewHolder);
			} else {
				convertView = inflater.inflate(R.layout.adapter_item_config_scene_function, parent, false);
				childViewHolder = new ChildViewHolder();
				childViewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootLayout);
				childViewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				childViewHolder.nameTextView =(TextView) convertView.findViewById(R.id.name);
				childViewHolder.contentTextView = (TextView) convertView.findViewById(R.id.content);
				convertView.setTag(childViewHolder);
			}
		} else {
			if(type == 0) {
				groupViewHolder = (GroupViewHolder) convertView.getTag();
			} else {
				childViewHolder = (ChildViewHolder) convertView.getTag();
			}
		}
		
		if(type == 0) {
			ConfigSceneAdapterItem item = (ConfigSceneAdapterItem) object;
			
			// Counts scene items up to and including this one, skipping function rows and
			// comparing by identity; for items [S1, f, S2, f], S2 gets 2.
			int j = 1;
			for(Object object2 : items) {
				if(object2 instanceof ConfigSceneAdapterItem) {
					ConfigSceneAdapterItem item2 = (ConfigSceneAdapterItem) object2;
					if(item == item2) {
						break;
					} else {
						j++;
					}
				}
			}
			
			// Only gateways starting with 75, 71 or 72 tint the row: isset 1 gets the group color
			// and any other value gets gray; other gateways keep the layout's background.
			if(MyApp.getHomeconfigure().getGatewayid().startsWith("75") || MyApp.getHomeconfigure().getGatewayid().startsWith("71") || MyApp.getHomeconfigure().getGatewayid().startsWith("72")) {
				if(item.getIsset() == 1) {
					groupViewHolder.rootLayout.setBackgroundResource(R.color.expandable_list_group_gb);
				} else {
					groupViewHolder.rootLayout.setBackgroundResource(R.color.gray);
				}
			}
			
			groupViewHolder.idTextView.setText(j + "");
			groupViewHolder.nameTextView.setText(item.getName());
			groupViewHolder.contentTextView.setText(item.getId());
		} else {
			int resId = 0;
			ConfigSceneAdapterChildItem item = (ConfigSceneAdapterChildItem) object;
			
			// A pic name with no matching drawable gives 0, and the image view is cleared.
			resId = context.getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
			if(resId != 0) {
				childViewHolder.imageView.setImageResource(resId);
			} else {
				childViewHolder.imageView.setImageDrawable(null);
			}
			childViewHolder.nameTextView.setText(item.getName());
			childViewHolder.contentTextView.setText(item.getRoomName());
			
			// Touched rows get opaque green (ARGB 0xff00ff00); resource 0 removes the background,
			// so a recycled view does not keep the green.
			if(item.isTouched()) {
				childViewHolder.rootLayout.setBackgroundColor(0xff00ff00);
			} else {
				childViewHolder.rootLayout.setBackgroundResource(0);
			}
		}
		
		return convertView;
	}

	/**
	 * Holder for a scene row, kept as the tag of the adapter_item_config_scene layout.
	 */
	class GroupViewHolder {
		public RelativeLayout rootLayout;
		public ImageView imageView;
		public TextView idTextView;
		public TextView nameTextView;
		public TextView contentTextView;
	}
	
	/**
	 * Holder for a function row, kept as the tag of the adapter_item_config_scene_function layout.
	 */
	class ChildViewHolder {
		public RelativeLayout rootLayout;
		public ImageView imageView;
		public TextView nameTextView;
		public TextView contentTextView;
	}
}

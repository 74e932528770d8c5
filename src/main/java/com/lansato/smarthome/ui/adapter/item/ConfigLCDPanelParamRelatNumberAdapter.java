/*
 * Shows a mixed list of Switch and Group objects with two row layouts, picked per position by
 * getItemViewType. Switch rows show a 1-based number counted among Switches only, plus name and
 * id. Group rows show an icon resolved from a drawable name, plus the name, and a selected mark
 * when the group id equals the groupId given to the constructor. Each layout has its own holder
 * kept in the view tag.
 */
package com.lansato.smarthome.ui.adapter.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Switch;

import java.util.List;

public class ConfigLCDPanelParamRelatNumberAdapter extends BaseAdapter {
	
	/**
	 * Holds Switch and Group objects in display order; the Switch numbering depends on this order.
	 */
	private List<Object> listItems;
	private Context context; 
	private LayoutInflater inflater; 
	/**
	 * The group to mark as selected; null or empty marks no row.
	 */
	private String groupId;
	
	public ConfigLCDPanelParamRelatNumberAdapter(Context context, List<Object> listItems, String groupId) {
		this.context = context;
		this.listItems = listItems;
		this.inflater = LayoutInflater.from(context);
		this.groupId = groupId;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// Two layouts: type 0 for Switch rows and 1 for Group rows, so the list view reuses each
		// row only for a position of the same type.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		Object item = listItems.get(position);
		if (item instanceof Switch) {
			return 0;
		} else if (item instanceof Group) {
			return 1;
		}
		// Objects that are neither Switch nor Group also get type 0.
		return 0;
	}
	
	class GroupViewHolder {
		public TextView contentTextView;
		public TextView nameTextView;
		public TextView idTextView;
		public ImageView rightImageView;
	}
	
	class ChildViewHolder {
		public RelativeLayout rootLayout;
		public ImageView imageView;
		public TextView nameTextView;
		public TextView contentTextView;
		public ImageView rightImageView;
		public ImageView imageView1;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object object = listItems.get(position);
		int type = getItemViewType(position);
		
		// Only the holder that fits the row type is set; the other stays null.
		GroupViewHolder groupViewHolder = null;
		ChildViewHolder childViewHolder = null;
		
		if (convertView == null) {
			if (type == 0) {
				convertView = inflater.inflate(R.layout.adapter_item_config_panel, parent, false);
				groupViewHolder = new GroupViewHolder();
				groupViewHolder.idTextView = (TextView) convertView.findViewById(R.id.id);
				groupViewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name);
				groupViewHolder.contentTextView = (TextView) convertView.findViewById(R.id.content);
				groupViewHolder.rightImageView = (ImageView) convertView.findViewById(R.id.rightImageView);
				convertView.setTag(groupViewHolder);
			} else {
				convertView = inflater.inflate(R.layout.adapter_item_config_panel_function, parent, false);
				childViewHolder = new ChildViewHolder();
				childViewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootLayout);
				childViewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				childViewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name);
				childViewHolder.contentTextView = (TextView) convertView.findViewById(R.id.content);
				childViewHolder.rightImageView = (ImageView) convertView.findViewById(R.id.rightImageView);
				childViewHolder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
				convertView.setTag(childViewHolder);
			}
		} else {
			// The list view passes back only views of the same type, so the tag holds the holder
			// class that fits this type.
			if (type == 0) {
				groupViewHolder = (GroupViewHolder) convertView.getTag();
			} else {
				childViewHolder = (ChildViewHolder) convertView.getTag();
			}
		}
		
		if (type == 0) {
			Switch item = (Switch) object;
			// Counts Switch entries up to this one, by reference. For [Group, Switch A, Group,
			// Switch B], B gets 2 because Groups are skipped.
			int index = 1;
			for (Object o : listItems) {
				if (o instanceof Switch) {
					Switch o2 = (Switch) o;
					if (item == o2) {
						break;
					}
					index++;
				}
			}
		
			groupViewHolder.idTextView.setText(index + "");
			groupViewHolder.nameTextView.setText(item.getName());
			// The Switch id is shown in the content field.
			groupViewHolder.contentTextView.setText(item.getId());
			groupViewHolder.rightImageView.setVisibility(View.VISIBLE);
		} else {
			Group item = (Group) object;
			// getIdentifier returns 0 when no drawable has that name; the image is then cleared.
			final int reid = context.getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
			if (reid != 0) {
				childViewHolder.imageView.setImageResource(reid);
			} else {
				childViewHolder.imageView.setImageDrawable(null);
			}
			
			childViewHolder.nameTextView.setText(item.getName());
			// Content is cleared each time so a reused row shows no old text.
			childViewHolder.contentTextView.setText("");

			// Mark rule: with no groupId no row is marked; otherwise only Groups whose group id
			// equals groupId show the selected image.
			if ("".equals(groupId) || groupId == null) {
				childViewHolder.rightImageView.setVisibility(View.GONE);
			} else {
				if (item.getGroupid().equals(groupId)) {
					childViewHolder.rightImageView.setImageResource(R.drawable.selected);
					childViewHolder.rightImageView.setVisibility(View.VISIBLE);
				} else {
					childViewHolder.rightImageView.setVisibility(View.GONE);
				}
			}
			// INVISIBLE hides the image but keeps its space in the layout.
			childViewHolder.imageView1.setVisibility(View.INVISIBLE);
			// The picture name and group id are stored on the views so code holding the row can
			// read them back.
			childViewHolder.imageView.setTag(item.getPic());
			childViewHolder.nameTextView.setTag(item.getGroupid());
		}
		
		return convertView;
	}

}

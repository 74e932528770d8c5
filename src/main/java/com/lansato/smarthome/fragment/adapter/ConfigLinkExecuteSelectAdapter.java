/*
 * Shows a flat list that mixes group rows and child rows, choosing a layout for each row by the
 * item's class, so the list recycles a row only into a row of the same kind. Group rows get a
 * running 1-based number among the groups, a name and an id. Child rows get an image, name, room,
 * a checkbox bound to the item's checked flag and minus/plus controls for a repeat count.
 * Listeners write checkbox and count changes straight into the child items, which the caller holds
 * in the same list.
 */
package com.lansato.smarthome.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinkExecuteSelectAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinkExecuteSelectAdapterItem;

import java.util.ArrayList;

public class ConfigLinkExecuteSelectAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds group and child item objects together in display order; getItemViewType tells them
	 * apart.
	 */
	private ArrayList<Object> items;

	public ConfigLinkExecuteSelectAdapter(Context context, ArrayList<Object> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	// 一共有多少个元素
	@Override
	public int getCount() {
		return items.size();
	}

	// 返回指定id位置对应的对象
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	// 返回指定id的每个元素的行id
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values getItemViewType returns, 0 and 1; the list reuses convertView
		// only within one type, so the tag casts below get the matching holder.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		Object item = items.get(position);
		int type;
		if(item instanceof ConfigLinkExecuteSelectAdapterItem){
			type = 0;
		} else if(item instanceof ConfigLinkExecuteSelectAdapterChildItem){
			type = 1;
		} else {
			// Any other object falls back to the group layout.
			type = 0;
		}
		return type;
	}
	
	// 用于显示每个子项的内容
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object object = items.get(position);
		int type = getItemViewType(position);
		ChildViewHolder childViewHolder = null;
		GroupViewHolder groupViewHolder = null;
		if (convertView == null) {
			if(type == 0){
				// Passing the parent with false gives the row the parent's layout params without
				// attaching it; the list attaches the row itself.
				convertView = inflater.inflate(R.layout.adapter_item_config_link_execute_select, parent, false);
				groupViewHolder = new GroupViewHolder();
				groupViewHolder.idTextView = (TextView) convertView.findViewById(R.id.id);
				groupViewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name);
				groupViewHolder.contentTextView = (TextView) convertView.findViewById(R.id.content);
				convertView.setTag(groupViewHolder);
			} else {
				convertView = inflater.inflate(R.layout.adapter_item_config_link_execute_select_function, parent, false);
				childViewHolder = new ChildViewHolder();
				childViewHolder.leftCheckBox = (CheckBox)convertView.findViewById(R.id.leftCheckBox);
				childViewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				childViewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name);
				childViewHolder.contentTextView = (TextView) convertView.findViewById(R.id.content);
				childViewHolder.imageMinus = (ImageView)convertView.findViewById(R.id.imageMinus);
				childViewHolder.imagePlus = (ImageView)convertView.findViewById(R.id.imagePlus);
				childViewHolder.actionCount = (TextView) convertView.findViewById(R.id.actionCount);
				convertView.setTag(childViewHolder);
			}
		} else {
			if(type == 0){
				groupViewHolder = (GroupViewHolder) convertView.getTag();
			} else {
				childViewHolder = (ChildViewHolder) convertView.getTag();
			}
		}  
		
		if(type == 0){
			// 设置控件的内容
			ConfigLinkExecuteSelectAdapterItem groupItem = (ConfigLinkExecuteSelectAdapterItem)object;
			// Counts the group items before this one, compared by reference: for [G1, C, C, G2],
			// G2 stops the loop at 2. The scan runs over the whole list for every group row that
			// is bound.
			int groupIndex = 1;
			for (Object childObject : items) {
				if(!(childObject instanceof ConfigLinkExecuteSelectAdapterItem)){
					continue;
				}
				
				if(groupItem == (ConfigLinkExecuteSelectAdapterItem)childObject){
					break;
				}
				groupIndex++;
			}
			groupViewHolder.idTextView.setText(groupIndex + "");
			groupViewHolder.nameTextView.setText(groupItem.getName());
			groupViewHolder.contentTextView.setText(groupItem.getId());
		} else {
			ConfigLinkExecuteSelectAdapterChildItem childItem = (ConfigLinkExecuteSelectAdapterChildItem)object;
			int resourceId = context.getResources().getIdentifier(
					childItem.getPic(), "drawable",
					"com.lansato.smarthome");
			// 0 means there is no drawable of that name; clearing the image keeps a recycled row's
			// old picture from showing.
			if (resourceId != 0) {
				childViewHolder.imageView.setImageResource(resourceId);
			} else {
				childViewHolder.imageView.setImageDrawable(null);
			}
			childViewHolder.nameTextView.setText(childItem.getName());
			childViewHolder.contentTextView.setText(childItem.getRoomName());
			
			// 执行次数控件默认隐藏
			childViewHolder.actionCount.setText(String.valueOf(childItem.getCount()));
			// This method hides all three count controls on every bind.
			childViewHolder.imageMinus.setVisibility(View.INVISIBLE);
			childViewHolder.imagePlus.setVisibility(View.INVISIBLE);
			childViewHolder.actionCount.setVisibility(View.INVISIBLE);
			
			// Detached before setChecked so that rebinding a recycled row does not toggle the item
			// it showed before.
			childViewHolder.leftCheckBox.setOnCheckedChangeListener(null);
			childViewHolder.leftCheckBox.setChecked(childItem.isChecked());
			// New listeners are created on each bind, so each one refers to the item now shown
			// rather than the row's previous item.
			childViewHolder.leftCheckBox.setOnCheckedChangeListener(new LeftCheckBoxSetOnCheckedChangeListener(childItem));
			childViewHolder.imageMinus.setOnClickListener(new MinusOnClickListener(childItem, childViewHolder.actionCount));
			childViewHolder.imagePlus.setOnClickListener(new PlusOnClickListener(childItem, childViewHolder.actionCount));
		}
		return convertView;
	}
	
	// 内部类
	class GroupViewHolder {
		TextView idTextView;
		TextView nameTextView;
		TextView contentTextView;
	}
	
	// 内部类
	class ChildViewHolder {
		CheckBox leftCheckBox;
		ImageView imageView;
		TextView nameTextView;
		TextView contentTextView;
		ImageView imageMinus;
		ImageView imagePlus;
		TextView actionCount;
	}
	
	/*
	 * 内部类
	 * 左侧复选框监听
	 */
	class LeftCheckBoxSetOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		private ConfigLinkExecuteSelectAdapterChildItem item;

		public LeftCheckBoxSetOnCheckedChangeListener(ConfigLinkExecuteSelectAdapterChildItem item) {
			this.item = item;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			
			// Flips the item's own flag instead of reading isChecked; getView sets the box from
			// that flag while the listener is detached, so the two stay equal.
			if(item.isChecked()){
				item.setChecked(false);
			} else {
				item.setChecked(true);
			}
		}
	}
	
	/*
	 * 内部类
	 * 减号监听
	 */
	class MinusOnClickListener implements View.OnClickListener {
		private TextView textCount;
		private ConfigLinkExecuteSelectAdapterChildItem item; 
		/**
		 * Scratch copy only; the item's count is read fresh on every click.
		 */
		private int count;
		
		public MinusOnClickListener(ConfigLinkExecuteSelectAdapterChildItem item, TextView textCount) {
			this.item = item;
			this.textCount = textCount;
		}
		
		@Override
		public void onClick(View v) {
			count = item.getCount();
			// This button never takes the count below 1: at 1 a click does nothing, and at 3 it
			// becomes 2 and the label shows 2.
			if(count == 1){
				return;
			}
			--count;
			item.setCount(count);
			textCount.setText(String.valueOf(count));
		}
		
	}
	
	/*
	 * 内部类
	 * 加号监听
	 */
	class PlusOnClickListener implements View.OnClickListener {
		private TextView textCount;
		private ConfigLinkExecuteSelectAdapterChildItem item;
		private int count;
		
		public PlusOnClickListener(ConfigLinkExecuteSelectAdapterChildItem item, TextView textCount) {
			this.item = item;
			this.textCount = textCount;
		}
		
		@Override
		public void onClick(View v) {
			count = item.getCount();
			// The upper bound is 10: at 9 a click gives 10, and further clicks do nothing.
			if(count == 10){
				return;
			}
			++count;
			item.setCount(count);
			textCount.setText(String.valueOf(count));
		}
		
	}
}

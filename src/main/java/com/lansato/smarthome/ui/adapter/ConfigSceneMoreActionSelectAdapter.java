/*
 * Backs a ListView that mixes two kinds of rows from one list of plain objects: group headers and
 * selectable action rows beneath them. getItemViewType sorts each object into one of two layouts,
 * and getView reuses the holder stored in a recycled row's tag before binding data. Group rows are
 * numbered by their position among group items only. Action rows let the user tick the row and
 * step a repeat count down to 1 or up to 10. The listeners write those changes straight into the
 * item objects, so the caller's list carries the selection state.
 */
package com.lansato.smarthome.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.ui.adapter.item.ConfigSceneMoreActionSelectAdapterChildItem;
import com.lansato.smarthome.ui.adapter.item.ConfigSceneMoreActionSelectAdapterItem;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ConfigSceneMoreActionSelectAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * The caller's list itself is kept, not a copy, so changes the caller makes to it show up
	 * after notifyDataSetChanged.
	 */
	private ArrayList<Object> items;

	public ConfigSceneMoreActionSelectAdapter(Context context, ArrayList<Object> items) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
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
	public int getViewTypeCount() {
		// Matches the two values getItemViewType returns, 0 and 1, so the list keeps separate
		// recycle pools and a row is handed back only a view of its own layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		Object object = items.get(position);
		if (object instanceof ConfigSceneMoreActionSelectAdapterItem) {
			return 0;
		} else if (object instanceof ConfigSceneMoreActionSelectAdapterChildItem) {
			return 1;
		} else {
			// Objects of any other class also get type 0.
			return 0;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder gvh = null;
        ChildViewHolder cvh = null;
        Object object = items.get(position);
        // The view type decides both the layout and which holder class the tag holds; recycled
        // views come from the pool of the same type, so the cast on reuse matches.
        int layoutid = getItemViewType(position);
        if(convertView == null){
            if(layoutid == 0){
                convertView = inflater.inflate(R.layout.adapter_item_config_scene_more_action_select, parent, false);
                gvh = new GroupViewHolder();
                gvh.idTextView = (TextView) convertView.findViewById(R.id.id);
                gvh.nameTextView = (TextView) convertView.findViewById(R.id.name);
                gvh.contentTextView = (TextView) convertView.findViewById(R.id.content);
                convertView.setTag(gvh);
            }else{
            	convertView = inflater.inflate(R.layout.adapter_item_config_scene_more_action_select_function, parent, false);
                cvh = new ChildViewHolder();
                
                cvh.leftCheckBox = (CheckBox) convertView.findViewById(R.id.leftCheckBox);
                cvh.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                cvh.nameTextView = (TextView) convertView.findViewById(R.id.name);
                cvh.contentTextView = (TextView) convertView.findViewById(R.id.content);
                cvh.imageMinus = (ImageView) convertView.findViewById(R.id.imageMinus);
                cvh.imagePlus = (ImageView) convertView.findViewById(R.id.imagePlus);
                cvh.actionCount = (TextView) convertView.findViewById(R.id.actionCount);
                convertView.setTag(cvh);
            }
        }else{
            if(layoutid == 0){
                gvh = (GroupViewHolder)convertView.getTag();
            }else{
                cvh = (ChildViewHolder)convertView.getTag();
            }
        }
        if(layoutid == 0) {
        	ConfigSceneMoreActionSelectAdapterItem item = (ConfigSceneMoreActionSelectAdapterItem) object;
        	// 1-based index of this group among the group items
        	int i = 1;
			// Counts by reference and skips child items: for items [G1, C, C, G2, C] the loop
			// stops at G2 with i = 2. If the same instance appears twice, both rows show the first
			// index.
			for(Object object2 : items){
				if(object2 instanceof ConfigSceneMoreActionSelectAdapterItem){
					if(item == (ConfigSceneMoreActionSelectAdapterItem) object2){
						break;
					}else{
						i++;
					}
				}
			}
        	gvh.idTextView.setText(""+i);
        	gvh.nameTextView.setText(item.getName());
        	gvh.contentTextView.setText(item.getId());
        	return convertView;
        } else {
        	ConfigSceneMoreActionSelectAdapterChildItem item = (ConfigSceneMoreActionSelectAdapterChildItem) object;
        	// getIdentifier returns 0 when no drawable has that name; the image is then
        	// cleared.
        	int pic = context.getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
        	if(pic != 0) {
        		cvh.imageView.setImageResource(pic);
        	} else {
        		cvh.imageView.setImageDrawable(null);
        	}
        	cvh.nameTextView.setText(item.getName());
        	cvh.contentTextView.setText(item.getRoomName());
        	// Concatenating with an empty string makes a String, so setText shows the number
        	// instead of treating the int as a string resource id.
        	cvh.actionCount.setText(item.getCount()+"");
        	// The new listener is attached before setChecked because a recycled checkbox still
        	// carries the previous row's listener. Calling setChecked first would write this row's
        	// state into that other item.
        	cvh.leftCheckBox.setOnCheckedChangeListener(new LeftCheckBoxSetOnCheckedChangeListener(item));
        	cvh.leftCheckBox.setChecked(item.isChecked());
        	// Each bind creates fresh listeners tied to this item and this row's count label. They
        	// replace the listeners of whatever item the recycled row showed before.
        	cvh.imageMinus.setOnClickListener(new MinusOnClickListener(item,cvh.actionCount));
        	cvh.imagePlus.setOnClickListener(new PlusOnClickListener(item,cvh.actionCount));
        	return convertView;
		}
	}

	
	class LeftCheckBoxSetOnCheckedChangeListener implements OnCheckedChangeListener {
		private ConfigSceneMoreActionSelectAdapterChildItem item;
		

		public LeftCheckBoxSetOnCheckedChangeListener(ConfigSceneMoreActionSelectAdapterChildItem item) {
			super();
			this.item = item;
		}


		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			item.setChecked(isChecked);
		}

	}
	/**
	 * Decrements the item's count and refreshes the label. A count of exactly 1 is left unchanged,
	 * so stepping down from 1 or more stops at 1.
	 */
	class MinusOnClickListener implements OnClickListener {
		private ConfigSceneMoreActionSelectAdapterChildItem item;
		private TextView textCount;
		private int count;
		


		public MinusOnClickListener(ConfigSceneMoreActionSelectAdapterChildItem item,TextView textCount) {
			super();
			this.item = item;
			this.textCount=textCount;
		}



		@Override
		public void onClick(View v) {
			// The count is read from the item on each click rather than reused from the field, so
			// presses of the plus button on the same row are taken into account.
			count=item.getCount();
			if(count==1){
				return;
			}
			count--;
			item.setCount(count);
			textCount.setText(count+"");
		}

	}
	
	
	/**
	 * Mirror of MinusOnClickListener with a ceiling: a count of exactly 10 is left unchanged, so
	 * stepping up from 10 or less stops at 10.
	 */
	class PlusOnClickListener implements OnClickListener {
		private ConfigSceneMoreActionSelectAdapterChildItem item;
		private TextView textCount;
		private int count;
		


		public PlusOnClickListener(ConfigSceneMoreActionSelectAdapterChildItem item,TextView textCount) {
			super();
			this.item = item;
			this.textCount=textCount;
		}



		@Override
		public void onClick(View v) {
			count=item.getCount();
			if(count==10){
				return;
			}
			count++;
			item.setCount(count);
			textCount.setText(count+"");
		}

	}
	class GroupViewHolder {
		TextView idTextView;
		TextView nameTextView;
		TextView contentTextView;
	}

	class ChildViewHolder {
		CheckBox leftCheckBox;
		ImageView imageView;
		TextView nameTextView;
		TextView contentTextView;
		TextView actionCount;
		ImageView imageMinus;
		ImageView imagePlus;
	}

}

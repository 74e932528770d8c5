/*
 * Shows a flat list that mixes group rows and child rows, each kind with its own layout, and
 * writes a child row's checkbox and switch changes back into that child item. getItemViewType
 * picks the row kind from the item's class, and getView inflates or recycles the view, fills it
 * from the item and then attaches fresh listeners. The two listener classes change the item's
 * select or status value and raise the static modified flags on ConfigLinkInfoActivity and
 * ConfigFragmentTabs. Group rows are labelled with a running number counted among group items
 * only, and child pictures are looked up by drawable name.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.ConfigFragmentTabs;
import com.lansato.smarthome.fragment.ConfigLinkInfoActivity;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinkPanalarmAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinkPanalarmAdapterItem;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.view.UISwitchButton;

import java.util.ArrayList;

public class ConfigLinkPanalarmAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Holds both item classes in display order; the caller's list is kept by reference, not
	 * copied.
	 */
	private ArrayList<Object> items;
	
	public ConfigLinkPanalarmAdapter(Context context,ArrayList<Object> items)
	{
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}
	
	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public int getViewTypeCount()
	{
		// Must match the two values getItemViewType returns, so ListView hands back only recycled
		// views of the same kind.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		Object item = items.get(position);
		
		if(item instanceof ConfigLinkPanalarmAdapterItem)
		{
			return 0;
		}
		else if(item instanceof ConfigLinkPanalarmAdapterChildItem)
		{
			return 1;
		}
		
		// Any other class also maps to 0, so the list must hold only the two item classes, because
		// type 0 leads to a cast to the group class in getView.
		return 0;
	}
	
	@Override
	public View getView(int position, View converView, ViewGroup parent)
	{
		GroupViewHolder groupViewHolder = null;
		ChildViewHolder childViewHolder = null;
		int type = getItemViewType(position);
		Object item =  this.items.get(position);
		
		// A new view gets its holder stored as the tag; a recycled one reuses that tag, and the
		// cast is sound because recycling keeps views of the same type.
		if(converView == null)
		{
			if(type == 0)
			{
				converView = this.inflater.inflate(R.layout.adapter_item_config_link_panalarm,parent,false);
				groupViewHolder = new GroupViewHolder();
				groupViewHolder.idTextView = (TextView)converView.findViewById(R.id.id);
				groupViewHolder.nameTextView = (TextView)converView.findViewById(R.id.name);
				groupViewHolder.contentTextView = (TextView)converView.findViewById(R.id.content);
				converView.setTag(groupViewHolder);
			}
			else
			{
				converView = this.inflater.inflate(R.layout.adapter_item_config_link_panalarm_function,parent,false);
				childViewHolder = new ChildViewHolder();
				childViewHolder.rootLayout = (RelativeLayout)converView.findViewById(R.id.rootLayout);
				childViewHolder.imageView = (ImageView)converView.findViewById(R.id.imageView);
				childViewHolder.nameTextView = (TextView)converView.findViewById(R.id.name);
				childViewHolder.contentTextView = (TextView)converView.findViewById(R.id.content);
				childViewHolder.checkBox=(CheckBox) converView.findViewById(R.id.rightCheckBox);
				childViewHolder.switchButton=(UISwitchButton) converView.findViewById(R.id.uiSwitch);
				converView.setTag(childViewHolder);
			}
		}
		else
		{
			if(type == 0)
			{
				groupViewHolder = (GroupViewHolder)converView.getTag();
			}
			else
			{
				childViewHolder = (ChildViewHolder)converView.getTag();
			}
		}
		
		if(type == 0)
		{
			ConfigLinkPanalarmAdapterItem groupItem = (ConfigLinkPanalarmAdapterItem)item;
			
			// Counts group items that come before this one, skipping children, and compares by
			// identity; for items [G1, C, C, G2], G2 gets the label 2.
			int index = 1;
			for(Object _item:this.items)
			{
				if(!(_item instanceof ConfigLinkPanalarmAdapterItem))
				{
					continue;
				}
				
				if(groupItem == (ConfigLinkPanalarmAdapterItem)_item)
				{
					break;
				}
				
				index++;
			}
			
			groupViewHolder.idTextView.setText(""+index);
			groupViewHolder.nameTextView.setText(groupItem.getName());
			groupViewHolder.contentTextView.setText(groupItem.getId());
		}
		else
		{
			ConfigLinkPanalarmAdapterChildItem childItem = (ConfigLinkPanalarmAdapterChildItem)item;
			
			childViewHolder.nameTextView.setText(childItem.getName());
			childViewHolder.contentTextView.setText(childItem.getRoomName());
			// Detach listeners of a recycled view so they don't fire for the previous item
			childViewHolder.checkBox.setOnCheckedChangeListener(null);
			childViewHolder.switchButton.setOnCheckedChangeListener(null);
			// A select value of 1 means checked, and any other value shows the box as unchecked.
			childViewHolder.checkBox.setChecked(childItem.getSelect() == 1 ? true : false);
			
			String panalarmType = childItem.getType();
			// Made visible again on each bind, because a recycled view may still be hidden from an
			// earlier item.
			childViewHolder.switchButton.setVisibility(View.VISIBLE);
			if(panalarmType != null)
			{
				boolean isHidden = false;
				// Two type codes hide the switch; INVISIBLE keeps its space, so the row layout
				// does not shift.
				if(panalarmType.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x23})))
				{
					isHidden = true;
				}
				else if(panalarmType.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{(byte) 0xa1})))
				{
					isHidden = true;
				}
				if(isHidden)
				{
					childViewHolder.switchButton.setVisibility(View.INVISIBLE);
				}
			}
			
			// Status 1 shows the switch on with pic, while status 0 shows it off with pic2; for
			// the two type codes tested below the pictures swap, so a matching item with status 0
			// shows pic.
			if(childItem.getStatus() == 1)
			{
				// The listener was detached just above, so setting the state here does not change
				// the item or raise the modified flags.
				childViewHolder.switchButton.setChecked(true);
				int pic_id = this.context.getResources().getIdentifier(childItem.getPic(), "drawable", "com.lansato.smarthome");
				if(panalarmType!=null)
				{
					if(panalarmType.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x02})))
					{
						pic_id = this.context.getResources().getIdentifier(childItem.getPic2(), "drawable", "com.lansato.smarthome");
					}
					else if(panalarmType.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x04})))
					{
						pic_id = this.context.getResources().getIdentifier(childItem.getPic2(), "drawable", "com.lansato.smarthome");
					}
				}
				// getIdentifier returns 0 when no drawable has that name, and the image is then
				// cleared.
				if(pic_id != 0)
				{
					childViewHolder.imageView.setImageResource(pic_id);
				}
				else
				{
					childViewHolder.imageView.setImageDrawable(null);
				}
			}
			else
			{
				childViewHolder.switchButton.setChecked(false);
				
				int pic_id = this.context.getResources().getIdentifier(childItem.getPic2(), "drawable", "com.lansato.smarthome");
				if(panalarmType != null)
				{
					if(panalarmType.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x02})))
					{
						pic_id = this.context.getResources().getIdentifier(childItem.getPic(), "drawable", "com.lansato.smarthome");
					}
					else if(panalarmType.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x04})))
					{
						pic_id = this.context.getResources().getIdentifier(childItem.getPic(), "drawable", "com.lansato.smarthome");
					}
				}
				if(pic_id != 0)
				{
					childViewHolder.imageView.setImageResource(pic_id);
				}
				else
				{
					childViewHolder.imageView.setImageDrawable(null);
				}
			}
			
			// Attached only after the row's state is set, so only later user changes reach them;
			// each bind makes new listeners tied to this row's item.
			childViewHolder.checkBox.setOnCheckedChangeListener(new SelectableCheckedChangeListener(childItem));
			childViewHolder.switchButton.setOnCheckedChangeListener(new SwitchCheckedChangeListener(childViewHolder.imageView,childItem));
		}
		
		return converView;
	}
	
	/**
	 * Toggles the item's select value from its own current value, not from the checked argument: 1
	 * becomes 0, and anything else becomes 1.
	 */
	class SelectableCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
	{
		public ConfigLinkPanalarmAdapterChildItem item;
		
		public SelectableCheckedChangeListener(ConfigLinkPanalarmAdapterChildItem item)
		{
			super();
			this.item = item;
		}

		@Override
		public void onCheckedChanged(CompoundButton button, boolean checked)
		{
			if(item.getSelect() == 1)
			{
				item.setSelect(0);
			}
			else
			{
				item.setSelect(1);
			}
			
			// Both modified flags are set on every toggle, including a toggle back to the first
			// state.
			ConfigLinkInfoActivity.booModify = true;
			ConfigFragmentTabs.setModifiedLink(true);
		}
	}
	
	class SwitchCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
	{
		/**
		 * The row image to update; a recycled row gets a new listener from getView that replaces
		 * this one.
		 */
		private ImageView imageView;
		public ConfigLinkPanalarmAdapterChildItem item;
		
		public SwitchCheckedChangeListener(ImageView imageView,ConfigLinkPanalarmAdapterChildItem item)
		{
			super();
			this.imageView = imageView;
			this.item = item;
		}

		@Override
		public void onCheckedChanged(CompoundButton button, boolean checked)
		{
			// Writes status from the new switch state and picks the picture by the same rules
			// getView uses, but it leaves the image as it is when no drawable has that name.
			if(checked)
			{
				item.setStatus(1);
				int pic_id = ConfigLinkPanalarmAdapter.this.context.getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
				String panalarmType = item.getType();
				if(panalarmType != null)
				{
					if(panalarmType.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x02})))
					{
						pic_id = ConfigLinkPanalarmAdapter.this.context.getResources().getIdentifier(item.getPic2(), "drawable", "com.lansato.smarthome");
					}
					else if(panalarmType.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x04})))
					{
						pic_id = ConfigLinkPanalarmAdapter.this.context.getResources().getIdentifier(item.getPic2(), "drawable", "com.lansato.smarthome");
					}
				}
				if(pic_id != 0)
				{
					this.imageView.setImageResource(pic_id);
				}
			}
			else
			{
				item.setStatus(0);
				int pic_id = ConfigLinkPanalarmAdapter.this.context.getResources().getIdentifier(item.getPic2(), "drawable", "com.lansato.smarthome");
				String panalarmType = item.getType();
				if(panalarmType != null)
				{
					if(panalarmType.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x02})))
					{
						pic_id = ConfigLinkPanalarmAdapter.this.context.getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
					}
					else if(panalarmType.equalsIgnoreCase(NumberByteUtil.bytes2string(new byte[]{0x04})))
					{
						pic_id = ConfigLinkPanalarmAdapter.this.context.getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
					}
				}
				if(pic_id != 0)
				{
					this.imageView.setImageResource(pic_id);
				}
			}
			
			// Set on each switch change, whatever the direction.
			ConfigLinkInfoActivity.booModify = true;
			ConfigFragmentTabs.setModifiedLink(true);
		}
	}
	
	/**
	 * Caches the group row's views, so findViewById runs only when the row is inflated.
	 */
	class GroupViewHolder
	{
		public TextView idTextView;
		public TextView nameTextView;
		public TextView contentTextView;
	}
	
	/**
	 * Caches the child row's views, including the checkbox and switch whose listeners are replaced
	 * on each bind.
	 */
	class ChildViewHolder
	{
		public RelativeLayout rootLayout;
		public ImageView imageView;
		public TextView nameTextView;
		public TextView contentTextView;
		public CheckBox checkBox;
		public UISwitchButton switchButton;
	}
}

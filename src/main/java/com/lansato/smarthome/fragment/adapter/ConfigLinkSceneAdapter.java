/*
 * Shows a flat list that mixes scene group rows and scene child rows, each kind with its own
 * layout, picked by the item's class. getView inflates or recycles the row view through a holder
 * kept in its tag, then fills it in. Group rows get a running number counted among group items
 * only, along with name and id. Child rows show a picture looked up by drawable name, the name,
 * the room name and a checkbox set from the item's checked state.
 */
package com.lansato.smarthome.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinkSceneAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinkSceneAdapterItem;

import java.util.ArrayList;

public class ConfigLinkSceneAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Holds both item classes in display order, kept by reference from the caller.
	 */
	private ArrayList<Object> items;

	public ConfigLinkSceneAdapter(Context context, ArrayList<Object> items)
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
		// Matches the two values getItemViewType returns, so recycled views are only reused for
		// rows of the same kind.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		Object item = items.get(position);
		
		if(item instanceof ConfigLinkSceneAdapterItem)
		{
			return 0;
		}
		else if(item instanceof ConfigLinkSceneAdapterChildItem)
		{
			return 1;
		}
		
		// Any other class falls back to 0 and would be cast to the group class in getView, so the
		// list must hold only the two item classes.
		return 0;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent)
	{
		GroupViewHolder groupViewHolder = null;
		ChildViewHolder childViewHolder = null;
		int type = getItemViewType(position);
		Object item = this.items.get(position);

		// A fresh view gets its holder as the tag; a recycled view's tag is cast back according to
		// the row type.
		if (converView == null)
		{
			if(type == 0)
			{
				converView = this.inflater.inflate(R.layout.adapter_item_config_link_scene,parent,false);
				groupViewHolder = new GroupViewHolder();
				groupViewHolder.idTextView = (TextView)converView.findViewById(R.id.id);
				groupViewHolder.nameTextView = (TextView)converView.findViewById(R.id.name);
				groupViewHolder.contentTextView = (TextView)converView.findViewById(R.id.content);
				converView.setTag(groupViewHolder);
			}
			else
			{
				converView = this.inflater.inflate(R.layout.adapter_item_config_link_scene_function,parent,false);
				childViewHolder = new ChildViewHolder();
				childViewHolder.rootLayout = (RelativeLayout)converView.findViewById(R.id.rootLayout);
				childViewHolder.imageView = (ImageView)converView.findViewById(R.id.imageView);
				childViewHolder.nameTextView = (TextView)converView.findViewById(R.id.name);
				childViewHolder.contentTextView = (TextView)converView.findViewById(R.id.content);
				childViewHolder.checkBox=(CheckBox) converView
						.findViewById(R.id.checkBox);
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
			ConfigLinkSceneAdapterItem groupItem = (ConfigLinkSceneAdapterItem)item;
			
			// Counts group items before this one, skipping children, matched by identity; for
			// items [G1, C, G2, C], G2 gets the label 2.
			int index = 1;
			for(Object _item:this.items)
			{
				if(!(_item instanceof ConfigLinkSceneAdapterItem))
				{
					continue;
				}
				
				if(groupItem == (ConfigLinkSceneAdapterItem)_item)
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
			ConfigLinkSceneAdapterChildItem childItem = (ConfigLinkSceneAdapterChildItem)item;
			
			// Looks the picture name up among this package's drawables.
			int pic_id = this.context.getResources().getIdentifier(childItem.getPic(), "drawable", "com.lansato.smarthome");
			// A value of 0 means no drawable has that name, and the image is cleared.
			if(pic_id != 0)
			{
				childViewHolder.imageView.setImageResource(pic_id);
			}
			else
			{
				childViewHolder.imageView.setImageDrawable(null);
			}
			childViewHolder.nameTextView.setText(childItem.getName());
			childViewHolder.contentTextView.setText(childItem.getRoomName());

			// Clears any listener left on a recycled view before setting the box, so binding
			// triggers no callback.
			childViewHolder.checkBox.setOnCheckedChangeListener(null);
			childViewHolder.checkBox.setChecked(childItem.isChecked());
		}
		return converView;
	}

	class GroupViewHolder
	{
		public TextView idTextView;
		public TextView nameTextView;
		public TextView contentTextView;
	}
	
	class ChildViewHolder
	{
		public RelativeLayout rootLayout;
		public ImageView imageView;
		public TextView nameTextView;
		public TextView contentTextView;
		public CheckBox checkBox;
	}
}

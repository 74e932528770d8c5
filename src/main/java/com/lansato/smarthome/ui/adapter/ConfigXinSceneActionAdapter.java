/*
 * Turns one list of mixed objects into group header rows and read-only action rows for a ListView.
 * getItemViewType picks one of two layouts per object, and getView reuses the holder stored in a
 * recycled row's tag. Group rows are numbered by their order among group items. Action rows show
 * the item's name, its room name, the drawable named by getPic and the value of getTimes, with no
 * controls bound.
 */
package com.lansato.smarthome.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.ui.adapter.item.ConfigSceneActionXinAdapterChildItem;
import com.lansato.smarthome.ui.adapter.item.ConfigSceneXinActionAdapterItem;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ConfigXinSceneActionAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<Object> items;

	public ConfigXinSceneActionAdapter(Context context,ArrayList<Object> items) {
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
		// Gives two recycle pools, one for each value getItemViewType returns, so a recycled view
		// always has the layout and holder its type expects.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		Object object = items.get(position);
		if (object instanceof ConfigSceneXinActionAdapterItem) {
			return 0;
		} else if (object instanceof ConfigSceneActionXinAdapterChildItem) {
			return 1;
		} else {
			// Objects of any other class are also given type 0.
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
        int layoutid = getItemViewType(position);
        
        if(convertView == null){
            if(layoutid == 0){
                convertView = inflater.inflate(R.layout.adapter_item_config_scene_action, parent, false);
                gvh = new GroupViewHolder();
                gvh.idTextView = (TextView) convertView.findViewById(R.id.id);
                gvh.nameTextView = (TextView) convertView.findViewById(R.id.name);
                gvh.contentTextView = (TextView) convertView.findViewById(R.id.content);
                convertView.setTag(gvh);
            }else{
            	convertView = inflater.inflate(R.layout.adapter_item_config_xin_scene_action_function, parent, false);
                cvh = new ChildViewHolder();
                
                cvh.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                cvh.nameTextView = (TextView) convertView.findViewById(R.id.name);
                cvh.contentTextView = (TextView) convertView.findViewById(R.id.content);
                // The repeat count is shown in the view with id addbtn.
                cvh.numberView = (TextView) convertView.findViewById(R.id.addbtn);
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
        	ConfigSceneXinActionAdapterItem item = (ConfigSceneXinActionAdapterItem) object;
        	// 1-based index of this group among the group items
        	int i = 1;
			// Compares by identity and skips action items: in [G1, A, G2, A, A, G3] the loop
			// breaks at G3 with i = 3.
			for(Object object2 : items){
				if(object2 instanceof ConfigSceneXinActionAdapterItem){
					if(item == (ConfigSceneXinActionAdapterItem) object2){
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
        	ConfigSceneActionXinAdapterChildItem item = (ConfigSceneActionXinAdapterChildItem) object;
        	cvh.nameTextView.setText(item.getName());
    		cvh.contentTextView.setText(item.getRoomName());
    		// The drawable is looked up in this app's package by the name getPic returns.
    		// getIdentifier yields 0 when no drawable has that name.
    		int resid = context.getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
    		cvh.imageView.setImageResource(resid);
    		// Prefixing an empty string turns the count into text. Passing the int alone would
    		// make setText look it up as a string resource.
    		cvh.numberView.setText(""+item.getTimes());
        	return convertView;
		}
	}

	class GroupViewHolder {
		TextView idTextView;
		TextView nameTextView;
		TextView contentTextView;
	}

	/**
	 * Holds the four views of an action row, found once when the row is inflated.
	 */
	class ChildViewHolder {
		ImageView imageView;
		TextView nameTextView;
		TextView contentTextView;
		TextView numberView;
	}

}

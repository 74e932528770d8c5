/*
 * Shows each ConfigMatrixAdapterItem as a row with an icon, its name and its room name, reusing
 * rows through a ViewHolder stored as the view tag.
 */
package com.lansato.smarthome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.ui.adapter.item.ConfigMatrixAdapterItem;

import java.util.ArrayList;

public class ConfigMatrixAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<ConfigMatrixAdapterItem> items;	
	
	public ConfigMatrixAdapter(Context context, ArrayList<ConfigMatrixAdapterItem> items) {
		this.context = context;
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
		// The position doubles as the row id.
		return position;
	}

	static class ViewHolder {				
		ImageView imageView;		
		TextView name;		
		TextView content;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder holder;  
         if (convertView == null) {  
        	 holder=new ViewHolder();    
             // The row is inflated with a null parent, so the inflater does not apply the root's
             // layout parameters from the XML.
             convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_config_matrix, null);  
             holder.imageView = (ImageView)convertView.findViewById(R.id.imageView);   
             holder.name = (TextView)convertView.findViewById(R.id.name);
             holder.content = (TextView)convertView.findViewById(R.id.content);
             convertView.setTag(holder);  
           }else {  
              holder = (ViewHolder)convertView.getTag();   
           }
		ConfigMatrixAdapterItem item=items.get(position);
		// The icon is found by treating getPic() as a drawable resource name in the app package.
		// getIdentifier returns 0 when no drawable has that name.
		int pic = context.getResources().getIdentifier(item.getPic(), "drawable", "com.lansato.smarthome");
		holder.imageView.setImageResource(pic);
		holder.name.setText(item.getName());
		holder.content.setText(item.getRoomName());
		
		return convertView;
	}

}

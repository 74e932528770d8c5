package com.lansato.smarthome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.ui.adapter.item.SearchGatewayAdpterItem;

import java.util.ArrayList;

/**
 * The gateways found on the LAN: picture, label and IP of each.
 */
public class SearchGatewayAdpter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<SearchGatewayAdpterItem> itemArrayList;

	public SearchGatewayAdpter(Context context, ArrayList<SearchGatewayAdpterItem> itemArrayList) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_item_search_gateway, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SearchGatewayAdpterItem item = itemArrayList.get(position);
		viewHolder.imageView.setImageResource(item.getImage());
		viewHolder.nameTextView.setText(item.getName());
		viewHolder.contentTextView.setText(item.getIp());
		return convertView;
	}

	class ViewHolder {
		public ImageView imageView;
		public TextView nameTextView;
		public TextView contentTextView;
	}
}

package com.lansato.smarthome.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.processor.SmartHomeConstant;
import com.lansato.smarthome.ui.adapter.item.GatewayReplaceAdpterItem;

import java.util.ArrayList;

/**
 * The saved homes whose gateway the current one can replace. A row's replace button asks the
 * replace screen (ACTION_GET_SECRET_KEY with the home's "filePath") to take that home over.
 */
public class GatewayReplaceAdpter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<GatewayReplaceAdpterItem> itemArrayList;

	public GatewayReplaceAdpter(Context context, ArrayList<GatewayReplaceAdpterItem> itemArrayList) {
		this.context = context;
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
			convertView = inflater.inflate(R.layout.adapter_item_gateway_replace, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.content);
			viewHolder.replaceButton = (Button) convertView.findViewById(R.id.replaceButton);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final GatewayReplaceAdpterItem item = itemArrayList.get(position);
		viewHolder.imageView.setImageResource(item.getImage());
		viewHolder.nameTextView.setText(item.getName());
		viewHolder.contentTextView.setText(item.getSubName());
		viewHolder.replaceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SmartHomeConstant.ACTION_GET_SECRET_KEY);
				intent.putExtra("filePath", item.getFilePath());
				context.sendBroadcast(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		public ImageView imageView;
		public TextView nameTextView;
		public TextView contentTextView;
		public Button replaceButton;
	}
}

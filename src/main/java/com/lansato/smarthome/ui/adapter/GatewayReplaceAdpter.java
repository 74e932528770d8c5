package com.lansato.smarthome.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.processor.SmartHomeConstant;
import com.lansato.smarthome.ui.adapter.item.GatewayReplaceAdpterItem;

import java.util.ArrayList;

/**
 * The saved homes whose gateway the current one can replace: the rows of SearchGatewayAdpter,
 * with the gateway id under the name and a replace button that asks the replace screen
 * (ACTION_GET_SECRET_KEY with the home's "filePath") to take that home over.
 */
public class GatewayReplaceAdpter extends SearchGatewayAdpter {
	public GatewayReplaceAdpter(Context context, ArrayList<GatewayReplaceAdpterItem> itemArrayList) {
		super(context, R.layout.adapter_item_gateway_replace, itemArrayList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		final GatewayReplaceAdpterItem item = (GatewayReplaceAdpterItem) getItem(position);
		((TextView) convertView.findViewById(R.id.content)).setText(item.getSubName());
		convertView.findViewById(R.id.replaceButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SmartHomeConstant.ACTION_GET_SECRET_KEY);
				intent.putExtra("filePath", item.getFilePath());
				getContext().sendBroadcast(intent);
			}
		});
		return convertView;
	}
}

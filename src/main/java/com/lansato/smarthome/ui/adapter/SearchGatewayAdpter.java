/*
 * Binds gateway rows: each item's image resource, name and IP go into an image view and two text
 * views found by fixed ids. A subclass can pass its own layout through the protected constructor,
 * as long as that layout has the same three ids. It can then call getView here first and add to
 * the returned row.
 */
package com.lansato.smarthome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.ui.adapter.item.SearchGatewayAdpterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The gateways found on the LAN: picture, label and IP of each.
 */
public class SearchGatewayAdpter extends ArrayAdapter<SearchGatewayAdpterItem> {
	/**
	 * Created once from the constructor's context and reused for every row.
	 */
	private LayoutInflater inflater;
	/**
	 * The row layout, either the default one or one passed in by a subclass.
	 */
	private int layout;

	public SearchGatewayAdpter(Context context, ArrayList<SearchGatewayAdpterItem> itemArrayList) {
		this(context, R.layout.adapter_item_search_gateway, itemArrayList);
	}

	/** Rows of the given layout, which holds the views of adapter_item_search_gateway; the list is only read. */
	@SuppressWarnings("unchecked")
	protected SearchGatewayAdpter(Context context, int layout, ArrayList<? extends SearchGatewayAdpterItem> itemArrayList) {
		// The unchecked cast lets a list of any SearchGatewayAdpterItem subclass back the adapter.
		// getItem returns the base type, so callers cast back to their own item type.
		super(context, layout, (List<SearchGatewayAdpterItem>) itemArrayList);
		this.inflater = LayoutInflater.from(context);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// On first use of a row view, the layout is inflated and its three views are cached in the
		// tag; later binds reuse that holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(layout, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SearchGatewayAdpterItem item = getItem(position);
		// getImage must hold a valid drawable resource id, since it goes straight to
		// setImageResource.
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

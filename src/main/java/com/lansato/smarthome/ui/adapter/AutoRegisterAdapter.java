/*
 * Lists auto-register entries. Each row shows an image, a name, a sub-name and a button whose
 * text, background and text colour show whether the entry is bound. Rows are recycled through a
 * ViewHolder kept in the view's tag. Button taps go to the registered OnButtonClickListener along
 * with that row's item.
 */
package com.lansato.smarthome.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.ui.adapter.item.AutoRegisterAdapterItem;

import java.util.ArrayList;

public class AutoRegisterAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<AutoRegisterAdapterItem> itemArrayList;
	private LayoutInflater inflater;
	/**
	 * Must be set before any row button is tapped; if it is null, the click handler throws a
	 * NullPointerException.
	 */
	private OnButtonClickListener onButtonClickListener;
	
	public AutoRegisterAdapter(Context context,ArrayList<AutoRegisterAdapterItem> itemArrayList  ) {
		this.context = context;
		this.itemArrayList = itemArrayList;
		inflater = LayoutInflater.from(context);
	}
	
	public OnButtonClickListener getOnButtonClickListener() {
		return onButtonClickListener;
	}

	public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
		this.onButtonClickListener = onButtonClickListener;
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
		// The item id is simply the position, so ids change when the list changes.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// The layout is inflated only when no view is recycled; the found child views are cached
		// in the tag so later binds skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder(); 
			convertView = inflater.inflate(R.layout.adapter_item_autoregister, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.content);
			viewHolder.button = (Button) convertView.findViewById(R.id.button);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final AutoRegisterAdapterItem autoRegisterAdapterItem = itemArrayList.get(position);
		viewHolder.imageView.setImageResource(autoRegisterAdapterItem.getImage());
		viewHolder.nameTextView.setText(autoRegisterAdapterItem.getName());
		viewHolder.contentTextView.setText(autoRegisterAdapterItem.getSubName());
		boolean isbinded = autoRegisterAdapterItem.isIsbinded();
		// Both branches set all three button properties, so a recycled row never keeps the look of
		// the entry it showed before.
		if (isbinded) {
			viewHolder.button.setText(context.getString(R.string.autoregister_binded));
			viewHolder.button.setBackgroundResource(R.drawable.button1);
			viewHolder.button.setTextColor(Color.BLACK);
		}else {
			viewHolder.button.setText(context.getString(R.string.autoregister_unbind));
			viewHolder.button.setBackgroundResource(R.drawable.button2);
			viewHolder.button.setTextColor(Color.WHITE);
		}
		// A new listener is attached on every bind, so it captures the item for the current
		// position even when the view is reused.
		viewHolder.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButtonClickListener.onClick(v, autoRegisterAdapterItem);
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		public ImageView imageView;
		public TextView nameTextView;
		public TextView contentTextView;
		public Button button;
	}

	public interface OnButtonClickListener{
		public void onClick(View v,AutoRegisterAdapterItem item);
	}
	
}

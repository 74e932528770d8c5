/*
 * Binds SceneAdapterChildItem entries to tiles of an image and a title for a horizontally
 * scrolling strip. A checked item is highlighted with white text on a blue background; all others
 * get black text and no background. Each tile's image is found by the drawable name its item
 * carries.
 */
package com.lansato.smarthome.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.SceneAdapterChildItem;

import java.util.ArrayList;

/**
 * 水平滚动条.
 */
public class HorizontalListViewAdapter extends BaseAdapter {
    private ArrayList<SceneAdapterChildItem> items;
    private Context context;
    /**
     * Overwritten with the row being bound on each getView call; it carries nothing between calls.
     */
    private SceneAdapterChildItem item;

    public HorizontalListViewAdapter(Context context, ArrayList<SceneAdapterChildItem> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The inflater is fetched from the context on every new row, and the null root drops
            // the row root's layout_* attributes.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_item_horizontal, null);
            holder.mImage = (ImageView) convertView
                    .findViewById(R.id.img_list_item);
            holder.mTitle = (TextView) convertView.findViewById(R.id.text_list_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //用户点击不同的item，TextView要显示不同的的颜色, 白色蓝底表示点击的item
        item = items.get(position);
        // Both branches set text color and background, since a recycled tile keeps the colors of
        // its previous item; Color.rgb(27, 166, 232) is the blue highlight.
        if(item.isChecked()) {
            holder.mTitle.setTextColor(Color.WHITE);
            convertView.setBackgroundColor(Color.rgb(27, 166, 232));
        } else {
            holder.mTitle.setTextColor(Color.BLACK);
            // Color 0 is fully transparent, which removes the highlight.
            convertView.setBackgroundColor(0);
        }

        holder.mTitle.setText(items.get(position).getName());
        int drawableResourceId = context.getResources().getIdentifier(items.get(position).getPic(),
                "drawable", "com.lansato.smarthome");
        // A result of 0 means no drawable has that name, and the image is then cleared.
        if (drawableResourceId != 0) {
            holder.mImage.setImageResource(drawableResourceId);
        } else {
            holder.mImage.setImageDrawable(null);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView mTitle;
        private ImageView mImage;
    }
}

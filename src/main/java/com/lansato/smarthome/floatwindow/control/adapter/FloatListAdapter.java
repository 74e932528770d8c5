/*
 * Recycles row views through a ViewHolder tag. Each getView call binds the icon, name, visibility
 * and colour again from the item map, so a row always shows the current list and the shared
 * ControlMenuView.choiceAdapter at the time it is drawn. A change to that field shows only after
 * the list redraws.
 */
package com.lansato.smarthome.floatwindow.control.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.floatwindow.control.view.ControlMenuView;

import java.util.HashMap;
import java.util.List;

/**
 * 悬浮窗左侧菜单adapter: one row per page, from the maps "ItemImage" (drawable id), "ItemName" and
 * "ItemShow" (hidden when false); the page chosen in ControlMenuView.choiceAdapter is drawn yellow.
 */
public class FloatListAdapter extends BaseAdapter {

    private Context context;
    private List<HashMap<String, Object>> listItems;

    public FloatListAdapter(Context context, List<HashMap<String, Object>> listItems) {
        this.context = context;
        this.listItems = listItems;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root layout params of the row are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.float_adapter_item_list, null);
            holder.image = (ImageView) convertView.findViewById(R.id.imageView);
            holder.model_name = (TextView) convertView.findViewById(R.id.model_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HashMap<String, Object> item = listItems.get(position);
        // The map values are cast and unboxed, so a missing "ItemImage" or "ItemShow" entry throws
        // NullPointerException and a value of the wrong type throws ClassCastException.
        holder.image.setImageResource((Integer) item.get("ItemImage"));
        holder.model_name.setText((String) item.get("ItemName"));
        // A GONE row is hidden but still counted by getCount and keeps its position.
        convertView.setVisibility((Boolean) item.get("ItemShow") ? View.VISIBLE : View.GONE);
        // Both branches set a colour because a recycled row keeps the colour of the row it last
        // showed.
        if (position == ControlMenuView.choiceAdapter) {
            holder.model_name.setTextColor(Color.parseColor("#FFFF00"));
        } else {
            holder.model_name.setTextColor(Color.parseColor("#FFFFFF"));
        }
        return convertView;
    }

    /**
     * Holds the two child views, looked up once per inflated row.
     */
    final class ViewHolder {
        ImageView image;
        TextView model_name;
    }
}

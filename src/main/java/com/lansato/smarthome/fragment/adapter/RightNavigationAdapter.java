/*
 * Binds RightNavigationItem entries to single-text rows from the drawer_list_item layout, each
 * showing the item's name.
 */
package com.lansato.smarthome.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.RightNavigationItem;

import java.util.ArrayList;

public class RightNavigationAdapter extends BaseAdapter {
    /**
     * The caller's list, read by position on each call.
     */
    private ArrayList<RightNavigationItem> itemArrayList;
    private Context context;
    private LayoutInflater inflater;

    public RightNavigationAdapter(Context context, ArrayList<RightNavigationItem> itemArrayList) {
        this.context = context;

        //LayoutInflater的作用是将xml里面的布局描述描绘成实体
        inflater = LayoutInflater.from(context);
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
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            //把资源layout文件夹下的xml文件实例化为View类对象
            convertView = inflater.inflate(R.layout.drawer_list_item, null);
            // Only the name view is kept, so a recycled row is rebound without searching its
            // views.
            holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RightNavigationItem item = itemArrayList.get(position);

        // Each bind overwrites the name, so a recycled row never shows the previous item's text.
        holder.nameTextView.setText(item.getName());

        return convertView;
    }

    class ViewHolder {
        public TextView nameTextView;
    }
}

/*
 * Binds LeftNavigationAdapterItem entries to rows of an icon and a name, taking the icon straight
 * from the item as a drawable resource id.
 */
package com.lansato.smarthome.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.LeftNavigationAdapterItem;
import com.lansato.smarthome.util.LogUtil;

import java.util.ArrayList;

public class LeftNavigationAdapter extends BaseAdapter {
    /**
     * The caller's list, read on every count and bind.
     */
    private ArrayList<LeftNavigationAdapterItem> items;
    private Context context;
    private LayoutInflater inflater;

    public LeftNavigationAdapter(Context context, ArrayList<LeftNavigationAdapterItem> items) {
        this.context = context;

        //LayoutInflater的作用是将xml里面的布局描述描绘成实体
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // Logs the size through LogUtil on every call, and the ListView calls getCount often
        // during layout.
        LogUtil.e(getClass(), "items size: " + items.size());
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            //把资源layout文件夹下的xml文件实例化为View类对象
            convertView = inflater.inflate(R.layout.adapter_item_navigation, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LeftNavigationAdapterItem item = items.get(position);
        // A null entry is only logged; the lines below still read from it, so the list must hold
        // no null entries.
        if (item == null) {
           LogUtil.e(getClass(), "item == null");
        }

        // getImageRes is passed directly as a drawable resource id.
        holder.imageView.setImageResource(item.getImageRes());
        holder.nameTextView.setText(item.getName());

        return convertView;
    }

    class ViewHolder {
        public ImageView imageView;
        public TextView nameTextView;
    }
}

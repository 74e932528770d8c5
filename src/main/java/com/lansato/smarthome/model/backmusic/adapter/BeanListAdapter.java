package com.lansato.smarthome.model.backmusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * One row per bean of a list (none while the list is null), each inflated from one layout and
 * filled by bind.
 */
public abstract class BeanListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;
    private final int layout;

    protected BeanListAdapter(Context context, List<T> list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        bind(convertView, list.get(position));
        return convertView;
    }

    /** Fills the row's views from its bean. */
    protected abstract void bind(View convertView, T item);
}

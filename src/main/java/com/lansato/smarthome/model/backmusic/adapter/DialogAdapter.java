/*
 * Generic list adapter whose subclasses only supply bindView. getView inflates the layout once per
 * row view, stores a ViewHolder as its tag, and reads that holder back when the row is reused. The
 * holder caches child views by id, so each id is looked up once per row. isClick is only stored
 * and returned here; acting on it is up to the caller.
 */
package com.lansato.smarthome.model.backmusic.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * List adapter of the timer editor's dialogs: one row layout, filled by {@link #bindView}.
 * While isClick is false (a page is loading) the rows are not to be toggled.
 */
public abstract class DialogAdapter<T> extends BaseAdapter {

    private ArrayList<T> datas;
    private int layoutId;
    private boolean isClick = true;

    public DialogAdapter(ArrayList<T> datas, int layoutId) {
        this.datas = datas;
        this.layoutId = layoutId;
    }

    /**
     * Called for every row shown, fresh or reused, so it must set every view it uses or a reused
     * row will show stale values.
     */
    public abstract void bindView(ViewHolder holder, T obj);

    public boolean getIsClisck() {
        return isClick;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflates with the parent's context, since the adapter holds no context of its own.
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Reused rows were inflated in the branch above, so their tag is already a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, getItem(position));
        return convertView;
    }

    public static class ViewHolder {
        private SparseArray<View> views = new SparseArray<View>();
        private View item;

        ViewHolder(View item) {
            this.item = item;
        }

        /**
         * On the first call for an id it runs findViewById and stores the result in views; later
         * calls for that id read the cache.
         */
        private View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = item.findViewById(id);
                views.put(id, view);
            }
            return view;
        }

        /**
         * Each setter returns the holder, so calls chain, e.g. holder.setText(a,
         * x).setImageResource(b, y).
         */
        public ViewHolder setText(int id, CharSequence text) {
            ((TextView) getView(id)).setText(text);
            return this;
        }

        public ViewHolder setImageResource(int id, int resId) {
            ((ImageView) getView(id)).setImageResource(resId);
            return this;
        }

        public ViewHolder setOnClickListener(int id, View.OnClickListener listener) {
            getView(id).setOnClickListener(listener);
            return this;
        }
    }
}

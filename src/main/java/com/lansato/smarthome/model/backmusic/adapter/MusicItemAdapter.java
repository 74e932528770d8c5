package com.lansato.smarthome.model.backmusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.lansato.smarthome.model.backmusic.bean.MusicItem;
import com.lansato.smarthome.R;

import java.util.List;

/**
 * Songs of an online list: title and singer. While isClick is false (a page is loading) rows are not opened.
 */
public class MusicItemAdapter extends BaseAdapter {

    private Context context;
    private List<MusicItem> list;
    private boolean isClick = true;

    public MusicItemAdapter(Context context, List<MusicItem> list) {
        this.context = context;
        this.list = list;
    }

    public void resetContent(List<MusicItem> list) {
        this.list = list;
    }

    public boolean getIsClick() {
        return isClick;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_music_item, parent, false);
        }
        MusicItem item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_music_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_music_author)).setText(item.getAuthor());
        return convertView;
    }
}

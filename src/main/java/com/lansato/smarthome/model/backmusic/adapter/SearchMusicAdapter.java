package com.lansato.smarthome.model.backmusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.lansato.smarthome.model.backmusic.bean.SearchMusicItem;
import com.lansato.smarthome.R;

import java.util.List;

/**
 * Songs found by the search: title and singer.
 */
public class SearchMusicAdapter extends BaseAdapter {

    private Context context;
    private List<SearchMusicItem> list;

    public SearchMusicAdapter(Context context, List<SearchMusicItem> list) {
        this.context = context;
        this.list = list;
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
        SearchMusicItem item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_music_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_music_author)).setText(item.getAuthor());
        return convertView;
    }
}

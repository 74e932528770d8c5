package com.lansato.smarthome.model.backmusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.lansato.smarthome.model.backmusic.bean.MusicType;
import com.lansato.smarthome.R;

import java.util.List;

/**
 * Categories of the online lists: picture and title.
 */
public class MusicTypeAdapter extends BaseAdapter {

    private Context context;
    private List<MusicType> list;

    public MusicTypeAdapter(Context context, List<MusicType> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_music_type, parent, false);
        }
        MusicType item = list.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_musicType)).setImageResource(item.getPicId());
        ((TextView) convertView.findViewById(R.id.tv_musicType)).setText(item.getTitle());
        return convertView;
    }
}

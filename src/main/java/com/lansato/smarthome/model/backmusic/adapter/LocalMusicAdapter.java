package com.lansato.smarthome.model.backmusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.CheckBox;
import com.lansato.smarthome.model.backmusic.bean.MusicItem;
import com.lansato.smarthome.R;

import java.util.List;

/**
 * Songs on the phone or the box's TF card; in edit mode each row shows its check box.
 */
public class LocalMusicAdapter extends BaseAdapter {

    private Context context;
    private List<MusicItem> list;
    public boolean editable;

    public LocalMusicAdapter(Context context, List<MusicItem> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_local_music, parent, false);
        }
        MusicItem item = list.get(position);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_localMusic);
        checkBox.setVisibility(editable ? View.VISIBLE : View.GONE);
        checkBox.setChecked(item.isChecked());
        ((TextView) convertView.findViewById(R.id.tv_music_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_music_author)).setText(item.getAuthor());
        return convertView;
    }
}

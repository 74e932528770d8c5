package com.lansato.smarthome.model.backmusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.lansato.smarthome.model.backmusic.bean.MusicDevice;
import com.lansato.smarthome.R;

import java.util.List;

/**
 * Music boxes of the device picker dialog: name, marked when chosen.
 */
public class MusicDeviceDialogAdapter extends BaseAdapter {

    private Context context;
    private List<MusicDevice> list;

    public MusicDeviceDialogAdapter(Context context, List<MusicDevice> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_timer_child_item, parent, false);
        }
        MusicDevice item = list.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
        ((ImageView) convertView.findViewById(R.id.rightImageView)).setImageResource(item.isChecked() ? R.drawable.selected : R.drawable.unselected);
        return convertView;
    }
}

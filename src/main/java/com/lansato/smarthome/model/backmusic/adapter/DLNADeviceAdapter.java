package com.lansato.smarthome.model.backmusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.lansato.smarthome.model.backmusic.clinglibrary.model.meta.RemoteDevice;
import com.lansato.smarthome.R;

import java.util.List;

/**
 * DLNA renderers: friendly name, marked when playing there.
 */
public class DLNADeviceAdapter extends BaseAdapter {

    private Context context;
    private List<RemoteDevice> list;

    public DLNADeviceAdapter(Context context, List<RemoteDevice> list) {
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
        RemoteDevice item = list.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getDetails().getFriendlyName());
        ((ImageView) convertView.findViewById(R.id.rightImageView)).setImageResource(item.isChecked() ? R.drawable.selected : R.drawable.unselected);
        return convertView;
    }
}

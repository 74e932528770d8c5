/*
 * Lists remote DLNA devices by friendly name. Each row shows a selected or unselected icon taken
 * from that device's checked flag, using the shared row layout.
 */
package com.lansato.smarthome.model.backmusic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.lansato.smarthome.model.backmusic.clinglibrary.model.meta.RemoteDevice;
import com.lansato.smarthome.R;

import java.util.List;

/**
 * DLNA renderers: friendly name, marked when playing there.
 */
public class DLNADeviceAdapter extends BeanListAdapter<RemoteDevice> {

    public DLNADeviceAdapter(Context context, List<RemoteDevice> list) {
        super(context, list, R.layout.adapter_timer_child_item);
    }

    /**
     * Both the name and the icon are set on every bind, so a reused row never keeps the previous
     * device's mark.
     */
    @Override
    protected void bind(View convertView, RemoteDevice item) {
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getDetails().getFriendlyName());
        ((ImageView) convertView.findViewById(R.id.rightImageView)).setImageResource(item.isChecked() ? R.drawable.selected : R.drawable.unselected);
    }
}

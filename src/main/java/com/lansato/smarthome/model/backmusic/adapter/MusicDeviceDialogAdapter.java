package com.lansato.smarthome.model.backmusic.adapter;

import android.content.Context;
import com.lansato.smarthome.model.backmusic.bean.MusicDevice;

import java.util.List;

/**
 * Music boxes of the device picker dialog: name, marked when chosen.
 */
public class MusicDeviceDialogAdapter extends MusicDeviceAdapter {

    public MusicDeviceDialogAdapter(Context context, List<MusicDevice> list) {
        super(context, list);
    }

    @Override
    protected boolean marked(MusicDevice item) {
        return item.isChecked();
    }
}

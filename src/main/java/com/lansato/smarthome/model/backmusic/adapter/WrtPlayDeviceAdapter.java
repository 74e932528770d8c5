package com.lansato.smarthome.model.backmusic.adapter;

import android.content.Context;
import com.lansato.smarthome.model.backmusic.bean.MusicDevice;

import java.util.List;

/**
 * Music boxes to push the song to: name, marked when playing there (checked), as in MusicDeviceDialogAdapter.
 */
public class WrtPlayDeviceAdapter extends MusicDeviceDialogAdapter {

    public WrtPlayDeviceAdapter(Context context, List<MusicDevice> list) {
        super(context, list);
    }
}

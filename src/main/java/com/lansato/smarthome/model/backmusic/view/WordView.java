package com.lansato.smarthome.model.backmusic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the lyric lines of a song.
 */
public class WordView extends TextView {

    public WordView(Context context) {
        super(context);
    }

    public WordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.lansato.smarthome.model.backmusic.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.lansato.smarthome.model.backmusic.utils.ScreenManager;

/**
 * A one-pixel window kept open while the screen is off, so the playing process stays in the
 * foreground; {@link ScreenManager} finishes it when the screen comes on.
 */
public class SinglePixelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        ScreenManager.getInstance(this).setSinglePixelActivity(this);
    }
}

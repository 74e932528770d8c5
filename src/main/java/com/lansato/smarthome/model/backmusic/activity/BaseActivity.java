/*
 * Keeps a static list of every live activity built on this class so all of them can be closed at
 * once: onCreate adds the instance, onDestroy removes it, and stop drains the list.
 */
package com.lansato.smarthome.model.backmusic.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

public class BaseActivity extends Activity {

    private static ArrayList<Activity> activities;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (activities == null) {
            activities = new ArrayList<>();
        }
		activities.add(this);
		Log.i("MyTag", "activitys size:" + activities.size());
	}

    public static void stop() {
        // Each entry is removed before finish is called, so the later onDestroy remove finds
        // nothing and the loop ends once the list is empty.
        while (activities != null && activities.size() > 0) {
            Activity activity = activities.get(0);
            activities.remove(0);
            activity.finish();
        }
    }

	protected void onDestroy() {
		activities.remove(this);
		super.onDestroy();
	}

}

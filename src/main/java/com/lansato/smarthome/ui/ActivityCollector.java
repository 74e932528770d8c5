package com.lansato.smarthome.ui;

import android.support.v7.app.ActionBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a static list of activities so that finishAll can close them together. Entries stay in the
 * list until removeActivity is called, because finishAll does not remove them.
 */
public class ActivityCollector {
    public static List<ActionBarActivity> activities = new ArrayList<>();
    public static void addActivity(ActionBarActivity activity){
        activities.add(activity);
    }
    public static void removeActivity(ActionBarActivity activity){
        activities.remove(activity);
    }
    public static void finishAll(){
        for (ActionBarActivity activity:activities){
            if(!activity.isFinishing()){
                activity.finish();
            }
        }
    }
}

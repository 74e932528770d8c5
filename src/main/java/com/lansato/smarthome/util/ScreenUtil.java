/*
 * Caches the default display's pixel width, height and DisplayMetrics in static fields, read
 * through the application context from MyApp. The getters fill the cache on first use and return
 * the stored values after that, so later changes to the display are not picked up.
 */
package com.lansato.smarthome.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lansato.smarthome.MyApp;

/**
 * 屏幕的宽高相关
 */
public class ScreenUtil {

    private static int screenWidth;
    private static int screenHeight;
    private static DisplayMetrics metrics;

    private ScreenUtil(){
        WindowManager wm = (WindowManager) MyApp.getMyApp().getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    private static void init(){
        WindowManager wm = (WindowManager) MyApp.getMyApp().getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int getScreenWidth(){
        // Both size getters test screenHeight, which is zero only before the first init.
        if(screenHeight==0){
            init();
        }
        return screenWidth;
    }

    public static int getScreenHeight(){
        if(screenHeight==0){
            init();
        }
        return screenHeight;
    }

    public static int dp2px(int dp){
        if(metrics==null){
            init();
        }
        // Scales by density and adds 0.5 before truncating, which rounds: density 1.5 and 3 dp
        // give 4.5 + 0.5 = 5 px.
        return (int) (dp * metrics.density + 0.5f);
    }

}

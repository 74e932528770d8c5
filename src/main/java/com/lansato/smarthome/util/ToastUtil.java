/*
 * Shows messages through one shared long-duration Toast built on the MyApp application context,
 * reusing it and changing only its text on later calls. toastText and toastTextTest must run on a
 * thread that can create toasts, while the OnThread variants post the work to MyApp.handler. The
 * Test variants do nothing unless the static isShow flag is true.
 */
package com.lansato.smarthome.util;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;

/**
 * toast
 */
public class ToastUtil {

    private static Toast toast;
    private static boolean isShow;

    public static void toastText(String text){
        if(toast==null){
            toast = Toast.makeText(MyApp.getMyApp(),text,Toast.LENGTH_LONG);
        }else{
            toast.setText(text);
        }
        toast.show();
    }

    public static void toastOnThread(final String text){
        // Creating and showing the toast inside the posted Runnable keeps all access to the shared
        // field on the handler's thread.
        MyApp.handler.post(new Runnable() {
            @Override
            public void run() {
                if(toast==null){
                    toast = Toast.makeText(MyApp.getMyApp(),text,Toast.LENGTH_LONG);
                }else{
                    toast.setText(text);
                }
                toast.show();
            }
        });
    }

    public static void toastOnThreadTest(final String text){
        if(isShow){
            MyApp.handler.post(new Runnable() {
                @Override
                public void run() {
                    if(toast==null){
                        toast = Toast.makeText(MyApp.getMyApp(),text,Toast.LENGTH_LONG);
                        // The larger text size applies only when this method creates the toast; if
                        // another method created it first, the default size stays. The casts
                        // expect the toast's view to be a LinearLayout whose first child is a
                        // TextView.
                        LinearLayout linearLayout = (LinearLayout) toast.getView();
                        TextView messageTextView = (TextView) linearLayout.getChildAt(0);
                        messageTextView.setTextSize(30);
                    }else{
                        toast.setText(text);
                    }
                    toast.show();
                }
            });
        }

    }

    public static void toastTextTest(String text){
        if(isShow){
            // Same steps as toastText, run only when isShow is true.
            if(toast==null){
                toast = Toast.makeText(MyApp.getMyApp(),text,Toast.LENGTH_LONG);
            }else{
                toast.setText(text);
            }
            toast.show();
        }
    }

}

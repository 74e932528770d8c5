/*
 * Hands out one reusable Toast tied to the application context; when the context matches, it
 * updates the text instead of creating a new toast. The returned toast is not shown, so the caller
 * must call show.
 */
package com.lansato.smarthome.util;

import android.content.Context;
import android.widget.Toast;

public class ToastFactory {

    private static Toast toast;

    private static Context context;

    public static Toast getToast(Context context,String text){
        // The contexts are compared by reference; the first call, or a different application
        // context, creates a new toast and replaces the stored one.
        if(ToastFactory.context==context.getApplicationContext()){
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }else{
            ToastFactory.context = context.getApplicationContext();
            toast = Toast.makeText(ToastFactory.context,text,Toast.LENGTH_SHORT);
        }
        return toast;
    }

    public static void cancelToast(){
        if(toast!=null){
            toast.cancel();
        }
    }

}

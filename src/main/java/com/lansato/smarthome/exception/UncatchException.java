/*
 * Records any uncaught exception to a size-capped text log on external storage and then ends the
 * process. Once installed as a thread's uncaught-exception handler, uncaughtException builds one
 * timestamped block holding the full stack trace, appends it to smartHome/mss.txt, echoes the same
 * text to logcat and kills its own process id.
 */
package com.lansato.smarthome.exception;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * Describe     ： 自主捕获异常类
 **/

public class UncatchException implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread t, Throwable throwable) {
        // 将unCatchError信息保存起来
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // 保存至SD卡中 smartHome/mss.txt
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The smartHome directory is created on first use so that the log file below has a parent
        // folder to live in.
        File file = new File(path + "/smartHome");
        if (!file.exists()) {
            file.mkdirs();
        }

        File logFile = new File(file, "mss.txt");// 存放错误信息的日志
        try {
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            // 大于100kb就覆盖之前的
            if (logFile.length() > 100 * 1024) {
                // A log larger than 100 * 1024 = 102400 bytes is deleted and recreated empty
                // before this write, so the file starts over instead of growing without bound.
                logFile.delete();
                logFile.createNewFile();
            }

            // The true flag opens the stream in append mode, so each crash adds its block after
            // the ones already in the file.
            FileOutputStream fout = new FileOutputStream(logFile, true); // 往文件尾添加数据

            StringBuilder builder = new StringBuilder();
            builder.append("===" + format.format(System.currentTimeMillis()) + "===\n");
            builder.append(android.util.Log.getStackTraceString(throwable) + "\n");// 保存堆栈信息
            builder.append("======end======\n");
            fout.write(builder.toString().getBytes());


            Log.e("MyTag", "unCatchError:" + builder.toString());
            // 结束进程
            android.os.Process.killProcess(android.os.Process.myPid());

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The process is killed again in finally, so it still ends when creating or writing
            // the log file throws.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}

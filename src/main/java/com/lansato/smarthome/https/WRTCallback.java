/*
 * Adapts OkHttp's background-thread callback into hooks that run on the main thread. Each outcome
 * becomes a Message for a UIHandler bound to the main looper. On success, the parser's result is
 * also written to getJson.txt in the app files directory. The handler then calls the overridable
 * onResponse(T) or onFailure(IOException). It holds the callback only weakly, so messages for a
 * collected callback are dropped.
 */
package com.lansato.smarthome.https;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lansato.smarthome.MyApp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Response;

/**
 * WRTCallback 继承自okhttp的接口Callback,用来传递服务器返回的Response，
 * 在接口方法中可以将Response解析为我们需要的类型Bean对象
 */
public abstract class WRTCallback<T> implements okhttp3.Callback {
    private static final String TAG = "WRTCallback";
    /**
     * Message codes shared with UIHandler; the values only need to differ from each other.
     */
    private static final int CALLBACK_FAILED = 0x02;
    private static final int CALLBACK_SUCCESSFUL = 0x01;
    private Parser<T> mParser;
    /**
     * Created once per callback. UIHandler is static, so it reaches this object only through its
     * weak reference.
     */
    private Handler mHandler = new UIHandler<T>(this);

    public WRTCallback(Parser<T> parser) {
        if (parser == null)
            throw new IllegalArgumentException("Parser can't be null");
        mParser = parser;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure passes its IOException through to onFailure(IOException).
        Message message = Message.obtain();
        message.what = CALLBACK_FAILED;
        message.obj = e;
        mHandler.sendMessage(message);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            Log.e(TAG, "原始networkResponse： " + response.networkResponse());
            T t = mParser.parse(response);

                //打印获取到的Json数据到应用私有目录
                try {
                    // FileOutputStream without append replaces the file on every successful
                    // response. The text is written twice, once by println and once by append.
                    File file = new File(MyApp.getContext().getFilesDir() +
                            "/getJson.txt");
                    Log.e(TAG, "原始路径： " + MyApp.getContext().getFilesDir() +
                            "/getJson.txt");
                    PrintStream ps = new PrintStream(new FileOutputStream(file));
                    ps.println(t == null ? "" : t);
                    ps.append(t == null ? "" : t.toString());// 往文件里写入字符串
                    ps.close();
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                }
                //UI主线程handler接收数据

                Message message = Message.obtain();
                // A null parse result, such as a non-JSON body with StringParser, is reported as a
                // failure with a null exception.
                message.what = t == null ? CALLBACK_FAILED : CALLBACK_SUCCESSFUL;
                message.obj = t;
                mHandler.sendMessage(message);


        } else {
            // A non-2xx response closes the unread body and reports failure with obj unset, so
            // onFailure receives null.
            response.body().close();
            Message message = Message.obtain();
            message.what = CALLBACK_FAILED;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Empty hook, run on the main thread with a non-null parse result; subclasses override it.
     */
    public void onResponse(T t) {

    }

    /**
     * Empty hook, run on the main thread. e is null when the server answered with an error status
     * or when parsing returned null.
     */
    public void onFailure(IOException e) {

    }

    static class UIHandler<T> extends Handler {
        private WeakReference mWeakReference;

        public UIHandler(WRTCallback<T> callback) {
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference(callback);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CALLBACK_SUCCESSFUL:
                    T json = (T) msg.obj;
                    Log.e(TAG, "收到Json " + json);
                    WRTCallback<T> weakCallback = (WRTCallback<T>) mWeakReference.get();
                    if (weakCallback != null) {
                        weakCallback.onResponse(json);
                    }
                    break;

                case CALLBACK_FAILED:
                    IOException e = (IOException) msg.obj;
                    WRTCallback<T> callback = (WRTCallback<T>) mWeakReference.get();
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                    break;

                default:
                    super.handleMessage(msg);
            }
        }
    }
}

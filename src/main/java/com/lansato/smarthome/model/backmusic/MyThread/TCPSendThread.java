/*
 * Writes byte arrays to an output stream on a dedicated Looper thread, so callers on any thread
 * queue data through send and the writes happen one after another in queue order. run prepares the
 * Looper and creates the SendHandler, which writes and flushes each message's bytes and reports an
 * IOException to the callback together with the data that failed.
 */
package com.lansato.smarthome.model.backmusic.MyThread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lansato.smarthome.model.backmusic.utils.LogUtil;
import com.lansato.smarthome.model.backmusic.utils.TCPUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * Handler和Thread的简单使用
 */
public class TCPSendThread extends Thread {
    private OutputStream outputStream;
    private SendHandler sendHandler;
    private TCPUtil.TCPCSendErrorCallBack sendErrorCallBack;
    private boolean started;

    public TCPSendThread(TCPUtil.TCPCSendErrorCallBack sendErrorCallBack) {
        this.sendErrorCallBack = sendErrorCallBack;
    }

    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    /**
     * Data sent before run has created the handler is dropped without notice.
     */
    public void send(byte[] data) {
        if (sendHandler == null) {
            return;
        }
        Message message = sendHandler.obtainMessage();
        message.obj = data;
        sendHandler.sendMessage(message);
    }

    @Override
    public void run() {
        // started becomes true before the handler exists, so isStarted alone doesn't mean send
        // will deliver.
        setStarted(true);
        Looper.prepare();
        sendHandler = new SendHandler(this);
        Looper.loop();
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    static class SendHandler extends Handler{
        private static final String TAG = "tcpdebug";
        /**
         * Weak reference so the handler alone doesn't keep the thread object reachable.
         */
        WeakReference<TCPSendThread> weakReference;
        SendHandler(TCPSendThread thread) {
            this.weakReference = new WeakReference<>(thread);
        }
        @Override
        public void handleMessage(Message msg) {
            TCPSendThread thread = weakReference.get();
            if (thread == null) return;
            try {
                // With no output stream set, the message is dropped.
                if (thread.outputStream != null) {
                    byte[] data = (byte[]) msg.obj;
                    thread.outputStream.write(data);
                    thread.outputStream.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e(TAG, "onSendError-IOException:" + e);
                thread.sendErrorCallBack.onSendError((byte[]) msg.obj);
            }
        }
    }

}

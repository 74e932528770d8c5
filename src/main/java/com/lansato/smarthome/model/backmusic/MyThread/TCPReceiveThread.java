/*
 * Reads commands from a TCP input stream on its own thread, splits the text into JSON objects and
 * forwards them to a Handler and to EventBus. The run loop decodes each read through
 * readWholeChars and carries unfinished text between iterations in a local remain string. A
 * "cmdLength" header announces how much payload follows, and the loop keeps reading until that
 * amount has arrived. Callers set the input stream and handler before startReceive, and
 * stopReceive ends the loop.
 */
package com.lansato.smarthome.model.backmusic.MyThread;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lansato.smarthome.model.backmusic.bean.MessageWhat;
import com.lansato.smarthome.model.backmusic.utils.LogUtil;
import com.lansato.smarthome.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收TCP命令，并且发送给其他模块。
 */
public class TCPReceiveThread extends Thread {
    private boolean started;
    private InputStream inputStream;
    private Handler handler;
    private final static String TAG = "TCPReceiveThread";
    /**
     * Loop condition for run; cleared by stopReceive or when the stream ends.
     */
    private boolean isReceiving;

    public void startReceive() {
        LogUtil.e(TAG, "startReceive()");
        // Set before start() so the new thread's first loop check already sees true; start() may
        // be called only once per Thread object.
        isReceiving = true;
        start();
        setStarted(true);
    }

    public void stopReceive() {
        LogUtil.e(TAG, "stopReceive()");
        isReceiving = false;
        setStarted(false);
        // If the blocked read reacts to the interrupt with InterruptedIOException, the catch below
        // breaks the loop; otherwise the loop exits on its next check of isReceiving.
        interrupt();
    }

    @Override
    public void run() {
        LogUtil.e(TAG, "tcpReceive-run():" + (isReceiving ? "是接收" : "否接收"));
        // 上一次未处理完的数据
        String remain = null;
        while (isReceiving) {
            try {
                byte[] b = new byte[2048];
                // remain里已有完整的数据时先处理，不等下一次读
                int size = remain != null && remain.contains("}") ? 0 : readWholeChars(b);
                // A negative count from readWholeChars means the stream ended, so the thread stops
                // for good.
                if (size < 0) {
                    LogUtil.e(TAG, "size < 0");
                    isReceiving = false;
                    return;
                }
                String data = new String(b, 0, size);
                LogUtil.e(TAG, "tcpReceive->" + data);
                LogUtil.e(TAG, "tcpReceive-size->" + size);

                // A fresh chunk that carries a new "cmdLength" header replaces any leftover text
                // instead of being appended to it.
                if (remain != null && !data.contains("cmdLength")) {
                    data = remain + data;
                    // size grows by StringUtil.getWordCount(remain), the same measure used below
                    // to subtract the header when computing readLen.
                    size += StringUtil.getWordCount(remain);
                }
                // Cleared before parsing; the branches below set it again only when text must be
                // kept.
                remain = null;
                LogUtil.e(TAG, "tcpReceive---：" + data);
                if (data.contains("{") && data.contains("}")) {
                    LogUtil.e(TAG, "xxxxx");
                    // Only the text up to the first "}" is taken, so data1 holds a flat header and
                    // a nested object would be cut at its inner brace.
                    int startIndex = data.indexOf("{");
                    int endIndex = data.indexOf("}");

                    String data1 = data.substring(startIndex, endIndex + 1);

                    LogUtil.e(TAG, "startIndex:" + startIndex);
                    LogUtil.e(TAG, "endIndex:" + endIndex);
                    LogUtil.e(TAG, "data1:" + data1);
                    LogUtil.e(TAG, "data:" + data.length());

                    // data2 is everything after the first object: the payload for cmdLength,
                    // further objects for tfSongResp.
                    String data2 = data.substring(endIndex + 1, data.length());
                    LogUtil.e(TAG, "data2:" + data2);
                    if (checkJson(data1)) {
                        JSONObject jsonObject = new JSONObject(data1);
                        String tcprevThreadCmd = jsonObject.getString("cmd");
                        LogUtil.e(TAG, "tcprevThreadCmd:" + tcprevThreadCmd);
                        if ("cmdLength".equals(tcprevThreadCmd)) {
                            Log.e("tcpdebug", "cmdLength1");
                            int len = jsonObject.getInt("length");
                            Log.e("tcpdebug", "cmdLength2");

                            // readLen starts as the amount already received after the header, e.g.
                            // size 120 with a 40-unit header counts 80 towards len.
                            int readLen = size - StringUtil.getWordCount(data.substring(0, endIndex + 1));

                            // Keeps reading until at least len has arrived; anything read past len
                            // belongs to the next message.
                            while (readLen < len) {
                                int rLen = readWholeChars(b);
                                readLen += rLen;
                                String data3 = new String(b, 0, rLen);

                                data2 = data2 + data3;
                                LogUtil.e(TAG, "tcp-while->len:" + len + " readLen:" + readLen + ":" + data2);
                                LogUtil.e(TAG, "请看此时data2的字节长度：" + StringUtil.getWordCount(data2));
                                LogUtil.e(TAG, "请看此时data2的字符长度：" + data2.length());
                            }
                            // The payload goes to two places: this Handler message and a separate
                            // Message posted on EventBus, both with what = udpTcpReceive.
                            Message msg = handler.obtainMessage();
                            msg.what = MessageWhat.udpTcpReceive;
                            // On overshoot, the first len of data2 is the payload and the rest,
                            // cut by StringUtil.substringByte, stays in remain for the next
                            // iteration.
                            if (readLen > len) {
                                String temp = StringUtil.substringByte(data2, 0, len);
                                msg.obj = temp;
                                remain = StringUtil.substringByte(data2, len, readLen);
                                Message message = new Message();
                                message.obj = temp;
                                message.what = MessageWhat.udpTcpReceive;
                                EventBus.getDefault().post(message);
                            } else {
                                msg.obj = data2;
                                Message message = new Message();
                                message.obj = data2;
                                message.what = MessageWhat.udpTcpReceive;
                                LogUtil.e(TAG, "data3:" + data2);
                                EventBus.getDefault().post(message);
                            }
                            handler.sendMessage(msg);
                        } else if ("tfSongResp".equals(tcprevThreadCmd)) {
                            // Only the last object in data2 is tried: if it parses it is sent
                            // alone, else it is kept in remain to be completed by the next read.
                            if (data2.contains("{")) {
                                int l = data2.lastIndexOf("{");
                                String last = data2.substring(l, data2.length());

                                if (checkJson(last)) {
                                    remain = null;
                                    sendHandlerMessage(last);
                                } else {
                                    remain = last;
                                }
                            } else {
                                // With no further object, the tfSongResp header itself is the
                                // message.
                                remain = null;
                                sendHandlerMessage(data1);
                            }
                        }
                    }
                    //这里处理data2
                    if (checkJson(data2)) {
                        JSONObject object = new JSONObject(data2);
                        String tcpCmd = object.getString("cmd");
                        LogUtil.e(TAG, "tcprevThreadCmd2:" + tcpCmd);
                        if ("alarmResp".equals(tcpCmd) || "timerResp".equals(tcpCmd)) {
                            Message message = new Message();
                            message.obj = data2;
                            LogUtil.e(TAG, "last-data2:" + data2);
                            EventBus.getDefault().post(message);
                        }
                    }
                }
                LogUtil.e(TAG, "endData2:" + remain);

            } catch (InterruptedIOException e) {
                e.printStackTrace();
                break;
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读一次；最后一个字符只读到一部分字节时接着读完它，免得一个字符拆在两次读里分开解码。
     */
    private int readWholeChars(byte[] b) throws IOException {
        // Reads at most length-3 bytes, leaving room for up to three more bytes that complete a
        // multi-byte UTF-8 character split at the end.
        int size = inputStream.read(b, 0, b.length - 3);
        int lead = size - 1;
        // Walks back over at most three trailing continuation bytes (10xxxxxx) to find the lead
        // byte of the last character.
        while (lead > 0 && lead > size - 4 && (b[lead] & 0xC0) == 0x80) {
            lead--;
        }
        // end is where that character finishes, from its lead byte: 110xxxxx needs 2 bytes,
        // 1110xxxx 3, 11110xxx 4, else 1. Example: 100 bytes ending in E4 BD put lead at 98 and
        // end at 101, so one more byte is read; a read of -1 gives end -1 and returns -1
        // unchanged.
        int end = lead < 0 ? size : lead + ((b[lead] & 0xE0) == 0xC0 ? 2 : (b[lead] & 0xF0) == 0xE0 ? 3 : (b[lead] & 0xF8) == 0xF0 ? 4 : 1);
        while (size < end) {
            int n = inputStream.read(b, size, end - size);
            // If the stream ends mid-character, the partial count is returned.
            if (n < 0) {
                break;
            }
            size += n;
        }
        return size;
    }

    /**
     * Valid means org.json accepts the whole string as an object; a failure is logged and gives
     * false.
     */
    private boolean checkJson(String str) {
        try {
            new JSONObject(str);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("tcpdebug", "解析异常：" + e);
            return false;

        }
    }

    private void sendHandlerMessage(String data) {
        Message msg = handler.obtainMessage();
        msg.what = MessageWhat.udpTcpReceive;
        msg.obj = data;
        handler.sendMessage(msg);
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }
}

/*
 * Receives push-service callbacks and mostly just logs their results at error level. Register,
 * unregister, tag and account results report only their error codes. A notification click or show
 * is ignored when context or message is null; a click logs whether the notification was opened or
 * cleared and then reads its custom JSON content for a "pushType" value.
 */
package com.lansato.smarthome.tpns;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONObject;

/**
 * Tpush消息接收器
 */

public class MessageReceiver extends XGPushBaseReceiver {

    public static final String TAG = "MessageReceiver";

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        Log.e(TAG, "注册回调errorCode:" + errorCode + ",返回信息：" + message.toString());
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        Log.e(TAG, "反注册回调errorCode:" + errorCode);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        Log.e(TAG, "设置标签回调errorCode:" + errorCode);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        Log.e(TAG, "删除标签回调errorCode:" + errorCode);
    }

    @Override
    public void onSetAccountResult(Context context, int errorCode, String account) {
        Log.e(TAG, "onSetAccountResult errorCode:" + errorCode);
    }

    @Override
    public void onDeleteAccountResult(Context context, int errorCode, String account) {
        Log.e(TAG, "onDeleteAccountResult errorCode:" + errorCode);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        Log.e(TAG, "onTextMessage:" + message.toString());

    }

    @Override
    public void onNotificationClickedResult(Context context,
                                            XGPushClickedResult message) {
        // Both context and message are needed below, so either being null ends the callback
        // silently.
        if (context == null || message == null) {
            return;
        }

        Log.e(TAG, "onNotificationClickedResult:" + message.toString());

        // Both action types only log here; the custom content is read whatever the action type is.
        if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            // 通知在通知栏被点击
            Log.e(TAG, "onNotificationClickedResult:通知被打开");
        } else if(message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE){
            // 通知被清除
            Log.e(TAG, "onNotificationClickedResult:通知被清除");
        }

        //获取自定义key-value
        intentTo(context,message);

    }

    @Override
    public void onNotificationShowedResult(Context context,
                                           XGPushShowedResult message) {
        if (context == null || message == null) {
            return;
        }
        Log.e(TAG, "onNotificationShowedResult:" + message.toString());
    }

    /**
     * Reads "pushType" from the clicked notification's custom content; an empty type returns early
     * and nothing else is done with the parsed object.
     */
    private void intentTo(Context context,XGPushClickedResult xGPushClickedResult) {

        // Null or empty custom content skips parsing entirely.
        if (xGPushClickedResult.getCustomContent() != null && xGPushClickedResult.getCustomContent().length() !=0) {
            try {
                // Content that is not a valid JSON object throws here, and the catch below only
                // prints the stack trace.
                JSONObject jsonObject = new JSONObject(xGPushClickedResult.getCustomContent());
                // optString with a "" default turns a missing key into an empty string, which the
                // next check treats like an empty value.
                String type = jsonObject.optString("pushType", "");
                if (TextUtils.isEmpty(type)) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

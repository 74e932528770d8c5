/*
 * Stand-in for the Tencent push (XG/TPNS) SDK's XGPushBaseReceiver, which can't be had here. The
 * stand-in XGPushManager delivers what the stand-in push service sends as broadcasts to the app's
 * subclass of this receiver; onReceive turns each into the matching callback.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.xg.vip.action.FEEDBACK";

    static final String EXTRA_TYPE = "type";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENT = "content";
    static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    static final String EXTRA_ERROR_CODE = "errCode";
    static final String EXTRA_TOKEN = "token";

    static final String TYPE_TEXT = "text";
    static final String TYPE_NOTIFICATION = "notification";
    static final String TYPE_CLICKED = "clicked";
    static final String TYPE_DELETED = "deleted";
    static final String TYPE_REGISTER = "register";
    static final String TYPE_UNREGISTER = "unregister";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String custom = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        int errCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            if (TYPE_TEXT.equals(type)) {
                onTextMessage(context, new XGPushTextMessage(title, content, custom));
            } else if (TYPE_NOTIFICATION.equals(type)) {
                onNotificationShowedResult(context, new XGPushShowedResult(title, content, custom));
            } else if (TYPE_CLICKED.equals(type)) {
                onNotificationClickedResult(context, new XGPushClickedResult(XGPushClickedResult.NOTIFACTION_CLICKED_TYPE, title, content, custom));
            } else if (TYPE_DELETED.equals(type)) {
                onNotificationClickedResult(context, new XGPushClickedResult(XGPushClickedResult.NOTIFACTION_DELETED_TYPE, title, content, custom));
            }
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            if (TYPE_REGISTER.equals(type)) {
                onRegisterResult(context, errCode, new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN)));
            } else if (TYPE_UNREGISTER.equals(type)) {
                onUnregisterResult(context, errCode);
            }
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    /**
     * This stub's onReceive never calls the four tag and account callbacks, whereas the SDK calls
     * them after XGPushManager's tag and account operations.
     */
    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onSetAccountResult(Context context, int errorCode, String account);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String account);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult message);
}

/*
 * Stand-in for the Tencent push (XG/TPNS) SDK's com.tencent.android.tpush.XGIOperateCallback,
 * which can't be had here: the result of XGPushManager.registerPush/unregisterPush.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}

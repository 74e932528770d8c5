/*
 * Stand-in for the Tencent push (XG/TPNS) SDK's XGPushRegisterResult, which can't be had here:
 * the device token the push service gave.
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private final String token;

    XGPushRegisterResult(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + "]";
    }
}

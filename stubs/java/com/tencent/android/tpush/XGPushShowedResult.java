/*
 * Stand-in for the Tencent push (XG/TPNS) SDK's XGPushShowedResult, which can't be had here: a
 * notification that was shown.
 */
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private final String title;
    private final String content;
    private final String customContent;

    XGPushShowedResult(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}

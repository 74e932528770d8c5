/*
 * Callback base for shake lookups: subclasses must handle each LocalDevice in onNext, and the
 * other hooks do nothing by default.
 */
package com.lansato.smarthome.floatwindow.anjiavideo.shakmanger;

public abstract class ShakeListener {
    public abstract void onNext(LocalDevice localDevice);

    public void onError(Throwable th) {
    }

    public void onStart() {
    }

    public void onCompleted() {
    }
}

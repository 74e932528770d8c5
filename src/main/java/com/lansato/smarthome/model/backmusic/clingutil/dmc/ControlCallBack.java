/*
 * Receives the asynchronous outcome of a ClingControl renderer action.
 */
package com.lansato.smarthome.model.backmusic.clingutil.dmc;

public interface ControlCallBack {


    void onSuccess(ControlTag controlTag, int msg);

    void onFailure(ControlTag controlTag, String msg);
}

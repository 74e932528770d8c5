/*
 * Names renderer control actions; ClingControl always passes null instead.
 */
package com.lansato.smarthome.model.backmusic.clingutil.dmc;

public enum ControlTag {

    PLAY_NEW,
    STOP,
    PLAY,
    PAUSE
}

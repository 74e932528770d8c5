/*
 * Playback result hooks with empty bodies; subclasses override what they need.
 */
package com.lansato.smarthome.model.backmusic.manager;

public class PlayCallback {
    public void playFailed() {

    }
    public void playSuccess() {

    }
}

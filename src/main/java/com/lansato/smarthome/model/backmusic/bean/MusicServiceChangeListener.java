/*
 * Callback for device-list changes, music changes and play progress, where progress is reported as
 * the current time and the total time.
 */
package com.lansato.smarthome.model.backmusic.bean;

public interface MusicServiceChangeListener {
    void onDeviceChange();
    void onMusicChange();
    void onProgressChange(int currentMusicTime, int currentMusicTotalTime);
}

/*
 * Three playback states: playing, paused and stopped.
 */
package com.lansato.smarthome.model.backmusic.bean;

public enum PlayStatus {
     PLAY,PAUSE,STOP
}

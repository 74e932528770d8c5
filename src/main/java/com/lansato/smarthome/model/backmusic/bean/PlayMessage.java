/*
 * Holds one reading of the player state: the cmd string plus integer volume, source, mode, tone
 * settings (bass, treble, balance), duration, play status and position. Every value is stored as
 * given; ranges and codes are neither checked nor interpreted here.
 */
package com.lansato.smarthome.model.backmusic.bean;

/**
 * The box's play state (playStateGetResp).
 */
public class PlayMessage {

    private String cmd;
    private int vol;
    private int source;
    private int mode;
    private int bass;
    private int treble;
    private int balance;
    private int duration;
    private int playStatus;
    /**
     * position is read through getPosition only; no setter is declared for it.
     */
    private int position;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public int getVol() {
        return vol;
    }

    public void setVol(int vol) {
        this.vol = vol;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getBass() {
        return bass;
    }

    public void setBass(int bass) {
        this.bass = bass;
    }

    public int getTreble() {
        return treble;
    }

    public void setTreble(int treble) {
        this.treble = treble;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public int getPosition() {
        return position;
    }
}

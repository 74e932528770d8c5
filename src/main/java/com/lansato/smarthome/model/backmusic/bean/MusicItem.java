/*
 * Carries one song's id, display text, duration, pictures and source URL as a plain serializable
 * bean. The checked flag marks a selection, and since Java serialization takes every non-transient
 * field, the flag travels with the song when it is serialized.
 */
package com.lansato.smarthome.model.backmusic.bean;

import java.io.Serializable;

/**
 * One song of a play list: online (song id, pictures) or local (file path as source URL).
 */
public class MusicItem implements Serializable {

    private int song_id;
    private String title;
    private String author;
    private int duration;
    private String pic_small;
    private String pic_big;
    private String sourceUrl;
    private boolean checked;

    public MusicItem() {
    }

    /**
     * Sets only the id and title; author, pictures and URL stay null, duration stays 0 and checked
     * starts false.
     */
    public MusicItem(int song_id, String title) {
        this.song_id = song_id;
        this.title = title;
    }

    public int getSong_id() {
        return song_id;
    }

    public void setSong_id(int song_id) {
        this.song_id = song_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPic_small() {
        return pic_small;
    }

    public void setPic_small(String pic_small) {
        this.pic_small = pic_small;
    }

    public String getPic_big() {
        return pic_big;
    }

    public void setPic_big(String pic_big) {
        this.pic_big = pic_big;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

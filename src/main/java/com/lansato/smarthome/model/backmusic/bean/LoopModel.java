package com.lansato.smarthome.model.backmusic.bean;

/**
 * Loop mode of the play list: all songs in turn, one song, random.
 */
public enum LoopModel {
    LOOP, ONE, RANDOM;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

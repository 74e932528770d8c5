/*
 * Mutable bean pairing a sound-source id and name with a boolean flag; setters store values
 * unchanged, and until set the fields are 0, null and false.
 */
package com.lansato.smarthome.model.backmusic.bean;

public class MusicSource {

    private int soundSourceId;
    private String soundSourceName;
    /**
     * Plain on/off marker with no link to the id or name; callers decide what it means.
     */
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getSoundSourceId() {
        return soundSourceId;
    }

    public void setSoundSourceId(int soundSourceId) {
        this.soundSourceId = soundSourceId;
    }

    public String getSoundSourceName() {
        return soundSourceName;
    }

    public void setSoundSourceName(String soundSourceName) {
        this.soundSourceName = soundSourceName;
    }
}

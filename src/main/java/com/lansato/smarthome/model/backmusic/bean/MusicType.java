package com.lansato.smarthome.model.backmusic.bean;

/**
 * A category of the online music lists: list type, its pictures, title and the API parameter.
 */
public class MusicType {

    private int type;
    private int picId;
    private int picId_big;
    private String title;
    private String param;

    public MusicType(int type, int picId, int picId_big, String title, String param) {
        this.type = type;
        this.picId = picId;
        this.picId_big = picId_big;
        this.title = title;
        this.param = param;
    }

    public int getType() {
        return type;
    }

    public int getPicId() {
        return picId;
    }

    public int getPicId_big() {
        return picId_big;
    }

    public String getTitle() {
        return title;
    }

    public String getParam() {
        return param;
    }
}

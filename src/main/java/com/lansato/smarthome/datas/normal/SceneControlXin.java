/*
 * Pairs a path byte with a scene type byte, which are written and read as two bytes in that order.
 */
package com.lansato.smarthome.datas.normal;

public class SceneControlXin {
    private byte path;
    private byte type;

    public byte getType() {
        return type;
    }

    public byte getPath() {
        return path;
    }

    public void setPath(byte path) {
        this.path = path;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte[] getDatas() {
        return new byte[]{path, type};
    }

    public static SceneControlXin parse(byte[] data) {
        // Only exactly 2 bytes parse; anything else returns null. As a result, getDatas output
        // from one instance parses back to the same path and type.
        if (data.length != 2)
            return null;

        SceneControlXin sceneControlXin = new SceneControlXin();
        sceneControlXin.path = data[0];
        sceneControlXin.type = data[1];

        return sceneControlXin;
    }
}

/*
 * Carries a single scene type byte and serializes it as a one-byte array.
 */
package com.lansato.smarthome.datas.normal;

public class SceneControl {

    private byte type;

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte[] getDatas() {
        return new byte[]{type};
    }

    public static SceneControl parse(byte[] data) {
        SceneControl sceneControl = new SceneControl();

        // A 2-byte input takes its second byte as the type. Any other length takes the first byte,
        // so the input must not be empty.
        if (data.length == 2) {
            sceneControl.type = data[1];
        } else {
            sceneControl.type = data[0];
        }


        return sceneControl;
    }
}

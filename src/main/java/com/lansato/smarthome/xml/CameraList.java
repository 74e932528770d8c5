/*
 * Holds the cameras in one list that starts empty and only grows through addCamera; getCameras
 * returns that same list.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

public class CameraList implements Serializable {

    private ArrayList<Camera> cameras = new ArrayList<Camera>();

    /**
     * @return the cameras
     */
    public ArrayList<Camera> getCameras() {
        return cameras;
    }

    public void addCamera(Camera camera) {
        cameras.add(camera);
    }
}

/*
 * Holds the video matrix entries in one list that starts empty and grows through addVideoMatrix.
 * The getter returns that same list.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 视频矩阵集合
 * 
 *
 */
public class Matrix implements Serializable {

	private ArrayList<VideoMatrix> videoMatrixs = new ArrayList<VideoMatrix>();

	public ArrayList<VideoMatrix> getVideoMatrixs() {
		return videoMatrixs;
	}

	public void addVideoMatrix(VideoMatrix videoMatrix) {
		this.videoMatrixs.add(videoMatrix);
	}

}

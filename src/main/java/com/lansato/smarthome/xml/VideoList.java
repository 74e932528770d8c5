/*
 * Wraps the matrix inputs: a videolist element with one video child per entry, which reading
 * appends in place.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/** 矩阵视频列表 */
public class VideoList implements Serializable {

	private ArrayList<Video> videos = new ArrayList<Video>();

	public ArrayList<Video> getVideos() {
		return videos;
	}

	public void addVideos(ArrayList<Video> videos) {
		this.videos.addAll(videos);
	}
}

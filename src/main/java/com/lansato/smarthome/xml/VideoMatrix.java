/*
 * Describes a video matrix reachable at an ip and port, with display data and a room, holding
 * lists of input lists and output lists.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/** 视频矩阵 */
public class VideoMatrix implements Serializable {

	private int id;
	private String name = "";
	private String pic = "";
	private String ip = "";
	/**
	 * An int, so a non-numeric port attribute makes Integer.parseInt throw while reading.
	 */
	private int port;
	private int roomid;
	private int show;
	private int type;
	/**
	 * Each VideoList is a videolist child that holds video children; XmlServer matches children by
	 * tag, so the two levels never mix.
	 */
	private ArrayList<VideoList> videos = new ArrayList<VideoList>();
	/**
	 * Userlist elements are written before videolist elements because getUsers sorts before
	 * getVideos.
	 */
	private ArrayList<UserList> users = new ArrayList<UserList>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getRoomid() {
		return roomid;
	}

	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}

	public int getShow() {
		return show;
	}

	public void setShow(int show) {
		this.show = show;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ArrayList<VideoList> getVideos() {
		return videos;
	}

	public void addVideos(VideoList item) {
		this.videos.add(item);
	}

	public ArrayList<UserList> getUsers() {
		return users;
	}

	public void addUsers(UserList item) {
		this.users.add(item);
	}
}

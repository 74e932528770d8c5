/*
 * Common fields for a video matrix port: id, name, two pictures and a show flag. User and Video
 * extend it without adding anything, so on disk they differ only in the element name, user or
 * video, which comes from the subclass.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;

/** 矩阵端口：输入（Video）或输出（User） */
public class MatrixPort implements Serializable {

	private int id;
	private String name = "";
	private String pic = "";
	private String pic2 = "";
	private int show;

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

	public String getPic2() {
		return pic2;
	}

	public void setPic2(String pic2) {
		this.pic2 = pic2;
	}

	public int getShow() {
		return show;
	}

	public void setShow(int show) {
		this.show = show;
	}
}

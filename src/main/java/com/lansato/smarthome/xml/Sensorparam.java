/*
 * Serializable parameter record for one sensor channel: display fields such as name, pictures and
 * position, ids and type codes, the last control state, timing settings and a list of Remote
 * entries. Every String field starts as an empty string and every int as 0, so an unset value
 * reads back as one of those defaults, never null. Remote entries build up in a single list
 * through addRemote and addRemotes, and nothing here removes or reorders them.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 传感器对应的参数
 * 
 */
public class Sensorparam implements Serializable{

	private String value = "";//value：环境传感器顺序：{"tem","humi","smoke","illu"}	×
	private String name = "";//名称	×
	/**
	 * This is a primitive, so an unset id reads as 0, while the String fields read as empty
	 * strings.
	 */
	private int id;//传感器ID	√
	private String pic = "";//图片设置（fileName）	×
	private String pic2 = "";//PIC2	×
	private String pos = "";//设备的位置信息	×
	private int roomid;//房间ID	√
	private String groupid = "";//设备的群组ID	×
	private int ctrlmethod;//		传感器控制的方法	√
	private int type;//设备类型	√
	private int subtype;//设备子类型	√
	private int show;
	private String lasttype ="";//最后控制的类型	×
	private String lastparam = "";//上次运行的参数（运行中已经在使用）	×
	private String lastparam2 = "";//上次的自定义参数	×
	private String controltype = "";//上次控制的方式（自动、断路等）	×
	private String controlarguments = "";//上次控制的参数	×
	/**
	 * The value is stored as given; nothing checks that it is one of the listed codes.
	 */
	private int configtype;//是否开启定时（1、“智能定时时间段”；2、常规；3：定时）	√
	private String controltime = "";
	private int alert;
	//遥控器参数
    private int sort;
    /**
     * Assigned once at construction, so getRemotes never returns null; it returns this internal
     * list itself.
     */
    private ArrayList<Remote> remotes = new ArrayList<Remote>();

	public ArrayList<Remote> getRemotes() {
		return remotes;
	}

	/**
	 * Appends each element of the argument in its order after the existing entries and keeps
	 * duplicates; a null argument makes ArrayList.addAll throw NullPointerException.
	 */
	public void addRemotes(ArrayList<Remote> remotes) {
		this.remotes.addAll(remotes);
	}
    /**
     * Appends a single entry; ArrayList accepts null, so a null entry is stored as well.
     */
    public void addRemote(Remote remote) {
        this.remotes.add(remote);
    }

	/**
	 * 获取传感器的特定值
	 * @return
	 */
	public String getValue() {
		return value;
	}

	/**
	 * 设置传感器的特定值
	 */
	public void setValue(String value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public int getRoomid() {
		return roomid;
	}

	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public int getCtrlmethod() {
		return ctrlmethod;
	}

	public void setCtrlmethod(int ctrlmethod) {
		this.ctrlmethod = ctrlmethod;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSubtype() {
		return subtype;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public int getShow() {
		return show;
	}

	public void setShow(int show) {
		this.show = show;
	}

	public String getLasttype() {
		return lasttype;
	}

	public void setLasttype(String lasttype) {
		this.lasttype = lasttype;
	}
	public String getLastparam() {
		return lastparam;
	}

	public void setLastparam(String lastparam) {
		this.lastparam = lastparam;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getLastparam2() {
		return lastparam2;
	}

	public void setLastparam2(String lastparam2) {
		this.lastparam2 = lastparam2;
	}

	public String getControltype() {
		return controltype;
	}

	public void setControltype(String controltype) {
		this.controltype = controltype;
	}

	public String getControlarguments() {
		return controlarguments;
	}

	public void setControlarguments(String controlarguments) {
		this.controlarguments = controlarguments;
	}

	public int getConfigtype() {
		return configtype;
	}

	public void setConfigtype(int configtype) {
		this.configtype = configtype;
	}

	public String getControltime() {
		return controltime;
	}

	public void setControltime(String controltime) {
		this.controltime = controltime;
	}

	public int getAlert() {
		return alert;
	}

	public void setAlert(int alert) {
		this.alert = alert;
	}
}

/*
 * Describes one device group: its name, pictures, position, room, control method, type and
 * subtype, visibility, the last command sent, and child lists of keys, panel params, dry-contact
 * params, unlock users, panel timings and group actions. Groups sort by the sort field through
 * compareTo. equals compares the name, pictures, position, group id and last-command strings
 * ignoring case, plus seven int fields exactly. hashCode mixes only those seven ints, so groups
 * that are equal also share a hash.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 设备，灯、空调、背景音乐...
 *
 *
 */
public class Group implements Serializable, Comparable<Group> {

    /** 名称 */
    private String name = "";

    /** ID */
    private int id;

    /** 类型ID */
    private int idstate;

    /** 图片1，扩展名只能是PNG格式 */
    private String pic = "";

    /** 图片2，扩展名只能是PNG格式 */
    private String pic2 = "";

    private String pos = "";
    /**
     * Stored as an int, unlike groupid. It is not part of equals or hashCode, so two groups in
     * different rooms can still be equal.
     */
    private int roomid;

    /** 1-主面板，0-副面板对应的存储值x，对应的画面编号为id=x+50 */
    private String groupid = "";

    /** 控制方式,0-UDP_CTRL,1-RS485_H;2-RS485_Y;3-RS485_P;4-RS485_F;5-IP_CTRL;6-RS232;7-IRDA;8-JYQ;9-SPEC;10-MODEX */
    private int ctrlmethod;

    /**
     * 设备类型，灯-0 ，窗帘-1，空调-2,地热-3,STB-4,TUYA-5,AMP也属于音乐-6，场景-7，摄像头-8,背景音乐-9,六路灯-12,窗纱-13,开合帘-14,电动门-15,5.1音乐-16,调光-17,窗帘百叶帘设备-18,调光开关流程-26，调光和双控开关图合并-27，调光和双控开关共用开关流程-28
     */
    private int type;

    /** 子类型 */
    private int subtype;

    /** 是否显示，0为显示，1为不显示 */
    private int show;

    /** 上一次的命令 */
    private String lasttype = "";

    /** 上一次的参数 */
    private String lastparam = "";

    /** 上一次的参数2 */
    private String lastparam2 = "";

    /** 设备排列顺序 */
    private int sort;

    /** 开机音乐 */
    private String picgroup;
    /** 开关图范围 */
    private String picrange = "";

    /**
     * Each list field starts empty. keys and groupActions only grow through addKeys and
     * addGroupAction, while the other four lists can be replaced wholesale through their setters.
     */
    private ArrayList<UnlockUser> mUnlockUsers = new ArrayList<UnlockUser>();

    private ArrayList<DryContactParam> dryContactParams = new ArrayList<DryContactParam>();

    private ArrayList<Key> keys = new ArrayList<Key>();

    private ArrayList<LCDPanelParam> lcdPanelParams = new ArrayList<LCDPanelParam>();


    private ArrayList<LCDPanelTiming> lcdpaneltimings = new ArrayList<LCDPanelTiming>();

    public ArrayList<LCDPanelTiming> getLcdpaneltimings() {
        return lcdpaneltimings;
    }

    public void setLcdpaneltimings(
            ArrayList<LCDPanelTiming> lcdpaneltimings) {
        // Stores the given reference rather than copying its entries, so later changes to the
        // passed list show up in this group.
        this.lcdpaneltimings = lcdpaneltimings;
    }

    private ArrayList<GroupAction> groupActions = new ArrayList<GroupAction>();


    public int getIdstate() {
        return idstate;
    }

    public void setIdstate(int idstate) {
        this.idstate = idstate;
    }

    public String getLastparam2() {
        return lastparam2;
    }

    public void setLastparam2(String lastparam2) {
        this.lastparam2 = lastparam2;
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


    /**
     * Returns the group's own list, not a copy, so adding or removing through it changes this
     * group.
     */
    public ArrayList<Key> getKeys() {
        return keys;
    }

    public void addKeys(Key key) {
        this.keys.add(key);
    }

    public ArrayList<LCDPanelParam> getLcdPanelParams() {
        return lcdPanelParams;
    }

    public void setLcdPanelParams(ArrayList<LCDPanelParam> lcdPanelParams) {
        this.lcdPanelParams = lcdPanelParams;
    }


    public ArrayList<DryContactParam> getDryContactParams() {
        return dryContactParams;
    }

    public void setDryContactParams(ArrayList<DryContactParam> dryContactParams) {
        this.dryContactParams = dryContactParams;
    }

    public ArrayList<GroupAction> getGroupActions() {
        return groupActions;
    }

    public ArrayList<UnlockUser> getUnlockUsers() {
        return mUnlockUsers;
    }

    /**
     * Like the other list setters, this keeps the caller's list object itself.
     */
    public void setUnlockUsers(ArrayList<UnlockUser> mUnlockUsers) {
        this.mUnlockUsers = mUnlockUsers;
    }

    public void addGroupAction(GroupAction groupAction) {
        groupActions.add(groupAction);
    }

    @Override
    public int compareTo(Group group) {
        // Subtracts the sort values: sort 4 against sort 9 gives -5, so the group with the smaller
        // sort comes first when a list is sorted.
        return this.getSort() - group.getSort();
    }

    public String getPicgroup() {
        return picgroup;
    }

    public void setPicgroup(String picgroup) {
        this.picgroup = picgroup;
    }

    public String getPicrange() {
        return picrange;
    }

    public void setPicrange(String picrange) {
        this.picrange = picrange;
    }

    @Override
    public boolean equals(Object obj) {
        Group group = (Group) obj;
        // Strings match ignoring case, so the names "Lamp" and "lamp" are equal, while ints must
        // match exactly. roomid, picgroup, picrange and all child lists are left out, so groups
        // that differ only there count as equal.
        return (name.equalsIgnoreCase(group.getName())) && (pic.equalsIgnoreCase(group.getPic())) &&
                (pic2.equalsIgnoreCase(group.getPic2())) && (pos.equalsIgnoreCase(group.getPos()))
                && groupid.equalsIgnoreCase(group.getGroupid()) && lasttype.equalsIgnoreCase(group.getLasttype())
                && lastparam.equalsIgnoreCase(group.getLastparam()) && lastparam2.equalsIgnoreCase(group.getLastparam2())
                && ctrlmethod == group.getCtrlmethod() && subtype == group.getSubtype()
                && type == group.getType() && show == group.getShow() && sort == group.getSort()
                && idstate == group.getIdstate() && id == group.getId();

    }

    @Override
    public int hashCode() {
        // Uses only the int fields that equals compares, so groups that are equal hash the same.
        int result = id;
        // Folds each int in with a factor of 31. For example, id 1 and idstate 2 give 31 * 1 + 2 =
        // 33 before ctrlmethod is added.
        result = 31 * result + idstate;
        result = 31 * result + ctrlmethod;
        result = 31 * result + type;
        result = 31 * result + subtype;
        result = 31 * result + show;
        result = 31 * result + sort;
        // The running value may overflow and wrap, which Java int arithmetic allows without error;
        // only agreement with equals matters here.
        return result;
    }
}

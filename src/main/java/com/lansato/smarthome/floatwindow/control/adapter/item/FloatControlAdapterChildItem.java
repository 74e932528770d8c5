/*
 * Mutable bean with only the default constructor, so every field starts as null, 0 or false and is
 * filled through setters. Rows are kept in the list that a FloatControlAdapterItem returns from
 * getChildItems. The getters return the stored values with no conversion or defaults.
 */
package com.lansato.smarthome.floatwindow.control.adapter.item;

/**
 * One device group row of the floating control panel: the group of a panel switch in the current
 * room, with the switch it belongs to and its last control state.
 */
public class FloatControlAdapterChildItem {

    /**
     * A plain int, 0 until setId is called.
     */
    private int id;
    private String name;
    /**
     * pic and pic2 are two separate strings; neither is derived from the other.
     */
    private String pic;
    private String pic2;
    /**
     * roomid is an int while groupid and switchId are strings, so matching on those two ids needs
     * equals and not ==.
     */
    private int roomid;
    private String groupid;
    private String switchId;
    private String switchType;
    private String switchAddr;
    /**
     * false until set, so a row counts as not switchable unless a setter says so.
     */
    private boolean switchable;
    private int type;
    private int subtype;
    private String describe;
    private int ctrlmethod;
    /**
     * The last control is kept as text and is not parsed here.
     */
    private String lasttype;
    private String lastparam;
    private int show;
    private int sort;
    /**
     * state and checked are separate flags; setting one does not change the other.
     */
    private boolean state;
    private boolean checked;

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

    public String getSwitchId() {
        return switchId;
    }

    public void setSwitchId(String switchId) {
        this.switchId = switchId;
    }

    public String getSwitchType() {
        return switchType;
    }

    public void setSwitchType(String switchType) {
        this.switchType = switchType;
    }

    public void setSwitchAddr(String switchAddr) {
        this.switchAddr = switchAddr;
    }

    public boolean isSwitchable() {
        return switchable;
    }

    public void setSwitchable(boolean switchable) {
        this.switchable = switchable;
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

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setCtrlmethod(int ctrlmethod) {
        this.ctrlmethod = ctrlmethod;
    }

    public String getLasttype() {
        return lasttype;
    }

    public void setLasttype(String lasttype) {
        this.lasttype = lasttype;
    }

    public void setLastparam(String lastparam) {
        this.lastparam = lastparam;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

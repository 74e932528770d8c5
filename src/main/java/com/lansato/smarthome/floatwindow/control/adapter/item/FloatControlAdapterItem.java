/*
 * Mutable room holder. Its child list is created with the object and is final, so getChildItems
 * never returns null.
 */
package com.lansato.smarthome.floatwindow.control.adapter.item;

import java.util.ArrayList;

/**
 * One room of the floating control panel with its device group rows.
 */
public class FloatControlAdapterItem {

    private String name;
    private int roomId;
    private int sort;
    /**
     * Returned directly, not copied, so rows added or removed through getChildItems change this
     * room's list.
     */
    private final ArrayList<FloatControlAdapterChildItem> childItems = new ArrayList<FloatControlAdapterChildItem>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public ArrayList<FloatControlAdapterChildItem> getChildItems() {
        return childItems;
    }
}

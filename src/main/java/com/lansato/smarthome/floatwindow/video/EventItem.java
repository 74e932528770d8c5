/*
 * Holds one event's sort time, display text, name id and selection flag, with an ordering by
 * time2.
 */
package com.lansato.smarthome.floatwindow.video;

public class EventItem implements Comparable<EventItem> {

    //事件的排序时间
    public long time2;
    //事件的显示时间
    public String time;
    //事件名称
    public int nameid;
    //表示是否选择
    public boolean isselect;

    @Override
    public int compareTo(EventItem eventItem) {
        // The arguments are reversed so that later times sort first.
        return Long.compare(eventItem.time2, this.time2);
    }
}

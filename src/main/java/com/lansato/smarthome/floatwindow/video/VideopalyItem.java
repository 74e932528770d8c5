/*
 * One row of the clip list: time label, start time, selection flag.
 */
package com.lansato.smarthome.floatwindow.video;

public class VideopalyItem {   
    public  String time;// 时间段
    @SuppressWarnings("unused")
    public long startTime;
    public  boolean isselect;
}

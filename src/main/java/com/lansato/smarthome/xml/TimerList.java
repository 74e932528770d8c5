/*
 * Serializable list of Timer entries in insertion order; the field is package-private, so
 * same-package code can reach it directly.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 定时任务列表
 */
public class TimerList implements Serializable{

	ArrayList<Timer> timers = new ArrayList<Timer>();
	
	public ArrayList<Timer> getTimers() {
		return timers;
	}
	public void addTimer(Timer timer) {
		timers.add(timer);
	}
	
}

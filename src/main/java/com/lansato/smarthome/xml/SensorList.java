/*
 * Serializable wrapper that keeps Sensor objects in insertion order; getSensors returns the
 * internal list.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 传感器列表
 */
public class SensorList implements Serializable{

	private ArrayList<Sensor> sensors = new ArrayList<Sensor>();
	
	
	public ArrayList<Sensor> getSensors() {
		return sensors;
	}
	public void addSensor(Sensor sensor) {
		this.sensors.add(sensor);
	}
	
}

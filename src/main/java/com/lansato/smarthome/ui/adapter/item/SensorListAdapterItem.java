package com.lansato.smarthome.ui.adapter.item;

/**
 * One reading of a sensor in the room's sensor grid: the sensor, its picture, the reading shown and
 * its colour, which reading of the sensor it is (normal) and its battery voltage.
 */
public class SensorListAdapterItem {
	private String id;
	private String name;
	private String type;
	private String pic;
	private String state;
	private int normal;
	private int color;
	private int voltage;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getNormal() {
		return normal;
	}

	public void setNormal(int normal) {
		this.normal = normal;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setVoltage(int voltage) {
		this.voltage = voltage;
	}
}

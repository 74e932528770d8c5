/*
 * Holds one alarm event's fields: a uuid, the gateway id, a numeric event type, its name and a
 * long time value. Each field is read and written only through its getter and setter.
 */
package com.lansato.smarthome.json;

/**
 * One unread alarm event of the "events" array (GetUnReadListResponseJson).
 */
public class UnReadDeviceBean {
	private String uuid;
	/**
	 * The spelling getwayID is carried into getGetwayID and setGetwayID, so callers must use it as
	 * written.
	 */
	private String getwayID;
	private int eventType;
	private String eventName;
	private long eventTime;

	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getGetwayID() {
		return getwayID;
	}
	public void setGetwayID(String getwayID) {
		this.getwayID = getwayID;
	}
	public int getEventType() {
		return eventType;
	}
	public void setEventType(int eventType) {
		this.eventType = eventType;
	}
	public String getEventName() {
		return eventName;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	public long getEventTime() {
		return eventTime;
	}
	public void setEventTime(long eventTime) {
		this.eventTime = eventTime;
	}
}

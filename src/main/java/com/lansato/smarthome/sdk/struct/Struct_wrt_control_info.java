/*
 * Plain holder that pairs a call id with an info string; it has no serialisation of its own.
 */
package com.lansato.smarthome.sdk.struct;

public class Struct_wrt_control_info {
	private int callId;
	private String info;
	
	public int getCallId() {
		return callId;
	}
	public void setCallId(int callId) {
		this.callId = callId;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
}

/*
 * Holds the group ID sent as the thermostat state query's payload.
 */
package com.lansato.smarthome.datas.normal;

/**
 * 查询温控器状态(0627)：群组ID
 */
public class QueryTcState {

	private byte[] groupID;

	public void setGroupID(byte[] groupID) {
		this.groupID = groupID;
	}

	/**
	 * Returns the array given to setGroupID, or null before it is called.
	 */
	public byte[] getDatas() {
		return groupID;
	}
}

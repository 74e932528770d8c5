/*
 * Wraps a 2-byte group id as a query payload.
 */
package com.lansato.smarthome.datas.normal;

public class QueryGroupState {
	private byte[] groupID; 

	public byte[] getGroupID() {
		return groupID;
	}

	public void setGroupID(byte[] groupID) {
		this.groupID = groupID;
	}
	
	/**
	 * Returns the stored array itself, so a caller that modifies it also changes this object.
	 */
	public byte[] getDatas() {
		return groupID;
	}

	/**
	 * Accepts only exactly two bytes and keeps the caller's array without copying it.
	 */
	public static QueryGroupState parse(byte[] groupID) {
		if(groupID.length != 2){
			return null;
		}
		QueryGroupState queryGroupState = new QueryGroupState();
		queryGroupState.groupID = groupID;
		return queryGroupState;
	}
}

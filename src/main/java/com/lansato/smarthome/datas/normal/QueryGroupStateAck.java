/*
 * Decodes a list of group states from back-to-back 5-byte records, handing each one to
 * GroupState.parse.
 */
package com.lansato.smarthome.datas.normal;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryGroupStateAck  implements Serializable{
	ArrayList<GroupState> groupStates;
	public QueryGroupStateAck() {
		groupStates = new ArrayList<GroupState>();
	}
	public ArrayList<GroupState> getGroupStates() {
		return groupStates;
	}
	
	public void addGroupStates(ArrayList<GroupState> arrayList) {
		groupStates.addAll(arrayList);
	}
	
	public void addGroupState(GroupState groupState) {
		groupStates.add(groupState);
	}
	
	public static QueryGroupStateAck parse(byte[] right) {
		// Fewer than 5 bytes gives null. The record count uses integer division, so extra bytes
		// are dropped: 12 bytes give two records and the last two bytes are ignored.
		if(right.length < 5)
			return null;
		QueryGroupStateAck queryGroupStateAck = new QueryGroupStateAck();
		int off= 0;
		int count = right.length / 5;
		for(int i = 0; i<count; i++){
			byte[] temp = new byte[5];
			System.arraycopy(right, off, temp, 0, 5);
			off += 5;
			GroupState groupState = new GroupState();
			// The return value is not checked; temp is always 5 bytes, so parse fills it.
			groupState.parse(temp);
			queryGroupStateAck.groupStates.add(groupState);
		}
		return queryGroupStateAck;
	}
	
	
	
}

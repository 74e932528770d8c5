/*
 * parse ignores its input and always returns a new, empty instance.
 */
package com.lansato.smarthome.datas.normal;

public class QueryAllGroupState {

	public static QueryAllGroupState parse(byte[] right) {
		return new QueryAllGroupState();
	}

}

/*
 * Pairs a user id with a user name, both strings, which XmlServer writes as the userid and
 * username attributes.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;

/** 门锁开锁用户 */
public class UnlockUser implements Serializable {

	private String userid = "";
	private String username = "";

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}

/*
 * Wraps the matrix outputs: a userlist element with one user child per entry, which reading
 * appends in place.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/** 矩阵用户列表 */
public class UserList implements Serializable {

	private ArrayList<User> users = new ArrayList<User>();

	public ArrayList<User> getUsers() {
		return users;
	}

	public void addUsers(ArrayList<User> users) {
		this.users.addAll(users);
	}
}

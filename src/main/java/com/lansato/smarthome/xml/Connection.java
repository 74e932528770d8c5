/*
 * Serializable wrapper around one Local object, null until setLocal is called.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;

/** 通信配置 */
public class Connection implements Serializable {

	private Local local;

	public Local getLocal() {
		return local;
	}

	public void setLocal(Local local) {
		this.local = local;
	}
}

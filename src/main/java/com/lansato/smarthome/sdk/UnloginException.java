/*
 * A checked exception that carries at most a detail message; it defines only its two constructors
 * and serialVersionUID.
 */
package com.lansato.smarthome.sdk;

import java.io.Serializable;

/**
 * 未登录异常类
 */
public class UnloginException extends Exception implements Serializable{

	private static final long serialVersionUID = 1L;

	public UnloginException() {
	}

	public UnloginException(String detailMessage) {
		super(detailMessage);
	}

}

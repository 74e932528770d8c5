/*
 * A checked exception with a no-argument constructor and one that takes a detail message; it adds
 * no state of its own.
 */
package com.lansato.smarthome.sdk;

import java.io.Serializable;

/**
 * WRTSDK异常
 */
public class RemoteErrorException extends Exception implements Serializable{

	private static final long serialVersionUID = 1L;

	public RemoteErrorException() {
	}

	public RemoteErrorException(String detailMessage) {
		super(detailMessage);
	}
}

/*
 * Holds one HTTP reply as a status code and untyped content; isOK is true only for
 * HttpStatus.SC_OK, so 204 or 201 count as not OK.
 */
package com.lansato.smarthome.http;

import org.apache.commons.httpclient.HttpStatus;

public class HttpResult {

	private int HttpStatusCode;
	private Object content;
	
	public boolean isOK(){
		if(HttpStatusCode==HttpStatus.SC_OK)return true;
		return false;
	}

	public int getHttpStatusCode() {
		return HttpStatusCode;
	}

	public void setHttpStatusCode(int httpStatusCode) {
		HttpStatusCode = httpStatusCode;
	}

	public Object getContent() {
		return content;
	}

	public void setContent(Object content) {
		this.content = content;
	}

	
}

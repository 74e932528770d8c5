/*
 * Holds one named server entry from the login reply: a first host and port and a second host and
 * port. LoginOkReponseJson.parse fills them from the first two "host:port" strings. When the reply
 * lists fewer than two strings, the unfilled hosts stay null and the ports stay 0.
 */
package com.lansato.smarthome.json;

public class ServerAddressBean {
	private String name;
	private String domain1;
	private int domain1Port;
	private String domain2;
	private int domain2Port;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDomain1() {
		return domain1;
	}
	public void setDomain1(String domain1) {
		this.domain1 = domain1;
	}
	public int getDomain1Port() {
		return domain1Port;
	}
	public void setDomain1Port(int domain1Port) {
		this.domain1Port = domain1Port;
	}
	public String getDomain2() {
		return domain2;
	}
	public void setDomain2(String domain2) {
		this.domain2 = domain2;
	}
	public int getDomain2Port() {
		return domain2Port;
	}
	public void setDomain2Port(int domain2Port) {
		this.domain2Port = domain2Port;
	}
	
	
}

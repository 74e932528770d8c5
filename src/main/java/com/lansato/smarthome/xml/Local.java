/*
 * Holds the local IP and port plus a list of vice gateways. getDate turns that list into one byte
 * array of numbered records.
 */
package com.lansato.smarthome.xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/*本地*/
public class Local implements Serializable {
	private static final byte[] header={0x5a,(byte) 0xa5};

	private String ip="";

	private String port="";

	/**
	 * Not initialized, so it must be set before getDate is called; an empty list makes getDate
	 * return an empty array.
	 */
	private List<ViceGateway> viceGatewayList;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public List<ViceGateway> getViceGatewayList() {
		return viceGatewayList;
	}

	public void setViceGatewayList(List<ViceGateway> viceGatewayList) {
		this.viceGatewayList = viceGatewayList;
	}


	/*返回需传输格式的数据*/
	public byte[] getDate(){

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		for (int i = 0; i < viceGatewayList.size(); i++) {

			try {

				baos.write(header);

				// Parses the hex text of i+1 back as hex, which yields i+1, then keeps the low
				// byte. For example, i = 9 writes 10, and i = 255 writes 0.
				baos.write(Integer.valueOf(Integer.toHexString(i+1),16).byteValue());

				baos.write(viceGatewayList.get(i).getDate());

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return baos.toByteArray();
	}
}

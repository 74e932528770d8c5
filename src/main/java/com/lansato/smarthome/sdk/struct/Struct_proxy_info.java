/*
 * Configures a proxy server entry with a role (TYPE_SERVER_*), a transport (TYPE_TRANSPORTS_*), an
 * address and an optional outbound proxy. toBytes streams six fields in a fixed order: type,
 * protocol, IP slot, port, outbound IP slot and outbound port. Both IP strings fill zero-padded
 * 64-byte slots, and each int is written as ProtocolAdapter.int2bs returns it.
 */
package com.lansato.smarthome.sdk.struct;

import com.lansato.smarthome.sdk.ProtocolAdapter;

import java.io.ByteArrayOutputStream;

public class Struct_proxy_info {
	
	/**
	 * Values for the type field, which toBytes writes first.
	 */
	public static final int TYPE_SERVER_REG = 0x01;
	public static final int TYPE_SERVER_RSSMSG = 0x02;
	public static final int TYPE_SERVER_SECURITY = 0x03;
	public static final int TYPE_SERVER_OTHER = 0x04;
	
	/**
	 * Values for the protocol field, which toBytes writes second.
	 */
	public static final int TYPE_TRANSPORTS_UDP = 0x01;
	public static final int TYPE_TRANSPORTS_TCP = 0x02;
	public static final int TYPE_TRANSPORTS_TLS = 0x03;

	private int type;
	private int protocol;
	private String ip;
	private int port;
	private String outboundproxy_ip;
	private int outboundproxy_port;
	
	public int getProtocol() {
		return protocol;
	}
	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public String getOutboundproxy_ip() {
		return outboundproxy_ip;
	}
	public void setOutboundproxy_ip(String outboundproxy_ip) {
		this.outboundproxy_ip = outboundproxy_ip;
	}
	public int getOutboundproxy_port() {
		return outboundproxy_port;
	}
	public void setOutboundproxy_port(int outboundproxy_port) {
		this.outboundproxy_port = outboundproxy_port;
	}
	
	public byte[] toBytes(){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			byte[] bip = new byte[64];
			byte[] bopip = new byte[64];
			
			byte[] btype = ProtocolAdapter.int2bs(type);
			byte[] bprotocol = ProtocolAdapter.int2bs(protocol);
			// ip must be set; a NullPointerException here is caught below, and toBytes then
			// returns an empty array.
			byte[] btip = ip.getBytes();
			System.arraycopy(btip, 0, bip, 0, btip.length);
			byte[] bport = ProtocolAdapter.int2bs(port);
			// The outbound proxy is optional: a null IP leaves its slot as all zeros, and the
			// outbound port is still written, as 0 if it was never set.
			if(outboundproxy_ip != null){
				byte[] btopip = outboundproxy_ip.getBytes();
				System.arraycopy(btopip, 0, bopip, 0, btopip.length);
			}
			byte[] bopport = ProtocolAdapter.int2bs(outboundproxy_port);
			
			baos.write(btype);
			baos.write(bprotocol);
			baos.write(bip);
			baos.write(bport);
			baos.write(bopip);
			baos.write(bopport);
			
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the partly written bytes are discarded, so the result is either the
			// full record or a zero-length array, never a truncated one.
			baos.reset();
		}
		return baos.toByteArray();
	}
}

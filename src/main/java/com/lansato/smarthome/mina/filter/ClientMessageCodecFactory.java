/*
 * Supplies MINA's codec filter with the gateway connection's encoder and decoder. One of each is
 * created with the factory and returned for every session, so all sessions share the same two
 * objects.
 */
package com.lansato.smarthome.mina.filter;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * The codec of the gateway connection: ClientMessageEncoder and ClientMessageDecoder.
 */
public class ClientMessageCodecFactory implements ProtocolCodecFactory {

	private final ClientMessageEncoder encoder = new ClientMessageEncoder();
	private final ClientMessageDecoder decoder = new ClientMessageDecoder();

	@Override
	public ProtocolEncoder getEncoder(IoSession session) throws Exception {
		return encoder;
	}

	@Override
	public ProtocolDecoder getDecoder(IoSession session) throws Exception {
		return decoder;
	}
}

/*
 * Drives ClientMessageCodecFactory's encoder and decoder directly on an in-memory
 * ProtocolCodecSession, with no network. setUp saves a home for gateway 7000000001 and puts
 * HOME_KEY in the connection arguments, where the codec finds its key; tearDown deletes the home
 * and turns useKey1 off again. The decoder's output queue holds Message objects for good frames
 * and String pieces such as "\r\n" for line breaks it meets. So the tests drain Strings before
 * they read a Message.
 */
package com.lansato.smarthome.mina.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.mina.Message;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.SocketAddress;
import java.util.Arrays;

/** The WRTI frame codec: encoding under the right key, decoding, resync, and dropping bad frames. */
@RunWith(RobolectricTestRunner.class)
public class ClientMessageCodecTest {

	/**
	 * The key each frame is encoded under; the last test passes it explicitly, so that only the
	 * gateway id differs.
	 */
	private static final String HOME_KEY = "0123456789abcdef";

	private final ClientMessageCodecFactory factory = new ClientMessageCodecFactory();
	private ProtocolCodecSession session;
	private File home;

	@Before
	public void setUp() throws Exception {
		// Decoded frames are checked against this gateway id, as the last test shows.
		home = MyApp.getXmlManager().CreateNewXml("home", "7000000001", "127.0.0.1", 57220, "", "");
		MyApp.setXmlFilePath(RuntimeEnvironment.getApplication(), home.getAbsolutePath());
		MyApp.getConnectArguments().setKey(HOME_KEY);
		// A fresh session each time, so output and held bytes do not carry over from an earlier
		// test.
		session = session();
	}

	/** A session of a stream transport, which can split frames, as TCP does. */
	private static ProtocolCodecSession session() {
		ProtocolCodecSession session = new ProtocolCodecSession();
		session.setTransportMetadata(new DefaultTransportMetadata("mina", "dummy", false, true,
				SocketAddress.class, IoSessionConfig.class, Object.class));
		return session;
	}

	@After
	public void tearDown() {
		// useKey1 is static; if left on, it would change how later tests decode.
		ClientMessageDecoder.setUseKey1(false);
		MyApp.getXmlManager().deleteXml(home.getAbsolutePath());
	}

	private static Message message(byte[] command, byte[] data) {
		Message m = new Message();
		m.setCommand(command);
		m.setDatas(data);
		m.setSourceAddr("000000000000000".getBytes());
		m.setDestinationAddr("000000000000000".getBytes());
		return m;
	}

	/**
	 * The encoder writes one IoBuffer to the session's output queue, and its remaining bytes are
	 * copied out.
	 */
	private byte[] encode(Object message) throws Exception {
		factory.getEncoder(session).encode(session, message, session.getEncoderOutput());
		IoBuffer out = (IoBuffer) session.getEncoderOutputQueue().poll();
		byte[] bytes = new byte[out.remaining()];
		out.get(bytes);
		return bytes;
	}

	private void decode(byte[] bytes) throws Exception {
		// Bytes of an incomplete frame are carried over between calls on the same session, which
		// the split-frame test depends on.
		factory.getDecoder(session).decode(session, IoBuffer.wrap(bytes), session.getDecoderOutput());
	}

	@Test
	public void aFrameIsEncodedUnderTheHomeKeyAndDecodedBack() throws Exception {
		byte[] frame = encode(message(CommandConstant.CONTROL_GROUP, new byte[] { 0, 1, 1, 0, 0 }));

		// A frame is 56 bytes of fixed overhead plus its data, so five data bytes give 61.
		assertEquals(56 + 5, frame.length);
		decode(frame);
		Message back = (Message) session.getDecoderOutputQueue().poll();
		assertArrayEquals(CommandConstant.CONTROL_GROUP, back.getCommand());
		assertArrayEquals(new byte[] { 0, 1, 1, 0, 0 }, back.getDatas());
	}

	@Test
	public void getKeyGoesOutUnderTheGenericKeyAndIsReadWhileUseKey1() throws Exception {
		byte[] frame = encode(message(CommandConstant.GET_KEY, new byte[0]));

		// A copy is decoded, so the second pass below gets the bytes exactly as they were encoded.
		decode(frame.clone());
		for (Object out : session.getDecoderOutputQueue()) {
			assertTrue(out instanceof String);
		}
		// A new session drops the first pass's output and any bytes it still held.
		session = session();
		ClientMessageDecoder.setUseKey1(true);
		decode(frame);
		Object out;
		// The loop stops at the first entry that is not a String, which must be the Message.
		while ((out = session.getDecoderOutputQueue().poll()) instanceof String) {
			// ciphertext holding 0D 0A gives "\r\n" too
		}
		assertArrayEquals(CommandConstant.GET_KEY, ((Message) out).getCommand());
	}

	@Test
	public void theDecoderResyncsPastNoiseAndWaitsForASplitFrame() throws Exception {
		byte[] frame = encode(message(CommandConstant.QUERY_GROUP, new byte[] { 0, 2 }));
		// Junk bytes around a line break: the decoder reports the break as "\r\n" and skips past
		// the rest.
		byte[] noise = { 0x11, '\r', '\n', 0x22 };

		// Only 30 bytes of the frame follow the noise, too few to decode, so nothing but the break
		// comes out.
		decode(concat(noise, Arrays.copyOf(frame, 30)));
		assertEquals("\r\n", session.getDecoderOutputQueue().poll());
		assertTrue(session.getDecoderOutputQueue().isEmpty());
		decode(Arrays.copyOfRange(frame, 30, frame.length));
		Object out;
		while ((out = session.getDecoderOutputQueue().poll()) instanceof String) {
			// ciphertext holding 0D 0A gives "\r\n" too
		}
		assertArrayEquals(CommandConstant.QUERY_GROUP, ((Message) out).getCommand());
	}

	@Test
	public void aFrameCheckedWithAnotherGatewayIdIsDropped() throws Exception {
		// The frame is built under the right key but checked with another gateway id, so the
		// decoder gives no Message at all.
		byte[] frame = message(CommandConstant.QUERY_GROUP, new byte[] { 0, 2 }).toEncodeBytes("7000000002", HOME_KEY);

		decode(frame);
		Object out;
		while ((out = session.getDecoderOutputQueue().poll()) != null) {
			assertTrue(out instanceof String);
		}
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] c = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}
}

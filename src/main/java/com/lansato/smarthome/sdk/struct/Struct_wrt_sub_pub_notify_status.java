/*
 * Decodes a subscribe/publish notification from a byte buffer: a 64-byte event name, status and
 * type ints, a 64-byte subtype, a content size int, and then the content. The fields are read in
 * order from one stream, so each read starts where the previous one stopped; any exception makes
 * parse return null.
 */
package com.lansato.smarthome.sdk.struct;

import com.lansato.smarthome.util.NumberByteUtil;

import java.io.ByteArrayInputStream;

public class Struct_wrt_sub_pub_notify_status {

	private String eventname;
	private int status;// 0:success -1:error
	public final static int STATUS_ERROR=-1;
	public final static int STATUS_SUCCEEDED=0;
	public final static int STATUS_PENGDING=1;
	public final static int STATUS_ACTIVE=2;
	public final static int STATUS_EXPIRING=3;
	public final static int STATUS_TERMINATED=4;
	public final static int STATUS_CLEARED=5;
	private int type;
	private String subtype;
	private int contentsize;
	private String content;

	public static Struct_wrt_sub_pub_notify_status parse(byte[] data) {
		// A shorter buffer is rejected at once; for a buffer that passes, each read fills as many
		// bytes as remain and leaves the rest of its array zero.
		int cache_len = 131;
		if (data.length < cache_len) {
			return null;
		}

		Struct_wrt_sub_pub_notify_status s = null;
		byte[] eventname_bytes = new byte[64];
		byte[] status_bytes = new byte[4];
		byte[] type_bytes = new byte[4];
		byte[] subtype_bytes = new byte[64];
		byte[] contentsize_bytes = new byte[4];
		try {

			s = new Struct_wrt_sub_pub_notify_status();
			ByteArrayInputStream in = new ByteArrayInputStream(data);

			in.read(eventname_bytes); // 注意一下这个read()
			in.read(status_bytes);
			in.read(type_bytes);
			in.read(subtype_bytes);
			in.read(contentsize_bytes);

			// trim removes the zero padding of the fixed text fields, along with any leading or
			// trailing spaces.
			s.setEventname(new String(eventname_bytes, "UTF-8").trim());
			s.setStatus(NumberByteUtil.bs2int(status_bytes));
			s.setType(NumberByteUtil.bs2int(type_bytes));
			s.setSubtype(new String(subtype_bytes, "UTF-8").trim());
			s.setContentsize(NumberByteUtil.bs2int(contentsize_bytes));

			// The declared size is capped at the bytes left in the stream; e.g. a size of 50 with
			// 20 bytes remaining reads 20. A negative size makes the allocation throw, so parse
			// returns null.
			byte[] content_bytes = new byte[Math.min(s.getContentsize(),
					in.available())];
			in.read(content_bytes);

			s.setContent(new String(content_bytes, "UTF-8").trim());

		} catch (Exception e) {
			return null;
		}

		return s;
	}

	public String getEventname() {
		return eventname;
	}

	public void setEventname(String eventname) {
		this.eventname = eventname;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSubtype() {
		return subtype;
	}

	public void setSubtype(String subtype) {
		this.subtype = subtype;
	}

	public int getContentsize() {
		return contentsize;
	}

	public void setContentsize(int contentsize) {
		this.contentsize = contentsize;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}

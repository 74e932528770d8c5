/*
 * Serializes a subscribe/publish event into a byte array: four 64-byte zero-padded text fields
 * (presentity, event name, type, subtype), then expires and contentsize as ints, then a content
 * block exactly contentsize bytes long. setContentsize adds one and setContent appends a NUL, so
 * when both are given the same length the extra byte carries the terminator.
 */
package com.lansato.smarthome.sdk.struct;

import com.lansato.smarthome.util.NumberByteUtil;

import java.io.ByteArrayOutputStream;

public class Struct_wrt_sub_pub_event_info {
	private String presentity;
	private String eventname;
	private String type;
	private String subtype;
	private int expires;
	private int contentsize;
	private String content;

	public byte[] toBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {

			byte[] presentity_temp = new byte[64];
			byte[] eventname_temp = new byte[64];
			byte[] type_temp = new byte[64];
			byte[] subtype_temp = new byte[64];
			// Sized from the stored contentsize; e.g. setContent("abc") and setContentsize(3) give
			// a 4-byte block holding "abc\0". Content longer than this block, a text field over 64
			// bytes, or a negative size makes a copy or allocation throw, and the catch rethrows
			// it as IllegalArgumentException.
			byte[] content_temp = new byte[contentsize];

			byte[] expires_temp = NumberByteUtil.int2bs(expires);
			byte[] contentsize_temp = NumberByteUtil.int2bs(contentsize);
			if (presentity != null) {
				byte[] presentity_bytes = presentity.getBytes();
				System.arraycopy(presentity_bytes, 0, presentity_temp, 0,
						presentity_bytes.length);
			}
			if (eventname != null) {
				byte[] eventname_bytes = eventname.getBytes();
				System.arraycopy(eventname_bytes, 0, eventname_temp, 0,
						eventname_bytes.length);
			}
			if (type != null) {
				byte[] type_bytes = type.getBytes();
				System.arraycopy(type_bytes, 0, type_temp, 0,
						type_bytes.length);
			}
			if (subtype != null) {
				byte[] subtype_bytes = subtype.getBytes();
				System.arraycopy(subtype_bytes, 0, subtype_temp, 0,
						subtype_bytes.length);
			}

			if (content != null) {
				byte[] content_bytes = content.getBytes();
				System.arraycopy(content_bytes, 0, content_temp, 0,
						content_bytes.length);
			}

			baos.write(presentity_temp);
			baos.write(eventname_temp);
			baos.write(type_temp);
			baos.write(subtype_temp);
			baos.write(expires_temp);
			baos.write(contentsize_temp);
			baos.write(content_temp);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}

		return baos.toByteArray();
	}

	public String getPresentity() {
		return presentity;
	}

	public void setPresentity(String presentity) {
		this.presentity = presentity;
	}

	public String getEventname() {
		return eventname;
	}

	public void setEventname(String eventname) {
		this.eventname = eventname;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSubtype() {
		return subtype;
	}

	public void setSubtype(String subtype) {
		this.subtype = subtype;
	}

	public int getExpires() {
		return expires;
	}

	public void setExpires(int expires) {
		this.expires = expires;
	}

	public int getContentsize() {
		return contentsize;
	}

	public void setContentsize(int contentsize) {
		// Stores one more than the given size to leave room for the terminator that setContent
		// appends.
		this.contentsize = contentsize + 1;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content + "\0";
	}

}

/*
 * Converts an instant message to and from a binary record. The record is a 4-byte chat room
 * pointer, a 256-byte zero-padded URL, 4-byte user data, a 4-byte send status and a 4-byte message
 * length, followed by the UTF-8 message from offset 272. toBytes writes msglen exactly as it was
 * set, not computed from the text, so callers set both; parse checks the declared length against
 * the bytes present.
 */
package com.lansato.smarthome.sdk.struct;

import com.lansato.smarthome.util.NumberByteUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.linphone.mediastream.Log;

public class Struct_wrt_instant_message implements Serializable{
	private int  chatroomptr;//聊天室指针
	private String url;
	private int userdata;
	private int msgstatus; // 消息发送状态
	private int msglen; //消息长度
	private String msg; //实际数据
	
	public int getUserdata() {
		return userdata;
	}
	public void setUserdata(int userdata) {
		this.userdata = userdata;
	}
	public int getMsgstatus() {
		return msgstatus;
	}
	public void setMsgstatus(int msgstatus) {
		this.msgstatus = msgstatus;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getMsg() {
		// Requires that setMsg has been called; trim() removes the NUL that setMsg appends.
		return msg.trim();
	}
	public void setMsg(String msg) {
		// Appends a NUL, so the encoded message in toBytes ends with a zero byte. setMsg(null)
		// stores the text "null" followed by NUL.
		this.msg = msg + '\0';
	}
	public int getChatroomptr() {
		return chatroomptr;
	}
	public void setChatroomptr(int chatroomptr) {
		this.chatroomptr = chatroomptr;
	}
	public int getMsglen() {
		return msglen;
	}
	public void setMsglen(int msglen) {
		this.msglen = msglen;
	}
	
	public byte[] toBytes(){
		byte[] bchatroomptr = new byte[4];
		// The preallocated arrays are replaced by the int2bs results, whose lengths the copies
		// below use at fixed offsets 0, 260, 264 and 268.
		bchatroomptr = NumberByteUtil.int2bs(this.chatroomptr);
		byte[] burl = new byte[256];
		byte[] buserdata = new byte[4];
		buserdata = NumberByteUtil.int2bs(userdata);
		byte[] bmsgstatus = new byte[4];
		bmsgstatus = NumberByteUtil.int2bs(msgstatus);
		byte[] bmsglen = new byte[4];
		bmsglen = NumberByteUtil.int2bs(msglen);
		byte[] bmsg = new byte[0];
		
		try {
			// msg, including the NUL added by setMsg, is encoded as UTF-8; if that charset were
			// unsupported, bmsg would stay empty.
			bmsg = msg.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		if(url != null){
			byte[] tmp = url.getBytes();
			System.arraycopy(tmp, 0, burl, 0, tmp.length);
		}
		
		// The header is 4 + 256 + 4 + 4 + 4 = 272 bytes; for example, setMsg("hi") gives 3 message
		// bytes and a 275-byte record.
		int length = 4+256+4+4+4+bmsg.length;
		byte[] instantmessage = new byte[length];
		
		System.arraycopy(bchatroomptr, 0, instantmessage, 0, bchatroomptr.length);
		System.arraycopy(burl, 0, instantmessage, 4, 256);
		System.arraycopy(buserdata, 0, instantmessage,  260, buserdata.length);
		System.arraycopy(bmsgstatus, 0, instantmessage, 264, bmsgstatus.length);
		System.arraycopy(bmsglen, 0, instantmessage, 268, bmsglen.length);
		System.arraycopy(bmsg, 0, instantmessage, 272, bmsg.length);
		
		Log.i("", "发送消息的长度" + length);
		
		return instantmessage;
	}
	
	public static Struct_wrt_instant_message parse(byte[] content){
		
		// 272 bytes is the header alone, so a record with an empty message is accepted.
		if(content.length < 256 + 4 + 4 + 4 + 4)
			return  null;
		
		try {
			
			Struct_wrt_instant_message instantnotify = new Struct_wrt_instant_message();
			
			byte[] chatroomptr = new byte[4];
			System.arraycopy(content, 0, chatroomptr, 0, 4);
			instantnotify.setChatroomptr(NumberByteUtil.bs2int(chatroomptr));
			byte[] url = new byte[256];
			System.arraycopy(content, 4, url, 0, url.length);
			instantnotify.setUrl(new String(url, "UTF-8").trim());
			byte[] userdata = new byte[4];
			System.arraycopy(content, 256 + 4, userdata, 0, userdata.length);
			instantnotify.setUserdata(NumberByteUtil.bs2int(userdata));
			byte[] msgstatus = new byte[4];
			System.arraycopy(content, 256+4+4, msgstatus, 0, msgstatus.length);
			instantnotify.setMsgstatus(NumberByteUtil.bs2int(msgstatus));
			byte[] bmsglen = new byte[4];
			System.arraycopy(content, 256+4+4+4, bmsglen, 0, bmsglen.length);
			instantnotify.setMsglen(NumberByteUtil.bs2int(bmsglen));
			int msglen = instantnotify.getMsglen();
			// Rejects a negative length or one longer than the bytes after the header; for
			// example, a 280-byte record allows msglen up to 8, and any bytes beyond msglen are
			// ignored.
			if(msglen < 0 || msglen > content.length - (256+4+4+4+4))
				return null;
			byte[] msgheader = new byte[msglen];
			System.arraycopy(content, 256+4+4+4+4, msgheader, 0, msglen);
			// Going through setMsg adds a trailing NUL to the stored text, which getMsg trims away
			// again.
			instantnotify.setMsg(new String(msgheader,"UTF-8").trim());
			Log.i("", "实际字符:"+new String(msgheader,"UTF-8").trim());
			return instantnotify;
			
		} catch (Exception e) {
			return null;
		}
	}
}

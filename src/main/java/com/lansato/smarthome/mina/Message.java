/*
 * Builds and parses one wire frame: the WRTI header (4 bytes), command (2), total length (4),
 * source and destination addresses (15 each), a variable payload, then a 16-byte check code, so a
 * frame is always 56 bytes plus payload. toEncodeBytes lays the fields out, derives the check code
 * from everything before it and the shared key, then RC4-encrypts unless rc4Key is null.
 * parseEncoded decrypts and hands over to parse, which checks the header, length field and check
 * code at fixed offsets. Every rejection and every error yields null.
 */
package com.lansato.smarthome.mina;

import android.util.Log;

import com.lansato.smarthome.util.LogUtil;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.RC4;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.mina.util.Base64;

/**
 * 消息格式处理，包括组装及解析 拆包原则： 协议头、命令、协议长度、源地址、目标地址、效验和 16个字节 协议数据 不定长
 */
public class Message implements Serializable {

	/**
	 * 协议头
	 * */
	public static final byte[] prefix = new byte[] { 0x57, 0x52, 0x54, 0x49 }; // WRTI

	/**
	 * 协议命令 2byte
	 * */
	private byte[] command;

	/**
	 * 协议长度 4byte
	 * */
	private byte[] length;

	/**
	 * 源地址 15byte
	 * */
	private byte[] sourceAddr;

	/**
	 * 目标地址 15byte
	 * */
	private byte[] destinationAddr;

	/**
	 * Variable-length payload. parse sets an empty array when there is none, so a parsed Message
	 * never has a null payload.
	 */
	private byte[] datas;

	/**
	 * 效验和
	 * */
	private byte[] checkCode;

	public byte[] getCommand() {
		return command;
	}

	public void setCommand(byte[] command) {
		this.command = command;
	}

	/**
	 * 获得协议长度
	 * */
	public byte[] getLength() {
		return length;
	}

	public byte[] getSourceAddr() {
		return sourceAddr;
	}

	public void setSourceAddr(byte[] sourceAddr) {
		this.sourceAddr = sourceAddr;
	}

	public byte[] getDestinationAddr() {
		return destinationAddr;
	}

	public void setDestinationAddr(byte[] destinationAddr) {
		this.destinationAddr = destinationAddr;
	}

	public byte[] getDatas() {
		return datas;
	}

	public void setDatas(byte[] datas) {
		this.datas = datas;
	}

	public byte[] getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(byte[] checkCode) {
		this.checkCode = checkCode;
	}

	public static byte[] getPrefix() {
		return prefix;
	}

	/**
	 * 将组织好的数据转换为字节数组格式
	 */
	public byte[] toEncodeBytes(String key, String rc4Key) {

		try {
			// Holds every byte except the 16-byte check code, that is 40 + payload. For a 10-byte
			// payload: 50 bytes here and 66 in the final frame. The layout only fits if command is
			// 2 bytes, the length is 4 bytes and each address is 15 bytes. Otherwise arraycopy
			// throws and the method returns null.
			byte[] prototype = new byte[56 + datas.length - 16];

			// 设置包长度
			length = NumberByteUtil.int2bs(56 + datas.length);

			// copy 数据
			// [总长]=[协议头]+[协议命令]+[协议长度]+[源地址]+[目标地址]+[协议数据]+[效验和]
			int start = 0;
			// The copy order must match the fixed offsets read by parse: 0, 4, 6, 10, 25, 40.
			System.arraycopy(prefix, 0, prototype, start, prefix.length);
			start += prefix.length;

			// 协议
			System.arraycopy(command, 0, prototype, start, command.length);
			start += command.length;
			// 协议长度
			System.arraycopy(length, 0, prototype, start, length.length);
			start += length.length;
			// 源地址
			System.arraycopy(sourceAddr, 0, prototype, start, sourceAddr.length);
			start += sourceAddr.length;
			// 目标地址
			System.arraycopy(destinationAddr, 0, prototype, start,
					destinationAddr.length);
			start += destinationAddr.length;
			// 协议数据
			System.arraycopy(datas, 0, prototype, start, datas.length);
			start += datas.length;
			// The check code covers the header through the payload, using the same key that parse
			// uses to verify it.
			checkCode = countCheckCode(prototype, key);

			// Logs the check code only for the command that renders as "0628".
			if (NumberByteUtil.bytes2string(command).equalsIgnoreCase("0628")) {
				LogUtil.e(Message.class,
						"send command: "
								+ NumberByteUtil.bytes2string(command)
								+ ",checkCode: "
								+ NumberByteUtil.bytes2string(checkCode));
			}
			// 生成效验和

			byte[] protocol = new byte[56 + datas.length];
			// The check code is appended right after the prototype, at offset 40 + payload length.
			System.arraycopy(prototype, 0, protocol, 0, prototype.length);
			start = 0;
			start += prototype.length;
			System.arraycopy(checkCode, 0, protocol, start, checkCode.length);

			Log.i("发送未加密数据:", "["+NumberByteUtil.bytesPrintString(protocol)+"]");
			//加密,rc4Key值为null时不加密
			if(rc4Key==null){
				return protocol;
			}else{
				return RC4.encodeOrDecode(protocol,rc4Key);				
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			Log.i("", "加密数据包失败");
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("", "发送的数据组装出错");
		}
		return null;
	}

	/**
	 * Rejects null input and anything shorter than the 56-byte minimum before decrypting. The same
	 * rc4Key must be used on both ends.
	 */
	public static Message parseEncoded(byte[] datas, String key, String rc4Key) {

		if (datas != null && datas.length >= 56) {

			return parse(RC4.encodeOrDecode(datas, rc4Key), key);
		}

		return null;
	}

	/**
	 * Expects an already decrypted frame. A short array makes arraycopy throw, which the catch
	 * turns into null.
	 */
	public static Message parse(byte[] datas, String key) {

		Message message = new Message();

		try {
			byte[] wrti = new byte[4];
			byte[] command = new byte[2];
			byte[] length = new byte[4];
			byte[] sourceAddr = new byte[15];
			byte[] destinationAddr = new byte[15];
			byte[] protData = null;

			byte[] checkCode = new byte[16];

			System.arraycopy(datas, 0, wrti, 0, 4);

			for (int i = 0; i < 4; i++) {
				if (wrti[i] != prefix[i]) {
					Log.i("", "协议头出错");
					return null;
				}
			}
			System.arraycopy(datas, 4, command, 0, 2);
			message.setCommand(command);

			System.arraycopy(datas, 6, length, 0, 4);
			int len = NumberByteUtil.bs2int(length);

			// The length field must equal the array length exactly, so exactly one whole frame is
			// accepted and trailing bytes cause a rejection.
			if (datas.length != len) {
				Log.i("", "协议长度出错,实际长度:" + datas.length + ",计算长度:"
						+ len);
				return null;
			}

			System.arraycopy(datas, 10, sourceAddr, 0, 15);
			message.setSourceAddr(sourceAddr);
			System.arraycopy(datas, 25, destinationAddr, 0, 15);
			message.setDestinationAddr(destinationAddr);

			int start = 40;
			// For example, a 66-byte frame gives a 10-byte payload at offsets 40 to 49 and the
			// check code at 50.
			int dataLen = datas.length - 56;
			if (dataLen > 0) {
				protData = new byte[dataLen];
				System.arraycopy(datas, 40, protData, 0, dataLen);
				message.setDatas(protData);
				start += dataLen;
			} else {
				// With no payload, the check code starts directly at offset 40.
				message.setDatas(new byte[0]);
			}
			// 协议效验码
			System.arraycopy(datas, start, checkCode, 0, 16);

			// 检验数据
			byte[] prototype = new byte[datas.length - 16];
			System.arraycopy(datas, 0, prototype, 0, prototype.length);

			// Recomputes the code over the first length - 16 bytes and accepts the frame only on a
			// match.
			if (NumberByteUtil.compare(checkCode,
					countCheckCode(prototype, key))) {
				message.setCheckCode(checkCode);
			} else {
				Log.i("", "效验出错");
				return null;
			}

		} catch (Exception e) {
			Log.i("", "协议未知出错");
			return null;
		}
		return message;
	}

	/**
	 * 计算校验码
	 * 
	 * @param prototype
	 *            协议效验前字节
	 * @param key
	 *            密钥
	 * @return Base64 编码后 MD5 的前 16 个字节
	 * @throws NoSuchAlgorithmException
	 */
	private static byte[] countCheckCode(byte[] prototype, String key)
			throws NoSuchAlgorithmException {

		// Builds "$" + key + "$" + frame + "$", which is why 3 extra bytes are allocated.
		// key.getBytes uses the platform default charset. The 16-byte MD5 digest Base64-encodes to
		// 24 characters, of which the first 16 are kept.
		byte[] keyPrototype = new byte[3 + prototype.length
				+ key.getBytes().length];
		int index = 0;
		keyPrototype[index++] = '$';
		System.arraycopy(key.getBytes(), 0, keyPrototype, index,
				key.getBytes().length);
		index += key.getBytes().length;
		keyPrototype[index++] = '$';
		System.arraycopy(prototype, 0, keyPrototype, index, prototype.length);
		index += prototype.length;
		keyPrototype[index++] = '$';

		MessageDigest md5 = MessageDigest.getInstance("MD5");

		byte[] md5Datas = md5.digest(keyPrototype);

		md5Datas = Base64.encodeBase64(md5Datas);

		byte[] rlt = new byte[16];
		System.arraycopy(md5Datas, 0, rlt, 0, 16);

		return rlt;

	}

}

package com.lansato.smarthome.datas.normal;

import com.lansato.smarthome.util.NumberByteUtil;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * 门锁开门记录，一条 5AA5 之后的十六进制文本
 */
public class DoorHistory {

	private String userId;
	private String status;
	private String date;
	private String username;

	public String getUserId() {
		return userId;
	}

	public String getStatus() {
		return status;
	}

	public String getDate() {
		return date;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * Hex text: user id (1 byte, kept as hex), status (1 byte, as decimal text), date as year (2
	 * bytes) month day hour minute second, then the user name in GBK, if any.
	 */
	public boolean parse(String hex) {
		if (hex == null || hex.length() < 18 || hex.length() % 2 != 0) {
			return false;
		}
		byte[] data = NumberByteUtil.str2hexbyte(hex);
		userId = hex.substring(0, 2);
		status = String.valueOf(data[1] & 0xff);
		int year = ((data[2] & 0xff) << 8) | (data[3] & 0xff);
		date = String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", year, data[4], data[5], data[6], data[7],
				data[8]);
		try {
			username = new String(data, 9, data.length - 9, "GBK");
		} catch (UnsupportedEncodingException e) {
			username = "";
		}
		return true;
	}
}

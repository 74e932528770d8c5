/*
 * Decodes a Wi-Fi reply whose first byte, ord, selects the layout. For 1 the rest is a list of
 * 37-byte WifiBean records. For 2 it is a state byte plus a 32-byte ssid, and for 3 an AP state
 * byte, a 32-byte ssid and a 32-byte paw. Fields the chosen layout does not cover keep their
 * previous values.
 */
package com.lansato.smarthome.datas.normal;

import java.util.ArrayList;

/**
 * wifi相关的设置状态
 */
public class WifiState {

	public ArrayList<WifiBean> wifiBeans;

	public byte ord;// 1:查询wifi;2：查询连接的wifi状态；3：ap
	public byte wifistate;
	public byte[] ssid;
	public byte[] paw;
	public byte apstate;

	public void parasData(byte[] datas) {
		if (datas == null || datas.length == 0) {
			return;
		}
		ord = datas[0];
		int index = 1;
		if (ord == 1) {
			// 是扫描搜索的wifi列表
			wifiBeans = new ArrayList<>();
			// Only whole records are read. For example, 76 bytes give (76 - 1) / 37 = 2 beans, and
			// the leftover byte is ignored.
			int length = (datas.length - 1) / 37;
			for (int i = 0; i < length; i++) {
				byte[] b = new byte[37];
				System.arraycopy(datas, index, b, 0, 37);
				index = index + 37;
				WifiBean bean = new WifiBean();
				bean.prase(b);
				wifiBeans.add(bean);
			}
		} else if (ord == 2) {
			// 查询连接的wifi状态
			if (datas.length < 34) {
				return;
			}
			// Reached only with at least 1 ord + 1 state + 32 ssid = 34 bytes. A shorter reply
			// returns having changed only ord.
			wifistate = datas[1];
			ssid = new byte[32];
			System.arraycopy(datas, 2, ssid, 0, 32);
		} else if (ord == 3) {
			// ap
			if (datas.length < 66) {
				return;
			}
			// Reached only with at least 2 + 32 + 32 = 66 bytes. ssid starts at index 2 and paw at
			// 34.
			apstate = datas[1];
			ssid = new byte[32];
			paw = new byte[32];
			System.arraycopy(datas, 2, ssid, 0, 32);
			System.arraycopy(datas, 34, paw, 0, 32);
		}
	}

}

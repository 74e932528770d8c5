/* Stand-in for et.song.jni.ir.ETIR, the JNI code library of the ET infrared SDK (a native library
 * that can't be had). It holds a small code library in memory: each device table (the codes of
 * et.song.ir: TV 0x2000, STB 0x4000, AIR 0xC000 ...) has GROUPS code groups; group g is filed under
 * brand g % BRANDS and model g % TYPES; the key code of a group is built from the table, the group
 * and the key, so that every group sends its own codes. Learned codes are framed as key codes. */
package et.song.jni.ir;

import et.song.ir.AIR;
import et.song.ir.AP;
import et.song.ir.AUDIO;
import et.song.ir.BOX;
import et.song.ir.CUSTOM;
import et.song.ir.DC;
import et.song.ir.DVD;
import et.song.ir.FANS;
import et.song.ir.HW;
import et.song.ir.IPTV;
import et.song.ir.IR;
import et.song.ir.LIGHT;
import et.song.ir.PJT;
import et.song.ir.POWER;
import et.song.ir.ROBOT;
import et.song.ir.SLR;
import et.song.ir.STB;
import et.song.ir.TV;

import java.io.ByteArrayOutputStream;

public final class ETIR {
	/** Code groups per table, and how many brands and models they are filed under. */
	static final int GROUPS = 48;
	static final int BRANDS = 16;
	static final int TYPES = 8;
	/** Length of a key code: header, table, group, key, 8 parameter bytes, checksum. */
	static final int KEY_LENGTH = 16;

	/** The device class of a table code, or null for a table the library does not hold. */
	public static IR Builder(int type) {
		switch (type) {
		case 0x2000:
			return new TV();
		case 0x4000:
			return new STB();
		case 0xC000:
			return new AIR();
		case 0x6000:
			return new DVD();
		case 0x8000:
			return new FANS();
		case 0xA000:
			return new PJT();
		case 0xE000:
			return new LIGHT();
		case 0x2100:
			return new IPTV();
		case 0x2300:
			return new DC();
		case 0x2500:
			return new BOX();
		case 0x2700:
			return new AP();
		case 0x2900:
			return new AUDIO();
		case 0x2B00:
			return new POWER();
		case 0x2D00:
			return new SLR();
		case 0x2F00:
			return new HW();
		case 0x3100:
			return new ROBOT();
		case 0xFE000000:
			return new CUSTOM();
		default:
			return null;
		}
	}

	private static boolean known(int table) {
		return Builder(table) != null;
	}

	public static int GetTableCount(int table) {
		return known(table) ? GROUPS : 0;
	}

	/** The code groups filed under the brand. */
	public static int[] GetBrandArray(int table, int brand) {
		return groups(table, brand, BRANDS);
	}

	public static int GetBrandCount(int table, int brand) {
		return GetBrandArray(table, brand).length;
	}

	/** The code groups filed under the model. */
	public static int[] GetTypeArray(int table, int type) {
		return groups(table, type, TYPES);
	}

	public static int GetTypeCount(int table, int type) {
		return GetTypeArray(table, type).length;
	}

	private static int[] groups(int table, int index, int kinds) {
		if (!known(table) || index < 0 || index >= kinds) {
			return new int[0];
		}
		int[] groups = new int[(GROUPS - index + kinds - 1) / kinds];
		for (int i = 0; i < groups.length; i++) {
			groups[i] = index + i * kinds;
		}
		return groups;
	}

	/** The key code of the key in the code group of the table; throws for a group the table lacks. */
	public static byte[] SearchKeyData(int table, int group, int key) throws Exception {
		if (group < 0 || group >= GetTableCount(table)) {
			throw new Exception("no code group " + group + " in table " + Integer.toHexString(table));
		}
		byte[] data = new byte[KEY_LENGTH];
		data[0] = 0x30;
		data[1] = (byte) (table >> 8);
		data[2] = (byte) group;
		data[3] = (byte) key;
		for (int i = 4; i < KEY_LENGTH - 1; i++) {
			data[i] = (byte) (table * 31 + group * 17 + key * 7 + i);
		}
		data[KEY_LENGTH - 1] = checksum(data, KEY_LENGTH - 1);
		return data;
	}

	/** Frames the first length bytes of a learned signal as a key code: header 0x30 0x03, length, the bytes, checksum. */
	public static byte[] StudyKeyCode(byte[] data, int length) {
		if (data == null || length <= 0 || length > data.length) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x30);
		out.write(0x03);
		out.write(length);
		out.write(data, 0, length);
		byte[] code = out.toByteArray();
		out.write(checksum(code, code.length));
		return out.toByteArray();
	}

	private static byte checksum(byte[] data, int length) {
		int sum = 0;
		for (int i = 0; i < length; i++) {
			sum += data[i];
		}
		return (byte) sum;
	}
}

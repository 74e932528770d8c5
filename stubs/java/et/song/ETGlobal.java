/* Stand-in for et.song.ETGlobal of the ET infrared SDK (not served anywhere): the screen size the
 * remote screens lay out with, and the device tables a remote can be added for, in the order of
 * the names of R.array.strs_device (TV, set-top box, IPTV, DVD, fan, projector, air conditioner,
 * amplifier, water heater, camera): the tables the brand and model lists know. */
package et.song;

public class ETGlobal {
	public static int W;
	public static int H;

	/** The table codes of et.song.ir: TV, STB, IPTV, DVD, FANS, PJT, AIR, AP, HW, DC. */
	public static final int[] mDeviceTypes = { 0x2000, 0x4000, 0x2100, 0x6000, 0x8000, 0xA000, 0xC000, 0x2700,
			0x2F00, 0x2300 };
}

/* Stand-in for et.song.tg.face.ITg of the ET infrared SDK (not served anywhere): an infrared
 * transmitter (the USB blaster ETUSB is one) that is opened, written to and read from. */
package et.song.tg.face;

public interface ITg {
	void open(IFinish finish) throws Exception;

	void close() throws Exception;

	void ioctl(int code) throws Exception;

	int read(byte[] data, int length) throws Exception;

	int write(byte[] data, int length) throws Exception;
}

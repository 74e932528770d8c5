/* Stand-in for et.song.tg.face.IFinish of the ET infrared SDK (not served anywhere): the callback
 * an ITg transmitter calls when open() ends, with 0 for success or -1 for failure. */
package et.song.tg.face;

public interface IFinish {
	void OpenCallbk(int result);
}

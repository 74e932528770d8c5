/* Stand-in for et.song.etclass.ETDevice of the ET infrared SDK (not served anywhere): a kind of
 * device a remote can be added for: its name, its table code (ETGlobal.mDeviceTypes) and the index
 * of its name and picture. */
package et.song.etclass;

public class ETDevice {
	private String mName;
	private int mType;
	private int mRes;

	public void SetName(String name) {
		mName = name;
	}

	public String GetName() {
		return mName;
	}

	public void SetType(int type) {
		mType = type;
	}

	public int GetType() {
		return mType;
	}

	public void SetRes(int res) {
		mRes = res;
	}
}

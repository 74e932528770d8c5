/* Stand-in for et.song.remotestar.AdapterPYinItem of the ET infrared SDK (not served anywhere): a
 * row of the brand or model list: the name shown, its pinyin (the sort key) and its index in the
 * code library. */
package et.song.remotestar;

public class AdapterPYinItem {
	private final String mName;
	private final String mPYin;
	private final int mPos;

	public AdapterPYinItem(String name, String pyin, int pos) {
		mName = name;
		mPYin = pyin;
		mPos = pos;
	}

	public String GetName() {
		return mName;
	}

	public String GetPYin() {
		return mPYin;
	}

	public int GetPos() {
		return mPos;
	}

	/** The index letter of the row: the first letter of the pinyin, upper case, or '#'. */
	char GetLetter() {
		char c = mPYin == null || mPYin.length() == 0 ? '#' : Character.toUpperCase(mPYin.charAt(0));
		return c >= 'A' && c <= 'Z' ? c : '#';
	}
}

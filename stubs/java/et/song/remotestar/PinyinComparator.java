/* Stand-in for et.song.remotestar.PinyinComparator of the ET infrared SDK (not served anywhere):
 * orders list rows by their pinyin, A to Z, with rows that start with no letter ('#') last. */
package et.song.remotestar;

import java.util.Comparator;
import java.util.Locale;

public class PinyinComparator implements Comparator<AdapterPYinItem> {

	@Override
	public int compare(AdapterPYinItem lhs, AdapterPYinItem rhs) {
		char l = lhs.GetLetter();
		char r = rhs.GetLetter();
		if (l != r) {
			if (l == '#') {
				return 1;
			}
			if (r == '#') {
				return -1;
			}
			return l - r;
		}
		return lhs.GetPYin().toLowerCase(Locale.ROOT).compareTo(rhs.GetPYin().toLowerCase(Locale.ROOT));
	}
}

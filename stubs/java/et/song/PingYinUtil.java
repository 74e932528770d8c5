/* Stand-in for et.song.PingYinUtil of the ET infrared SDK (not served anywhere): spells Chinese
 * characters in pinyin (lower case, no tones) through pinyin4j, keeping every other character as
 * it is, so that brand names sort by their pinyin. */
package et.song;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PingYinUtil {

	public static String getPingYin(String text) throws BadHanyuPinyinOutputFormatCombination {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder out = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] spellings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			// The first reading is taken: 长 gives "zhang", which the brand screens correct.
			out.append(spellings != null && spellings.length > 0 ? spellings[0] : String.valueOf(c));
		}
		return out.toString();
	}
}

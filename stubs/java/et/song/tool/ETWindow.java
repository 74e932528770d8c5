/* Stand-in for et.song.tool.ETWindow of the ET infrared SDK (not served anywhere): the size of the
 * activity's display in pixels. */
package et.song.tool;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ETWindow {

	public static int GetWindowWidth(Activity activity) {
		return metrics(activity).widthPixels;
	}

	public static int GetWindowHeight(Activity activity) {
		return metrics(activity).heightPixels;
	}

	private static DisplayMetrics metrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}
}

/*
 * Stand-in for org.linphone.mediastream.Log, the logger of the native SIP engine's Java side
 * (not available here). It writes to android.util.Log, joining the given parts as linphone does.
 */
package org.linphone.mediastream;

public final class Log {
	private static final String TAG = "Linphone";

	private Log() {
	}

	private static String join(Object... objects) {
		StringBuilder sb = new StringBuilder();
		for (Object o : objects) {
			sb.append(o);
		}
		return sb.toString();
	}

	public static void i(Object... objects) {
		android.util.Log.i(TAG, join(objects));
	}

	public static void e(Object... objects) {
		android.util.Log.e(TAG, join(objects));
	}
}

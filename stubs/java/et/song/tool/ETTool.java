/* Stand-in for et.song.tool.ETTool of the ET infrared SDK (not served anywhere): bytes as hex text,
 * and a message box as wide as the given share of the screen. */
package et.song.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.view.WindowManager;

public class ETTool {

	public static String BytesToHexString(byte[] data) {
		if (data == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}

	/** Shows the message with an OK button, widthRatio of the screen wide; cancelable lets back close it. */
	public static void MessageBox(Context context, float widthRatio, String message, boolean cancelable) {
		AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).setCancelable(cancelable).create();
		dialog.show();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
		dialog.getWindow().setAttributes(params);
	}
}

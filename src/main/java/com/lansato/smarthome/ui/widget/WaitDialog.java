package com.lansato.smarthome.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Wait dialog that gives up by itself: showTime shows it, and if it is still showing when the time
 * is up it is cancelled (so its OnCancelListener runs) and the given message, if any, is toasted.
 * Dismissing it earlier, for instance when the awaited reply arrives, stops the timer.
 */
public class WaitDialog extends Dialog {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable timeout;

	public WaitDialog(Context context, int theme) {
		super(context, theme);
	}

	public void showTime(long millis) {
		showTime(millis, null);
	}

	public void showTime(long millis, final String timeoutMessage) {
		if (timeout != null) {
			handler.removeCallbacks(timeout);
		}
		timeout = new Runnable() {
			@Override
			public void run() {
				timeout = null;
				if (isShowing()) {
					cancel();
					if (timeoutMessage != null) {
						Toast.makeText(getContext(), timeoutMessage, Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		show();
		handler.postDelayed(timeout, millis);
	}

	@Override
	public void dismiss() {
		if (timeout != null) {
			handler.removeCallbacks(timeout);
			timeout = null;
		}
		super.dismiss();
	}
}

/*
 * Creates one ProgressDialog lazily on the first show and reuses it afterwards, changing only its
 * message; dismissLoadingDialog hides it if it is showing.
 */
package com.lansato.smarthome.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A loading dialog shown while waiting for a reply.
 */
public class DialogUtil {

	private final Context context;
	private ProgressDialog loadingDialog;

	public DialogUtil(Context context) {
		this.context = context;
	}

	public void showLoadingDialog() {
		showLoadingDialog(null);
	}

	public void showLoadingDialog(String message) {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(context);
			// Not cancelable, so the back key cannot close it; only dismissLoadingDialog does.
			loadingDialog.setCancelable(false);
		}
		loadingDialog.setMessage(message);
		loadingDialog.show();
	}

	public void dismissLoadingDialog() {
		// Does nothing when the dialog was never created or is already hidden.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}

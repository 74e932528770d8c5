package com.lansato.smarthome.device.other;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.lansato.smarthome.R;

/**
 * Asks for the password that locks or unlocks a screen of the video matrix and hands what was
 * typed to the OnChooseListener when OK is pressed.
 */
public class LockDialog {

	public interface OnChooseListener {
		void onChoose(String password);
	}

	private final AlertDialog dialog;
	private final EditText editText;
	private OnChooseListener onChooseListener;

	public LockDialog(Context context) {
		editText = new EditText(context);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		dialog = new AlertDialog.Builder(context).setTitle(R.string.LockDialog_title).setView(editText)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						if (onChooseListener != null) {
							onChooseListener.onChoose(editText.getText().toString());
						}
					}
				}).setNegativeButton(android.R.string.cancel, null).create();
	}

	public void setOnChooseListener(OnChooseListener listener) {
		onChooseListener = listener;
	}

	public void show() {
		dialog.show();
	}
}

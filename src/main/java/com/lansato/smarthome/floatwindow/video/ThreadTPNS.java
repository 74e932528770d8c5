package com.lansato.smarthome.floatwindow.video;

import android.content.Context;

/**
 * Maps a camera UID for alarm push (the three-argument form) or unmaps it (the two-argument
 * form, used when the camera refuses the password). There is no push service for the cameras
 * here, so the pending unmapping is what is kept: on the camera database's remove list.
 */
public class ThreadTPNS extends Thread {

	private static final int UNMAP = -1;

	private final Context mContext;
	private final String mUID;
	private final int mMode;

	public ThreadTPNS(Context context, String uid) {
		this(context, uid, UNMAP);
	}

	public ThreadTPNS(Context context, String uid, int mode) {
		mContext = context.getApplicationContext();
		mUID = uid;
		mMode = mode;
	}

	@Override
	public void run() {
		DatabaseManager db = new DatabaseManager(mContext);
		if (mMode == UNMAP) {
			db.add_remove_list(mUID);
		} else {
			db.delete_remove_list(mUID);
		}
	}
}

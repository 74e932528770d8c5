/*
 * Every instance shares one process-wide DatabaseHelper. It is created on first use and replaced
 * only when a different application context comes in, and the instance methods all reach the
 * writable database through it. Schema version 1 creates both tables on the first open.
 */
package com.lansato.smarthome.floatwindow.video;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The phone's camera database: the cameras added (UID, names, passwords, event notification,
 * channel) and the remove list, UIDs whose alarm push is to be unmapped.
 */
public class DatabaseManager {

	public static final String TABLE_DEVICE = "device";
	public static final String TABLE_REMOVE_LIST = "remove_list";
	private static final String DB_NAME = "camera.db";

	/** One helper for the process: the screens and ThreadTPNS use the database from several threads. */
	private static DatabaseHelper sHelper;
	private static Context sContext;

	private final DatabaseHelper helper;

	public DatabaseManager(Context context) {
		synchronized (DatabaseManager.class) {
			// Application contexts are compared, so in one process the helper is normally built
			// once.
			if (sContext != context.getApplicationContext()) {
				sContext = context.getApplicationContext();
				sHelper = new DatabaseHelper(sContext);
			}
			// Kept in a final field, so this instance keeps its helper even if the static one is
			// replaced later.
			helper = sHelper;
		}
	}

	public long addDevice(String dev_nickname, String dev_uid, String dev_name, String dev_pwd, String view_acc,
			String view_pwd, int event_notification, int camera_channel) {
		ContentValues values = new ContentValues();
		values.put("dev_nickname", dev_nickname);
		values.put("dev_uid", dev_uid);
		values.put("dev_name", dev_name);
		values.put("dev_pwd", dev_pwd);
		values.put("view_acc", view_acc);
		values.put("view_pwd", view_pwd);
		values.put("event_notification", event_notification);
		values.put("camera_channel", camera_channel);
		// insertOrThrow throws SQLException on failure instead of returning -1, and returns the
		// new _id. dev_uid has no unique constraint, so adding the same UID twice makes two rows.
		return helper.getWritableDatabase().insertOrThrow(TABLE_DEVICE, null, values);
	}

	public void add_remove_list(String uid) {
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		// The uid has no unique constraint, so the same uid can be listed more than once.
		helper.getWritableDatabase().insertOrThrow(TABLE_REMOVE_LIST, null, values);
	}

	public void delete_remove_list(String uid) {
		// Removes every row whose uid equals the argument, duplicates included; no match is a
		// no-op.
		helper.getWritableDatabase().delete(TABLE_REMOVE_LIST, "uid = ?", new String[]{uid});
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The autoincrement _id is the value that addDevice returns.
			db.execSQL("CREATE TABLE " + TABLE_DEVICE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, dev_nickname TEXT, "
					+ "dev_uid TEXT, dev_name TEXT, dev_pwd TEXT, view_acc TEXT, view_pwd TEXT, "
					+ "event_notification INTEGER, camera_channel INTEGER)");
			db.execSQL("CREATE TABLE " + TABLE_REMOVE_LIST + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT)");
		}

		/**
		 * Empty: with version 1 it never runs, and raising the version number would leave both
		 * tables as they are.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}

package com.lansato.smarthome.floatwindow.video;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The camera database: the push remove list that ThreadTPNS keeps. */
@RunWith(RobolectricTestRunner.class)
public class CameraDatabaseTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private int count(String sql, String... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("camera.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery(sql, args)) {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			db.close();
		}
	}

	/** A refused password puts the UID on the remove list; mapping it again after a new password takes it off. */
	@Test
	public void removeListFollowsPushUnmapAndMap() throws Exception {
		ThreadTPNS unmap = new ThreadTPNS(context, "UIDWRONGPASSWORD0001");
		unmap.start();
		unmap.join(2000);
		assertEquals(1, count("SELECT COUNT(*) FROM remove_list WHERE uid = ?", "UIDWRONGPASSWORD0001"));
		ThreadTPNS map = new ThreadTPNS(context, "UIDWRONGPASSWORD0001", 0);
		map.start();
		map.join(2000);
		assertEquals(0, count("SELECT COUNT(*) FROM remove_list WHERE uid = ?", "UIDWRONGPASSWORD0001"));
	}
}

package com.lansato.smarthome.floatwindow.anjiavideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The greenDAO records: alarms stored by DBManager, and device log records, read back field by field. */
@RunWith(RobolectricTestRunner.class)
public class AlarmRecordsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void alarmFromTheSdkIsStoredWithEveryField() {
		AlarmInfo alarm = new AlarmInfo("1234567", 1, 2, 3, 4, 5, "img", "capdir", "video", "door", 7);
		long id = DBManager.getInstance(context).insertAlarmInfo(alarm);

		DaoMaster.OpenHelper db = new DaoMaster.OpenHelper(context, "lansato_dao.db");
		List<AlarmInfo> all = new DaoMaster(db.getWritableDb()).newSession().getAlarmInfoDao().loadAll();
		db.close();
		assertEquals(1, all.size());
		AlarmInfo read = all.get(0);
		assertEquals(id, (long) read.getId());
		assertEquals("1234567", read.getSrcId());
		assertEquals(1, read.getType());
		assertEquals(2, read.getOption());
		assertEquals(3, read.getIGroup());
		assertEquals(4, read.getIItem());
		assertEquals(5, read.getImagecounts());
		assertEquals("img", read.getImagePath());
		assertEquals("capdir", read.getAlarmCapDir());
		assertEquals("video", read.getVideoPath());
		assertEquals("door", read.getSensorName());
		assertEquals(7, read.getDeviceType());
	}

	@Test
	public void logRecordKeepsItsDataBlob() {
		DaoMaster.OpenHelper db = new DaoMaster.OpenHelper(context, "lansato_dao.db");
		DaoSession session = new DaoMaster(db.getWritableDb()).newSession();
		LogInfo log = new LogInfo(null, 7654321, 2, new byte[]{1, 2, 3}, 3, 1, 2, 0, (byte) 1, 10, 11, 12, 13, 99L);
		session.getLogInfoDao().insert(log);
		session.clear();
		LogInfo read = session.getLogInfoDao().loadAll().get(0);
		assertEquals(7654321, read.getSrcID());
		assertArrayEquals(new byte[]{1, 2, 3}, read.getData());
		assertEquals((byte) 1, read.getFgChkEndFlag());
		assertEquals(13, read.getDwRootfsVersion());
		assertEquals(99L, read.getRecTime());
		db.close();
	}
}

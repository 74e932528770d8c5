/*
 * Writes a MusicTimer through a DAO opened directly on lansato_dao.db and reads it back through
 * DBManager. The round trip passes only if both reach the same database and the musics list is
 * restored intact. A second insert with the same timerId must throw, which shows the table allows
 * only one row per box timer id.
 */
package com.lansato.smarthome.model.backmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lansato.smarthome.floatwindow.anjiavideo.DBManager;
import com.lansato.smarthome.floatwindow.anjiavideo.DaoMaster;
import com.lansato.smarthome.model.backmusic.bean.MusicTimer;
import com.lansato.smarthome.model.backmusic.bean.MusicTimerDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Timers kept by greenDAO in MUSIC_TIMER: every field and the song list (JSON in MUSICS) come back
 * as stored, and a box timer id is stored once.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerStorageTest {

    /**
     * Builds a timer holding one song. The null first argument leaves the row key to the database,
     * and the asserts below show where time, date, repeat and week sit among the constructor
     * arguments.
     */
    private static MusicTimer timer(long timerId) {
        List<MusicTimer.Music> musics = new ArrayList<MusicTimer.Music>();
        MusicTimer.Music music = new MusicTimer.Music();
        music.setName("Rain");
        music.setTitle("Rain");
        music.setSourceUrl("/tf/Rain.mp3");
        music.setSelect(1);
        musics.add(music);
        return new MusicTimer(null, timerId, "07:30", "12-05", 1, 2, 1, 1, 1, musics, "31");
    }

    @Test
    public void aTimerComesBackWithItsSongsAndItsBoxIdIsUnique() {
        // The OpenHelper creates the tables if they are missing; the write goes straight through
        // the DAO and bypasses DBManager.
        MusicTimerDao dao = new DaoMaster(new DaoMaster.OpenHelper(RuntimeEnvironment.getApplication(), "lansato_dao.db")
                .getWritableDb()).newSession().getMusicTimerDao();
        dao.insert(timer(7));

        // Reading through DBManager shows that it opens the same file the DAO wrote to.
        List<MusicTimer> stored = DBManager.getInstance(RuntimeEnvironment.getApplication()).queryMusicTimerInfoList();
        assertEquals(1, stored.size());
        MusicTimer back = stored.get(0);
        assertEquals(Long.valueOf(7), back.getTimerId());
        assertEquals("07:30", back.getTime());
        assertEquals("12-05", back.getDate());
        assertEquals(2, back.getRepeat());
        assertEquals("31", back.getWeek());
        assertEquals(1, back.getMusics().size());
        assertEquals("/tf/Rain.mp3", back.getMusics().get(0).getSourceUrl());
        assertEquals(1, back.getMusics().get(0).getSelect());

        try {
            // Reaching fail() means the duplicate was accepted; the empty catch is the passing
            // path.
            dao.insert(timer(7));
            fail("a second row with timer id 7");
        } catch (RuntimeException expected) {
        }
    }
}

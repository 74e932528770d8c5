/*
 * Checks which song MusicService moves to after a song ends on the phone, for each LoopModel
 * value. playToTheEnd builds a three-song list whose paths ShadowMediaPlayer reports as 2000 ms
 * long, starts one song, advances the main looper past its end and waits for the change listener
 * to fire once. Each test then reads the service's position. Positions are 0-based, so LOOP from
 * position 2 expects 0, ONE from 1 expects 1, and RANDOM only expects a value from 0 to 2.
 */
package com.lansato.smarthome.model.backmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lansato.smarthome.model.backmusic.bean.LoopModel;
import com.lansato.smarthome.model.backmusic.bean.MusicItem;
import com.lansato.smarthome.model.backmusic.bean.MusicServiceChangeListener;
import com.lansato.smarthome.model.backmusic.service.MusicService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

/**
 * What MusicService plays when a song of the list ends on the phone, by loop mode: the next one
 * (wrapping after the last), the same one again, or any one of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class LoopModeTest {

    private final MusicTestSupport support = new MusicTestSupport();

    @After
    public void tearDown() throws Exception {
        support.tearDown();
    }

    /** Plays song `from` of a three-song list of 2 s songs to its end and returns what plays next. */
    private MusicService playToTheEnd(LoopModel model, int from) throws Exception {
        MusicService service = support.musicService();
        ArrayList<MusicItem> list = new ArrayList<MusicItem>();
        for (int i = 0; i < 3; i++) {
            // Ids start at 1 while list positions start at 0, so song0 has id 1 and sits at
            // position 0.
            MusicItem item = new MusicItem(i + 1, "song" + i);
            item.setSourceUrl("/sdcard/Music/song" + i + ".mp3");
            item.setDuration(2);
            // Media info is registered under the exact path so ShadowMediaPlayer can prepare it;
            // 2000 ms matches setDuration(2) in seconds, and the 0 is the preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(item.getSourceUrl()), new ShadowMediaPlayer.MediaInfo(2000, 0));
            list.add(item);
        }
        service.setMusicTag(2);
        service.setMusicList(list, null);
        service.setLoopModel(model);
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals yet must count calls.
        final int[] changes = new int[1];
        service.setMusicServiceChangeListener(new MusicServiceChangeListener() {
            public void onMusicChange() {
                changes[0]++;
            }

            public void onDeviceChange() {
            }

            public void onProgressChange(int duration, int time) {
            }
        });
        service.playNew(from, 0);
        // 2100 ms of looper time carries playback 100 ms past the 2000 ms end, so completion is
        // reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Polled rather than asserted at once, since the change may be handled after this idle.
        MusicTestSupport.waitFor("the end of the song", () -> changes[0] == 1);
        return service;
    }

    @Test
    public void loopGoesOnToTheNextSongAndWrapsAfterTheLast() throws Exception {
        // From the last position, 2, the next is 3, which wraps to 0.
        assertEquals(0, playToTheEnd(LoopModel.LOOP, 2).position);
    }

    @Test
    public void oneReplaysTheSameSong() throws Exception {
        assertEquals(1, playToTheEnd(LoopModel.ONE, 1).position);
    }

    @Test
    public void randomPicksASongOfTheList() throws Exception {
        int position = playToTheEnd(LoopModel.RANDOM, 0).position;
        // A random pick may repeat the same song, so only the range is checked.
        assertTrue(position >= 0 && position < 3);
    }
}

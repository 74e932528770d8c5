/*
 * Drives the timer list and editor screens against a MusicBoxStub; the first test also starts the
 * shared CloudServer for the network-song search. The list screen is built from the "my" tab. The
 * editor is built from the intent the list started, and each dialog is fetched with
 * ShadowDialog.getLatestDialog, so every lookup has to follow the tap that opened it. Both tests
 * then read the saved timer from the stub's timers map and check the playlist (and playSource)
 * inside timer_private_info.private_info. The first test also resumes the list and expects the new
 * timer to appear there.
 */
package com.lansato.smarthome.model.backmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.ConfigFlow;
import com.lansato.smarthome.model.backmusic.activity.MusicTimerActivity;
import com.lansato.smarthome.model.backmusic.activity.MusicTimerListActivity;
import com.lansato.smarthome.stub.cloud.CloudServer;
import com.lansato.smarthome.stub.music.MusicBoxStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Timed playback on the box. The timer list asks the box for its timers and alarms; a new
 * timer (built-in songs) is added on the box and shows in the list. On the way, a network song search
 * is cleared and cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerJobTest {

    /**
     * Holds the app, the box stub and the services for one test; tearDown releases them.
     */
    private final MusicTestSupport support = new MusicTestSupport();

    @After
    public void tearDown() throws Exception {
        support.tearDown();
    }

    @Test
    public void aNewTimerIsAddedOnTheBoxAndListed() throws Exception {
        // Only this test searches network songs, so only this test starts the cloud server.
        CloudServer.startShared();
        MusicBoxStub box = support.startBox();
        support.musicService();
        support.connect();
        ActivityController<MusicTimerListActivity> listScreen = Robolectric.buildActivity(MusicTimerListActivity.class,
                support.openFromMyTab(R.id.function_timing)).setup();
        MusicTimerListActivity list = listScreen.get();
        // The list has asked the box for its alarms before anything is added.
        MusicTestSupport.waitFor("the alarm list asked for", () -> box.received.contains("alarm"));

        MusicTestSupport.tap(list.findViewById(R.id.rel_addTimer));
        // The list is paused while the editor is open and resumed at the end, the way leaving and
        // returning to a screen does.
        listScreen.pause();
        // The editor is built from the intent the tap on Add started, not from a new intent.
        MusicTimerActivity editor = Robolectric.buildActivity(MusicTimerActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // source: network songs; adding one, a search is cleared, then cancelled
        MusicTestSupport.tap(editor.findViewById(R.id.ll_source));
        // The latest dialog is the source picker just opened by the tap on ll_source.
        Dialog sources = ShadowDialog.getLatestDialog();
        // Row 1 of the source picker is network songs; row 2 is used later for built-in songs.
        shadowOf((ListView) sources.findViewById(R.id.listView)).performItemClick(1);
        MusicTestSupport.tap(sources.findViewById(R.id.tv_save));
        MusicTestSupport.tap(editor.findViewById(R.id.ll_song));
        // The song dialog opens first; its Add row then opens the search dialog fetched on the
        // next line.
        MusicTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rel_addSong));
        Dialog search = ShadowDialog.getLatestDialog();
        EditText query = search.findViewById(R.id.search_et);
        final ListView found = search.findViewById(R.id.listview_search);
        // Typing alone starts the search; no search button is pressed.
        query.setText("Song");
        // More than 10 results make the list long, which is what the following check of Cancel's
        // visibility relies on.
        MusicTestSupport.waitFor("the songs found", () -> found.getAdapter().getCount() > 10);
        // the dialog's own Cancel stays in the window below the long list
        ConfigFlow.assertShowsWord(search.findViewById(R.id.tv_cancel));
        // Clearing must empty both the query text and the results list.
        MusicTestSupport.tap(search.findViewById(R.id.search_iv_clear));
        assertEquals("", query.getText().toString());
        assertEquals(0, found.getAdapter().getCount());
        query.setText("Song");
        MusicTestSupport.waitFor("the songs found again", () -> found.getAdapter().getCount() > 10);
        // Tapping the field gives it focus, so the later hasFocus check shows that Cancel took the
        // focus away.
        MusicTestSupport.tap(query);
        MusicTestSupport.tap(search.findViewById(R.id.search_tv_cancel));
        assertEquals("", query.getText().toString());
        assertFalse(query.hasFocus());
        // After Cancel, the dialog shows its plain song list again instead of the search results.
        assertEquals(View.VISIBLE, search.findViewById(R.id.listView).getVisibility());
        // The first Cancel closes the search dialog; the next tap closes the song dialog that was
        // under it.
        MusicTestSupport.tap(search.findViewById(R.id.tv_cancel));
        MusicTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        // source: built-in songs
        MusicTestSupport.tap(editor.findViewById(R.id.ll_source));
        // A new picker dialog opens on each tap, so the reference must be fetched again.
        sources = ShadowDialog.getLatestDialog();
        shadowOf((ListView) sources.findViewById(R.id.listView)).performItemClick(2);
        MusicTestSupport.tap(sources.findViewById(R.id.tv_save));
        // songs: the first built-in one
        MusicTestSupport.tap(editor.findViewById(R.id.ll_song));
        Dialog songs = ShadowDialog.getLatestDialog();
        // Row 0 is the first built-in song; its file is alarm.mp3, as asserted below.
        shadowOf((ListView) songs.findViewById(R.id.listView)).performItemClick(0);
        MusicTestSupport.tap(songs.findViewById(R.id.tv_save));
        // The right bar text saves the timer and sends it to the box.
        MusicTestSupport.tap(editor.findViewById(R.id.bar_tvRight));

        MusicTestSupport.waitFor("the timer on the box", () -> box.timers.size() == 1);
        // With exactly one timer in the map, the first value from the iterator is that timer.
        JSONObject info = box.timers.values().iterator().next().getJSONObject("timer_private_info").getJSONObject("private_info");
        // 3 is the playSource the box receives after row 2 (built-in songs) is picked.
        assertEquals(3, info.getInt("playSource"));
        assertEquals("alarm.mp3", info.getJSONArray("playlist").getJSONObject(0).getString("url"));

        listScreen.resume();
        final ListView timers = list.findViewById(R.id.lv_timer);
        // ListView.getAdapter() counts header views too, so they are subtracted: for example, 2
        // rows with one header means 1 timer.
        MusicTestSupport.waitFor("the timer in the list", () -> timers.getAdapter().getCount() - timers.getHeaderViewsCount() == 1);
    }

    @Test
    public void builtInSongsStayPickedWhenTheSongDialogIsOpenedAgain() throws Exception {
        // No network search happens here, so the cloud server is not started.
        MusicBoxStub box = support.startBox();
        support.musicService();
        support.connect();
        MusicTimerListActivity list = Robolectric.buildActivity(MusicTimerListActivity.class,
                support.openFromMyTab(R.id.function_timing)).setup().get();
        MusicTestSupport.tap(list.findViewById(R.id.rel_addTimer));
        MusicTimerActivity editor = Robolectric.buildActivity(MusicTimerActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        MusicTestSupport.tap(editor.findViewById(R.id.ll_source));
        Dialog sources = ShadowDialog.getLatestDialog();
        shadowOf((ListView) sources.findViewById(R.id.listView)).performItemClick(2);
        MusicTestSupport.tap(sources.findViewById(R.id.tv_save));
        MusicTestSupport.tap(editor.findViewById(R.id.ll_song));
        Dialog songs = ShadowDialog.getLatestDialog();
        shadowOf((ListView) songs.findViewById(R.id.listView)).performItemClick(0);
        MusicTestSupport.tap(songs.findViewById(R.id.tv_save));
        // the song list is opened again to look, and closed
        MusicTestSupport.tap(editor.findViewById(R.id.ll_song));
        MusicTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        MusicTestSupport.tap(editor.findViewById(R.id.bar_tvRight));

        MusicTestSupport.waitFor("the timer on the box", () -> box.timers.size() == 1);
        JSONObject info = box.timers.values().iterator().next().getJSONObject("timer_private_info").getJSONObject("private_info");
        // A length of exactly 1 shows that reopening the dialog neither dropped the pick nor added
        // it twice.
        assertEquals(1, info.getJSONArray("playlist").length());
        assertEquals("alarm.mp3", info.getJSONArray("playlist").getJSONObject(0).getString("url"));
    }
}

/*
 * Plays online songs through MusicService from the music home and from PlayActivity. setUp starts
 * a cloud server, makes every MediaPlayer source report 180000 ms and binds the UPnP service on
 * loopback. Songs reach the player in one of three ways: a category and song tap, a search, or the
 * player helper, which stores the list on MyApp and passes list, position and fromZigBee in the
 * intent. Each test then drives the player's controls and checks the effect where the song plays.
 * That is the service's fields and notification, the box's fields after support.connect, or the
 * renderer's STATE.
 */
package com.lansato.smarthome.model.backmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.model.backmusic.activity.MainActivity;
import com.lansato.smarthome.model.backmusic.activity.PlayActivity;
import com.lansato.smarthome.model.backmusic.bean.LoopModel;
import com.lansato.smarthome.model.backmusic.bean.MusicItem;
import com.lansato.smarthome.model.backmusic.bean.PlayStatus;
import com.lansato.smarthome.model.backmusic.service.MusicService;
import com.lansato.smarthome.stub.cloud.CloudServer;
import com.lansato.smarthome.stub.music.DlnaRendererStub;
import com.lansato.smarthome.stub.music.MusicBoxStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.model.TransportState;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;

/**
 * An online song, picked from a category's list, plays on the phone (with the service's
 * notification), on a DLNA renderer, or on the music box.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayJobTest {

    private final MusicTestSupport support = new MusicTestSupport();
    /**
     * Set only by the tests that bring a renderer up; tearDown stops it when it is not null.
     */
    private DlnaRendererStub renderer;
    /**
     * The MusicService the screens bind, kept so tests can read playItem, playStatus, position and
     * loopModel directly.
     */
    private MusicService service;

    @Before
    public void setUp() throws Exception {
        CloudServer.startShared();
        // Any data source gets 180 s of media info, so the URLs the service resolves for online
        // songs can be prepared without registering each one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        // Both services are bound before any activity is built, so the screens' bindService calls
        // receive these binders.
        service = support.musicService();
        support.upnpService();
    }

    @After
    public void tearDown() throws Exception {
        if (renderer != null) {
            renderer.stop();
        }
        support.tearDown();
    }

    /** The player as the music home opens it for song `position` of the list it shows. */
    private PlayActivity player(ArrayList<MusicItem> list, int position, boolean fromZigBee) {
        // The list goes on MyApp as well as into the intent, matching how the music home opens the
        // player.
        MyApp.getMyApp().setMusicItems(list);
        Intent intent = new Intent(support.app, PlayActivity.class).putExtra("list", list).putExtra("position", position)
                .putExtra("fromZigBee", fromZigBee);
        return Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
    }

    /** The first songs of the stand-in's online list, as the list screen keeps them. */
    private static ArrayList<MusicItem> onlineSongs() {
        ArrayList<MusicItem> list = new ArrayList<MusicItem>();
        for (int i = 1; i <= 3; i++) {
            // Ids 101 to 103 and durations 181 to 183 s; no source URL is set, which is why tests
            // wait until the service's playItem has one.
            MusicItem item = new MusicItem(100 + i, "Song " + i);
            item.setDuration(180 + i);
            list.add(item);
        }
        return list;
    }

    @Test
    public void aSongPickedFromACategoryPlaysOnThePhoneWithItsNotification() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(support.app, MainActivity.class).putExtra("fromZigBee", true)).setup().get();
        // Row 0 of the categories loads that category's songs into lv_musicList.
        shadowOf((ListView) home.findViewById(R.id.lv_musicType)).performItemClick(0);
        final ListView songs = home.findViewById(R.id.lv_musicList);
        // More than two rows, so that row 1 and the following row 2 both exist for the next tap.
        MusicTestSupport.waitFor("the category's songs", () -> songs.getAdapter() != null && songs.getAdapter().getCount() > 2);
        // Row 1 is Song 2.
        shadowOf(songs).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the start of PlayActivity without launching it, so the player is
        // built from the recorded intent.
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        MusicTestSupport.waitFor("the song playing", () -> service.playItem != null && service.playItem.getSourceUrl() != null);
        assertEquals("Song 2", service.playItem.getTitle());
        assertEquals(PlayStatus.PLAY, service.playStatus);
        // The title is read back from the notification, which may appear after playback starts,
        // hence the wait.
        MusicTestSupport.waitFor("the notification", () -> "Song 2".equals(notificationTitle()));

        // play_pause toggles: the first tap pauses, the second resumes before next is pressed.
        MusicTestSupport.tap(activity.findViewById(R.id.play_pause));
        assertEquals(PlayStatus.PAUSE, service.playStatus);
        MusicTestSupport.tap(activity.findViewById(R.id.play_pause));
        MusicTestSupport.tap(activity.findViewById(R.id.next));
        // next moves from position 1 to 2, which is Song 3, and the notification follows.
        MusicTestSupport.waitFor("the next song", () -> "Song 3".equals(notificationTitle()));
        assertEquals(2, service.position);
        // A single tap moves the loop mode from whatever the service started with to ONE.
        MusicTestSupport.tap(activity.findViewById(R.id.loop_model));
        assertEquals(LoopModel.ONE, service.loopModel);
    }

    @Test
    public void aSecondSearchAfterASongPickedFromTheResultsShowsItsResults() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(support.app, MainActivity.class).putExtra("fromZigBee", true)).setup().get();
        EditText query = home.findViewById(R.id.search_et);
        final ListView found = home.findViewById(R.id.lv_music_search);
        // The field is clicked first, then results are expected from the text change alone, with
        // no search button pressed.
        query.performClick();
        query.setText("Song 1");
        MusicTestSupport.waitFor("the songs found", () -> found.getAdapter().getCount() > 0);
        shadowOf(found).performItemClick(0);
        // The recorded intent is only consumed, not built into an activity, so the home stays as
        // it would be after pressing back.
        MusicTestSupport.waitFor("the player opened", () -> shadowOf(home).getNextStartedActivity() != null);
        // back from the player, the user searches again
        query.performClick();
        query.setText("Song 2");
        MusicTestSupport.waitFor("the songs found again", () -> found.getAdapter().getCount() > 0);
        // Beyond having rows, the results list itself must still be shown after the second search.
        assertTrue(found.isShown());
    }

    /** The title the service's notification shows. */
    private String notificationTitle() {
        NotificationManager manager = (NotificationManager) support.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Null while nothing is posted under id 101, so waitFor keeps polling.
        if (shadowOf(manager).getNotification(101) == null) {
            return null;
        }
        // The notification's RemoteViews are inflated into a throwaway FrameLayout to read the
        // title text the user sees.
        View view = shadowOf(manager).getNotification(101).contentView.apply(support.app, new FrameLayout(support.app));
        return ((TextView) view.findViewById(R.id.notification_title)).getText().toString();
    }

    @Test
    public void aSongPushedToTheBoxPlaysAndIsControlledThere() throws Exception {
        MusicBoxStub box = support.startBox();
        // the music home has connected the box
        service.setMusicDevice(support.connect());
        // Opens on song 0 with fromZigBee false; playback starts on the phone first.
        PlayActivity activity = player(onlineSongs(), 0, false);
        MusicTestSupport.waitFor("the song playing on the phone", () -> service.playItem != null && service.playItem.getSourceUrl() != null);
        // the player looks for boxes 3.5 s after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        // iv_wrtPlay only becomes visible once the player's search has found the box.
        MusicTestSupport.waitFor("the box offered", () -> activity.findViewById(R.id.iv_wrtPlay).getVisibility() == View.VISIBLE);

        MusicTestSupport.tap(activity.findViewById(R.id.iv_wrtPlay));
        // The boxes are listed in a popup window rather than a dialog, so the latest popup is
        // searched for lv_wrtPlayDevice.
        ListView boxes = (ListView) shadowOf(support.app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_wrtPlayDevice);
        shadowOf(boxes).performItemClick(0);
        MusicTestSupport.waitFor("the song on the box", () -> box.playList.size() == 1 && box.playStatus == 1);
        // The box holds exactly the pushed song, with the URL the phone was playing.
        assertEquals(service.playItem.getSourceUrl(), box.playList.get(0).url);

        // With the song on the box, each control is checked against the box's fields, not the
        // service's.
        MusicTestSupport.tap(activity.findViewById(R.id.play_pause));
        MusicTestSupport.waitFor("the box paused", () -> box.playStatus == 2);
        MusicTestSupport.tap(activity.findViewById(R.id.eq));
        MusicTestSupport.waitFor("the bass preset", () -> box.bass == 1 && box.treble == 5);
        MusicTestSupport.tap(activity.findViewById(R.id.loop_model));
        MusicTestSupport.waitFor("the loop mode", () -> box.mode == 4);
    }

    @Test
    public void aSongPushedToARendererPlaysAndPausesThere() throws Exception {
        PlayActivity activity = player(onlineSongs(), 0, false);
        MusicTestSupport.waitFor("the song playing on the phone", () -> service.playItem != null && service.playItem.getSourceUrl() != null);
        // a renderer comes on the network (and announces itself)
        renderer = new DlnaRendererStub();
        renderer.start();
        // iv_adn only appears once the UPnP service bound in setUp has found the renderer; exactly
        // one remote device means it was not listed twice.
        MusicTestSupport.waitFor("the renderer offered", () -> activity.findViewById(R.id.iv_adn).getVisibility() == View.VISIBLE);
        assertEquals(1, service.remoteDevices.size());

        MusicTestSupport.tap(activity.findViewById(R.id.iv_adn));
        // The renderers are listed in a Dialog, unlike the box popup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf((ListView) dialog.findViewById(R.id.lv_dlnaDevice)).performItemClick(0);
        // STATE is reached through the class, so it is read without a renderer instance.
        MusicTestSupport.waitFor("the renderer playing", () -> DlnaRendererStub.STATE.transportState == TransportState.PLAYING);
        assertEquals(service.playItem.getSourceUrl(), DlnaRendererStub.STATE.uri);
        // metadata is the DIDL-Lite text sent along with the URI; it must carry the song's title.
        assertTrue(DlnaRendererStub.STATE.metadata.contains(service.playItem.getTitle()));

        // With the song on the renderer, play_pause moves its transport to PAUSED_PLAYBACK.
        MusicTestSupport.tap(activity.findViewById(R.id.play_pause));
        MusicTestSupport.waitFor("the renderer paused", () -> DlnaRendererStub.STATE.transportState == TransportState.PAUSED_PLAYBACK);
    }

    @Test
    public void aSongWithAnAmpersandInItsTitleReachesTheRendererAsValidMetadata() throws Exception {
        ArrayList<MusicItem> songs = onlineSongs();
        // An ampersand must be escaped in the DIDL-Lite XML; parsing it back with DIDLParser
        // checks that the metadata is well formed and the title survives unchanged.
        songs.get(0).setTitle("Rock & Roll");
        PlayActivity activity = player(songs, 0, false);
        MusicTestSupport.waitFor("the song playing on the phone", () -> service.playItem != null && service.playItem.getSourceUrl() != null);
        renderer = new DlnaRendererStub();
        renderer.start();
        MusicTestSupport.waitFor("the renderer offered", () -> activity.findViewById(R.id.iv_adn).getVisibility() == View.VISIBLE);

        MusicTestSupport.tap(activity.findViewById(R.id.iv_adn));
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dlnaDevice)).performItemClick(0);
        MusicTestSupport.waitFor("the renderer playing", () -> DlnaRendererStub.STATE.transportState == TransportState.PLAYING);
        assertEquals("Rock & Roll", new DIDLParser().parse(DlnaRendererStub.STATE.metadata).getItems().get(0).getTitle());
    }
}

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
import org.jupnp.support.model.TransportState;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Job 2: an online song, picked from a category's list, plays on the phone (with the service's
 * notification), on a DLNA renderer, or on the music box.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayJobTest {

    private final MusicTestSupport support = new MusicTestSupport();
    private DlnaRendererStub renderer;
    private MusicService service;

    @Before
    public void setUp() throws Exception {
        CloudServer.startShared();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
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
        MyApp.getMyApp().setMusicItems(list);
        Intent intent = new Intent(support.app, PlayActivity.class).putExtra("list", list).putExtra("position", position)
                .putExtra("fromZigBee", fromZigBee);
        return Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
    }

    /** The first songs of the stand-in's online list, as the list screen keeps them. */
    private static ArrayList<MusicItem> onlineSongs() {
        ArrayList<MusicItem> list = new ArrayList<MusicItem>();
        for (int i = 1; i <= 3; i++) {
            MusicItem item = new MusicItem(100 + i, "Song " + i);
            item.setDuration(180 + i);
            list.add(item);
        }
        return list;
    }

    @Test
    public void aSongPushedToARendererPlaysAndPausesThere() throws Exception {
        PlayActivity activity = player(onlineSongs(), 0, false);
        MusicTestSupport.waitFor("the song playing on the phone", () -> service.playItem != null && service.playItem.getSourceUrl() != null);
        // a renderer comes on the network (and announces itself)
        renderer = new DlnaRendererStub();
        renderer.start();
        MusicTestSupport.waitFor("the renderer found", () -> service.remoteDevices.size() == 1);

        activity.findViewById(R.id.iv_adn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf((ListView) dialog.findViewById(R.id.lv_dlnaDevice)).performItemClick(0);
        MusicTestSupport.waitFor("the renderer playing", () -> DlnaRendererStub.STATE.transportState == TransportState.PLAYING);
        assertEquals(service.playItem.getSourceUrl(), DlnaRendererStub.STATE.uri);
        assertTrue(DlnaRendererStub.STATE.metadata.contains(service.playItem.getTitle()));

        activity.findViewById(R.id.play_pause).performClick();
        MusicTestSupport.waitFor("the renderer paused", () -> DlnaRendererStub.STATE.transportState == TransportState.PAUSED_PLAYBACK);
    }
}

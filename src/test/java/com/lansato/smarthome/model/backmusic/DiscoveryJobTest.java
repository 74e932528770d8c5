/*
 * Drives the music home under Robolectric against the box that MusicTestSupport runs on loopback,
 * by pressing home4 and watching the list_device adapter. One test holds UDP port 5100 with its
 * own socket through the first press, then frees it and expects a second press still to list the
 * box. The other clicks the listed row and checks that the box was saved with its id, loopback
 * address and TCP port. It reads the saved row from MusicDevInfoHelper under "lansato_music", then
 * checks the TCPUtil instance and the adapter item.
 */
package com.lansato.smarthome.model.backmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.model.backmusic.activity.MainActivity;
import com.lansato.smarthome.model.backmusic.bean.MusicDevice;
import com.lansato.smarthome.model.backmusic.utils.TCPUtil;
import com.lansato.smarthome.sql.MusicDevInfoHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.DatagramSocket;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The music home, opened from a room's background-music row, finds the box on the LAN (UDP
 * getTcpInfo) when the device tab is pressed; the box picked in the list is connected over TCP and
 * kept in the musicDevInfo table.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobTest {

    private final MusicTestSupport support = new MusicTestSupport();

    @After
    public void tearDown() throws Exception {
        support.tearDown();
    }

    @Test
    public void aSearchWhileItsPortIsTakenDoesNotStopTheNextSearch() throws Exception {
        // The box is started and MusicService bound before the activity is built, so the home's
        // bindService gets that binder and the box already answers when the tab is pressed.
        support.startBox();
        support.musicService();
        Intent intent = new Intent(support.app, MainActivity.class).putExtra("fromZigBee", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // another socket still holds the search port when the device tab is first opened
        DatagramSocket taken = new DatagramSocket(5100);
        try {
            // The first press must run its search while this socket holds the port.
            MusicTestSupport.tap(activity.findViewById(R.id.home4));
            Thread.sleep(300);
            // The sleep gives background work from the press time to run, and idleFor advances the
            // main looper clock by 3.1 s so messages posted with delays up to that run while the
            // port is still taken.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        } finally {
            // Closed in finally so the port is free for the second press even if the first one
            // throws.
            taken.close();
        }

        // Second press with the port free; whatever the failed first search left behind must not
        // keep this one from finding the box.
        MusicTestSupport.tap(activity.findViewById(R.id.home4));
        final ListView devices = activity.findViewById(R.id.list_device);
        MusicTestSupport.waitFor("the box in the device list", () -> devices.getAdapter().getCount() == 1);
    }

    @Test
    public void theDeviceTabFindsTheBoxConnectsAndSavesIt() throws Exception {
        support.startBox();
        support.musicService();
        Intent intent = new Intent(support.app, MainActivity.class).putExtra("fromZigBee", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        final MainActivity activity = controller.get();

        MusicTestSupport.tap(activity.findViewById(R.id.home4));
        final ListView devices = activity.findViewById(R.id.list_device);
        // waitFor idles the main looper and polls every 50 ms for up to 5 s, giving the discovery
        // reply from a background thread time to reach the adapter.
        MusicTestSupport.waitFor("the box in the device list", () -> devices.getAdapter().getCount() == 1);
        // A null view and id 0 mean the item-click path is driven by the position alone.
        devices.performItemClick(null, 0, 0);

        // Saving follows the click asynchronously, so the table is polled; the null check covers a
        // query that returns no list.
        MusicTestSupport.waitFor("the box in the saved devices", () -> {
            ArrayList<MusicDevice> saved = MusicDevInfoHelper.queryMusicDevInfos(activity, "lansato_music");
            return saved != null && saved.size() == 1;
        });
        MusicDevice saved = MusicDevInfoHelper.queryMusicDevInfos(activity, "lansato_music").get(0);
        assertEquals("WRT-TEST", saved.getId());
        assertEquals("127.0.0.1", saved.getIp());
        assertEquals(support.box.getTcpPort(), saved.getPort());
        assertTrue(TCPUtil.getInstance(null).isTcpConnected());
        MusicTestSupport.waitFor("the box marked connected", () -> ((MusicDevice) devices.getAdapter().getItem(0)).isConn());
        // received holds the commands the box got, so this confirms discovery sent getTcpInfo.
        assertTrue(support.box.received.contains("getTcpInfo"));
        // Runs the activity's pause, stop and destroy before support.tearDown closes the link and
        // stops the box.
        controller.pause().stop().destroy();
    }
}

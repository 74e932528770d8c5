/*
 * Opens DeviceManageActivity with one box from MusicBoxStub saved in the database, then follows
 * what the screens start. Started screens are not launched by themselves: each test takes the next
 * started intent and builds that activity with Robolectric. The first test opens the box's
 * information, walks the Wi-Fi steps across two screen recreations until the box reports the
 * chosen network and password, and then deletes the box by swiping it. The second test swipes the
 * row and cancels, and checks that both the database and the list still hold the box.
 */
package com.lansato.smarthome.model.backmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.model.backmusic.activity.DeviceManageActivity;
import com.lansato.smarthome.model.backmusic.activity.MusicDeviceMessageActivity;
import com.lansato.smarthome.model.backmusic.activity.WifiConfigActivity;
import com.lansato.smarthome.model.backmusic.bean.MusicDevice;
import com.lansato.smarthome.model.backmusic.fragment.WifiConfigFrag1;
import com.lansato.smarthome.model.backmusic.fragment.WifiConfigFrag2;
import com.lansato.smarthome.model.backmusic.fragment.WifiConfigFrag3;
import com.lansato.smarthome.sql.MusicDevInfoHelper;
import com.lansato.smarthome.stub.music.MusicBoxStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The saved boxes (DeviceManageActivity) show a box's information, a swipe deletes one,
 * and the add button leads through the four Wi-Fi steps: the box's access points, the password,
 * joinWifi.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesAndWifiJobTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own support, and tearDown
     * releases it.
     */
    private final MusicTestSupport support = new MusicTestSupport();

    @After
    public void tearDown() throws Exception {
        support.tearDown();
    }

    @Test
    public void savedBoxesShowTheirInfoAndTheBoxJoinsTheChosenWifi() throws Exception {
        MusicBoxStub box = support.startBox();
        support.musicService();
        MusicDevice device = support.connect();
        device.setDeviceVer("1.0.0");
        // The version is set before the insert so that the saved row carries it; the key given
        // here is the one the later queries use.
        MusicDevInfoHelper.insert(support.app, "lansato_music", device);

        DeviceManageActivity manage = Robolectric.buildActivity(DeviceManageActivity.class,
                support.openFromMyTab(R.id.device_manage)).setup().get();
        ListView saved = manage.findViewById(R.id.lv_musicDevice);
        // The list has header views, so they are subtracted to count only the saved boxes.
        assertEquals(1, saved.getAdapter().getCount() - saved.getHeaderViewsCount());
        // Positions count the header, so position 1 is the saved box, as is getChildAt(1) below.
        shadowOf(saved).performItemClick(1);
        MusicDeviceMessageActivity info = Robolectric.buildActivity(MusicDeviceMessageActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        assertEquals("BGMusic-WRT-TEST", ((TextView) info.findViewById(R.id.tv_dev_name)).getText().toString());
        assertEquals("127.0.0.1:" + box.getTcpPort(), ((TextView) info.findViewById(R.id.tv_dev_ip)).getText().toString());

        MusicTestSupport.tap(manage.findViewById(R.id.bar_ivRight));
        // The controller is kept so that the screen can be recreated, as when the phone turns.
        ActivityController<WifiConfigActivity> wifiScreen = Robolectric.buildActivity(WifiConfigActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup();
        WifiConfigActivity wifi = wifiScreen.get();
        MusicTestSupport.tap(fragment(wifi, WifiConfigFrag1.class).findViewById(R.id.btn_next));
        // the phone turned on the second step: the four steps come back with the second shown, and back leads to the first
        wifi = wifiScreen.recreate().get();
        assertEquals(4, wifi.getFragmentManager().getFragments().size());
        MusicTestSupport.tap(fragment(wifi, WifiConfigFrag2.class).findViewById(R.id.bar_ivLeft));
        MusicTestSupport.tap(fragment(wifi, WifiConfigFrag1.class).findViewById(R.id.btn_next));
        final ListView aps = fragment(wifi, WifiConfigFrag2.class).findViewById(R.id.lv_wifiConfig2);
        // The test polls until the box's two access points fill the list.
        MusicTestSupport.waitFor("the box's access points", () -> aps.getAdapter().getCount() == 2);
        shadowOf(aps).performItemClick(0);
        // turned again on the password step, which still joins the chosen network
        wifi = wifiScreen.recreate().get();
        View step3 = fragment(wifi, WifiConfigFrag3.class);
        ((EditText) step3.findViewById(R.id.et_wifiConfig3)).setText("secret");
        // The right bar button sends the password; the box records the network and password it was
        // told to join.
        MusicTestSupport.tap(step3.findViewById(R.id.bar_tvRight));
        MusicTestSupport.waitFor("the box on the home Wi-Fi", () -> "HomeWifi".equals(box.wifiName));
        assertEquals("secret", box.wifiPasswd);

        // swipe the saved box to the left and press its delete button
        ViewGroup row = (ViewGroup) saved.getChildAt(1);
        swipeLeft(saved, row);
        assertTrue("menu shown", row.getScrollX() > 0);
        // The delete button is the last child of the row's menu.
        row.getChildAt(row.getChildCount() - 1).performClick();
        assertTrue(MusicDevInfoHelper.queryMusicDevInfos(support.app, "lansato_music").isEmpty());
    }

    @Test
    public void cancelInTheSwipeMenuKeepsTheSavedBox() throws Exception {
        support.startBox();
        support.musicService();
        MusicDevInfoHelper.insert(support.app, "lansato_music", support.connect());

        DeviceManageActivity manage = Robolectric.buildActivity(DeviceManageActivity.class,
                support.openFromMyTab(R.id.device_manage)).setup().get();
        ListView saved = manage.findViewById(R.id.lv_musicDevice);
        // swipe the saved box to the left and press its cancel button, the first of the menu
        ViewGroup row = (ViewGroup) saved.getChildAt(1);
        swipeLeft(saved, row);
        assertTrue("menu shown", row.getScrollX() > 0);
        row.getChildAt(1).performClick();
        assertEquals(1, MusicDevInfoHelper.queryMusicDevInfos(support.app, "lansato_music").size());
        // The adapter still lists the box, not only the database.
        assertEquals(1, saved.getAdapter().getCount() - saved.getHeaderViewsCount());
    }

    /**
     * Returns the view of the first fragment of the given type and fails, naming it, if there is
     * none.
     */
    private static View fragment(WifiConfigActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * A synthetic drag along the row's vertical middle: it starts 10 px inside the list's right
     * edge, makes five moves of 40 px at 10 ms steps, and lifts 200 px to the left at 60 ms. It is
     * dispatched to the list so that the list's own touch handling opens the row's menu.
     */
    private static void swipeLeft(ListView list, View row) {
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        float right = list.getWidth() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, right - i * 40, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, right - 200, y, 0));
    }
}

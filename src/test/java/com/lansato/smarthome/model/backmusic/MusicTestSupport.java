package com.lansato.smarthome.model.backmusic;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lansato.smarthome.R;
import com.lansato.smarthome.config.Hosts;
import com.lansato.smarthome.fragment.ConfigFlow;
import com.lansato.smarthome.model.backmusic.activity.MainActivity;
import com.lansato.smarthome.model.backmusic.bean.MusicDevice;
import com.lansato.smarthome.model.backmusic.service.MusicService;
import com.lansato.smarthome.model.backmusic.utils.TCPUtil;
import com.lansato.smarthome.model.backmusic.utils.UDPUtil;
import com.lansato.smarthome.sql.DatabaseHelper;
import com.lansato.smarthome.model.backmusic.clinglibrary.android.AndroidUpnpService;
import com.lansato.smarthome.model.backmusic.clinglibrary.android.AndroidUpnpServiceImpl;
import com.lansato.smarthome.stub.music.LoopbackUpnpConfiguration;
import com.lansato.smarthome.stub.music.MusicBoxStub;

import org.jupnp.UpnpServiceConfiguration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the music screens under Robolectric against the stand-in music box on loopback: the hosts
 * setting points at 127.0.0.1, the services the screens bind are created and handed to them, and a
 * test waits (a few seconds at most) for what the box and the screens do.
 */
public class MusicTestSupport {

    public final Application app = RuntimeEnvironment.getApplication();
    public MusicBoxStub box;
    private final List<ServiceController<?>> services = new ArrayList<ServiceController<?>>();

    public MusicTestSupport() {
        System.setProperty(Hosts.PROPERTY, "127.0.0.1");
        org.robolectric.Shadows.shadowOf(app).checkActivities(true);
    }

    /** The stand-in box with two access points around it. */
    public MusicBoxStub startBox() throws Exception {
        box = new MusicBoxStub("WRT-TEST", 0);
        box.aps.add(new MusicBoxStub.Ap("HomeWifi", "00:11:22:33:44:55", 6, 80, "WPA2"));
        box.aps.add(new MusicBoxStub.Ap("Guest", "00:11:22:33:44:66", 11, 40, "NONE"));
        box.start();
        return box;
    }

    /** MusicService, created and bound the way the screens bind it (its mute loop can play). */
    public MusicService musicService() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.mute),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        return bindable(MusicService.class);
    }

    /** The app's UPnP service, bound to 127.0.0.1 only, handed to the screens that bind it. */
    public AndroidUpnpService upnpService() {
        Intent intent = new Intent(app, AndroidUpnpServiceImpl.class);
        ServiceController<LoopbackUpnpService> controller = Robolectric.buildService(LoopbackUpnpService.class).create();
        services.add(controller);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, AndroidUpnpServiceImpl.class),
                controller.get().onBind(intent));
        return (AndroidUpnpService) controller.get().onBind(intent);
    }

    /** AndroidUpnpServiceImpl on the loopback interface. */
    public static class LoopbackUpnpService extends AndroidUpnpServiceImpl {
        @Override
        protected UpnpServiceConfiguration createConfiguration() {
            return new LoopbackUpnpConfiguration();
        }
    }

    /** Creates the service and hands its binder to bindService calls for it. */
    public <T extends Service> T bindable(Class<T> type) {
        ServiceController<T> controller = Robolectric.buildService(type).create();
        services.add(controller);
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                controller.get().onBind(intent));
        return controller.get();
    }

    /** Connects the app's TCP link to the stand-in box, as the music home does for a picked box. */
    public MusicDevice connect() throws Exception {
        MusicDevice device = new MusicDevice();
        device.setId("WRT-TEST");
        device.setName("BGMusic-WRT-TEST");
        device.setIp("127.0.0.1");
        device.setPort(box.getTcpPort());
        device.setTcpEnable(true);
        TCPUtil.getInstance(null).connect(device, null);
        waitFor("the TCP link", () -> TCPUtil.getInstance(null).isTcpConnected());
        return device;
    }

    /** Opens the music home (as a room's background-music row does), its "my" tab, and presses an entry there; returns the screen it starts. */
    public Intent openFromMyTab(int entryId) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("fromZigBee", true)).setup().get();
        tap(home.findViewById(R.id.home3));
        tap(home.findViewById(entryId));
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps the view as a user does, once laid out: it must be shown with a size and a word (ConfigFlow.assertShowsWord). */
    public static void tap(View view) {
        ConfigFlow.tap(view);
    }

    /** Runs the main looper until the condition holds; fails after 5 s. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    public void tearDown() throws Exception {
        TCPUtil.getInstance(null).closeTcp();
        UDPUtil.closeUdP();
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        if (box != null) {
            box.stop();
        }
        // the helper keeps the database of this test's files; the next test has its own
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}

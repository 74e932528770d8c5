package com.lansato.smarthome.model.backmusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.ConfigFlow;
import com.lansato.smarthome.mina.GatewayTestSupport;
import com.lansato.smarthome.model.backmusic.activity.MainActivity;
import com.lansato.smarthome.model.backmusic.activity.PlayActivity;
import com.lansato.smarthome.model.backmusic.bean.LoopModel;
import com.lansato.smarthome.model.backmusic.bean.MusicItem;
import com.lansato.smarthome.model.backmusic.service.MusicService;
import com.lansato.smarthome.stub.gateway.StandInGateway;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Switch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * With no TCP link to the box, the player opened from a room's background-music row drives
 * the box through the home gateway: it asks the gateway for the group's state, and a sound source
 * goes out as a CONTROL of type 0x33 to the box's switch and group.
 */
@RunWith(RobolectricTestRunner.class)
public class ZigBeeJobTest {

    private final MusicTestSupport support = new MusicTestSupport();
    private GatewayTestSupport gateway;

    @After
    public void tearDown() throws Exception {
        support.tearDown();
        gateway.tearDown();
        Session.getSession().remove("switch1");
        Session.getSession().remove("group");
    }

    @Test
    public void theSoundSourceGoesToTheBoxThroughTheGateway() throws Exception {
        gateway = new GatewayTestSupport(support.app);
        final StandInGateway standIn = gateway.startGateway();
        gateway.createHome("127.0.0.1");
        gateway.connect();
        gateway.takeKey();
        MusicService service = support.musicService();
        support.upnpService();
        // an online song has played on the phone before
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        MusicItem song = new MusicItem(101, "Song 1");
        song.setSourceUrl("http://127.0.0.1/music/101.mp3");
        ArrayList<MusicItem> list = new ArrayList<MusicItem>();
        list.add(song);
        service.setMusicTag(1);
        service.setMusicList(list, null);
        service.setLoopModel(LoopModel.LOOP);
        service.playNew(0, 0);
        // the room's background-music row hands over its switch and group
        Switch box = new Switch();
        box.setId("00000003");
        box.setType("F12B");
        Group group = new Group();
        group.setId(2);
        group.setGroupid("0005");
        Session.getSession().put("switch1", box);
        Session.getSession().put("group", group);

        // the music home opened from the row, its playing-song button
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(support.app, MainActivity.class).putExtra("fromZigBee", true)).setup().get();
        MusicTestSupport.tap(home.findViewById(R.id.circleImageView));
        PlayActivity player = Robolectric.buildActivity(PlayActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        gateway.await(() -> standIn.received.contains("0626") ? true : null);

        MusicTestSupport.tap(player.findViewById(R.id.rel_sound_source));
        shadowOf((ListView) player.findViewById(R.id.list_soundSource)).performItemClick(1);
        // the picked source's value reads on the dark player: 4.5:1 at least against the screen's colour
        android.widget.TextView value = player.findViewById(R.id.tv_sound_source);
        ConfigFlow.assertShowsWord(value);
        int screen = ((android.graphics.drawable.ColorDrawable) player.findViewById(R.id.act_play_root).getBackground()).getColor();
        double contrast = android.support.v4.graphics.ColorUtils.calculateContrast(value.getCurrentTextColor(), screen);
        assertTrue(String.format("source value %08x on %08x: contrast %.1f", value.getCurrentTextColor(), screen, contrast), contrast >= 4.5);
        byte[] control = gateway.await(() -> {
            for (int i = standIn.received.size() - 1; i >= 0; i--) {
                if (standIn.received.get(i).equals("0615")) {
                    return standIn.receivedData.get(i);
                }
            }
            return null;
        });
        // path, switch id, switch type, control type 0x33, then source 5 in the top 3 bits
        assertArrayEquals(new byte[]{2, 0, 0, 0, 3, (byte) 0xF1, 0x2B, 0x33, 0}, Arrays.copyOf(control, 9));
        assertArrayEquals(new byte[]{(byte) 0xA0}, new byte[]{(byte) (control[9] & 0xE0)});
    }
}

/*
 * Runs one end-to-end flow against a MusicBoxStub. The box is started and connected through
 * MusicTestSupport, and a random 700 KiB song is put in the MediaStore and written to disk. Two
 * LocalMusicActivity screens then act on it: the one opened from the local-music entry uploads the
 * song, and the one opened from the TF-card entry deletes it. The stub's tfSongs list is the state
 * both halves check. It must hold exactly the uploaded bytes after the first half and be empty
 * after the second, so the halves must run in this order.
 */
package com.lansato.smarthome.model.backmusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.ConfigFlow;
import com.lansato.smarthome.model.backmusic.activity.LocalMusicActivity;
import com.lansato.smarthome.stub.music.MusicBoxStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/**
 * The box's TF card from the "my" tab. A song on the phone is uploaded to the card (length,
 * raw bytes in chunks, MD5); the TF-card list shows it and deletes the checked song.
 */
@RunWith(RobolectricTestRunner.class)
public class TfCardJobTest {

    /**
     * Holds the app, the box stub and the services for one test; tearDown releases them after each
     * test.
     */
    private final MusicTestSupport support = new MusicTestSupport();

    @After
    public void tearDown() throws Exception {
        support.tearDown();
    }

    @Test
    public void aPhoneSongIsUploadedToTheCardThenListedAndDeleted() throws Exception {
        // The box stub is started before connect(), so the connection has a box to reach.
        MusicBoxStub box = support.startBox();
        support.musicService();
        support.connect();
        // 700 * 1024 = 716800 random bytes. The fixed seed 7 gives the same bytes on every run, so
        // any mismatch at the assertArrayEquals below can be reproduced.
        byte[] song = new byte[700 * 1024];
        new Random(7).nextBytes(song);
        ContentValues values = new ContentValues();
        // The title is what names the song on the card: title "Rain" becomes "Rain.mp3" below, not
        // the display name "rain.mp3".
        values.put(MediaStore.Audio.Media.TITLE, "Rain");
        values.put(MediaStore.Audio.Media.ARTIST, "Someone");
        values.put(MediaStore.Audio.Media.DURATION, 180000);
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, "rain.mp3");
        values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/");
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        // The insert only creates the MediaStore row. The query reads back the DATA path of that
        // row, and the song's bytes are then written to that path so the upload has a real file to
        // read.
        Uri uri = support.app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor cursor = support.app.getContentResolver().query(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            File file = new File(cursor.getString(0));
            // The Music/ folder may not exist yet; without mkdirs, Files.write would throw
            // NoSuchFileException.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), song);
        }

        // phone music: edit (Selectall and Close show only then), check the song, upload
        LocalMusicActivity phone = Robolectric.buildActivity(LocalMusicActivity.class, support.openFromMyTab(R.id.local_music)).setup().get();
        ListView phoneList = phone.findViewById(R.id.lv_localMusic);
        // Exactly one row: the song inserted above.
        assertEquals(1, phoneList.getAdapter().getCount());
        assertFalse("Selectall or Close shown at start", phone.findViewById(R.id.bar_tvLeft).isShown() || phone.findViewById(R.id.bar_tvRight).isShown());
        // The right bar icon enters edit mode, which makes both text buttons appear.
        MusicTestSupport.tap(phone.findViewById(R.id.bar_ivRight));
        ConfigFlow.assertShowsWord(phone.findViewById(R.id.bar_tvLeft));
        ConfigFlow.assertShowsWord(phone.findViewById(R.id.bar_tvRight));
        // Close leaves edit mode: Back is shown again, Selectall is hidden; then edit again
        MusicTestSupport.tap(phone.findViewById(R.id.bar_tvRight));
        ConfigFlow.assertShowsWord(phone.findViewById(R.id.bar_ivLeft));
        assertFalse("Selectall shown after Close", phone.findViewById(R.id.bar_tvLeft).isShown());
        MusicTestSupport.tap(phone.findViewById(R.id.bar_ivRight));
        // Rows can only be checked in edit mode, which is why edit mode is entered again just
        // before this click.
        shadowOf(phoneList).performItemClick(0);
        MusicTestSupport.tap(phone.findViewById(R.id.ll_upload));
        // The upload runs in the background, so the test polls the stub rather than asserting at
        // once.
        MusicTestSupport.waitFor("the song on the card", () -> box.tfSongs.size() == 1);
        assertEquals("Rain.mp3", box.tfSongs.get(0).name);
        // Comparing the whole array shows that every chunk arrived, in order, with nothing lost or
        // repeated.
        assertArrayEquals(song, box.tfSongs.get(0).data);

        // TF card: the list shows it; edit, check, delete
        LocalMusicActivity tf = Robolectric.buildActivity(LocalMusicActivity.class, support.openFromMyTab(R.id.tf_music)).setup().get();
        final ListView tfList = tf.findViewById(R.id.lv_localMusic);
        // The card's list is filled from the box in the background, so the test waits for the one
        // row.
        MusicTestSupport.waitFor("the card's list", () -> tfList.getAdapter().getCount() == 1);
        MusicTestSupport.tap(tf.findViewById(R.id.bar_ivRight));
        shadowOf(tfList).performItemClick(0);
        MusicTestSupport.tap(tf.findViewById(R.id.ll_delete));
        // Both checks are needed: the song must be gone from the box, and the screen must have
        // reloaded its list.
        MusicTestSupport.waitFor("the card emptied and listed again", () -> box.tfSongs.isEmpty() && tfList.getAdapter().getCount() == 0);
    }
}

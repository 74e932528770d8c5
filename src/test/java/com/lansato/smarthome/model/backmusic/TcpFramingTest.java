/*
 * Feeds byte streams to a TCPReceiveThread through a pipe and collects what it hands to a
 * main-looper Handler as messages with what == 6. send writes a piece, flushes and sleeps 150 ms
 * so the reader tends to take each piece in a separate read. Each test then waits for its count of
 * replies and compares them. The cases are: a length header before the body, tfSongResp replies
 * without a header, with or without a trailing CRLF, two framed replies in one write, and UTF-8
 * characters split between writes.
 */
package com.lansato.smarthome.model.backmusic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lansato.smarthome.model.backmusic.MyThread.TCPReceiveThread;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The box's replies as the app reads them: a {"cmd":"cmdLength","length":N} header, then N bytes of
 * JSON, whatever the pieces the socket delivers them in; a tfSongResp may come without a header.
 */
@RunWith(RobolectricTestRunner.class)
public class TcpFramingTest {

    /**
     * Filled by handleMessage, which runs when waitFor idles the main looper.
     */
    private final List<String> received = new ArrayList<String>();
    private TCPReceiveThread thread;
    private OutputStream box;

    @Before
    public void setUp() throws Exception {
        // A 64 KB buffer, so writing these replies never blocks the test thread waiting on the
        // reader.
        PipedInputStream in = new PipedInputStream(64 * 1024);
        box = new PipedOutputStream(in);
        thread = new TCPReceiveThread();
        thread.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Messages with any other what are ignored.
                if (msg.what == 6) {
                    received.add((String) msg.obj);
                }
            }
        });
        thread.setInputStream(in);
        // Both the handler and the stream are given before reading starts.
        thread.startReceive();
    }

    @After
    public void tearDown() {
        // Stops the reader so its thread does not outlive the test's pipe.
        thread.stopReceive();
    }

    private void send(String text) throws Exception {
        // Pipes carry bytes, so the text is encoded as UTF-8, the same encoding the tests use to
        // count header lengths.
        box.write(text.getBytes(StandardCharsets.UTF_8));
        box.flush();
        // The pause gives the reader time to take this piece before the next one arrives, so
        // pieces are not merged into one read.
        Thread.sleep(150);
    }

    private void waitForReplies(int count) throws Exception {
        // At least, rather than exactly, count; the contents are asserted afterwards.
        MusicTestSupport.waitFor(count + " replies", () -> received.size() >= count);
    }

    @Test
    public void aReplySplitOverSeveralReadsIsJoinedToItsAnnouncedLength() throws Exception {
        String reply = "{\"cmd\":\"getApListResp\",\"ApList\":[{\"name\":\"家\",\"mac\":\"00:11\",\"channel\":6,\"rssi\":80,\"encrypt\":\"WPA2\",\"tkip_aes\":\"AES\"}]}";
        // The length is in UTF-8 bytes: 家 takes 3 bytes but 1 char, so this is 2 more than
        // reply.length().
        int length = reply.getBytes(StandardCharsets.UTF_8).length;
        // The header and the first 20 chars share one write, then chars 20 to 60 and the rest
        // follow in two more.
        send("{\"cmd\":\"cmdLength\",\"length\":" + length + "}" + reply.substring(0, 20));
        send(reply.substring(20, 60));
        send(reply.substring(60));
        waitForReplies(1);
        assertEquals(reply, received.get(0));
    }

    @Test
    public void aHeaderAloneInOneReadIsCompletedByTheNextReads() throws Exception {
        String reply = "{\"cmd\":\"playStateGetResp\",\"vol\":40,\"source\":3,\"mode\":2,\"bass\":5,\"treble\":5,\"balance\":5,\"duration\":0,\"playStatus\":1}";
        // All ASCII, so the char length equals the byte length.
        send("{\"cmd\":\"cmdLength\",\"length\":" + reply.length() + "}");
        send(reply);
        waitForReplies(1);
        assertEquals(reply, received.get(0));
    }

    @Test
    public void aTfSongReplyWithoutHeaderIsDelivered() throws Exception {
        String reply = "{\"cmd\":\"tfSongResp\",\"ctrl\":2,\"result\":\"ok\",\"pos\":1024}";
        // Sent with no header; it must still come out as one reply equal to the JSON.
        send(reply);
        waitForReplies(1);
        assertEquals(reply, received.get(0));
    }

    @Test
    public void aTfSongReplyEndingInALineBreakIsDelivered() throws Exception {
        String reply = "{\"cmd\":\"tfSongResp\",\"ctrl\":2,\"result\":\"ok\",\"pos\":2048}";
        // The trailing CRLF must not be part of the delivered text.
        send(reply + "\r\n");
        waitForReplies(1);
        assertEquals(reply, received.get(0));
    }

    @Test
    public void twoRepliesInOneReadAreBothDelivered() throws Exception {
        String first = "{\"cmd\":\"tfSongResp\",\"ctrl\":2,\"result\":\"ok\",\"pos\":65536}";
        String second = "{\"cmd\":\"tfSongResp\",\"ctrl\":2,\"result\":\"ok\",\"pos\":120000}";
        // Both framed replies go in one write; the second has to be found right after the first
        // one's announced length.
        send("{\"cmd\":\"cmdLength\",\"length\":" + first.length() + "}" + first
                + "{\"cmd\":\"cmdLength\",\"length\":" + second.length() + "}" + second);
        waitForReplies(2);
        // The order of delivery must match the order sent.
        assertEquals(Arrays.asList(first, second), received);
    }

    @Test
    public void aReadEndingInsideAChineseCharacterStillDeliversOneValidReply() throws Exception {
        String reply = "{\"cmd\":\"playListGetResp\",\"playList\":[{\"name\":\"晴天第1首歌曲\",\"url\":\"/mnt/sd/1.mp3\"},"
                + "{\"name\":\"晴天第2首歌曲\",\"url\":\"/mnt/sd/2.mp3\"}]}";
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        // all before the first 晴 is ASCII: the first read ends after the first of its three bytes
        int split = reply.indexOf("晴") + 1;
        box.write(("{\"cmd\":\"cmdLength\",\"length\":" + body.length + "}").getBytes(StandardCharsets.UTF_8));
        box.write(body, 0, split);
        box.flush();
        // The pause lets the reader see the first part, ending mid-character, on its own.
        Thread.sleep(150);
        box.write(body, split, body.length - split);
        box.flush();
        waitForReplies(1);
        // Parsing as JSON and finding both entries shows the body was joined to its full byte
        // length.
        assertEquals(2, new JSONObject(received.get(0)).getJSONArray("playList").length());
    }

    @Test
    public void chineseCharactersCutBetweenReadsArriveWhole() throws Exception {
        String reply = "{\"cmd\":\"playListGetResp\",\"playList\":[{\"name\":\"晴天\",\"url\":\"/mnt/sd/1.mp3\"}]}";
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        // the box's first write ends inside 晴, its second inside 天
        int first = reply.indexOf("晴") + 1;
        // first ends one byte into 晴; adding 4 carries the last two bytes of 晴 and the first two
        // of 天, so the second write ends inside 天.
        int second = first + 4;
        box.write(("{\"cmd\":\"cmdLength\",\"length\":" + body.length + "}").getBytes(StandardCharsets.UTF_8));
        box.write(body, 0, first);
        box.flush();
        Thread.sleep(150);
        box.write(body, first, second - first);
        box.flush();
        Thread.sleep(150);
        box.write(body, second, body.length - second);
        box.flush();
        waitForReplies(1);
        // Exact equality shows neither character was damaged by arriving in pieces.
        assertEquals(reply, received.get(0));
    }
}

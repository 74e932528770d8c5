/*
 * Builds one "Audios" container under the content tree's root and fills it with one music track
 * per row of the device's external audio MediaStore. Each track is also added to the container,
 * registered in ContentTree under its item id, and summarised as a file path and duration map in
 * the caller's musiclist. The container, the tree nodes and the track resource URLs share the same
 * "audio-item-<_ID>" ids, so a later lookup by id finds both the node and its streaming address.
 */
package com.lansato.smarthome.test;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.PersonWithRole;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.WriteStatus;
import org.jupnp.support.model.container.Container;
import com.lansato.smarthome.model.backmusic.clinglibrary.support.model.item.MusicTrack;
import com.lansato.smarthome.model.backmusic.clingutil.dms.ContentNode;
import com.lansato.smarthome.model.backmusic.clingutil.dms.ContentTree;
import com.lansato.smarthome.model.backmusic.clingutil.dms.MediaServer;

import java.util.ArrayList;
import java.util.HashMap;

import org.jupnp.util.MimeType;

//获取音频文件相关信息
public class TestUtil {

    public static void prepareMediaServer(Activity activity,
                                          MediaServer mediaServer,
                                          ArrayList<HashMap<String, Object>> musiclist) {
        // The root node is expected to exist already; the new container is attached to it rather
        // than replacing it.
        ContentNode rootNode = ContentTree.getRootNode();
        // Container id "2" with parent id "0"; every track created below uses "2" as its parent so
        // that they point back to this container.
        final Container mediaContainer = new Container(
                "2",
                "0",
                "Audios",
                "GNaP MediaServer",
                new DIDLObject.Class("object.container"),
                0);
        mediaContainer.setRestricted(true);
        mediaContainer.setWriteStatus(WriteStatus.NOT_WRITABLE);

        rootNode.getContainer().addContainer(mediaContainer);
        // The root's child count is raised by hand next to the add, so the two stay in step.
        rootNode.getContainer().setChildCount(rootNode.getContainer().getChildCount() + 1);
        // Registering under "2" lets later lookups by that id reach this container through
        // ContentTree.
        ContentTree.addNode("2", new ContentNode("2", mediaContainer));

        final String[] proj = new String[] {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.MIME_TYPE,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM
        };

        // managedQuery ties the cursor's lifecycle to the activity, which is why the cursor is
        // never closed here.
        final Cursor cursor = activity.managedQuery(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                proj,
                null,
                null,
                null);

        // An empty result skips the loop and leaves an empty container in the tree.
        if( cursor.moveToFirst() ) {
            do {
                // For example, a row with _ID 42 gives "audio-item-42", which serves as the item
                // id, the URL path and the ContentTree key.
                String id = "audio-item-" + cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                String filepath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                HashMap<String, Object> listItem = new HashMap<String, Object>();

                String mimetypestr = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                // The map for musiclist is added only once the row's resource is built, so
                // musiclist keeps the same order as the container's tracks.
                listItem.put("filePath", filepath);
                listItem.put("duration", duration);

                MimeType mimeType;
                Res res;
                try {
                    // Splits at the first slash, so "audio/mpeg" gives type "audio" and subtype
                    // "mpeg"; a missing slash or a null string throws and is caught below.
                    mimeType = new MimeType(
                            mimetypestr.substring(0, mimetypestr.indexOf('/')),
                            mimetypestr.substring(mimetypestr.indexOf('/') + 1));
                    res = new Res(mimeType, size, "http://" + mediaServer.getAddress() + "/" + id);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    res = null;
                }

                // A failed resource skips only this row; the later rows are still read.
                // Below, the duration in milliseconds becomes h:m:s without zero padding, e.g.
                // 3723000 gives "1:2:3".
                if (res == null)
                    continue;
                musiclist.add(listItem);
                //  设置时长
                res.setDuration(duration / (1000 * 60 * 60) + ":" +(duration%(1000 * 60 * 60)) / (1000 * 60) + ":" + (duration%(1000 * 60)) / 1000);

                // The artist is passed both as the plain artist and as a performer role.
                MusicTrack musicTrack = new MusicTrack(id, "2", title, artist,
                        album, new PersonWithRole(artist, "Performer"), res);
                musicTrack.setPath(filepath);

                mediaContainer.addItem(musicTrack);
                mediaContainer.setChildCount(mediaContainer.getChildCount() + 1);
                // Unlike the container's node, each track node also carries the file path.
                ContentTree.addNode(id, new ContentNode(id, musicTrack,filepath));
            } while (cursor.moveToNext());
        }

    }

}

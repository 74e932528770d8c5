/*
 * Sets up the local UPnP stack. It binds the jupnp Android service, registers a local media server
 * and a device listener, starts a search, and publishes the service, media server and control
 * point into MyApp static fields that ClingControl relies on. It also fills the media server's
 * content tree from the phone's MediaStore audio, and issues ContentDirectory browse actions whose
 * results go to the Handler. The bind completes asynchronously, so browseContent and any
 * controlPoint use must wait until onServiceConnected has set the fields. destroy clears remote
 * devices and unbinds.
 */
package com.lansato.smarthome.model.backmusic.clingutil.dmc;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.model.backmusic.clinglibrary.android.AndroidUpnpService;
import com.lansato.smarthome.model.backmusic.clinglibrary.android.AndroidUpnpServiceImpl;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.ValidationException;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.PersonWithRole;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.WriteStatus;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.MusicTrack;
import com.lansato.smarthome.model.backmusic.clingutil.dmp.ContentItem;
import com.lansato.smarthome.model.backmusic.clingutil.dms.ContentBrowseActionCallback;
import com.lansato.smarthome.model.backmusic.clingutil.dms.ContentNode;
import com.lansato.smarthome.model.backmusic.clingutil.dms.ContentTree;
import com.lansato.smarthome.model.backmusic.clingutil.dms.MediaServer;

import org.jupnp.util.MimeType;

public class ClingUtil {

    private static ClingUtil instance;

    private Handler handler;

    private ControlPoint controlPoint;

    private MediaServer mediaServer;

    private LocalDevice localDevice;

    private AndroidUpnpService upnpService;

    private ServiceConnection upnpServiceConnection;

    /**
     * Set once the audio container is built, so prepareMediaServerContent does its work at most
     * once per instance.
     */
    private boolean isPrepared;

    public ClingUtil(Context context, Handler handler) {
        // 赋值handler
        this.handler = handler;

        // If MediaServer construction fails, mediaServer stays null and the exception is only
        // printed.
        try {
            // 创建媒体服务器实例mediaServer
            mediaServer = new MediaServer(context);
        } catch (ValidationException e) {
            e.printStackTrace();
        }
    }

    /**
     * context and handler are used only on first creation; setHandler redirects later browse
     * results.
     */
    public static ClingUtil getInstance(Context context, Handler handler) {
        if (instance == null) {
            instance = new ClingUtil(context, handler);
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    /**
     * 初始化upnpService对象，并添加设备注册监听
     */
    public void initUpnpService(final Activity context, final DefaultRegistryListener deviceRegistListener, final int musicTag) {
        // 连接上cling service，把mediaserver绑定到多播地址上
        upnpServiceConnection = new ServiceConnection() {

            // Nothing is reset on disconnect, so the fields and MyApp keep the last service
            // objects.
            public void onServiceDisconnected(ComponentName name) {
            }

            // 成功连接cling service
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Android delivers this on the main thread some time after initUpnpService
                // returns. The listener is registered before the local device is added and before
                // the search starts, so it sees localDeviceAdded for the media server and every
                // remote device the search finds.
                Log.i("MyTag", "onServiceConnected");

                // 获得upnpService对象
                upnpService = (AndroidUpnpService) service;

                // 获得当前本地设备信息
                localDevice = mediaServer.getDevice();
                // 获得upnpService的controolPoint对象
                controlPoint = upnpService.getControlPoint();

                // 设备注册监听对象添加到upnpService对象的Registry
                upnpService.getRegistry().addListener(deviceRegistListener);

                // 添加本地设备添加到upnpService对象的Registry
                upnpService.getRegistry().addDevice(localDevice);
                // 获取设备列表
                controlPoint.search();

                // From here ClingControl's checkNull passes and MyApp.controlPoint can execute
                // actions.
                MyApp.upnpService = upnpService;
                MyApp.mediaServer = mediaServer;
                MyApp.controlPoint = controlPoint;

                // Only a musicTag of 2 browses the local content directory right after binding.
                if (musicTag == 2) {
                    initDate(context);
                }
            }
        };

        // 绑定成为cling service，upnpServiceConnection是绑定成功后返回的对象，每次操作都需要通过这个对象获取对应的操作对象
        context.bindService(new Intent(context, AndroidUpnpServiceImpl.class), upnpServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    // ContentTree维护其文件树，把本地音频添加为节点
    public void prepareMediaServerContent(Activity context) {
        // Repeated calls would otherwise add a second audio container and duplicate every track.
        if (isPrepared) {
            return;
        }
        ContentNode rootNode = ContentTree.getRootNode();


        // Container id "2" sits under parent "0", the root. Its childCount starts at 0 and rises
        // by one per added track.
        Container audiosContainer = new Container(
                "2",
                "0",
                "Audios",
                "GNaP MediaServer",
                new DIDLObject.Class("object.container"),
                0
        );

        audiosContainer.setRestricted(true);
        audiosContainer.setWriteStatus(WriteStatus.NOT_WRITABLE);
        rootNode.getContainer().addContainer(audiosContainer);
        // The root child count is kept by hand alongside addContainer.
        rootNode.getContainer().setChildCount(rootNode.getContainer().getChildCount() + 1);
        ContentTree.addNode("2", new ContentNode("2", audiosContainer));

        String[] cols = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.MIME_TYPE,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM
        };

        // managedQuery ties the cursor to the Activity's lifecycle, so it is not closed here.
        Cursor audioCursor = context.managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cols, null, null, null);
        if (audioCursor.moveToFirst()) {
            do {
                // Item ids are "audio-item-" plus the MediaStore _ID, e.g. _ID 57 gives
                // "audio-item-57". The same id ends the resource URL and keys the ContentTree node
                // that holds the file path.
                String id = "audio-item-" + audioCursor.getInt(audioCursor.getColumnIndex(MediaStore.Audio.Media._ID));
                String title = audioCursor.getString(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String creator = audioCursor.getString(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                String filePath = audioCursor.getString(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String mime_type = audioCursor.getString(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE));
                long size = audioCursor.getLong(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                long duration = audioCursor.getLong(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String album = audioCursor.getString(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));

                Res audioRes;
                try {
                    // The MIME type is split at the first slash, so "audio/mpeg" becomes type
                    // audio and subtype mpeg. A null MIME type, or one without a slash, throws
                    // here and leaves audioRes null.
                    audioRes = new Res(new MimeType(mime_type.substring(0, mime_type.indexOf("/")), mime_type.substring(mime_type.indexOf("/") + 1)), size, "http://" + mediaServer.getAddress() + "/" + id);
                } catch (Exception ex) {
                    audioRes = null;
                    ex.printStackTrace();
                }

                // A track whose resource cannot be built is skipped. Later tracks are still
                // added.
                if (audioRes == null) {
                    continue;
                }

                // Duration in milliseconds becomes h:m:s without zero padding, e.g. 3723000 ms
                // gives 1:2:3.
                audioRes.setDuration(duration / (1000 * 60 * 60) + ":" + (duration % (1000 * 60 * 60)) / (1000 * 60) + ":" + (((duration % (1000 * 60 * 60)) % (1000 * 60)) / 1000));

                // The artist is used both as creator and as the Performer.
                MusicTrack musicTrack = new MusicTrack(id, "2", title, creator, album, new PersonWithRole(creator, "Performer"), audioRes);
                audiosContainer.addItem(musicTrack);
                audiosContainer.setChildCount(audiosContainer.getChildCount() + 1);
                ContentTree.addNode(id, new ContentNode(id, musicTrack, filePath));
            } while (audioCursor.moveToNext());
        }

        // Set even if some tracks were skipped, so skipped tracks are not retried.
        isPrepared = true;

    }

    // 执行ContentBrowseActionCallback，目标为目录，不能直接获取目标
    public void browseContent(Activity context, ContentItem item) {
        // controlPoint is null until the service binds, so this call must follow
        // onServiceConnected.
        controlPoint.execute(
                new ContentBrowseActionCallback(context, item.getService(), item.getContainer(), handler)
        );
    }

    private void initDate(Activity context) {

        // Browses the app's own media server, not a remote one.
        Service contentService = localDevice.findService(new UDAServiceType("ContentDirectory"));


        upnpService.getControlPoint().execute(
            new ContentBrowseActionCallback(context, contentService, createRootContainer(contentService), handler)
        );
    }

    /**
     * 创建root根目录集合 ID；0
     */
    private Container createRootContainer(Service contentService) {
        // Only the id and title are set; id "0" is the ContentDirectory root that the browse
        // starts from.
        Container rootContainer = new Container();
        rootContainer.setId("0");
        rootContainer.setTitle("Content Directory on " + contentService.getDevice().getDisplayString());
        Log.i("MyTag", "title:" + rootContainer.getTitle());
        return rootContainer;
    }

    /**
     * Forgets discovered renderers but keeps the service bound.
     */
    public void cleaDevice() {
        if (upnpService != null) {
            upnpService.getRegistry().removeAllRemoteDevices();
        }
    }

    public void destroy(Activity context) {
        if (upnpService != null) {
            // 清除已发现的远程设备
            upnpService.getRegistry().removeAllRemoteDevices();
        }
        // Clearing the connection makes a second destroy skip unbindService.
        if (upnpServiceConnection != null) {
            // 解绑服务
            context.unbindService(upnpServiceConnection);

            upnpServiceConnection = null;
        }
    }
}

package com.lansato.smarthome.model.backmusic.clingutil.dms;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.lansato.smarthome.util.WifiAdmin;

import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.ValidationException;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.meta.ManufacturerDetails;
import org.jupnp.model.meta.ModelDetails;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.UUID;

/**
 * The phone as a DLNA MediaServer: a local UPnP device whose ContentDirectory lists {@link ContentTree},
 * and an HTTP server that streams each item's file at http://getAddress()/&lt;item id&gt;.
 */
public class MediaServer {

    private static final String TAG = "MediaServer";

    private LocalDevice localDevice;

    private ServerSocket serverSocket;

    @SuppressWarnings("unchecked")
    public MediaServer(Context context) throws ValidationException {
        DeviceDetails details = new DeviceDetails(Build.MODEL, new ManufacturerDetails(Build.MANUFACTURER),
                new ModelDetails("GNaP", "GNaP MediaServer for Android", "v1"));
        LocalService<ContentDirectoryService> service =
                new AnnotationLocalServiceBinder().read(ContentDirectoryService.class);
        service.setManager(new DefaultServiceManager<ContentDirectoryService>(service, ContentDirectoryService.class));
        localDevice = new LocalDevice(new DeviceIdentity(new UDN(UUID.nameUUIDFromBytes(("GNaP-MediaServer-"
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).getBytes()))),
                new UDADeviceType("MediaServer", 1), details, service);
        try {
            serverSocket = new ServerSocket(0);
        } catch (IOException e) {
            throw new ValidationException("Can't start the media HTTP server: " + e);
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "MediaServer-http");
        thread.setDaemon(true);
        thread.start();
    }

    public LocalDevice getDevice() {
        return localDevice;
    }

    /**
     * "host:port" of the HTTP server on the phone's address.
     */
    public String getAddress() {
        return WifiAdmin.getIp() + ":" + serverSocket.getLocalPort();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }).start();
            } catch (IOException e) {
                Log.e(TAG, "accept: " + e);
            }
        }
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = in.read()) != -1 && c != '\n') {
                line.append((char) c);
            }
            // the rest of the header is not needed
            String[] parts = line.toString().trim().split(" ");
            OutputStream out = socket.getOutputStream();
            ContentNode node = parts.length > 1 ? ContentTree.getNode(parts[1].substring(1)) : null;
            File file = node != null && node.isItem() ? new File(node.getFullPath()) : null;
            if (file == null || !file.isFile()) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
            } else {
                String mime = node.getItem().getFirstResource().getProtocolInfo().getContentFormat();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + mime + "\r\nContent-Length: " + file.length()
                        + "\r\nConnection: close\r\n\r\n").getBytes());
                if (!"HEAD".equals(parts[0])) {
                    FileInputStream fileIn = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = fileIn.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        fileIn.close();
                    }
                }
            }
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "serve: " + e);
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}

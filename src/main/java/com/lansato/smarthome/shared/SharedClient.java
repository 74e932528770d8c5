/*
 * Downloads one file from another device over TCP as an AsyncTask. execute(hostIp) connects to
 * that host's sharing port and writes every received byte to savePath until the sender closes the
 * connection. It then reports success or failure to OnDownloaded on the main thread. SocketThread
 * is the sending side and ends the transfer by closing its socket.
 */
package com.lansato.smarthome.shared;

import android.os.AsyncTask;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 连接目标手机，下载数据
 */

public class SharedClient extends AsyncTask<String, Integer, Boolean> {
    private static final int PORT = 47512;
    private String savePath;
    private OnDownloaded onDownloaded;

    public SharedClient(OnDownloaded onDownloaded, String savePath) {
        this.onDownloaded = onDownloaded;
        //下载保存路径
        this.savePath = savePath;
    }


    @Override
    protected Boolean doInBackground(String... strings) {
        // The first execute argument is the host IP, and any further arguments are ignored.
        String hostIp = strings[0];
        Socket socket = new Socket();
        DataOutputStream fileOut = null;
        InputStream socketIn = null;//接收
        try {
            // A connection attempt gives up after 3000 ms with an IOException, which makes the
            // task return false.
            socket.connect(new InetSocketAddress(hostIp, PORT), 3000);
            socketIn = socket.getInputStream();
            byte[] buffer = new byte[1024 * 8];
            int len = 0;
            File zipFile = new File(savePath);
            // Parent directories are created only when neither the file nor its parent exists. An
            // existing file is overwritten from the start.
            if (!zipFile.exists() && !zipFile.getParentFile().exists()) {
                zipFile.getParentFile().mkdirs();
            }
            fileOut = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
            while (true) {
                if (socketIn != null) {
                    len = socketIn.read(buffer);
                } else {
                    len = 0;
                }
                // End of stream, meaning the sender closed the socket, is the only sign the file
                // is complete. No length is sent.
                if (len == -1) {
                    fileOut.close();
                    socketIn.close();
                    socket.close();
                    break;
                }
                fileOut.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // A failure at any point closes whatever was opened and reports false. Bytes already
            // written stay in the file at savePath.
            e.printStackTrace();
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (socketIn != null) {
                try {
                    socketIn.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            try {
                socket.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return false;
        }
        return true;

    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        onDownloaded.downloaded(aBoolean);
    }

    public interface OnDownloaded {
        void downloaded(boolean isok);
    }
}

/*
 * Streams the file at SharedActivity.zipFilePath to one connected client. run() copies the file to
 * the socket in 8 KB chunks, then closes the file, the stream and the socket. That final close is
 * what tells SharedClient the transfer has ended. SharedServer runs one instance per accepted
 * connection on its pool.
 */
package com.lansato.smarthome.shared;

import android.content.Context;

import com.lansato.smarthome.ui.SharedActivity;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 新建一个线程，发布数据包
 */

public class SocketThread extends Thread {
    private DataInputStream dataInputStream;
    private DataOutputStream dataOutputStream;
    private Context context;
    private Socket socket;

    public SocketThread(Context context, Socket socket) {
        this.context = context;
        this.socket = socket;
    }

    @Override
    public void run() {
        super.run();

        try {

            // The path is read when the transfer starts, so each client gets whatever file that
            // field names at that moment.
            String zip = SharedActivity.zipFilePath;
            dataInputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(zip)));
            dataOutputStream = new DataOutputStream(socket.getOutputStream());
            byte[] buf = new byte[1024 * 8];
            int len = 0;
            while (true) {
                if (dataInputStream != null) {
                    len = dataInputStream.read(buf);
                } else {
                    len = 0;
                }
                // Reaching end of file closes everything. The client then sees end of stream and
                // treats the download as complete.
                if (len == -1) {
                    dataOutputStream.flush();
                    dataInputStream.close();
                    dataOutputStream.close();
                    socket.close();
                    break;
                }
                dataOutputStream.write(buf, 0, len);
            }
        } catch (Exception e) {
            // Any failure, such as a missing file or a client that disconnects, lands here. Each
            // resource is closed in its own try, so one failed close does not skip the others.
            e.printStackTrace();
            try {
                if (dataInputStream != null)
                    dataInputStream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                if (dataOutputStream != null)
                    dataOutputStream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                if (socket != null)
                    socket.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }
}

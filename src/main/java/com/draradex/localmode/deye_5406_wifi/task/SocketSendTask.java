/*
 * Sends one byte request over TCP on a background thread and passes the reply, hex-encoded, to a
 * TaskCallback on the main thread. doInBackground connects, writes the request, reads until the
 * reply ends and closes the socket in every case. An IOException at any step yields null.
 * onPostExecute routes a null or empty reply to onError and anything else to onResult.
 */
package com.draradex.localmode.deye_5406_wifi.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import util3.HexUtils;

public final class SocketSendTask extends AsyncTask<String, String, String> {
    /**
     * Read once when the class loads, so setting the property later does not change the target of
     * this task.
     */
    private static final String DEFAULT_HOST = System.getProperty("logger.host", "10.10.100.254");
    private static final int DEFAULT_PORT = 8899;

    /**
     * This limit applies to connecting and to each read.
     */
    private static final int TIMEOUT_MS = 5000;

    // Socket 请求资源
    private byte[] request;

    // Socket 任务结果回调
    private TaskCallback callback;

    // Socket实例
    private Socket socket;

    public SocketSendTask(byte[] request, TaskCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    private void closeSocket() {
        // Null only if connect never ran. A failure while closing is logged and otherwise ignored.
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void connect() throws IOException {
        socket = new Socket();
        SocketAddress socketAddress = new InetSocketAddress(DEFAULT_HOST, DEFAULT_PORT);
        // 设置超时
        socket.connect(socketAddress, TIMEOUT_MS);
        // Without the read timeout, a peer that stays silent would block read forever. With it, a
        // SocketTimeoutException, which is an IOException, ends the task with null and drops the
        // bytes already read.
        socket.setSoTimeout(TIMEOUT_MS);
    }

    /**
     * Reads one byte at a time and stops at end of stream or when no further bytes follow within a
     * short pause (a reply may come in several TCP segments).
     */
    private String readResponse() throws IOException {
        InputStream inputStream = socket.getInputStream();
        byte[] responseBuffer = new byte[1];
        StringBuilder stringBuilder = new StringBuilder();

        // Each byte is hex-encoded on its own and appended, so the text grows by one encoded byte
        // per pass.
        while (inputStream.read(responseBuffer) != -1) {
            stringBuilder.append(HexUtils.bytesToHex(responseBuffer));
            if (inputStream.available() <= 0) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // Keeps the thread's interrupt flag set and returns the bytes collected so
                    // far.
                    Thread.currentThread().interrupt();
                    break;
                }
                if (inputStream.available() <= 0) {
                    break;
                }
            }
        };

        // Strips any spaces the hex encoding inserts, so the callback gets one continuous string.
        return stringBuilder.toString().replaceAll(" ", "");
    }

    private void sendRequest() throws IOException {
        OutputStream outputStream = socket.getOutputStream();
        outputStream.write(request);
        outputStream.flush();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            connect();

            sendRequest();

            // The finally block closes the socket after the reply is read and after any
            // IOException.
            return readResponse();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeSocket();
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // Without a callback the result is discarded. A null result from a failure and an empty
        // reply both go to onError.
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(s)) {
            callback.onError();
        } else {
            callback.onResult(s);
        }
    }
}

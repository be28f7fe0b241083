/*
 * Sends one command over a fresh TCP connection and passes the reply to a callback on the UI
 * thread. doInBackground calls connect, sendCommand and readResponse in that order, all on the
 * socket field, and closes that socket in finally whether or not a step threw. The command is
 * turned into bytes by HexUtils.hexToBytes, and each reply byte is turned back into text by
 * HexUtils.bytesToHex. onPostExecute calls onFailure when the result is null or empty and
 * onSuccess with it otherwise.
 */
package com.draradex.local.east_8306.base.model.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.format.HexUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class TcpCommandTask extends AsyncTask<String, String, String> {
    private static final String SERVER_IP = System.getProperty("logger.host", "10.10.100.254");

    private static final int SERVER_PORT = 8899;

    /**
     * Serves as both the connect timeout and the read timeout. It is 5 * 1000 = 5000 ms, so a
     * server that accepts but never answers makes the first read throw SocketTimeoutException,
     * which is an IOException, after five seconds.
     */
    private static final int CONNECT_TIMEOUT = 5 * 1000;

    private ResultCallback callback;

    private String command;

    private Socket socket;

    public TcpCommandTask(ResultCallback callback, String command) {
        this.callback = callback;
        this.command = command;
    }

    private void closeSocket() {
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
        InetSocketAddress socketAddress = new InetSocketAddress(SERVER_IP, SERVER_PORT);
        socket.connect(socketAddress, CONNECT_TIMEOUT);
        socket.setSoTimeout(CONNECT_TIMEOUT);
    }

    /**
     * Reads one byte at a time and stops at end of stream or once available() reports nothing
     * buffered and no more bytes follow within a short pause (a reply may come in several TCP
     * segments).
     */
    private String readResponse() throws IOException {
        InputStream is = socket.getInputStream();
        byte[] buf = new byte[1];
        StringBuilder builder = new StringBuilder();
        while (is.read(buf) != -1) {
            builder.append(HexUtils.bytesToHex(buf));
            // When nothing is buffered, the loop waits 100 ms and stops only if still nothing has
            // arrived. For example, a reply split into two segments 50 ms apart is read whole, but
            // one 300 ms apart is cut after the first segment.
            if (is.available() <= 0) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and returns what was read so far.
                    Thread.currentThread().interrupt();
                    break;
                }
                if (is.available() <= 0) {
                    break;
                }
            }
        }

        return builder.toString().replaceAll(" ", "");
    }

    private void sendCommand() throws IOException {
        OutputStream os = socket.getOutputStream();
        os.write(HexUtils.hexToBytes(command));
        os.flush();
    }

    /**
     * The arguments passed to execute are ignored; the command comes from the constructor.
     */
    @Override
    protected String doInBackground(String... strings) {
        // Stays null if any step throws, and a reply of zero bytes comes back as an empty string;
        // onPostExecute treats both as failure.
        String response = null;
        try {
            connect();
            sendCommand();
            response = readResponse();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeSocket();
        }

        return response;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(s)) {
            callback.onFailure();
        } else {
            callback.onSuccess(s);
        }
    }

    public interface ResultCallback {
        void onSuccess(String response);

        void onFailure();
    }
}

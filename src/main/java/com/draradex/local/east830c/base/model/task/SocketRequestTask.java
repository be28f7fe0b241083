/*
 * Sends one hex-encoded command to a fixed TCP endpoint on a background thread and returns the
 * hex-encoded reply on the main thread. doInBackground runs connect, sendCommand and readResponse
 * in that order, and its finally block closes the socket. The order matters because the later two
 * steps use the socket field that connect assigns. onPostExecute passes a non-empty reply to
 * ResultCallback.onResult and a null or empty one to onError; an I/O failure gives a null reply.
 * As an AsyncTask, each instance performs a single exchange.
 */
package com.draradex.local.east830c.base.model.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import app.format.HexUtils;

public final class SocketRequestTask extends AsyncTask<String, String, String> {

    /**
     * Read once when the class loads: the logger.host system property if it is set, otherwise the
     * built-in default.
     */
    private static final String HOST = System.getProperty("logger.host", "10.10.100.254");
    private static final int PORT = 8899;
    /**
     * Used as both the connect timeout and the read timeout, so a peer that stays silent makes a
     * read throw after 5 seconds; the task then reports onError.
     */
    private static final int TIMEOUT_MS = 5000;
    private String command;
    private ResultCallback callback;
    /**
     * Null until connect assigns it, which is why closeSocket checks for null.
     */
    private java.net.Socket socket;

    public SocketRequestTask(ResultCallback callback, String command) {
        this.callback = callback;
        this.command = command;
    }

    /**
     * Close errors are only printed, so they cannot replace the result doInBackground has already
     * computed.
     */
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
        socket = new java.net.Socket();
        InetSocketAddress socketAddress = new InetSocketAddress(HOST, PORT);
        socket.connect(socketAddress, TIMEOUT_MS);
        socket.setSoTimeout(TIMEOUT_MS);
    }

    private String readResponse() throws IOException {
        InputStream input = socket.getInputStream();
        // A one-byte buffer, so each byte read is hex-encoded and appended on its own.
        byte[] buffer = new byte[1];
        StringBuilder builder = new StringBuilder();
        // Reads one byte at a time. The reply ends at end of stream or when no further bytes follow
        // within a short pause (a reply may come in several TCP segments).
        while (input.read(buffer) != -1) {
            builder.append(HexUtils.bytesToHex(buffer));
            if (input.available() <= 0) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
                if (input.available() <= 0) {
                    break;
                }
            }
        }
        // Strips any spaces from the hex text, so the result is one continuous hex string.
        return builder.toString().replaceAll(" ", "");
    }

    private void sendCommand() throws IOException {
        OutputStream output = socket.getOutputStream();
        // The command string is decoded from hex into raw bytes before writing, and flush sends
        // them before the reply is awaited.
        output.write(HexUtils.hexToBytes(command));
        output.flush();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            connect();

            sendCommand();

            // The return value is computed before the finally block closes the socket.
            return readResponse();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeSocket();
        }
        // Reached only after an IOException; the null makes onPostExecute call onError.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // Without a callback the result is dropped.
        if (callback == null) {
            return;
        }

        // TextUtils.isEmpty is true for both null and "", so a failed or empty exchange counts as
        // an error.
        if (TextUtils.isEmpty(result)) {
            callback.onError();
        } else {
            callback.onResult(result);
        }
    }

    /**
     * Called on the main thread from onPostExecute, with at most one of the two methods per task.
     */
    public interface ResultCallback {
        void onResult(String result);

        void onError();
    }
}

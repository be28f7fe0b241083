/*
 * Runs one request-reply exchange over TCP off the main thread. doInBackground connects, writes
 * the request bytes, reads the reply as hex text and closes the socket, returning null if any step
 * throws an IOException. onPostExecute then hands a non-empty reply to onSuccess and a null or
 * empty one to onFailure. The host can be set with the logger.host system property, the port is
 * fixed, and the execute parameters are not read.
 */
package com.draradex.localmode.fsy.task;

import util.HexUtils;
import util.ValidationUtils;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class SocketTask extends AsyncTask<String, String, String> {

    private static final String SERVER_IP = System.getProperty("logger.host", "10.10.100.254");
    private static final int SERVER_PORT = 8899;
    /**
     * This limit covers connecting and each read, so a peer that never answers ends the read.
     */
    private static final int TIMEOUT_MS = 5000;

    private Socket socket;
    private byte[] request;
    private SocketCallback callback;

    public SocketTask(byte[] request, SocketCallback callback) {
        this.request = request;
        this.callback = callback;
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
        InetSocketAddress remoteAddress = new InetSocketAddress(SERVER_IP, SERVER_PORT);
        socket.connect(remoteAddress, TIMEOUT_MS);
        socket.setSoTimeout(TIMEOUT_MS);
    }

    private String readResponse() throws IOException {
        StringBuilder response = new StringBuilder();
        String chunk;

        InputStream is = socket.getInputStream();
        // Reading one byte at a time lets available() be checked after each byte.
        final byte[] buf = new byte[1];

        while (is.read(buf) != -1) {
            chunk = HexUtils.bytesToHex(buf);
            response.append(chunk);
            // The reply ends when no more bytes follow within a short pause after a byte (a reply
            // may come in several TCP segments).
            if (is.available() <= 0) {
                // The pause is 100 ms; end of stream also stops the loop, and a read blocked past
                // TIMEOUT_MS throws, so doInBackground returns null.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and returns the bytes read so far.
                    Thread.currentThread().interrupt();
                    break;
                }
                if (is.available() <= 0) {
                    break;
                }
            }
        }

        return response.toString().replaceAll(" ", "");
    }

    private void sendRequest() throws IOException {
        OutputStream os = socket.getOutputStream();
        os.write(request);
        os.flush();
    }

    @Override
    protected String doInBackground(String... params) {
        String response = null;

        try {
            connect();
            sendRequest();
            response = readResponse();

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            // Runs on every path, so a failed connect or read still releases the socket.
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

        if (ValidationUtils.isEmptyString(s)) {
            callback.onFailure();
        } else {
            callback.onSuccess(s);
        }
    }
}

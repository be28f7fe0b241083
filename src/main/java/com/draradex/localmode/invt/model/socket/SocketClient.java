/*
 * Sends one request string, turned into bytes by HexUtils, to a fixed TCP host and port on a
 * background thread, and hands the reply back on the UI thread. doInBackground connects, writes
 * the request bytes, collects the reply one byte at a time as text, and closes the streams and
 * socket in its finally block. onPostExecute then calls the callback's onFailure for a null or
 * empty reply, or onSuccess with the reply split into parts by StringUtils.split. The socket and
 * streams are fields so the close helpers can reach them.
 */
package com.draradex.localmode.invt.model.socket;

import app.util.HexUtils;
import app.util.StringUtils;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * SocketClient 调用方法
 * // 向inv 发送数据
 * SocketClient socketClient = new SocketClient(callBack);
 * socketClient.execute(requestData);
 */
public final class SocketClient extends AsyncTask<String, String, String> {

    /**
     * The host can be overridden with the logger.host system property; otherwise the default shown
     * is used.
     */
    private static final String SERVER_HOST = System.getProperty("logger.host", "10.10.100.254");
    private static final int SERVER_PORT = 8899;
    /**
     * Milliseconds, applied to connect() and to each read, so a silent peer ends readResponse.
     */
    private static final int CONNECT_TIMEOUT = 5000;

    /**
     * Per-task connection state, set during doInBackground and released in its finally block; an
     * AsyncTask instance can be executed only once, so these are never reused.
     */
    private Socket socket;
    private OutputStream outputStream;
    private InputStream inputStream;
    private SocketCallback callback;

    public SocketClient(SocketCallback callback) {
        this.callback = callback;
    }

    private void connect() throws IOException {
        socket = new Socket();
        InetSocketAddress remoteAddress = new InetSocketAddress(SERVER_HOST, SERVER_PORT);
        socket.connect(remoteAddress, CONNECT_TIMEOUT);
        socket.setSoTimeout(CONNECT_TIMEOUT);
    }

    private String readResponse() throws IOException {
        inputStream = socket.getInputStream();

        // A one-byte buffer makes each read return at most one byte, so the available() checks
        // below run after every byte.
        byte[] buffer = new byte[1];
        StringBuilder stringBuilder = new StringBuilder();
        // 逐字节读取，直到没有可读数据为止
        while (inputStream.read(buffer) != -1) {
            stringBuilder.append(HexUtils.bytesToHex(buffer));
            // The loop ends at end of stream or when nothing more follows within a short pause (a
            // reply may come in several TCP segments).
            if (inputStream.available() <= 0) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
                if (inputStream.available() <= 0) {
                    break;
                }
            }
        }

        return new String(stringBuilder).trim();
    }

    private void closeInputStream() {
        if (inputStream == null) return;
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void closeSocket() {
        if (socket == null) return;
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void closeOutputStream() {
        if (outputStream == null) return;
        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void sendRequest(String requestData) throws IOException {
        byte[] oBuffer = HexUtils.hexToBytesPadded(requestData);
        if (oBuffer == null) return;

        outputStream = socket.getOutputStream();
        outputStream.write(oBuffer);
        outputStream.flush();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            connect();

            // Only the first argument to execute() is sent; a connect or read timeout, or any
            // other IOException in these steps, makes the result null, which onPostExecute turns
            // into onFailure.
            sendRequest(strings[0]);

            return readResponse();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The close helpers skip null fields, so this also works when connect() failed before
            // any stream was fetched.
            closeOutputStream();
            closeInputStream();
            closeSocket();
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Runs on the UI thread; a null, empty or unsplittable reply each end in onFailure, and
        // nothing is called when no callback was given.
        if (callback == null) return;

        if (StringUtils.isEmpty(s)) {
            callback.onFailure();
            return;
        }

        String[] arrayOfData = StringUtils.split(s, 2);
        if (StringUtils.isEmpty(arrayOfData)) {
            callback.onFailure();
            return;
        }

        callback.onSuccess(arrayOfData);
    }
}

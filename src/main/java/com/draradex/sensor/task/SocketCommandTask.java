/*
 * Sends one hex-encoded command to a fixed device address over TCP and collects the reply as hex
 * strings, as an AsyncTask. doInBackground connects the socket taken from SocketManager, writes
 * the command bytes and reads two reply chunks. It then closes both streams and the socket
 * whatever happened. onPostExecute, on the main thread, turns a null or empty result into
 * onFailure and a list into onSuccess, then calls onComplete. An AsyncTask can run only once, so
 * each command needs a new task.
 */
package com.draradex.sensor.task;

import android.os.AsyncTask;

import com.draradex.sensor.presenter.base.TaskCallback;
import com.draradex.sensor.util.HexUtils;
import com.draradex.sensor.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class SocketCommandTask extends AsyncTask<String, String, List<String>> {

    /**
     * The host can be overridden with the logger.host system property; the port and timeout are
     * fixed.
     */
    private static final String HOST_ADDRESS = System.getProperty("logger.host", "10.10.100.254");
    private static final int PORT = 8899;
    /**
     * Used both as the connect timeout and as the read timeout, so a silent device ends the read
     * with an IOException after 5 seconds.
     */
    private static final int TIMEOUT_MS = 5000;

    private TaskCallback<List<String>> callback;
    private boolean cancelled;
    private boolean connected;
    private Socket socket;
    private OutputStream outputStream;
    private InputStream inputStream;
    /**
     * Counts reply chunks already read; readResponse stops at two.
     */
    private int linesRead;

    public SocketCommandTask(TaskCallback<List<String>> callback) {
        this.callback = callback;
    }

    private void connect() throws IOException {
        if (connected) {
            return;
        }

        // The shared socket is closed at the end of every run, so SocketManager hands out a new
        // one here; a closed Socket cannot connect again.
        socket = SocketManager.getInstance().getSocket();
        InetSocketAddress socketAddress = new InetSocketAddress(HOST_ADDRESS, PORT);
        socket.connect(socketAddress, TIMEOUT_MS);
        socket.setSoTimeout(TIMEOUT_MS);
        connected = socket.isConnected();
    }

    /**
     * Each chunk is read one byte at a time and hex-encoded. It ends when available() reports no
     * more buffered bytes, so a chunk is whatever arrived in one burst: bytes 0x12 and 0xAB read
     * back to back become "12ab".
     */
    private List<String> readResponse() throws IOException {
        List<String> lines = new ArrayList<>();
        while (linesRead < 2) {
            inputStream = socket.getInputStream();
            byte[] buffer = new byte[1];
            StringBuilder stringBuilder = new StringBuilder();
            // read blocks until a byte arrives or the read timeout fires; at end of stream the
            // chunk keeps what was read so far, possibly nothing.
            while (inputStream.read(buffer) != -1) {
                String hexString = HexUtils.toHexString(buffer);
                stringBuilder.append(hexString);
                if (inputStream.available() <= 0) {
                    break;
                }
            }
            String data = new String(stringBuilder).trim();
            lines.add(data);
            linesRead++;
        }
        return lines;
    }

    private void closeInputStream() {
        if (inputStream == null) {
            return;
        }

        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            inputStream = null;
        }
    }

    private void closeSocket() {
        if (socket == null) {
            return;
        }

        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            socket = null;
            connected = false;
        }
    }

    private void closeOutputStream() {
        if (outputStream == null) {
            return;
        }

        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            outputStream = null;
        }
    }

    private void sendCommand(String command) throws IOException {
        byte[] bytes = HexUtils.hexToBytes(command);
        // Only an empty command gives null bytes; then nothing is written, but doInBackground
        // still waits for a reply.
        if (bytes == null) {
            return;
        }

        outputStream = socket.getOutputStream();
        outputStream.write(bytes);
        outputStream.flush();
    }

    @Override
    protected List<String> doInBackground(String... strings) {
        try {
            this.connect();
            // Only the first execute argument is used as the command.
            this.sendCommand(strings[0]);
            return this.readResponse();
        } catch (IOException e) {
            // Any connect, write or read failure, including a timeout, ends in null, which
            // onPostExecute reports as a failure.
            e.printStackTrace();
        } finally {
            // The streams are closed before the socket, and the socket is closed even after
            // success, so no connection outlives the task.
            closeOutputStream();
            closeInputStream();
            closeSocket();
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<String> strings) {
        super.onPostExecute(strings);
        // Without a callback the result is dropped.
        if (callback == null) {
            return;
        }

        if (StringUtils.isListEmpty(strings)) {
            callback.onFailure();
        } else {
            callback.onSuccess(strings);
        }
        callback.onComplete();
    }
}

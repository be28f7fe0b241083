/*
 * Runs one request and reply exchange over a TCP socket in the background. doInBackground
 * connects, writes the request bytes, reads the reply as hex text, and closes the socket in every
 * case. onPostExecute then passes the text to the SocketCallback on the main thread, or reports an
 * error when the result counts as empty. The doInBackground arguments are not used; the request
 * comes from the constructor.
 */
package com.draradex.local.invt8404.task;

import android.os.AsyncTask;

import com.draradex.localmodelibrary2.util.CollectionUtils;
import com.draradex.localmodelibrary2.util.HexUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public final class SocketTask extends AsyncTask<String, String, String> {

    /**
     * The logger.host system property can override the host.
     */
    private static final String HOST = System.getProperty("logger.host", "10.10.100.254");
    private static final int PORT = 8899;
    /**
     * Serves as both the connect timeout and the read timeout, so a silent peer makes read throw
     * after this long.
     */
    private static final int TIMEOUT_MS = 5000;

    private SocketCallback callback;
    private Socket socket;

    private byte[] requestBytes;

    public SocketTask(byte[] requestBytes, SocketCallback callback) {
        this.requestBytes = requestBytes;
        this.callback = callback;
    }

    private void closeSocket() {
        if (this.socket == null) {
            return;
        }

        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void connect() throws IOException {
        this.socket = new Socket();
        SocketAddress remoteAddress = new InetSocketAddress(HOST, PORT);
        socket.connect(remoteAddress, TIMEOUT_MS);
        socket.setSoTimeout(TIMEOUT_MS);
    }

    /**
     * Bytes are read one at a time. Reading stops once available() reports nothing buffered and
     * no more bytes follow within a short pause (a reply may come in several TCP segments).
     */
    private String readResponse() throws IOException {
        InputStream inputStream = socket.getInputStream();
        byte[] bytes = new byte[1];

        StringBuilder builder = new StringBuilder();

        // Each byte read is turned into hex text. The loop also ends at end of stream, or by an
        // exception when a read times out.
        while ((inputStream.read(bytes)) != -1) {
            String hex = HexUtils.bytesToHex(bytes);
            builder.append(hex);

            if (!(inputStream.available() > 0)) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // Sets the interrupt flag again and keeps what has been read so far.
                    Thread.currentThread().interrupt();
                    break;
                }
                if (!(inputStream.available() > 0)) {
                    break;
                }
            }
        }
        // Removes any spaces left by the hex conversion, so the result is continuous hex text.
        return builder.toString().replaceAll(" ", "");
    }

    private void sendRequest() throws IOException {
        OutputStream outputStream = socket.getOutputStream();
        outputStream.write(requestBytes);
        outputStream.flush();
    }

    @Override
    protected String doInBackground(String... strings) {
        // Stays null when connect, send or read throws, and onPostExecute then runs its empty-text
        // check on that null.
        String result = null;

        try {
            connect();
            sendRequest();
            result = readResponse();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeSocket();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (callback == null) {
            return;
        }

        if (CollectionUtils.isEmptyText(result)) {
            callback.onError();
            return;
        }

        callback.onResponse(result);
    }
}

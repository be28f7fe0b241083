/*
 * Runs one request and reply exchange over TCP. doInBackground runs on the AsyncTask worker
 * thread: it connects to a fixed host and port, writes the request bytes, reads the reply as a hex
 * string, and closes the socket in a finally block. onPostExecute then runs on the main thread and
 * hands the result to the callback, where a failed exchange arrives as null. The host can be
 * overridden through the logger.host system property, and the execute parameters are never read.
 */
package com.draradex.localmode.dy_5407_full.task;

import android.os.AsyncTask;

import com.draradex.localmodelibrary2.util.HexUtils;
import com.draradex.localmodelibrary2.util.CollectionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 用于交互局域网的任务
 */
public final class TcpRequestTask extends AsyncTask<String, String, String> {
    /**
     * Read once when the class loads, so setting the property later has no effect.
     */
    private static final String HOST = System.getProperty("logger.host", "10.10.100.254");
    private static final int PORT = 8899;
    /**
     * Used both as the connect timeout and as the per-read timeout.
     */
    private static final int TIMEOUT_MS = 5000;//超时时间

    /**
     * 请求报文
     */
    private byte[] requestBytes;

    private ResultCallback callback;
    private Socket socket;

    public TcpRequestTask(byte[] request, ResultCallback callback) {
        this.requestBytes = request;
        this.callback = callback;
    }

    /**
     * 关闭连接
     */
    private void closeSocket() {

        if (socket == null) {
            return;
        }
        // Close errors are only logged, so they cannot replace the value doInBackground returns.
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进行连接
     *
     * @throws IOException
     */
    private void connect() throws IOException {
        socket = new Socket();
        InetSocketAddress remoteAddr = new InetSocketAddress(HOST, PORT);
        socket.connect(remoteAddr, TIMEOUT_MS);
        // After 5 s with no data, a blocking read throws SocketTimeoutException, which is an
        // IOException, so doInBackground returns null.
        socket.setSoTimeout(TIMEOUT_MS);
    }

    /**
     * 获取响应报文
     *
     * @throws IOException
     */
    private String readResponse() throws IOException {
        //读取数据的时候，一次默认读取一个字节
        InputStream inputStream = socket.getInputStream();
        // With a one-byte buffer, each read yields a single byte, and that byte is turned into hex
        // and appended.
        byte[] buffer = new byte[1];
        StringBuilder builder = new StringBuilder();

        while (true) {
            // This blocks until a byte arrives or the peer closes. The loop ends at end of stream,
            // or when no more bytes follow within a short pause (a reply may come in several TCP
            // segments).
            int realLen = inputStream.read(buffer);

            if (realLen != -1) {
                builder.append(HexUtils.bytesToHex(buffer));

                //如果没数据了，跳出循环
                if (inputStream.available() <= 0) {
                    // When nothing is buffered, the loop waits 100 ms and checks again; the reply
                    // counts as complete only if still nothing has arrived.
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and returns whatever has been read so far.
                        Thread.currentThread().interrupt();
                        break;
                    }
                    if (inputStream.available() <= 0) {
                        break;
                    }
                }
            } else {
                break;
            }
        }

        // Strips spaces from the hex text, so the result is one continuous hex string.
        return builder.toString().replaceAll(" ", "");
    }

    /**
     * 发送指令
     *
     * @throws IOException
     */
    private void sendRequest() throws IOException {
        OutputStream outputStream = socket.getOutputStream();
        outputStream.write(requestBytes);
        outputStream.flush();
    }

    @Override
    protected String doInBackground(String... params) {
        // An IOException from connect, send or read is logged and leads to the null return below.
        try {
            connect();
            sendRequest();
            return readResponse();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeSocket();
        }

        return null;
    }

    /**
     * Runs on the main thread after doInBackground, so the callback may update views directly.
     */
    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        // With no callback, the result is dropped.
        if (callback == null) {
            return;
        }

        if (CollectionUtils.isEmpty(response)) {
            callback.onError();
        } else {
            callback.onResult(response);
        }
    }
}

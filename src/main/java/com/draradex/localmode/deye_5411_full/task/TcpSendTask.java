/*
 * Sends one request over a fresh TCP connection on a background thread and reports the reply on
 * the main thread. doInBackground connects to the fixed host and port, writes the request bytes,
 * reads the reply as hex text and closes the socket on every path. onPostExecute then passes the
 * text to onResult, or calls onFailure when there is none. The socket and the request belong to
 * one instance, so each task serves a single request.
 */
package com.draradex.localmode.deye_5411_full.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.format.HexUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * TCP 通信 发送线程
 */
public final class TcpSendTask extends AsyncTask<String, String, String> {
    private byte[] requestBytes;
    private ResultCallback resultCallback;
    private Socket socket;
    /**
     * The host can be set through the logger.host system property, and the built-in default
     * applies otherwise.
     */
    private static final String HOST = System.getProperty("logger.host", "10.10.100.254");
    private static final int PORT = 8899;
    /**
     * This timeout bounds the connect and each read.
     */
    private static final int TIMEOUT_MS = 5000;

    /**
     * 构造函数
     *
     * @param bytes  请求参数
     * @param result 结果回调
     */
    public TcpSendTask(byte[] bytes, ResultCallback result) {
        this.requestBytes = bytes;
        this.resultCallback = result;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Connection
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 关闭 Socket
     */
    private void closeSocket() {
        if (null == socket) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 连接 Socket
     */
    private void connectSocket() throws IOException {
        socket = new Socket();
        InetSocketAddress address = new InetSocketAddress(HOST, PORT);
        socket.connect(address, TIMEOUT_MS);
        socket.setSoTimeout(TIMEOUT_MS);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Send
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 接收回复
     */
    private String readResponse() throws IOException {
        InputStream inputStream = socket.getInputStream();
        // Because the buffer holds one byte, each pass of the loop reads and hex-encodes a single
        // byte.
        byte[] buffer = {0};
        StringBuilder sb = new StringBuilder();
        while (true) {
            int size = inputStream.read(buffer);
            if (size == -1) {
                break;
            }
            String str = HexUtils.bytesToHex(buffer);
            sb.append(str);
            // Reading stops at end of stream or as soon as available() reports no buffered bytes,
            // and a read that waits past the timeout throws, which ends the task with no result.
            int availableSize = inputStream.available();
            if (availableSize <= 0) {
                break;
            }
        }
        String content = sb.toString();
        // Any spaces in the hex text are removed, giving one continuous string.
        content = content.replaceAll(" ", "");

        return content;
    }

    /**
     * 写数据
     */
    private void writeRequest() throws IOException {
        OutputStream outputStream = socket.getOutputStream();
        outputStream.write(requestBytes);
        outputStream.flush();
    }

    ///////////////////////////////////////////////////////////////////////////
    // AsyncTask
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected String doInBackground(String... args) {
        String result = null;

        try {
            connectSocket();
            writeRequest();

            // An IOException from connect, write or read leaves result null, and onPostExecute
            // reports that as a failure; the finally block closes the socket on both paths.
            result = readResponse();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeSocket();
        }

        return result;
    }

    @Override
    protected void onPostExecute(String resp) {
        super.onPostExecute(resp);
        if (resultCallback == null) {
            return;
        }
        // A null reply and an empty reply both count as a failure.
        if (TextUtils.isEmpty(resp)) {
            resultCallback.onFailure();
        } else {
            resultCallback.onResult(resp);
        }
    }
}

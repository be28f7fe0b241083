/*
 * Sends one request over TCP in the background and returns the reply as a hex string.
 * doInBackground connects, writes the bytes, reads until the reply stops and always closes the
 * socket. onPostExecute then calls onFailure for a null or empty result and onSuccess otherwise.
 * The host comes from the "logger.host" system property, with a built-in fallback, and the port is
 * fixed.
 */
package com.draradex.localmode.daqin_b50d.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.util6.HexUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * socke绑定socket并且发送数据信息的任务线程
 *
 *
 */
public final class SocketSendTask extends AsyncTask<String, String, String> {

    private static final String SERVER_IP = System.getProperty("logger.host", "10.10.100.254");
    private static final int SERVER_PORT = 8899;
    /**
     * Serves as both the connect timeout and the read timeout, so a reply that takes longer than
     * five seconds to start makes the task fail.
     */
    private static final int TIMEOUT_MS = 5000;

    private Socket socket;

    private byte[] requestBytes;
    private SocketCallback callback;

    /**
     * 构造方法
     *
     * @param requestBytes 发送的数据
     * @param callback     绑定socket之后的回调
     */
    public SocketSendTask(byte[] requestBytes, SocketCallback callback) {
        this.requestBytes = requestBytes;
        this.callback = callback;
    }

    /**
     * 关闭socket连接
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

    /**
     * 建立socket连接
     *
     * @throws IOException 异常信息
     */
    private void connect() throws IOException {
        socket = new Socket();
        InetSocketAddress inetSocketAddress = new InetSocketAddress(SERVER_IP, SERVER_PORT);
        socket.connect(inetSocketAddress, TIMEOUT_MS);
        socket.setSoTimeout(TIMEOUT_MS);
    }

    /**
     * 获取socket返回的数据
     *
     * @return 数据
     * @throws IOException 异常信息
     */
    private String readResponse() throws IOException {
        InputStream inputStream = socket.getInputStream();
        // Reading one byte per call lets available() be checked after every byte to notice the end
        // of a reply; each byte is turned into hex text, and any spaces are removed at the end.
        byte[] buffer = new byte[1];
        StringBuilder stringBuilder = new StringBuilder();
        while (inputStream.read(buffer) != -1) {
            stringBuilder.append(HexUtils.bytesToHex(buffer));
            // Stops once no more bytes follow within a short pause, so a reply that arrives in
            // separate pieces (TCP segments) is read whole.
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
        return stringBuilder.toString().replaceAll(" ", "");
    }

    /**
     * 发送指令
     *
     * @throws IOException 异常信息
     */
    private void sendData() throws IOException {
        OutputStream outputStream = socket.getOutputStream();
        outputStream.write(requestBytes);
        outputStream.flush();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            connect();
            sendData();
            // Any IOException, including a connect or read timeout, is printed and the task yields
            // null, which onPostExecute reports as a failure.
            return readResponse();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeSocket();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Runs on the main thread; with no callback set, the result is dropped.
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(s)) {
            callback.onFailure();
        } else {
            callback.onSuccess(s);
        }
    }
}

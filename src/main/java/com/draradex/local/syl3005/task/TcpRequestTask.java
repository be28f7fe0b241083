package com.draradex.local.syl3005.task;

import android.os.AsyncTask;

import com.draradex.localmodelibrary2.util.CollectionUtils;
import com.draradex.localmodelibrary2.util.HexUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 发送请求数据
 */

public final class TcpRequestTask extends AsyncTask<String, String, String> {

    private static final String SERVER_HOST = System.getProperty("logger.host", "10.10.100.254"); // 采集器信息
    private static final int SERVER_PORT = 8899;
    /**
     * This covers the connect and each read, in milliseconds (5 seconds).
     */
    private static final int CONNECT_TIMEOUT = 5 * 1000;
    private byte[] requestBytes; // 请求数据
    private Socket socket; // 接收socket
    private ResponseCallback callback; // 回调

    public TcpRequestTask(byte[] requestBytes, ResponseCallback callback) {
        this.requestBytes = requestBytes;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) { // 接收消息返回值
        try {
            connect();
            sendRequest();
            return readResponse();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeSocket();
        }
    }

    @Override
    protected void onPostExecute(String content) { // 返回结果
        super.onPostExecute(content);
        if (callback == null)
            return;
        if (CollectionUtils.isEmptyText(content)) {
            callback.onEmpty(); // 返回空
        } else {
            callback.onResult(content); // 返回内容
        }
    }

    private void connect() throws IOException { // 连接socket
        socket = new Socket();
        InetSocketAddress endpoint = new InetSocketAddress(SERVER_HOST, SERVER_PORT);
        socket.connect(endpoint, CONNECT_TIMEOUT);
        socket.setSoTimeout(CONNECT_TIMEOUT);
    }

    private void sendRequest() throws IOException { // 发送socket 请求数据
        OutputStream outputStream = socket.getOutputStream();
        outputStream.write(requestBytes);
        outputStream.flush();
    }

    /**
     * Stops when no more bytes follow within a short pause (a reply may come in several TCP
     * segments), instead of waiting for end of stream. This way the device does not need to close
     * the connection to end the reply.
     */
    private String readResponse() throws IOException { // 读取返回
        InputStream inputStream = socket.getInputStream();
        byte[] buffer = new byte[1];
        StringBuilder builder = new StringBuilder();
        while ((inputStream.read(buffer)) != -1) {
            builder.append(HexUtils.bytesToHex(buffer));
            if (inputStream.available() <= 0) { // 解决阻塞问题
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
        // Removes any spaces bytesToHex may put between bytes, leaving a continuous hex string.
        String hex = builder.toString().replaceAll(" ", ""); // 去除空格
        return hex;
    }

    private void closeSocket() { // 关闭Socket连接
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

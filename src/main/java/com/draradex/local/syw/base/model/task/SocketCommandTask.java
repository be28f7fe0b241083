package com.draradex.local.syw.base.model.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.draradex.local.syw.base.util.HexUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Sends the command given to the constructor to a fixed TCP endpoint and hands the hex reply to
 * the callback on the UI thread. The execute params are not read, and each run opens and closes
 * its own socket.
 */
public final class SocketCommandTask extends AsyncTask<String, String, String> {

    private static final String SERVER_HOST = System.getProperty("logger.host", "10.10.100.254");// TCP服务器的IP
    private static final int SERVER_PORT = 8899;// TCP服务器的端口号
    /**
     * Both the connect step and each read of the reply are bounded by this value.
     */
    private static final int CONNECT_TIMEOUT = 5 * 1000;// Socket连接超时时间，单位为毫秒

    private Socket socket;// TCP Socket

    // 注释信息：回调
    private TaskCallback callback;

    // 注释信息：命令
    private String command;

    public SocketCommandTask(TaskCallback callback, String command) {
        this.callback = callback;
        this.command = command;
    }

    /**
     * Returns quietly when no socket was created, so the finally block can call it after a failed
     * connect. Close errors are only logged.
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

    // 注释信息：连接Socket，此步骤必须在工作线程中执行，因为不能在主线程执行网络请求
    private void connectSocket() throws IOException {
        socket = new Socket();

        InetSocketAddress address = new InetSocketAddress(SERVER_HOST, SERVER_PORT);
        socket.connect(address, CONNECT_TIMEOUT);
        socket.setSoTimeout(CONNECT_TIMEOUT);
    }

    /**
     * Each byte read becomes two uppercase hex digits, so bytes 0x01 0xA3 give "01A3". Reading
     * stops at end of stream, or once available() reports no bytes ready and none follow within a
     * short pause (a reply may come in several TCP segments).
     */
    private String readResponse() throws IOException {
        InputStream inputStream = socket.getInputStream();
        byte[] buffer = new byte[1];
        StringBuilder responseBuilder = new StringBuilder();
        while (inputStream.read(buffer) != -1) {
            responseBuilder.append(HexUtils.bytesToHex(buffer));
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
        return responseBuilder.toString().replaceAll(" ", "");
    }

    private void sendCommand() throws IOException {
        OutputStream outputStream = socket.getOutputStream();
        // An odd-length command gets a leading zero, so "ABC" is sent as 0x0A 0xBC. An empty
        // command sends nothing.
        byte[] commandBytes = HexUtils.hexToBytes(command);
        outputStream.write(commandBytes);
        outputStream.flush();
    }

    /**
     * Override this method to perform a computation on a background thread. The
     * specified parameters are the parameters passed to {@link #execute}
     * by the caller of this task.
     * <p/>
     * This method can call {@link #publishProgress} to publish updates
     * on the UI thread.
     *
     * @param params The parameters of the task.
     * @return A result, defined by the subclass of this task.
     * @see #onPreExecute()
     * @see #onPostExecute
     * @see #publishProgress
     */
    @Override
    protected String doInBackground(String... params) {
        // Connect, send and read must run in this order. The finally block closes the socket on
        // every path, including failures.
        try {
            connectSocket();

            sendCommand();

            return readResponse();
        } catch (IOException e) {
            e.printStackTrace();
            // A null result makes onPostExecute call onFailure, the same as an empty reply.
            return null;
        } finally {
            closeSocket();
        }
    }

    /**
     * <p>
     * Runs on the UI thread after {@link #doInBackground}. The
     * specified result is the value returned by {@link #doInBackground}.
     * </p>
     * <p/>
     * <p>
     * This method won't be invoked if the task was cancelled.
     * </p>
     *
     * @param response The result of the operation computed by {@link #doInBackground}.
     * @see #onPreExecute
     * @see #doInBackground
     * @see #onCancelled(Object)
     */
    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        // With no callback the result is dropped.
        if (callback == null) {
            return;
        }

        // A null or empty reply counts as a failure.
        if (TextUtils.isEmpty(response)) {
            callback.onFailure();
        } else {
            callback.onResult(response);
        }
    }

    /**
     * Runs on the UI thread before {@link #doInBackground}.
     *
     * @see #onPostExecute
     * @see #doInBackground
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public interface TaskCallback {

        /**
         * 注释信息：结果返回
         *
         * @param response 十六进制响应
         */
        void onResult(String response);

        /**
         * 注释信息：访问失败
         */
        void onFailure();
    }
}

/*
 * Keeps one shared TCP connection and runs each request as a task on a single-thread executor.
 * Each task connects if needed, writes the hex content as bytes, reads the reply until the stream
 * goes quiet, and hands the reply hex to the current callback. The socket stays open between
 * requests and is dropped only on a SocketException, a closed-socket connect failure or
 * reset(true), so the next task then reconnects. The callback, running and keepOpen fields are
 * shared between callers and the worker. Each task reads the callback only when it finishes, so a
 * newer sendAsync call redirects the result of a task that is still queued or running.
 */
package com.draradex.configlib.socket.tcp;

import android.text.TextUtils;

import com.draradex.configlib.help.DebugLogger2;
import com.draradex.apconfig.HexCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TcpClient {
    //IO管理
    private ExecutorService sendExecutor = null;
    private ExecutorService auxExecutor = null;

    private Socket socket = null;
    private SocketCallback callback = null;

    /**
     * Cleared by reset to stop the read loop in readResponse, and set again at the start of every
     * task.
     */
    private boolean running = true;
    private boolean keepOpen = false;

    /**
     * Created lazily by getInstance. reset does not clear it, so the same client is reused after a
     * reset.
     */
    private static TcpClient instance = null;

    public static TcpClient getInstance() {
        if (instance == null) {
            instance = new TcpClient();
        }
        return instance;
    }

    private TcpClient() {
        // On a fresh object, reset only clears running, since the socket and executors are still
        // null. initExecutors then creates both executors.
        reset(false);
        initExecutors();
    }

    private void initExecutors() {
        if (sendExecutor == null) {
            sendExecutor = Executors.newSingleThreadExecutor();
        }
        if (auxExecutor == null) {
            auxExecutor = Executors.newSingleThreadExecutor();
        }
    }

    private void closeSocket() {
        // Leaves the field set. Callers that want a reconnect set it to null themselves.
        if (socket == null || socket.isClosed()) {
            return;
        }

        DebugLogger2.getInstance().debug("关闭Socket开始");

        try {
            socket.close();
            DebugLogger2.getInstance().debug("关闭Socket结束");
        } catch (IOException e) {
            DebugLogger2.getInstance().debug("关闭Socket异常");
            e.printStackTrace();
        }
    }

    private void connect(String host, int port) {
        DebugLogger2.getInstance().debug("连接Socket开始");
        // createSocket supplies a new, unconnected Socket when the old one is missing or closed.
        createSocket();
        InetSocketAddress socketAddress = new InetSocketAddress(host, port);
        // The connect timeout is 8000 ms, separate from the read timeout that readResponse sets.
        int timeout = 1000 * 8;
        try {
            socket.connect(socketAddress, timeout);
            DebugLogger2.getInstance().debug("连接Socket完成");
        } catch (IOException e) {
            if (e instanceof SocketException) {
                // Only these closed-socket messages drop the socket. After that, writeBytes and
                // readResponse return early and the task reports onSuccess(null). Other connect
                // failures are only logged, and the later write on the unconnected socket throws.
                if (("Socket closed".equalsIgnoreCase(e.getMessage())) || ("Socket is closed".equalsIgnoreCase(e.getMessage()))) {
                    closeSocket();
                    socket = null;
                }
            }

            DebugLogger2.getInstance().debug("连接Socket异常");
            e.printStackTrace();
        }
    }

    private boolean isSocketConnected() {
        // isConnected stays true after close, so the isClosed check is what catches a closed
        // socket.
        return ((socket != null) && (socket.isConnected()) && (!socket.isClosed()));
    }

    /**
     * Reads one byte at a time and stops once no more bytes follow within a short pause (100 ms)
     * after a byte, so a reply that arrives in several segments is read whole. If the stream is
     * already at its end, the result is "".
     */
    private String readResponse(int millsTimeout) throws IOException {
        // With no socket the result is null, which sendAsync passes to onSuccess.
        if (socket == null) {
            return null;
        }

        DebugLogger2.getInstance().debug("开始接收数据");

        String hexString = "";

        // A timeout of 0 leaves the socket's previous timeout in place, so a reused socket keeps
        // the value from an earlier call. On a new socket, a read then blocks without limit.
        if (millsTimeout > 0) {
            socket.setSoTimeout(millsTimeout);
        }

        InputStream inputStream = socket.getInputStream();

        byte[] responseBytes = new byte[1];

        StringBuilder stringBuffer = new StringBuilder();
        // The running check comes after the read, so reset stops the loop only once a byte arrives
        // or the read fails. Closing the socket makes a blocked read throw.
        while (((inputStream.read(responseBytes)) != -1) && (running)) {
            hexString = HexCodec.INSTANCE.bytesToHex(responseBytes);
            stringBuffer.append(hexString);

            int available = inputStream.available();
            // An interrupt from shutdownNow during the pause ends the read, and the bytes
            // collected so far are returned.
            if (available <= 0) {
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

        hexString = stringBuffer.toString();
        return hexString.replaceAll(" ", "");
    }

    private void writeBytes(byte[] target) throws IOException {
        if (socket == null) {
            return;
        }
        // A null socket or a null byte array sends nothing and raises no error.
        if (target == null) {
            return;
        }

        DebugLogger2.getInstance().debug("开始写入数据");

        OutputStream outputStream = socket.getOutputStream();
        outputStream.write(target);
        outputStream.flush();
    }

    public Socket getSocket() {
        return socket;
    }

    public boolean isDisconnected() {
        // Returns false when there is no socket at all.
        return ((socket != null) && (!socket.isConnected()));
    }

    public void createSocket() {
        // Executors that reset set to null are rebuilt here, so connecting works again after a
        // reset.
        initExecutors();
        if ((socket == null) || (socket.isClosed())) {
            DebugLogger2.getInstance().debug("新建Socket对象");
            socket = new Socket();
        }
    }

    public void reset(boolean cancelAll) {
        // The callback is cleared first, so a task interrupted below reports to no one.
        // shutdownNow interrupts the worker, and closing the socket ends a blocked read. With
        // cancelAll, the closed socket is also dropped rather than left for createSocket to
        // replace.
        running = false;

        if (callback != null) {
            callback = null;
        }

        if (sendExecutor != null) {
            sendExecutor.shutdownNow();
            sendExecutor = null;
        }

        if (auxExecutor != null) {
            auxExecutor.shutdownNow();
            auxExecutor = null;
        }

        closeSocket();

        if (cancelAll) {
            socket = null;
        }
    }

    public void send(String content) {
        // Sends to the host in the logger.host system property, on port 8899, with no read-timeout
        // change. The null callback also clears any earlier callback.
        sendAsync(System.getProperty("logger.host", "10.10.100.254"), 8899, content, 0, null, false);
    }

    public void sendWithTimeout(String content, int timeout, SocketCallback callback) {
        sendAsync(System.getProperty("logger.host", "10.10.100.254"), 8899, content, timeout, callback, false);
    }

    public void sendToHostWithTimeout(String host, int port, String content, int timeout) {
        sendAsync(host, port, content, timeout, null, false);
    }

    public void sendToHostWithTimeoutAndCallback(String host, int port, String content, int timeout, SocketCallback callback) {
        sendAsync(host, port, content, timeout, callback, false);
    }

    public void sendAsync(final String host, final int port, final String content, final int timeout, SocketCallback callback, boolean keepOpen) {
        // The callback and keepOpen are stored before the empty check, so a call with an empty
        // host or empty content still replaces the callback.
        this.callback = callback;
        this.keepOpen = keepOpen;

        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(content)) {
            return;
        }

        if (sendExecutor == null) {
            sendExecutor = Executors.newSingleThreadExecutor();
        }

        sendExecutor.execute(new Runnable() {
            public void run() {
                try {
                    if (!isSocketConnected()) {
                        connect(host, port);
                    }
                    // Set again here because a reset between tasks leaves it false, which would
                    // end the read before any byte is kept.
                    running = true;
                    // The content must already be hex text, unlike UdpClient, which sends UTF-8
                    // text.
                    byte[] target = HexCodec.INSTANCE.hexStringToBytes(content);
                    writeBytes(target);
                    // The timeout is in seconds; for example, 8 becomes an 8000 ms SO_TIMEOUT. A
                    // read that times out throws SocketTimeoutException.
                    String response = readResponse(timeout * 1000);
                    if (TcpClient.this.callback != null) {
                        TcpClient.this.callback.onSuccess(response);
                    }
                } catch (Exception e) {
                    // Only a SocketException drops the connection. SocketTimeoutException is not a
                    // SocketException, so after a timeout the socket is kept for the next task.
                    if (e instanceof SocketException) {
                        closeSocket();
                        socket = null;
                    }

                    e.printStackTrace();
                    if (TcpClient.this.callback != null) {
                        TcpClient.this.callback.onError(e);
                    }
                }
            }
        });
    }

    public void sendToHostWithCallback(final String host, final int port, final String content, SocketCallback callback) {
        // Uses an 8-second read timeout.
        sendAsync(host, port, content, 8, callback, false);
    }

    public void sendWithCallback(final String content, SocketCallback callback) {
        sendAsync(System.getProperty("logger.host", "10.10.100.254"), 8899, content, 8, callback, false);
    }
}

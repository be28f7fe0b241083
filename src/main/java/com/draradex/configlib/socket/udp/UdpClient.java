/*
 * Binds one shared UDP socket to local port 48899 with broadcast on. It keeps a receive loop
 * running on its own executor and sends UTF-8 text datagrams from a second executor. Each datagram
 * received is trimmed and passed as text to the current callback's onSuccess. A Timer started
 * before each send reports TimeoutException through onError unless an incoming datagram cancels it
 * first, which keepTimer can prevent. The Wi-Fi lock is acquired when the socket opens and before
 * each send, and released by reset. Every sendAsync replaces the single shared callback, so
 * replies and timeouts go to whichever callback is set when they arrive.
 */
package com.draradex.configlib.socket.udp;

import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.draradex.configlib.exception.OfflineReqErrorException;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

public class UdpClient {
    private ExecutorService sendExecutor = null;
    private ExecutorService receiveExecutor = null;

    private UdpCallback callback = null;
    private DatagramSocket socket = null;
    /**
     * Replaced rather than reused, because a cancelled Timer cannot schedule again.
     */
    private Timer timer = null;

    /**
     * Keeps the receive loop going. reset clears it and startReceiving sets it.
     */
    private boolean listening = true;
    /**
     * When true, replies do not cancel the timeout, so onError(TimeoutException) still fires after
     * them.
     */
    private boolean keepTimer = false;

    private static UdpClient instance = null;

    private WifiManager.WifiLock wifiLock = null;

    private UdpClient(WifiManager.WifiLock wifiLock) {
        this.wifiLock = wifiLock;
        // On a new object, reset releases the passed Wi-Fi lock if it is already held. openSocket,
        // called through initialize, acquires it again.
        reset(false);
        listening = true;
        initialize();
    }

    private void initialize() {
        if (sendExecutor == null) {
            sendExecutor = Executors.newSingleThreadExecutor();
        }
        if (receiveExecutor == null) {
            receiveExecutor = Executors.newSingleThreadExecutor();
        }
        if (timer == null) {
            timer = new Timer();
        }
        openSocket();
    }

    private void startReceiving() {
        if (receiveExecutor == null) {
            receiveExecutor = Executors.newSingleThreadExecutor();
        }
        if (timer == null) {
            timer = new Timer();
        }
        listening = true;
        receiveExecutor.execute(new Runnable() {
            public void run() {
                try {
                    while (listening) {
                        // Each datagram gets a fresh 1024-byte buffer, and longer datagrams are
                        // cut to 1024 bytes.
                        byte[] buffer = new byte[1024];
                        DatagramPacket receivePacket = new DatagramPacket(buffer, 1024);
                        socket.receive(receivePacket);
                        buffer = receivePacket.getData();
                        // The whole buffer is decoded, not just getLength bytes, so short replies
                        // carry trailing NUL characters. trim removes them along with surrounding
                        // whitespace; for example, a 5-byte reply loses its 1019 NULs.
                        String content = new String(buffer, StandardCharsets.UTF_8);
                        if (!TextUtils.isEmpty(content)) {
                            content = content.trim();
                        }
                        if (!keepTimer) {
                            cancelTimeout();
                        }
                        if (callback != null) {
                            callback.onSuccess(content);
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends the loop for good. reset clears the callback before
                    // closing the socket, so a close caused by reset normally reports nothing.
                    e.printStackTrace();

                    cancelTimeout();
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }
        });
    }

    private void scheduleTimeout(long mills) {
        // A zero or negative timeout reports onSuccess("") at once and starts no timer. This
        // happens before the datagram is even sent.
        if (mills <= 0) {
            if (callback != null) {
                callback.onSuccess("");
            }

            return;
        }

        // cancelTimeout discards the old timer and its pending task, so only the latest send can
        // time out.
        cancelTimeout();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Fires once and reads the callback at that moment. reset does not cancel this
                // timer.
                if (callback != null) {
                    callback.onError(new TimeoutException());
                }
            }
        }, mills);
    }

    public static UdpClient getInstance(WifiManager.WifiLock wifiLock) {
        // Once the instance exists, the lock passed on later calls is ignored.
        if (null == instance) {
            instance = new UdpClient(wifiLock);
        }

        return instance;
    }

    public DatagramSocket getSocket() {
        return socket;
    }

    public boolean isDisconnected() {
        // This class never calls connect on the socket, so this returns true whenever a socket
        // exists.
        return ((socket != null) && (!socket.isConnected()));
    }

    public void openSocket() {
        if ((socket == null) || (socket.isClosed())) {
            try {
                if (wifiLock != null) {
                    if (!wifiLock.isHeld()) {
                        wifiLock.acquire();
                    }
                }
                // Binding fails if another socket holds port 48899. The catch retries once in the
                // same way and otherwise leaves the socket null, so sends then report
                // OfflineReqErrorException.
                socket = new DatagramSocket(48899);
                socket.setBroadcast(true);
                startReceiving();
            } catch (SocketException e) {
                e.printStackTrace();
                try {
                    if (wifiLock != null) {
                        if (!wifiLock.isHeld()) {
                            wifiLock.acquire();
                        }
                    }
                    socket = new DatagramSocket(48899);
                    socket.setBroadcast(true);
                    startReceiving();
                } catch (SocketException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public void reset(boolean cancelAll) {
        // Clears the loop flag and the callback first, then interrupts the executors and closes
        // the socket so a blocked receive throws. cancelAll also clears the singleton, so
        // getInstance builds a fresh client.
        listening = false;

        if (callback != null) {
            callback = null;
        }

        if (sendExecutor != null) {
            sendExecutor.shutdownNow();
            sendExecutor = null;
        }

        if (receiveExecutor != null) {
            receiveExecutor.shutdownNow();
            receiveExecutor = null;
        }

        if (socket != null) {
            socket.close();
            socket = null;
        }

        if (wifiLock != null) {
            if (wifiLock.isHeld()) {
                wifiLock.release();
            }
        }

        if (cancelAll) {
            instance = null;
        }
    }

    public void send(String content) {
        // The port defaults to 48899, the same as the local port. A timeout of 0 with no callback
        // makes scheduleTimeout do nothing.
        sendAsync(System.getProperty("logger.host", "10.10.100.254"), Integer.getInteger("logger.udp.port", 48899), content, 0, null, false);
    }

    public void sendWithTimeout(String content, int timeout, UdpCallback callback) {
        sendAsync(System.getProperty("logger.host", "10.10.100.254"), Integer.getInteger("logger.udp.port", 48899), content, timeout, callback, false);
    }

    public void sendToHostWithTimeout(String host, int port, String content, int timeout) {
        sendAsync(host, port, content, timeout, null, false);
    }

    public void sendToHostWithTimeoutAndCallback(String host, int port, String content, int timeout, UdpCallback callback) {
        sendAsync(host, port, content, timeout, callback, false);
    }

    public void sendAsync(final String host, final int port, final String content, final int timeout, UdpCallback callback, boolean keepTimer) {
        // The callback and keepTimer are replaced before the empty check, so a call that is
        // ignored still changes them.
        this.callback = callback;

        this.keepTimer = keepTimer;

        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(content)) {
            return;
        }

        // Nothing here reopens the socket or the receive loop after a reset. In that case the task
        // reports OfflineReqErrorException.
        if (sendExecutor == null) {
            sendExecutor = Executors.newSingleThreadExecutor();
        }

        // scheduleTimeout replaces this timer before it is used.
        if (timer == null) {
            timer = new Timer();
        }

        sendExecutor.execute(new Runnable() {

            public void run() {
                try {
                    if (wifiLock != null) {
                        if (!wifiLock.isHeld()) {
                            wifiLock.acquire();
                        }
                    }
                    byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
                    if (socket != null) {
                        // The host lookup runs on the worker thread, and a failure goes to the
                        // catch below.
                        InetAddress serverAddress = InetAddress.getByName(host);
                        DatagramPacket sendPacket = new DatagramPacket(bytes, bytes.length, serverAddress, port);

                        // The timer starts just before the datagram is sent, so a quick reply
                        // finds it. Seconds are converted as a long, for example 5 becomes 5000 ms.
                        scheduleTimeout(timeout * 1000L);
                        socket.send(sendPacket);
                    } else {
                        if (UdpClient.this.callback != null) {
                            UdpClient.this.callback.onError(new OfflineReqErrorException(-2, "socket is null"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    // Cancelling here keeps a failed send from also producing a later
                    // TimeoutException.
                    cancelTimeout();
                    if (UdpClient.this.callback != null) {
                        UdpClient.this.callback.onError(e);
                    }
                }
            }
        });
    }

    public void sendToHostWithCallback(String host, int port, String content, UdpCallback callback) {
        // Uses a five-second timeout.
        sendAsync(host, port, content, 5, callback, false);
    }

    public void sendWithCallback(String content, UdpCallback callback) {
        sendAsync(System.getProperty("logger.host", "10.10.100.254"), Integer.getInteger("logger.udp.port", 48899), content, 5, callback, false);
    }

    public void cancelTimeout() {
        // Setting the field to null lets scheduleTimeout and startReceiving create a new Timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

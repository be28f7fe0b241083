/*
 * Keeps one lazily created Socket for the app and replaces it whenever it is missing or closed,
 * because a closed socket cannot be reused. getSocket, ensureSocket and reset lock on the manager.
 * reset closes the socket and, with clearRef, also drops it, so the next getSocket builds a new
 * one.
 */
package com.draradex.sensor.task;

import java.io.IOException;
import java.net.Socket;

public class SocketManager {

    private static SocketManager instance;
    private volatile Socket socket;

    private SocketManager() {
        ensureSocket();
    }

    public static SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    public synchronized Socket getSocket() {
        ensureSocket();
        return socket;
    }

    public boolean isConnected() {
        return socket != null && !socket.isClosed() && socket.isConnected();
    }

    public boolean isIdle() {
        // True only for a fresh socket that is neither bound nor connected, as ensureSocket
        // creates it.
        return socket != null && !socket.isClosed() && !socket.isConnected() && !socket.isBound();
    }

    public void ensureSocket() {
        synchronized (this) {
            if (socket == null || socket.isClosed()) {
                socket = new Socket();
            }
        }
    }

    private void closeSocket() {
        synchronized (this) {
            if (socket == null || socket.isClosed()) {
                return;
            }

            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void reset(boolean clearRef) {
        closeSocket();
        if (clearRef) {
            socket = null;
        }
    }
}

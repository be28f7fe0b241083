/*
 * Receives a sent command's decoded replies and raw bytes, or its error.
 */
package com.draradex.localmodelibraryble.tcp;

import java.util.List;

public interface TcpCallback {
    void onResult(int cmd, List<String> data, List<byte[]> bytes);

    void onError(int cmd, Throwable err);
}

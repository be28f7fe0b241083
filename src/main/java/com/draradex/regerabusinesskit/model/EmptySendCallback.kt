/*
 * Socket send callback that ignores both send success and send failure.
 */
package com.draradex.regerabusinesskit.model

import app.socket.SocketClient

class EmptySendCallback : SocketClient.SendCallback {
    override fun sendSuccess(bytes: ByteArray) {
    }

    override fun sendFailed(bytes: ByteArray) {
    }
}

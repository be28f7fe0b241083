package app.socket2

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketAddress
import java.util.concurrent.Semaphore

/**
 * One shared connection for the whole app. read always closes it when done, so each exchange needs
 * connect again before send. An exchange holds the connection from connect to the end of its read:
 * another thread's connect waits until then, so exchanges take turns instead of sending and reading
 * on it at once; a reply that does not come within timeout fails the read.
 */
object SocketClient {
    private var socket: Socket? = null
    private var outputStream: OutputStream? = null
    private var inputStream: InputStream? = null
    var host: String = System.getProperty("logger.host", "10.10.100.254")
    var port: Int = 8899
    var timeout: Int = 5000
    private val exchange = Semaphore(1)
    fun connect(callback: ConnectCallback?) {
        exchange.acquireUninterruptibly()
        try {
            if (socket == null) {
                socket = Socket()
            }
            // onConnected fires only when a new connection is opened. An already connected socket
            // gets no callback at all.
            if (socket != null && socket?.isConnected == false) {
                val socketAddress: SocketAddress = InetSocketAddress(host, port)
                socket?.connect(socketAddress, timeout)
                socket?.soTimeout = timeout
                callback?.onConnected()
            }
        } catch (e: Exception) {
            close()
            callback?.onFailure()
        }
    }

    fun read(result: ReplyCallback?) {
        try {
            try {
                inputStream = socket?.getInputStream() ?: throw IOException("Socket not connected")
                val list = ArrayList<Byte>()
                val buffer = ByteArray(1)
                // Reads one byte at a time. It stops once available() reports nothing buffered, so
                // whatever has arrived by then is taken as the whole reply.
                while (inputStream?.read(buffer) != -1) {
                    list.add(buffer[0])
                    if (inputStream?.available()!! <= 0) break
                }
                val bytes = list.toByteArray()
                result?.replySuccess(bytes)
            } catch (e: IOException) {
                result?.replyFailed()
            }
        } finally {
            // Runs after both success and failure, so the socket never stays open after a read, and
            // the next exchange may connect.
            close()
            exchange.release()
        }
    }

    fun close() {
        outputStream?.close()
        outputStream = null
        inputStream?.close()
        inputStream = null
        socket?.close()
        socket = null
    }

    fun send(bytes: ByteArray, callback: SendCallback?) {
        try {
            outputStream = socket?.getOutputStream() ?: throw IOException("Socket not connected")
            outputStream?.write(bytes)
            outputStream?.flush()
            callback?.sendSuccess(bytes)
        } catch (e: IOException) {
            callback?.sendFailed(bytes)
        }
    }

    interface ConnectCallback {
        fun onConnected()
        fun onFailure()
    }

    interface SendCallback {
        fun sendSuccess(bytes: ByteArray)
        fun sendFailed(bytes: ByteArray)
    }

    interface ReplyCallback {
        fun replySuccess(bytes: ByteArray)
        fun replyFailed()
    }
}

package app.socket

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketAddress
import java.util.concurrent.Semaphore

/**
 * socket客户端. An exchange holds the connection from connect to the end of its readReply: another
 * thread's connect waits until then, so exchanges take turns instead of sending and reading on it at
 * once; a reply that does not come within timeout fails the read.
 */
object SocketClient {
    private var socket: Socket? = null
    private var outputStream: OutputStream? = null
    private var inputStream: InputStream? = null
    private var host = System.getProperty("logger.host", "10.10.100.254")
    private var port = 8899
    private var timeout = 5000
    private val exchange = Semaphore(1)

    fun getHost():String{
        return host
    }

    fun setHost(value: String){
        host=value
    }

    fun getPort():Int{
        return port
    }

    fun setPort(value: Int){
        port=value
    }

    fun getTimeout():Int{
        return timeout
    }

    fun setTimeout(value: Int){
        timeout=value
    }

    fun connect(listener: ConnectListener?) {
        exchange.acquireUninterruptibly()
        try {
            // close() nulls the socket, so a fresh one is made here. A closed Socket cannot
            // connect again.
            if (socket == null) {
                socket = Socket()
            }
            // When the socket is already connected, neither listener method is called.
            if (socket?.isConnected == false) {
                val socketAddress: SocketAddress = InetSocketAddress(host, port)
                // The timeout is in milliseconds and applies to connecting and to each read.
                socket?.connect(socketAddress, timeout)
                socket?.soTimeout = timeout
                if (listener != null) {
                    listener.onConnected()
                }
            }
        } catch (e: Exception) {
            val failed = socket
            socket = null
            try {
                failed?.close()
            } catch (ignored: IOException) {
            }
            listener?.onFailed()
        }
    }


    fun send(data: ByteArray, callback: SendCallback?) {
        try {
            outputStream = socket?.getOutputStream() ?: throw IOException("Socket is not connected")
            outputStream?.write(data)
            outputStream?.flush()
            callback?.sendSuccess(data)
        } catch (e: IOException) {
            callback?.sendFailed(data)
        }
    }

    fun close() {
        if (outputStream != null) {
            outputStream?.close()
            outputStream = null
        }
        if (inputStream != null) {
            inputStream?.close()
            inputStream = null
        }
        if (socket != null) {
            socket?.close()
            socket = null
        }
    }

    interface SendCallback {
        fun sendFailed(byte: ByteArray)
        fun sendSuccess(bytes: ByteArray)
    }

    interface ConnectListener {
        fun onFailed()
        fun onConnected()
    }

    interface ReplyCallback {
        fun replySuccess(bytes: ByteArray)
        fun replyFailed()
    }

    /**
     * 读取回复
     * @param callback 回复回调
     */
    fun readReply(callback: ReplyCallback?) {
        try {
            inputStream = socket?.getInputStream() ?: throw IOException("Socket is not connected")
            val respBytes: MutableList<Byte> = ArrayList()
            val buf = ByteArray(1)
            // Reads one byte at a time and stops once nothing more is already buffered, so the
            // reply is whatever had arrived by then. An A5 frame, which may come in several TCP
            // segments, is read on until it holds the data length its bytes 1-2 give (low byte
            // first) and the 13 bytes around the data.
            while (inputStream?.read(buf)?.equals(-1) != true) {
                respBytes.add(buf[0])
                if (inputStream?.available() ?: 0 > 0) {
                    continue
                } else if (respBytes[0] == 0xA5.toByte() && (respBytes.size < 3 ||
                        respBytes.size < 13 + ((respBytes[1].toInt() and 0xFF) or ((respBytes[2].toInt() and 0xFF) shl 8)))) {
                    continue
                } else {
                    break
                }
            }
            val respBytesArray = ByteArray(respBytes.size)
            var index = 0
            for (i in respBytesArray.indices) {
                index = i
                respBytesArray[index] = respBytes[i]
            }
            callback?.replySuccess(respBytesArray)
        } catch (e: IOException) {
            callback?.replyFailed()
        } finally {
            // The connection is closed after every reply, so each exchange must connect again, and
            // the next exchange may connect.
            close()
            exchange.release()
        }
    }

}

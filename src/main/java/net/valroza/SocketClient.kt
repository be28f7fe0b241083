/*
 * Singleton TCP client that keeps one shared Socket and its streams between calls. connect opens
 * the socket, send writes a request, and readReply reads the answer and then closes everything, so
 * each exchange needs a fresh connect. Results and failures go to optional callbacks instead of
 * return values or exceptions. The host comes from the logger.host system property when it is set.
 */
package net.valroza

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket

/**
 *1.创建Socket
 *2.创建OutputStream和InputStream,用于数据的收发
 *3.连接
 *4.发送数据
 *5.获取返回值
 */
object SocketClient {
    private var socket:Socket?=null
    private var outputStream: OutputStream? = null
    private var inputStream: InputStream? = null
    var host: String=System.getProperty("logger.host", "10.10.100.254")
    var port: Int=8899
    var timeout: Int=5000

    fun connect(callback :ConnectCallback?) {
        try {
            if (socket == null) {
                socket = Socket()
            }
            // A socket that is already connected is left alone and no callback fires, so the
            // caller gets neither onSuccess nor onFailure.
            if (socket?.isConnected==false){
                socket!!.connect(InetSocketAddress(host, port), timeout)
                callback?.onSuccess()
            }

        } catch (ignored: Exception) {
            socket?.close()
            socket = null
            callback?.onFailure()
        }
    }

    interface ConnectCallback {
        fun onSuccess()
        fun onFailure()
    }

    fun readReply(callback: ReplyCallback?) {
        try {
            inputStream = socket?.getInputStream() ?: throw IOException("Socket is not connected")
            val byteArrayList = ArrayList<Byte>()
            val b = ByteArray(1)
            do {
                if (inputStream?.read(b) == -1) break
                byteArrayList.add(b[0])
            } while (inputStream?.available()!! > 0)
            val array = byteArrayList.toByteArray()
            callback?.replySuccess(array)
        } catch (ignored: IOException) {
            callback?.replyFailed()
        } finally {
            close()
        }
    }

    interface ReplyCallback {
        fun replySuccess(bytes: ByteArray)
        fun replyFailed()
    }

    fun close() {
        outputStream?.close()
        outputStream = null
        inputStream?.close()
        inputStream = null
        socket?.close()
        socket = null
    }

    fun send(bytes: ByteArray, callback: SendCallback?)  {

        try {
            outputStream = socket?.getOutputStream() ?: throw IOException("Socket is not connected")
            outputStream?.write(bytes)
            outputStream?.flush()
            callback?.sendSuccess(bytes)
        } catch (ignored: IOException) {
            callback?.sendFailed(bytes)
        }
    }

    interface SendCallback {
        fun sendSuccess(bytes: ByteArray)
        fun sendFailed(bytes: ByteArray)
    }
}

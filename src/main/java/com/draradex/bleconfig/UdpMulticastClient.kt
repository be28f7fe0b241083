/*
 * Wraps one shared MulticastSocket that sends text datagrams and reads a single reply, reporting
 * each outcome through the stored BleSendCallback. configure saves the ports, timeout, context and
 * listener, then opens the socket. send reopens the socket if it is closed, transmits, and by
 * default waits in receiveLoop for one response. State lives in the singleton's fields, so
 * configure must run before send, which force-unwraps context, localPort and remotePort.
 */
package com.draradex.bleconfig

import android.content.Context
import app.ble.util.BleSendCallback
import util.NetworkUtils
import java.io.IOException
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.MulticastSocket
import java.net.SocketException

/*
默认读超时时间 2000ms
*/
class UdpMulticastClient {
    /**
     * Shared by every call; openSocket sets it and close clears it, so the next send opens a fresh
     * socket from the stored settings.
     */
    private var socket: MulticastSocket? = null
    var listener: BleSendCallback? = null
    var localPort: Int? = null
    var remotePort: Int? = null
    var timeoutMillis: Int = 2000
    var context: Context? = null

    companion object {
        /** lazy 是线程安全的，懒加载的单例 (by kotlin delegates委托实现) */
        val instance: UdpMulticastClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UdpMulticastClient()
        }
    }

    /** 获取套接字，用于外部操作套接字 */
    fun getSocket(): MulticastSocket? {
        return socket
    }

    /** Socket 是否是未绑定并且未关闭状态 */
    fun isUnboundAndOpen(): Boolean {
        socket?.apply {
            // True only for an open socket that is neither bound nor connected; false whenever
            // socket is null.
            return !isClosed && !isConnected && !isBound
        }
        return false
    }

    fun openSocket(context: Context?, port: Int, timeoutMillis: Int): MulticastSocket {
        socket?.apply {
            // An open socket is reused as is, so a different port or timeout passed here has no
            // effect until close.
            if (!isClosed) return this
        }
        socket = MulticastSocket(port).apply {
            soTimeout = timeoutMillis
        }
        // The interface choice and the group join happen only when a context is given; without one
        // the socket is created but joins no group.
        context?.apply {
            val networkInterface = NetworkUtils.getNetworkInterface(NetworkUtils.getLocalIp(context))
            networkInterface?.apply {
                try {
                    socket?.networkInterface = networkInterface
                } catch (e: SocketException) {
                    e.printStackTrace()
                    listener?.onSendError(e)
                }
            }
            try {
                // When no interface matches the local IP, the join uses the socket's default
                // interface.
                if (networkInterface == null) {
                    socket?.joinGroup(InetAddress.getByName("239.0.0.0"))
                } else {
                    socket?.joinGroup(InetSocketAddress(InetAddress.getByName("239.0.0.0"), port), networkInterface)
                }
                socket?.loopbackMode = false // 是否禁用从发送者回送到自身的功能 false-允许回送，收发同一个套接字，true-禁止回送
                // A successful join is reported through onSendComplete. A failed join goes to
                // onSendError, and the socket is still returned.
                listener?.onSendComplete()
            } catch (e: IOException) {
                e.printStackTrace()
                listener?.onSendError(e)
            }
        }
        return socket!!
    }

    fun configure(context: Context?, remotePort: Int, localPort: Int, timeoutMillis: Int, mListener: BleSendCallback) {
        this.context = context
        this.remotePort = remotePort
        this.localPort = localPort
        // A timeout of zero or below becomes 2000 ms, so 0 or -5 gives 2000, while 1500 stays
        // 1500.
        this.timeoutMillis = if (timeoutMillis <= 0) 2000 else timeoutMillis
        this.listener = mListener
        openSocket(context, localPort, this.timeoutMillis)
    }

    fun send(message: String?, isReceive: Boolean = true, listener: BleSendCallback?) {
        if (message.isNullOrEmpty()) return
        // A non-null listener replaces the stored one for all later callbacks.
        if (listener != null) this.listener = listener
        if (socket == null || socket!!.isClosed) {
            openSocket(context!!, localPort!!, timeoutMillis)
        }
        val dataBytes = message?.toByteArray()
        try {
            // The message was checked as non-empty above, so the packet length is its UTF-8 byte
            // count.
            socket?.send(DatagramPacket(dataBytes, dataBytes?.size ?: 0, InetAddress.getByName(NetworkUtils.getMulticastHost(context)), remotePort!!))
            this.listener?.onSendSuccess()
            // receive blocks for up to timeoutMillis. A timeout is reported through
            // onUdpSearchFailed in receiveLoop, not through onSendError.
            if (isReceive) receiveLoop(listener)
        } catch (e: Exception) {
            e.printStackTrace()
            this.listener?.onSendError(e)
        }
    }

    fun receiveLoop(listener: BleSendCallback?) {
        if (listener != null) this.listener = listener
        // Longer replies are truncated to 1024 bytes. The copy trims the buffer to the received
        // length, so a 12-byte reply yields a 12-byte array.
        val receiveByteArray = ByteArray(1024)
        val receivePacket = DatagramPacket(receiveByteArray, receiveByteArray.size)
        try {
            socket?.receive(receivePacket)
            val realByteArray = ByteArray(receivePacket.length)
            System.arraycopy(receiveByteArray, 0, realByteArray, 0, realByteArray.size)
            this.listener?.onUdpResponse(realByteArray, receivePacket.address.hostAddress)
        } catch (e: Exception) {
            e.printStackTrace()
            this.listener?.onUdpSearchFailed(e)
        }
    }

    fun close(removeListener: Boolean = false) {
        socket?.disconnect()
        socket?.close()
        socket = null
    }
}

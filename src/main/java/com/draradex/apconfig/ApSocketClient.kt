/*
 * A single shared TCP client that sends one command at a time to a device and can read its reply,
 * reporting each stage to a TaskCallback. sendCommand stores the callback and connects if needed,
 * then writes either the given bytes or the hex-decoded command, and optionally calls
 * readResponse. The reply is gathered byte by byte until the stream ends or nothing more arrives
 * after a short pause, and is then passed on as a hex string and as raw bytes. The socket, streams
 * and listener are shared fields. close shuts the socket down and clears it, so the next send gets
 * a fresh Socket from ensureSocket.
 */
package com.draradex.apconfig

import app.util2.DebugLogger2
import app.util2.StringUtils
import app.util2.TaskCallback
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketException

/**
 * The constructor is private, so the one instance comes from the companion's instance property.
 */
class ApSocketClient private constructor() {
    /**
     * Volatile lets isConnected, read from any thread, see the socket most recently assigned or
     * cleared.
     */
    @Volatile
    private var socket: Socket? = null
    private var outputStream: OutputStream? = null
    private var inputStream: InputStream? = null
    /**
     * Replaced on every sendCommand, so callbacks from connect, write and read go to the latest
     * caller.
     */
    private var listener: TaskCallback? = null
    private val connectLock = Any()
    private val stateLock = Any()


    /**
     * Non-empty data takes priority; otherwise command must be hex text, so "0A0B" is sent as the
     * two bytes 0x0A 0x0B. timeoutMills is only used when needResponse is true.
     */
    fun sendCommand(command: String, data: ByteArray?, needResponse: Boolean = true, timeoutMills: Int, mListener: TaskCallback) {
        this.listener = mListener
        // connect reports its own failures through onError instead of throwing, and sendCommand
        // then goes on to the write step.
        if (!isConnected) {
            connect()
        }
        if (data != null && data.isNotEmpty()) {
            DebugLogger2.getInstance().logSend("send command: \n ${StringUtils.bytesToHexString(data, true)}")
            writeBytes(data)
        } else {
            DebugLogger2.getInstance().logSend("send command: \n $command")
            writeBytes(HexCodec.hexStringToBytes(command))
        }
        if (needResponse) {
            readResponse(timeoutMills)
        }
    }

    fun readResponse(timeoutMills: Int) {
        try {
            // Zero or negative keeps the socket's current read timeout; a positive value makes a
            // silent peer raise SocketTimeoutException, which reaches onFailure.
            if (timeoutMills > 0) {
                socket?.soTimeout = timeoutMills
            }
            inputStream = socket?.getInputStream()
            // byte buffer
            val buffer = mutableListOf<Byte>()
            val tempBuffer = ByteArray(1)

            // Read one byte at a time until no more bytes follow within a short pause (a reply may
            // come in several TCP segments)
            while (socket!!.isConnected && !socket!!.isClosed) {
                val len = inputStream?.read(tempBuffer)
                if (len == -1) break
                buffer.add(tempBuffer[0])
                if (inputStream?.available()!! <= 0) {
                    try {
                        Thread.sleep(100)
                    } catch (e: InterruptedException) {
                        // Restores the interrupt flag for the caller, then delivers whatever bytes
                        // were already collected.
                        Thread.currentThread().interrupt()
                        break
                    }
                    if (inputStream?.available()!! <= 0) {
                        break
                    }
                }
            }

            // Convert the accumulated byte list to hexadecimal string and byte array
            val bytesArray = buffer.toByteArray()
            val response = HexCodec.bytesToHex(bytesArray)
            DebugLogger2.getInstance().logReceiveResult("receive original data:\n $response", null)
            listener?.onDataReceived(response, bytesArray)

        } catch (e: IOException) {
            DebugLogger2.getInstance().logReceiveResult("receive tcp data", e)
            e.printStackTrace()
            listener?.onFailure(e)
        } catch (e: IllegalStateException) {
            DebugLogger2.getInstance().logReceiveResult("receive tcp data", e)
            e.printStackTrace()
            listener?.onFailure(e)
        } catch (e: Exception) {
            DebugLogger2.getInstance().logReceiveResult("receive tcp data", e)
            e.printStackTrace()
            listener?.onFailure(e)
        }
    }


    @Synchronized
    fun ensureSocket(otherInfo: String) {
        synchronized(connectLock) {
            // A new, unconnected Socket is made only when there is none or the old one is closed,
            // since a closed Socket cannot reconnect.
            if (socket == null || socket!!.isClosed) {
                socket = Socket()
            }
        }
    }

    private fun writeBytes(data: ByteArray) {
        try {
            outputStream = socket?.getOutputStream()
            outputStream?.write(data)
            outputStream?.flush()
            // Write errors go to onException, not onFailure, and do not stop sendCommand from
            // reading afterwards.
            listener?.onSuccess()
        } catch (e: SocketException) {
            DebugLogger2.getInstance().logReceiveResult("send tcp data", e)
            e.printStackTrace()
            listener?.onException(e)
        } catch (e: IOException) {
            DebugLogger2.getInstance().logReceiveResult("send tcp data", e)
            e.printStackTrace()
            listener?.onException(e)
        } catch (e: IllegalStateException) {
            DebugLogger2.getInstance().logReceiveResult("send tcp data", e)
            e.printStackTrace()
            listener?.onException(e)
        } catch (e: Exception) {
            DebugLogger2.getInstance().logReceiveResult("send tcp data", e)
            e.printStackTrace()
            listener?.onException(e)
        }
    }

    private fun connect() {
        try {
            if (!isConnected) {
                ensureSocket("connect")
                // The host can be overridden by the logger.host system property; the connect call
                // waits at most 8000 ms.
                val socketAddress = InetSocketAddress(System.getProperty("logger.host", "10.10.100.254"), 8899)
                socket!!.connect(socketAddress, 8000)
            }
            // onStart fires both after a new connection and when the socket was already connected.
            listener?.onStart()
        } catch (e: IOException) {
            DebugLogger2.getInstance().logReceiveResult("connect socket", e)
            e.printStackTrace()
            listener?.onError(e)
        } catch (e: IllegalStateException) {
            DebugLogger2.getInstance().logReceiveResult("connect socket", e)
            e.printStackTrace()
            listener?.onError(e)
        } catch (ioe: Exception) {
            ioe.printStackTrace()
            DebugLogger2.getInstance().logReceiveResult("connect socket", ioe)
            listener?.onError(ioe)
        }
    }

    @Synchronized
    fun close(force: Boolean = false) {
        synchronized(stateLock) {
            try {
                // Each direction is shut down only while the socket is open, connected and that
                // side is not yet shut, because Socket throws SocketException otherwise.
                socket?.takeIf {
                    !it.isClosed && it.isConnected && !it.isInputShutdown
                }?.shutdownInput()

                socket?.takeIf {
                    !it.isClosed && it.isConnected && !it.isOutputShutdown
                }?.shutdownOutput()

                inputStream?.close()
                inputStream = null

                outputStream?.close()
                outputStream = null

                socket?.takeIf { !it.isClosed }?.close()
                socket = null
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs even if a close step throws, so isConnected turns false and the next
                // connect builds a new socket.
                socket = null
            }
        }
    }

    @Synchronized
    fun getSocket(): Socket? {
        synchronized(stateLock) {
            return socket
        }
    }

    // Whether the socket is open and connected
    val isConnected: Boolean
        get() = socket?.takeIf { !it.isClosed && it.isConnected } != null

    // True when the socket is open but neither connected nor bound
    val isDisconnectedButBound: Boolean
        get() = socket?.takeIf {
            !it.isClosed && !it.isConnected && !it.isBound
        } != null

    companion object {
        /**
         * SYNCHRONIZED lazy creation yields exactly one instance even when first accessed from
         * several threads.
         */
        private val INSTANCE_LAZY = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApSocketClient() }
        val instance : ApSocketClient
            get() = INSTANCE_LAZY.value
    }
}

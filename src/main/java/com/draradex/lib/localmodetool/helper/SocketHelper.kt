/*
 * Keeps one TCP connection to a device and sends raw command bytes over it. Each request
 * reconnects if the socket is gone, then runs the device password check once per connection, and
 * only then writes the command. Both request and checkDevicePassword read a reply one byte at a
 * time until no further byte arrives within 100 ms. The two flags are shared state: connect and
 * close clear the password flag so the check runs again, and the check sets which command set is
 * in use.
 */
package com.draradex.lib.localmodetool.helper

import android.text.TextUtils
import com.draradex.lib.localmodetool.util.ConfigUtil
import com.draradex.lib.localmodetool.util.LogUtil
import com.draradex.localmodelibraryble.a5v2.A5V2AesGcmEncrypt
import com.draradex.localmodelibraryble.util.ValueUtils
import kotlinx.coroutines.delay
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.nio.charset.StandardCharsets

object SocketHelper {
    private var mSocket: Socket? = null
    /**
     * The host comes from the logger.host system property, falling back to the literal address
     * when it is unset.
     */
    var ip = System.getProperty("logger.host", "10.10.100.254")
    var port = 8899
    var connectTimeout = 5000
    var readTimeout = 5000
    private var mOutputStream: OutputStream? = null
    private var mInputStream: InputStream? = null

    /**
     * True once the check has passed on the current connection, so later requests skip the GTWT
     * exchange.
     */
    var mIsCheckedPassword = false
    var mIsUseA5V2Command = false

    suspend fun connect(): Boolean {
        return try {
            LogUtil.i("开始连接TCP: $ip:$port")
            mIsCheckedPassword = false
            mSocket = Socket()
            // Blocks for up to connectTimeout ms; a refused or timed-out connect throws and ends
            // in the catch, which returns false.
            mSocket!!.connect(InetSocketAddress(ip, port), connectTimeout)
            // With soTimeout set, a read that waits readTimeout ms without data throws instead of
            // hanging, so a silent device ends in the caller's catch.
            mSocket!!.soTimeout = readTimeout
            mSocket!!.isConnected
        } catch (e: Exception) {
            LogUtil.i("连接TCP异常: $e")
            false
        }
    }

    fun close() {
        mIsCheckedPassword = false
        mSocket?.close()
        mOutputStream?.close()
        mInputStream?.close()
    }

    fun isConnected(): Boolean {
        // A socket that was connected and then closed still reports isConnected as true, so
        // isClosed must also be tested.
        val socket = mSocket ?: return false
        return socket.isConnected && !socket.isClosed
    }

    suspend fun request(bytes: ByteArray, needResponse: Boolean = true): ByteArray {
        var isConnectSuccess = isConnected()
        if (!isConnectSuccess) {
            LogUtil.i("TCP连接已断开，正在重连...")
            isConnectSuccess = connect()
            LogUtil.i("TCP重连结果: $isConnectSuccess")
        }
        if (!isConnectSuccess) {
            // An empty array is the only failure signal, and callers cannot tell it from an empty
            // reply.
            return byteArrayOf()
        }

        val isCheckPasswordSuccess = checkDevicePassword()
        LogUtil.i("TCP校验密码结果: $isCheckPasswordSuccess")
        if (!isCheckPasswordSuccess) {
            return byteArrayOf()
        }

        try {
            mOutputStream = mSocket!!.getOutputStream()
            LogUtil.i("TCP发送指令: ${ValueUtils.bytesToSpacedHex(bytes)}")
            mOutputStream!!.write(bytes)
            mOutputStream!!.flush()

            // When no response is wanted, the method falls through and also returns an empty array
            // after a successful write.
            if (needResponse) {
                mInputStream = mSocket!!.getInputStream()
                val tmpBytes = ArrayList<Byte>()
                var tmpByte = ByteArray(1)
                while (mInputStream!!.read(tmpByte) != -1) {
                    tmpBytes.add(tmpByte[0])
                    // a reply may come in several TCP segments: it ends when no byte follows within a short pause
                    if (mInputStream!!.available() <= 0) {
                        delay(100)
                        // For example, if 12 bytes arrive together and nothing follows within 100
                        // ms, the loop stops with those 12 bytes.
                        if (mInputStream!!.available() <= 0) break
                    }
                }
                val response = tmpBytes.toByteArray()
                LogUtil.i("TCP收到回复: ${ValueUtils.bytesToSpacedHex(response)}")
                return response
            }
        } catch (e: Exception) {
            LogUtil.i("TCP发送指令异常: $e")
            // Any send or read error closes the connection, so the next request reconnects and
            // checks the password again.
            close()
        }

        return byteArrayOf()
    }

    /**
     * Sends AT+GETGTWT, parses the text reply to choose the command set and, for A5V2 devices,
     * compares a hash of the stored serial, password and nonce with the hash in the reply; the
     * result is cached in mIsCheckedPassword.
     */
    suspend fun checkDevicePassword(): Boolean {
        if (mIsCheckedPassword) {
            return true
        }

        if (!isConnected()) {
            LogUtil.i("TCP连接已断开，正在重连...")
            val result = connect()
            LogUtil.i("TCP重连结果: $result")
            if (!result) {
                return false
            }
        }

        var isA5V2Device = false
        return try {
            // 获取GTWT信息
            mOutputStream = mSocket!!.getOutputStream()
            mOutputStream!!.write("AT+GETGTWT\r\n".toByteArray(StandardCharsets.UTF_8))
            mOutputStream!!.flush()

            mInputStream = mSocket!!.getInputStream()
            val tmpBytes = ArrayList<Byte>()
            var tmpByte = ByteArray(1)
            while (mInputStream!!.read(tmpByte) != -1) {
                tmpBytes.add(tmpByte[0])
                if (mInputStream!!.available() <= 0) {
                    delay(100)
                    if (mInputStream!!.available() <= 0) break
                }
            }
            val response = tmpBytes.toByteArray().toString(StandardCharsets.UTF_8)

            // 是否使用A5V2指令
            mIsUseA5V2Command = ConfigUtil.parseGTWTInfo4Encrypt(response)
            isA5V2Device = mIsUseA5V2Command
            if (mIsUseA5V2Command) {
                // 获取随机数
                val devicePasswordNonce = ConfigUtil.parseGTWTInfo4DevicePasswordNonce(response)
                // 计算设备密码哈希
                val a5V2AesGcmEncrypt = A5V2AesGcmEncrypt
                // The hash is computed before the checks below; any failing check clears the flag
                // and returns false.
                val tmpDevicePasswordHash = a5V2AesGcmEncrypt.hmacSha256Hex(BasicManager.deviceSN, BasicManager.devicePassword, devicePasswordNonce)
                // 获取预期的密码哈希
                val devicePasswordHash = ConfigUtil.parseGTWTInfo4DevicePasswordHash(response)
                if (!a5V2AesGcmEncrypt.containsKey(devicePasswordNonce)) {
                    mIsCheckedPassword = false
                    return false
                }
                if (TextUtils.isEmpty(BasicManager.devicePassword)) {
                    mIsCheckedPassword = false
                    return false
                }
                if (!ConfigUtil.checkDevicePasswordIsValid(BasicManager.devicePassword)) {
                    mIsCheckedPassword = false
                    return false
                }
                // The comparison ignores case, so upper- and lower-case hex forms of the same hash
                // match.
                if (!tmpDevicePasswordHash.equals(devicePasswordHash, true)) {
                    mIsCheckedPassword = false
                    return false
                }
                mIsCheckedPassword = true
                true
            } else {
                // Devices not using A5V2 commands pass without any password check.
                mIsCheckedPassword = true
                true
            }
        } catch (e: Exception) {
            // An exception after the device is known to be A5V2 fails the check. An exception
            // before that point, such as a read timeout, treats the device as old and passes it.
            if (isA5V2Device) {
                mIsCheckedPassword = false
                false
            } else {
                mIsCheckedPassword = true
                mIsUseA5V2Command = false
                true
            }
        }
    }
}

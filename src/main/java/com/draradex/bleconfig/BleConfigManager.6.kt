package com.draradex.bleconfig

import android.content.Context
import android.net.ConnectivityManager
import app.ble.util.AesUtils
import app.ble.util.BleConnection
import app.ble.util.BleResultSink
import app.ble.util.ConfigListener
import app.ble.util.DateUtil
import app.ble.util.DebugLogBuffer
import ble.DeviceStateCallback
import app.ble.util.EncryptedFrame
import java.io.ByteArrayOutputStream
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.jvm.internal.Ref

class BleConfigManager() {

    companion object {
        private const val COMMAND_TIMEOUT_MS = 10_000L
    }

    private var bleClient: BleConnection? = null
    private var context: Context? = null
    private var connectivityManager: ConnectivityManager? = null
    private var deviceName: String? = null
    private var deviceAddress: String? = null

    private var listener: ConfigListener? = null
    private var callback: BleResultSink? = null

    private val buffer = ByteArrayOutputStream()

    // 状态
    private var scanning = false
    private var connected = false
    private var active = false
    private var active2 = false
    private var connected2 = false

    // 默认错误码-1
    private var lastErrorCode = -1
    private var atSupported = false

    private var currentJob: Job? = null

    private var active3 = false

    private var connectStartTime: Long = 0

    private var closed2 = false

    private var configFinishTime: Long = 0

    private var lastSendTime: Long = 0

    private var lastActivityTime: Long = 0

    private suspend fun sendAuthCommands(
        name: String?,
        address: String?,
        commands: List<ByteArray?>?,
        type: Int,
        shouldDisconnect: Boolean?,
        firmware: Array<String>?,
        wifi: Array<String>?
    ): Boolean {
        DebugLogBuffer.instance.addLog("prepare send auth command", 0)
        // A null or empty list sends nothing and reports failure.
        if (commands == null || commands.isEmpty()) return false
        val isA5V2 = (type == ModuleType.A5V2.value)
        val resultLatch = Ref.ObjectRef<Boolean>()
        resultLatch.element = false

        val authResult = Ref.BooleanRef()

        val coroutineHelper = Ref.IntRef()
        coroutineHelper.element = -1

        // Detaches any earlier state callback, such as the MTU listener set in setMtuAndCheck,
        // before sending.
        bleClient?.setStateCallback(null)

        DebugLogBuffer.instance.addLog("send auth commands ${commands.size} package", 0)
        for (i in commands.indices) {
            val packageContent = commands[i]
            if (packageContent?.isNotEmpty() == true) {
                if (isA5V2) {
                    bleClient?.sendA5V2Data(packageContent)
                } else {
                    bleClient?.sendData(packageContent)
                }
                // 200 ms gap between packages, none after the last one
                if (i < commands.size - 1) {
                    // The 200 ms gap is applied only after a non-empty package that is not last;
                    // skipped null or empty entries add no gap.
                    delay(200L)
                }
            }
        }

        // Stamped once, after the last package has been handed to the client.
        lastSendTime = DateUtil.getDefaultTimeMillis();

        // On timeout the wait is cancelled and authResult keeps false, so a missing reply reads as
        // failure.
        withTimeoutOrNull(COMMAND_TIMEOUT_MS) {
            sendAuthCoroutine(isA5V2, name, address, shouldDisconnect, authResult, resultLatch, coroutineHelper)
        }
        return authResult.element
    }

    private suspend fun sendCommandForResponse(
        name: String?,
        address: String?,
        command: List<EncryptedFrame?>?,
        moduleType: Int
    ): String {
        if (command == null || command.isEmpty()) {
            DebugLogBuffer.instance.addLog("a5v2的指令为空，直接返回", 0)
            return ""
        }

        // Cleared first so the decoded string starts from an empty buffer for this command.
        buffer.reset()

        //sendForResult
        val sendForResult = sendFrames(name, address, command)
        // Any send result other than 1 yields an empty string.
        if (sendForResult != 1) {
            return ""
        }

        val bytes = buffer.toByteArray()
        return String(bytes, Charsets.UTF_8)
    }

    private suspend fun setMtuAndCheck(atSupported: Int): Boolean {
        val mtuResultHolder = Ref.ObjectRef<Boolean>()
        val mtuStatusHolder = Ref.ObjectRef<Boolean>()

        val result = withTimeoutOrNull(3000L) {
            suspendCancellableCoroutine { cont ->
                bleClient?.setStateCallback(object : DeviceStateCallback {
                    override fun onConnectStateChange(state: Int) {
                        //noop
                    }
                    override fun onConnectState(connectState: Int) {
                        //noop
                    }
                    override fun onMtuChange(mtu: Int) {
                        DebugLogBuffer.instance.addLog("MTU CHANGE:$mtu", 0)
                        // Either this or an opened notification may arrive first; the holder check
                        // and isActive make sure the continuation is resumed only once.
                        if (mtuResultHolder.element == null && cont.isActive) {
                            mtuResultHolder.element = true
                            cont.resume(true)
                        }
                    }
                    override fun onNotificationStateChange(isOpen: Boolean) {
                        DebugLogBuffer.instance.addLog("Notification Stat $isOpen", 0)

                        if (isOpen && mtuResultHolder.element == null && cont.isActive) {
                            DebugLogBuffer.instance.addLog("Notification Stat true 补全mtuResultHolder", 0)
                            mtuResultHolder.element = true
                            cont.resume(true)
                        }
                    }
                })

                //发送
                mtuStatusHolder.element = bleClient?.requestMtu(atSupported)
                DebugLogBuffer.instance.addLog("set mtu status: ${mtuStatusHolder.element}", 0)
            }
        }
        //若mtu的 未设置成功 或 mtu的Notify Status 未成功 则返回 失败
        if (mtuStatusHolder.element == false || result == null || mtuResultHolder.element == null || mtuResultHolder.element == false) {
            return false
        }
        return  true
    }

    suspend fun sendPackages(
        name: String?,
        address: String?,
        prepareAuth: List<EncryptedFrame?>
    ): Int {
        return sendFrames(name, address, prepareAuth)
    }

    private suspend fun queryVersion(
        name: String?,
        address: String?
    ): Int {
        val resultHolder = Ref.IntRef()
        // Returned as is if sending completes without setting a result; a timeout returns -1
        // instead.
        resultHolder.element = -1020
        var success: Unit? = null

        val job = Dispatchers.IO

        success = withTimeoutOrNull(COMMAND_TIMEOUT_MS) {
            withContext(job) {
                //发送
                sendBytesAction(name, address, "AT+VER\r\n", resultHolder)
            }
        }

        return if (success == null) {
            -1
        } else {
            resultHolder.element
        }

    }

    private suspend fun changeAuthState(
        deviceName: String?,
        address: String?,
        shouldDisconnect: Boolean,
        moduleType: Int
    ): Boolean {
        val resultHolder = Ref.BooleanRef()
        // For example, shouldDisconnect true gives "AT+IGDEVAUTH=214028,7,1\r\n".
        val state = if (shouldDisconnect)  1 else 0
        val format = java.lang.String.format(
            "AT+IGDEVAUTH=214028,7,%d\r\n",
            state
        )
        DebugLogBuffer.instance.addLog("start change auth state", 0)

        // A5V2：编码为分帧指令；其他：使用 AES 加密 payload（不分帧）
        val payloads = ArrayList<ByteArray?>()
        val isA5V2 = (moduleType == ModuleType.A5V2.value)
        if (isA5V2) {
            val ev2 = EncryptedFrame(deviceName ?: "", address ?: "", format)
            val frames = ev2.splitFrames()
            // If splitting yields null or no frames, the payload list stays empty.
            if (frames != null && frames!!.isNotEmpty()) {
                for (f in frames) {
                    payloads.add(f.encryptedPayload)
                }
            }
        } else {
            // The address is passed only while active3 is set; otherwise an empty string goes in
            // its place.
            payloads.add(AesUtils.instance.encryptPayload(format, deviceName,
                if (active3) address else "", connected2
            ))
        }

        // On timeout resultHolder keeps whatever it held then, false unless set earlier.
        val completed = withTimeoutOrNull(COMMAND_TIMEOUT_MS) {
            sendCommandBlock(resultHolder, deviceName,address, payloads,moduleType)
        }

        if (completed == null) {
            resultHolder.element
        }

        return resultHolder.element
    }


}

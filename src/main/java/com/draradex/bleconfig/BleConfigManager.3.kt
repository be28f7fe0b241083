package com.draradex.bleconfig

import android.content.Context
import android.text.TextUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.ble.util.BleConnection
import app.ble.util.BleResultSink
import util.ConfigFrameFactory
import app.ble.util.ConfigListener
import app.ble.util.DateUtil
import app.ble.util.DebugLogBuffer
import app.ble.util.EncryptedFrame
import util.RegisterWriteModel

class BleConfigManager {

    private var mConfigFinishTime = 0L

    private var mContext: Context? = null
    private var mCallback: BleResultSink? = null
    private var mConnected = false
    private var mListener: ConfigListener? = null
    private var mLastActivityTime = 0L
    private var mLastSendTime = 0L
    private var mJob: Job? = null
    private var mConfigJob: Job? = null
    private var mBleClient: BleConnection? = null
    private var mDeviceAddress: String? = null
    private var mDeviceName: String? = null
    private var mConnected2 = false
    private var mActive3 = false
    private var mClosed2 = false

    private var mLastErrorCode = -1

    /**
     * 发送AT+GETGTWT指令并等待返回，若无返回，等待1000ms后重试
     */
    suspend fun readConfigString(
        deviceSN: String?,
        devicePassword: String?,
        retry: Int,
    ): String {
        var attempt = 0
        while (true) {
            attempt++
            if (attempt > 1) {
                // The pause comes only before a retry, so the first send goes out at once.
                delay(1_000L)
            }
            DebugLogBuffer.getInstance().addLog("get gtwt for the $attempt time", 0)

            val resp = sendBytesWithFlagsDefault(
                deviceSN,
                devicePassword,
                "AT+GETGTWT\r\n".toByteArray(),
            )

            // With retry = 2 this makes at most 3 sends. Error code -1008 stops further retries
            // even when the reply is empty.
            if (resp.isNotEmpty() || attempt > retry || mLastErrorCode == -1008) {
                return resp
            }
        }
    }

    suspend fun sendA5v2WithRetry(
        deviceSN: String?,
        devicePassword: String?,
        encryptedFrame: EncryptedFrame,
        retry: Int,
    ): Int {
        var attempt = 0
        while (true) {
            attempt++
            DebugLogBuffer.getInstance().addLog("send a5v2 command for the $attempt time", 0)

            val code = sendDataWithTimeout(deviceSN, devicePassword, encryptedFrame)
            // Only code 1 counts as success. There is no pause between tries, and retry = 0 means
            // a single send.
            val shouldRetry = code != 1 && attempt <= retry
            if (!shouldRetry) {
                return code
            }
        }
    }

    suspend fun sendBatchCommands(
        deviceSN: String?,
        devicePassword: String?,
        encryptedFrames: List<EncryptedFrame>,
    ): Int {
        // An empty list returns -1 without touching the connection.
        if (encryptedFrames.isEmpty()) {
            return -1
        }

        val outcome = Ref.IntRef()
        outcome.element = -1

        // Clears anything still pending before the new batch is written.
        mBleClient?.cancelPending(null)

        DebugLogBuffer.getInstance()
            .addLog("batch send a5v2 commands ${encryptedFrames.size} package", 0)

        encryptedFrames.forEachIndexed { index, frame ->
            mBleClient?.writeFrame(frame.encryptedPayload)

            // There are 200 ms between writes and none after the last, so n frames take (n-1) ×
            // 200 ms.
            if (index < encryptedFrames.size - 1) {
                delay(200L)
            }
        }

        syncSetStateCode(6)

        mLastSendTime = DateUtil.getDefaultTimeMillis()

        // 等待设备对已发送帧的响应，结果写入 outcome
        val result = withTimeoutOrNull(60_000L) {
            val snapshot = ArrayList(encryptedFrames)
            val frameIterator = snapshot.iterator()

            while (frameIterator.hasNext()) {
                val frame = frameIterator.next()

                val deviceStatus = mBleClient?.waitForDeviceResponse(
                    60_000L,
                    devicePassword,
                    frame,
                )
                // An empty reply means success (1), "-2" moves on to the next frame, "-3" gives 6,
                // and null or "-1" gives -1. Any other string also moves on to the next frame.
                when (deviceStatus) {
                    "" -> {
                        outcome.element = 1
                        break
                    }

                    "-2" -> {
                        DebugLogBuffer.getInstance().addLog("send data timeout", 0)
                        continue
                    }

                    "-3" -> {
                        outcome.element = 6
                        DebugLogBuffer.getInstance().addLog("apply tcp module failed", 0)
                        break
                    }

                    null,
                    "-1",
                    -> {
                        outcome.element = -1
                        DebugLogBuffer.getInstance().addLog("user cancel send config", 0)
                        break
                    }
                }
            }
            true
        }

        // If the 60 s limit runs out, the result is -1, whatever outcome held. If every frame
        // times out with "-2", outcome stays -1.
        return result?.let { outcome.element } ?: -1
    }


    suspend fun sendConfigFrames(deviceSN: String?, devicePassword: String?): Boolean {
        val register = RegisterWriteModel("YOUR_DEVICE_KEY")
        val frames = ArrayList<EncryptedFrame>()
        // If frame creation throws, frames stays empty and the method returns false.
        try {
            frames.addAll(ConfigFrameFactory.createConfigFrames(register, deviceSN, devicePassword, ""))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        val snapshot = ArrayList<EncryptedFrame>(frames.size)
        val timedOut = withTimeoutOrNull(15_000L) {
            var i = 0
            while (i < frames.size) {
                snapshot.add(frames[i])
                i++
            }
        }

        // True only if the copy finished within 15 s and at least one frame was made.
        if (timedOut == null || snapshot.isEmpty()) {
            return false
        }

        return true
    }

    suspend fun awaitAck(): Boolean {
        var result: Any? = null
        withTimeoutOrNull(20_000L) {
            result = RaceCoroutine()
        }

        // False on the 20 s timeout and for any result other than true.
        return result == true
    }

    /**
     * Pending work is cancelled and receiving stopped before the connection is closed.
     */
    fun reset() {
        mBleClient?.cancelPending(null)
        mBleClient?.stopReceiving()
        mBleClient?.closeConnection()
        UdpMulticastClient.lazyInstance.close(true)
        mConfigJob = null
        mJob = null
        mCallback = null
        mContext = null
    }

    suspend fun connectWithRetry(
        deviceSN: String?,
        devicePassword: String?,
        retry: Int,
    ): Boolean {
        // An empty serial or password fails at once, with no connect attempt.
        if (TextUtils.isEmpty(deviceSN) || TextUtils.isEmpty(devicePassword)) {
            return false
        }

        var attempt = 0
        while (true) {
            attempt++
            if (attempt > 1) {
                // Receiving is stopped before each retry so the next check starts fresh.
                mBleClient?.stopReceiving()
                delay(1_000L)
            }

            DebugLogBuffer.getInstance().addLog("connect ble for the $attempt time", 0)

            val ok = checkDeviceOnline(deviceSN, devicePassword)
            if (ok || attempt > retry) {
                return ok
            }
        }
    }

    fun syncSetStateCode(stateCode: Int) {
        // Launched without waiting, so the state code may not be set yet when this returns.
        GlobalScope.launch(Dispatchers.Main) {
            setStateCode(stateCode)
        }
    }
}

/*
 * Runs a debug screen that sends a typed command to a device and records the exchange. send checks
 * the text against the mode in goalTypeLiveData, posts the outgoing entry to commandLiveData, and
 * then waits off the main thread in awaitModbusReply, which turns CommandSender's callback into a
 * suspend call through ReplyCallback. The reply, or a fallback, is posted as a second entry. A
 * LogPoint built by initLogPoint is timed and inserted into the log database. Validation messages
 * go out as string resource IDs on toastLiveData.
 */
package com.draradex.regerabusinesskit.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.model.CommandCallback
import com.draradex.regerabusinesskit.model.CommandSender
import com.draradex.regerabusinesskit.model.ParsingException
import com.draradex.regerabusinesskit.model.command.modbus.ModbusFixedCommand
import com.draradex.regerabusinesskit.model.command.modbus.ModbusFrameParser
import com.draradex.regerakit.constant.CommunicationType
import com.draradex.lib.localmodetool.constant.ReplyFailedCode
import com.draradex.regerakit.db.LogPointDatabase
import com.draradex.regerakit.entity.DebugCommand2
import com.draradex.regerakit.entity.LogPoint
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.AppSettings
import cyvefen.Checksum
import cyvefen.DeviceInfo2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DebugViewModel(val app: Application) : AndroidViewModel(app) {

    /**
     * Mode selector: 0 requires even-length command text, and any other value requires the
     * AT+YZAPN prefix. The value is also passed into ModbusFixedCommand.
     */
    val goalTypeLiveData = MutableLiveData(0)

    /**
     * Carries a string resource ID to show. send posts -1 once validation passes, so observers
     * must handle that value.
     */
    val toastLiveData = MutableLiveData<Int>()
    val commandLiveData = MutableLiveData<DebugCommand2>()

    /**
     * Must be set by initLogPoint before it is read; saveLogPoint called first would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var logPoint: LogPoint
    private val mClient = CommandSender()

    lateinit var debugCategory: TabCategory


    private fun currentTime(): String {
        val formatter = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
        return formatter.format(Date())
    }

    private fun postCommand(command: DebugCommand2) {
        commandLiveData.value = command
    }

    private fun saveLogPoint() {
        val dao = LogPointDatabase.getDatabase(app.applicationContext).getLogPointDao()
        dao.insert(logPoint)
    }

    // Suspends until the sender reports a parsed reply through the callback
    private suspend fun awaitModbusReply(command: ModbusFixedCommand): ModbusFrameParser {
        // The continuation may be resumed only once; a second resume from the callback throws
        // IllegalStateException, and a callback that never fires leaves the caller suspended.
        return suspendCoroutine { continuation ->
            val callback: CommandCallback = ReplyCallback(continuation)
            mClient.send(command, callback)
        }
    }

    /**
     * Only the length is checked, so "01030" (5 characters) fails while any even-length text
     * passes, hex or not.
     */
    private fun isFormatError(command: String): Boolean {
        return command.length % 2 != 0
    }

    private fun initLogPoint() {
        val settings = AppSettings
        logPoint = LogPoint(settings.userName)
        logPoint.functionName = "自定义调试工具"
        logPoint.connectionName = "AP_" + settings.userName

        // Any communication type other than Wifi gets the second label.
        logPoint.communicationMode = if (settings.communicationType == CommunicationType.Wifi) {
            "AP"
        } else {
            "蓝牙"
        }
        logPoint.childDeviceSensor = settings.serialNumber
        logPoint.collectorModel = settings.account
        logPoint.appName = settings.ipAddress
        logPoint.appVersion = "2.0.0"
        logPoint.phoneBrand = DeviceInfo2.brand
        logPoint.phoneModel = DeviceInfo2.model
        logPoint.phoneSystemVersion = DeviceInfo2.osVersion
        logPoint.uid = settings.region
        logPoint.operateTime = System.currentTimeMillis()
    }

    private fun showToast(res: Int) {
        toastLiveData.value = res
    }

    /**
     * Returns "" after posting a toast for empty or odd-length input; "0103" passes both checks
     * and goes to Checksum.crc16.
     */
    fun calcCRC(command: String): String {
        if (command.isEmpty()) {
            showToast(R.string.regerakit_debug_toast0)
            return ""
        }
        if (isFormatError(command)) {
            showToast(R.string.regerakit_debug_toast1)
            return ""
        }
        return Checksum.crc16(command)
    }

    fun send(command: String) {

        if (command.isEmpty()) {
            showToast(R.string.regerakit_debug_toast0)
            return
        }

        val goal = goalTypeLiveData.value
        if (goal == 0) {
            if (isFormatError(command)) {
                showToast(R.string.regerakit_debug_toast1)
                return
            }
        } else {
            if (!command.startsWith("AT+YZAPN")) {
                showToast(R.string.regerakit_debug_toast2)
                return
            }
        }
        showToast(-1)
        // Rebuilds logPoint for every send, so no field from an earlier send carries over.
        initLogPoint()
        logPoint.orderType = "自定义"
        logPoint.operateTime = System.currentTimeMillis()
        logPoint.orderContent = command

        val sent = DebugCommand2(true, currentTime(), command)
        postCommand(sent)
        // The !! throws if goalTypeLiveData has been set to null.
        val modbusCommand = ModbusFixedCommand("", "", "", "", "", sent.commandText, goalTypeLiveData.value!!)
        // Captured locally so that a later send reassigning logPoint cannot change the record this
        // coroutine completes.
        val point = logPoint
        viewModelScope.launch(Dispatchers.Main) {
            var reply = ""
            try {
                // Only the wait runs on the IO dispatcher; reply is written there and read after
                // it returns.
                withContext(Dispatchers.IO) {
                    val modbus = awaitModbusReply(modbusCommand)
                    reply = modbus.toString()
                }
            } catch (e: ParsingException) {
                reply = ""
                point.orderStatus = "失败"
                if (e is ParsingException.NoReplyException) {
                    point.errorReason = "连接断开"
                } else if (e is ParsingException.AbnormalReplyException) {
                    point.errorReason = "异常返回"
                }
            } finally {
                // An AT+YZAPN command with no reply text is shown as "ok", even after a failure.
                // Any other command with no reply gets an empty entry.
                if (reply.isNotEmpty()) {
                    postCommand(DebugCommand2(false, currentTime(), reply))
                } else if (command.startsWith("AT+YZAPN")) {
                    postCommand(DebugCommand2(false, currentTime(), "ok"))
                } else {
                    postCommand(DebugCommand2(false, currentTime(), reply))

                }

                point.responseTime = System.currentTimeMillis()
                // For example, operateTime 1000 and responseTime 1250 give costMillis 250.
                point.costMillis = point.responseTime - point.operateTime
                withContext(Dispatchers.IO) {
                    LogPointDatabase.getDatabase(app.applicationContext).getLogPointDao().insert(point)
                }
            }
        }
    }

    private class ReplyCallback(private val continuation: Continuation<ModbusFrameParser>) :
            CommandCallback {
        /**
         * A successful reply resumes the wait with its parsed frame, which send turns into text
         * with toString.
         */
        override fun onCommandSent(modbus: ModbusFrameParser) {
            continuation.resume(modbus)
        }

        /**
         * A failed reply that still carries a frame resumes the wait with that frame, the same as
         * a normal reply; without one the wait fails with NoReplyException.
         */
        override fun onReplyFailed(modbus: ModbusFrameParser?, failedCode: ReplyFailedCode) {
            if (modbus != null) {
                continuation.resume(modbus)
            } else {
                continuation.resumeWithException(ParsingException.NoReplyException(failedCode))
            }
        }
    }
}

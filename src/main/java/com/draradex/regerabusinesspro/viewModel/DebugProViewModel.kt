/*
 * Backs a debug screen that sends a typed command to a device and shows the exchange as a list of
 * timestamped entries. The command is checked, posted as an outgoing entry, and sent through
 * CommandSender on an IO thread. The reply, an empty text or "ok" is then posted as an incoming
 * entry. Each send also fills in a LogPoint record with timing and failure details and inserts it
 * into the local database. The UI reads commandLiveData and toastLiveData.
 */
package com.draradex.regerabusinesspro.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.model.CommandSender
import com.draradex.regerabusinesskit.model.ParsingException
import com.draradex.regerabusinesskit.model.command.modbus.ModbusFixedCommand
import com.draradex.regerabusinesskit.model.command.modbus.ModbusFrameParser
import com.draradex.regerakit.db.LogPointDatabase
import com.draradex.regerakit.entity.DebugCommand2
import com.draradex.regerakit.entity.LogPoint
import com.draradex.regerakitpro.constant.RequestType
import com.draradex.regerakitpro.entity.CategoryEntity
import com.draradex.regerakitpro.manager.AppSettings
import cyvefen.Checksum
import cyvefen.DeviceInfo2
import cyvefen.RegionResolver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DebugProViewModel(val app: Application) : AndroidViewModel(app) {

    // 0 = Modbus command; any other value only accepts "AT+YZAPN" commands
    val goalTypeLiveData = MutableLiveData(0)

    /**
     * Holds a string resource id for the screen to show as a toast; send posts -1 once a command
     * passes validation.
     */
    val toastLiveData = MutableLiveData<Int>()

    /**
     * Each posted value is one list entry; the first DebugCommand2 argument is true for the sent
     * command and false for the reply.
     */
    val commandLiveData = MutableLiveData<DebugCommand2>()

    /** The debug category that the screen was opened for (its title heads the screen). */
    lateinit var category: CategoryEntity

    /**
     * One sender is shared by every send call on this ViewModel.
     */
    private val commandSender = CommandSender()

    /**
     * Rebuilt by createLogPoint on each send, so send keeps its own reference to the record it is
     * filling.
     */
    private lateinit var mLogPoint: LogPoint

    lateinit var debugCategory: CategoryEntity

    /**
     * Uses setValue, so callers must be on the main thread; the reply path runs in a
     * Main-dispatched coroutine for this reason.
     */
    private fun postCommand(command: DebugCommand2) {
        commandLiveData.value = command
    }

    /**
     * Only the length is checked, not the characters: "010300" passes and "01030" fails.
     */
    private fun isFormatError(command: String): Boolean = command.length % 2 != 0

    private fun showToast(strId: Int) {
        toastLiveData.value = strId
    }

    /**
     * Suspends until ReplyCallback resumes it, and it must resume exactly once.
     */
    private suspend fun awaitReply(command: ModbusFixedCommand): ModbusFrameParser = suspendCoroutine {
        commandSender.send(command, ReplyCallback(it))
    }

    /**
     * A new formatter is made on each call; it uses the default locale and local time.
     */
    private fun currentTime(): String = SimpleDateFormat(
        "yyyy/MM/dd HH:mm:ss",
        Locale.getDefault()
    ).format(Date())

    /**
     * Returns "" and shows a toast for empty or odd-length input; otherwise the result comes from
     * Checksum.crc16.
     */
    fun calcCRC(command: String): String {
        if (command.isEmpty()) {
            showToast(
                R.string.regerakit_debug_toast0
            )
            return ""
        }
        if (isFormatError(command)) {
            showToast(
                R.string.regerakit_debug_toast1
            )
            return ""
        }
        return Checksum.crc16(command)
    }

    /**
     * Copies device and session fields from the AppSettings singleton into a new record;
     * communicationMode is "AP" only when requestType is WIFI.
     */
    private fun createLogPoint() {
        mLogPoint = AppSettings.instance.run {
            LogPoint(deviceId).apply {
                functionName = "自定义调试工具"
                connectionName = "AP_$deviceId"
                communicationMode = if (requestType == RequestType.WIFI) "AP" else "蓝牙"
                childDeviceSensor = apAddress
                collectorModel = token
                appName = sessionId
                appVersion = "2.0.0"
                phoneBrand = DeviceInfo2.brand
                phoneModel = DeviceInfo2.model
                phoneSystemVersion = DeviceInfo2.osVersion
                uid = apName
                country = RegionResolver.getInstance().getProvince(app)
                operateTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Inserts on the calling thread.
     */
    private fun saveLogPoint() {
        LogPointDatabase.getDatabase(app.applicationContext).getLogPointDao()
            .insert(mLogPoint)
    }

    fun send(command: String) {
        if (command.isEmpty()) {
            showToast(
                R.string.regerakit_debug_toast0
            )
            return
        }
        // In mode 0 the text must have an even length. In any other mode it must start with
        // "AT+YZAPN".
        if (goalTypeLiveData.value == 0) {
            if (isFormatError(command)) {
                showToast(
                    R.string.regerakit_debug_toast1
                )
                return
            }
        } else if (!command.startsWith("AT+YZAPN")) {
            showToast(
                R.string.regerakit_debug_toast2
            )
            return
        }
        showToast(-1)
        createLogPoint()
        mLogPoint.orderType = "自定义"
        // Resetting operateTime here makes costMillis measure only the round trip.
        mLogPoint.operateTime = System.currentTimeMillis()
        mLogPoint.orderContent = command
        val sent = DebugCommand2(true, currentTime(), command)
        postCommand(sent)
        val fixedCommand = ModbusFixedCommand(
            "",
            "",
            "",
            "",
            "",
            sent.commandText,
            goalTypeLiveData.value!!
        )
        val logPoint = mLogPoint
        // Main dispatcher keeps postCommand's setValue legal; only the wait for the reply moves to
        // IO.
        viewModelScope.launch(Dispatchers.Main) {
            var result = ""
            try {
                withContext(Dispatchers.IO) {
                    result = awaitReply(fixedCommand).toString()
                }
            } catch (throwable: ParsingException) {
                result = ""
                logPoint.orderStatus = "失败"
                when (throwable) {
                    is ParsingException.NoReplyException -> {
                        logPoint.errorReason = "连接断开"
                    }
                    is ParsingException.AbnormalReplyException -> {
                        logPoint.errorReason = "异常返回"
                    }
                }
            } finally {
                // An empty result means the exchange failed or the reply text was empty. An
                // "AT+YZAPN" command then shows "ok", so a failed AT command still reads as "ok";
                // any other command shows an empty entry.
                if (result.isNotEmpty()) {
                    postCommand(DebugCommand2(false, currentTime(), result))
                } else if (command.startsWith("AT+YZAPN")) {
                    postCommand(DebugCommand2(false, currentTime(), "ok"))
                } else {
                    postCommand(DebugCommand2(false, currentTime(), result))
                }
                logPoint.responseTime = System.currentTimeMillis()
                // Example: operateTime 1000 and responseTime 1350 give costMillis 350.
                logPoint.costMillis = logPoint.responseTime - logPoint.operateTime
                // The record is inserted whether the exchange succeeded or failed.
                withContext(Dispatchers.IO) {
                    LogPointDatabase.getDatabase(app.applicationContext).getLogPointDao()
                        .insert(logPoint)
                }
            }
        }
    }

}

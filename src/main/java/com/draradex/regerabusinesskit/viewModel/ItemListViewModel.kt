/*
 * Provides a base screen model that reads device registers over a command channel, turns them into
 * display text for each item and writes edited values back, logging every operation. A read starts
 * in startGetValues and then walks the category's command groups one at a time: readValues sends a
 * group, putRegisterValues stores the reply, and onReadComplete either moves to the next group or
 * parses all items. Writes enter through the submit methods, which fill the log and encode the
 * value before writeValue sends it. A single LogPoint instance is shared by all reads and writes,
 * and it is mutated and then saved after each step. Results reach the UI only through the LiveData
 * fields.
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
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.constant.CommunicationType
import com.draradex.regerakit.constant.DateTimeType
import com.draradex.regerakit.constant.InteractionType
import com.draradex.lib.localmodetool.constant.ReplyFailedCode
import com.draradex.regerakit.db.LogPointDatabase
import com.draradex.regerakit.entity.LogPoint
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.*
import cyvefen.DeviceInfo2
import cyvefen.HexCodec
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses must supply specialParsingItemsOfRead; the encode and parse helpers used below come
 * from the wildcard manager import.
 */
abstract class ItemListViewModel(private val app: Application): AndroidViewModel(app) {
    /**
     * This field and selectCategory are lateinit, so they must be assigned before they are read or
     * the read throws UninitializedPropertyAccessException.
     */
    lateinit var categoryListResData: ArrayList<TabCategory>
    lateinit var selectCategory: TabCategory
    var selectCategoryPosition = 0
    /**
     * Indexes the category's command groups during a read; createReadCommand and onReadComplete
     * both depend on it, and startGetValues resets it to 0.
     */
    var commandGroupIndex = 0
    var model: CommandSender = CommandSender()
    /**
     * Set to true when the first secondary menu has an item whose first command spans more than
     * one register address.
     */
    val batchSettingLiveDate = MutableLiveData<Boolean>()
    val itemListLiveData = MutableLiveData<ArrayList<TabCategory>>()
    val itemListValueLiveData = MutableLiveData<ArrayList<TabCategory>>()

    val inputNumDialog = MutableLiveData<ExtensionItem>()
    val inputTxtDialog = MutableLiveData<ExtensionItem>()
    val singleChoiceDialog = MutableLiveData<ExtensionItem>()
    val multipleChoiceDialog = MutableLiveData<ExtensionItem>()
    val dateTimeDialog = MutableLiveData<ExtensionItem>()
    val timeQuantumDialog = MutableLiveData<ExtensionItem>()
    /**
     * Carries the string resource id to show; hideLoading always posts -1, so only the emission
     * matters.
     */
    val showLoading = MutableLiveData<Int>()
    val hideLoading = MutableLiveData<Int>()
    val writeSuccessLiveData = MutableLiveData<Boolean>()
    /**
     * Created lazily once and then reused, so each operation overwrites fields left by the
     * previous one before it is saved.
     */
    val logPoint: LogPoint by lazy { LogPoint(AppSettings.userName) }
    /**
     * Guards against overlapping reads; it is cleared in startGetValues and set again only when
     * the last group finishes or the category has no commands.
     */
    protected var getValueEnable = true

    fun getApp(): Application {
        return this.app
    }

    /**
     * Sends a single write command and reports the result through writeSuccessLiveData. Callers
     * are expected to have filled the log content first, as the submit methods do. Only
     * ParsingException is caught and mapped to a failure dialog. The finally block always records
     * timing, hides the loader and saves the log, even if another exception propagates.
     */
    open fun writeValue(item: ExtensionItem, hex: String) {
        logPoint.orderName = item.title.zh
        logPoint.orderType = "设置"
        logPoint.operateTime = System.currentTimeMillis()

        viewModelScope.launch {
            showLoadingDialog(R.string.regerakit_loading1)
            val writeCommand = createWriteCommand(item, hex)

            try {
                try {
                    // The blocking exchange runs on the IO dispatcher, and the LiveData updates
                    // are switched back to Main.
                    withContext(Dispatchers.IO) {
                        sendCommand(writeCommand)
                    }
                    withContext(Dispatchers.Main) {
                        logPoint.orderStatus = "成功"
                        showWriteSuccessDialog(true)
                    }
                } catch (e: ParsingException) {
                    withContext(Dispatchers.Main) {
                        logPoint.orderStatus = "失败"
                        when (e) {
                            is ParsingException.AbnormalReplyException -> {
                                logPoint.errorReason = "异常返回"
                                showWriteSuccessDialog(false)
                            }
                            is ParsingException.NoReplyException -> {
                                logPoint.errorReason = "连接断开"
                                showWriteSuccessDialog(false)
                            }
                        }
                    }
                }

            } finally {
                // The response time is taken after the reply or failure, so costMillis measures
                // the whole exchange from the operateTime set above.
                withContext(Dispatchers.Main) {
                    logPoint.responseTime = System.currentTimeMillis()
                    logPoint.costMillis = logPoint.responseTime - logPoint.operateTime
                    hideLoadingDialog()
                }
                // The log row is stored off the main thread.
                withContext(Dispatchers.IO) {
                    saveLogPoint()
                }
            }
        }
    }


    open fun onCategorySelected(category: TabCategory) {
        updateBatchSetting(category)
        refreshItemList(category.secondaryMenuList)
    }

    /**
     * Starts a full read of the category. Every known register value is blanked first, so any
     * group that fails or returns too few values leaves its registers as "" rather than stale
     * data.
     */
    open fun startGetValues(category: TabCategory) {
        if (!getValueEnable) return
        getValueEnable = false

        showLoadingDialog(R.string.regerakit_loading0)
        commandGroupIndex = 0
        for ((key, _) in category.allRegisters) {
            category.allRegisters[key] = ""
        }
        readValues(category)
    }

    /**
     * Reads the group at commandGroupIndex. Each group refreshes the log's device and connection
     * fields before it is sent.
     */
    open fun readValues(category: TabCategory) {
        fillLogPoint()
        // With no command groups, nothing is read; the guard is re-enabled and the loader hidden,
        // because onReadComplete would never run.
        if (category.commands.size == 0) {
            getValueEnable = true
            hideLoadingDialog()
            return
        }

        viewModelScope.launch {
            val readCommand = createReadCommand(category)
            try {
                try {
                    val reply = withContext(Dispatchers.IO) {
                        sendCommand(readCommand)
                    }
                    withContext(Dispatchers.Main) {
                        // Splits the reply value field into four-character chunks, one chunk per
                        // register address, in address order.
                        val values = HexCodec.splitHexChunks(reply.valueField, 4)
                        logPoint.orderStatus = "成功"
                        putRegisterValues(readCommand.startAddress, readCommand.endAddress, values, category)
                    }
                } catch (e: ParsingException) {
                    withContext(Dispatchers.Main) {
                        logPoint.orderStatus = "失败"
                        when (e) {
                            is ParsingException.AbnormalReplyException -> {
                                logPoint.errorReason = "异常返回"
                            }
                            is ParsingException.NoReplyException -> {
                                logPoint.errorReason = "连接断开"
                            }
                        }
                    }
                }
            } finally {
                // Runs even after a failed read, so a failure in one group does not stop the
                // remaining groups from being read or the items from being parsed.
                withContext(Dispatchers.Main) {
                    logPoint.responseTime = System.currentTimeMillis()
                    logPoint.costMillis = logPoint.responseTime - logPoint.operateTime
                    onReadComplete(category)
                }
            }
        }
    }

    /**
     * Scans only the first secondary menu and assumes it exists. The loop stops at the first item
     * without commands, so items after it are never checked.
     */
    protected open fun updateBatchSetting(category: TabCategory): Unit {
        val primaryItems = category.secondaryMenuList[0].items
        var requiresBatchSetting = false

        for (item in primaryItems) {
            if (item.commands.isEmpty()) break

            val action = item.commands[0]
            // A first command covering a range, for example start 0010 and end 0012, marks the
            // category as needing batch setting.
            if (action.startAddress != action.endAddress) {
                requiresBatchSetting = true
                break
            }
        }

        batchSettingLiveDate.value = requiresBatchSetting
    }

    protected open fun refreshItemList(menuList: ArrayList<TabCategory>): Unit {
        itemListLiveData.value = menuList
    }

    protected open fun refreshItemListValue(menuList: ArrayList<TabCategory>): Unit {
        itemListValueLiveData.value = menuList
    }

    protected fun showLoadingDialog(resId: Int = -1): Unit {
        showLoading.value = resId
    }

    protected fun hideLoadingDialog(): Unit {
        hideLoading.value = -1
    }

    /**
     * Routes the item to the LiveData for its dialog type. DateTime items are split by
     * dateTimeType, and any other interaction type opens no dialog.
     */
    fun showInputDialog(item: ExtensionItem): Unit {
        when (item.interactionType) {
            InteractionType.InputNum ->
                inputNumDialog.value = item
            InteractionType.InputTxt ->
                inputTxtDialog.value = item
            InteractionType.SingleChoice ->
                singleChoiceDialog.value = item
            InteractionType.MultipleChoice ->
                multipleChoiceDialog.value = item
            InteractionType.DateTime -> {
                if (item.dateTimeType == DateTimeType.TimeQuantum) {
                    timeQuantumDialog.value = item
                } else {
                    dateTimeDialog.value = item
                }
            }
            else -> {}
        }
    }

    /**
     * Stores the reply values into allRegisters keyed by address. For example, start 0x10 and end
     * 0x12 give a registerCount of 3, so values[0..2] go to the keys HexCodec.toHex produces for
     * 0x10, 0x11 and 0x12.
     */
    open fun putRegisterValues(
        startAddress: String,
        endAddress: String,
        values: Array<String>,
        category: TabCategory
    ): Unit {
        val startAddr = HexCodec.hexToLong(startAddress, false, ByteLengthType.Length2)
        val endAddr = HexCodec.hexToLong(endAddress, false, ByteLengthType.Length2)
        val registerCount = (endAddr - startAddr + 1).toInt()

        // A reply shorter than the range is ignored entirely rather than stored partially; longer
        // replies have their extra chunks dropped.
        if (registerCount <= values.size) {
            for (i in 0 until registerCount) {
                val key = HexCodec.toHex(startAddr + i, false, ByteLengthType.Length2)
                category.allRegisters[key] = values[i]
            }
        }
    }

    /**
     * With 3 command groups, indexes 0 and 1 step forward and read again, and at index 2 (size -
     * 1) all items are parsed from the collected registers. Each item's viewValues is rebuilt and
     * one log row is saved per item.
     */
    protected suspend fun onReadComplete(category: TabCategory) {
        if (commandGroupIndex != category.commands.size - 1) {
            commandGroupIndex++
            readValues(category)
            return
        }

        getValueEnable = true

        val registers = category.allRegisters

        for (tabCategory in category.secondaryMenuList) {
            for (item in tabCategory.items) {
                logPoint.orderName = item.title.zh
                logPoint.orderType = "读取"
                item.viewValues.clear()

                // An entry from the subclass map whose key equals itemCode takes precedence over
                // the interaction-type parsing below.
                val parser = specialParsingItemsOfRead().entries.firstOrNull { it.key == item.itemCode }
                if (parser != null) {
                    val result = parser.value(registers, item)
                    // Only numeric items get their unit appended in the log; the view value stays
                    // without the unit.
                    logPoint.orderContent = if (item.interactionType == InteractionType.InputNum)
                        result + item.unit
                    else
                        result
                    item.viewValues.add(result)
                } else {
                    when (item.interactionType) {
                        InteractionType.InputNum -> {
                            val valueText = parsingViewValueOfInputNum(registers, item)
                            logPoint.orderContent = valueText + item.unit
                            item.viewValues.add(valueText)
                        }
                        InteractionType.OnOff -> {
                            val valueText = getViewValue(registers, item)
                            logPoint.orderContent = valueText
                            item.viewValues.add(valueText)
                        }

                        InteractionType.SingleChoice -> {
                            val optionText = getMatchedOptionText(registers, item)
                            logPoint.orderContent = optionText
                            item.viewValues.add(optionText)
                        }

                        InteractionType.MultipleChoice -> {
                            val optionTexts = getOptionTexts(registers, item)
                            val joined = StringBuilder()
                            // When no option matches, the view shows "--" and the log content is
                            // empty. Otherwise, texts such as A and B are shown as separate values
                            // and logged as "A,B" once the trailing comma is trimmed.
                            if (optionTexts.isEmpty()) {
                                joined.append("")
                                item.viewValues.add("--")
                            } else {
                                for (text in optionTexts) {
                                    joined.append(text).append(",")
                                }
                                item.viewValues.addAll(optionTexts)
                            }
                            logPoint.orderContent = if (joined.isEmpty()) "" else joined.substring(0, joined.length - 1)
                        }

                        InteractionType.DateTime -> {
                            val dateText = parseDateTimeValue(registers, item)
                            logPoint.orderContent = dateText
                            item.viewValues.add(dateText)
                        }

                        InteractionType.InputTxt -> {
                            val valueText = getTextValue(registers, item)
                            logPoint.orderContent = valueText
                            item.viewValues.add(valueText)
                        }

                        else -> {}
                    }
                }

                // 保存日志
                withContext(Dispatchers.IO) {
                    saveLogPoint()
                }
            }
        }

        refreshItemListValue(category.secondaryMenuList)
        hideLoadingDialog()
    }

    protected fun showWriteSuccessDialog(success: Boolean): Unit {
        writeSuccessLiveData.value = success
    }

    /**
     * Bridges the callback-based sender into a suspend call. The reply frame resumes the coroutine
     * on onCommandSent. An Abnormal failure code throws AbnormalReplyException carrying the reply
     * text, and every other code becomes NoReplyException tagged Timeout.
     */
    open suspend fun sendCommand(command: ModbusFixedCommand): ModbusFrameParser {
        return suspendCoroutine {continuation ->
            model.send(command, object : CommandCallback {
                override fun onReplyFailed(reply: ModbusFrameParser?, failedCode: ReplyFailedCode) {
                    when(failedCode) {
                        ReplyFailedCode.Abnormal -> {
                            continuation.resumeWithException(ParsingException.AbnormalReplyException(ReplyFailedCode.Abnormal, reply.toString()))
                        }
                        else -> {
                            continuation.resumeWithException(ParsingException.NoReplyException(ReplyFailedCode.Timeout))
                        }
                    }
                }

                override fun onCommandSent(modbus: ModbusFrameParser) {
                    continuation.resume(modbus)
                }
            })
        }
    }

    /**
     * Copies connection and device details from AppSettings and DeviceInfo2 into the shared log.
     * It also stamps operateTime, which the submit paths restamp in writeValue.
     */
    protected fun fillLogPoint() {
        val settings = AppSettings

        logPoint.connectionName = "AP_${settings.userName}"
        // Any communication type other than Wifi is logged with the second label.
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

    /**
     * Inserts the current state of the shared log through the database's DAO. It is called from
     * the IO dispatcher.
     */
    private fun saveLogPoint() {
        val db = LogPointDatabase.getDatabase(app.applicationContext)
        db.getLogPointDao().insert(logPoint)

        logPoint.toString()
    }

    /**
     * Converts Calendar's Sunday-first numbering to Monday = 1 through Sunday = 7. For example,
     * DAY_OF_WEEK 1 (Sunday) gives index 0, which maps to 7, and 2 (Monday) gives index 1, which
     * maps to 1.
     */
    protected fun getWeekDay(date: Date): Int {
        val weekCodeMap = arrayOf(7, 1, 2, 3, 4, 5, 6)
        val calendar = Calendar.getInstance()
        calendar.setTime(date)
        val index = calendar.get(Calendar.DAY_OF_WEEK) - 1
        return weekCodeMap[if (index < 0) 0 else index]
    }

    /**
     * Maps an itemCode to a parser that builds an item's display text from the register map; it is
     * consulted for each item during onReadComplete.
     */
    abstract fun specialParsingItemsOfRead(): HashMap<String, (allRegisters: HashMap<String, String>, item: ExtensionItem) -> String>

    protected open fun createReadCommand(category: TabCategory): ModbusFixedCommand {
        // Uses commandGroupIndex, which must be within category.commands, and copies the group's
        // read function code and address range.
        val commandAction = category.commands[commandGroupIndex]
        return ModbusFixedCommand(
            functionCode = commandAction.readCode.value,
            startAddress = commandAction.startAddress, endAddress = commandAction.endAddress,
        )
    }

    /**
     * Requires at least one command and one current address. The range runs from the first to the
     * last entry of currentAddresses, and the encoded hex becomes the value field.
     */
    protected open fun createWriteCommand(item: ExtensionItem, hex: String): ModbusFixedCommand {
        val writeCode = item.commands[0].writeCode.value
        val startAddr = item.currentAddresses[0]
        val endAddr = item.currentAddresses[item.currentAddresses.size - 1]
        return ModbusFixedCommand(functionCode = writeCode, startAddress = startAddr, endAddress = endAddr, valueField = hex)
    }

    /**
     * Logs the chosen options' texts joined by commas, for example "A,B" or "" for no selection.
     * It then writes the value that encodeSelectionValue derives from the registers and the
     * selection.
     */
    open fun submitMultiChoice(category: TabCategory, item: ExtensionItem, selectOptions: ArrayList<ExtensionItemOption>): Unit {
        val contentBuilder = StringBuilder()
        val optionIterator = selectOptions.iterator()

        while(optionIterator.hasNext()) {
            val option = optionIterator.next()
            contentBuilder.append(option.value.zh).append(",")
        }

        fillLogPoint()
        logPoint.orderContent = if (contentBuilder.isEmpty()) "" else contentBuilder.substring(0, contentBuilder.length - 1)
        writeValue(item, encodeSelectionValue(category.allRegisters, item, selectOptions))
    }

    /**
     * Expects at least two options: index 1 is logged for the selected state and index 0 for the
     * unselected state.
     */
    open fun submitSwitch(category: TabCategory, item: ExtensionItem, selected: Boolean): Unit {
        fillLogPoint()
        logPoint.orderContent = if (selected) item.options[1].value.zh else
            item.options[0].value.zh
        writeValue(item, encodeBitState(category.allRegisters, item, selected))
    }

    open fun submitDate(category: TabCategory, item: ExtensionItem, date: Date): Unit {
        fillLogPoint()

        // The log text uses the device's default locale, for example "2000-01-02 03:04:05".
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        logPoint.orderContent = simpleDateFormat.format(date)

        writeValue(item, encodeDateValue(category.allRegisters, item, date))
    }

    open fun submitTimeQuantum(category: TabCategory, item: ExtensionItem, startTime: Date, endTime: Date): Unit {
        fillLogPoint()

        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        // Logs the range as start-end in 24-hour form, for example "08:00-17:30".
        logPoint.orderContent = simpleDateFormat.format(startTime).toString() + "-" + simpleDateFormat.format(endTime)

        writeValue(item, encodeTimeRange(category.allRegisters, item, startTime, endTime))
    }

    open fun submitSingleChoice(category: TabCategory, item: ExtensionItem, selectOption: ExtensionItemOption): Unit {
        fillLogPoint()
        logPoint.orderContent = selectOption.value.zh
        writeValue(item, encodeSelectedOption(category.allRegisters, item, selectOption))
    }

    /**
     * Writes the first option's key as hex, using the sign and byte length from the item's parser
     * rule. The category argument is not read.
     */
    open fun submitDefaultOption(category: TabCategory, item: ExtensionItem): Unit {
        fillLogPoint()
        logPoint.orderContent = item.options[0].value.zh
        this.writeValue(item, HexCodec.toHex(item.options[0].key.toLong(), item.parserRuleType.isUnsigned, item.parserRuleType.toByteLengthType()))
    }

    open fun submitNumber(category: TabCategory, item: ExtensionItem, inputValue: String): Unit {
        fillLogPoint()
        logPoint.orderContent = inputValue + item.unit
        writeValue(item, encodeNumberValue(category.allRegisters, item, inputValue.toDouble()))
    }

    open fun submitText(category: TabCategory, item: ExtensionItem, inputValue: String): Unit {
        fillLogPoint()
        // The text is logged as entered, and encodeStringValue builds the hex that is written.
        logPoint.orderContent = inputValue
        writeValue(item, encodeStringValue(category.allRegisters, item, inputValue))
    }
}

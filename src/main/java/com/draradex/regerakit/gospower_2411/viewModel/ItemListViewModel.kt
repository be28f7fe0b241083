/*
 * Adjusts a shared item-list view model for one device family, choosing which settings are read,
 * shown and limited according to a model code taken from the device's registers.
 * updateModeCodeFromRegisters turns registers 0000 to 0009 into the number kept in modeCode. The
 * list builders and the per-item parsers read modeCode to hide items, set input ranges and filter
 * options. sendCommand adds a second write after each successful category 5 write. submitText pads
 * item 105 before writing. Parsers that do not refresh modeCode themselves use whatever value was
 * stored last.
 */
package com.draradex.regerakit.gospower_2411.viewModel

import android.app.Application
import com.draradex.regerabusinesskit.model.ParsingException
import com.draradex.regerabusinesskit.model.CommandCallback
import com.draradex.regerabusinesskit.model.command.modbus.ModbusFixedCommand
import com.draradex.regerabusinesskit.model.command.modbus.ModbusFrameParser
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.lib.localmodetool.constant.ReplyFailedCode
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.parsingViewValueOfInputNum
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.getMatchedOptionText
import cyvefen.HexCodec
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import kotlin.coroutines.suspendCoroutine

class ItemListViewModel(app: Application) :
    com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {
    /**
     * Snapshot of item 63's full option list, taken on its first parse; later parses rebuild
     * item.options from it, because item.options is cleared each time.
     */
    private val systemStateOptions = arrayListOf<ExtensionItemOption>()
    /**
     * Snapshot of item 113's full option list, filled once in the same way as systemStateOptions.
     */
    private val pvModeOptions = arrayListOf<ExtensionItemOption>()
    /**
     * Shared model code, written only by updateModeCodeFromRegisters. It starts at 0, which
     * matches neither MODEL_1518 nor MODEL_1470, so model-specific branches do nothing until a
     * register set has been decoded.
     */
    private var modeCode = 0

    override fun readValues(category: TabCategory) {
        // Category 4 never reaches the superclass read, so the loading dialog is dismissed here
        // directly.
        if (category.categoryCode == "4") {
            //分类4不读取
            hideLoadingDialog()
            return
        }
        super.readValues(category)
    }

    override fun refreshItemListValue(menuList: ArrayList<TabCategory>) {
        // Reads selectCategory once into a local so that the branch choice uses a single value.
        val selectCategory = selectCategory
        when (selectCategory.categoryCode) {
            "2" -> {
               buildCategory2Items(menuList)
            }
            "5" -> {
                buildCategory5Items(menuList)
            }
            else -> {
                super.refreshItemListValue(menuList)
            }
        }
    }

    /**
     * Expects at least one category in value. Only value[0] is used, and the result is one
     * untitled TabCategory with no category code, so any further categories are dropped from the
     * published list.
     */
    private fun buildCategory2Items(value: ArrayList<TabCategory>){
        updateModeCodeFromRegisters(selectCategory.allRegisters)
        // For MODEL_1518 nothing is published, and itemListValueLiveData keeps whatever it held
        // before.
        if (modeCode == MODEL_1518) {
            //该型号不更新列表
            return
        }

        // Works on a copy so that value[0].items is not changed while the loop walks it; the
        // matching items are gathered first and removed afterwards.
        val value0 = ArrayList<ExtensionItem>()
        value0.addAll(value[0].items)
        val removedList0 = arrayListOf<ExtensionItem>()
        for (it in value[0].items) {
            when (it.itemCode) {
                "8",
                "10",
                "12",
                "14",
                "16",
                "18",
                "26",
                "27",
                "28",
                "29",
                "32",
                "33"
                -> {
                   removedList0.add(it)
                }
            }
        }
        // removeAll drops every element equal to one in the set, so duplicate entries of a listed
        // code are all removed.
        value0.removeAll(removedList0.toSet())

        val itemList = ArrayList<TabCategory>()
        itemList.add(TabCategory().apply {
            items.addAll(value0)
        })
        itemListValueLiveData.value = itemList
    }

    /**
     * Expects at least four categories in value, since value[3] is read. Categories 1 and 2 are
     * passed through unchanged, and categories 0 and 3 are rebuilt with their original code and
     * title but fewer items.
     */
    private fun buildCategory5Items(value: ArrayList<TabCategory>){
        updateModeCodeFromRegisters(selectCategory.allRegisters)
        if (modeCode == MODEL_1518) {
            //该型号不更新列表
            return
        }

        val value0 = ArrayList<ExtensionItem>()
        value0.addAll(value[0].items)
        val removedList0 = arrayListOf<ExtensionItem>()
        for (it in value[0].items) {
            when (it.itemCode) {
                "86",
                "87",
                "89",
                "90"
                -> {
                    removedList0.add(it)
                }
            }
        }
        value0.removeAll(removedList0.toSet())

        // Only item 115 is filtered out of category 3, by the same copy-then-remove approach used
        // for category 0.
        val value3 = ArrayList<ExtensionItem>()
        value3.addAll(value[3].items)
        val removedList3 = arrayListOf<ExtensionItem>()
        for (it in value[3].items) {
            when (it.itemCode) {
                "115"
                -> {
                    removedList3.add(it)
                }
            }
        }
        value3.removeAll(removedList3.toSet())

        val itemList = ArrayList<TabCategory>()
        itemList.add(TabCategory().apply {
            categoryCode = value[0].categoryCode
            title = value[0].title
            items.addAll(value0)
        })
        itemList.add(value[1])
        itemList.add(value[2])
        itemList.add(TabCategory().apply {
            categoryCode = value[3].categoryCode
            title = value[3].title
            items.addAll(value3)
        })
        itemListValueLiveData.value = itemList
    }

    /**
     * Maps item codes to parsers that replace the default read formatting. Each parser takes the
     * register map and the item and returns display text, and many of them also rewrite the item's
     * input ranges or options. Items 1, 63 and 94 refresh modeCode. Items 95, 96, 97, 98 and 113
     * only read the stored value.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (value: HashMap<String, String>, item: ExtensionItem) -> String> {
        return hashMapOf(
            "1" to this::parsingInverterModel,
            "63" to this::parsingSystemRunningState,
            "91" to this::parsingDischargeDepth,
            "92" to this::parsingEPSDischargeDepth,
            "94" to this::parsingRatedBatteryVoltage,
            "95" to this::parsingMaximumChargingVoltage,
            "96" to this::parsingMaximumChargingCurrent,
            "97" to this::parsingMinimumChargingVoltage,
            "98" to this::parsingMaximumdischargingCurrent,
            "105" to this::parsingMeterAddress,
            "113" to this::parsingPVModeSetting,
        )
    }

    /**
     * 重写sendCommand(command: ModbusFixedCommand)
     * 读功能码为03，写功能码为10
     * 分类5写成功后，按起始地址再向对应寄存器写入0001
     */
    override suspend fun sendCommand(command: ModbusFixedCommand): ModbusFrameParser {
        // Bridges the callback API into a suspend call. Each path resumes the continuation exactly
        // once, with either a reply or a ParsingException.
        return suspendCoroutine { continuation ->
            model.send(
                command,
                object : CommandCallback {
                    override fun onCommandSent(modbus: ModbusFrameParser) {
                        // selectCategory is checked when the reply arrives, not when the command
                        // was sent. Reads, and writes outside category 5, return the first reply
                        // unchanged.
                        if (modbus.functionCode == "03" || selectCategory.categoryCode != "5") {
                            continuation.resumeWith(Result.success(modbus))
                        } else {
                            var code = "16A7"
                            // The reply's start address is parsed as a two-byte number and matched
                            // against decimal ranges. For example, 5010 falls in 5000 to 5026 and
                            // selects 1517. 5401 to 5410, 5430 to 5435 and 5700 select 16A7, 6202
                            // selects 19C7, and any other address selects 1B57.
                            val addressLong = HexCodec.hexToLong(
                                modbus.startAddress,
                                true,
                                ByteLengthType.Length2
                            )
                            if (5000L <= addressLong && addressLong < 5027L) {
                                code = "1517"
                            } else if (5401L <= addressLong && addressLong < 5411L) {
                                code = "16A7"
                            } else if (5700L <= addressLong && addressLong < 5701L) {
                                code = "16A7"
                            } else if (5430L <= addressLong && addressLong < 5436L) {
                                code = "16A7"
                            } else if (6202L <= addressLong && addressLong < 6203L) {
                                code = "19C7"
                            } else {
                                code = "1B57"
                            }

                            // The follow-up write covers a single register, with start and end
                            // both set to the chosen address.
                            val writeCommand = ModbusFixedCommand(
                                functionCode = "10",
                                startAddress = code,
                                endAddress = code,
                                valueField = "0001"
                            )
                            model.send(
                                writeCommand,
                                object : CommandCallback {
                                    override fun onCommandSent(modbus: ModbusFrameParser) {
                                        // The caller gets the reply to the follow-up write, not
                                        // the reply to the original command.
                                        continuation.resumeWith(Result.success(modbus))
                                    }

                                    override fun onReplyFailed(
                                        parser: ModbusFrameParser?,
                                        failedCode: ReplyFailedCode
                                    ) {
                                        // Only Abnormal keeps its own code and the parser text.
                                        // Every other failure code is reported as a Timeout
                                        // NoReplyException.
                                        when (failedCode) {
                                            ReplyFailedCode.Abnormal -> {
                                                continuation.resumeWith(
                                                    Result.failure(
                                                        ParsingException.AbnormalReplyException(
                                                            ReplyFailedCode.Abnormal,
                                                            parser.toString()
                                                        )
                                                    )
                                                )
                                            }
                                            else -> {
                                                continuation.resumeWith(
                                                    Result.failure(
                                                        ParsingException.NoReplyException(
                                                            ReplyFailedCode.Timeout
                                                        )
                                                    )
                                                )
                                            }
                                        }
                                    }

                                }
                            )
                        }
                    }

                    // Failures of the original command are mapped in the same way as failures of
                    // the follow-up write, and no follow-up is sent.
                    override fun onReplyFailed(
                        parser: ModbusFrameParser?,
                        failedCode: ReplyFailedCode
                    ) {
                        when (failedCode) {
                            ReplyFailedCode.Abnormal -> {
                                continuation.resumeWith(
                                    Result.failure(
                                        ParsingException.AbnormalReplyException(
                                            ReplyFailedCode.Abnormal,
                                            parser.toString()
                                        )
                                    )
                                )
                            }
                            else -> {
                                continuation.resumeWith(
                                    Result.failure(
                                        ParsingException.NoReplyException(
                                            ReplyFailedCode.Timeout
                                        )
                                    )
                                )
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * 点击修改事件，处理文本的保存
     * 105 右侧补0至24位后写入
     */
    override fun submitText(category: TabCategory, item: ExtensionItem, inputValue: String) {
        if(item.itemCode == "105"){
            var value = inputValue
            // Example: input "12" gives concatNumber 22, so 22 zeros are appended and 24
            // characters are written. Input of 24 characters or more gives a zero or negative
            // count, the loop does not run, and the text is written unchanged.
            val concatNumber = 24 - inputValue.length
            val padded = StringBuilder().apply { append(value) }
            for (index in 0 until concatNumber) {
                padded.append("0")
            }
            value = padded.toString()
            writeValue(item, value)
        }else{
            super.submitText(category, item, inputValue)
        }
    }

    /**
     * 91
     * 上限取自寄存器138F
     */
    private fun parsingDischargeDepth(map: HashMap<String, String>, item: ExtensionItem): String {
        // A missing 138F reads as "0000", which makes the maximum 0. The item must have at least
        // one input range.
        val hexData = map["138F"] ?: "0000"
        // Example: if register 138F reads as 100 with ratio 0.1 and decimalPlace 1, the maximum
        // becomes "10.0" and then 10.0. With ratio 1.0 and no decimals, the raw integer is used
        // directly.
        var maxValue = HexCodec.hexToLong(hexData, true, ByteLengthType.Length2).toString()
        if (item.ratio != 1.0 || item.decimalPlace > 0) {
            val value = HexCodec.hexToLong(hexData, true, ByteLengthType.Length2) * item.ratio
            maxValue = String.format(Locale.US, "%.${item.decimalPlace}f", value)
        }
        item.inputRanges[0].max = maxValue.toDouble()
        // The range is set before parsingViewValueOfInputNum builds the text, so the text is built
        // from the updated limit.
        return parsingViewValueOfInputNum(map, item)
    }


    /**
     * 92
     * 上限取自寄存器1390
     */
    private fun parsingEPSDischargeDepth(map: HashMap<String, String>, item: ExtensionItem): String {
        // Follows the same steps as parsingDischargeDepth but takes its limit from register 1390.
        // A missing register gives a maximum of 0, and the item needs at least one input range.
        val hexData = map["1390"] ?: "0000"
        var maxValue = HexCodec.hexToLong(hexData, true, ByteLengthType.Length2).toString()
        if (item.ratio != 1.0 || item.decimalPlace > 0) {
            val value = HexCodec.hexToLong(hexData, true, ByteLengthType.Length2) * item.ratio
            maxValue = String.format(Locale.US, "%.${item.decimalPlace}f", value)
        }
        item.inputRanges[0].max = maxValue.toDouble()
        return parsingViewValueOfInputNum(map, item)
    }

    /**
     * 94
     */
    private fun parsingRatedBatteryVoltage(
        map: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // 根据内部存储的型号信息,设置不同的值
        updateModeCodeFromRegisters(map)
        // Register 1392 is read only by the MODEL_1470 branch. A missing value gives a maximum of
        // 0, while the minimum is fixed at 56.
        val hexData = map["1392"] ?: "0000"

        when (modeCode) {
            MODEL_1470 -> {
                var maxValue = HexCodec.hexToLong(
                    hexData,
                    true,
                    ByteLengthType.Length2
                ).toString()
                if (item.ratio != 1.0 || item.decimalPlace > 0) {
                    val value = HexCodec.hexToLong(
                        hexData,
                        true,
                        ByteLengthType.Length2
                    ) * item.ratio
                    maxValue = String.format(Locale.US, "%.${item.decimalPlace}f", value)
                }
                item.inputRanges[0].min = 56.0
                item.inputRanges[0].max = maxValue.toDouble()
            }
            MODEL_1518 -> {
                // This local map shadows the parameter only inside this branch. The
                // parsingViewValueOfInputNum call at the end still gets the register HashMap.
                val map = map["19C9"] ?: "0000"
                // For MODEL_1518 the value of register 19C9, from 2 to 8, scales the range. The
                // minimum is 56 times the value and the maximum is 58 times the value, so 3 gives
                // 168 to 174. Any other value, including a missing register, leaves min and max as
                // they were.
                when (HexCodec.hexToLong(
                    map,
                    true,
                    ByteLengthType.Length2
                ).toInt()) {
                    0x02 -> {
                        item.inputRanges[0].min = 112.0
                        item.inputRanges[0].max = 116.0
                    }
                    0x03 -> {
                        item.inputRanges[0].min = 168.0
                        item.inputRanges[0].max = 174.0
                    }
                    0x04 -> {
                        item.inputRanges[0].min = 224.0
                        item.inputRanges[0].max = 232.0
                    }
                    0x05 -> {
                        item.inputRanges[0].min = 280.0
                        item.inputRanges[0].max = 290.0
                    }
                    0x06 -> {
                        item.inputRanges[0].min = 336.0
                        item.inputRanges[0].max = 348.0
                    }
                    0x07 -> {
                        item.inputRanges[0].min = 392.0
                        item.inputRanges[0].max = 406.0
                    }
                    0x08 -> {
                        item.inputRanges[0].min = 448.0
                        item.inputRanges[0].max = 464.0
                    }
                }
            }
        }

        // Model codes other than the two constants leave the item's ranges untouched before
        // formatting.
        return parsingViewValueOfInputNum(map, item)
    }

    /**
     * 95
     */
    private fun parsingMaximumChargingVoltage(
        map: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // modeCode is not refreshed here, so it depends on an earlier parser in the same read
        // having decoded the registers.
        when (modeCode) {
            MODEL_1470 -> {
                item.inputRanges[0].min = 56.0
                item.inputRanges[0].max = 58.5
            }
            MODEL_1518 -> {
                val hexData = map["19C9"] ?: "0000"
                // The table follows a pattern based on the 19C9 value: the minimum is 56 times the
                // value and the maximum is 58.5 times the value, so 5 gives 280 to 292.5. Values
                // outside 2 to 8 leave the ranges unchanged.
                when (HexCodec.hexToLong(
                    hexData,
                    true,
                    ByteLengthType.Length2
                ).toInt()) {
                    0x02 -> {
                        item.inputRanges[0].min = 112.0
                        item.inputRanges[0].max = 117.0
                    }
                    0x03 -> {
                        item.inputRanges[0].min = 168.0
                        item.inputRanges[0].max = 175.5
                    }
                    0x04 -> {
                        item.inputRanges[0].min = 224.0
                        item.inputRanges[0].max = 234.0
                    }
                    0x05 -> {
                        item.inputRanges[0].min = 280.0
                        item.inputRanges[0].max = 292.5
                    }
                    0x06 -> {
                        item.inputRanges[0].min = 336.0
                        item.inputRanges[0].max = 351.0
                    }
                    0x07 -> {
                        item.inputRanges[0].min = 392.0
                        item.inputRanges[0].max = 409.5
                    }
                    0x08 -> {
                        item.inputRanges[0].min = 448.0
                        item.inputRanges[0].max = 468.0
                    }
                }
            }
        }
        return parsingViewValueOfInputNum(map, item)
    }

    /**
     * 96
     */
    private fun parsingMaximumChargingCurrent(
        map: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // Sets only the maximum; the minimum stays as defined on the item. Other model codes
        // change nothing.
        when (modeCode) {
            MODEL_1470 -> {
                item.inputRanges[0].max = 100.0
            }
            MODEL_1518 -> {
                item.inputRanges[0].max = 50.0
            }
        }
        return parsingViewValueOfInputNum(map, item)
    }

    /**
     * 97
     */
    private fun parsingMinimumChargingVoltage(
        map: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        when (modeCode) {
            MODEL_1470 -> {
                item.inputRanges[0].min = 42.0
                item.inputRanges[0].max = 46.5
            }
            MODEL_1518 -> {
                val hexData = map["19C9"] ?: "0000"
                // The same 19C9 value selects a range from this table, for example 4 gives 160 to
                // 168. Values outside 2 to 8 leave the existing range.
                when (HexCodec.hexToLong(
                    hexData,
                    true,
                    ByteLengthType.Length2
                ).toInt()) {
                    0x02 -> {
                        item.inputRanges[0].min = 80.0
                        item.inputRanges[0].max = 84.0
                    }
                    0x03 -> {
                        item.inputRanges[0].min = 120.0
                        item.inputRanges[0].max = 126.5
                    }
                    0x04 -> {
                        item.inputRanges[0].min = 160.0
                        item.inputRanges[0].max = 168.0
                    }
                    0x05 -> {
                        item.inputRanges[0].min = 200.0
                        item.inputRanges[0].max = 210.5
                    }
                    0x06 -> {
                        item.inputRanges[0].min = 240.0
                        item.inputRanges[0].max = 252.0
                    }
                    0x07 -> {
                        item.inputRanges[0].min = 280.0
                        item.inputRanges[0].max = 294.5
                    }
                    0x08 -> {
                        item.inputRanges[0].min = 320.0
                        item.inputRanges[0].max = 336.0
                    }
                }
            }
        }
        return parsingViewValueOfInputNum(map, item)
    }

    /**
     * 98
     */
    private fun parsingMaximumdischargingCurrent(
        map: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // Like item 96, only the maximum depends on the model code, and the stored modeCode is
        // used without a refresh.
        when (modeCode) {
            MODEL_1470 -> {
                item.inputRanges[0].max = 100.0
            }
            MODEL_1518 -> {
                item.inputRanges[0].max = 70.0
            }
        }
        return parsingViewValueOfInputNum(map, item)
    }

    private fun parsingMeterAddress(map: HashMap<String, String>, item: ExtensionItem): String {
        // Shows the raw hex value with no numeric conversion, so the text matches what submitText
        // writes after padding. An empty value is shown as "--".
        var value = getItemHexValue(map, item)
        if (value.isEmpty()) {
            value = "--"
        }
        return value
    }

    /**
     * 113
     */
    private fun parsingPVModeSetting(map: HashMap<String, String>, item: ExtensionItem): String {
        // The first call stores the complete option list. Later calls must not take the snapshot
        // again, because item.options by then holds only the filtered subset. At least four
        // options are needed.
        if (pvModeOptions.isEmpty()) {
            pvModeOptions.addAll(item.options)
        }
        item.options.clear()

        // Option 0 is always offered. MODEL_1470 adds option 1, MODEL_1518 adds options 2 and 3,
        // and any other code leaves option 0 alone.
        item.options.add(pvModeOptions[0])
        when (modeCode) {
            MODEL_1470 -> {
                item.options.add(pvModeOptions[1])
            }
            MODEL_1518 -> {
                item.options.add(pvModeOptions[2])
                item.options.add(pvModeOptions[3])
            }
        }
        return getMatchedOptionText(map, item)
    }

    /**
     * 63    系统工作状态
     */
    private fun parsingSystemRunningState(map: HashMap<String, String>, item: ExtensionItem): String {
        // Refreshes modeCode from this read's registers before filtering, so the options shown
        // match the current device.
        updateModeCodeFromRegisters(map)
        if (systemStateOptions.isEmpty()) {
            systemStateOptions.addAll(item.options)
        }
        item.options.clear()

        // Needs at least nine stored options. Options 0 to 2 and 7 to 8 are always shown, and the
        // middle pair depends on the model: 3 and 5 for MODEL_1470, 4 and 6 for MODEL_1518. An
        // unrecognized code gets five options.
        for (index in 0..2) {
            item.options.add(systemStateOptions[index])
        }

        when (modeCode) {
            MODEL_1470 -> {
                item.options.add(systemStateOptions[3])
                item.options.add(systemStateOptions[5])
            }
            MODEL_1518 -> {
                item.options.add(systemStateOptions[4])
                item.options.add(systemStateOptions[6])
            }
        }

        item.options.add(systemStateOptions[7])
        item.options.add(systemStateOptions[8])
        return getMatchedOptionText(map, item)
    }

    /**
     * 1
     * 按型号代码匹配选项文本
     */
    private fun parsingInverterModel(map: HashMap<String, String>, item: ExtensionItem): String {
        // Returns the text of the first option whose key equals the decoded model code. If nothing
        // matches, including code 0 when no option is keyed 0, the result is "--".
        updateModeCodeFromRegisters(map)
        var result = "--"
        for (option in item.options) {
            if (option.key == modeCode) {
                result = option.value.txt
                break
            }
        }
        return result
    }

    // 寄存器0000~0009去掉"00"后转ASCII，以"G"开头时取第2~5位作为型号代码
    private fun updateModeCodeFromRegisters(map: HashMap<String, String>) {
        // Concatenates registers 0000 through 0009, with any missing register counted as "0000",
        // before every "00" pair is removed and the rest is converted to ASCII.
        val sb = StringBuilder()
        for (n in 0..9) {
            sb.append(map["000${n}"] ?: "0000")
        }

        var code = 0
        val model = HexCodec.hexToAscii(sb.toString().replace("00", ""))
        if (model.startsWith("G") && model.length >= 5) {
            // Characters 2 to 5 that are not all digits leave code at 0. Text not
            // starting with "G", or shorter than 5 characters, leaves code at 0, which matches
            // neither model.
            code = model.substring(1, 5).toIntOrNull() ?: 0
        }
        // Always overwrites modeCode, so a read without recognizable model text resets it to 0 and
        // turns off the model-specific branches.
        modeCode = code
    }

    //型号常量
    companion object {
        /**
         * Values compared with modeCode. They are the four digits after the leading "G" in the
         * decoded model text.
         */
        private const val MODEL_1518 = 1518
        private const val MODEL_1470 = 1470
    }
}

/*
 * Reads a category's register blocks from a device one command group at a time. It stores each
 * returned 16-bit word under its hex register address in the category, then turns those registers
 * into display strings for every item and publishes the results through LiveData. getItemListValue
 * starts a cycle and getValues launches one read. sendCommand bridges the model callback into a
 * suspend call. matchingRegisterValuesInRead files the words, and onReadComplete either chains the
 * next group or parses the items. The cycle shares commandGroupIndex and getValueEnable, which
 * together let only one read cycle run at a time.
 */
package com.draradex.lib.localmodetool.s1216.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draradex.lib.localmodetool.bean.command.RModbus
import com.draradex.lib.localmodetool.bean.command.SModbus
import com.draradex.lib.localmodetool.constant.InteractionType
import com.draradex.lib.localmodetool.constant.ReplyFailedCode
import com.draradex.lib.localmodetool.s1216.helper.parsingViewValueOfDateTime
import com.draradex.lib.localmodetool.s1216.helper.parsingViewValueOfInputNum
import com.draradex.lib.localmodetool.s1216.helper.parsingViewValueOfInputTxt
import com.draradex.lib.localmodetool.s1216.helper.parsingViewValueOfMultipleChoice
import com.draradex.lib.localmodetool.s1216.helper.parsingViewValueOfOnOff
import com.draradex.lib.localmodetool.s1216.helper.parsingViewValueOfSingleChoice
import com.draradex.lib.localmodetool.s1216.item.ExtensionCommandAction
import com.draradex.lib.localmodetool.s1216.item.ExtensionItem
import com.draradex.lib.localmodetool.s1216.item.TabCategory
import com.draradex.lib.localmodetool.s1216.model.BaseModel
import com.draradex.lib.localmodetool.s1216.model.ModelCallback
import com.draradex.lib.localmodetool.s1216.model.ParsingException
import com.draradex.lib.localmodetool.util.decToHex
import com.draradex.lib.localmodetool.util.hexToDec
import com.draradex.lib.localmodetool.util.splitHexToArray
import kotlin.collections.arrayListOf
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses must supply specialParsingItemsOfRead and may override how reads are built, matched
 * and published.
 */
abstract class ItemViewModel(val app: Application) : AndroidViewModel(app) {

    lateinit var categoryListResData: ArrayList<TabCategory>
    lateinit var selectCategory: TabCategory
    var selectCategoryPosition = 0
    var model = BaseModel()
    val batchSettingLiveDate = MutableLiveData<Boolean>()
    val itemListLiveData = MutableLiveData<ArrayList<TabCategory>>()
    val itemListValueLiveData = MutableLiveData<ArrayList<TabCategory>>()
    val showLoading = MutableLiveData<Boolean>()
    val writeSuccessLiveData = MutableLiveData<Boolean>()
    /**
     * Stays false from the start of a read cycle until the last group finishes or the category
     * turns out to have no commands, so repeated calls to getItemListValue are ignored meanwhile.
     */
    protected var getValueEnable = true
    /**
     * Index into category.commands of the group being read; it is reset to 0 at the start of each
     * cycle and advanced by onReadComplete.
     */
    var commandGroupIndex = 0

    protected fun combinationDateTime(
        year: Int = -1,
        month: Int = -1,
        day: Int = -1,
        hour: Int = -1,
        minute: Int = -1,
        second: Int = -1
    ): String {
        return model.combinationDateTime(year, month, day, hour, minute, second)
    }

    /**
     * Maps an itemCode to a parser that builds that item's single view string from the register
     * map; an entry here takes priority over the interactionType parsers in onReadComplete.
     */
    abstract fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String>

    open fun getItemList(category: TabCategory) {

    }

    /**
     * get one item`s multi hex value
     */
    protected fun getItemHexValue(allRegisters: MutableMap<String, String>, item: ExtensionItem): String {
        return model.getItemHexValue(allRegisters, item)
    }

    /**
     * get one item`s multi hex value
     */
    protected fun getItemHexValue(
        allRegisters: MutableMap<String, String>,
        adderAddressList: ArrayList<String>
    ): String {
        return model.getItemHexValue(allRegisters, adderAddressList)
    }

    open fun getItemListValue(category: TabCategory) {

        // Re-entry guard; the flag is only set back to true in getValues or onReadComplete.
        if (!getValueEnable) return
        getValueEnable = false

        showLoadingDialog()

        // Starts from the first command group so encapsulateReadModbus picks commands[0].
        commandGroupIndex = 0
        getValues(category)
    }

    open fun getValues(category: TabCategory) {
        // With no commands there is nothing to read, so the cycle ends here without touching the
        // items or publishing values.
        if (category.commands.size == 0) {
            getValueEnable = true
            hideLoadingDialog()
            return
        }
        viewModelScope.launch {
            val modbus = encapsulateReadModbus(category)
            try {
                // Declared lateinit because it is assigned inside the IO block; when sendCommand
                // throws, it is never read.
                lateinit var rModbus: RModbus
                withContext(Dispatchers.IO) {
                    rModbus = sendCommand(modbus)
                }
                withContext(Dispatchers.Main) {
                    // Each 4-character chunk is one register word, so a reply value of "00010002"
                    // becomes ["0001", "0002"].
                    val valueArray = splitHexToArray(rModbus.value, 4)
                    matchingRegisterValuesInRead(modbus.regStart, modbus.regEnd, valueArray, category)
                }
            } catch (e: ParsingException) {
                // a failed reply still completes the read below
            } finally {
                // Running this in finally makes the chain continue and the flag get restored even
                // when the read throws.
                withContext(Dispatchers.Main) {
                    onReadComplete(category)
                }
            }
        }
    }

    protected open fun encapsulateReadModbus(category: TabCategory): SModbus {
        // The element at commandGroupIndex must be an ExtensionCommandAction, or the cast throws
        // ClassCastException.
        val action = category.commands[commandGroupIndex] as ExtensionCommandAction
        return SModbus(
            funCode = action.readCode,
            regStart = action.startAddress,
            regEnd = action.endAddress
        )
    }

    protected fun hideLoadingDialog() {
        showLoading.value = false
    }

    open fun matchingRegisterValuesInRead(
        startAddress: String,
        endAddress: String,
        values: Array<String>,
        category: TabCategory
    ) {
        // The register count is end minus start plus one; a start of 16 and an end of 18 give 3
        // words, stored under the hex forms of 16, 17 and 18.
        val start = hexToDec(startAddress, false, 2)
        val currentEnd =
            (hexToDec(endAddress, false, 2) - start + 1).toInt()
        // When the reply has fewer words than the range, nothing from this group is stored and
        // earlier entries in allRegisters are left as they were.
        if (currentEnd <= values.size) {
            for (i in 0 until currentEnd) {
                val registerHex = decToHex(i + start, false, 2)
                category.allRegisters[registerHex] = values[i]
            }
        }
    }

    protected suspend fun onReadComplete(category: TabCategory) {
        // With 3 commands, indices 0 and 1 each advance and launch the next read, and only index 2
        // falls through to item parsing.
        if (commandGroupIndex != category.commands.size - 1) {
            commandGroupIndex ++
            getValues(category)
        } else {
            getValueEnable = true

            // The map holds the registers of all groups read in this cycle, because each group
            // adds its entries to the same category map.
            val map = category.allRegisters
            category.items.forEach { item ->

                item.viewValues.clear()

                val itemCode = item.itemCode
                var isSpecial = false
                // The labelled run lets return@breaking leave the forEach at the first matching
                // key.
                run breaking@{
                    specialParsingItemsOfRead().forEach {
                        if (itemCode == it.key) {
                            isSpecial = true
                            val viewValue = it.value.invoke(map, item)
                            item.viewValues.add(viewValue)
                            return@breaking
                        }
                    }
                }

                if (!isSpecial) {
                    val tempAddress: String
                    when (item.interactionType) {
                        InteractionType.INPUT_NUM -> {
                            tempAddress = parsingViewValueOfInputNum(map, item)
                            item.viewValues.add(tempAddress)
                        }
                        InteractionType.INPUT_TEXT -> {
                            tempAddress = parsingViewValueOfInputTxt(map, item)
                            item.viewValues.add(tempAddress)
                        }
                        InteractionType.SINGLE -> {
                            tempAddress = parsingViewValueOfSingleChoice(map, item)
                            item.viewValues.add(tempAddress)
                        }
                        InteractionType.MULTIPLE -> {
                            val array = parsingViewValueOfMultipleChoice(map, item)
                            // An empty multiple-choice result still yields one entry, "--", so the
                            // view always has something to show.
                            if (array.isEmpty()) item.viewValues.add("--")
                            else {
                                array.forEach { _ ->
                                }
                                item.viewValues.addAll(array)
                            }
                        }
                        InteractionType.TIME_SELECT_YMDHMS -> {
                            tempAddress = parsingViewValueOfDateTime(map, item)
                            item.viewValues.add(tempAddress)
                        }
                        InteractionType.SWITCH -> {
                            tempAddress = parsingViewValueOfOnOff(map, item)
                            item.viewValues.add(tempAddress)
                        }
                        else -> {}
                    }
                }

                // The empty block only suspends, switching to IO and back once for each item.
                withContext(Dispatchers.IO) {

                }
            }

            // The loading state is cleared before the parsed category is published as a
            // one-element list.
            hideLoadingDialog()
            refreshItemListValue(arrayListOf(category))
        }
    }

    protected open fun refreshItemList(menuList: ArrayList<TabCategory>) {
        itemListLiveData.value = menuList
    }

    protected open fun refreshItemListValue(menuList: ArrayList<TabCategory>) {
        itemListValueLiveData.value = menuList
    }

    protected fun showLoadingDialog() {
        showLoading.value = true
    }

    protected fun showWriteSuccessDialog(success: Boolean) {
        writeSuccessLiveData.value = success
    }

    open suspend fun sendCommand(modbus: SModbus): RModbus {
        // suspendCoroutine turns the model's callback into a suspending result; replySuccess
        // resumes with the reply, and replyFailed resumes with an exception that getValues catches
        // as ParsingException.
        return suspendCoroutine {
            model.sendCommand(modbus, object : ModelCallback {
                override fun replySuccess(reply: RModbus) {
                    it.resume(reply)
                }

                // Abnormal carries the reply's text and NoResponse carries an empty string, both
                // as AbnormalReplyException. Any other code becomes NoReplyException tagged
                // Timeout, whatever the actual code was.
                override fun replyFailed(reply: RModbus?, failedCode: ReplyFailedCode) {
                    when (failedCode) {
                        ReplyFailedCode.Abnormal -> {
                            it.resumeWithException(
                                ParsingException.AbnormalReplyException(
                                    ReplyFailedCode.Abnormal,
                                    reply.toString()
                                )
                            )
                        }
                        ReplyFailedCode.NoResponse -> {
                            it.resumeWithException(
                                ParsingException.AbnormalReplyException(
                                    ReplyFailedCode.NoResponse,
                                    ""
                                )
                            )
                        }
                        else -> {
                            it.resumeWithException(
                                ParsingException.NoReplyException(ReplyFailedCode.Timeout)
                            )
                        }
                    }
                }
            })
        }
    }
}

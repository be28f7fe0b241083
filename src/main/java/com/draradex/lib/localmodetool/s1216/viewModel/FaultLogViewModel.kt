/*
 * Reads a device's fault log page by page over Modbus-style commands and exposes the count, paging
 * state and visible entries as LiveData. Public read calls build an SModbus request and hand it to
 * sendCommand4FaultLog, which sends it off the main thread and routes the trimmed reply by its
 * regStart to the count, init or list parser. Parsed entries accumulate in faultLogList, and
 * refreshFaultLogList cuts the ten-entry window for currentPage into currentFaultLogList. Fault
 * descriptions come from faultCodeList, so parsingFaultCodeList must run before replies arrive or
 * every entry falls back to "--".
 */
package com.draradex.lib.localmodetool.s1216.viewModel

import android.app.Application
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.draradex.lib.localmodetool.bean.command.SModbus
import com.draradex.lib.localmodetool.helper.BasicManager
import com.draradex.lib.localmodetool.s1216.entity.FaultCode
import com.draradex.lib.localmodetool.s1216.entity.FaultLog
import com.draradex.lib.localmodetool.s1216.item.ExtensionItem
import com.draradex.lib.localmodetool.s1216.item.TabCategory
import com.draradex.lib.localmodetool.s1216.model.ParsingException
import com.draradex.lib.localmodetool.util.readAssetsFile
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FaultLogViewModel(app: Application) : ItemViewModel(app) {
    lateinit var category: TabCategory

    val deviceSN = MutableLiveData(BasicManager.deviceSN)
    val count = MutableLiveData(0)
    val isInited = MutableLiveData(false)
    val currentPage = MutableLiveData(0)
    val totalPage = MutableLiveData(0)
    val faultLogList = MutableLiveData(ArrayList<FaultLog>())
    val currentFaultLogList = MutableLiveData(ArrayList<FaultLog>())
    /**
     * Number of entries shown per page and the most entries taken from one list reply.
     */
    private val PAGE_SIZE = 10
    /**
     * Number of reply fields that make up one fault log entry.
     */
    private val FAULT_LOG_ITEM_SIZE = 10
    private var faultCodeList = ArrayList<FaultCode>()

    /**
     * This screen has no read items that need special parsing, so the map is empty.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {
        return HashMap()
    }

    /**
     * Appends one reply's entries as the page after currentPage, or as page 1 when nothing is
     * cached yet.
     */
    private fun addFaultLogList(list: ArrayList<FaultLog>) {
        var current = faultLogList.value ?: ArrayList()
        val page = if (current.isEmpty()) 1 else currentPage.value!! + 1

        if (page > 1) {
            // Trims the cache to the pages before this one, so a page fetched again replaces its
            // old entries instead of duplicating them. For example, currentPage 2 with 25 cached
            // entries gives page 3, keeps the first 20, then appends.
            current = current.subList(0, current.size.coerceAtMost((page - 1) * PAGE_SIZE))
                .toCollection(ArrayList())
        }
        current.addAll(list)

        Log.e("1216", "新增故障日志列表: $page, ${current.size}")
        faultLogList.value = current
        refreshFaultLogList(page)
    }


    /**
     * Strips the reply frame by dropping the first three fields and the last one. An 8-field reply
     * keeps indices 3..6. Five or fewer fields give null.
     */
    private fun parseContentByReceive(content: Array<String>): Array<String>? {
        return if (content.size > 5) content.slice(3..content.size - 2).toTypedArray() else null
    }

    /**
     * Matches the hex code against FaultCode.key. For example, "0102" becomes 258. An empty code,
     * an empty code table, a non-hex code or no match all give "--" descriptions with the raw
     * code.
     */
    private fun parseFaultLogByCode(code: String, time: String, key: String): FaultLog {
        if (TextUtils.isEmpty(code) || faultCodeList.isEmpty()) {
            return FaultLog(code, code, "--", "--", time, key)
        }

        try {
            val faultKey = code.toInt(16)
            for (faultCode in faultCodeList) {
                if (faultCode.key == faultKey) {
                    return FaultLog(code, faultCode.code, faultCode.descZh, faultCode.descEn, time, key)
                }
            }
        } catch (e: NumberFormatException) {
        }
        return FaultLog(code, code, "--", "--", time, key)
    }

    /**
     * Builds one entry from exactly the first ten fields. A shorter or empty array gives null.
     */
    private fun parseFaultLogContent(content: Array<String>?): FaultLog? {
        if (content.isNullOrEmpty() || content.size < FAULT_LOG_ITEM_SIZE) {
            return null
        }
        // 故障代码是Word类型，故障发生时间是Byte类型，故障步骤是Word类型
        val code = "${content[0]}${content[1]}"
        val second = content[2]
        val minute = content[3]
        val hour = content[4]
        val day = content[5]
        val month = content[6]
        val year = content[7]
        val key = "${content[8]}${content[9]}"

        try {
            val yearString = "20$year"
            // Two byte fields joined and read as hex, then shown in decimal. For example, "00" and
            // "1A" give "26". A non-hex value throws, and the entry is dropped as null.
            val keyString = key.toInt(16).toString()
            // The year field gets a "20" prefix, and the other parts are used exactly as received.
            val timeString = "$yearString/$month/$day $hour:$minute:$second"

            Log.e("1216", "读取故障日志内容解析: $code, $timeString, $keyString, ${content.contentToString()}")

            return parseFaultLogByCode(code, timeString, keyString)
        } catch (e: NumberFormatException) {
        }
        return null
    }

    /**
     * Reads the total as a two-field hex word. For example, "00" and "17" give 23. A short, empty
     * or non-hex reply counts as 0, and either way paging and lists are reset.
     */
    private fun parseFaultLogCount(content: Array<String>?) {
        var count = 0
        if (!content.isNullOrEmpty() && content.size >= 2) {
            try {
                val countString = "${content[0]}${content[1]}"
                count = countString.toInt(16)
                Log.e("1216", "读取故障日志总数解析: $countString, $count")
            } catch (e: NumberFormatException) { }
        }
        refreshFaultLogCount(count)
    }

    private fun parseFaultLogList(content: Array<String>?) {
        val contentList = ArrayList<FaultLog>()

        if (!content.isNullOrEmpty() && content.size >= FAULT_LOG_ITEM_SIZE) {
            // Whole ten-field groups only, capped at PAGE_SIZE. A 25-field reply yields 2 entries
            // and ignores the last 5 fields.
            val size = (content.size / FAULT_LOG_ITEM_SIZE).coerceAtMost(PAGE_SIZE)
            Log.e("1216", "读取故障日志列表: ${content.size}, $size")

            for (i in 0 until size) {
                (i * FAULT_LOG_ITEM_SIZE..<(i + 1) * FAULT_LOG_ITEM_SIZE).map {
                    content[it]
                }.toTypedArray().also { faultLogContent ->
                    val faultLog = parseFaultLogContent(faultLogContent)
                    faultLog?.let {
                        contentList.add(it)
                    }
                }
            }
        }
        // Called even when nothing parsed, so an empty reply still advances the page.
        addFaultLogList(contentList)
    }

    /**
     * A new total invalidates all cached pages, so paging restarts from zero.
     */
    private fun refreshFaultLogCount(count: Int) {
        this.count.value = count
        currentPage.value = 0
        totalPage.value = 0
        faultLogList.value = ArrayList()
        currentFaultLogList.value = ArrayList()
    }

    /**
     * Page numbers start at 1. Page 0 means nothing loaded, so the call does nothing.
     */
    private fun refreshFaultLogList(page: Int) {
        if (page < 1) {
            return
        }

        val oldFaultLogList = faultLogList.value
        val newFaultLogList = if (oldFaultLogList.isNullOrEmpty()) {
            ArrayList()
        } else {
            // Both bounds are clamped to the list size. For example, page 3 with 25 entries shows
            // indices 20 to 24, and a page past the end shows an empty list.
            oldFaultLogList.subList(
                ((page - 1) * PAGE_SIZE).coerceAtMost(oldFaultLogList.size),
                oldFaultLogList.size.coerceAtMost(page * PAGE_SIZE)
            ).toCollection(ArrayList())
        }

        currentPage.value = page
        // Derived from the stored count, not from cached entries. A count of 23 gives 3 pages.
        totalPage.value = ceil(count.value!!.toDouble() / PAGE_SIZE).toInt()
        currentFaultLogList.value = newFaultLogList
        Log.e(
            "1216",
            "更新故障日志列表: ${page}, ${faultLogList.value?.size}, ${oldFaultLogList?.size}, ${currentFaultLogList.value?.size}, ${newFaultLogList.size}, ${currentPage.value}, ${totalPage.value}"
        )
    }

    private fun refreshInitState(isSuccessful: Boolean) {
        isInited.value = isSuccessful
    }

    /**
     * The optional delay runs inside the coroutine, so the caller is not blocked. getValueEnable
     * is cleared for the whole exchange, which makes the guarded read calls ignore taps until the
     * finally block restores it.
     */
    private fun sendCommand4FaultLog(modbus: SModbus, delay: Long = 0L) {
        viewModelScope.launch {
            try {
                if (delay > 0L) {
                    delay(delay)
                }
                try {
                    getValueEnable = false

                    showLoadingDialog()

                    val response = withContext(Dispatchers.IO) {
                        sendCommand(modbus)
                    }
                    withContext(Dispatchers.Main) {
                        response.let { modbusR ->
                            val modbusOriginData = modbusR.getOriginData().toTypedArray()
                            val regStart = modbus.regStart
                            val regEnd = modbus.regEnd
                            Log.e(
                                "1216",
                                "读取故障日志返回: ${modbusOriginData.contentToString()}, ${modbusOriginData.size}, $regStart, $regEnd"
                            )

                            this@FaultLogViewModel.getValueEnable = true
                            parseContentByReceive(modbusOriginData).also { content ->
                                Log.e("1216", "读取故障日志返回解析后: ${content?.size}")
                                // 读取故障日志总数、读取故障日志初始化、读取故障日志列表
                                if (regStart == "1964") {
                                    parseFaultLogCount(content)
                                } else if (regStart == "1965") {
                                    refreshInitState(true)
                                } else {
                                    parseFaultLogList(content)
                                }
                            }

                        }
                    }
                } catch (e: ParsingException) {
                    val regStart = modbus.regStart
                    val regEnd = modbus.regEnd
                    Log.e("1216", "读取故障日志返回异常: $regStart, $regEnd")

                    // 读取故障日志总数、读取故障日志初始化
                    if (regStart == "1964") {
                        refreshFaultLogCount(0)
                    } else if (regStart == "1965") {
                        refreshInitState(false)
                    }
                    withContext(Dispatchers.Main) {
                    }
                }
            } finally {
                // Runs on success, failure or cancellation, so reads are enabled again and the
                // loading dialog is always dismissed.
                withContext(Dispatchers.Main) {
                    getValueEnable = true

                    hideLoadingDialog()
                }
            }
        }
    }

    fun parsingFaultCodeList() {
        // The asset name includes the lowercased sensor name. For example, sensor "ABC" reads
        // lmt_abc_fault_code_list.json.
        val content = readAssetsFile(app, "lmt_${BasicManager.sensor.lowercase()}_fault_code_list.json")
        faultCodeList = Gson().fromJson(
            content,
            object : TypeToken<ArrayList<FaultCode>>() {}.type
        )
        Log.e("1216", "读取故障code列表: ${faultCodeList.size}")
    }

    fun readCount() {
        // 01 41 1964 1964 0001 BA86
        Log.e("1216", "读取故障日志总数: getValueEnable =》 $getValueEnable")
        // Ignored while another request is in flight.
        if (!getValueEnable) return

        val modbus = SModbus(
            funCode = "41",
            regStart = "1964",
            regEnd = "1964",
            defContent = "014119640001BA86"
        )
        sendCommand4FaultLog(modbus)
    }

    /**
     * Fetches the first page from the device after a 200 ms delay. addFaultLogList treats it as
     * page 1 only while the cache is empty.
     */
    fun readCurrentPageContent() {
        val modbus = SModbus(
            funCode = "41",
            regStart = "1966",
            regEnd = "1966",
            defContent = "0141196600011B46"
        )
        Log.e("1216", "读取故障日志第一页: getValueEnable =》 $getValueEnable")
        if (!getValueEnable) return

        sendCommand4FaultLog(modbus, 200)
    }

    fun readNextPageContent() {
        val page = currentPage.value
        val oldFaultLogList = faultLogList.value
        Log.e("1216", "读取故障日志下一页: getValueEnable =》 $getValueEnable, $page")

        // If the cache already holds entries beyond the current page, the next page is shown
        // locally without a request. Otherwise a new page is fetched from the device.
        if (page != null && oldFaultLogList != null && page > 0 &&
            oldFaultLogList.size > page * PAGE_SIZE
        ) {
            refreshFaultLogList(page + 1)
        } else {
            if (!getValueEnable) return

            val modbus = SModbus(
                funCode = "41",
                regStart = "1967",
                regEnd = "1967",
                defContent = "0141196700014A86"
            )
            sendCommand4FaultLog(modbus)
        }
    }

    fun readPreviousPageContent() {
        val page = currentPage.value
        Log.e("1216", "读取故障日志上一页: $page")
        // Only moves within cached pages. Page 1 or no page is ignored.
        if (page == null || page <= 1) return

        refreshFaultLogList(page - 1)
    }

    /**
     * Clears all state, including the init flag, before requesting the total again. Its request is
     * skipped if one is already in flight.
     */
    fun refresh() {
        refreshInitState(false)
        count.value = 0
        currentPage.value = 0
        totalPage.value = 0
        faultLogList.value = ArrayList()
        currentFaultLogList.value = ArrayList()

        readCount()
    }

    /**
     * Sends the request answered under regStart "1965" after a 200 ms delay. Its reply sets
     * isInited.
     */
    fun refreshPointer() {
        Log.e("1216", "刷新故障日志指针: getValueEnable =》 $getValueEnable")
        if (!getValueEnable) return

        val modbus = SModbus(
            funCode = "41",
            regStart = "1965",
            regEnd = "1965",
            defContent = "014119650001EB46"
        )
        sendCommand4FaultLog(modbus, 200)
    }

}

/*
 * Reads fault log records from a device over Modbus and pages them for display through LiveData.
 * The public read methods build fixed commands and pass them to sendCommand4FaultLog. It sends
 * each one on the IO dispatcher, strips the reply frame and routes the payload by start address:
 * "1964" becomes the total count, a successful "1965" sets isInited, and anything else is decoded
 * as up to ten 10-entry records and appended to the cache. faultLogList caches every fetched
 * record, while currentFaultLogList holds the slice for currentPage. getValueEnable and
 * runningRequests refuse new device reads while a request is in flight; fault descriptions appear
 * only after parsingFaultCodeList has loaded the code table.
 */
package com.draradex.regerakit.s1216.viewModel

import android.app.Application
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.model.ParsingException
import com.draradex.regerabusinesskit.model.command.modbus.ModbusFixedCommand
import com.draradex.regerabusinesskit.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.AppSettings
import com.draradex.regerakit.s1216.entity.FaultCode
import com.draradex.regerakit.s1216.entity.FaultLog
import cyvefen.AssetFileReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.ceil

class FaultLogViewModel(app: Application) : ItemListViewModel(app) {
    lateinit var category: TabCategory

    /**
     * Replaced wholesale by parsingFaultCodeList; while it is still empty, every log gets "--"
     * descriptions.
     */
    private var faultCodes = ArrayList<FaultCode>() //故障代码列表

    val deviceSN = MutableLiveData(AppSettings.instance.userName)
    val count = MutableLiveData(0)

    //是否已初始化
    val isInited = MutableLiveData(false)

    //当前页数
    val currentPage = MutableLiveData(0)

    //总页数
    val totalPage = MutableLiveData(0)

    //故障日志列表
    val faultLogList = MutableLiveData<ArrayList<FaultLog>>(ArrayList())

    //当前故障日志列表
    val currentFaultLogList = MutableLiveData<ArrayList<FaultLog>>(ArrayList())

    //每页故障日志数
    private val pageSize = 10

    //每条故障日志长度
    private val recordLength = 10

    // Requests launched and not yet finished; only the last to finish reopens the guard.
    private var runningRequests = 0

    /**
     * An empty map, so no item gets special parsing on read.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {
        return hashMapOf()
    }

    /**
     * 创建故障日志
     */
    private fun buildFaultLog(code: String, time: String, index: String): FaultLog {
        // A lookup happens only when the code is non-empty and the table is loaded; otherwise the
        // raw code is also used as the display code.
        if (!TextUtils.isEmpty(code) && faultCodes.isNotEmpty()) {
            try {
                // The code is hex text: "00" and "1A" join to "001A", which gives key 26 to
                // compare with FaultCode.key. Non-hex text throws and falls through to the "--"
                // result below.
                val key = code.toInt(16)
                for (faultCode in faultCodes) {
                    if (faultCode.key == key) {
                        return FaultLog(code, faultCode.code, faultCode.descZh, faultCode.descEn, time, index)
                    }
                }
                // The code parsed, but no table entry has that key.
                return FaultLog(code, code, "--", "--", time, index)
            } catch (e: NumberFormatException) {
            }
        }
        return FaultLog(code, code, "--", "--", time, index)
    }

    /**
     * 读取故障日志内容解析
     */
    private fun parseFaultLogRecord(items: Array<String>): FaultLog? {
        // Layout: entries 0-1 hold the code, 2-7 hold second, minute, hour, day, month and
        // two-digit year, and 8-9 hold the index. For example,
        // ["00","1A","05","30","12","09","03","24","00","0F"] gives code "001A", time "2024/03/09
        // 12:30:05" and index "15". Shorter arrays give null.
        if (items.size >= recordLength) {
            val code = items[0] + items[1]
            val second = items[2]
            val minute = items[3]
            val hour = items[4]
            val day = items[5]
            val month = items[6]
            val year = items[7]
            val index = items[8] + items[9]
            try {
                val tempYear = "20$year"
                // Only the index is parsed as a number, so a non-hex index is the only thing here
                // that drops the record; the time parts are used as received.
                val tempIndex = index.toInt(16)
                val time = "$tempYear/$month/$day $hour:$minute:$second"
                Log.e("1216", "读取故障日志内容解析: $code, $time, $tempIndex, ${items.contentToString()}")
                return buildFaultLog(code, time, tempIndex.toString())
            } catch (e: NumberFormatException) {
            }
        }
        return null
    }

    /**
     * 读取故障日志发送命令
     */
    private fun sendCommand4FaultLog(modbus: ModbusFixedCommand, delayTime: Long = 0) {
        // viewModelScope launches on the main dispatcher, so the counter and guard below are
        // touched on one thread.
        viewModelScope.launch {
            try {
                // Counted before anything can suspend or throw, so the decrement in finally always
                // pairs with it.
                runningRequests++
                getValueEnable = false
                if (delayTime > 0) {
                    // The 200 ms delays used for the pointer and first-page reads happen after the
                    // guard is closed, so other reads are refused during the wait.
                    delay(delayTime)
                }
                showLoadingDialog(R.string.regerakit_loading0)
                val parsingResult = withContext(Dispatchers.IO) {
                    // A ParsingException thrown here skips the routing below and goes to the catch
                    // block.
                    sendCommand(modbus)
                }
                withContext(Dispatchers.Main) {
                    val items = parsingResult.datas.toTypedArray()
                    logPoint.orderStatus = "成功"

                    val startAddress = modbus.startAddress
                    val endAddress = modbus.endAddress
                    val result = items.contentToString()
                    Log.e("1216", "读取故障日志返回: $result, ${items.size}, $startAddress, $endAddress")
                    // Reopened before routing, so reads started by observers of the LiveData
                    // updates below pass their guard check. Those reads close the guard again and
                    // raise runningRequests.
                    getValueEnable = true
                    val responseItems = parseContentByReceive(items)
                    Log.e("1216", "读取故障日志返回解析后: ${responseItems?.size}")
                    // Start addresses other than these two (the page reads "1966" and "1967") are
                    // decoded as record lists.
                    when (startAddress) {
                        "1964" -> {
                            //重点指令，读取故障日志总数
                            parseFaultLogCount(responseItems)
                        }

                        "1965" -> {
                            //重点指令，刷新指针
                            refreshInitState(true)
                        }

                        else -> {
                            //重点指令，读取故障日志列表
                            parseFaultLogList(responseItems)
                        }
                    }
                }
            } catch (e: ParsingException) {
                val startAddress = modbus.startAddress
                val endAddress = modbus.endAddress
                Log.e("1216", "读取故障日志返回异常: $startAddress, $endAddress")
                // A failed count read resets the count to 0, and a failed pointer read marks the
                // log not initialised. A failed page read leaves the cached lists unchanged.
                if (startAddress == "1964") {
                    //重点指令，读取故障日志总数
                    refreshFaultLogCount(0)
                } else if (startAddress == "1965") {
                    //重点指令，刷新指针
                    refreshInitState(false)
                }
                withContext(Dispatchers.Main) {
                    logPoint.orderStatus = "失败"
                    // Only these two subclasses set a reason; any other ParsingException keeps the
                    // previous errorReason.
                    when (e) {
                        is ParsingException.NoReplyException -> {
                            logPoint.errorReason = "连接断开"
                        }

                        is ParsingException.AbnormalReplyException -> {
                            logPoint.errorReason = "异常返回"
                        }

                        else -> {}
                    }
                }
            } finally {
                withContext(Dispatchers.Main) {
                    logPoint.responseTime = System.currentTimeMillis()
                    // The time taken is measured from logPoint.operateTime to the moment the
                    // response is handled.
                    logPoint.costMillis = logPoint.responseTime - logPoint.operateTime
                    // A read started from this reply (pointer, first page) keeps the guard closed.
                    runningRequests--
                    if (runningRequests == 0) {
                        // The guard reopens only when no launched request is still running.
                        getValueEnable = true
                    }
                    // The dialog is hidden on success and on failure alike.
                    hideLoadingDialog()
                }
            }
        }
    }

    /**
     * 解析返回的数据
     */
    private fun parseContentByReceive(items: Array<String>): Array<String>? {
        if (items.size > 5) {
            // Drops the first three entries and the last two. For example, a 25-entry reply leaves
            // 20 payload entries, which is two records. Replies of five entries or fewer give
            // null.
            return items.slice(3..items.size - 2).toTypedArray()
        }
        return null
    }

    /**
     * 解析故障日志总数
     */
    private fun parseFaultLogCount(items: Array<String>?) {
        var itemCount = 0
        // The count needs two entries joined as hex: "00" and "2B" give 43. A missing or non-hex
        // value gives 0.
        if (!items.isNullOrEmpty() && items.size >= 2) {
            try {
                val item = items[0] + items[1]
                itemCount = item.toInt(16)
                Log.e("1216", "读取故障日志总数解析: $item, $itemCount")
            } catch (e: NumberFormatException) {
            }
        }
        // This also discards all cached pages, so records accumulate only after a count reply.
        refreshFaultLogCount(itemCount)
    }

    /**
     * 解析故障日志列表
     */
    private fun parseFaultLogList(items: Array<String>?) {
        val list = ArrayList<FaultLog>()
        //解析故障日志列表，一条日志占用10个字节长度
        if (!items.isNullOrEmpty() && items.size >= recordLength) {
            val itemSize = items.size
            // Counts whole records, capped at pageSize: 35 entries give 3 and 120 give 10. A
            // trailing partial record is ignored.
            val maxSize = (itemSize / recordLength).coerceAtMost(pageSize)
            Log.e("1216", "读取故障日志列表: $itemSize, $maxSize")
            for (index in 0 until maxSize) {
                // Records that fail to parse are dropped, so a page can hold fewer than ten.
                parseFaultLogRecord(
                    items.slice(index * recordLength until (index + 1) * recordLength).toTypedArray()
                )?.run {
                    list.add(this)
                }
            }
        }
        // Runs even for an empty list, so an empty or unreadable reply still moves to the next
        // page number.
        addFaultLogList(list)
    }

    /**
     * 新增故障日志列表
     */
    private fun addFaultLogList(list: ArrayList<FaultLog>) {
        var logList = this.faultLogList.value ?: ArrayList()
        // The first page when the cache is empty, otherwise the page after the one shown.
        val currentPageNumber = if (logList.isEmpty()) 1 else currentPage.value!! + 1
        if (currentPageNumber > 1) {
            // Keeps only the records before this page, so a re-read replaces them rather than
            // duplicating them. For example, with 25 cached and currentPage 2, the first 20 are
            // kept before the new ones are appended.
            logList = logList.subList(0, logList.size.coerceAtMost((currentPageNumber - 1) * pageSize))
                .toCollection(ArrayList())
        }
        logList.addAll(list)
        Log.e("1216", "新增故障日志列表: $currentPageNumber, ${logList.size}")
        //更新故障日志列表
        faultLogList.value = logList

        //再调用刷新
        refreshFaultLogList(currentPageNumber)
    }

    /**
     * 刷新故障日志总数
     */
    private fun refreshFaultLogCount(count: Int) {
        this.count.value = count
        //下面数据需要重置
        this.currentPage.value = 0
        this.totalPage.value = 0
        this.faultLogList.value = arrayListOf()
        //更新当前页故障日志列表
        this.currentFaultLogList.value = arrayListOf()
    }

    /**
     * 刷新故障日志列表
     */
    private fun refreshFaultLogList(currentPage: Int) {
        // Page numbers start at 1; 0 means nothing has been loaded yet.
        if (currentPage < 1) {
            return
        }
        // The slice bounds are clamped to the cache size. With 23 cached, page 3 shows entries 20
        // to 22, and a page past the cache shows an empty list. totalPage comes from the device
        // count, not the cache: a count of 43 gives 5 pages.
        val index = currentPage - 1
        val logList = this.faultLogList.value
        val subList = if (logList.isNullOrEmpty()) arrayListOf() else {
            logList.subList(
                (index * pageSize).coerceAtMost(logList.size), logList.size.coerceAtMost(pageSize * currentPage)
            ).toCollection(ArrayList())
        }
        //更新当前页码
        this.currentPage.value = currentPage
        //更新总页码
        this.totalPage.value = ceil(this.count.value!!.toDouble() / pageSize.toDouble()).toInt()
        //更新当前页故障日志列表
        this.currentFaultLogList.value = subList
        Log.e(
            "1216",
            "更新故障日志列表: $currentPage, ${faultLogList.value?.size}, ${logList?.size}, ${currentFaultLogList.value?.size}, ${subList.size}, ${this.currentPage.value}, ${this.totalPage.value}"
        )
    }

    /**
     * 初始化是否完成
     */
    private fun refreshInitState(inited: Boolean) {
        // Only a successful "1965" reply sets this to true; a failed one or refresh sets it to
        // false.
        this.isInited.value = inited
    }

    /**
     * 获取故障代码列表
     */
    fun parsingFaultCodeList() {
        val content = AssetFileReader.readAssetText(getApp(), "1216_fault_code_list.json")
        // Parses the JSON asset as a list of FaultCode and replaces the whole table.
        faultCodes = Gson().fromJson(content, object : TypeToken<ArrayList<FaultCode>>() {}.type)
        Log.e("1216", "读取故障code列表: ${faultCodes.size}")
    }

    /**
     * 读取故障日志总数
     */
    fun readCount() {
        Log.e("1216", "读取故障日志总数: getValueEnable =》 $getValueEnable")
        // A refused call is not queued or retried.
        if (!getValueEnable) {
            return
        }
        val modbus = ModbusFixedCommand(
            "01",
            "41",
            "1964",
            "1964",
            "",
            "014119640001BA86",
            0,
            false
        )
        // The "1964" start address routes the reply to count parsing.
        sendCommand4FaultLog(modbus, 0)
    }

    /**
     * 读取当前页故障日志内容，即第一页
     */
    fun readCurrentPageContent() {
        Log.e("1216", "读取故障日志第一页: getValueEnable =》 $getValueEnable")
        if (!getValueEnable) {
            return
        }
        val modbus = ModbusFixedCommand(
            "01",
            "41",
            "1966",
            "1966",
            "",
            "0141196600011B46",
            0,
            false
        )
        // Waits 200 ms before sending; the reply is appended as the next page after the one shown.
        sendCommand4FaultLog(modbus, 200)
    }

    /**
     * 读取下一页故障日志内容
     */
    fun readNextPageContent() {
        val currentPage = this.currentPage.value
        val faultLogList = this.faultLogList.value
        Log.e("1216", "读取故障日志下一页: getValueEnable =》 $getValueEnable, $currentPage")
        // The cache already holds records past the current page: with page 2 and 25 cached,
        // entries 21-25 are shown without sending. This check runs before the guard, so it works
        // even during a request.
        if (currentPage != null && faultLogList != null && currentPage > 0 && faultLogList.size > currentPage * pageSize) {
            //如果当前缓存中的数据超过了本地分页当前页的最大数量，那么读取本地
            refreshFaultLogList(currentPage + 1)
            return
        }
        if (!getValueEnable) {
            return
        }
        // Otherwise the next batch is fetched from the device and appended as page currentPage +
        // 1.
        val modbus = ModbusFixedCommand(
            "01",
            "41",
            "1967",
            "1967",
            "",
            "0141196700014A86",
            0,
            false
        )
        sendCommand4FaultLog(modbus, 0)
    }

    /**
     * 读取上一页故障日志内容
     */
    fun readPreviousPageContent() {
        val currentPage = this.currentPage.value
        Log.e("1216", "读取故障日志上一页: $currentPage")
        // The previous page is always served from the cache; page 1 has no previous page.
        if (currentPage != null && currentPage > 1) {
            refreshFaultLogList(currentPage - 1)
        }
    }

    /**
     * 刷新数据
     */
    fun refresh() {
        // The local state is cleared even if the count read below is refused by the guard.
        this.isInited.value = false
        this.count.value = 0
        this.currentPage.value = 0
        this.totalPage.value = 0
        this.faultLogList.value = arrayListOf()
        this.currentFaultLogList.value = arrayListOf()
        readCount()
    }

    /**
     * 刷新指针
     */
    fun refreshPointer() {
        Log.e("1216", "刷新故障日志指针: getValueEnable =》 $getValueEnable")
        if (!getValueEnable) {
            return
        }
        val modbus = ModbusFixedCommand(
            "01",
            "41",
            "1965",
            "1965",
            "",
            "014119650001EB46",
            0,
            false
        )
        // Waits 200 ms before sending; a successful reply only sets isInited to true.
        sendCommand4FaultLog(modbus, 200)
    }
}

/*
 * Keeps an in-memory, size-capped list of debug entries behind one shared instance. Every logging
 * entry point funnels into addLog, which drops the oldest entry once the cap is reached, puts "--"
 * in place of a null or empty message, stamps the time both raw and formatted, and appends an
 * APDebugLog tagged with a numeric type: 0 plain, 2 send, 3 receive. Each change replaces the list
 * instead of mutating it, so a caller still holding an earlier logs reference keeps the old
 * contents.
 */
package app.util2

import android.text.TextUtils
import com.draradex.apconfig.log.APDebugLog

class DebugLogger2 private constructor() {
    var logs: List<APDebugLog>? = ArrayList()
        private set
    // --- 配置 ---
    // 日志条目上限
    private var maxEntries: Int = 1000

    // 修改 maxEntries 的公共方法
    fun setMaxEntries(max: Int) {
        if (max > 0) { // 确保最大值为正
            this.maxEntries = max
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(): DebugLogger2 = DebugLogger2.InstanceHolder.getInstance()
    }

    /**
     * A Kotlin object is created on first access, so the single logger is built when getInstance
     * is first called.
     */
    private object InstanceHolder {
        private val instance: DebugLogger2 = DebugLogger2()
        fun getInstance(): DebugLogger2 {
            return instance
        }
    }

    fun clearLogs() {
        logs = ArrayList()
    }

    fun log(message: String?) {
        this.addLog(message, 0)
    }

    fun addLog(message: String?, logType: Int = 0) {
        if (logs == null) {
            logs = ArrayList()
        }
        // 超过上限时移除最早的一条日志
        if (logs!!.size >= maxEntries) {
            // Dropping one entry before appending holds the size at the cap, e.g. with maxEntries
            // 1000 the 1001st call removes the first entry and the list stays at 1000.
            logs = logs!!.drop(1)
        }
        // 使用 TextUtils.isEmpty() 检查 null 或空字符串，以防消息丢失
        val logMessage = if (TextUtils.isEmpty(message)) "--" else message
        val currentTime = app.util2.DateUtils.getCurrentTimeMillis()
        val formattedTime = app.util2.DateUtils
            .formatTime(currentTime, "yyyy-MM-dd HH:mm:ss.SSS")

        // 添加新的日志条目
        logs = logs!! + APDebugLog(logType, currentTime, formattedTime, logMessage!!)
    }

    fun logReceiveResult(message: String?, e: Exception?) {
        var logMessage: String?

        if (e != null) {
            // On failure a supplied message takes priority over the exception text.
            logMessage = (if (message != null) message else ("receive data failed " + e))
        } else {
            logMessage = "receive data success"
        }

        this.addLog(logMessage, 3)
    }

    fun logSend(data: String?) {
        this.addLog("send command", 2)
    }

    fun discard(data: String?) {
        // 丢弃的数据不记录
    }
}

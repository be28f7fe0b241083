package app.ble.util

import android.text.TextUtils

import com.draradex.bleconfig.log.BLEDebugLog

/**
 * BLE 调试日志缓冲区（单例），日志只保存在内存里。
 *
 * 通过 [instance] 获取实例，超过最大条数时丢弃最早的一条。
 */
class DebugLogBuffer {
    /** 日志类型：默认 */
    val TYPE_SEND = 0

    /** 日志类型：命令接收 */
    val TYPE_RECEIVE = 3

    /** 日志类型：命令发送 */
    val TYPE_SEND_COMMAND = 2

    /** 最大缓冲条数 */
    private var maxSize = 1000

    /** 日志缓冲数组 */
    private var logs: List<BLEDebugLog>? = mutableListOf()

    fun clear() {
        logs = mutableListOf()
    }

    /**
     * Zero or negative values are ignored and the previous limit stays.
     */
    fun setMaxSize(maxSize: Int) {
        if (maxSize > 0) {
            this.maxSize = maxSize
        }
    }

    /**
     * Logs a general debug message.
     */
    fun log(message: String?) {
        addLog(message, TYPE_SEND)
    }

    /**
     * 命令发送日志
     */
    fun logSendCommand(logs: String?) {
        addLog(logs, TYPE_SEND_COMMAND)
    }

    fun logNoop(message: String?) {
        // 空实现
    }

    /**
     * 命令返回/命令结果等接收结果日志
     */
    fun logReceiveResult(logs: String?, e: Exception?) {
        if (e != null) {
            addLog(logs ?: "receive data failed $e", TYPE_RECEIVE)
        } else {
            addLog("receive data success", TYPE_RECEIVE)
        }
    }

    /**
     * 添加日志
     *
     * @param log   日志内容
     * @param type  日志类型
     */
    fun addLog(log: String?, type: Int = 0) {
        // logs is a nullable var, so it is recreated here before any use; this keeps the !!
        // dereferences below from throwing.
        if (null == logs) {
            logs = mutableListOf()
        }
        // At most one entry is dropped per call, and only once the list already holds more than
        // maxSize entries. Lowering maxSize therefore shrinks the list by one per add, not at
        // once.
        if (logs!!.size > maxSize) {
            logs = logs!!.drop(1)
        }
        // A null or empty message is stored as "--".
        val showLog: String = if (TextUtils.isEmpty(log)) "--" else log!!
        val logTime = DateUtil.getDefaultTimeMillis()
        val sdf = DateUtil.format(logTime, "yyyy-MM-dd HH:mm:ss.SSS")
        // Each add builds a new list instead of mutating the old one, so a list already returned
        // by getLogs does not change with later adds or clear.
        logs = logs!! + BLEDebugLog(type, logTime, sdf, showLog)
    }

    fun getLogs(): List<BLEDebugLog>? {
        return logs
    }

    companion object {

        /**
         * Get the singleton instance of the debug log buffer.
         *
         * @return The debug log buffer instance.
         */
        @JvmStatic
        val instance: DebugLogBuffer
            get() {
                return Holder.getInstance()
            }
    }

    /**
     * Holder is loaded on the first access to [instance], not before.
     */
    private object Holder {
        private val INSTANCE = DebugLogBuffer()

        fun getInstance(): DebugLogBuffer {
            return INSTANCE
        }
    }
}

/*
 * Keeps an in-memory, size-capped list of timestamped debug entries, which is filled only while
 * logging is enabled and read back either as the live list or as newest-first text. The short
 * entry points all lead into logTypedChecked or logTypedIfEnabledChecked. Those replace empty
 * content or type with defaults, drop the oldest entry once the list exceeds the cap, and skip an
 * entry identical to the previous one when deduplication is on.
 */
package com.draradex.regerakit.manager

import android.text.TextUtils

import app.util5.DateUtils

import com.draradex.regerakit.entity.DebugLogItem

object DebugLogger2 {

    /** Callers reach the object as `DebugLogger2.instance`. */
    @JvmField
    val instance: DebugLogger2 = this

    /**
     * Checks use a strict greater-than, so with 2000 the list grows to 2001 entries, then each new
     * entry removes the oldest and the size stays at 2001.
     */
    private var maxLogSize = 2000
    private var enabled: Boolean = false
    private var logItems: MutableList<DebugLogItem> = mutableListOf()

    fun clearLogs() {
        if (logItems == null) {
            logItems = mutableListOf()
        }
        logItems.clear()
    }

    /**
     * Returns the backing list itself, so later logging calls change what the caller holds.
     */
    fun getLogItems(): List<DebugLogItem> {
        if (logItems == null) {
            logItems = mutableListOf()
        }
        return logItems
    }

    /**
     * A null item is ignored, and on overflow the whole list is emptied rather than trimmed by
     * one.
     */
    fun addLogItem(item: DebugLogItem?) {
        if (enabled) {
            if (logItems == null) {
                logItems = mutableListOf()
            }
            if (logItems.size > maxLogSize) {
                clearLogs()
            }
            item?.apply {
                logItems.add(this)
            }
        }
    }

    fun logAp(content: String) {
        logTyped(content, "AP")
    }

    fun logTyped(content: String, type: String) {
        logTypedChecked(content, type, true)
    }

    fun logTypedChecked(content: String, type: String, deduplicate: Boolean) {
        if (!enabled) {
            return
        }

        if (logItems == null) {
            logItems = mutableListOf()
        }

        var safeContent = content
        if (TextUtils.isEmpty(safeContent)) {
            safeContent = "--"
        }

        var safeType = type
        if (TextUtils.isEmpty(safeType)) {
            safeType = "AP"
        }

        if (logItems.size > maxLogSize) {
            logItems.removeAt(0)
        }

        val date = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss.SSS")
        // Only the last entry is compared, so logging A, B, A keeps all three while A, A keeps
        // one.
        if (deduplicate && logItems.isNotEmpty()) {
            val last = logItems[logItems.size - 1]
            if (safeType == last.type && safeContent == last.content) {
                return
            }
        }

        // The entry number is the list size before adding, e.g. 0 in an empty list; the final
        // false differs from the true passed in logTypedIfEnabledChecked.
        logItems.add(DebugLogItem(logItems.size, date, safeContent, safeType, false))
    }

    fun logApIfEnabled(content: String) {
        logTypedIfEnabled(content, "AP")
    }

    fun logTypedIfEnabled(content: String, type: String) {
        logTypedIfEnabledChecked(content, type, true)
    }

    /**
     * Follows the same steps as logTypedChecked but wraps the read of the last entry in a try.
     */
    fun logTypedIfEnabledChecked(content: String, type: String, deduplicate: Boolean) {
        if (enabled) {
            if (logItems == null) {
                logItems = mutableListOf()
            }

            var safeContent = content
            if (TextUtils.isEmpty(safeContent)) {
                safeContent = "--"
            }

            var safeType = type
            if (TextUtils.isEmpty(safeType)) {
                safeType = "AP"
            }

            if (logItems.size > maxLogSize) {
                logItems.removeAt(0)
            }

            val date = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss.SSS")
            if (deduplicate && logItems.isNotEmpty()) {
                val last = try {
                    logItems[logItems.size - 1]
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (last != null && safeType == last.type && safeContent == last.content) {
                    return
                }
            }

            logItems.add(DebugLogItem(logItems.size, date, safeContent, safeType, true))
        }
    }

    /**
     * Unlike logApIfEnabled, this lets callers turn deduplication off.
     */
    fun logApWithDedup(content: String, deduplicate: Boolean) {
        logTypedIfEnabledChecked(content, "AP", deduplicate)
    }

    fun getLocalLogText(): String {
        if (logItems.isNullOrEmpty()) {
            return "No Local Logs"
        }
        val builder = StringBuilder("The local Log：\n")
        // reversed() builds a new list, so entries print newest first while the stored order stays
        // unchanged.
        for (item in logItems.reversed()) {
            item?.apply {
                builder.append(item.date).append("\n").append(item.content).append("\n")
                    .append("\n")
            }
        }
        return builder.toString()
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setMaxLogSize(maxLogSize: Int) {
        // Values below 10 fall back to 1000, so 5 becomes 1000 while 10 is kept.
        this.maxLogSize = if (maxLogSize < 10) 1000 else maxLogSize
    }
}

/*
 * Lists which timestamp to select, and each constant carries its own name as its string value.
 */
package com.draradex.lib.localmodetool.bean.rule

// 选择哪个时间
enum class SelectTime(val value: String) {
    TIME3("TIME3"), // 3 - 第一个是时间戳-毫秒值
    TIME4("TIME4"), // 4 - 第二个是时间戳-毫秒值
    TIME40("TIME40"), // 40 - 第一个是时间戳-毫秒值 [秒值]
    TIME41("TIME41"); // 41 - 第二个是时间戳-毫秒值 [秒值]

    companion object {
        /**
         * Scans the entries for an exact match. Unknown or differently cased input returns null.
         */
        fun fromValue(value: String): SelectTime? {
            entries.forEach { action ->
                if (action.value == value) {
                    return action
                }
            }
            return null
        }
    }
}

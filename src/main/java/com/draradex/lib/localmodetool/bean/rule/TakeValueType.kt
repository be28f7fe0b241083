package com.draradex.lib.localmodetool.bean.rule

enum class TakeValueType{
    TRUNCATE,
    ROUND,
    DTRUNCATE,
    DROUND;

    companion object {
        // Raw values are the constant's name in square brackets, matched case-insensitively
        fun fromRawValue(value: String): TakeValueType? {
            entries.forEach {
                val rawName = "[${it.name}]"
                if (rawName.equals(value, true)) return it
            }
            // Unbracketed or unknown text, such as "round" or "[CEIL]", gives null.
            return null
        }
    }
}

/*
 * Maps each rule comparison operator to the exact string that identifies it, with a reverse lookup
 * from that string.
 */
package com.draradex.lib.localmodetool.bean.rule

enum class Operators(val value: String) {
    EQUAL_NUMBER("equal_number"),
    EQUAL_STRING("equal_string"),
    NOT_EQUAL("notEqual"),
    IN("in"),
    NOT_IN("notIn"),
    CONTAINS("contains"),
    DOES_NOT_CONTAIN("doesNotContain"),
    LESS_THAN("lessThan"),
    LESS_THAN_INCLUSIVE("lessThanInclusive"),
    GREATER_THAN("greaterThan"),
    GREATER_THAN_INCLUSIVE("greaterThanInclusive"),
    NOT_EQUAL_EMPTY("notEqualEmpty"),
    INTERVAL("interval"),
    COMPLEX_LOGIC("complexLogic");

    companion object {
        /**
         * Scans entries in declaration order and returns null when no value matches exactly, case
         * included.
         */
        fun fromValue(value: String) = values().find { it.value == value }
    }
}

/*
 * Maps comparison operator symbols to enum constants that carry integer codes.
 */
package com.draradex.lib.localmodetool.bean.rule

/**
 * Each constant carries an integer code, from 0 to 5 in declaration order.
 */
enum class AssignCompareSymbol(val value: Int) {
    LESS_THAN(0), GREATER_THAN(1), LESS_THAN_OR_EQUAL(2), GREATER_THAN_OR_EQUAL(3), EQUAL(4), NOT_EQUAL(
        5
    );

    companion object {
        /**
         * Accepts both ASCII and fullwidth forms of <, = and >, but only the single characters ≠,
         * ≤ and ≥; any other text, including "<=" or "!=", gives null.
         */
        fun fromRawValue(rawValue: String): AssignCompareSymbol? {
            return when (rawValue) {
                "<", "＜" -> {
                    LESS_THAN
                }
                "=", "＝" -> {
                    EQUAL
                }
                ">", "＞" -> {
                    GREATER_THAN
                }
                "≠" -> {
                    NOT_EQUAL
                }
                "≤" -> {
                    LESS_THAN_OR_EQUAL
                }
                "≥" -> {
                    GREATER_THAN_OR_EQUAL
                }
                else -> null
            }
        }
    }
}

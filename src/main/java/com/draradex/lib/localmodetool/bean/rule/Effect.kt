/*
 * Lists effect kinds, each paired with its string value; fromValue maps a string back to its
 * constant.
 */
package com.draradex.lib.localmodetool.bean.rule

enum class Effect(val value: String) {
    VISIBLE("visible"),
    RESET("reset"),
    ENABLE("enable"),
    INPUT_RANGE("inputRange"),
    FILTER("filter"),
    UNIT_CHANGE("unitChange"),
    PRECISION("precision"),
    ;

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Visible" returns null.
         */
        fun fromValue(value: String): Effect? {
            for (effect in entries) {
                if (effect.value == value) {
                    return effect
                }
            }
            return null
        }

    }
}

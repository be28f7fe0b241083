/*
 * Describes one serializable condition that compares a value looked up by code against a constant
 * parsed from conValue.
 */
package com.draradex.lib.localmodetool.bean.rule

import kotlinx.serialization.Serializable

@Serializable
data class AssignActionItem(
    val symbol: AssignCompareSymbol,
    val code: String,
    val conValue: String = ""
) {
    /**
     * Returns false when conValue doesn't parse as a number or code has no entry in the table, so
     * a missing input never counts as a match.
     */
    fun checkIsMatch(relatedValueTable: Map<String, Double>): Boolean {
        val conValue = conValue.toDoubleOrNull() ?: return false
        val value = relatedValueTable[code] ?: return false
        return when (symbol) {
            AssignCompareSymbol.LESS_THAN -> {
                value < conValue
            }
            AssignCompareSymbol.GREATER_THAN -> {
                value > conValue
            }
            AssignCompareSymbol.LESS_THAN_OR_EQUAL -> {
                value <= conValue
            }
            AssignCompareSymbol.GREATER_THAN_OR_EQUAL -> {
                value >= conValue
            }
            AssignCompareSymbol.EQUAL -> {
                // This is exact Double equality: 0.1 + 0.2 is stored as 0.30000000000000004, so it
                // doesn't equal a conValue of "0.3".
                value == conValue
            }
            AssignCompareSymbol.NOT_EQUAL -> {
                value != conValue
            }
        }
    }
}

/*
 * Immutable holder with no logic, grouping a byte range, parser rule type, ratio, symbol, total
 * length, and insertion and deletion settings.
 */
package com.draradex.lib.localmodetool.bean.rule

data class DisplayConfig(
    val startByte: Int,
    val endByte: Int,
    val parserRuleType: ParserRuleType,
    val radio: Double,
    val insertSymbol: String,
    val totalLength: Int,
    val coverLRType: CoverLRType,
    val insertStringInfos: List<InsertStringInfo>,
    val deleteLength: Int,
    val deletePositions: List<Int>,
)

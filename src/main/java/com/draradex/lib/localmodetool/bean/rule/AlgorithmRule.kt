/*
 * Runs a chain of algorithm steps parsed from an AlgorithmInfo and renders the final number as
 * text. getValue feeds each step's output into the next step, then formatValue picks the output
 * format from takeValueType and decimalPlace.
 */
package com.draradex.lib.localmodetool.bean.rule

import com.draradex.lib.localmodetool.util.NumberUtil
import java.math.RoundingMode
import kotlin.math.roundToLong

internal class AlgorithmRule(info: AlgorithmInfo?) {

    var rule: AlgorithmData? = AlgorithmData.fromJson(info)

    fun getValue(left: Double, relatedValueTable: Map<String, Double>): String? {
        val rule = rule ?: return null

        var result = left
        rule.algorithmList?.forEach {
            // Any step that yields null aborts the whole chain, so a partial result is never
            // formatted.
            result = it.getAlgorithmResult(result, relatedValueTable) ?: return null
        }
        return formatValue(result, rule)
    }

    private fun formatValue(value: Double, rule: AlgorithmData): String {
        return when (rule.takeValueType) {
            null -> {
                val decimalPlace = rule.decimalPlace
                // String.format uses the default locale, so with decimalPlace 3 the value 1.5
                // gives "1.500" or "1,500" depending on that locale.
                if (decimalPlace != null && decimalPlace > 0) {
                    "%.${decimalPlace}f".format(value)
                } else {
                    NumberUtil.formatDecimalNumber(value, 2, RoundingMode.HALF_UP)
                }
            }
            // toLong truncates toward zero and clamps to the Long range, so -2.7 gives "-2".
            TakeValueType.TRUNCATE -> value.toLong().toString()
            // roundToLong rounds halves up, so 2.5 gives "3" and -2.5 gives "-2"; NaN throws.
            TakeValueType.ROUND -> value.roundToLong().toString()
            TakeValueType.DTRUNCATE -> NumberUtil.formatDecimalNumber(
                value,
                rule.decimalPlace,
                RoundingMode.DOWN
            )
            TakeValueType.DROUND -> NumberUtil.formatDecimalNumber(
                value,
                rule.decimalPlace,
                RoundingMode.HALF_UP
            )
        }
    }

    /**
     * Collects the distinct codes of steps whose right operand comes from a parameter.
     */
    fun getParameterCodeList(): Set<String> {
        return rule?.algorithmList.orEmpty().filter {
            it.rightFrom == AlgorithmRightFrom.PARAMETER
        }.map {
            it.right
        }.toSet()
    }
}

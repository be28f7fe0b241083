/*
 * Applies one arithmetic operator to a left operand. The right operand is either parsed from the
 * fixed text or looked up by that text as a key in the caller's table. The result is null when the
 * right operand cannot be resolved or a division is by zero.
 */
package com.draradex.lib.localmodetool.bean.rule

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

data class SingleAlgorithm(
    val operatorValue: AlgorithmOperator,
    val right: String,
    val rightFrom: AlgorithmRightFrom,
) {

    fun getAlgorithmResult(left: Double, relatedValueTable: Map<String, Double>): Double? {
        val rightValue = when (rightFrom) {
            AlgorithmRightFrom.FIXED -> right.toDoubleOrNull()
            AlgorithmRightFrom.PARAMETER -> relatedValueTable[right]
        }
        rightValue?.let {
            // BigDecimal(double) keeps the exact binary value, so add, subtract and multiply round
            // to 9 significant digits, e.g. 0.1 + 0.2 gives 0.300000000, then 0.3.
            val leftBig = BigDecimal(left)
            val rightBig = BigDecimal(it)
            return when (operatorValue) {
                AlgorithmOperator.ADD -> leftBig.add(rightBig, MathContext(9,RoundingMode.HALF_UP)).toDouble()

                AlgorithmOperator.SUBTRACT -> leftBig.subtract(rightBig, MathContext(9,RoundingMode.HALF_UP)).toDouble()

                AlgorithmOperator.MULTIPLY -> leftBig.multiply(rightBig, MathContext(9,RoundingMode.HALF_UP)).toDouble()

                // Division keeps 9 decimal places rather than 9 significant digits, e.g. 1 / 3
                // gives 0.333333333.
                AlgorithmOperator.DIVIDE -> if (it == 0.0) null else leftBig.divide(
                    rightBig, 9, RoundingMode.HALF_UP
                ).setScale(9).toDouble()
            }
        }
        return null
    }
}

/*
 * Holds numeric bounds plus ratio and decimal-place settings, serializable through kotlinx and
 * Java serialization.
 */
package com.draradex.lib.localmodetool.bean.protocol

import kotlinx.serialization.Serializable

@Serializable
data class InputRange(
    val min: Double,
    val max: Double,
    /**
     * 等比例
     */
    val ratio:Double= 0.0,
    val decimalPlace:Int = -1,
) : java.io.Serializable {
    /**
     * Inclusive on both ends: with min 0 and max 10, both 0 and 10 pass.
     */
    fun isInRange(value: Double) = value >= min && value <= max
}

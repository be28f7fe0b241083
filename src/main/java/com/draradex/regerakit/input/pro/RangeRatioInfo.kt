/*
 * Holds an input range together with the ratio and decimal places chosen with it.
 */
package com.draradex.regerakit.input.pro

import com.draradex.regerakitpro.entity.InputRangeEntity

data class RangeRatioInfo(val range: InputRangeEntity,
                          val ratio: Double,
                          val decimalPlace: Int)

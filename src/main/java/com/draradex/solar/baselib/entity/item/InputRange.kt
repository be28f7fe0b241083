/*
 * Holds the upper and lower bounds of a numeric input, read by Moshi.
 */
package com.draradex.solar.baselib.entity.item

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InputRange(
    var max: Double,
    var min: Double
)

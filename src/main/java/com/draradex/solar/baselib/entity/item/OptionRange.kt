/*
 * Maps an integer option key to the Title shown for it.
 */
package com.draradex.solar.baselib.entity.item

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OptionRange(
    var key: Int,
    var value: Title
)

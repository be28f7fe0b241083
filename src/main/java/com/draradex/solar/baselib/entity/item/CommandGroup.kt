/*
 * Gives one register span, end included, as start and end hex strings.
 */
package com.draradex.solar.baselib.entity.item

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommandGroup(
    val startAddress: String,
    val endAddress: String,
)

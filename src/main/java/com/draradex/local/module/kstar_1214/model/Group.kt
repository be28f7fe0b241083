package com.draradex.local.module.kstar_1214.model

import com.squareup.moshi.JsonClass

/**
 * A range of codes in the model tables (kstar_inverter_info.txt, kstar_power_info.txt), both ends
 * inclusive: an inverter's group codes, or the PV inputs and strings a power model has.
 */
@JsonClass(generateAdapter = true)
data class Group(
    var start: Int = 0,
    var end: Int = 0
)

package com.draradex.lib.localmodetool.bean.rule

import kotlinx.serialization.Serializable

/**
 * The "param" entry of a parameter's special rules: where a date-time register block keeps each part, as
 * "first,last" byte positions (1-based), the value of an unset byte (dv), and whether the year counts
 * from 2000.
 */
@Serializable
data class ParamInfo(
    val dv: String? = null,
    val year: String = "",
    val month: String = "",
    val day: String = "",
    val hour: String = "",
    val minute: String = "",
    val second: String = "",
    val weekDay: String = "",
    val yearOffset: Boolean = false,
) : java.io.Serializable

/*
 * One log entry: its origin, code, two descriptions, time and value.
 */
package com.draradex.lib.localmodetool.s1216.entity

data class FaultLog(
    val origin: String,
    val code: String,
    val descZh: String,
    val descEn: String,
    val time: String,
    val value: String
)

/*
 * Holds one logged fault: origin, code, two descriptions, time and value, all stored as strings.
 */
package com.draradex.regerakit.s1216.entity

data class FaultLog(
    val origin: String,
    val code: String,
    val descZh: String,
    val descEn: String,
    val time: String,
    val value: String
)

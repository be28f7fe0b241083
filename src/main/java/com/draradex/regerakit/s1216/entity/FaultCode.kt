/*
 * Pairs a numeric key and its hex text with a code and two descriptions.
 */
package com.draradex.regerakit.s1216.entity

data class FaultCode(
    val key: Int,
    val keyHex: String,
    val code: String,
    val descZh: String,
    val descEn: String
)

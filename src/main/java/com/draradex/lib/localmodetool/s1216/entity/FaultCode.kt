/*
 * Pairs an integer key and hex string with a code and two descriptions.
 */
package com.draradex.lib.localmodetool.s1216.entity

data class FaultCode(
    val key: Int,
    val keyHex: String,
    val code: String,
    val descZh: String,
    val descEn: String
)

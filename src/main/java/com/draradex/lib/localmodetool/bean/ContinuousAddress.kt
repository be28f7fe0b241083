/*
 * Plain data holder for a register range: names, numeric bounds, size.
 */
package com.draradex.lib.localmodetool.bean

data class ContinuousAddress(val startReg: String, val endReg: String, val start: Long, val end: Long, val size: Int)

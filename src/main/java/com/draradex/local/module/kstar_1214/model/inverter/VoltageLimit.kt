package com.draradex.local.module.kstar_1214.model.inverter

import com.draradex.solar.baselib.entity.item.InputRange
import com.squareup.moshi.JsonClass

/**
 * 电压参数
 * LL:Line-to-Line
 * LN:Line-to-Neutral
 */
@JsonClass(generateAdapter = true)
data class VoltageLimit(val LN: InputRange, val LL: InputRange)

package com.draradex.local.module.kstar_1214.model.inverter

import com.draradex.solar.baselib.entity.item.InputRange
import com.draradex.solar.baselib.entity.item.Title
import com.squareup.moshi.JsonClass

/**
 * 参数项
 * @param decCode decimal code（内码）
 */
@JsonClass(generateAdapter = true)
data class Item(
    val decCode: Int,
    val title: Title,
    val voltageLowerLimit: VoltageLimit,
    val voltageUpperLimit: VoltageLimit,
    val frequencyLowerLimit: InputRange,
    val frequencyUpperLimit: InputRange
)

package com.draradex.local.module.kstar_1214.model.power

import com.draradex.local.module.kstar_1214.model.Group

/**
 * 逆变器的功率相关信息
 */
data class PowerInfo(
    val decCode: Int,
    val hexCode: String,
    val model: String,
    val ratedPower: Double,
    val maxPower: Double,
    val effectPV: ArrayList<Group>,
    val effectString: ArrayList<Group>
)

package com.draradex.solar.powerstationsystemlayout.bean

/**
 * @Description 电气系统单级单元实体
 */
data class ElectricalSingleLine(
    val lineId: Long,
    var leader: Device?,
    var children: ArrayList<ComponentInfo>?
)

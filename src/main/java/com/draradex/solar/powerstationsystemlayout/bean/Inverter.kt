/*
 * A PanelDevice subclass whose offsets start at 0, whose targets start null and whose panelType is
 * always INVERTER.
 */
package com.draradex.solar.powerstationsystemlayout.bean

open class Inverter(panelId: Long, deviceId: Long?) : PanelDevice(panelId, deviceId) {

    override var deltaX = 0f
    override var deltaY = 0f
    override var cellTarget: String? = null
    override var panelTarget: String? = null
    override var panelId: Long = panelId
    override var deviceId: Long? = deviceId
    override val panelType = PanelType.INVERTER

}

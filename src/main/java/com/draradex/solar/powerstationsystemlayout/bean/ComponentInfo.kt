/*
 * Device data for one component tile, adding a title and x and y index values. Only deviceId is in
 * the constructor, so data-class equality and hashCode ignore every other field.
 */
package com.draradex.solar.powerstationsystemlayout.bean

import android.graphics.Color
import android.graphics.RectF

data class ComponentInfo(override var deviceId: Long?) : Device {

    override var belongToPanelId: Long? = null
    override var bounds: RectF? = null
    override var realBounds: RectF? = null
    override var leftXAxis: Float = 0.0f
    override var topYAxis: Float = 0.0f
    override var centerXAxis: Float = 0.0f
    override var centerYAxis: Float = 0.0f
    /**
     * Each instance starts light gray; parseColor runs once per object.
     */
    override var bgColor: Int = Color.parseColor("#BDBFC3")
    override var deviceName: String? = null
    override var deviceType: Int? = null
    override var deviceTypeKey: String? = null
    override var deviceTypeTitle: String? = null
    override var unit: String? = null
    override var value: String? = null
    override var deviceSn: String? = null
    override var cellId: Long? = null
    override var cellTarget: String? = null

    /**
     * New components default to BIND and PLACEHOLDER until a caller changes them.
     */
    override var bindFlag: BindFlag = BindFlag.BIND
    override var placeholderFlag: PlaceholderFlag = PlaceholderFlag.PLACEHOLDER
    public var title: String? = null
    public var xAxisIndex: Int = 0
    public var yAxisIndex: Int = 0

}

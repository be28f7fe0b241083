/*
 * Panel data holding a grid of components, with the type fixed to COMPONENT_GROUP. Only panelId is
 * a constructor property, so equals, hashCode and copy compare or carry panelId alone. Orientation
 * defaults to VERTICAL, and the row and column counts start at 0.
 */
package com.draradex.solar.powerstationsystemlayout.bean

import android.graphics.RectF

data class ComponentGroup(override var panelId: Long, ) : Panel {

    override val panelType: PanelType = PanelType.COMPONENT_GROUP

    override var dig: Float? = 0.0f
    override var bounds: RectF? = null
    override var realBounds: RectF? = null
    override var leftXAxis: Float = 0.0f
    override var topYAxis: Float = 0.0f
    override var centerXAxis: Float = 0.0f
    override var centerYAxis: Float = 0.0f
    override var installationAzimuthAngle: Float = 0.0f
    override var panelTarget: String? = null
    override var deltaX: Float = 0.0f
    override var deltaY: Float = 0.0f


    public var installationDirection: InstallationDirection = InstallationDirection.VERTICAL
    public var rowNum = 0
    public var columnNum = 0
    /**
     * Null until set; it stays empty of components by default.
     */
    var componentList: java.util.ArrayList<ComponentInfo>? = null
}

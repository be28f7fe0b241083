/*
 * An optional leader device together with its line children and optional bounds.
 */
package com.draradex.solar.powerstationsystemlayout.bean

import android.graphics.RectF

data class ElectricalGroupItem(
    val leader: Device?,
    val children: List<LineInfo>,
    var bounds: RectF? = null
)

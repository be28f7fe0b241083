/*
 * Describes a segment between two points, with a direction, an active flag and an optional Path
 * set after construction.
 */
package com.rentarex.smartfuture.module.rnFlowDiagram

import android.graphics.Path
import android.graphics.PointF

data class FlowPathConfig(
    val start: PointF,
    val end: PointF,
    val isFlowable: Boolean = false,
) {
    var direction: FlowDirection = FlowDirection.Forward
    var isActive: Boolean = true
    var path: Path? = null
}

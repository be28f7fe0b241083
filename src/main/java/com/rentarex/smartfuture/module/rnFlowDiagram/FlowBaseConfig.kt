/*
 * Holds a flow item's name, value and mutable flags for visibility, direction, flowing, enabling
 * and selection.
 */
package com.rentarex.smartfuture.module.rnFlowDiagram

open class FlowBaseConfig(
    val name: String,
    val value: String,
    var isVisible: Boolean = true,
) {
    var direction: FlowDirection = FlowDirection.Forward
    var isFlowable: Boolean = true
    var isEnabled: Boolean = true
    var isSelectable: Boolean = true
}

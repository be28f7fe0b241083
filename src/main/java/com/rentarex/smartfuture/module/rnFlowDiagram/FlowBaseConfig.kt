package com.rentarex.smartfuture.module.rnFlowDiagram

/**
 * Defaults leave a config visible, enabled, selectable and flowing forward.
 */
open class FlowBaseConfig(
    val name: String,
    val value: String,
    val flowable: Boolean = true,
) {
    var direction: FlowDirection = FlowDirection.Forward
    var visible: Boolean = true
    var enabled: Boolean = true
    var selectable: Boolean = true
}

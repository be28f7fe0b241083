package com.rentarex.smartfuture.module.rnFlowDiagram

/**
 * visible defaults to true, as in FlowBaseConfig.
 */
class FlowLabelConfig(name: String, value: String, visible: Boolean = true) :
    FlowBaseConfig(name, value, visible) {
    var labelDirection: FlowDirection = FlowDirection.Forward
    var isShowLabel: Boolean = true
    var isShowValue: Boolean = true
}

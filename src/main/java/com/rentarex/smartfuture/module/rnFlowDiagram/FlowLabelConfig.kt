package com.rentarex.smartfuture.module.rnFlowDiagram

/**
 * flowable defaults to true, unlike FlowPathConfig, where it defaults to false.
 */
class FlowLabelConfig(name: String, value: String, flowable: Boolean = true) :
    FlowBaseConfig(name, value, flowable) {
    var labelDirection: FlowDirection = FlowDirection.Forward
    var isShowLabel: Boolean = true
    var isShowValue: Boolean = true
}

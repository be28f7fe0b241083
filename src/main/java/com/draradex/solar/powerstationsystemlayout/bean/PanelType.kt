/*
 * Four-value enum, ordinals 0 to 3 in order, UN_KNOW last.
 */
package com.draradex.solar.powerstationsystemlayout.bean

enum class PanelType { COMPONENT_GROUP, INVERTER, MICRO_INVERTER, UN_KNOW }

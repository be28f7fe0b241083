/*
 * Two-value enum; BIND has ordinal 0 and UNBIND has ordinal 1.
 */
package com.draradex.solar.powerstationsystemlayout.bean

enum class BindFlag { BIND, UNBIND }

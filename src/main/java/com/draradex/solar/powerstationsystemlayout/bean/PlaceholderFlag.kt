/*
 * Two-value enum; PLACEHOLDER is 0 and BLANK is 1.
 */
package com.draradex.solar.powerstationsystemlayout.bean

enum class PlaceholderFlag { PLACEHOLDER, BLANK }

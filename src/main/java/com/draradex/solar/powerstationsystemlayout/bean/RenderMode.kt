/*
 * Three-value enum: NORMAL, EDIT and INIT, ordinals 0 to 2.
 */
package com.draradex.solar.powerstationsystemlayout.bean

enum class RenderMode { NORMAL, EDIT, INIT }

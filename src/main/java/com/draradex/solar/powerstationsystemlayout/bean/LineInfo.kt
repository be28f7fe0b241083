/*
 * Pairs a line id with that line's list of component cells.
 */
package com.draradex.solar.powerstationsystemlayout.bean

data class LineInfo(val lineId: Long, val cellList: List<ComponentInfo>)

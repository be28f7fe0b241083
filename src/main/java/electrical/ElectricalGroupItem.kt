/*
 * Pairs an optional leader element with its lines and optional drawing bounds.
 */
package electrical

import android.graphics.RectF

data class ElectricalGroupItem(
    val leader: StationElement?, val children: List<LineInfo>,
    var bounds: RectF? = null
)

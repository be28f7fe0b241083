package layout.render

import android.graphics.Canvas
import electrical.ElectricalSingleLine

/**
 * Electrical line render.
 */
interface ElectricalLineRenderer {
    /**
     * The canvas may be null; the line itself may not.
     */
    fun drawElectricalLine(canvas: Canvas?, electricalSingleLine: ElectricalSingleLine, drawNode: Boolean = false)
}

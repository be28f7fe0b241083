/*
 * Contract for drawing an inverter element; size gives its drawn extent, and drawInverter accepts
 * a null canvas.
 */
package layout.render

import android.graphics.Canvas
import android.util.SizeF
import com.draradex.solar.powerstationsystemlayout.bean.RenderMode
import electrical.StationElement

/**
 * Inverter render.
 */
interface InverterRenderer {
    val size: SizeF

    fun drawInverter(canvas: Canvas?, inverter: StationElement, renderMode: RenderMode = RenderMode.NORMAL)
}

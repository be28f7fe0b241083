/*
 * Contract for drawing a component group and measuring a layout of groups with a given
 * ComponentPainter.
 */
package layout.render

import android.graphics.Canvas
import android.util.SizeF
import com.draradex.solar.powerstationsystemlayout.bean.InstallationDirection
import com.draradex.solar.powerstationsystemlayout.bean.RenderMode
import electrical.ComponentGroup

/**
 * Component group render.
 */
interface ComponentRenderer {
    val width: Float

    val height: Float

    fun drawComponentGroup(
        canvas: Canvas,
        group: ComponentGroup,
        renderMode: RenderMode = RenderMode.NORMAL
    )

    /**
     * Takes the group count before the line count, the reverse of ComponentPainter.measure, so
     * pass these arguments by name.
     */
    fun measureGroup(
        componentGroupCount: Int,
        maxComponentGroupLineCount: Int,
        installationDirection: InstallationDirection,
        componentPainter: ComponentPainter
    ): SizeF
}

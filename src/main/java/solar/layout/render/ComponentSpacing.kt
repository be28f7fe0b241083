/*
 * Supplies the gaps between components in a group and computes a group's overall size from them.
 * Its width and height report the horizontal and vertical gap. measureGroup asks the given painter
 * for one component's cell counts and pixel size, then adds the gaps.
 */
package solar.layout.render

import android.graphics.Canvas
import android.util.SizeF
import com.draradex.solar.powerstationsystemlayout.bean.InstallationDirection
import com.draradex.solar.powerstationsystemlayout.bean.RenderMode
import electrical.ComponentGroup
import layout.render.ComponentPainter
import layout.render.ComponentRenderer

class ComponentSpacing : ComponentRenderer {
    var horizontalGap: Float = DEFAULT_HORIZONTAL_GAP
    var verticalGap: Float = DEFAULT_VERTICAL_GAP

    override val width: Float
        get() = horizontalGap

    override val height: Float
        get() = verticalGap

    override fun drawComponentGroup(
        canvas: Canvas,
        componentGroup: ComponentGroup,
        renderMode: RenderMode
    ) {
    }

    override fun measureGroup(
        rows: Int,
        columns: Int,
        installationDirection: InstallationDirection,
        componentRender: ComponentPainter
    ): SizeF {
        val offsetX = componentRender.getOffsetX(installationDirection)
        val offsetY = componentRender.getOffsetY(installationDirection)
        val componentWidth = componentRender.measure(offsetY, offsetX).width
        val componentHeight = componentRender.measure(offsetY, offsetX).height
        // Gaps fall only between components, hence the subtracted gap: three 72-wide columns with
        // gap 8 give 3 × 80 − 8 = 232, and zero columns gives −horizontalGap.
        val rw = columns * (componentWidth + horizontalGap) - horizontalGap
        val rh = rows * (componentHeight + verticalGap) - verticalGap
        return SizeF(rw, rh)
    }

    companion object {
        // 组件之间的间距
        private const val DEFAULT_HORIZONTAL_GAP = 8f
        private const val DEFAULT_VERTICAL_GAP = 8f
    }

}

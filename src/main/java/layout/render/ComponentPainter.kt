/*
 * Contract for drawing one component and sizing groups of components;
 * ComponentRenderer.measureGroup is given a painter of this type.
 */
package layout.render

import android.graphics.Canvas
import android.util.SizeF
import com.draradex.solar.powerstationsystemlayout.bean.InstallationDirection
import com.draradex.solar.powerstationsystemlayout.bean.RenderMode
import electrical.ComponentInfo

/**
 * Component render.
 */
interface ComponentPainter {
    fun getOffsetX(installationDirection: InstallationDirection): Int

    fun getOffsetY(installationDirection: InstallationDirection): Int

    /**
     * Takes the line count first and the group count second, which is the reverse of measureGroup
     * in ComponentRenderer.
     */
    fun measure(maxComponentGroupLineCount: Int, componentGroupCount: Int): SizeF

    /**
     * The last three parameters default to normal render mode, no border and no forced jagged box,
     * so callers may pass only the first three.
     */
    fun drawComponent(
        canvas: Canvas,
        installationDirection: InstallationDirection,
        componentInfo: ComponentInfo,
        renderMode: RenderMode = RenderMode.NORMAL,
        showBorder: Boolean = false,
        forceJaggedBox: Boolean = false
    )
}

package layout.render;

import org.jetbrains.annotations.NotNull;
import electrical.ComponentGroup;

import android.graphics.Canvas;
import android.util.SizeF;

import com.draradex.solar.powerstationsystemlayout.bean.InstallationDirection;
import com.draradex.solar.powerstationsystemlayout.bean.RenderMode;

/**
 * Renders component groups.
 */
public interface ComponentRenderer {
    float getWidth();
    float getHeight();
    void drawComponentGroup(@NotNull Canvas canvas,
                            @NotNull ComponentGroup group,
                            @NotNull RenderMode renderMode);
    @NotNull SizeF measureGroup(int componentGroupCount,
                                 int maxComponentGroupLineCount,
                                 @NotNull InstallationDirection installationDirection,
                                 @NotNull ComponentPainter componentPainter);

    /**
     * Static helpers take the renderer explicitly, so callers can leave out trailing arguments and
     * pass a mask instead.
     */
    final class DefaultImpls {
        // Fills in the default render mode when bit 0x4 of the mask is set.
        public static void drawComponentGroup(ComponentRenderer renderer, Canvas canvas, ComponentGroup group, RenderMode renderMode, int mask, Object handler) {
            // Each mask bit matches one parameter by position; 0x4 is the third, renderMode, and
            // replaces any value passed.
            if ((mask & 0x4) != 0) renderMode = RenderMode.NORMAL;

            // Only a null handler is accepted; any other value throws instead of drawing.
            if (handler == null) {
                renderer.drawComponentGroup(canvas, group, renderMode);
            } else {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: drawComponentGroup");
            }
        }
    }
}

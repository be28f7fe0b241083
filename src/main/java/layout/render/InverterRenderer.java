package layout.render;

import electrical.StationElement;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.graphics.Canvas;
import android.util.SizeF;

import com.draradex.solar.powerstationsystemlayout.bean.RenderMode;

/**
 * Inverter render.
 *
 */
public interface InverterRenderer {
    @NotNull SizeF getSize();
    /**
     * The canvas may be null, but the inverter and mode may not.
     */
    void drawInverter(@Nullable Canvas canvas,
                      @NotNull StationElement inverter,
                      @NotNull RenderMode renderMode);

    final class DefaultImpls {
        // Fills in the default render mode when bit 0x4 of the mask is set.
        public static void drawInverter(InverterRenderer renderer, Canvas canvas, StationElement inverter, RenderMode renderMode, int mask, Object handler) {
            // Bit 0x4 stands for the third parameter; when set, the mode passed in is replaced by
            // NORMAL.
            if ((mask & 0x4) != 0) renderMode = RenderMode.NORMAL;

            // A non-null handler always throws instead of drawing.
            if (handler == null) {
                renderer.drawInverter(canvas, inverter, renderMode);
            } else {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: drawInverter");
            }
        }
    }
}

package layout.render;

import electrical.ElectricalSingleLine;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.graphics.Canvas;

/**
 * Electrical line render.
 *
 */
public interface ElectricalLineRenderer {
    /**
     * The canvas may be null according to its annotation; the line itself may not.
     */
    void drawElectricalLine(@Nullable Canvas canvas,
                            @NotNull ElectricalSingleLine electricalSingleLine,
                            boolean drawNode);

    final class DefaultImpls {
        // Fills in the default drawNode value when bit 0x4 of the mask is set.
        public static void drawElectricalLine(ElectricalLineRenderer renderer, Canvas canvas, ElectricalSingleLine electricalSingleLine, boolean drawNode, int mask, Object handler) {
            // Bit 0x4 stands for the third parameter; when set, nodes are not drawn, whatever
            // drawNode held.
            if ((mask & 0x4) != 0) drawNode = false;

            // A non-null handler always throws instead of drawing.
            if (handler == null) {
                renderer.drawElectricalLine(canvas, electricalSingleLine, drawNode);
            } else {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: drawElectricalLine");
            }
        }
    }
}

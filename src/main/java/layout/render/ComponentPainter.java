package layout.render;

import org.jetbrains.annotations.NotNull;
import electrical.ComponentInfo;

import android.graphics.Canvas;
import android.util.SizeF;

import com.draradex.solar.powerstationsystemlayout.bean.InstallationDirection;
import com.draradex.solar.powerstationsystemlayout.bean.RenderMode;

/**
 * Component painter related interfaces
 */
public interface ComponentPainter {
    int getOffsetX(@NotNull InstallationDirection installationDirection);
    int getOffsetY(@NotNull InstallationDirection installationDirection);
    @NotNull SizeF measure(int maxComponentGroupLineCount,
                            int componentGroupCount);
    void drawComponent(@NotNull Canvas canvas,
                       @NotNull InstallationDirection installationDirection,
                       @NotNull ComponentInfo componentInfo,
                       @NotNull RenderMode renderMode,
                       boolean showBorder,
                       boolean forceJaggedBox);

    final class DefaultImpls {
        // Fills in the defaults for the arguments whose bits are set in the mask.
        public static void drawComponent(ComponentPainter painter, Canvas canvas, InstallationDirection installationDirection, ComponentInfo componentInfo, RenderMode renderMode, boolean showBorder, boolean forceJaggedBox, int mask, Object handler) {
            // Bits follow parameter position: 0x8 is the fourth, renderMode, then 0x10 showBorder
            // and 0x20 forceJaggedBox. Lower bits are ignored, so canvas, direction and info are
            // always used as given.
            if ((mask & 0x8) != 0) renderMode = RenderMode.NORMAL;
            if ((mask & 0x10) != 0) showBorder = false;
            if ((mask & 0x20) != 0) forceJaggedBox = false;

            // Only a null handler is accepted; any other value throws and nothing is drawn.
            if (handler == null) {
                painter.drawComponent(canvas, installationDirection, componentInfo, renderMode, showBorder, forceJaggedBox);
            } else {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: drawComponent");
            }
        }
    }
}

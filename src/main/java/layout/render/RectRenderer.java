/*
 * Declares one drawing hook taking a canvas and a station element, either of which may be null,
 * and a required rectangle.
 */
package layout.render;

import electrical.StationElement;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Station render.
 *
 */
public interface RectRenderer {
    void drawBounds(@Nullable Canvas canvas,
                    @Nullable StationElement stationElement,
                    @NotNull RectF rect);
}

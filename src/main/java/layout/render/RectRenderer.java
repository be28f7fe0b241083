package layout.render;

import electrical.StationElement;
import annotations.NonNull2;
import annotations.Nullable2;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Station render.
 *
 */
public interface RectRenderer {
    /**
     * Only the rectangle is required; the canvas and the element may both be null.
     */
    void drawBounds(@Nullable2 Canvas canvas,
                    @Nullable2 StationElement stationElement,
                    @NonNull2 RectF rect);
}

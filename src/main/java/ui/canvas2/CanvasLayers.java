package ui.canvas2;

import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * Collection of static helper functions for layering content in a {@link Canvas} instance.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CanvasLayers {
    private CanvasLayers() {
    }

    /**
     * Call to apply layering effects to canvas content where the passed in parameters describe
     * the maximum bounds of the content and the alpha to apply to the content when it is
     * eventually drawn.
     *
     * @param canvas The canvas to draw and apply the layer-related properties
     * @param left   The left side of the layer content bounds
     * @param top    The top of the layer content bounds
     * @param right  The right edge of the layer content bounds
     * @param bottom The bottom edge of the layer content bounds
     * @param alpha  The alpha
     * @return a value to pass to {@link Canvas#restoreToCount(int)} to balance this
     * save
     */
    public static int saveLayerAlphaRect(@NonNull Canvas canvas, float left,
                                  float top, float right, float bottom, int alpha) {
        // Alpha runs from 0 to 255 and is applied to everything drawn into the layer once it is
        // restored. Each call adds one save level. Pass the returned count to restoreToCount, or
        // later drawing stays inside the layer.
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
    }

    /**
     * Call to apply layering effects to canvas content where the passed in parameters describe
     * the maximum bounds of the content and the alpha to apply to the content when it is
     * eventually drawn
     *
     * @param canvas      The canvas to draw and apply the layer-related properties
     * @param bounds      The bounds of the layer content
     * @param alpha       The alpha
     * @return a value to pass to {@link Canvas#restoreToCount(int)} to balance this
     * save
     */
    public static int saveLayerAlphaBounds(@NonNull Canvas canvas, @Nullable RectF bounds,
                                    int alpha) {
        // A null bounds gives a layer that is not limited to any rectangle.
        return canvas.saveLayerAlpha(bounds, alpha);
    }
}

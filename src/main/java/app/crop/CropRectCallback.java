/*
 * Receives the crop rectangle whenever it is reported as changed.
 */
package app.crop;

import android.graphics.RectF;

public interface CropRectCallback {
    void onCropRectChanged(RectF rect);
}

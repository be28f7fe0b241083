package electrical;

import android.graphics.RectF;

import androidx.annotation.Nullable;

/**
 * Layout position, rotation, scale and two bounds rectangles for an element. Both bounds may be
 * null. Drawing bounds and original bounds are separate properties, so setting one leaves the
 * other unchanged.
 */
public interface Placeable {
    /**
     * Gets X value of the panel position.
     */
    float getX();

    /**
     * Sets X value of the panel position.
     */
    void setX(float x);

    /**
     * Gets Y value of the panel position.
     */
    float getY();

    /**
     * Sets Y value of the panel position.
     */
    void setY(float y);

    /**
     * Panel rotation.
     */
    float getRotation();

    /**
     * Panel rotation.
     */
    void setRotation(float rotation);

    /**
     * Panel drawing bounds.
     */
    void setBounds(@Nullable RectF bounds);

    /**
     * Original bounds.
     */
    void setOriginalBounds(@Nullable RectF bounds);

    /**
     * Panel drawing bounds.
     */
    @Nullable
    RectF getBounds();

    /**
     * Original bounds.
     */
    @Nullable
    RectF getOriginalBounds();

    /**
     * Panel scaling.
     */
    float getScale();

    /**
     * Panel scaling.
     */
    void setScale(float scale);
}

package electrical

import android.graphics.RectF

/**
 * Layout position, rotation, scale and two bounds rectangles for an element. Both bounds may be
 * null. Drawing bounds and original bounds are separate properties, so setting one leaves the
 * other unchanged.
 */
interface Placeable {
    /**
     * X value of the panel position.
     */
    var x: Float

    /**
     * Y value of the panel position.
     */
    var y: Float

    /**
     * Panel rotation.
     */
    var rotation: Float

    /**
     * Panel drawing bounds.
     */
    var bounds: RectF?

    /**
     * Original bounds.
     */
    var originalBounds: RectF?

    /**
     * Panel scaling.
     */
    var scale: Float
}

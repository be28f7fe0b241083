/*
 * Stateless geometry and text helpers for canvas drawing: corner points of a rectangle and their
 * floored bounding box, angles between points, point-in-rect tests, color-to-hex strings and
 * ellipsized StaticLayout text. Results are written into objects the caller passes in where a
 * target is given.
 */
package ui.canvas

import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.SizeF
import kotlin.math.atan2
import kotlin.math.floor

// array holds x/y pairs; rect receives the floored bounding box
internal fun computeBounds(array: FloatArray, rect: RectF) {
    // Even indices are x and odd indices are y, and the array must hold at least one pair.
    // Example: [1.5, 2, -0.5, 3] gives rect(-1, 2, 1, 3).
    val minX = (2 until array.size step 2).fold(array[0]) { acc, index ->
        if (array[index] < acc) array[index] else acc
    }
    val maxX = (2 until array.size step 2).fold(array[0]) { acc, index ->
        if (array[index] > acc) array[index] else acc
    }
    val minY = (1 until array.size step 2).fold(array[1]) { acc, index ->
        if (array[index] < acc) array[index] else acc
    }
    val maxY = (1 until array.size step 2).fold(array[1]) { acc, index ->
        if (array[index] > acc) array[index] else acc
    }

    rect.set(floor(minX), floor(minY), floor(maxX), floor(maxY))
}

internal fun rectToPoints(rect: RectF, array: FloatArray) {
    // Writes the corners clockwise from top-left, so the array needs at least eight slots.
    array[0] = rect.left
    array[1] = rect.top
    array[2] = rect.right
    array[3] = rect.top
    array[4] = rect.right
    array[5] = rect.bottom
    array[6] = rect.left
    array[7] = rect.bottom
}

internal fun FloatArray.zeroArray() {
    for (i in indices) {
        this[i] = 0f
    }
}

internal fun angleBetween(start: PointF, end: PointF): Float {
    // Result is in degrees, from -180 to 180, measured from the positive x axis.
    return Math.toDegrees(atan2(end.y - start.y, end.x - start.x).toDouble()).toFloat()
}

internal fun RectF.offsetRect(dx: Float, dy: Float) = apply { this.offset(dx, dy) }

internal fun drawEllipsizedText(
    canvas: Canvas,
    text: String,
    size: SizeF,
    textPaint: TextPaint
) {
    val metrics = textPaint.fontMetrics
    val lineHeight = metrics.bottom - metrics.top + metrics.leading
    // Only whole lines that fit the height are allowed; a height below one line gives maxLines 0.
    val maxLines = (size.height / lineHeight).toInt()
    StaticLayout.Builder.obtain(text, 0, text.length, textPaint, size.width.toInt())
        .setMaxLines(maxLines)
        .setEllipsize(TextUtils.TruncateAt.END)
        .build()
        .draw(canvas)
}

internal fun createEllipsizedLayout(
    text: String,
    size: SizeF,
    textPaint: TextPaint
): StaticLayout {
    return StaticLayout.Builder.obtain(text, 0, text.length, textPaint, size.width.toInt())
        .setEllipsize(TextUtils.TruncateAt.END)
        .build()
}

// @ColorInt 转字符串
fun Int.toHexColor(): String {
    // Drops the alpha byte, leaving six RGB hex digits; for example, 0xFF00FF80 becomes #00FF80.
    val color = this and 0x00FFFFFF
    return String.format("#%06X", color)
}

internal fun containsPoint(point: PointF, rect: RectF): Boolean {
    return point.x >= rect.left && point.x <= rect.right && point.y >= rect.top && point.y <= rect.bottom
}

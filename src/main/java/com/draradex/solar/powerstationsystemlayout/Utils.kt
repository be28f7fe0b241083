/*
 * Geometry and drawing helpers for layout shapes. They hit-test points against rectangles,
 * round-trip a rectangle through an eight-value corner array, offset rectangles in place, format
 * colours as hex, measure the angle between two points and draw text fitted to a box. rectToArray
 * and arrayToRect share one layout: x values sit at even indices and y values at odd ones.
 */
package com.draradex.solar.powerstationsystemlayout

import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.SizeF
import kotlin.math.atan2

/**
 * Both edges are inclusive, so a point lying exactly on the right or bottom edge counts as inside,
 * unlike RectF.contains.
 */
fun isPointInRect(point: PointF, rect: RectF): Boolean =
    point.x in rect.left..rect.right && point.y in rect.top..rect.bottom

/**
 * The array needs at least eight slots; corners go clockwise from top-left in y-down screen
 * coordinates.
 */
fun rectToArray(rect: RectF, array: FloatArray) {
    //左上角
    array[0] = rect.left
    array[1] = rect.top
    //右上角
    array[2] = rect.right
    array[3] = rect.top
    //右下角
    array[4] = rect.right
    array[5] = rect.bottom
    //左下角
    array[6] = rect.left
    array[7] = rect.bottom

}

/**
 * Builds the axis-aligned bounding box of all x,y pairs, then floors every edge, so a right edge
 * of 5.9 becomes 5.0.
 */
fun arrayToRect(array: FloatArray, rect: RectF) {
    var left: Float = array[0]
    var right: Float = array[0]
    // A value cannot be both below the current minimum and above the current maximum, so the else
    // branch misses no case.
    for (i in 2 until array.size step 2) {
        if (array[i] < left) {
            left = array[i]
        } else {
            if (array[i] > right) {
                right = array[i]
            }
        }
    }
    var top: Float = array[1]
    var bottom = array[1]

    // Starting at 1 compares array[1] with itself once, which changes nothing.
    for (i in 1 until array.size step 2) {
        if (array[i] < top) {
            top = array[i]
        } else {
            if (array[i] > bottom) {
                bottom = array[i]
            }
        }
    }

    rect.set(Math.floor(left.toDouble()).toFloat(), Math.floor(top.toDouble()).toFloat(),
        Math.floor(right.toDouble()).toFloat(), Math.floor(bottom.toDouble()).toFloat())
}

fun FloatArray.reset() {
    for (index in indices) {
        this[index] = 0.0f
    }
}

/**
 * Mutates the receiver and returns it, so calls can be chained.
 */
fun RectF.addOffset(deltaX: Float, deltaY: Float): RectF {
    this.left += deltaX
    this.right += deltaX
    this.top += deltaY
    this.bottom += deltaY
    return this
}

// Int型color转换成Hex型
fun intColor2Hex(color: Int): String {
    val colorValue: Int = color
    // 过滤掉透明度通道数据
    return String.format("#%06X", 0xFFFFFF and colorValue)
}

fun calcAngleBy2Points(start: PointF, end: PointF): Float {
    val deltaX = end.x - start.x
    val deltaY = end.y - start.y
    // 反正切弧度
    val rad = atan2(deltaY, deltaX)
    // The result lies in (-180, 180] degrees; with y pointing down, from (0,0) to (0,10) gives 90.
    return Math.toDegrees(rad.toDouble()).toFloat()
}

/**
 * Text is laid out from the canvas origin, so the caller translates first; the box height caps the
 * line count.
 */
fun drawStrictText(
    canvas: Canvas, text: String, size: SizeF,
    textPaint: TextPaint
) {
    val fontMetrics = textPaint.fontMetrics
    val lineHeight = fontMetrics.bottom - fontMetrics.top + fontMetrics.leading
    // For example, a height of 50 and a line height of 18 allow 2 lines, and the last one is
    // ellipsized.
    val maxLines = size.height.div(lineHeight).toInt()
    val layout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        StaticLayout.Builder.obtain(
            text, 0, text.length,
            textPaint, size.width.toInt()
        )
            .setMaxLines(maxLines)
            .setEllipsize(TextUtils.TruncateAt.END)
            .build()
    } else {
        @Suppress("DEPRECATION")
        StaticLayout(
            text, textPaint, size.width.toInt(),
            Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false
        )
    }
    layout.draw(canvas)
}

/*
 * Draws a flow dot as a filled circle at a point along a legend's measured path. The dot moves
 * from the start to the end of the path as percent grows, or from the end to the start when the
 * legend's direction is not FORWARD. It fades in over the first tenth of percent and fades out
 * over the last tenth by scaling the alpha of the chosen color.
 */
package com.draradex.lib.localmodetool.s1216.render

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.draradex.solar.flowdiagram.DensityUtil
import com.draradex.solar.flowdiagram.FlowLegend
import com.draradex.solar.flowdiagram.render.DotRender

class PelriVioRender(context: Context) : DotRender(context) {

    /**
     * the default flow Dot color
     */
    var DEFAULT_DOT_COLOR = Color.parseColor("#4682F4")

    /**
     * flow Dot color
     */
    var dotColor = DEFAULT_DOT_COLOR

    /**
     * dot position
     * 小圆点位置
     */
    private val mDotPosition = FloatArray(2)

    /**
     * Dot Size
     * 小圆点大小
     */
    private var mDotRadius = DensityUtil.dpToPx(context, 5f)

    /**
     * Dot radius; the value set is in dp and stored converted to px
     */
    var dotRadius: Int
        get() = mDotRadius
        set(value) {
            mDotRadius = DensityUtil.dpToPx(mContext, value.toFloat())
        }

    override fun drawDot(canvas: Canvas, legend: FlowLegend, percent: Float) {
        // Nothing is drawn when the legend has no path measure.
        val pathMeasure = legend.pathMeasure ?: return
        // For a non-forward legend, percent 0.3 maps to 70% of the path length.
        val percentFix =
            if (legend.direction == FlowLegend.FlowDirection.FORWARD) percent else 1 - percent
        // Writes the x and y of the point at that distance into the reused position array. No
        // tangent is requested.
        pathMeasure.getPosTan(pathMeasure.length * percentFix, mDotPosition, null)
        // Examples: percent 0.05 gives alpha 0.5 (argb alpha 127), percent 0.95 gives (1 - 0.95) /
        // 0.1 = 0.5, and percent 0.5 gives full opacity.
        val alpha = if (percent <= 0.1f) {
            percent / 0.1f
        } else if (percent > 1 - 0.1f) {
            (1 - percent) / 0.1f
        } else {
            1.0f
        }
        val pathColor = legend.iconResId ?: dotColor
        val r = Color.red(pathColor)
        val g = Color.green(pathColor)
        val b = Color.blue(pathColor)

        mDotPaint.color = pathColor
        mDotPaint.style = Paint.Style.FILL
        val dotSize = mDotRadius.toFloat()
        mDotPaint.color = Color.argb((255 * alpha).toInt() * 1.toDouble().toInt(), r, g, b)
        canvas.drawCircle(mDotPosition[0], mDotPosition[1], dotSize, mDotPaint)
    }
}

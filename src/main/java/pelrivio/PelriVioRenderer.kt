package pelrivio

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.draradex.solar.flowdiagram.DensityUtil
import com.draradex.solar.flowdiagram.FlowLegend
import com.draradex.solar.flowdiagram.render.DotRender

/**
 * Flow dot renderer, draws the dot at its given progress on the legend's path and fades it near both ends
 */
class PelriVioRenderer(
    context: Context?
) : DotRender(context) {
    // dot color used when the legend has none
    var dotColor: Int = Color.parseColor("#4682F4")

    // dot radius in px; the setter takes dp
    var dotRadius: Int = DensityUtil.dpToPx(context, 5f)
        set(value) {
            // The getter returns px, so writing back a value just read converts it a second time.
            field = DensityUtil.dpToPx(mContext, value.toFloat())
        }

    // global default dot color
    var DEFAULT_DOT_COLOR = Color.parseColor("#4682F4")

    // position of the dot on the path
    private val position = FloatArray(2)

    //draw with alpha effect
    override fun drawDot(canvas: Canvas, legend: FlowLegend, progress: Float) {
        val pathMeasure = legend.pathMeasure
        if (pathMeasure != null) {
            // for getting real path position with progress
            val realProgress =
                if (legend.direction == FlowLegend.FlowDirection.FORWARD) progress else 1 - progress
            pathMeasure.getPosTan(pathMeasure.length * realProgress, position, null)

           // fade the dot in and out near both ends of the path
           val alpha = if (progress <= 0.1f) {
                progress / 0.1f
            } else if (progress > (1 - 0.1f)) {
                (1 - progress) / 0.1f
            } else {
                1f
            }
             // A non-null iconResId from the legend is used as the color value.
             val realDotColor: Int = legend.iconResId?:dotColor
            val red = Color.red(realDotColor)
            val green = Color.green(realDotColor)
            val blue = Color.blue(realDotColor)
            mDotPaint.color = realDotColor
            mDotPaint.style = Paint.Style.FILL
            val realDotRadius = dotRadius.toFloat()
            // The computed fade replaces the color's own alpha; alpha 0.5 gives 127.
            mDotPaint.color = Color.argb((alpha * 255).toInt(), red, green, blue) //flow dot color changes according to opacity
            canvas.drawCircle(position[0], position[1], realDotRadius, mDotPaint)
        }
    }
}

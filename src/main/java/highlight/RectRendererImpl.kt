package highlight

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import electrical.StationElement
import layout.render.RectRenderer

/**
 * The highlight of the selected group or component: an outline of the rect's size, drawn at the
 * canvas origin (the caller has already translated the canvas to the rect's corner).
 */
class RectRendererImpl : RectRenderer {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF6A00")
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }

    override fun drawBounds(canvas: Canvas?, stationElement: StationElement?, rect: RectF) {
        canvas?.drawRect(0f, 0f, rect.width(), rect.height(), paint)
    }
}

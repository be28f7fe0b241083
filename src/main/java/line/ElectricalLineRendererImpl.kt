package line

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import electrical.ElectricalSingleLine
import layout.render.ElectricalLineRenderer

/**
 * One electrical line: from its leader's box center through the centers of its components in
 * order (the layout keeps a component's center in content coordinates in rotation and scale);
 * drawNode (the selected line) draws it wider, with a dot on each component.
 */
class ElectricalLineRendererImpl : ElectricalLineRenderer {
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#294696")
        style = Paint.Style.STROKE
    }
    private val nodePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#294696")
        style = Paint.Style.FILL
    }

    override fun drawElectricalLine(canvas: Canvas?, electricalSingleLine: ElectricalSingleLine, drawNode: Boolean) {
        if (canvas == null) return
        val path = Path()
        electricalSingleLine.leader?.originalBounds?.also { path.moveTo(it.centerX(), it.centerY()) }
        electricalSingleLine.children?.forEach {
            if (path.isEmpty) path.moveTo(it.rotation, it.scale) else path.lineTo(it.rotation, it.scale)
        }
        linePaint.strokeWidth = if (drawNode) 6f else 3f
        canvas.drawPath(path, linePaint)
        if (drawNode) electricalSingleLine.children?.forEach { canvas.drawCircle(it.rotation, it.scale, 8f, nodePaint) }
    }
}

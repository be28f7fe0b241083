/*
 * Draws one station element as a tinted SVG icon with optional text, through the InverterRenderer
 * interface. Each draw reuses one parsed SVG and one RenderOptions, resets the viewport to size
 * and injects CSS for the #panelBg fill. In NORMAL mode the fill comes from status and bound
 * placeholders get two centered labels. In other modes only placeholders are drawn, and bound ones
 * show their code.
 */
package device.panel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.SizeF
import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG
import com.draradex.solar.powerstationsystemlayout.bean.BindFlag
import com.draradex.solar.powerstationsystemlayout.bean.PlaceholderFlag
import com.draradex.solar.powerstationsystemlayout.bean.RenderMode
import electrical.StationElement
import layout.render.InverterRenderer
import ui.canvas.drawEllipsizedText
import ui.canvas.toHexColor

class PanelRenderer(context: Context) : InverterRenderer {

    var width: Float = DEFAULT_WIDTH
    var height: Float = DEFAULT_HEIGHT
    /**
     * Read only while the paints are built, so changing it later does not resize their text.
     */
    var textSize: Float = DEFAULT_TEXT_SIZE

    var color = Color.parseColor(PRIMARY_COLOR_HEX)
    var grayColor = Color.parseColor(GRAY_COLOR_HEX)
    /**
     * Holds the bounds of "W" measured in init; its height offsets the lower label.
     */
    private val textBounds = Rect()

    private val paint = Paint().apply {
        isAntiAlias = true
        isDither = true
        textSize = this@PanelRenderer.textSize
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        strokeWidth = 0.8f
        style = Paint.Style.FILL_AND_STROKE
    }

    var textPaint = TextPaint().apply {
        isAntiAlias = true
        color = Color.WHITE
        textSize = this@PanelRenderer.textSize
        textAlign = Paint.Align.LEFT
    }

    private val svg: SVG =
        SVG.getFromAsset(context.assets, "system_layout_default_micro_inverter.svg")

    private val svgRenderer: RenderOptions = RenderOptions.create()

    companion object {
        private const val DEFAULT_WIDTH = 50f
        private const val DEFAULT_HEIGHT = 40f
        private const val DEFAULT_TEXT_SIZE = 10f
        private const val PRIMARY_COLOR_HEX = "#3C78E5"
        private const val GRAY_COLOR_HEX = "#BDBFC3"
    }

    /**
     * Works only because paint is declared above this block and is already initialized.
     */
    init {
        paint.getTextBounds("W", 0, 1, textBounds)
    }

    private fun drawLabels(canvas: Canvas, upperLabel: String, lowerLabel: String) {
        // With the default height of 40, the upper baseline is at 21 and the lower one at 24 plus
        // the "W" height; both are centered at x = 25 by Align.CENTER.
        val renderLabelY = height - 16f - 3f
        if (upperLabel.isNotEmpty())
            canvas.drawText(upperLabel, width / 2f, renderLabelY, paint)
        if (lowerLabel.isNotEmpty())
            canvas.drawText(
                lowerLabel,
                width / 2,
                height - 16f + textBounds.height(), paint
            )
    }

    override fun drawInverter(canvas: Canvas?, device: StationElement, renderMode: RenderMode) {
        if (canvas != null) {
            if (RenderMode.NORMAL == renderMode) {
                // A status of 0 falls back to the gray fill color
                val colorToDraw = if (device.status == 0) {
                    grayColor
                } else {
                    device.status
                }
                svgRenderer.viewPort(0f, 0f, size.width, size.height)
                svgRenderer.css("#panelBg {fill: ${colorToDraw.toHexColor()};}")
                svg.renderToCanvas(canvas, svgRenderer)
                // Only bound placeholders get labels: value above, identifier below, with null
                // turned into empty and then skipped.
                if (device.placeholderFlag == PlaceholderFlag.PLACEHOLDER) {
                    if (device.bindFlag == BindFlag.BIND) {
                        drawLabels(canvas, device.value ?: "", device.identifier ?: "")
                    }
                }
            } else {
                if (device.placeholderFlag == PlaceholderFlag.PLACEHOLDER) {
                    svgRenderer.viewPort(0f, 0f, size.width, size.height)
                    // Here status goes straight to the fill, with no gray fallback for 0.
                    svgRenderer.css("#panelBg {fill: ${device.status.toHexColor()};}")
                    svg.renderToCanvas(canvas, svgRenderer)
                    if (device.bindFlag == BindFlag.BIND) {
                        // save and restore keep translate(4, 12) from shifting later drawing; the
                        // 44 by 27 text box starts at that offset.
                        canvas.save()
                        canvas.translate(4f, 12f)
                        drawEllipsizedText(canvas, 
                            device.code ?: "",
                            SizeF(44f, 27f), textPaint
                        )
                        canvas.restore()
                    }
                }
            }
        }
    }

    /**
     * Computed on every read, so it follows later changes to width and height.
     */
    override val size get() = SizeF(width, height)
}

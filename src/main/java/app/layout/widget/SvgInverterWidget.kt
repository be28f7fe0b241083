/*
 * Renders an inverter tile by drawing a bundled SVG asset, loaded once at construction, and
 * filling its #panelBg element through a CSS rule built from the element's status color. In NORMAL
 * mode every element is drawn, a zero status falls back to fallbackColor, and bound placeholders
 * get value and unit labels. In any other mode only placeholders are drawn, with their raw status
 * color, and bound ones show their code in a box instead. The shared RenderOptions gets its
 * viewport and CSS set again before each render.
 */
package app.layout.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.SizeF
import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import com.draradex.solar.powerstationsystemlayout.bean.BindFlag
import com.draradex.solar.powerstationsystemlayout.bean.PlaceholderFlag
import com.draradex.solar.powerstationsystemlayout.bean.RenderMode
import ui.canvas.drawEllipsizedText
import ui.canvas.toHexColor
import electrical.StationElement
import java.io.IOException
import layout.render.InverterRenderer

class SvgInverterWidget @Throws(SVGParseException::class, IOException::class) constructor(context: Context) : InverterRenderer {

    var width: Float = DEFAULT_WIDTH
    var height: Float = DEFAULT_HEIGHT
    /**
     * The paints below copy this value once while the object is built, which works only because it
     * is declared above them. Changing it later does not resize the text already drawn by either
     * paint.
     */
    var textSize: Float = DEFAULT_TEXT_SIZE
    var primaryColor = Color.parseColor(DEFAULT_PRIMARY_COLOR)
    var fallbackColor = Color.parseColor(DEFAULT_FALLBACK_COLOR)

    private val textBounds = Rect()

    private val labelPaint = Paint().apply {
        this.isAntiAlias = true
        this.isDither = true
        this.textSize = this@SvgInverterWidget.textSize
        this.color = Color.WHITE
        this.textAlign = Paint.Align.CENTER
        this.strokeWidth = 0.8f
        this.style = Paint.Style.FILL_AND_STROKE
    }
    var textPaint: TextPaint = TextPaint().apply {
        this.isAntiAlias = true
        this.color = Color.WHITE
        this.textSize = this@SvgInverterWidget.textSize
        this.textAlign = Paint.Align.LEFT
    }
    /**
     * Read from the app assets while the constructor runs, so a missing or malformed file makes
     * construction throw the declared IOException or SVGParseException.
     */
    private val svgDocument = SVG.getFromAsset(
        context.assets,
        "system_layout_default_inverter.svg",
    )

    private val svgRenderer = RenderOptions.create()

    init {
        // Measures "W" once, at the initial text size; drawLabels reuses this height for every
        // draw.
        labelPaint.getTextBounds("W", 0, "W".length, textBounds)
    }

    private fun drawLabels(canvas: Canvas, value: String, unit: String) {
        if (value.isNotEmpty()) {
            // With the default height of 60, the value baseline is at 60 - 22 = 38 and the unit
            // baseline at 41 plus the "W" height, so the two lines sit one glyph height apart with
            // a 3 px gap.
            canvas.drawText(value, width / 2f, height - 19f - 3, labelPaint)
        }
        if (unit.isNotEmpty()) {
            canvas.drawText(unit, width / 2f, height - 19f + textBounds.height(), labelPaint)
        }
    }

    override fun drawInverter(canvas: Canvas?, device: StationElement, renderMode: RenderMode) {
        if (canvas != null) {
            if (RenderMode.NORMAL == renderMode) {
                // A status of 0 counts as unset here, and the tile falls back to fallbackColor.
                val strokeColor = if (device.status == 0) fallbackColor else device.status
                // The viewport is set to the current size on every draw, so the SVG scales to
                // follow later changes to width or height.
                svgRenderer.viewPort(0f, 0f, size.width, size.height)
                svgRenderer.css("#panelBg {fill: ${strokeColor.toHexColor()};}")
                svgDocument.renderToCanvas(canvas, svgRenderer)
                if (device.placeholderFlag == PlaceholderFlag.PLACEHOLDER && device.bindFlag == BindFlag.BIND) {
                    drawLabels(canvas, device.value ?: "", device.identifier ?: "")
                }
            } else if (device.placeholderFlag == PlaceholderFlag.PLACEHOLDER) {
                val strokeColor = device.status
                svgRenderer.viewPort(0f, 0f, size.width, size.height)
                svgRenderer.css("#panelBg {fill: ${strokeColor.toHexColor()};}")
                svgDocument.renderToCanvas(canvas, svgRenderer)
                if (device.bindFlag == BindFlag.BIND) {
                    canvas.save()
                    // The code text is given a 44 by 28 box at offset (4, 28), through
                    // drawEllipsizedText with textPaint; save and restore keep the translate from
                    // affecting later drawing.
                    canvas.translate(4f, 28f)
                    drawEllipsizedText(canvas, device.code ?: "", SizeF(44f, 28f), textPaint)
                    canvas.restore()
                }
            }
        }
    }

    override val size: SizeF
        get() = SizeF(width, height)

    companion object {
        private const val DEFAULT_WIDTH = 50f
        private const val DEFAULT_HEIGHT = 60f
        private const val DEFAULT_TEXT_SIZE = 10f
        private const val DEFAULT_PRIMARY_COLOR = "#3C78E5"
        private const val DEFAULT_FALLBACK_COLOR = "#BDBFC3"
    }
}

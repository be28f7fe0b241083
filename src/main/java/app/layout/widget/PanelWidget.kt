/*
 * Draws a fixed-size inverter tile on a Canvas for the InverterRenderer contract. drawInverter
 * fills a rounded body in the element's status color, then layers a header band along the bottom
 * edge with a centered title, a small icon inset by padding from the top-left, and, for bound
 * placeholders, a value and unit in the middle. All geometry and colors come from the public
 * mutable fields, which are read again on every draw, and size reports the same width and height.
 * The paints, the header path and the text bounds rectangle are member objects that each drawing
 * step reuses and reconfigures, so the drawing methods share mutable state between calls.
 */
package app.layout.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.SizeF
import androidx.core.graphics.toColorInt
import com.draradex.solar.powerstationsystemlayout.bean.BindFlag
import com.draradex.solar.powerstationsystemlayout.bean.PlaceholderFlag
import com.draradex.solar.powerstationsystemlayout.bean.RenderMode
import electrical.StationElement
import layout.render.InverterRenderer

open class PanelWidget() : InverterRenderer {

    /**
     * Shared by the body in drawInverter and the header band in drawHeader; each sets the color
     * just before its own fill.
     */
    private val fillPaint = Paint().apply {
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
    }
    private val titlePaint = Paint().apply {
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
    }
    /**
     * Its text size is set from valueTextSize on every call to drawValueAndUnit, so changes to
     * that field apply on the next draw.
     */
    private val valuePaint = Paint().apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        strokeWidth = 0.8f
        style = Paint.Style.FILL_AND_STROKE
    }
    private val iconPaint = Paint().apply {
        isAntiAlias = true
        isDither = true
    }
    /**
     * Both are reused across calls: headerPath is reset and textBounds emptied or overwritten
     * before each measurement, so no stale geometry leaks between draws.
     */
    private val headerPath = Path()
    private val textBounds = Rect()

    /**
     * Size, spacing and color settings are read when drawing, not cached, so changing one takes
     * effect on the next drawInverter call.
     */
    var backgroundColor: Int = DEFAULT_BACKGROUND_COLOR.toColorInt()
    var textColor: Int = DEFAULT_TEXT_COLOR.toColorInt()
    var width: Float = DEFAULT_WIDTH
    var height: Float = DEFAULT_HEIGHT
    var headerHeight: Float = DEFAULT_HEADER_HEIGHT
    var padding: Float = DEFAULT_PADDING
    var cornerRadius: Float = DEFAULT_CORNER_RADIUS
    var titleTextSize: Float = DEFAULT_TITLE_TEXT_SIZE
    var valueTextSize: Float = DEFAULT_VALUE_TEXT_SIZE
    var iconOnColor: Int = DEFAULT_ICON_ACTIVE_COLOR.toColorInt()
    var iconOffColor: Int = "#1A292C42".toColorInt()
    var iconStrokeColor: Int = DEFAULT_FOREGROUND_COLOR.toColorInt()
    var iconHeight: Float = DEFAULT_ICON_HEIGHT
    var iconCornerRadius: Float = DEFAULT_SMALL_RADIUS
    var iconVerticalOffset: Float = DEFAULT_LINE_GAP
    var iconSpacing: Float = DEFAULT_ICON_SPACING


    // Header band at the bottom of the widget, with rounded bottom corners
    open fun drawHeader(canvas: Canvas, title: String) {
        // The translate moves the origin to the top of the band (75 - 14 = 61 with defaults);
        // restore undoes it so drawIcon still starts from the tile's origin.
        canvas.save()
        canvas.translate(0f, height - headerHeight)
        fillPaint.color = backgroundColor
        // The outline runs across the flat top edge and down the right side to cornerRadius above
        // the bottom. Two quadratic curves, with their control points on the bottom corners, then
        // round off both lower corners.
        headerPath.reset()
        headerPath.moveTo(0f, 0f)
        headerPath.lineTo(width, 0f)
        headerPath.lineTo(width, headerHeight - cornerRadius)
        headerPath.quadTo(width, headerHeight, width - cornerRadius, headerHeight)
        headerPath.lineTo(cornerRadius, headerHeight)
        headerPath.quadTo(0f, headerHeight, 0f, headerHeight - cornerRadius)
        headerPath.close()

        canvas.drawPath(headerPath, fillPaint)
        textBounds.setEmpty()
        titlePaint.color = textColor
        titlePaint.textSize = titleTextSize
        titlePaint.textAlign = Paint.Align.CENTER
        // The baseline is placed from the height of the digit "9", not of the title itself, so
        // every title sits at the same height whatever glyphs it contains.
        titlePaint.getTextBounds("9", 0, "9".length, textBounds)
        // The baseline is the band height minus half the spare space; for example, if "9" measures
        // 7 px, then 14 - (14 - 7) / 2 = 10.5, which centers the digit vertically in the band.
        canvas.drawText(title, width / 2, headerHeight - (headerHeight - textBounds.height()) / 2, titlePaint)
        canvas.restore()
    }

    open fun drawValueAndUnit(canvas: Canvas, value: String, unit: String) {
        valuePaint.textSize = valueTextSize
        // Measures "W" only to get a line height for placing the unit; this overwrites the
        // textBounds that drawHeader left.
        valuePaint.getTextBounds("W", 0, "W".length, textBounds)
        if (value.isNotEmpty()) {
            // The value's baseline sits at the vertical middle of the tile, 37.5 with the default
            // height of 75.
            canvas.drawText(value, width / 2, height / 2, valuePaint)
        }
        if (unit.isNotEmpty()) {
            // The unit goes one "W" height plus 4 px below the value's baseline, so an empty value
            // still leaves a gap above the unit.
            canvas.drawText(unit, width / 2, height / 2 + textBounds.height() + 4, valuePaint)
        }
    }

    // Rounded icon body with a diagonal divider, two straight lines on the left and a wave on the right
    open fun drawIcon(canvas: Canvas, device: StationElement) {
        canvas.save()
        canvas.translate(padding, padding)
        // The body is lit with iconOnColor only when ownerId is non-null. The style is set to FILL
        // here because the previous call left the paint in STROKE mode.
        iconPaint.color = iconOnColor.takeIf { device.ownerId != null } ?: iconOffColor
        iconPaint.style = Paint.Style.FILL
        // With the defaults, the body is 60 - 2 × 5 = 50 wide and 15 tall, so centerX = 25 and
        // centerY = 7.5.
        val iconBodyWidth = width - padding * 2
        canvas.drawRoundRect(0f, 0f, iconBodyWidth, iconHeight, iconCornerRadius, iconCornerRadius, iconPaint)

        iconPaint.color = iconStrokeColor
        iconPaint.strokeWidth = 0.5f
        iconPaint.strokeCap = Paint.Cap.ROUND
        iconPaint.style = Paint.Style.STROKE
        val centerX = iconBodyWidth / 2
        val centerY = iconHeight / 2
        val gap = 3f

        // A thin 0.5 px diagonal runs from bottom-left to top-right around the center; with the
        // defaults it goes from (22, 12) to (28, 3).
        canvas.drawLine(centerX - gap, iconHeight - iconVerticalOffset, centerX + gap, iconVerticalOffset, iconPaint)
        iconPaint.strokeWidth = 1f
        // The two 1 px horizontal lines span x from iconSpacing to centerX - gap - iconSpacing,
        // that is 6 to 16 with the defaults, at y = 6 and y = 9.
        canvas.drawLine(iconSpacing, iconVerticalOffset + gap, centerX - gap - iconSpacing, iconVerticalOffset + gap, iconPaint)
        canvas.drawLine(iconSpacing, iconHeight - iconVerticalOffset - gap, centerX - gap - iconSpacing, iconHeight - iconVerticalOffset - gap, iconPaint)

        // The right half holds one full wave of two quadratic segments. With the defaults,
        // segmentWidth = (25 - 3 - 12) / 2 = 5 and segmentHeight = (15 - 6 - 2) / 2 = 3.5, so the
        // wave spans x 34 to 44 with control points at y 11 and 4.
        val segmentWidth = (centerX - gap - iconSpacing * 2) / 2
        val segmentHeight = (iconHeight - iconVerticalOffset * 2 - 2) / 2
        val wavePath = Path()
        wavePath.moveTo(centerX + gap + iconSpacing, centerY)
        wavePath.quadTo(centerX + gap + iconSpacing + segmentWidth / 2, centerY + segmentHeight, centerX + gap + iconSpacing + segmentWidth, centerY)
        wavePath.quadTo(centerX + gap + iconSpacing + segmentWidth * 1.5f, centerY - segmentHeight, centerX + gap + iconSpacing + segmentWidth * 2, centerY)

        canvas.drawPath(wavePath, iconPaint)
        canvas.restore()
    }

    override fun drawInverter(canvas: Canvas?, device: StationElement, renderMode: RenderMode) {
        if (canvas != null) {
            // The element's status is used directly as an ARGB fill for the whole rounded body;
            // the header and icon are then painted over it in order.
            fillPaint.color = device.status
            canvas.drawRoundRect(0f, 0f, width, height, cornerRadius, cornerRadius, fillPaint)
            drawHeader(canvas, "title")
            drawIcon(canvas, device)
            // Value and unit are drawn only for elements that are both placeholders and bound;
            // missing values become empty strings and are then skipped.
            if (device.placeholderFlag == PlaceholderFlag.PLACEHOLDER && device.bindFlag == BindFlag.BIND) {
                drawValueAndUnit(canvas, device.value ?: "", device.identifier ?: "")
            }
        }
    }

    /**
     * Built fresh from the current width and height, so it follows any later change to those
     * fields.
     */
    override val size: SizeF
        get() = SizeF(width, height)

    companion object {
        private const val DEFAULT_TEXT_COLOR = "#FFFFFF"
        private const val DEFAULT_WIDTH = 60f
        private const val DEFAULT_HEIGHT = 75f
        private const val DEFAULT_HEADER_HEIGHT = 14f
        private const val DEFAULT_PADDING = 5f
        private const val DEFAULT_CORNER_RADIUS = 4f
        private const val DEFAULT_SMALL_RADIUS = 2f
        private const val DEFAULT_TITLE_TEXT_SIZE = 10f
        private const val DEFAULT_VALUE_TEXT_SIZE = 10f
        private const val DEFAULT_ICON_HEIGHT = 15f
        private const val DEFAULT_LINE_GAP = 3f
        private const val DEFAULT_ICON_SPACING = 6f
        private const val DEFAULT_BACKGROUND_COLOR = "#2B2E45"
        private const val DEFAULT_FOREGROUND_COLOR = "#FFFFFF"
        private const val DEFAULT_ICON_ACTIVE_COLOR = "#1AFFFFFF"
    }
}

/*
 * Draws one solar-layout component cell onto a canvas and reports how many grid cells and pixels a
 * cell takes up. drawComponent works out the cell's width and height from the installation
 * direction and the shared cell counts. Then, based on render mode and placeholder flag, it calls
 * the background, label, add-mark, dashed-frame or bind-caption painter. These painters share and
 * reconfigure the same Paint objects, so each one sets the paint properties it relies on before
 * drawing.
 */
package solar.layout.render

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.SizeF
import com.draradex.solar.powerstationsystemlayout.bean.BindFlag
import com.draradex.solar.powerstationsystemlayout.bean.InstallationDirection
import com.draradex.solar.powerstationsystemlayout.bean.PlaceholderFlag
import com.draradex.solar.powerstationsystemlayout.bean.RenderMode
import electrical.ComponentInfo
import layout.render.ComponentPainter
import ui.canvas.createEllipsizedLayout

/**
 * @Description 布局组件渲染器
 */
open class CellRenderer : ComponentPainter {

    // 有效占位的矩形颜色
    var fillColor = Color.parseColor(FILL_COLOR_HEX_ALT)

    // 无效占位的矩形颜色
    var unboundColor = Color.parseColor(UNBOUND_COLOR_HEX)

    // 部分绑定时的未覆盖区域
    var partialColor = Color.parseColor(FILL_COLOR_HEX)

    // 虚线框颜色
    var boundColor = Color.parseColor(BOUND_COLOR_HEX)

    // 虚线宽度
    var dashWidth: Float = DEFAULT_DASH_WIDTH

    // 虚线样式
    var dashEffect: DashPathEffect = DashPathEffect(floatArrayOf(2f, 1f), 0f)

    // 虚线框圆角
    var cornerRadius: Float = DEFAULT_CORNER_RADIUS

    /**
     * fillPaint is reused for fills, grid lines and the plus mark; the ROUND strokeCap set by
     * drawAddMark stays in effect for later grid lines drawn with this paint.
     */
    private val fillPaint = Paint().apply {
        isAntiAlias = true
        isDither = true
    }

    /**
     * Used only by drawLabels, which overwrites its style to FILL_AND_STROKE with a 0.8 stroke so
     * the label glyphs are drawn thicker.
     */
    private val barPaint = Paint().apply {
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
    }

    /**
     * Public and used for the bind caption; its colour and size are copied from the companion
     * values at construction, so later companion changes do not reach an existing renderer.
     */
    var textPaint = TextPaint().apply {
        isAntiAlias = true
        isDither = true
        color = primaryTextColor
        textSize = primaryTextSize
        textAlign = Paint.Align.LEFT
    }

    /**
     * Reads dashWidth and dashEffect once, at construction; assigning those properties afterwards
     * leaves this paint unchanged.
     */
    private val strokePaint = Paint().apply {
        isAntiAlias = true
        isDither = true
        style = Paint.Style.STROKE
        strokeWidth = dashWidth
        pathEffect = dashEffect
    }

    /**
     * Scratch rect reused by drawLabels to hold the measured bounds of a single glyph.
     */
    private val textBounds = Rect()

    companion object {
        private const val DEFAULT_DASH_WIDTH = 1.5f

        // Companion values are shared by every renderer instance; changing cellSize rescales
        // measure, drawComponent and the background grid of all of them.
        var cellSize: Float = 12f

        var outlineWidth: Float = 2f

        private const val DEFAULT_GAP = 1f

        var gridColor: Int = Color.parseColor("#4DFFFFFF")

        var gridStrokeWidth: Float = 0.5f

        var shadowColor: Int = Color.parseColor("#2C2E43")

        var secondaryTextSize: Float = 10f

        var secondaryTextColor: Int = Color.WHITE

        var primaryTextSize: Float = 10f

        var primaryTextColor: Int = Color.WHITE

        // The two counts give the long and short side of a cell in grid units; direction decides
        // which one becomes columns, so the defaults give 6×4 horizontal or 4×6 vertical, that is
        // 72×48 or 48×72 at cellSize 12.
        var majorCellCount: Int = 6

        var minorCellCount: Int = 4

        private const val DEFAULT_CORNER_RADIUS = 2f

        private const val DEFAULT_STROKE_WIDTH = 2f

        private const val FILL_COLOR_HEX = "#0e468f"

        private const val FILL_COLOR_HEX_ALT = "#4c84ed"

        private const val UNBOUND_COLOR_HEX = "#BDBFC3"

        private const val BOUND_COLOR_HEX = "#45C745"
    }

    open fun drawBackground(
        canvas: Canvas,
        width: Float,
        height: Float,
        component: ComponentInfo,
        color: Int? = null
    ) {
        // An explicit color wins; otherwise UNBIND uses unboundColor and every other flag uses
        // fillColor.
        val realColor = color ?: if (component.bindFlag == BindFlag.UNBIND) {
            unboundColor
        } else {
            fillColor
        }
        // Only a bound component with a non-empty title uses the title as fill ratio; a
        // non-numeric title, another flag or an empty title yields 1, a full fill.
        val ratio = component.title?.toFloatOrNull().takeIf {
            component.bindFlag == BindFlag.BIND && component.title?.isNotEmpty() == true
        } ?: 1f
        // For a partial ratio the whole cell is first painted in partialColor, so the part above
        // the fill keeps a backdrop.
        if (ratio < 1f) {
            // 绘制未覆盖区域
            fillPaint.apply {
                style = Paint.Style.FILL
                this.color = partialColor
            }
            canvas.drawRoundRect(
                0f,
                0f,
                0f + width,
                0f + height,
                cornerRadius,
                cornerRadius,
                fillPaint
            )
        }

        // 从底部向上按比例绘制蓝色
        fillPaint.apply {
            style = Paint.Style.FILL
            this.color = realColor
        }
        // The top edge sits at height × (1 − ratio): with height 48 and ratio 0.25 the fill spans
        // y 36 to 48, the bottom quarter.
        canvas.drawRoundRect(
            0f,
            0f + (height - ratio * height),
            0f + width,
            0f + height,
            cornerRadius,
            cornerRadius,
            fillPaint
        )

        // 背景网格
        val length = cellSize
        // Grid counts truncate, and the loops start at 1 and stop before row or col, so only
        // interior lines are drawn: height 48 with cellSize 12 gives row 4 and horizontal lines at
        // 12, 24 and 36.
        val col = (width / length).toInt()
        val row = (height / length).toInt()
        fillPaint.apply {
            style = Paint.Style.FILL
            this.color = gridColor
            // drawLine strokes regardless of style, so this width sets the grid line thickness.
            strokeWidth = gridStrokeWidth
        }
        // 横线
        for (i in 1 until row) {
            canvas.drawLine(
                0f,
                0f + i * length,
                0f + width,
                0f + i * length, fillPaint
            )
        }
        // 竖线
        for (j in 1 until col) {
            canvas.drawLine(
                0f + j * length,
                0f,
                0f + j * length,
                0f + height,
                fillPaint
            )
        }
    }

    // 绘制空白占位布局的虚线框
    open fun drawUnboundFrame(
        canvas: Canvas,
        width: Float,
        height: Float,
        component: ComponentInfo
    ) {
        // Only the colour is set here; width and dash pattern come from strokePaint's
        // construction, and the corners use a fixed radius of 3 rather than cornerRadius.
        strokePaint.apply {
            color = unboundColor
        }
        canvas.drawRoundRect(
            0f,
            0f,
            width,
            height,
            3f,
            3f,
            strokePaint
        )
    }

    /**
     * startX and startY act as the mark's width and height: the tinted box spans 0 to startX by 0
     * to startY, and the plus is centred at half of each.
     */
    open fun drawAddMark(canvas: Canvas, startX: Float, startY: Float, component: ComponentInfo) {
        // 背景
        fillPaint.apply {
            style = Paint.Style.FILL
            // The mask keeps the RGB of boundColor and caps alpha at 0x19; for the opaque default
            // that is about 10% opacity, a faint tint behind the border.
            color = (boundColor and 0x19FFFFFF)
        }
        canvas.drawRoundRect(
            0f,
            0f,
            startX,
            startY,
            cornerRadius,
            cornerRadius,
            fillPaint
        )

        // 边框
        strokePaint.apply {
            color = boundColor
        }
        canvas.drawRoundRect(
            0f,
            0f,
            startX,
            startY,
            cornerRadius,
            cornerRadius,
            strokePaint
        )
        // 绘制一个 "+"
        fillPaint.apply {
            color = boundColor
            strokeWidth = 2f
            strokeCap = Paint.Cap.ROUND
        }
        val cx = startX / 2
        val cy = startY / 2
        // Each arm reaches 6.5 from the centre, so the plus is 13 wide and tall whatever the cell
        // size; in a 72×48 cell it is centred at (36, 24).
        val armLength = 6.5f
        // 横
        canvas.drawLine(
            cx - armLength,
            cy,
            cx + armLength,
            cy,
            fillPaint
        )
        // 竖
        canvas.drawLine(
            cx,
            cy - armLength,
            cx,
            cy + armLength,
            fillPaint
        )
    }

    // 绘制文字
    open fun drawLabels(canvas: Canvas, width: Float, height: Float, component: ComponentInfo) {
        // Labels are skipped only when both value and identifier are null or empty; if just one is
        // present, the other draws as an empty string.
        val hasIdentifier = !component.value.isNullOrEmpty() ||
                !component.identifier.isNullOrEmpty()
        if (!hasIdentifier) return

        barPaint.apply {
            color = primaryTextColor
            textSize = primaryTextSize
            textAlign = Paint.Align.CENTER
            strokeWidth = 0.8f
            style = Paint.Style.FILL_AND_STROKE
        }
        // The height of W serves as the line height for both labels.
        barPaint.getTextBounds("W", 0, 1, textBounds)
        // dif is the vertical space left after two text lines and a 4-unit gap, and half of it
        // goes below the identifier baseline. With height 48 and a glyph height of 7, dif is 30,
        // the identifier baseline is 33 and the value baseline 22, so value sits above identifier.
        val dif = height - 2 * textBounds.height() - 4f
        canvas.drawText(
            component.identifier ?: "",
            width / 2f,
            height - dif / 2,
            barPaint
        )
        canvas.drawText(
            component.value ?: "",
            width / 2f,
            height - dif / 2 - textBounds.height() - 4f,
            barPaint
        )
    }

    /**
     * Rows scale the height and columns the width, each by cellSize; callers pass the row count
     * first.
     */
    override fun measure(rows: Int, columns: Int): SizeF {
        val length = cellSize
        val componentWidth = length * columns
        val componentHeight = length * rows
        return SizeF(componentWidth, componentHeight)
    }

    /**
     * In NORMAL mode blank placeholders draw nothing and other components get background and
     * labels; in other modes non-blank components get background and bind caption instead of
     * labels. component.status is passed as the colour override, so a non-null status replaces the
     * bind-based colour.
     */
    override fun drawComponent(
        canvas: Canvas,
        direction: InstallationDirection,
        component: ComponentInfo,
        renderMode: RenderMode,
        showAddMark: Boolean,
        isEditing: Boolean
    ) {
        // 组件的逻辑尺寸：根据组件方向，由较大/较小边决定画布坐标的宽高
        val length = cellSize
        val major = majorCellCount
        val minor = minorCellCount
        // Both lines pick the larger count for the long side and the smaller for the short side,
        // so the result does not depend on which companion count is bigger; this mirrors
        // getOffsetX and getOffsetY.
        val horizontalCols = if (direction == InstallationDirection.VERTICAL) minor.coerceAtMost(major) else major.coerceAtLeast(minor)
        val verticalRows = if (direction == InstallationDirection.VERTICAL) major.coerceAtLeast(minor) else major.coerceAtMost(minor)
        val canvasWidth = length * horizontalCols
        val canvasHeight = length * verticalRows

        // 绘制组件
        if (renderMode == RenderMode.NORMAL) {
            // 运行期占位区域：不渲染（仅占位空间），直接返回
            if (component.placeholderFlag == PlaceholderFlag.BLANK) return

            // 正常的矩形绘制
            drawBackground(canvas, canvasWidth, canvasHeight, component, component.status)
            // 绘制文字
            drawLabels(canvas, canvasWidth, canvasHeight, component)
        } else {
            // 空白占位布局的虚线框
            if (component.placeholderFlag == PlaceholderFlag.BLANK) {
                // Outside NORMAL mode a blank placeholder is drawn only when not editing: the add
                // mark if showAddMark is set, otherwise the dashed frame; while editing it draws
                // nothing.
                if (!isEditing) {
                    if (showAddMark) {
                        // 绘制"+"表示可添加组件
                        drawAddMark(canvas, canvasWidth, canvasHeight, component)
                    } else {
                        // 绘制虚线框
                        drawUnboundFrame(canvas, canvasWidth, canvasHeight, component)
                    }
                }
            } else {
                // 有效占位布局 -> 编辑模式也显示完整背景
                drawBackground(canvas, canvasWidth, canvasHeight, component, component.status)
                drawBindConnectionCaption(canvas, canvasWidth, canvasHeight, component)
            }
        }
    }

    // 绘制左下角编码
    private fun drawBindConnectionCaption(
        canvas: Canvas,
        width: Float,
        height: Float,
        component: ComponentInfo
    ) {
        // Components not flagged BIND get no caption.
        if (component.bindFlag != BindFlag.BIND) return
        val metrics = textPaint.fontMetrics
        val borderInset = 3f
        val borderHorizontalPadding = borderInset * 2
        val lineHeight = metrics.bottom
        val startX = borderInset
        // caption and sortOrder2 are combined only when both are present, so caption A1 with
        // sortOrder2 3 gives A1-PV3; otherwise code is used, or an empty string.
        val connectionCode = component.caption.takeIf {
            it?.isNotEmpty() == true && component.sortOrder2 != null
        }?.let {
                    "$it-PV${component.sortOrder2}"
                } ?: component.code.orEmpty()

        // The layout width leaves a 3-unit inset on each side, so a 72-wide cell gives 66 for the
        // text.
        val layout = createEllipsizedLayout(
            text = connectionCode,
            size = SizeF(width - borderHorizontalPadding, 0f),
            textPaint = textPaint
        )
        // Placing the top at height minus the layout height makes the text's bottom edge meet the
        // cell's bottom edge.
        val startY = height - layout.height

        with(canvas) {
            // save and restore keep the translation from carrying over into whatever the caller
            // draws next.
            save()
            translate(startX, startY)
            layout.draw(canvas)
            restore()
        }
    }

    // 按安装方向返回组件占用的列数
    override fun getOffsetX(direction: InstallationDirection): Int {
        // Column count: the smaller of the two counts for VERTICAL, the larger otherwise; the
        // defaults give 4 or 6.
        return if (direction == InstallationDirection.VERTICAL) {
            majorCellCount.coerceAtMost(minorCellCount)
        } else {
            majorCellCount.coerceAtLeast(minorCellCount)
        }
    }

    // 按安装方向返回组件占用的行数
    override fun getOffsetY(direction: InstallationDirection): Int {
        // Row count, the opposite choice to getOffsetX: the larger count for VERTICAL, so the
        // defaults give 6 or 4.
        return if (direction == InstallationDirection.VERTICAL) {
            majorCellCount.coerceAtLeast(minorCellCount)
        } else {
            majorCellCount.coerceAtMost(minorCellCount)
        }
    }
}

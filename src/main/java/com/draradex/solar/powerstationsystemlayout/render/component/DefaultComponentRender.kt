/*
 * Draws a solar component as a rounded rectangle split into a grid of blockSize cells, turned to
 * match the installation direction. drawComponent works out the component's width and height, then
 * picks a path by render mode. In NORMAL mode it skips BLANK placeholders and draws the background
 * with value and unit text. In other modes a BLANK placeholder becomes a dashed outline or a
 * highlighted add marker, and a real component gets its background plus, when bound, the device SN
 * near the bottom. The paints and measureRect are reused on every call, so each draw method sets
 * the paint attributes it relies on before drawing.
 */
package com.draradex.solar.powerstationsystemlayout.render.component

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.SizeF

import com.draradex.solar.powerstationsystemlayout.bean.BindFlag
import com.draradex.solar.powerstationsystemlayout.bean.ComponentInfo
import com.draradex.solar.powerstationsystemlayout.bean.InstallationDirection
import com.draradex.solar.powerstationsystemlayout.bean.PlaceholderFlag
import com.draradex.solar.powerstationsystemlayout.bean.RenderMode
import com.draradex.solar.powerstationsystemlayout.render.IComponentRender
import com.draradex.solar.powerstationsystemlayout.drawStrictText

open class DefaultComponentRender : IComponentRender {

    /**
     * These values live in the companion, so changing blockSize, columns or rows resizes every
     * component drawn by every instance.
     */
    companion object {
        /**
         * Side length of one grid cell; with the defaults, a horizontal component is 6 × 12 = 72
         * wide by 4 × 12 = 48 high.
         */
        var blockSize = 12f             // 最小色块
        /**
         * Inside this class's methods, the instance property roundRadius takes precedence over
         * this companion value.
         */
        var roundRadius = DefaultRoundRadius     // 圆角半径
        var dividerColor = Color.parseColor("#4DFFFFFF")   // 分割线颜色
        var dividerWidth = 0.5f   // 分割线宽
        var barColor = Color.parseColor("#2C2E43")       // 色块颜色
        var titleTextSize = 10f   // 标题字体大小
        var titleTextColor = Color.WHITE     // 标题字体颜色
        var contentTextSize = 10f   // 组件里的内容的字体大小
        var contentTextColor = Color.WHITE     // 组件内容字体颜色
        /**
         * Only the larger and smaller of columns and rows matter, because direction assigns them
         * by max and min, so swapping the two values changes nothing.
         */
        var columns = 6     // 组件默认列数
        var rows = 4        // 组件默认行数

        private const val DefaultUnBindBgColor = "#BDBFC3"  // 未绑定时的状态的默认背景颜色
        private const val DefaultBindBgColor = "#3C78E5"    // 已绑定时的状态默认背景颜色
        private const val DefaultHighlightColor = "#45C745"  // 高亮时的默认背景颜色
        private const val DefaultBorderWidth = 1.5f   // 默认边界宽度
        private const val DefaultDashLineWidth = 2f   // 默认虚线宽度
        private const val DefaultDashBlankWidth = 1f  // 默认虚线空白宽度
        private const val DefaultRoundRadius = 2f  // 默认圆角半径
    }

    var bindBgColor = Color.parseColor("#3C78E5")    // 已绑定时的状态默认背景颜色
    var unBindBgColor = Color.parseColor("#BDBFC3")  // 未绑定时的状态的默认背景颜色
    var highlightColor = Color.parseColor("#45C745")   // 高亮时的默认背景颜色
    var borderWidth = DefaultBorderWidth   // 默认边界宽度
    /**
     * Dash of 2 units followed by a gap of 1.
     */
    var dashPathEffect = DashPathEffect(floatArrayOf(DefaultDashLineWidth, DefaultDashBlankWidth), 0f)

    var roundRadius = DefaultRoundRadius   // 组件圆角

    private val bgPaint = Paint().apply { isAntiAlias = true; isDither = true }
    private val textPaint =
        Paint().apply { isAntiAlias = true; isDither = true; style = Paint.Style.FILL }

    /**
     * The colour and size are copied from the companion once, when the object is built, so later
     * changes to contentTextColor or contentTextSize do not reach the SN text.
     */
    var snTextPaint = TextPaint().apply {
        isAntiAlias = true
        isDither = true
        color = contentTextColor
        textSize = contentTextSize
        textAlign = Paint.Align.LEFT
    }
    /**
     * strokeWidth and pathEffect are read once, when the object is built; reassigning borderWidth
     * or dashPathEffect later leaves this paint unchanged.
     */
    private val dashBorderPaint =
        Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeWidth = borderWidth
            pathEffect = dashPathEffect
        }

    /**
     * Reused buffer for text bounds, so drawing does not allocate a new Rect on each call.
     */
    private val measureRect = Rect()

    /**
     * 按安装方向返回列数
     */
    override fun getColumns(direction: InstallationDirection): Int {
        // A vertical component gets the smaller count as columns, making it narrow and tall; with
        // the defaults 6 and 4 it has 4 columns vertically and 6 horizontally.
        return if (direction == InstallationDirection.VERTICAL)
            columns.coerceAtMost(rows)
        else
            columns.coerceAtLeast(rows)
    }

    /**
     * 计算组件的大小
     */
    override fun calcSize(rows: Int, columns: Int) = SizeF(columns * blockSize, rows * blockSize)

    /**
     * 按安装方向返回行数
     */
    override fun getRows(direction: InstallationDirection): Int {
        // Mirror of getColumns: with the defaults, a vertical component has 6 rows and a
        // horizontal one has 4.
        return if (direction == InstallationDirection.VERTICAL)
            columns.coerceAtLeast(rows)
        else
            columns.coerceAtMost(rows)
    }


    /**
     * Expects the canvas to be positioned at the component's top-left corner, since every shape is
     * drawn from (0, 0).
     */
    override fun drawComponent(
        canvas: Canvas,
        direction: InstallationDirection,
        component: ComponentInfo,
        renderMode: RenderMode,
        groupHighlight: Boolean,
        showElectrical: Boolean
    ) {
        // Same as getColumns and getRows times blockSize; a vertical component with the defaults
        // is 4 × 12 = 48 wide and 6 × 12 = 72 high.
        val componentWidth =
            blockSize * (if (direction == InstallationDirection.VERTICAL) columns.coerceAtMost(rows) else columns.coerceAtLeast(rows))
        val componentHeight =
            blockSize * (if (direction == InstallationDirection.VERTICAL) columns.coerceAtLeast(rows) else columns.coerceAtMost(rows))


        if (RenderMode.NORMAL == renderMode) {
            if (component.placeholderFlag == PlaceholderFlag.BLANK) {
                // 占位点 不绘制
                return
            }
            // With no explicit colour passed, a bgColor of 0 falls back to unBindBgColor.
            drawBackground(
                canvas,
                componentWidth,
                componentHeight,
                component
            )

            drawContent(
                canvas,
                componentWidth,
                componentHeight,
                component
            )
        } else {
            if (component.placeholderFlag == PlaceholderFlag.BLANK) {
                // 显示电量时不绘制占位块
                if (!showElectrical) {
                    // 高亮时绘制添加样式
                    if (groupHighlight) {
                        drawAddComponent(
                            canvas,
                            componentWidth,
                            componentHeight,
                            component
                        )
                    } else {
                        drawBlankComponent(
                            canvas,
                            componentWidth,
                            componentHeight,
                            component
                        )
                    }
                }
            } else {

                // Passing component.bgColor explicitly skips the 0 fallback, so a colour of 0 here
                // is fully transparent.
                drawBackground(
                    canvas,
                    componentWidth,
                    componentHeight,
                    component,
                    component.bgColor
                )
                // 已绑定时显示设备SN
                if (component.bindFlag == BindFlag.BIND) {
                    // 两行文字的高度
                    val fm = snTextPaint.fontMetrics
                    // fontMetrics.top is negative, so bottom − top + leading gives the height of
                    // one line; doubling it leaves room for the SN to use two lines.
                    val textHeight2 = (fm.bottom - fm.top + fm.leading) * 2
                    // save and restore keep this translation from affecting later drawing on the
                    // caller's canvas.
                    canvas.save()
                    // Puts the text box 3 units from the left edge and 2 units above the bottom; a
                    // width of componentWidth − 6 leaves 3 units on each side.
                    canvas.translate(3f, componentHeight - textHeight2 - 2f)

                    drawStrictText(
                        canvas,
                        component.deviceSn ?: "",
                        SizeF(componentWidth - 6f, textHeight2),
                        snTextPaint
                    )
                    canvas.restore()
                }
            }
        }

    }

    open fun drawContent(
        canvas: Canvas,
        componentWidth: Float,
        componentHeight: Float,
        component: ComponentInfo
    ) {
        // Nothing is drawn when both value and unit are null or empty; if only one is present, the
        // other is drawn as an empty string.
        if (component.value.isNullOrEmpty() && component.unit.isNullOrEmpty()) {
            return
        }

        // textPaint is shared, so its colour and size are reread from the companion on every call.
        textPaint.apply {
            color = contentTextColor
            textSize = contentTextSize
            textAlign = Paint.Align.CENTER
            strokeWidth = 0.8f
            style = Paint.Style.FILL_AND_STROKE
        }
        // The height of "W" serves as the line height for both text lines.
        textPaint.getTextBounds("W", 0, 1, measureRect)

        val margin = 4f
        // Centres the block of two lines vertically with a 4-unit gap: with a height of 48 and a
        // text height of 7, the unit baseline is 48 − (48 − 14 − 4) / 2 = 33 and the value
        // baseline is 33 − 7 − 4 = 22, above the unit.
        canvas.drawText(
            component.unit ?: "",
            componentWidth / 2,
            componentHeight - (componentHeight - measureRect.height() * 2 - margin) / 2,
            textPaint
        )

        canvas.drawText(
            component.value ?: "",
            componentWidth / 2,
            componentHeight - (componentHeight - measureRect.height() * 2 - margin) / 2 - measureRect.height() - margin,
            textPaint
        )
    }

    /**
     * An explicit bgColor wins; otherwise component.bgColor is used, with 0 replaced by
     * unBindBgColor.
     */
    open fun drawBackground(
        canvas: Canvas,
        componentWidth: Float,
        componentHeight: Float,
        component: ComponentInfo,
        bgColor: Int? = null
    ) {
        bgPaint.apply {
            style = Paint.Style.FILL
            color = bgColor ?: if (component.bgColor == 0)
                unBindBgColor
            else
                component.bgColor
        }
        canvas.drawRoundRect(
            0f,
            0f,
            componentWidth + 0f,
            componentHeight + 0f,
            roundRadius,
            roundRadius,
            bgPaint
        )
        // columnsMargin counts the cells across the component, and rowsMargin counts the interior
        // horizontal dividers.
        val columnsMargin = (componentWidth / blockSize).toInt()
        val rowsMargin = (componentHeight / blockSize).toInt() - 1
        bgPaint.apply {
            style = Paint.Style.FILL
            color = dividerColor
            strokeWidth = dividerWidth
        }

        // For 72 × 48 with blockSize 12, rowsMargin is 3, giving lines at y = 12, 24 and 36.
        for (it in 0 until rowsMargin) {
            canvas.drawLine(
                0f + 0f,
                0f + (it + 1).toFloat() * blockSize,
                0f + componentWidth + 0f,
                0f + (it + 1).toFloat() * blockSize,
                bgPaint
            )
        }
        // For the same size, columnsMargin − 1 = 5 vertical lines are drawn, at x = 12 through 60.
        for (it in 0 until columnsMargin - 1) {
            canvas.drawLine(
                0f + (it + 1).toFloat() * blockSize,
                0f + 0f,
                0f + (it + 1).toFloat() * blockSize,
                0f + componentHeight + 0f,
                bgPaint
            )
        }
    }

    /**
     * Draws only a dashed outline in unBindBgColor, with a fixed 3-unit corner radius instead of
     * roundRadius.
     */
    open fun drawBlankComponent(
        canvas: Canvas,
        componentWidth: Float,
        componentHeight: Float,
        component: ComponentInfo
    ) {
        dashBorderPaint.let {
            it.color = unBindBgColor
            canvas.drawRoundRect(
                0f,
                0f,
                componentWidth,
                componentHeight,
                3f,
                3f,
                dashBorderPaint
            )
        }
    }

    open fun drawAddComponent(
        canvas: Canvas,
        componentWidth: Float,
        componentHeight: Float,
        component: ComponentInfo
    ) {
        bgPaint.apply {
            style = Paint.Style.FILL
            // The mask keeps the RGB of highlightColor and limits alpha to at most 0x19, so an
            // opaque highlight becomes a faint fill of about 10%.
            color = highlightColor and 0x19FFFFFF
        }
        canvas.drawRoundRect(
            0f,
            0f,
            componentWidth,
            componentHeight,
            roundRadius,
            roundRadius,
            bgPaint
        )
        // The dashed border uses the full highlightColor over the faint fill.
        dashBorderPaint.let {
            it.color = highlightColor
            canvas.drawRoundRect(
                0f,
                0f,
                componentWidth,
                componentHeight,
                roundRadius,
                roundRadius,
                dashBorderPaint
            )
        }
        // bgPaint keeps this stroke width and round cap after the call, until the next method sets
        // them again.
        bgPaint.apply {
            color = highlightColor
            strokeWidth = 2f
            strokeCap = Paint.Cap.ROUND
        }
        val cx = componentWidth / 2
        val cy = componentHeight / 2
        // Half the length of each arm of the plus sign, so each line spans 13 units through the
        // centre.
        val space = 6.5f
        canvas.drawLine(cx - space, cy, cx + space, cy, bgPaint)
        canvas.drawLine(cx, cy - space, cx, cy + space, bgPaint)
    }

}

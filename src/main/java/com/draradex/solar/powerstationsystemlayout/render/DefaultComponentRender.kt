/*
 * Draws one solar component as a grid of square cells: a filled background with divider lines, a
 * title bar one cell tall, a centred title in that bar, and two centred text lines below it. All
 * sizes come from the shared companion settings. The installation direction only decides whether
 * the smaller or the larger cell count becomes the width. drawComponent, getColumns and getRows
 * all apply that same rule. Each draw helper reconfigures the two shared paints before it uses
 * them.
 */
package com.draradex.solar.powerstationsystemlayout.render

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.SizeF
import androidx.annotation.ColorInt

import com.draradex.solar.powerstationsystemlayout.bean.ComponentInfo
import com.draradex.solar.powerstationsystemlayout.bean.InstallationDirection
import com.draradex.solar.powerstationsystemlayout.bean.PlaceholderFlag

open class DefaultComponentRender : IComponentRender {

    /**
     * These settings belong to the companion object, so changing one affects every
     * DefaultComponentRender instance on its next draw.
     */
    companion object {
        /**
         *  格子尺寸
         */
        var blockSize = 12F

        /**
         *  格子边颜色
         */
        @ColorInt
        var dividerColor = Color.parseColor("#cccccc")

        /**
         *  格子边宽度
         */
        var dividerWidth = 0.5F

        /**
         *  条颜色
         */
        @ColorInt
        var barColor = Color.parseColor("#2C2E43")

        /**
         *  标题字号
         */
        var titleTextSize = 10F

        /**
         *  标题字体颜色
         */
        @ColorInt
        var titleTextColor = Color.WHITE

        /**
         *  描述字号
         */
        var contentTextSize = 10F

        /**
         *  描述字体颜色
         */
        @ColorInt
        var contentTextColor = Color.WHITE

        /**
         * 元件宽度格子数量
         */
        var columns = 6

        /**
         * 元件高度格子数量
         */
        var rows = 4
    }

    private val bgPaint = Paint().apply {
        isAntiAlias = true
        isDither = true
    }

    private val textPaint = Paint().apply {
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
    }

    private val measureRect = Rect()

    override fun calcSize(rows: Int, columns: Int): SizeF {
        return SizeF(
            columns * blockSize,
            rows * blockSize
        )
    }

    override fun drawComponent(
        canvas: Canvas,
        direction: InstallationDirection,
        component: ComponentInfo,
        highlight: Boolean
    ) {
        if (component.placeholderFlag == PlaceholderFlag.BLANK) {
            return
        } else {
            // Vertical puts the smaller cell count across and horizontal puts the larger one
            // across. With 6 columns, 4 rows and 12-unit cells, vertical is 48 wide by 72 high and
            // horizontal is 72 by 48.
            val componentWidth = blockSize * if (direction == InstallationDirection.VERTICAL)
                columns.coerceAtMost(rows)
            else
                columns.coerceAtLeast(rows)

            val componentHeight = blockSize * if (direction == InstallationDirection.VERTICAL)
                columns.coerceAtLeast(rows)
            else
                columns.coerceAtMost(rows)
            drawBackground(canvas, componentWidth, componentHeight, component)
            drawTitle(canvas, componentWidth, componentHeight, component)
            drawContent(canvas, componentWidth, componentHeight, component)

            // The outline is drawn last so it sits above the text. drawBackground sets the style
            // again on the next draw, so leaving bgPaint in STROKE here carries over nowhere.
            if (highlight) {
                bgPaint.apply {
                    color = Color.CYAN
                    style = Paint.Style.STROKE
                    strokeWidth = 5f
                }
                canvas.drawRect(0F, 0F, componentWidth, componentHeight, bgPaint)
            }
        }
    }

    /**
     * Uses the same min/max rule as drawComponent, so the size passed back through calcSize
     * matches the area that is drawn.
     */
    override fun getColumns(direction: InstallationDirection): Int =
        if (direction == InstallationDirection.VERTICAL) columns.coerceAtMost(rows) else columns.coerceAtLeast(
            rows
        )

    override fun getRows(direction: InstallationDirection): Int =
        if (direction == InstallationDirection.VERTICAL) columns.coerceAtLeast(rows) else columns.coerceAtMost(
            rows
        )

    private fun drawContent(
        canvas: Canvas,
        componentWidth: Float,
        componentHeight: Float,
        component: ComponentInfo
    ) {
        val value = component.value
        val name = component.unit
        // Returns only when both value and unit are null or empty. If just one of them is present,
        // the other is drawn as an empty string.
        if ((value.isNullOrEmpty()) && name.isNullOrEmpty()) {
            return
        } else {
            textPaint.apply {
                color = contentTextColor
                textSize = contentTextSize
                textAlign = Paint.Align.CENTER
                strokeWidth = 0.8f
                style = Paint.Style.FILL_AND_STROKE
            }
            // The height of W is used as the height of one text line when stacking the two lines.
            textPaint.getTextBounds("W", 0, 1, measureRect)
            // This baseline centres a block of two text lines plus a 4-unit gap in the space below
            // the title bar. With height 72, a 12-unit cell and text height h, it is at
            // 72-(72-12-2h-4)/2 = 44+h.
            canvas.drawText(
                name ?: "",
                componentWidth / 2,
                componentHeight - (componentHeight - blockSize - measureRect.height() * 2 - 4f) / 2,
                textPaint
            )
            // The value line goes one text height plus 4 above the unit line.
            canvas.drawText(
                value ?: "",
                componentWidth / 2,
                componentHeight - (componentHeight - blockSize - measureRect.height() * 2 - 4f) / 2 - measureRect.height() - 4f,
                textPaint
            )
        }
    }

    open fun drawTitle(
        canvas: Canvas,
        componentWidth: Float,
        componentHeight: Float,
        component: ComponentInfo
    ) {
        if (component.title.isNullOrEmpty()) {
            return
        } else {
            textPaint.apply {
                color = titleTextColor
                textSize = titleTextSize
                textAlign = Paint.Align.CENTER
                style = Paint.Style.FILL
            }
            // Centres the baseline in the one-cell title bar using the height of the digit 9. With
            // a 12-unit cell and a 7-unit glyph, the baseline is at 12-(12-7)/2 = 9.5.
            textPaint.getTextBounds("9", 0, 1, measureRect)
            canvas.drawText(
                component.title ?: "",
                componentWidth / 2,
                blockSize - (blockSize - measureRect.height()) / 2,
                textPaint
            )
            measureRect.setEmpty()
        }
    }

    /**
     * Draws the background, then the grid, then the title bar, in that order so the bar covers the
     * grid lines inside the top row.
     */
    open fun drawBackground(
        canvas: Canvas,
        componentWidth: Float,
        componentHeight: Float,
        component: ComponentInfo
    ) {
        // 背景
        bgPaint.apply {
            style = Paint.Style.FILL
            color = component.bgColor
        }
        canvas.drawRect(
            0f,
            0f,
            componentWidth + 0f,
            componentHeight + 0f,
            bgPaint
        )

        // 分隔线
        val numHorizontal = (componentHeight / blockSize).toInt()
        val numVertical = (componentWidth / blockSize).toInt()
        bgPaint.apply {
            style = Paint.Style.FILL
            color = dividerColor
            strokeWidth = dividerWidth
        }
        // 画横线
        for (i in 0 until numHorizontal) {
            // Lines are drawn at each multiple of blockSize up to the height. When the height is a
            // whole number of cells, the last line lies on the bottom edge. drawLine uses the
            // paint's strokeWidth whatever its style.
            canvas.drawLine(
                0f,
                0f + (i + 1) * blockSize,
                0f + componentWidth,
                0f + (i + 1) * blockSize,
                bgPaint
            )
        }
        // 画竖线
        for (i in 0 until numVertical) {
            canvas.drawLine(
                0f + (i + 1) * blockSize,
                0f,
                0f + (i + 1) * blockSize,
                0f + componentHeight,
                bgPaint
            )
        }

        // 顶部标题条
        bgPaint.apply {
            style = Paint.Style.FILL
            color = barColor
        }
        canvas.drawRect(
            0f,
            0f,
            componentWidth + 0f,
            0f + blockSize,
            bgPaint
        )
    }
}

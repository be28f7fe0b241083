/*
 * Computes the on-screen size of a grid of components and draws an optional highlight frame around
 * the group. calcSize gets the size of one component from an IComponentRender and adds the two
 * margin fields between components. The margin getters return those same fields, so anything
 * placing components can use the gaps that the size calculation assumed.
 */
package com.draradex.solar.powerstationsystemlayout.render

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.SizeF

import com.draradex.solar.powerstationsystemlayout.bean.ComponentGroup
import com.draradex.solar.powerstationsystemlayout.bean.InstallationDirection

class DefaultComponentGroupRender : IComponentGroupRender {

    private var bgPaint = Paint().apply {
        isAntiAlias = true
        isDither = true
    }

    companion object {
        private const val DefaultComponentHorizontalMargin = 8F
        private const val DefaultComponentVerticalMargin = 8F
    }

    /**
     * 组件之间的水平间隔
     */
    var componentHorizontalMargin: Float = DefaultComponentHorizontalMargin

    /**
     * 组件之间的垂直间隔
     */
    var componentVerticalMargin: Float = DefaultComponentVerticalMargin

    /**
     * The component's row and column cell counts come from componentRender for the given
     * direction, then n components take n sizes plus n-1 gaps. Example: a 72 by 48 component in 3
     * columns and 2 rows, with the default margins of 8, gives 3*(72+8)-8 = 232 wide and
     * 2*(48+8)-8 = 104 high.
     */
    override fun calcSize(
        rows: Int, columns: Int,
        installationDirection: InstallationDirection,
        componentRender: IComponentRender
    ): SizeF {
        // 实际能放置元件组件的列
        val realColumns = componentRender.getColumns(installationDirection)
        //  实际能放置元件组件的行
        val realRows = componentRender.getRows(installationDirection)
        val componentWidth = componentRender.calcSize(realRows, realColumns).width
        val componentHeight = componentRender.calcSize(realRows, realColumns).height
        return SizeF(
            columns * (componentWidth + componentHorizontalMargin) - componentHorizontalMargin,
            rows * (componentHeight + componentVerticalMargin) - componentVerticalMargin
        )
    }

    override fun drawComponentGroup(
        canvas: Canvas,
        componentGroup: ComponentGroup,
        highlight: Boolean
    ) {
        // Without highlight nothing is drawn. With it, a 3-wide yellow outline is drawn from -10
        // to the width and height of the group's bounds plus 10. The bounds must be set, or the !!
        // throws.
        if (highlight) {
            bgPaint.apply {
                color = Color.YELLOW
                strokeWidth = 3f
                style = Paint.Style.STROKE
            }
            canvas.drawRect(
                -10F,
                -10F,
                componentGroup.bounds!!.width() + 10F,
                componentGroup.bounds!!.height() + 10F,
                bgPaint
            )
        }
    }

    override fun getComponentMarginHorizontal(): Float = componentHorizontalMargin

    override fun getComponentMarginVertical(): Float = componentVerticalMargin
}

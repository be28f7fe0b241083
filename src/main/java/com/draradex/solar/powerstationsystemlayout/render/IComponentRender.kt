/*
 * Defines how one component is sized and drawn: the installation direction decides its rows and
 * columns, calcSize turns that grid into a size, and drawComponent paints the component onto a
 * canvas.
 */
package com.draradex.solar.powerstationsystemlayout.render

import android.graphics.Canvas
import android.util.SizeF

import com.draradex.solar.powerstationsystemlayout.bean.ComponentInfo
import com.draradex.solar.powerstationsystemlayout.bean.InstallationDirection
import com.draradex.solar.powerstationsystemlayout.bean.RenderMode

interface IComponentRender {

    /**
     * 按安装方向返回列数
     */
    fun getColumns(direction: InstallationDirection): Int

    /**
     * 按安装方向返回行数
     */
    fun getRows(direction: InstallationDirection): Int

    /**
     * 计算组件大小
     */
    fun calcSize(rows: Int, columns: Int): SizeF

    /**
     * Overrides cannot declare their own defaults, so every implementation uses NORMAL mode with
     * highlight and electrical display off when callers omit these arguments.
     */
    fun drawComponent(
        canvas: Canvas,
        direction: InstallationDirection,
        component: ComponentInfo,
        renderMode: RenderMode = RenderMode.NORMAL,
        groupHighlight: Boolean = false,
        showElectrical: Boolean = false
    )

}

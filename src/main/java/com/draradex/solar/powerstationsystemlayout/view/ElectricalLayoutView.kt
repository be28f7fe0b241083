/*
 * Lays out and draws a vertical stack of groups, each a grid of components that may have a
 * MicroInverter or Panel leader on its left, and reports which element the user taps. setData is
 * the entry point. It measures every group, stores the needed view size in needSize, and writes
 * centre coordinates (x, scale) and bounds onto each leader and cell. It then replaces the
 * displayed groups and calls requestLayout. onMeasure reports needSize, onDraw paints each group's
 * link lines and then its devices from the stored coordinates, and findElementAt hit-tests the
 * same bounds on a tap. Paddings, margins and renderer sizes are read while setData computes
 * positions, so they must be set before it is called.
 */
package com.draradex.solar.powerstationsystemlayout.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.caverock.androidsvg.SVGParseException
import com.draradex.solar.powerstationsystemlayout.bean.InstallationDirection
import com.draradex.solar.powerstationsystemlayout.bean.RenderMode
import electrical.ElectricalGroupItem
import electrical.MicroInverter
import electrical.Panel
import electrical.StationElement
import java.io.IOException
import layout.render.ComponentPainter
import layout.render.InverterRenderer
import solar.layout.render.CellRenderer
import app.layout.widget.SvgInverterWidget
import device.panel.PanelRenderer
import ui.canvas.ComponentListener
import ui.canvas.containsPoint

/**
 * JvmOverloads generates the one-, two- and three-argument constructors used by XML inflation and
 * by code; the renderers are built from the context in the property initialisers below.
 */
open class ElectricalLayoutView @JvmOverloads @Throws(SVGParseException::class, IOException::class) constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Set by a tap in onTouchEvent and cleared by setData and clearSelection.
     */
    private var selectedElement: StationElement? = null
    /**
     * Receives onComponentUpdated(null, element) on every finger lift, with element null when the
     * tap hits nothing.
     */
    var onDeviceSelectedListener: ComponentListener? = null
    var debuggable = false

    /**
     * Defaults are used as raw pixel values; nothing here scales them by screen density.
     */
    companion object {
        private const val DEFAULT_LEADER_MARGIN = 40F
        private const val DEFAULT_LINK_LINE_WIDTH = 2F
        private const val DEFAULT_GROUP_MARGIN = 24F
        private const val DEFAULT_COMPONENT_HORIZONTAL_MARGIN = 8F
        private const val DEFAULT_COMPONENT_VERTICAL_MARGIN = 12F
        private val DEFAULT_LINK_LINE_COLOR = Color.parseColor("#464C5D")
    }

    /**
     * Applied on both sides: setData adds each twice to needSize and starts the first group and
     * every grid at them, so they must be set before setData.
     */
    var verticalPadding = 0f
    var horizontalPadding = 0f
    /**
     * Groups from the last setData, with coordinates already assigned; drawing and hit-testing
     * read only this list.
     */
    private val groups = ArrayList<ElectricalGroupItem>()


    /**
     * 优化器专用渲染器
     */
    var inverterRender: InverterRenderer = SvgInverterWidget(context)

    /**
     * 微逆渲染器
     */
    var microInverterRender: InverterRenderer = PanelRenderer(context)

    /**
     * 组串渲染器
     */
    var componentRender: ComponentPainter = CellRenderer()

    /**
     * 组与组之间的外边距
     */
    var groupMargin = DEFAULT_GROUP_MARGIN

    /**
     * 组串与组串之间的横向外边距
     */
    var componentHorizontalMargin = DEFAULT_COMPONENT_HORIZONTAL_MARGIN

    /**
     * 组串与组串之间的纵向外边距
     */
    var componentVerticalMargin = DEFAULT_COMPONENT_VERTICAL_MARGIN

    /**
     * 组串与优化器之间的间隔外边距
     */
    var leaderMargin = DEFAULT_LEADER_MARGIN

    /**
     * 链接线的颜色
     */
    var linkLineColor = DEFAULT_LINK_LINE_COLOR

    /**
     * 链接线的宽度
     */
    var linkLineWidth = DEFAULT_LINK_LINE_WIDTH

    var linePaint: Paint
    private val linePath = Path()
    /**
     * Size reported by onMeasure; it stays 10 by 10 until setData computes the content size plus
     * padding.
     */
    var needSize = Size(10, 10)

    init {
        linePaint = Paint()
        linePaint.isAntiAlias = true
        linePaint.isDither = true
    }

    /**
     * Component footprint in portrait orientation, with the shorter side as width and the longer
     * as height; for example, counts 6 and 10 with a cell size of 5 give 30 by 50. Being lazy, it
     * takes CellRenderer's values at first use.
     */
    private val componentSize by lazy {
        Size(
            (CellRenderer.majorCellCount.coerceAtMost(CellRenderer.minorCellCount) * CellRenderer.cellSize).toInt(),
            (CellRenderer.majorCellCount.coerceAtLeast(CellRenderer.minorCellCount) * CellRenderer.cellSize).toInt()
        )
    }


    override fun onDraw(canvas: Canvas?) {
        Log.e("ElectricalLayoutView", "onDraw: ")
        super.onDraw(canvas)
        // Each group's lines are drawn before its devices so the device images paint over the line
        // ends.
        canvas?.run {
            groups.forEachIndexed { i, group ->
                drawLinkLines(this, group)
                drawComponents(this, group, i)
            }
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are ignored: the size from setData replaces whatever super.onMeasure
        // chose, so the parent's constraints do not limit this view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        Log.e("ElectricalLayoutView", "onMeasure: $needSize")
        setMeasuredDimension(needSize.width, needSize.height)
    }

    /**
     * 绘制组串
     */
    open fun drawComponents(canvas: Canvas, group: ElectricalGroupItem, i: Int) {
        // 先绘制优化器
        group.leader?.apply {
            // The leader's stored x and scale are its centre, so translating by half the renderer
            // size puts the origin at its top-left for the renderer to draw from zero; save and
            // restore keep the shift from leaking to later drawing. Leaders of any other type are
            // not drawn.
            when (this) {
                is MicroInverter -> {
                    canvas.save()
                    canvas.translate(
                        x - (microInverterRender.size.width.toFloat() / 2f),
                        scale - (microInverterRender.size.height / 2f)
                    )
                    microInverterRender.drawInverter(canvas, this, RenderMode.NORMAL)
                    canvas.restore()
                }
                is Panel -> {
                    canvas.save()
                    canvas.translate(
                        x - (inverterRender.size.width.toFloat() / 2f),
                        scale - (inverterRender.size.height / 2f)
                    )
                    inverterRender.drawInverter(canvas,this, RenderMode.NORMAL)
                    canvas.restore()
                }
            }
        }

        // 绘制组串
        if (group.children.isNotEmpty()) {
            group.children.forEachIndexed { row, lineInfo ->
                if (lineInfo.cellList.isNotEmpty()) {
                    lineInfo.cellList.forEachIndexed { column, cell ->
                        canvas.save()
                        // Undoes the integer half-size added in setData, so the origin lands
                        // exactly on the cell's top-left corner.
                        canvas.translate(
                            cell.x - (componentSize.width / 2),
                            cell.scale - (componentSize.height / 2)
                        )
                        // Every component is drawn in the VERTICAL direction, matching the
                        // portrait componentSize.
                        componentRender.drawComponent(
                            canvas,
                            InstallationDirection.VERTICAL,
                            cell
                        )
                        canvas.restore()
                    }
                }
            }
        }
    }

    /**
     * 绘制组串链接线
     */
    open fun drawLinkLines(canvas: Canvas, group: ElectricalGroupItem) {
        // The path is shared by all groups, so it is cleared first; otherwise each group would
        // redraw every earlier group's lines.
        linePath.reset()
        // Stroke settings are reapplied on each call so changes to linkLineWidth or linkLineColor
        // show on the next draw.
        linePaint.apply {
            strokeWidth = linkLineWidth
            color = linkLineColor
            style = Paint.Style.STROKE
        }
        // leftX is the left edge of the first cell that has bounds, taken from the earliest such
        // row, or null when the group has no rows; it fixes where the leader's bus line runs.
        val leftX = if (group.children.isNotEmpty()) {
            var componentLeftX: Float? = null
            group.children.forEachIndexed { row, lineInfo ->
                // 同一行之间的互联
                val firstComponent = lineInfo.cellList.first()
                val lastComponent = lineInfo.cellList.last()
                if (componentLeftX == null && firstComponent.bounds != null) {
                    componentLeftX = firstComponent.bounds!!.left
                }

                linePath.moveTo(firstComponent.x, firstComponent.scale)
                linePath.lineTo(lastComponent.x, lastComponent.scale)
            }
            componentLeftX
        } else null

        group.leader?.apply {
            // The bus runs halfway across the gap before the cells: with cells starting at x 200
            // and leaderMargin 40 it sits at x 180. With no rows, leftX falls back to 0.
            val maxLineX = (leftX ?: 0f) - leaderMargin / 2
            // A horizontal feeder joins the leader's centre to the bus at the leader's height.
            linePath.moveTo(x, scale)
            linePath.lineTo(maxLineX, scale)
            if (group.children.isNotEmpty()) {
                var lowestY = Float.MIN_VALUE
                var highestY = Float.MAX_VALUE
                // Each row is tied to the bus by a line to its first cell's centre, while the loop
                // tracks the smallest and largest row centre y.
                group.children.forEachIndexed { rowIndex, lineInfo ->
                    val firstComponent = lineInfo.cellList.first()
                    highestY = highestY.coerceAtMost(firstComponent.scale)
                    lowestY = lowestY.coerceAtLeast(firstComponent.scale)
                    linePath.moveTo(maxLineX, firstComponent.scale)
                    linePath.lineTo(firstComponent.x, firstComponent.scale)
                }
                // The vertical bus joins the topmost and bottommost rows, with a stub of half the
                // leader margin pointing right at each end; with one row the vertical part has
                // zero length and both stubs overlap that row's link line.
                if (highestY != Float.MAX_VALUE && lowestY != Float.MIN_VALUE) {
                    linePath.moveTo(maxLineX + (leaderMargin / 2), highestY)
                    linePath.lineTo(maxLineX, highestY)
                    linePath.lineTo(maxLineX, lowestY)
                    linePath.lineTo(maxLineX + (leaderMargin / 2), lowestY)
                }
            }
        }

        canvas.drawPath(linePath, linePaint)
    }

    /**
     * Drops the selection and redraws without notifying the listener.
     */
    fun clearSelection() {
        selectedElement = null
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    private var lastTouchTime: Long = 0L
    /**
     * Position and time of the last ACTION_DOWN, against which later moves and the lift are
     * measured.
     */
    private var lastTouchX: Float = Float.MAX_VALUE
    private var lastTouchY: Float = Float.MAX_VALUE

    /**
     * Claims the gesture on touch down so the parent cannot intercept it, then hands it back once
     * the finger moves further than the system touch slop on either axis or more than 100 ms pass
     * since the down. A short, still tap thus reaches onTouchEvent here, while drags and long
     * presses can be taken by the parent. The event always continues to the normal View dispatch.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        Log.e("手势", "[ElectricalLayoutView] dispatchTouchEvent: \n\t类型：" + event?.action + "\t坐标：[${event?.x} , ${event?.y}]")
        event?.run {
            val x = this.x
            val y = this.y
            val currentTimeMillis = System.currentTimeMillis()
            // action is compared unmasked, so events for extra pointers fall to the else branch
            // and leave the stored values untouched.
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchX = x
                    lastTouchY = y
                    lastTouchTime = currentTimeMillis
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaX = Math.abs(x - lastTouchX)
                    val deltaY = Math.abs(y - lastTouchY)
                    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                    val deltaTime = Math.abs(currentTimeMillis - lastTouchTime)
                    Log.e(
                        "手势",
                        "touchSlop: ${touchSlop}\n\tdeltaX: ${deltaX}\n\tdeltaY: ${deltaY}\n"
                    )
                    // Example: with a slop of 16, a 20 px move on x, or any move arriving 150 ms
                    // after the down, lets the parent intercept again.
                    if (deltaX > touchSlop || deltaY > touchSlop || deltaTime > 100) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    val deltaX = Math.abs(x - lastTouchX)
                    val deltaY = Math.abs(y - lastTouchY)
                    val deltaTime = Math.abs(currentTimeMillis - lastTouchTime)
                    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                    Log.e(
                        "手势",
                        "touchSlop: ${touchSlop}\n\tdeltaX: ${deltaX}\n\tdeltaY: ${deltaY}\n\tdeltaTime: ${deltaTime}"
                    )
                    // The same test runs again on the lift, for gestures whose last move stayed
                    // within both limits.
                    if (deltaX > touchSlop || deltaY > touchSlop || deltaTime > 100) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                else -> {

                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Works in two passes over the list: the first measures each group and the whole content, the
     * second places groups, leaders and cells in view coordinates. It writes bounds, x, scale and
     * originalBounds onto the given items in place.
     */
    fun setData(datas: MutableList<ElectricalGroupItem>) {
        // Any earlier selection belongs to the old data, so it is dropped.
        selectedElement = null
        // 测量
        // 总体宽度，把每组之间的间距考虑进去：最大的宽度
        var groupWidth = 0
        // 总体高度，把每组之间的间距考虑进去：所有组高度之和
        var groupHeight = 0
        // 所有组中优化器的最大宽度
        var leaderMaxWidth = 0
        var hasLeader = false
        // 每一组的最大列数
        val maxColumnMap = HashMap<Int, Int>()

        if (datas.isNotEmpty()) {
            // This pass finds the widest leader among groups that have at least one cell, so every
            // group reserves the same leader column and all grids start at the same x.
            datas.forEach { data ->
                if (data.children.any { it.cellList.isNotEmpty() }) {
                    when (data.leader) {
                        is MicroInverter -> {
                            leaderMaxWidth = leaderMaxWidth.coerceAtLeast(microInverterRender.size.width.toInt())
                            hasLeader = true
                        }
                        is Panel -> {
                            leaderMaxWidth = leaderMaxWidth.coerceAtLeast(inverterRender.size.width.toInt())
                            hasLeader = true
                        }
                    }
                }
            }

            datas.forEachIndexed { index, data ->
                val leader = data.leader
                // 初始化每一列有几个
                val maxColumn = data.children.fold(0) { current, next ->
                    current.coerceAtLeast(next.cellList.size)
                }
                maxColumnMap[index] = maxColumn

                // 每一组宽度每一行都相等，因此可以以当前行数来统计。
                val currentGroupWidth = if (maxColumn > 0) {
                    // Example: four 30 px columns with an 8 px margin take 4*30 + 3*8 = 144;
                    // adding a 60 px leader column and a leaderMargin of 40 gives a group width of
                    // 244.
                    val componentTotalWidth = componentSize.width * maxColumn +
                            componentHorizontalMargin * (maxColumn - 1)
                    // 当前组优化器的宽度
                    val leaderWidth = when (leader) {
                        is MicroInverter -> {
                            leaderMaxWidth =
                                leaderMaxWidth.coerceAtLeast(microInverterRender.size.width.toInt())
                            hasLeader = true
                            microInverterRender.size.width.toInt()
                        }
                        is Panel -> {
                            leaderMaxWidth =
                                leaderMaxWidth.coerceAtLeast(inverterRender.size.width.toInt())
                            hasLeader = true
                            inverterRender.size.width.toInt()
                        }
                        else -> {
                            // A group without a leader reserves the widest leader of all groups.
                            if (!hasLeader) {
                                leaderMaxWidth = 0
                            }
                            leaderMaxWidth
                        }
                    }
                    (componentTotalWidth + leaderMaxWidth + (if (leaderMaxWidth == 0) 0 else leaderMargin).toInt()).toInt()
                } else 0
                // Groups are stacked vertically, so the content width is that of the widest group.
                groupWidth = groupWidth.coerceAtLeast(currentGroupWidth.toInt())

                // 每一组相互之间的垂直方向的距离是相等的，每一组的高度不同：
                val currentGroupHeight = (data.children.size * componentSize.height) +
                        ((data.children.size - 1) * componentVerticalMargin.toInt())
                val leaderHeight = when (leader) {
                    is MicroInverter -> microInverterRender.size.height.toFloat()
                    is Panel -> inverterRender.size.height.toFloat()
                    else -> 0
                }

                // A group is as tall as its rows or its leader, whichever is larger: three 50 px
                // rows with a 12 px margin give 150 + 24 = 174, while no rows give -12, which is
                // raised to the leader height or to 0.
                val finalCurrentHeight = currentGroupHeight.coerceAtLeast(leaderHeight.toInt())
                groupHeight += finalCurrentHeight

                // Bounds are built at the origin here; the second pass moves them into place in
                // the stack.
                data.bounds = RectF(
                    0f,
                    0f,
                    currentGroupWidth.toFloat(),
                    finalCurrentHeight.toFloat()
                )

                // groupMargin is added only between groups, not after the last one.
                if (index < datas.size - 1) {
                    groupHeight += groupMargin.toInt()
                }
            }
        }
        // Example: content of 244 by 400 with horizontalPadding 16 and verticalPadding 10 needs
        // 276 by 420. Padding is truncated to whole pixels here but used unrounded when placing
        // groups.
        needSize = Size(groupWidth + (horizontalPadding.toInt() * 2), groupHeight + (verticalPadding.toInt() * 2))
        Log.e("ElectricalLayoutView", "数据需要的尺寸: ${needSize}")

        // ---------------------- 赋值 ----------------------
        if (datas.isNotEmpty()) {
            // 上一行的底部/y坐标
            var lastBottom = verticalPadding
            // 左边x坐标（统一的）
            val left = horizontalPadding
            // 矩阵—— 用于位移坐标
            val matrix = Matrix()

            // Each group's origin rectangle is shifted to (horizontalPadding, lastBottom), so
            // groups stack top to bottom in list order.
            datas.forEachIndexed { index, data ->
                // 先确定组的位置
                matrix.reset()
                matrix.setTranslate(left, lastBottom)
                val rect = data.bounds!!
                // mapRect rewrites rect in place with the translated coordinates.
                matrix.mapRect(rect)
                data.bounds = rect

                //优化器位置
                data.leader?.apply {
                    // The leader sits at the group's left edge, centred vertically on the group;
                    // its bounds span the renderer size around that centre.
                    if (this is MicroInverter) {
                        leader@ this.x =
                            data.bounds!!.left + (microInverterRender.size.width.toFloat() / 2)
                        leader@ this.scale =
                            data.bounds!!.top + (data.bounds!!.height() / 2)
                        this.bounds = RectF(
                            this.x - (microInverterRender.size.width.toFloat() / 2),
                            this.scale - (microInverterRender.size.height.toFloat() / 2),
                            this.x + (microInverterRender.size.width.toFloat() / 2),
                            this.scale + (microInverterRender.size.height.toFloat() / 2),
                        )
                        // originalBounds is the rectangle findElementAt hit-tests.
                        this.originalBounds = this.bounds
                    } else if (this is Panel) {
                        leader@ this.x =
                            data.bounds!!.left + (inverterRender.size.width.toFloat() / 2)
                        leader@ this.scale =
                            data.bounds!!.top + (data.bounds!!.height() / 2)
                        this.bounds = RectF(
                            this.x - (inverterRender.size.width.toFloat() / 2),
                            this.scale - (inverterRender.size.height.toFloat() / 2),
                            this.x + (inverterRender.size.width.toFloat() / 2),
                            this.scale + (inverterRender.size.height.toFloat() / 2),
                        )
                        this.originalBounds = this.bounds
                    }
                }

                // 只有一行组串且有优化器时，组串在组内垂直居中
                val singleCaseOffsetY = if (data.leader == null || data.children.size != 1) 0F
                else 0F.coerceAtLeast(data.bounds!!.height() - componentSize.height) / 2

                // 组串位置
                val componentRectLeftStart = data.bounds!!.left +
                        // 偏移量显然要确定只有在有优化器的情况，此时组串左边界要加上优化器的宽度；
                        (if (leaderMaxWidth == 0) 0 else (leaderMaxWidth + leaderMargin)).toInt()
                var componentTop: Float?
                var componentLeft: Float?
                if (data.children.isNotEmpty()) {
                    data.children.forEachIndexed { row, lineInfo ->
                        if (lineInfo.cellList.isNotEmpty()) {
                            // Columns start after the shared leader column: with leaderMaxWidth 60
                            // and leaderMargin 40, a group at x 16 puts its first cell at 116, and
                            // with 30 px cells and an 8 px margin each further cell starts 38 px
                            // to the right.
                            lineInfo.cellList.forEachIndexed { column, cell ->
                                componentLeft = componentRectLeftStart + ((componentSize.width + componentHorizontalMargin) * column)
                                // Rows step down by component height plus vertical margin, plus
                                // the single-row offset: a lone 50 px row beside an 80 px leader
                                // moves down (80 - 50) / 2 = 15 px so both share a centre line.
                                componentTop = data.bounds!!.top + (row * (componentSize.height + componentVerticalMargin)) + singleCaseOffsetY
                                // x and scale store the cell centre, and bounds store its
                                // rectangle with the top-left at componentLeft, componentTop.
                                cell.x = componentLeft!! + (componentSize.width / 2)
                                cell.scale = componentTop!! + (componentSize.height / 2)
                                cell.bounds = RectF(
                                    componentLeft!!,
                                    componentTop!!,
                                    componentLeft!! + (componentSize.width),
                                    componentTop!! + (componentSize.height)
                                )
                                // Cells become reachable by findElementAt through originalBounds.
                                cell.originalBounds = cell.bounds
                            }
                        }
                    }
                }

                // 限定布局 : 组与组之间的外边距
                lastBottom += (data.bounds!!.height() + groupMargin)
            }
        }

        // The list's contents are copied into groups, so adding to or removing from datas later
        // does not change the view, though the items themselves are shared.
        groups.clear()
        groups.addAll(datas)

        // requestLayout makes the parent remeasure, so onMeasure reports the new needSize.
        requestLayout()
    }


    @SuppressLint("SuspiciousIndentation", "ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        Log.e("手势", "onTouchEvent : ${event?.action}   -> [${event?.x} , ${event?.y}]")
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    val element: StationElement? = findElementAt(event.x, event.y)
                    Log.e("ElectricalLayoutView", "名字Id结果: ${element?.ownerId}")
                    onDeviceSelectedListener?.onComponentUpdated(null, element)
                    if (element != selectedElement) {
                        selectedElement = element
                        invalidate()
                    }
                }
                else -> {

                }
            }
        }
        return true
    }

    /**
     * Returns the first match in list order: in a group whose bounds contain the point, the leader
     * is tested before the cells, row by row and left to right. Touch points and bounds share this
     * view's coordinates, since setData places everything from the view's top-left with padding
     * included. Elements whose originalBounds is null are skipped, and null comes back when
     * nothing matches.
     */
    private fun findElementAt(x: Float, y: Float): StationElement? {
        if (groups.isNotEmpty()) {
            groups.forEach {
                if (it.bounds != null && containsPoint(PointF(x, y), it.bounds!!)) {
                    // 先判定优化器
                    it.leader.run {
                        if (this != null
                            && this.originalBounds != null
                            && containsPoint(PointF(x, y), this.originalBounds!!)
                        ) {
                            return this
                        }
                    }
                    if (it.children.isNotEmpty()) it.children.forEach { lineInfo ->
                        if (lineInfo.cellList.isNotEmpty()) lineInfo.cellList.forEach { cellItem ->
                            if (cellItem.originalBounds != null && containsPoint(
                                    PointF(x, y),
                                    cellItem.originalBounds!!
                                )
                            ) return@findElementAt cellItem
                        }
                    }
                }
            }
        }
        return null
    }
}

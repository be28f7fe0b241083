/*
 * Lays out, draws and edits a solar station plan made of inverters, micro inverters and component
 * groups on one large custom view. setDataSet copies the elements in and runs layoutPanels, which
 * computes each element's bounds, centre and rotated extent, and unions those extents into
 * mVisibleBoundary. The union's centre drives both the canvas translation in onDraw and the
 * inverse mapping used for hit testing. dispatchTouchEvent records the press and decides whether
 * the selected element may be dragged, and onTouchEvent turns the gesture into a drag, a click or
 * a cancel. In electrical mode, clicks build ElectricalSingleLine objects through
 * handleElectricalSelection instead of selecting devices.
 */
package com.draradex.solar.powerstationsystemlayout.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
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
import com.draradex.solar.powerstationsystemlayout.bean.PanelType
import com.draradex.solar.powerstationsystemlayout.bean.PlaceholderFlag
import com.draradex.solar.powerstationsystemlayout.bean.RenderMode
import ui.canvas.ComponentListener
import ui.canvas.computeBounds
import ui.canvas.containsPoint
import ui.canvas.offsetRect
import ui.canvas.rectToPoints
import ui.canvas.zeroArray
import solar.layout.render.CellRenderer
import solar.layout.render.ComponentSpacing
import device.panel.PanelRenderer
import electrical.Action.DragAction
import electrical.Action.LineAddAction
import electrical.Action.LineCellAddAction
import electrical.ComponentGroup
import electrical.ComponentInfo
import electrical.ElectricalSingleLine
import electrical.MicroInverter
import electrical.Panel
import electrical.PanelProperties
import electrical.StationElement
import highlight.RectRendererImpl
import line.ElectricalLineRendererImpl
import layout.render.ComponentPainter
import layout.render.ComponentRenderer
import layout.render.ElectricalLineRenderer
import layout.render.InverterRenderer
import layout.render.RectRenderer
import app.layout.widget.SvgInverterWidget
import java.io.IOException
import kotlin.math.abs

/**
 * Custom view whose measured size comes from contentSize, not from the parent's specs. Element
 * positions are in content coordinates that are shifted so that the centre of mVisibleBoundary
 * lands on the view's centre. The constructor declares SVGParseException and IOException for Java
 * callers.
 */
class PhysicalLayoutView @JvmOverloads @Throws(SVGParseException::class, IOException::class) constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    /**
     * Floors for the measured size: setDataSet never reports less than MIN_WIDTH by MIN_HEIGHT
     * pixels, even for an empty data set.
     */
    companion object {
        /**
         * 最小宽度
         */
        const val MIN_WIDTH = 10000

        /**
         * 最小高度
         */
        const val MIN_HEIGHT = 10000
    }

    private val TAG = "PhysicalLayoutView"

    /**
     * Elements in draw order: later entries are painted on top and are hit-tested first by
     * handleClick. layoutPanels writes rotation, scale, bounds and originalBounds into these same
     * objects, so callers see those changes on the instances they passed in.
     */
    val dataSet: ArrayList<PanelProperties> = ArrayList()
    /**
     * Axis-aligned union of every element's rotated extent (originalBounds), in content
     * coordinates. Its centre sets the translation that onDraw and mapToContentSpace apply.
     */
    val mVisibleBoundary = RectF()
    /**
     * Renderers can be swapped from outside. layoutPanels reads their sizes and measurements, and
     * onDraw and drawComponentGroup call their draw methods, so a replacement should be set before
     * setDataSet so that its sizes are used.
     */
    var inverterRender: InverterRenderer = SvgInverterWidget(context)
    var microInverterRender: InverterRenderer = PanelRenderer(context)
    var componentGroupRender: ComponentRenderer = ComponentSpacing()
    var componentRender: ComponentPainter = CellRenderer()
    var electricalLineRender: ElectricalLineRenderer = ElectricalLineRendererImpl()
    var highlightRender: RectRenderer = RectRendererImpl()
    /**
     * Rebuilt on every onDraw from the current mVisibleBoundary. The inverse is computed alongside
     * it.
     */
    private val viewMatrix = Matrix()
    private val inverseViewMatrix = Matrix()
    /**
     * Outline used only to paint mVisibleBoundary when debuggable is on and the last click fell
     * inside it.
     */
    private val strokePaint = Paint().apply {
        color = Color.CYAN
        style = Paint.Style.STROKE
    }
    /**
     * EDIT enables dragging, group-then-component selection, highlight boxes and electrical line
     * editing. Any other mode only reports taps.
     */
    var renderMode: RenderMode = RenderMode.NORMAL
    var verticalPadding = 50f
    var horizontalPadding = 50f
    var onDeviceSelectedListener: ComponentListener? = null
    var debuggable: Boolean = false
    /**
     * Size handed to setMeasuredDimension. It is recomputed by setDataSet, which then calls
     * requestLayout.
     */
    private var contentSize: Size = Size(10, 10)
    /**
     * Position and time of the last ACTION_DOWN, written in dispatchTouchEvent and read by
     * onTouchEvent to tell clicks from drags. The MAX_VALUE start makes deltas huge until the
     * first press.
     */
    private var touchDownX: Float = Float.MAX_VALUE
    private var touchDownY: Float = Float.MAX_VALUE
    private var touchDownTime: Long = 0
    /**
     * Element being dragged. It is set on ACTION_DOWN only when the press lands inside the
     * selected, draggable element, and it is cleared on up or cancel.
     */
    private var dragPanel: PanelProperties? = null

    /**
     * The element's width and offsetY drag offsets at the moment the drag started. Moves are added
     * to them, and cancel restores them.
     */
    private var dragOriginX: Float = 0f
    private var dragOriginY: Float = 0f
    var selectedPanel: PanelProperties? = null
    var selectedDevice: StationElement? = null
    /**
     * Line under construction that is not yet in electricalInfo. It holds either a leader with
     * null children or one or more components, and it gets its lineId from the clock.
     */
    private var pendingElectricalInfo: ElectricalSingleLine? = null
    /**
     * Scratch matrix shared by onDraw and drawComponentGroup. It is reset before each element, so
     * its contents never carry over between elements.
     */
    private val drawMatrix = Matrix()
    /**
     * Result of the last click's boundary test. It only gates the debug outline in onDraw.
     */
    private var touchInBounds = false
    /**
     * Scratch matrices shared by mapToPanelSpace and mapToContentSpace. Each call resets them, so
     * the two functions cannot be interleaved on one thread mid-computation.
     */
    private val transformMatrix = Matrix()
    private val inverseTransformMatrix = Matrix()
    /**
     * Output buffer of the mapping functions. Callers such as handleClick and isPointInPanel read
     * it right after mapToContentSpace, before another mapping overwrites it.
     */
    private val touchPoints = FloatArray(2)
    /**
     * When true, taps in EDIT mode build electrical lines, highlight boxes are suppressed,
     * dragging is disabled, and lines are drawn over the elements.
     */
    var showElectricalInfo: Boolean = false
    val electricalInfo = ArrayList<ElectricalSingleLine>()
    /**
     * lineId of the line drawn emphasised. It may point at a committed line or at
     * pendingElectricalInfo.
     */
    var selectedElectricalLineId: Long? = null

    /**
     * For each element, picks its size by concrete type and derives its centre from x and y plus
     * half that size. It builds the rotation matrix from the element's height value and positions
     * any group children. It then stores the rotated axis-aligned extent and grows
     * mVisibleBoundary with it. It must run before any draw or hit test, because bounds are
     * dereferenced with !! there.
     */
    private fun layoutPanels() {
        // An inverted infinite rectangle, so that the first element's extent replaces every edge
        // through coerceAtMost and coerceAtLeast.
        mVisibleBoundary.set(
            Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY,
            Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY
        )
        val tempBounds = RectF()
        val matrix = Matrix()
        val cornerPoints = FloatArray(8)
        val tempPoint = FloatArray(2)
        for (panelProperties in dataSet) {
            tempBounds.setEmpty()
            // Types other than MicroInverter, Panel and ComponentGroup get a zero size. Note that
            // Panel is sized by inverterRender and MicroInverter by microInverterRender.
            val panelWidth = when (panelProperties) {
                is MicroInverter -> microInverterRender.size.width
                is Panel -> inverterRender.size.width
                is ComponentGroup -> componentGroupRender.measureGroup(
                    panelProperties.index, panelProperties.slotCount,
                    panelProperties.direction, componentRender
                ).width

                else -> 0f
            }

            val panelHeight = when (panelProperties) {
                is MicroInverter -> microInverterRender.size.height
                is Panel -> inverterRender.size.height
                is ComponentGroup -> componentGroupRender.measureGroup(
                    panelProperties.index, panelProperties.slotCount,
                    panelProperties.direction, componentRender
                ).height

                else -> 0f
            }

            // rotation and scale receive the element's centre. Example: x=100, y=40 and a 200x80
            // size give rotation=200 and scale=80, so the bounds below become 100,0 to 300,80.
            panelProperties.rotation = panelProperties.x + panelWidth / 2
            panelProperties.scale = panelProperties.y + panelHeight / 2

            tempBounds.left = panelProperties.rotation - panelWidth / 2
            tempBounds.right = panelProperties.rotation + panelWidth / 2

            tempBounds.top = panelProperties.scale - panelHeight / 2
            tempBounds.bottom = panelProperties.scale + panelHeight / 2

            panelProperties.bounds = RectF(tempBounds)

            // Rotates about the centre just computed, by the element's height value in degrees
            // (Matrix.setRotate takes degrees).
            matrix.reset()
            matrix.setRotate(
                panelProperties.height, panelProperties.rotation, panelProperties.scale
            )

            //组件组，需要根据它自身的位置、宽高，计算内部组件的位置（因为组件组内部的组件的排布，依赖整个组的位置、宽高）；
            // 而其他的电站组件，与它的兄弟节点之间无位置依赖关系
            if (panelProperties is ComponentGroup) {
                if (!panelProperties.children.isNullOrEmpty()) {
                    for (subElement in panelProperties.children!!) {
                        // Vertical groups pass the larger of the two cell counts first, and
                        // horizontal groups pass the smaller first. With majorCellCount=6 and
                        // minorCellCount=10, vertical gives (10, 6) and horizontal gives (6, 10).
                        val baseCount = if (panelProperties.direction == InstallationDirection.VERTICAL) {
                            CellRenderer.majorCellCount.coerceAtLeast(CellRenderer.minorCellCount)
                        } else {
                            CellRenderer.majorCellCount.coerceAtMost(CellRenderer.minorCellCount)
                        }
                        val disCount = if (panelProperties.direction == InstallationDirection.VERTICAL) {
                            CellRenderer.majorCellCount.coerceAtMost(CellRenderer.minorCellCount)
                        } else {
                            CellRenderer.majorCellCount.coerceAtLeast(CellRenderer.minorCellCount)
                        }
                        val componentSize = componentRender.measure(
                            baseCount, disCount
                        )

                        // rowIndex and colIndex are 1-based. Each step advances by one component
                        // plus the group renderer's gap, and the half size makes the result a
                        // centre. Example: rowIndex=2, width 100, gap 10 gives left=1*110+50=160,
                        // so the bounds span 110 to 210.
                        val left = (subElement.rowIndex - 1).toFloat() * (componentSize.width +  componentGroupRender.width)  + componentSize.width/2f
                        val top = (subElement.colIndex - 1).toFloat() * (componentSize.height +  componentGroupRender.height) + componentSize.height/2f

                        val bounds = RectF(
                            left - componentSize.width / 2f,
                            top -  componentSize.height / 2f,
                            left + componentSize.width / 2f,
                            top + componentSize.height / 2f
                        )
                        // Child bounds stay relative to the group's own origin. This is why
                        // drawComponentGroup translates by them inside the group's transform, and
                        // why handleClick tests them against a point in group-local space.
                        subElement.bounds = bounds

                        subElement.rotation = panelProperties.x + left
                        subElement.scale = panelProperties.y + top

                        tempPoint.zeroArray()
                        // The child's centre in content coordinates is then rotated with the
                        // group's matrix, so rotation and scale hold the rotated centre.
                        tempPoint[0] = panelProperties.x + left
                        tempPoint[1] = panelProperties.y + top

                        matrix.mapPoints(tempPoint)
                        //和 subElement.bounds 是相同的坐标系
                        subElement.rotation = tempPoint[0]
                        subElement.scale = tempPoint[1]
                    }
                }
            }

            // The four corners of the unrotated bounds are rotated and then boxed. Example: a
            // 100x50 element centred at (200,100) and rotated 90 degrees yields 175,50 to 225,150.
            cornerPoints.zeroArray()

            rectToPoints(tempBounds, cornerPoints)
            matrix.mapPoints(cornerPoints)

            tempBounds.setEmpty()
            computeBounds(cornerPoints, tempBounds)

            // originalBounds is the only per-element input to mVisibleBoundary, both here and in
            // updateVisibleBoundary.
            panelProperties.originalBounds = RectF(tempBounds)
            mVisibleBoundary.also {
                //对比当前元素的位置与原区域之间的位置
                it.left = it.left.coerceAtMost(tempBounds.left)
                it.top = it.top.coerceAtMost(tempBounds.top)
                it.right = it.right.coerceAtLeast(tempBounds.right)
                it.bottom = it.bottom.coerceAtLeast(tempBounds.bottom)
            }
        }
    }

    /**
     * Tests a view-space point against an element. The point is mapped into content space and
     * rejected if it lies outside mVisibleBoundary. It is then mapped into the element's unrotated
     * local frame and checked against 0,0 to the element's width and height.
     */
    private fun isPointInPanel(point: PointF, panelProperties: PanelProperties): Boolean {
        val contentPoint = mapToContentSpace(point) // 如果是内容层坐标
        // The boundary test reads touchPoints, which still holds mapToContentSpace's result. It
        // has to run before mapToPanelSpace reuses that buffer.
        if (!containsPoint(
                PointF(
                    this@PhysicalLayoutView.touchPoints[0], this@PhysicalLayoutView.touchPoints[1]
                ), mVisibleBoundary
            )
        ) {
            return false
        }
        val panelPoint = mapToPanelSpace(contentPoint, panelProperties)
        return containsPoint(
            panelPoint, RectF(
                0f, 0f, panelProperties.bounds!!.width(), panelProperties.bounds!!.height()
            )
        )
    }

    /**
     * Draws every committed line, then the pending line, each with the normal style. The one whose
     * lineId equals selectedElectricalLineId is held back and drawn last with the highlight flag,
     * so it sits on top. With no selected id, nothing is emphasised.
     */
    private fun drawElectricalLines(canvas: Canvas) {
        var selectedLineInfo: ElectricalSingleLine? = null
        electricalInfo.forEach { lineInfo ->
            if (selectedElectricalLineId == null || lineInfo.lineId != selectedElectricalLineId) {
                electricalLineRender.drawElectricalLine(canvas, lineInfo)
            } else {
                selectedLineInfo = lineInfo
            }
        }

        // The pending line is drawn even though it is not in electricalInfo, so a line being built
        // is visible while taps are added to it.
        pendingElectricalInfo?.also { lineInfo ->
            if (selectedElectricalLineId == null || lineInfo.lineId != selectedElectricalLineId) {
                electricalLineRender.drawElectricalLine(canvas, lineInfo)
            } else {
                selectedLineInfo = lineInfo
            }
        }

        //最后绘制，展示的比较突出
        selectedLineInfo?.also {
            electricalLineRender.drawElectricalLine(canvas, it, true)
        }
    }

    /**
     * Applies the same transform as onDraw: translate to the bounds' top-left plus the drag
     * offsets (width, offsetY), then rotate by height about the bounds' centre. It then draws the
     * group frame, the optional group highlight and each child at its group-local bounds.
     */
    private fun drawComponentGroup(canvas: Canvas?, componentGroup: ComponentGroup) {
        canvas?.also {
            it.save()
            drawMatrix.reset()
            // Adding width and offsetY lets a live drag move the group without touching bounds.
            // applyDragEnd later folds these offsets into the real coordinates.
            drawMatrix.setTranslate(
                componentGroup.bounds!!.left + componentGroup.width,
                componentGroup.bounds!!.top + componentGroup.offsetY
            )
            drawMatrix.preRotate(
                componentGroup.height,
                componentGroup.bounds!!.width() / 2,
                componentGroup.bounds!!.height() / 2
            )
            it.concat(drawMatrix)

            componentGroupRender.drawComponentGroup(it, componentGroup, renderMode)
            // The whole group is boxed only while the group itself is selected with no child
            // device, which is the state after the first EDIT-mode tap on a group.
            if (RenderMode.EDIT == renderMode && componentGroup.id == selectedPanel?.id && selectedDevice == null && !showElectricalInfo) {
                highlightRender.drawBounds(it, null, componentGroup.bounds!!)
            }

            componentGroup.children?.forEach { item ->
                if (item.rowIndex > componentGroup.slotCount || item.colIndex > componentGroup.index) {
                    Log.e(
                        TAG,
                        "不合法的组件数据 -> ${componentGroup.id} / ${item.ownerId}"
                    )
                    return@forEach
                }
                it.save()
                // Each child gets its own save and restore, so one child's translation does not
                // leak into the next.
                it.translate(item.bounds!!.left, item.bounds!!.top)
                componentRender.drawComponent(
                    it,
                    componentGroup.direction,
                    item,
                    renderMode,
                    componentGroup.id == selectedPanel?.id,
                    showElectricalInfo
                )
                // Children sharing the selected device's groupId are boxed, except BLANK
                // placeholders.
                if (RenderMode.EDIT == renderMode && componentGroup.id == selectedPanel?.id && item.groupId == selectedDevice?.groupId && !showElectricalInfo) {
                    if (item.placeholderFlag != PlaceholderFlag.BLANK) {
                        highlightRender.drawBounds(
                            it, item, item.bounds!!
                        )
                    }
                }
                it.restore()
            }
            it.restore()
        }
    }

    /**
     * Finds the line that already contains a component with the same non-null groupId. Committed
     * lines are searched in list order and the pending line last. A component with a null groupId
     * never matches.
     */
    private fun findElectricalInfo(item: ComponentInfo): ElectricalSingleLine? {
        electricalInfo.forEach {
            if (it.children?.any { it.groupId != null && it.groupId == item.groupId } == true) {
                return it
            }
        }
        if (pendingElectricalInfo != null && pendingElectricalInfo?.children.takeIf { it?.isNotEmpty() == true }
                ?.any { it.groupId != null && it.groupId == item.groupId } == true) {
            return pendingElectricalInfo
        }
        return null
    }

    /**
     * Stores the new selection and then reports it. In EDIT mode with electrical info shown, the
     * tap is handed to handleElectricalSelection and the listener gets no reset or update call
     * from here.
     */
    private fun setSelection(panelProperties: PanelProperties?, stationElement: StationElement?) {
        selectedPanel = panelProperties
        selectedDevice = stationElement
        if (RenderMode.EDIT == renderMode && showElectricalInfo) {
            handleElectricalSelection(stationElement)
            return
        }
        //点击了空白区域
        if (panelProperties == null && stationElement == null) {
            //重置
            onDeviceSelectedListener?.onReset()
        } else {
            //如果是空白桩
            if (stationElement is ComponentInfo) {
                // A BLANK placeholder is not kept as the selected device, although the listener
                // below still receives it as stationElement.
                if (stationElement.placeholderFlag == PlaceholderFlag.BLANK){
                    selectedDevice = null
                }
            }
            onDeviceSelectedListener?.onComponentUpdated(panelProperties, stationElement)
        }
    }

    /**
     * State machine for building lines by tapping. Empty space or a BLANK commits a pending line
     * that has components and clears everything. With no line selected, a component selects its
     * existing line or starts a pending one, and a non-component starts a leader-only pending
     * line. With a line selected, a component either attaches a pending leader to its existing
     * line or is appended to the selected line.
     */
    private fun handleElectricalSelection(stationElement: StationElement?) {
        if (stationElement == null || PlaceholderFlag.BLANK == stationElement.placeholderFlag) {
            //待定的线已有组件时，加入电气线集合
            if (pendingElectricalInfo?.children.takeIf { it?.isNotEmpty() == true } != null) {
                electricalInfo.add(pendingElectricalInfo!!)
                onDeviceSelectedListener?.onAction(LineAddAction())
            }
            //取消点选
            pendingElectricalInfo = null
            selectedElectricalLineId = null
            onDeviceSelectedListener?.onReset()
        } else {
            if (selectedElectricalLineId == null) {
                if (stationElement is ComponentInfo) {
                    val findElectricalInfo = findElectricalInfo(stationElement)
                    if (findElectricalInfo != null) {
                        selectedElectricalLineId = findElectricalInfo.lineId
                        onDeviceSelectedListener?.onSelected(findElectricalInfo.lineId)
                    } else {
                        pendingElectricalInfo = ElectricalSingleLine(
                            System.currentTimeMillis(), null, arrayListOf(stationElement)
                        )
                        selectedElectricalLineId = pendingElectricalInfo!!.lineId
                        onDeviceSelectedListener?.onSelected(pendingElectricalInfo!!.lineId)
                    } //点选了子
                } else {
                    // A second leader tap while a pending line exists is ignored.
                    if (pendingElectricalInfo == null) {
                        pendingElectricalInfo = ElectricalSingleLine(
                            System.currentTimeMillis(), stationElement, null
                        )
                        selectedElectricalLineId = pendingElectricalInfo!!.lineId
                        onDeviceSelectedListener?.onSelected(pendingElectricalInfo!!.lineId)
                    }
                }
            } else {
                if (stationElement is ComponentInfo) {
                    val findElectricalInfo = findElectricalInfo(stationElement)
                    //选中的线是待定的线，且它还没有组件
                    val pendingWithoutChildren = pendingElectricalInfo?.let {
                        selectedElectricalLineId == it.lineId && it.children.isNullOrEmpty()
                    } == true
                    if (findElectricalInfo != null) {
                        // A tapped component already in a leaderless line adopts the pending
                        // leader, and the pending line is discarded. Components already in a line
                        // that has a leader are left unchanged.
                        if (findElectricalInfo.leader == null && pendingWithoutChildren) {
                            //将待定线的leader引线赋值给已有的线
                            findElectricalInfo.leader = pendingElectricalInfo!!.leader
                            pendingElectricalInfo = null
                            selectedElectricalLineId = findElectricalInfo.lineId
                            onDeviceSelectedListener?.also {
                                it.onSelected(findElectricalInfo.lineId)
                                it.onAction(LineCellAddAction())
                            }
                        }
                    } else if (!pendingWithoutChildren) {
                        val selectedElectricalInfo = electricalInfo.firstOrNull {
                            it.lineId == selectedElectricalLineId
                        } ?: pendingElectricalInfo?.takeIf {
                            selectedElectricalLineId == it.lineId
                        }
                        selectedElectricalInfo?.also { lineInfo ->
                            lineInfo.children?.let {
                                it.add(stationElement)
                                onDeviceSelectedListener?.also {
                                    it.onAction(LineCellAddAction())
                                }
                            }
                        }
                    }
                    //点选了子
                }
            }
        }
    }

    /**
     * Maps the tap into content space and tests elements from top to bottom. The first element
     * whose type-specific rule accepts the tap wins. If none accepts it, the selection is cleared
     * through setSelection(null, null), which in electrical mode also commits or drops the pending
     * line.
     */
    private fun handleClick(x: Float, y: Float) {
        Log.e("点击", "原始触摸点： $x, $y")
        val transformedPoint = mapToContentSpace(PointF(x, y))
        Log.e("点击", "转换后的触摸点： $transformedPoint")

        // Reads touchPoints right after mapToContentSpace, so this is the boundary test of the
        // content-space point.
        touchInBounds = containsPoint(
            PointF(this@PhysicalLayoutView.touchPoints[0], this@PhysicalLayoutView.touchPoints[1]),
            mVisibleBoundary
        )
        if (dataSet.isNotEmpty()) {
            // Reverse order matches draw order, so the element painted on top receives the tap.
            for (index in dataSet.indices.reversed()) {
                val panelProperties = dataSet[index]
                val panelPoint = mapToPanelSpace(transformedPoint, panelProperties)
                if (containsPoint(
                        panelPoint, RectF(
                            0f,
                            0f,
                            panelProperties.bounds!!.width(),
                            panelProperties.bounds!!.height()
                        )
                    )
                ) {
                    // The panelType tag and the runtime class must agree. An INVERTER that is not
                    // a Panel, for example, falls through and lets the loop try elements
                    // underneath.
                    when (panelProperties.panelType) {
                        PanelType.INVERTER -> {
                            if (panelProperties is Panel) {
                                Log.e("点击", "命中逆变器 -> id:${panelProperties.ownerId}")
                                setSelection(
                                    panelProperties, panelProperties as StationElement
                                )
                                invalidate()
                                return
                            }
                        }

                        PanelType.MICRO_INVERTER -> {
                            if (panelProperties is MicroInverter) {
                                Log.e(
                                    "点击", "命中微逆 -> id:${panelProperties.ownerId}"
                                )
                                setSelection(
                                    panelProperties, panelProperties as StationElement
                                )
                                invalidate()
                                return
                            }
                        }

                        PanelType.COMPONENT_GROUP -> {
                            Log.e("点击", "命中组件组 -> panelId:${panelProperties.id}")
                            // In EDIT mode without electrical info, the first tap on a group only
                            // selects the group. A later tap on the already selected group reaches
                            // the child test below.
                            if (RenderMode.EDIT == renderMode && !showElectricalInfo && panelProperties.id != selectedPanel?.id) {
                                setSelection(panelProperties, null)
                                invalidate()
                                return
                            }
                            // Child bounds are group-local, which matches panelPoint. A tap inside
                            // the group but on no child falls through to lower elements.
                            if (panelProperties is ComponentGroup) {
                                panelProperties.children?.takeIf { it.isNotEmpty() }
                                    ?.forEach { item ->
                                        if (containsPoint(panelPoint, item.bounds!!)) {
                                            Log.e("点击", "命中组件 -> id:${item.ownerId}")
                                            setSelection(panelProperties, item)
                                            invalidate()
                                            return
                                        }
                                    }
                            }
                        }

                        PanelType.UN_KNOW -> {
                        }
                    }
                }
            }
        }
        // Cleared again after the call, because setSelection returns early in electrical mode.
        setSelection(null, null)
        selectedPanel = null
        selectedDevice = null
        invalidate()
    }

    /**
     * Inverts the per-element draw transform (translate by bounds' top-left plus drag offsets,
     * rotate by height about the local centre). The result is in the element's unrotated frame
     * with 0,0 at its top-left. Example: bounds left 100, top 200, zero offsets and zero angle map
     * (130,250) to (30,50).
     */
    private fun mapToPanelSpace(point: PointF, panelProperties: PanelProperties): PointF {
        transformMatrix.reset()
        inverseTransformMatrix.reset()
        transformMatrix.setTranslate(
            panelProperties.bounds!!.left + panelProperties.width,
            panelProperties.bounds!!.top + panelProperties.offsetY
        )
        transformMatrix.preRotate(
            panelProperties.height,
            panelProperties.bounds!!.width() / 2,
            panelProperties.bounds!!.height() / 2
        )
        transformMatrix.invert(inverseTransformMatrix)
        touchPoints.zeroArray()
        touchPoints[0] = point.x
        touchPoints[1] = point.y
        inverseTransformMatrix.mapPoints(this@PhysicalLayoutView.touchPoints)
        return PointF(this@PhysicalLayoutView.touchPoints[0], this@PhysicalLayoutView.touchPoints[1])
    }

    /**
     * Inverts the centring translation used by onDraw. Example: a 10000x10000 view and a boundary
     * centred at (300,200) give a translate of (4700,4800), so view point (4800,4900) becomes
     * content point (100,100).
     */
    private fun mapToContentSpace(point: PointF): PointF {
        transformMatrix.reset()
        inverseTransformMatrix.reset()
        touchPoints.zeroArray()
        transformMatrix.setTranslate(
            width / 2f - mVisibleBoundary.centerX(), height / 2f - mVisibleBoundary.centerY()
        )
        transformMatrix.invert(inverseTransformMatrix)
        touchPoints[0] = point.x
        touchPoints[1] = point.y
        inverseTransformMatrix.mapPoints(this@PhysicalLayoutView.touchPoints)
        return PointF(this@PhysicalLayoutView.touchPoints[0], this@PhysicalLayoutView.touchPoints[1])
    }

    /**
     * Clears the selection, the pending line and the emphasised line id. Committed lines in
     * electricalInfo and the element data are kept.
     */
    private fun resetState() {
        this@PhysicalLayoutView.touchInBounds = false
        this@PhysicalLayoutView.selectedPanel = null
        this@PhysicalLayoutView.selectedDevice = null
        this@PhysicalLayoutView.selectedElectricalLineId = null
        this@PhysicalLayoutView.pendingElectricalInfo = null
    }


    /**
     * Makes a finished drag permanent. The drag offsets held in width and offsetY are added to x,
     * y, the centre fields, the children's centre fields, bounds and originalBounds, and then
     * zeroed. mVisibleBoundary is recomputed and the listener gets a DragAction. Example: width=30
     * and offsetY=-10 move x from 100 to 130 and y from 40 to 30.
     */
    private fun applyDragEnd() {
        Log.e(TAG, "updateAxisInfoByDrayEnd: $dragPanel")
        if (dragPanel != null) {

            val draggingPanel = dragPanel!!
            if (draggingPanel.panelType == PanelType.COMPONENT_GROUP) {
                (draggingPanel as ComponentGroup).apply {
                    // Children's centre fields hold content coordinates, so they are shifted too.
                    // Their bounds are group-local and stay as they are.
                    children?.takeIf { it.isNotEmpty() }?.forEach {
                        it.rotation = it.rotation + draggingPanel.width
                        it.scale = it.scale + draggingPanel.offsetY
                    }
                }
            }

            draggingPanel.x = draggingPanel.x + draggingPanel.width
            draggingPanel.y = draggingPanel.y + draggingPanel.offsetY

            draggingPanel.rotation = draggingPanel.rotation + draggingPanel.width
            draggingPanel.scale = draggingPanel.scale + draggingPanel.offsetY

            // offsetRect's return value replaces each rectangle. A null rectangle stays null.
            draggingPanel.bounds = draggingPanel.bounds?.let {
                it.offsetRect(draggingPanel.width, draggingPanel.offsetY)
            }

            draggingPanel.originalBounds = draggingPanel.originalBounds?.let {
                it.offsetRect(draggingPanel.width, draggingPanel.offsetY)
            }

            // Zeroing is required: onDraw and mapToPanelSpace still add these offsets, which would
            // otherwise apply the move twice.
            draggingPanel.width = 0f
            draggingPanel.offsetY = 0f
            // The centring translation follows the new extent, so if the drag changed
            // mVisibleBoundary, the whole drawing shifts on the next frame.
            updateVisibleBoundary()

            onDeviceSelectedListener?.onAction(DragAction())
        }
    }

    /**
     * Drops selection and pending line state and redraws. No listener callback is made.
     */
    fun clearSelection() {
        resetState()
        invalidate()
    }


    /**
     * Runs before onTouchEvent for every event. On down, it stores the press and claims the
     * gesture from the parent, then arms dragPanel if a drag may start. On move and up, it keeps
     * the claim during a drag, or hands the gesture back once it exceeds touch slop or lasts over
     * 100 ms, so a scrolling parent can take over. It then delegates to super.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        Log.e("手势", "[PhysicalLayoutView] dispatchTouchEvent: \n\t类型：${event?.action}\t坐标：[${event?.x} , ${event?.y}]")
        event?.apply {
            val currentX = x
            val currentY = y
            val currentTime = System.currentTimeMillis()

            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    this@PhysicalLayoutView.touchDownX = currentX
                    this@PhysicalLayoutView.touchDownY = currentY
                    this@PhysicalLayoutView.touchDownTime = currentTime
                    parent.requestDisallowInterceptTouchEvent(true) // 只从按下事件开始拦截
                    Log.e("手势222", "【ACTION_DOWN】: $dragPanel")
                    // 判断当前选中的面板是否可以拖拽
                    val panelSelected = when (selectedPanel?.panelType) {
                        PanelType.INVERTER, PanelType.MICRO_INVERTER -> {
                            true
                        }
                        PanelType.COMPONENT_GROUP -> {
                            selectedDevice == null
                        }
                        PanelType.UN_KNOW -> {
                            false
                       }
                        else -> false
                    }

                    // Dragging needs EDIT mode, electrical info hidden, a draggable selection, a
                    // single pointer, and a press inside that element's rotated frame as tested by
                    // isPointInPanel.
                    if (RenderMode.EDIT == renderMode && !this@PhysicalLayoutView.showElectricalInfo && this@PhysicalLayoutView.selectedPanel != null && panelSelected && pointerCount == 1) {
                        val touchPointF = PointF(event.x, event.y)
                        val inPanelInside = isPointInPanel(
                            touchPointF, this@PhysicalLayoutView.selectedPanel!!
                        )
                        Log.e("手势222", "触发点是否在面板内？？？: $inPanelInside")
                        if (inPanelInside) {
                            this@PhysicalLayoutView.dragPanel = this@PhysicalLayoutView.selectedPanel
                            // The current offsets are captured, so moves add to any offset not yet
                            // folded in, and cancel can restore them.
                            this@PhysicalLayoutView.dragOriginX = this@PhysicalLayoutView.dragPanel?.width?:0f
                            this@PhysicalLayoutView.dragOriginY = this@PhysicalLayoutView.dragPanel?.offsetY?:0f
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    val deltaX = abs(currentX - this@PhysicalLayoutView.touchDownX)
                    val deltaY = abs(currentY - this@PhysicalLayoutView.touchDownY)
                    val deltaTime = abs(currentTime - this@PhysicalLayoutView.touchDownTime)
                    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                    Log.e(
                        "手势",
                        "【ACTION_UP】touchSlop: $touchSlop\n\tdeltaX: $deltaX\n\tdeltaY: $deltaY\n\tdeltaTime: $deltaTime"
                    )
                    if (this@PhysicalLayoutView.dragPanel != null) {
                        parent.requestDisallowInterceptTouchEvent(true) // 拖拽继续
                    } else if (deltaX > touchSlop || deltaY > touchSlop || deltaTime > 100) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaX = abs(currentX - this@PhysicalLayoutView.touchDownX)
                    val deltaY = abs(currentY - this@PhysicalLayoutView.touchDownY)
                    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                    val deltaTime = abs(currentTime - this@PhysicalLayoutView.touchDownTime)

                    Log.e(
                        "手势",
                        "【ACTION_MOVE】touchSlop: $touchSlop\n\tdeltaX: $deltaX\n\tdeltaY: $deltaY\n\tdeltaTime: $deltaTime" + "\n\tpoints count: ${pointerCount}\n"
                    )
                    Log.e("手势", "【ACTION_MOVE】dragPanel: " + "${this@PhysicalLayoutView.dragPanel}}\n")
                    if (this@PhysicalLayoutView.dragPanel != null) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else if (deltaX > touchSlop || deltaY > touchSlop || deltaTime > 100) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
        // Event handling continues in onTouchEvent through the normal View dispatch.
        return super.dispatchTouchEvent(event)
    }

    /**
     * Translates the canvas so that mVisibleBoundary is centred, then draws the elements in
     * dataSet order, each under its own translate and rotate. Electrical lines are drawn last,
     * under the centring translation only, so they appear over every element.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas != null) {
            canvas.save()
            viewMatrix.setTranslate(
                width / 2f - mVisibleBoundary.centerX(), height / 2f - mVisibleBoundary.centerY()
            )
            viewMatrix.invert(inverseViewMatrix)
            canvas.concat(viewMatrix)

            for (dataItem in dataSet) {
                if (dataItem is MicroInverter) {
                    canvas.save()
                    drawMatrix.reset()
                    // Identical to the transform in drawComponentGroup and to the one inverted in
                    // mapToPanelSpace. The three must change together, or hits stop matching what
                    // is drawn.
                    drawMatrix.setTranslate(
                        dataItem.bounds!!.left + dataItem.width, dataItem.bounds!!.top + dataItem.offsetY
                    )
                    drawMatrix.preRotate(
                        dataItem.height, dataItem.bounds!!.width() / 2, dataItem.bounds!!.height() / 2
                    )
                    canvas.concat(drawMatrix)
                    microInverterRender.drawInverter(
                        canvas, dataItem as StationElement, renderMode
                    )
                    // Inverters and micro inverters are boxed when they share the selected
                    // device's groupId in EDIT mode.
                    if (RenderMode.EDIT == renderMode && dataItem.groupId == selectedDevice?.groupId && !showElectricalInfo) {
                        highlightRender.drawBounds(
                            canvas, dataItem, dataItem.bounds!!
                        )
                    }
                    canvas.restore()
                } else if (dataItem is Panel) {
                    canvas.save()
                    drawMatrix.reset()
                    drawMatrix.setTranslate(
                        dataItem.bounds!!.left + dataItem.width, dataItem.bounds!!.top + dataItem.offsetY
                    )
                    drawMatrix.preRotate(
                        dataItem.height, dataItem.bounds!!.width() / 2, dataItem.bounds!!.height() / 2
                    )
                    canvas.concat(drawMatrix)
                    inverterRender.drawInverter(
                        canvas, dataItem as StationElement, renderMode
                    )
                    if (RenderMode.EDIT == renderMode && dataItem.groupId == selectedDevice?.groupId && !showElectricalInfo) {
                        highlightRender.drawBounds(
                            canvas, dataItem, dataItem.bounds!!
                        )
                    }
                    canvas.restore()
                } else if (dataItem is ComponentGroup) {
                    drawComponentGroup(canvas, dataItem)
                }
            }
            // Debug aid that outlines mVisibleBoundary after a click inside it.
            if (touchInBounds && debuggable) {
                strokePaint.strokeWidth = 6f
                canvas.drawRect(mVisibleBoundary, strokePaint)

            }
            if (showElectricalInfo) {
                drawElectricalLines(canvas)
            }
            canvas.restore()
        }
    }

    /**
     * The parent's constraints are overridden: the view always measures to contentSize, which
     * setDataSet sizes to at least 10000 px per side.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        Log.e(TAG, "onMeasure: 重新计算的尺寸 $contentSize")
        setMeasuredDimension(
            contentSize.width, contentSize.height
        )
    }

    /**
     * Turns the gesture into an action. A down is consumed. A move during a drag updates the live
     * offsets. An up that moved past touch slop or lasted over 100 ms ends a drag, and a short,
     * still up is a click. A cancel restores the offsets. A null event returns false.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        Log.e("手势", "onTouchEvent : ${event?.action}   -> [${event?.x} , ${event?.y}]")

        event?.apply {
            val currentTime = System.currentTimeMillis()
            // These deltas are signed, because they become drag offsets. Only the slop tests use
            // their absolute values.
            val deltaX = event.x - this@PhysicalLayoutView.touchDownX
            val deltaY = event.y - this@PhysicalLayoutView.touchDownY
            val deltaTime = abs(currentTime - this@PhysicalLayoutView.touchDownTime)
            val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
            when (action) {
                // Returning true on down is what makes the view receive the following move and up
                // events.
                MotionEvent.ACTION_DOWN -> {
                    return true
                }
                MotionEvent.ACTION_UP -> {
                    Log.e("手势222", "onTouchEvent【UP】: ${event.action}   -> [${event.x} , ${event.y}]")
                    Log.e(
                        "手势222",
                        "【ACTION_UP】touchSlop: $touchSlop\n\tdeltaX: $deltaX\n\tdeltaY: $deltaY\n\tdeltaTime: $deltaTime"
                    )
                    Log.e("手势222", "【ACTION_UP】dragPanel: ${this@PhysicalLayoutView.dragPanel}")
                    // An up counts as the end of a drag if it moved or took longer than the click
                    // threshold. The last offset is recomputed from the up position before
                    // applyDragEnd folds it in.
                    this@PhysicalLayoutView.dragPanel?.also {
                        //超出时间范围，那么认为是拖拽
                        if(deltaTime > 100 || abs(deltaX) > touchSlop || abs(deltaY) > touchSlop){
                            it.width = this@PhysicalLayoutView.dragOriginX + deltaX
                            it.offsetY = this@PhysicalLayoutView.dragOriginY + deltaY

                            applyDragEnd()

                            dragPanel = null
                            dragOriginX = 0f
                            dragOriginY = 0f
                            invalidate()
                            return true
                        }
                    }
                    // Example: an up 3 px from the down after 80 ms with touchSlop 8 is a click.
                    // The same press held for 150 ms is neither a click nor, without dragPanel, a
                    // drag.
                    if (abs(deltaX) <= touchSlop && abs(deltaY) <= touchSlop && deltaTime <= 100) {
                        handleClick(event.x, event.y)
                        dragPanel = null
                        dragOriginX = 0f
                        dragOriginY = 0f
                        return true
                    }
                    return super.onTouchEvent(event)
                }
                MotionEvent.ACTION_CANCEL ->{
                    Log.e("手势222", "onTouchEvent【CANCEL】: ${event.action}   -> [${event.x} , ${event.y}]")
                    // The drag is undone by restoring the offsets captured on down. Nothing is
                    // folded in and no DragAction is sent.
                    if (dragPanel != null) {
                        dragPanel!!.width = dragOriginX
                        dragPanel!!.offsetY = dragOriginY
                        dragPanel = null
                        dragOriginX = 0f
                        dragOriginY = 0f
                        invalidate()
                    }
                    return super.onTouchEvent(event)
                }
                MotionEvent.ACTION_MOVE -> {
                    Log.e("手势222", "onTouchEvent【MOVE】 : ${event.action}   -> [${event.x} , ${event.y}]")
                    // Offsets are always measured from the press position plus the starting
                    // offsets, never accumulated per move, so dropped events do not cause drift.
                    this@PhysicalLayoutView.dragPanel?.also {
                        it.width = this@PhysicalLayoutView.dragOriginX + event.x - this@PhysicalLayoutView.touchDownX
                        it.offsetY = this@PhysicalLayoutView.dragOriginY + event.y - this@PhysicalLayoutView.touchDownY
                        invalidate()
                        return true
                    }
                    return super.onTouchEvent(event)
                }
                else -> {
                    return super.onTouchEvent(event)
                }
            }
        }
        return false
    }


    /**
     * Rebuilds mVisibleBoundary from scratch as the union of every element's originalBounds.
     * Elements without originalBounds are skipped. Unlike layoutPanels, it recomputes no element
     * geometry.
     */
    fun updateVisibleBoundary() {
        RectF(
            Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY,
            Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY
        ).apply {
            dataSet.forEach {
                it.originalBounds?.also { originalBounds ->
                    left = left.coerceAtMost(originalBounds.left)
                    top = top.coerceAtMost(originalBounds.top)
                    right = right.coerceAtLeast(originalBounds.right)
                    bottom = bottom.coerceAtLeast(originalBounds.bottom)
                }
            }
        }.also { rectF ->
            mVisibleBoundary.set(rectF)
        }
    }

    /**
     * Replaces all elements, clears selection and pending state, and lays out the new ones. It
     * then sizes the content from the larger side of mVisibleBoundary and requests a layout. An
     * empty list leaves the boundary empty, which gives the 10000x10000 minimum.
     */
    fun setDataSet(dateSet: List<PanelProperties>) {
        dataSet.clear()
        resetState()
        mVisibleBoundary.setEmpty()
        if (dateSet.isNotEmpty()) {
            this@PhysicalLayoutView.dataSet.addAll(dateSet)
            layoutPanels()
        }

        // The larger boundary side is truncated to an Int and multiplied by 7. Example: a
        // 2000x1500 boundary gives 14000, so contentSize is 14000x14000, while a 1000x800 boundary
        // gives 7000 and falls back to 10000x10000.
        val maxSize = mVisibleBoundary.width().coerceAtLeast(mVisibleBoundary.height()).toInt() * 7
        contentSize = Size(
            MIN_WIDTH.coerceAtLeast(maxSize), MIN_HEIGHT.coerceAtLeast(maxSize)
        )
        Log.e( TAG, "需要的尺寸：$contentSize")
        // onMeasure reads contentSize, so the new size only takes effect after this relayout.
        requestLayout()
    }

    /**
     * Replaces the committed lines and redraws. The pending line and selectedElectricalLineId are
     * left unchanged.
     */
    fun setElectricalDataSet(dateSet: ArrayList<ElectricalSingleLine>) {
        electricalInfo.apply {
            clear()
            addAll(dateSet)
        }
        invalidate()
    }
}

/*
 * Draws an animated energy-flow diagram over a layout of icons for generation, house, storage,
 * grid and a DC/AC element in a bottom group. The set*Info methods show or hide each icon with its
 * name and value and store its config. updateFlowLines then builds one path per qualifying config
 * from the icons' current positions and sizes, so it must run after layout has placed them.
 * dispatchDraw draws those paths over the children, with a dot at each end and an arrow that
 * travels along active lines. A 4-second repeating animator moves the arrow and runs only while
 * the view is attached.
 */
package com.rentarex.smartfuture.module.rnFlowDiagram

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.rentarex.smartfuture.R
import network.wifi.DensityUtil
import kotlin.math.atan2

/**
 * 光伏能流图
 */
class FlowDiagram : ConstraintLayout, ValueAnimator.AnimatorUpdateListener {

    /**
     * Fraction of the way along each path, from 0 to 1, written by onAnimationUpdate and read in
     * dispatchDraw to place the arrows.
     */
    private var progress: Float = 0f
    private var houseInfo: FlowBaseConfig? = null
    private var generationInfo: FlowLabelConfig? = null
    private var storageInfo: FlowBaseConfig? = null
    private var gridInfo: FlowBaseConfig? = null

    /**
     * Rebuilt on each updateFlowLines call and drawn in list order, so later entries paint over
     * earlier ones.
     */
    private val flowLines = ArrayList<FlowPathConfig>()
    /**
     * Reused buffers that PathMeasure.getPosTan fills with the arrow's point and the path's
     * direction at that point, so drawing allocates no arrays for them.
     */
    private val pointPos = FloatArray(2)
    private val pointTan = FloatArray(2)


    /**
     * One paint serves both the line strokes and the end dots; dispatchDraw switches its style and
     * color before each use.
     */
    private val linePaint = Paint().apply {
        isDither = true
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 6f
    }

    /**
     * Arrow size in raw pixels, not converted from dp like the spacing fields below, so arrows
     * look smaller on denser screens.
     */
    private var arrowWidth = 16f
    private var arrowHeight = 24f
    private val arrowPaint = Paint().apply {
        isDither = true
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private val rootLayout: ConstraintLayout
    val headerBgView: ImageView
    private val houseView: ImageView
    private val houseNameView: TextView
    private val houseValueView: TextView
    val blankTreeView: ImageView
    private val generationView: ImageView
    private val generationNameView: TextView
    private val generationValueView: TextView
    private val storageView: ImageView
    private val storageNameView: TextView
    private val storageValueView: TextView
    private val gridView: ImageView
    private val gridNameView: TextView
    private val gridValueView: TextView
    private val bottomLayout: ViewGroup
    val bottomBgView: ImageView
    private val dcAcView: ImageView

    /**
     * Converted from dp in the constructor and read only when paths are built, so a new value
     * takes effect on the next updateFlowLines call.
     */
    var iconMargin = 0
    var lineRadius = 0
    var horizonMargin = 0
    var dotRadius = 0

    /**
     * The enabled color is also used for every arrow; the disabled color only ever applies to
     * lines and dots.
     */
    var lineEnableColor = 0
    var lineDisableColor = 0
    private val animator: ValueAnimator

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflated with attachToRoot set, so the returned view is this layout and each lookup
        // searches the inflated children.
        val view =
            LayoutInflater.from(context).inflate(R.layout.layout_flow_diagram, this, true)
        rootLayout = view.findViewById(R.id.flow_diagram_root)
        headerBgView = view.findViewById(R.id.flow_diagram_header_bg)
        houseView = view.findViewById(R.id.flow_diagram_house)
        houseNameView = view.findViewById(R.id.flow_diagram_house_name)
        houseValueView = view.findViewById(R.id.flow_diagram_house_value)
        blankTreeView = view.findViewById(R.id.flow_diagram_blank_tree)
        generationView = view.findViewById(R.id.flow_diagram_generation)
        generationNameView = view.findViewById(R.id.flow_diagram_generation_name)
        generationValueView = view.findViewById(R.id.flow_diagram_generation_value)
        storageView = view.findViewById(R.id.flow_diagram_storage)
        storageNameView = view.findViewById(R.id.flow_diagram_storage_name)
        storageValueView = view.findViewById(R.id.flow_diagram_storage_value)
        gridView = view.findViewById(R.id.flow_diagram_grid)
        gridNameView = view.findViewById(R.id.flow_diagram_grid_name)
        gridValueView = view.findViewById(R.id.flow_diagram_grid_value)
        bottomLayout = view.findViewById(R.id.flow_diagram_bottom)
        bottomBgView = view.findViewById(R.id.flow_diagram_bottom_bg)
        dcAcView = view.findViewById(R.id.flow_diagram_dc_ac)
        iconMargin = DensityUtil.dpToPx(context, 4f)
        lineRadius = DensityUtil.dpToPx(context, 6f)
        horizonMargin = DensityUtil.dpToPx(context, 2f)
        dotRadius = DensityUtil.dpToPx(context, 2f)
        lineEnableColor = resources.getColor(R.color.solar_flow_diagram_line_color, null)
        lineDisableColor = resources.getColor(R.color.solar_flow_diagram_line_color_disable, null)

        // Runs progress linearly from 0 to 1 every 4000 ms with no end; at progress 0.5 an arrow
        // sits halfway along its path.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 4000L
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(this@FlowDiagram)
        }
    }

    /**
     * Exposes the icon views so callers can style them directly.
     */
    val legendDCAC: ImageView
        get() = dcAcView

    val legendHouse: ImageView
        get() = houseView

    val legendGeneration: ImageView
        get() = generationView

    val legendStorage: ImageView
        get() = storageView

    val legendGrid: ImageView
        get() = gridView

    /**
     * Path from just below the generation icon's center, straight down, then a curve of radius
     * lineRadius turning right, ending iconMargin left of the DC/AC icon at its vertical center.
     * With start x 100, end y 400 and lineRadius 18 px, it runs to (100, 382), curves to (118,
     * 400), then continues right to end x. It dereferences generationInfo with !!, so the config
     * must be set first.
     */
    private fun buildGenerationLine(): FlowPathConfig {
        val startX = generationView.x + generationView.width / 2
        val startY = generationView.y + generationView.height + iconMargin
        val start = PointF(startX, startY)
        val endX = bottomLayout.x + dcAcView.x - iconMargin
        val endY = bottomLayout.y + dcAcView.y + dcAcView.height / 2
        val end = PointF(endX, endY)
        val path = Path()
        path.moveTo(start.x, start.y)
        path.lineTo(start.x, end.y - lineRadius)
        path.quadTo(start.x, end.y, start.x + lineRadius, end.y)
        path.lineTo(end.x, end.y)
        // Line state is copied from the config at build time; later config changes need another
        // updateFlowLines call to show.
        return FlowPathConfig(start, end, generationInfo!!.isEnabled).apply {
            isActive = generationInfo!!.isVisible
            direction = generationInfo!!.direction
            this.path = path
        }
    }

    /**
     * Horizontal segment at the generation icon's vertical center, from iconMargin past its right
     * edge to a point offset into the house icon. It takes its flags and direction from the label
     * fields of FlowLabelConfig.
     */
    private fun buildGenerationToHouseLine(): FlowPathConfig {
        val startX = generationView.x + generationView.width + iconMargin
        val startY = generationView.y + generationView.height / 2
        val start = PointF(startX, startY)
        val endX = houseView.x + 60f
        val endY = generationView.y + generationView.height / 2
        val end = PointF(endX, endY)
        val path = Path()
        path.moveTo(start.x, start.y)
        path.lineTo(end.x, end.y)
        return FlowPathConfig(start, end, generationInfo!!.isShowValue).apply {
            isActive = generationInfo!!.isShowLabel
            direction = generationInfo!!.labelDirection
            this.path = path
        }
    }

    /**
     * Starts at the grid icon's center x, just below the bottom group's top edge, runs down,
     * curves left by lineRadius, then continues to iconMargin right of the DC/AC icon. storageLine
     * follows the same shape and ends at the same point.
     */
    private fun buildGridLine(): FlowPathConfig {
        val startX = gridView.x + gridView.width / 2.0f
        val startY = bottomLayout.y + horizonMargin
        val start = PointF(startX, startY)
        val endX = bottomLayout.x + dcAcView.x + dcAcView.width + iconMargin
        val endY = bottomLayout.y + dcAcView.y + dcAcView.width / 2.0f
        val end = PointF(endX, endY)
        val path = Path()
        path.moveTo(start.x, start.y)
        path.lineTo(start.x, end.y - lineRadius)
        path.quadTo(start.x, end.y, start.x - lineRadius, end.y)
        path.lineTo(end.x, end.y)
        return FlowPathConfig(start, end, gridInfo!!.isEnabled).apply {
            isActive = gridInfo!!.isVisible
            direction = gridInfo!!.direction
            this.path = path
        }
    }

    /**
     * Vertical line at the DC/AC icon's center x, from horizonMargin below the bottom group's top
     * to iconMargin above the icon.
     */
    private fun buildDcAcToHouseLine(): FlowPathConfig {
        val startX = bottomLayout.x + dcAcView.x + dcAcView.width / 2.0f
        val startY = bottomLayout.y + horizonMargin
        val start = PointF(startX, startY)
        val endX = bottomLayout.x + dcAcView.x + dcAcView.width / 2.0f
        val endY = bottomLayout.y + dcAcView.y - iconMargin
        val end = PointF(endX, endY)
        val path = Path()
        path.moveTo(start.x, start.y)
        path.lineTo(end.x, end.y)
        return FlowPathConfig(start, end, houseInfo!!.isEnabled).apply {
            isActive = houseInfo!!.isVisible
            direction = houseInfo!!.direction
            this.path = path
        }
    }

    private fun buildStorageLine(): FlowPathConfig {
        val startX = storageView.x + storageView.width / 2.0f
        val startY = bottomLayout.y + horizonMargin
        val start = PointF(startX, startY)
        val endX = bottomLayout.x + dcAcView.x + dcAcView.width + iconMargin
        val endY = bottomLayout.y + dcAcView.y + dcAcView.width / 2.0f
        val end = PointF(endX, endY)
        val path = Path()
        path.moveTo(start.x, start.y)
        path.lineTo(start.x, end.y - lineRadius)
        path.quadTo(start.x, end.y, start.x - lineRadius, end.y)
        path.lineTo(end.x, end.y)
        return FlowPathConfig(start, end, storageInfo!!.isEnabled).apply {
            isActive = storageInfo!!.isVisible
            direction = storageInfo!!.direction
            this.path = path
        }
    }

    /**
     * Measures the diagram at exactly its current size and lays it out in its current bounds, so
     * children are placed again without waiting for the parent's next layout pass.
     */
    private fun relayout(diagram: FlowDiagram) {
        diagram.measure(
            MeasureSpec.makeMeasureSpec(diagram.width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(diagram.height, MeasureSpec.EXACTLY)
        )
        diagram.layout(diagram.left, diagram.top, diagram.right, diagram.bottom)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first, so lines, dots and arrows paint on top of the icons.
        super.dispatchDraw(canvas)
        canvas.save()
        // Path points come from child x/y values, so the canvas is shifted by rootLayout's
        // position to draw them relative to rootLayout's origin instead of this view's.
        canvas.translate(rootLayout.x, rootLayout.y)

        for (line in flowLines) {
            linePaint.style = Paint.Style.STROKE
            linePaint.color = if (line.isActive) lineEnableColor else lineDisableColor
            line.path?.apply {
                canvas.drawPath(this, linePaint)
            }

            // End dots are filled with the line's current color, so a disabled line also gets
            // disabled dots.
            linePaint.style = Paint.Style.FILL
            canvas.drawCircle(line.start.x, line.start.y, dotRadius.toFloat(), linePaint)
            canvas.drawCircle(line.end.x, line.end.y, dotRadius.toFloat(), linePaint)

            if (line.isActive && line.isFlowable) {
                line.path?.also {
                    val pathMeasure = PathMeasure(it, false)
                    // A reversed line measures from the far end; at progress 0.25 on a 300 px
                    // path, a forward arrow sits at 75 px and a reversed one at 225 px.
                    val finalProgress = if (line.direction == FlowDirection.Forward) progress else 1 - progress
                    val length = pathMeasure.length
                    pathMeasure.getPosTan(length * finalProgress, pointPos, pointTan)
                    // The tangent gives the path's heading in radians, converted to degrees; on
                    // screen a tangent of (0, 1) points down and gives 90 degrees. Reversed lines
                    // add 180 so the arrow points back toward the start.
                    val degree = atan2(pointTan[1].toDouble(), pointTan[0].toDouble())
                    val finalDegree = (degree * 180f / Math.PI).toFloat() + if (line.direction == FlowDirection.Forward) 0 else 180
                    canvas.save()
                    canvas.rotate(finalDegree, pointPos[0], pointPos[1])
                    arrowPaint.color = lineEnableColor
                    // Triangle built pointing along +x before rotation: its base is arrowWidth/2
                    // behind the point and spans arrowHeight, and its tip is arrowWidth/2 ahead.
                    val path = Path().apply {
                        moveTo(pointPos[0] - arrowWidth / 2f, pointPos[1] - arrowHeight / 2f)
                        lineTo(pointPos[0] - arrowWidth / 2f, pointPos[1] + arrowHeight / 2f)
                        lineTo(pointPos[0] + arrowWidth / 2f, pointPos[1])
                        close()
                    }
                    canvas.drawPath(path, arrowPaint)
                    canvas.restore()
                }
            }
        }
        canvas.restore()
    }

    /**
     * Hiding the DC/AC icon also stops updateFlowLines from building any line, since every line
     * attaches to it.
     */
    fun setBottomVisible(visible: Boolean) {
        bottomLayout.visibility = if (visible) View.VISIBLE else View.GONE
        dcAcView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setGenerationInfo(config: FlowLabelConfig?) {
        if (config != null && config.isVisible) {
            generationView.visibility = View.VISIBLE
            generationNameView.visibility = View.VISIBLE
            generationNameView.text = config.name
            generationValueView.visibility = View.VISIBLE
            generationValueView.text = config.value
        } else {
            generationView.visibility = View.GONE
            generationNameView.visibility = View.GONE
            generationValueView.visibility = View.GONE
        }
        // The config is stored even when it is null or hidden; updateFlowLines draws its line
        // only when it is shown and flowable.
        generationInfo = config
    }

    /**
     * Each animation frame stores the new progress and redraws, which moves the arrows.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        progress = animation.animatedValue as Float
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The animator runs only while attached; detaching cancels it before the superclass call.
        animator.start()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    fun setGridInfo(config: FlowBaseConfig?) {
        if (config != null && config.isVisible) {
            gridView.visibility = View.VISIBLE
            gridNameView.visibility = View.VISIBLE
            gridNameView.text = config.name
            gridValueView.visibility = View.VISIBLE
            gridValueView.text = config.value
        } else {
            gridView.visibility = View.GONE
            gridNameView.visibility = View.GONE
            gridValueView.visibility = View.GONE
        }
        gridInfo = config
    }

    fun setHouseInfo(config: FlowBaseConfig?) {
        if (config != null && config.isVisible) {
            houseView.visibility = View.VISIBLE
            houseNameView.visibility = View.VISIBLE
            houseNameView.text = config.name
            houseValueView.visibility = View.VISIBLE
            houseValueView.text = config.value
        } else {
            houseView.visibility = View.GONE
            houseNameView.visibility = View.GONE
            houseValueView.visibility = View.GONE
        }
        houseInfo = config
    }

    /**
     * Storage and the blank tree are exclusive: showing storage hides the tree, and hiding or
     * clearing storage shows it.
     */
    fun setStorageInfo(config: FlowBaseConfig?) {
        if (config != null && config.isVisible) {
            storageView.visibility = View.VISIBLE
            storageNameView.visibility = View.VISIBLE
            storageNameView.text = config.name
            storageValueView.visibility = View.VISIBLE
            storageValueView.text = config.value
            blankTreeView.visibility = View.GONE
        } else {
            storageView.visibility = View.GONE
            storageNameView.visibility = View.GONE
            storageValueView.visibility = View.GONE
            blankTreeView.visibility = View.VISIBLE
        }
        storageInfo = config
    }

    /**
     * Every layout request also queues a relayout on the view's message queue, which runs after
     * the current layout pass has been requested.
     */
    override fun requestLayout() {
        super.requestLayout()
        val diagram = this
        post { relayout(diagram) }
    }

    fun updateFlowLines() {
        flowLines.clear()
        // Cancelling and restarting the animator makes the arrows start again from the beginning
        // of their paths after each rebuild.
        if (animator.isRunning) {
            animator.cancel()
        }
        // Coordinates come from the icons' current x, y, width and height, so calling this before
        // layout builds paths from zero sizes.
        if (dcAcView.visibility == View.VISIBLE) {
            // A line needs its config to be shown, flowable and selectable. A null config adds no
            // line.
            if (generationInfo?.isVisible == true && generationInfo?.isFlowable == true && generationInfo?.isSelectable == true) {
                val generationLine = buildGenerationLine()
                // Active lines are appended and inactive ones go to the front, so inactive lines
                // are drawn beneath active ones.
                if (generationLine.isActive) {
                    flowLines.add(generationLine)
                } else {
                    flowLines.add(0, generationLine)
                }
            }
            if (houseInfo?.isVisible == true && houseInfo?.isFlowable == true && houseInfo?.isSelectable == true) {
                val line = buildDcAcToHouseLine()
                if (line.isActive) {
                    flowLines.add(line)
                } else {
                    flowLines.add(0, line)
                }
            }
            if (storageInfo?.isVisible == true && storageInfo?.isFlowable == true && storageInfo?.isSelectable == true) {
                val line = buildStorageLine()
                if (line.isActive) {
                    flowLines.add(line)
                } else {
                    flowLines.add(0, line)
                }
            }
            if (gridInfo?.isVisible == true && gridInfo?.isFlowable == true && gridInfo?.isSelectable == true) {
                val line = buildGridLine()
                if (line.isActive) {
                    flowLines.add(line)
                } else {
                    flowLines.add(0, line)
                }
            }
        }
        // Starting only when attached keeps the animator from running for a detached view;
        // onAttachedToWindow starts it later.
        if (isAttachedToWindow) {
            animator.start()
        }
        invalidate()
    }
}

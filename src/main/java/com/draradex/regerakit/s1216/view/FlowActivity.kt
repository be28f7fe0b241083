/*
 * Shows a power-flow screen made of data-bound text fields and a flow diagram with five legends,
 * one at each corner and one in the centre. initWidget converts dp sizes to pixels before it
 * builds the legends and line styling, so the sizes must be set before the diagram is made. The
 * view model's item list is observed, and each item is routed by its itemCode either straight to a
 * text field or into one of five legend slots. refreshFlowLegends then applies those slots once
 * per emission, parsing each value as a number to decide visibility and flow direction. The legend
 * bitmaps are recycled in onDestroy.
 */
package com.draradex.regerakit.s1216.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.createBitmap
import com.draradex.regerabusinesskit.view.AbsBaseActivity
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.s1216.R
import com.draradex.regerakit.s1216.databinding.S1216ActivityFlowBinding
import com.draradex.regerakit.s1216.viewModel.FlowViewModel
import com.draradex.solar.flowdiagram.DensityUtil
import com.draradex.solar.flowdiagram.FlowLegend
import com.draradex.solar.flowdiagram.render.CircleDotRender
import com.draradex.solar.flowdiagram.render.DefaultLegendRender
import com.draradex.solar.flowdiagram.render.ILineRender
import pelrivio.PelriVioRenderer
import kotlin.math.abs

/**
 * Screen bound to S1216ActivityFlowBinding and driven by FlowViewModel; the base class calls the
 * overridden hooks below.
 */
class FlowActivity :
    AbsBaseActivity<S1216ActivityFlowBinding, FlowViewModel>() {

    /**
     * The five legends are created in initFlowDiagram and read by refreshFlowLegends and
     * flowLegendDispose, so both of those need initFlowDiagram to have run first.
     */
    private lateinit var legendSolar: FlowLegend
    private lateinit var legendGrid: FlowLegend
    private lateinit var legendDCAC: FlowLegend
    private lateinit var legendBattery: FlowLegend
    private lateinit var legendHouse: FlowLegend

    // 常量定义
    private var legendIconSize = 0 //默认值
    private val titleColor = Color.parseColor("#707487") // 图标下方文字颜色
    private val unitColor = Color.parseColor("#515561")  // 图标上方文字颜色
    private val titleTextSize = 14                       // 图标下方文字大小
    private val valueTextSize = 16                       // 图标上方文字大小
    private val subValueTextSize = 16                    // 图标上方下方文字大小
    /**
     * Passed to setIconGap of each legend renderer that shows text, not to the line renderer.
     */
    private val lineWidthFactor = 2.0                         // 连接线宽
    /**
     * Overwritten in initWidget with 2dp in pixels before any renderer reads it, so the starting
     * value of 10 only matters if that order changes.
     */
    private var legendSpacing = 10                        // 文字与图标间距

    override fun layoutId(): Int = R.layout.s1216_activity_flow

    /**
     * Builds the view model directly from the application and binds it with this activity as
     * lifecycle owner, so LiveData-bound views in the layout update.
     */
    override fun initViewModel() {
        viewModel = FlowViewModel(application)
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }

    /**
     * Requires extras holding a TabCategory under "category". With no extras the !! throws, and a
     * missing or different value fails the cast, so the screen cannot start without it.
     */
    override fun getIntentData() {
        super.getIntentData()
        intent.extras!!.run {
            val category = getSerializable("category") as TabCategory
            viewModel.category = category
        }
    }

    /**
     * Starts the first load; the results arrive through the observers set up in observeLiveData.
     */
    override fun initData() {
        super.initData()
        viewModel.read()
    }

    override fun initWidget() {
        super.initWidget()
        // 通过 dp 设置图标尺寸
        legendIconSize = DensityUtil.dp2px(baseContext, 48f)
        legendSpacing = DensityUtil.dp2px(baseContext, 2f)
        initFlowDiagram()

        bindingView.backButton.setOnClickListener { finish() }
        // Refresh reruns the same read, so a new item list comes back through
        // itemListValueLiveData.
        bindingView.refreshButton.setOnClickListener { viewModel.read() }
    }

    override fun observeLiveData() {
        // The emitted value is passed to getString, so it is a string resource id.
        viewModel.showLoading.observe(this) { showLoading(getString(it)) }
        viewModel.hideLoading.observe(this) { hideLoading() }
        // 订阅子项数据变化
        viewModel.itemListValueLiveData.observe(this){
            // Only the first category of the list is used; an empty list leaves the screen
            // unchanged.
            it.firstOrNull()?.let { category ->
                var solarItem: ExtensionItem? = null
                var gridItem: ExtensionItem? = null
                var batteryItem: ExtensionItem? = null
                var batteryDetailItem: ExtensionItem? = null
                var houseItem: ExtensionItem? = null
                // Items meant for text fields are applied at once, in list order, while items for
                // the diagram are only collected. If two items share a legend code the later one
                // wins: two "601" items leave solarItem as the second. Unknown codes are ignored.
                category.items.forEach { entity ->
                    when (entity.itemCode) {
                        "600" -> updatePvValue(entity)
                        "601" -> solarItem = entity
                        "602" -> batteryItem = entity
                        "603" -> batteryDetailItem = entity
                        "604" -> houseItem = entity
                        "605" -> gridItem = entity
                        "606" -> updateSecondaryValues(entity, null)
                        "607" -> updateSecondaryValues(null, entity)
                        "608" -> updateHouseValue(entity)
                        "609" -> updateBatteryValues(entity, null)
                        "610" -> updateBatteryValues(null, entity)
                        "611" -> updateUseValue(entity)
                        "612" -> updateInverterValues(entity, null)
                        "613" -> updateInverterValues(null, entity)
                    }
                }
                // Called once per emission even when no legend code matched. In that case every
                // legend stays as it was and only the arrow points are recomputed.
                refreshFlowLegends(solarItem, gridItem, batteryItem, batteryDetailItem, houseItem)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Bitmaps are recycled after super.onDestroy, once the screen is being torn down.
        flowLegendDispose()
    }

    /**
     * The isRecycled check prevents a second recycle of the same bitmap. Exceptions are logged and
     * do not stop the remaining legends from being released.
     */
    private fun flowLegendDispose() {
        arrayOf(legendSolar, legendGrid, legendDCAC, legendBattery, legendHouse).forEach {
            if (!it.bitmap.isRecycled) {
                try {
                    it.bitmap.recycle()
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("TAG", "资源释放异常")
                }
            }
        }
    }

    /**
     * 初始化流程图
     */
    private fun initFlowDiagram() {
        // Legends are configured first, then attached to the render by position, then the line and
        // dot styling is set. computeArrowPoints runs last, so it sees the final legends and line
        // settings.
        bindingView.flowDiagram.apply {
            //太阳能
            legendSolar = FlowLegend("", null, "").apply {
                bitmap = resizeDrawableToBitmap(baseContext, R.drawable.s1216_icon_flow_map_production, legendIconSize, legendIconSize)
                position = FlowLegend.LegendPosition.TOP_LEFT
                // The ItemSequence array sets the order in which name, value and icon are stacked
                // for this legend.
                setRenderer(DefaultLegendRender(baseContext, arrayOf(DefaultLegendRender.ItemSequence.NAME, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.ICON)).apply {
                    this.setTitleColor(titleColor)
                    this.setTextSize(titleTextSize)
                    this.setValueColor(unitColor)
                    this.setSpacing(valueTextSize)
                    this.setIconGap(lineWidthFactor)
                    this.setItemSpacing(legendSpacing)//文字与图标间距
                    this.textScale = 1.0 // 强制文字不缩放
                })
                // iconResId is given a colour int rather than a resource id; the inline comment
                // ties it to the colour of the flowing dots.
                iconResId = Color.parseColor("#048FFF") // 流动点颜色
                isClickable = true
                // Stays hidden until refreshFlowLegends receives a nonzero value for it.
                isVisible = false //初始无数据，默认隐藏
                direction = FlowLegend.FlowDirection.FORWARD
            }
            //电网
            legendGrid = FlowLegend("", null, "").apply {
                bitmap = resizeDrawableToBitmap(baseContext, R.drawable.s1216_icon_flow_map_grid, legendIconSize, legendIconSize)
                position = FlowLegend.LegendPosition.TOP_RIGHT
                setRenderer(DefaultLegendRender(baseContext, arrayOf(DefaultLegendRender.ItemSequence.NAME, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.ICON)).apply {
                    this.setTitleColor(titleColor)
                    this.setTextSize(titleTextSize)
                    this.setValueColor(unitColor)
                    this.setSpacing(valueTextSize)
                    this.setIconGap(lineWidthFactor)
                    this.setItemSpacing(legendSpacing)
                    this.textScale = 1.0 // 强制文字不缩放
                })
                iconResId = Color.parseColor("#FBB45D")
                isClickable = true
                isVisible = false //初始无数据，默认隐藏
            }
            //交直流转换
            legendDCAC = FlowLegend("", null, "").apply {
                bitmap = resizeDrawableToBitmap(baseContext, R.drawable.s1216_icon_flow_map_dc_ac, legendIconSize, legendIconSize)
                position = FlowLegend.LegendPosition.CENTER
                // The centre legend shows only its icon and has no text styling. It keeps its
                // default visibility, since refreshFlowLegends never changes it.
                setRenderer(DefaultLegendRender(baseContext, arrayOf(DefaultLegendRender.ItemSequence.ICON)))
            }
            //储能电池
            legendBattery = FlowLegend("", null, "").apply {
                bitmap = resizeDrawableToBitmap(baseContext, R.drawable.s1216_icon_flow_map_battery, legendIconSize, legendIconSize)
                position = FlowLegend.LegendPosition.BOTTOM_LEFT
                // Battery and house add SUB_VALUE before the icon and place the value and name
                // after it.
                setRenderer(DefaultLegendRender(baseContext, arrayOf(DefaultLegendRender.ItemSequence.SUB_VALUE, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME)).apply {
                    this.setTitleColor(titleColor)
                    this.setTextSize(titleTextSize)
                    this.setValueColor(unitColor)
                    this.setSpacing(valueTextSize)
                    this.setMargin(subValueTextSize)
                    this.setUnitColor(Color.parseColor("#41D067"))
                    this.setIconGap(lineWidthFactor)
                    this.setItemSpacing(legendSpacing)
                    this.textScale = 1.0 // 强制文字不缩放
                })
                iconResId = Color.parseColor("#41D067")
                isClickable = true
                isVisible = false //初始无数据，默认隐藏
            }
            //家庭用电
            legendHouse = FlowLegend("", null, "").apply {
                bitmap = resizeDrawableToBitmap(baseContext, R.drawable.s1216_icon_flow_map_consumption, legendIconSize, legendIconSize)
                position = FlowLegend.LegendPosition.BOTTOM_RIGHT
                setRenderer(DefaultLegendRender(baseContext, arrayOf(DefaultLegendRender.ItemSequence.SUB_VALUE, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME)).apply {
                    this.setTitleColor(titleColor)
                    this.setTextSize(titleTextSize)
                    this.setValueColor(unitColor)
                    this.setSpacing(valueTextSize)
                    this.setMargin(subValueTextSize)
                    this.setUnitColor(Color.parseColor("#41D067"))
                    this.setIconGap(lineWidthFactor)
                    this.setItemSpacing(legendSpacing)
                    this.textScale = 1.0 // 强制文字不缩放
                })
                iconResId = Color.parseColor("#F26161")
                isClickable = true
                isVisible = false //初始无数据，默认隐藏
                // Set to REVERSE here, and refreshFlowLegends sets REVERSE again whenever the
                // house legend is shown.
                direction = FlowLegend.FlowDirection.REVERSE
            }

            render?.let { render ->
                render.setLegend(FlowLegend.LegendPosition.TOP_LEFT, legendSolar) //太阳能
                render.setLegend(FlowLegend.LegendPosition.TOP_RIGHT, legendGrid) //电网
                render.setLegend(FlowLegend.LegendPosition.CENTER, legendDCAC) //交直流转换
                render.setLegend(FlowLegend.LegendPosition.BOTTOM_LEFT, legendBattery) //储能电池
                render.setLegend(FlowLegend.LegendPosition.BOTTOM_RIGHT, legendHouse) //家庭用电
            }

            //设置省略号流动点
            render.dotRenderer = PelriVioRenderer(baseContext)

            // 线宽及连接方式
            render.lineRender?.apply {
                // These geometry values are raw numbers passed as given, not converted from dp the
                // way the icon size is.
                setRadius(25f)
                connectType = ILineRender.ConnectType.OUTER
                setMarginX(10) // 设置按钮X轴线长
                setMarginY(5) // 设置按钮Y轴线长
                setArrowSize(20) //设置箭头大小
                lineColor = Color.parseColor("#C1C5CF") //直线颜色
                setSecondaryColor(Color.parseColor("#C1C5CF")) //转折线颜色
            }
            // 流动点样式
            val dotRenderer = render.dotRenderer
            // The dot styling below applies only if the renderer installed above is a
            // CircleDotRender; otherwise it is skipped.
            if (dotRenderer is CircleDotRender) {
                dotRenderer.setDotColor(Color.RED)
                dotRenderer.setDotRadius(0) //设置dot点半径为0，那么就不展示实心圆点了
                dotRenderer.setDotStrokeWidth(5) //设置空心圆点外边框的宽度
            }
            render.computeArrowPoints()
        }
    }

    /**
     * Updates only the legends whose item is non-null, so a legend absent from this emission keeps
     * its previous name, value, visibility and direction.
     */
    private fun refreshFlowLegends(solarItem: ExtensionItem?, gridItem: ExtensionItem?, batteryItem: ExtensionItem?, batteryDetailItem:  ExtensionItem?, houseItem:  ExtensionItem?) {

        solarItem?.let {// 逆变输出功率
            legendSolar.setName(it.title.txt)
            legendSolar.setSubtitle(it.unit)
            val value: Double? = try {
                it.viewValues.first().toDouble()
            } catch (e: Exception) {
                null
            }
            legendSolar.setValue(value)
            // Solar keeps the FORWARD direction set in initFlowDiagram; only its visibility
            // changes here.
            legendSolar.setVisible(value != null && !value.isZero())
        }
        gridItem?.let {// 电网功率
            legendGrid.setName(it.title.txt)
            legendGrid.setSubtitle(it.unit)
            val value: Double? = try {
                it.viewValues.first().toDouble()
            } catch (e: Exception) {
                null
            }
            //网格及线路的动画效果在此接口实现
            legendGrid.setValue(value)
            // The sign chooses the direction: 2.0 gives REVERSE and -2.0 gives FORWARD. A value of
            // 0, or one that cannot be parsed, hides the legend.
            if (value != null && !value.isZero()) {
                legendGrid.setVisible(true)
                //动画流向正相反
                legendGrid.setDirection(if (value > 0) FlowLegend.FlowDirection.REVERSE else FlowLegend.FlowDirection.FORWARD)
            } else {
                legendGrid.setVisible(false)
            }
        }
        batteryItem?.let {//电池功率
            legendBattery.setName(it.title.txt)
            legendBattery.setSubtitle(it.unit)
            val value: Double? = try {
                it.viewValues.first().toDouble()
            } catch (e: Exception) {
                null
            }
            legendBattery.setValue(value)
            // A null value leaves the battery's visibility and direction as they were, while the
            // other legends are hidden in that case. The sign rule is the opposite of the grid's:
            // -1.2 gives REVERSE and 1.2 gives FORWARD.
            value?.let { batteryValue ->
                if (batteryValue.isZero()) {
                    legendBattery.setVisible(false)
                } else {
                    legendBattery.setVisible(true)
                    //动画流向正相反
                    legendBattery.setDirection(if (batteryValue < 0) FlowLegend.FlowDirection.REVERSE else FlowLegend.FlowDirection.FORWARD)
                }
            }
        }
        batteryDetailItem?.let {//电池soc状态（电量百分比+图标）
            // Builds the label from the first value and the unit, so "85" and "%" give "85%", and
            // no values give "--%". It sets only the label, never visibility.
            legendBattery.setLabel((it.viewValues.firstOrNull() ?: "--") + it.unit)
        }
        houseItem?.let {//耗电功率
            legendHouse.setName(it.title.txt)
            legendHouse.setSubtitle(it.unit)
            val value: Double? = try {
                it.viewValues.first().toDouble()
            } catch (e: Exception) {
                null
            }
            legendHouse.setValue(value)
            // Only the magnitude matters here: any nonzero value, positive or negative, shows the
            // legend with REVERSE direction.
            if (value != null && !value.isZero()) {
                legendHouse.setVisible(true)
                //动画流向正相反
                legendHouse.setDirection(FlowLegend.FlowDirection.REVERSE)
            } else {
                legendHouse.setVisible(false)
            }
        }

        // Re-run after every refresh so the arrow positions are computed with the legend states
        // just set.
        bindingView.flowDiagram.render.computeArrowPoints()
    }

    /**
     * Tolerance for parsed doubles: |x| below 1e-10 counts as zero, so 0.0, -0.0 and 5e-11 all
     * hide a legend while 0.001 does not.
     */
    private fun Double.isZero(epsilon: Double = 0.0000000001): Boolean = abs(this) < epsilon

    /**
     * Each update helper takes nullable arguments so one dispatch code can fill one side while
     * leaving the other field untouched. A missing first value shows "--".
     */
    private fun updateSecondaryValues(workModeItem: ExtensionItem?, runningStatusItem: ExtensionItem?) {
        workModeItem?.let {//逆变器状态
            bindingView.workModeText.text = it.viewValues.firstOrNull() ?: "--"
        }
        runningStatusItem?.let {//电池状态
            bindingView.runningStatusText.text = it.viewValues.firstOrNull() ?: "--"
        }
    }

    private fun updateHouseValue(item: ExtensionItem) {
        // The value and unit are written as text straight from the item, without parsing.
        bindingView.solarValueText.text = item.viewValues.firstOrNull() ?: "--"
        bindingView.solarUnitText.text = item.unit
    }

    private fun updateUseValue(item: ExtensionItem) {
        bindingView.useValueText.text = item.viewValues.firstOrNull() ?: "--"
        bindingView.useUnitText.text = item.unit
    }

    private fun updatePvValue(item: ExtensionItem) {
        // Only the value is written; the item's unit is not shown here.
        bindingView.timeText.text = item.viewValues.firstOrNull() ?: "--"
    }

    /**
     * Code "609" fills the buy fields and "610" fills the sell fields.
     */
    private fun updateBatteryValues(chargeItem: ExtensionItem?, dischargeItem: ExtensionItem?) {
        chargeItem?.let {//电池充电功率
            bindingView.buyValueText.text = it.viewValues.firstOrNull() ?: "--"
            bindingView.buyUnitText.text = it.unit
        }
        dischargeItem?.let {//电池放电功率
            bindingView.sellValueText.text = it.viewValues.firstOrNull() ?: "--"
            bindingView.sellUnitText.text = it.unit
        }
    }

    /**
     * Code "612" fills the charge fields and "613" fills the discharge fields.
     */
    private fun updateInverterValues(chargeItem: ExtensionItem?, dischargeItem: ExtensionItem?) {
        chargeItem?.let {//逆变充电功率
            bindingView.chargeValueText.text = it.viewValues.firstOrNull() ?: "--"
            bindingView.chargeUnitText.text = it.unit
        }
        dischargeItem?.let {//逆变放电功率
            bindingView.dischargeValueText.text = it.viewValues.firstOrNull() ?: "--"
            bindingView.dischargeUnitText.text = it.unit
        }
    }

    /**
     * 将 Drawable 转换为指定尺寸的 Bitmap
     */
    private fun resizeDrawableToBitmap(context: Context, @DrawableRes resId: Int, width: Int, height: Int): Bitmap? {
        // Returns null when the resource cannot be loaded. The drawable is stretched to exactly
        // width × height, so its aspect ratio is not kept: a 24×32 drawable aimed at 144×144
        // pixels is drawn at 144×144.
        val drawable = AppCompatResources.getDrawable(baseContext, resId) ?: return null
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        // Drawables with no intrinsic size report -1, and they get a blank, transparent bitmap of
        // the target size instead of being drawn.
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
            // 如果原始尺寸为0，返回目标尺寸的空白Bitmap
            return createBitmap(width, height)
        }
        // 创建目标尺寸的Bitmap并绘制
        val bitmap = createBitmap(width, height).also { bitmap ->
            val canvas = Canvas(bitmap)
            // setBounds must come before draw, because the drawable paints into its bounds.
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)
        }
        return bitmap
    }
}

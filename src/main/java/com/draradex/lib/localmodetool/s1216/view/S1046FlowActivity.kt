/*
 * Shows a live power-flow diagram with five legends (solar, grid, inverter, battery, house) plus
 * text fields for running status, work mode and daily energy totals. During intent handling, a
 * per-sensor JSON asset is parsed into a TabCategory, its register addresses are collected, and
 * the result is stored on the view model. initData and the refresh button call viewModel.read, and
 * observeLiveData turns each result into text updates and legend updates. The five legend fields
 * are built once in initWidget, changed by refreshFlowDiagram after each read, and their bitmaps
 * are freed in onDestroy.
 */
package com.draradex.lib.localmodetool.s1216.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.Log
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.draradex.lib.localmodetool.helper.BasicManager
import com.draradex.lib.localmodetool.s1216.item.ExtensionItem
import com.draradex.lib.localmodetool.s1216.item.TabCategory
import com.draradex.lib.localmodetool.s1216.render.PelriVioRender
import com.draradex.lib.localmodetool.s1216.viewModel.S1046FlowViewModel
import com.draradex.lib.localmodetool.util.LogUtil
import com.draradex.lib.localmodetool.util.NumberUtil
import com.draradex.lib.localmodetool.util.readAssetsFile
import com.draradex.lib.localmodetool.view.activity.R
import com.draradex.lib.localmodetool.view.activity.databinding.LmtActivityFlowS1046Binding
import com.draradex.regerakit.manager.DebugLogger2
import com.draradex.solar.flowdiagram.DensityUtil
import com.draradex.solar.flowdiagram.FlowLegend
import com.draradex.solar.flowdiagram.render.CircleDotRender
import com.draradex.solar.flowdiagram.render.DefaultLegendRender
import com.draradex.solar.flowdiagram.render.ILineRender
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlin.math.abs

class S1046FlowActivity : AbsBaseActivity<LmtActivityFlowS1046Binding, S1046FlowViewModel>() {

    /**
     * The legends are lateinit and assigned only in initFlowDiagram, so refreshFlowDiagram and
     * flowLegendDispose rely on initWidget having run first; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var legendSolar: FlowLegend
    private lateinit var legendGrid: FlowLegend
    private lateinit var legendDCAC: FlowLegend
    private lateinit var legendBattery: FlowLegend
    private lateinit var legendHouse: FlowLegend

    /**
     * These starting colors are replaced with resource colors in initWidget before any legend
     * renderer reads them.
     */
    private var legendTitleColor = Color.parseColor("#707487")
    private var legendValueColor = Color.parseColor("#515561")
    private val legendTitleSize = 14
    private val legendValueSize = 16
    private val legendSubValueSize = 16
    /**
     * Set to 48 dp in pixels in initWidget before initFlowDiagram; it must not stay 0, because
     * resizeDrawableToBitmap passes it to Bitmap.createBitmap, which rejects a zero width or
     * height.
     */
    private var legendIconSize = 0 // 图标 Icon 大小(px)
    private val legendIconMargin = 2.0 // 标题与 Icon 的距离
    private var legendTitleValueMargin = 10 // 标题下方内容的间距

    /**
     * Frees each legend's icon bitmap. Bitmaps that are already recycled are skipped, so a second
     * call does nothing, and an exception on one legend is logged without stopping the others.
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

    private fun formatJsonString(jsonStr: String): String {
        var jsonfor = jsonStr.replace(",]", "]") // 去掉 ] 与 } 前多余的逗号
        jsonfor = jsonfor.replace(",}", "}")
        return jsonfor
    }

    /**
     * Parsing runs here so the parsed category and its register addresses are stored on the view
     * model when intent data is handled.
     */
    override fun getIntentData() {
        super.getIntentData()
        parseJsonFile()
    }

    override fun initData() {
        super.initData()
        // Starts the first load, whose results arrive through itemListValueLiveData and are
        // handled in observeLiveData.
        viewModel.read()
    }

    override fun initViewModel() {
        viewModel = S1046FlowViewModel(application)
        // Binding the view model with this activity as lifecycle owner lets layout expressions
        // observe its LiveData.
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }

    // 生命周期 法则: 初始化与监听.
    override fun initWidget() {
        super.initWidget()

        // Colors and pixel sizes must be resolved here, before initFlowDiagram below, because the
        // legend renderers and icon bitmaps copy these values when they are built.
        legendTitleColor = ContextCompat.getColor(baseContext, R.color.lmt_text_value)
        legendValueColor = ContextCompat.getColor(baseContext, R.color.lmt_item_value)
        // dp -> px
        legendIconSize = DensityUtil.dpToPx(baseContext, 48f)
        legendTitleValueMargin = DensityUtil.dpToPx(baseContext, 2f)

        // The log view and the logger's enabled state both follow the same debug flag.
        bindingView.setShowLog(BasicManager.isDebug)
        DebugLogger2.setEnabled(BasicManager.isDebug)

        // 初始化 log 窗口
        bindingView.tvLog.setOnClickListener {
            // Each tap copies the full current local log text to the clipboard under the label
            // local_log, and also writes it through LogUtil.
            val log: String = DebugLogger2.instance.getLocalLogText()

            // 获取系统剪贴板管理器
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("local_log", log)
            clipboard.setPrimaryClip(clip)

            LogUtil.i("本地模式日志: $log")

            // 显示用户反馈
            runOnUiThread {
                Toast.makeText(
                    applicationContext,
                    "Copied！",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // 图例
        initFlowDiagram()

        bindingView.btnBack.setOnClickListener {
            finish()
        }
        // 刷新按钮设置点击事件
        bindingView.btnRefresh.setOnClickListener {
            // Repeats the same read as initData; the observer then redraws all text and legends
            // from the new values.
            viewModel.read()
        }
    }

    private fun initFlowDiagram() {
        // 光伏
        legendSolar = FlowLegend("", null, "").apply {
            setBitmap(
                resizeDrawableToBitmap(
                    baseContext,
                    R.drawable.lmt_s1216_icon_flow_map_production,
                    legendIconSize,
                    legendIconSize
                )
            )
            setPosition(FlowLegend.LegendPosition.TOP_LEFT)
            setRenderer(
                DefaultLegendRender(baseContext, arrayOf(DefaultLegendRender.ItemSequence.NAME, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.ICON)).apply {
                    setTitleColor(legendTitleColor)
                    setTextSize(legendTitleSize)
                    setValueColor(legendValueColor)
                    setSpacing(legendValueSize)
                    setIconGap(legendIconMargin)
                    setItemSpacing(legendTitleValueMargin)
                    setTextScale(1.0)
                }
            )
            // Each legend receives its own parsed color value here.
            setIconResId(Color.parseColor("#048FFF"))
            setClickable(true)
            setVisible(false)
            // The solar direction is set only here and refreshFlowDiagram never changes it, while
            // the grid and battery directions follow the sign of their values.
            setDirection(FlowLegend.FlowDirection.FORWARD)
        }
        // 电网
        legendGrid = FlowLegend("", null, "").apply {
            setBitmap(
                resizeDrawableToBitmap(
                    baseContext,
                    R.drawable.lmt_s1216_icon_flow_map_grid,
                    legendIconSize,
                    legendIconSize
                )
            )
            setPosition(FlowLegend.LegendPosition.TOP_RIGHT)
            setRenderer(
                DefaultLegendRender(baseContext, arrayOf(DefaultLegendRender.ItemSequence.NAME, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.ICON)).apply {
                    setTitleColor(legendTitleColor)
                    setTextSize(legendTitleSize)
                    setValueColor(legendValueColor)
                    setSpacing(legendValueSize)
                    setIconGap(legendIconMargin)
                    setItemSpacing(legendTitleValueMargin)
                    setTextScale(1.0)
                }
            )
            setIconResId(Color.parseColor("#FBB45D"))
            setClickable(true)
            setVisible(false)
        }
        // 逆变器
        legendDCAC = FlowLegend("", null, "").apply {
            setBitmap(
                resizeDrawableToBitmap(
                    baseContext,
                    R.drawable.lmt_s1216_icon_flow_map_dc_ac,
                    legendIconSize,
                    legendIconSize
                )
            )
            // The inverter legend has only an ICON item and default renderer styling, and
            // refreshFlowDiagram never updates it.
            setPosition(FlowLegend.LegendPosition.CENTER)
            setRenderer(DefaultLegendRender(baseContext, arrayOf(DefaultLegendRender.ItemSequence.ICON)))
        }
        // 电池
        legendBattery = FlowLegend("", null, "").apply {
            setBitmap(
                resizeDrawableToBitmap(
                    baseContext,
                    R.drawable.lmt_s1216_icon_flow_map_battery,
                    legendIconSize,
                    legendIconSize
                )
            )
            setPosition(FlowLegend.LegendPosition.BOTTOM_LEFT)
            setRenderer(
                DefaultLegendRender(baseContext, arrayOf(DefaultLegendRender.ItemSequence.SUB_VALUE, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME)).apply {
                    setTitleColor(legendTitleColor)
                    setTextSize(legendTitleSize)
                    setValueColor(legendValueColor)
                    setSpacing(legendValueSize)
                    // Only the two bottom legends call setMargin and setUnitColor, both using
                    // legendSubValueSize and the same green.
                    setMargin(legendSubValueSize)
                    setUnitColor(Color.parseColor("#41D067"))
                    setIconGap(legendIconMargin)
                    setItemSpacing(legendTitleValueMargin)
                    setTextScale(1.0)
                }
            )
            setIconResId(Color.parseColor("#41D067"))
            setClickable(true)
            setVisible(false)
        }
        // 负载
        legendHouse = FlowLegend("", null, "").apply {
            setBitmap(
                resizeDrawableToBitmap(
                    baseContext,
                    R.drawable.lmt_s1216_icon_flow_map_consumption,
                    legendIconSize,
                    legendIconSize
                )
            )
            setPosition(FlowLegend.LegendPosition.BOTTOM_RIGHT)
            setRenderer(
                DefaultLegendRender(baseContext, arrayOf(DefaultLegendRender.ItemSequence.SUB_VALUE, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME)).apply {
                    setTitleColor(legendTitleColor)
                    setTextSize(legendTitleSize)
                    setValueColor(legendValueColor)
                    setSpacing(legendValueSize)
                    setMargin(legendSubValueSize)
                    setUnitColor(Color.parseColor("#41D067"))
                    setIconGap(legendIconMargin)
                    setItemSpacing(legendTitleValueMargin)
                    setTextScale(1.0)
                }
            )
            setIconResId(Color.parseColor("#F26161"))
            setClickable(true)
            setVisible(false)
            // refreshFlowDiagram sets REVERSE again every time it shows this legend, so the house
            // direction is always REVERSE.
            setDirection(FlowLegend.FlowDirection.REVERSE)
        }
        // 所有项创建完毕并初始化以后
        val render = bindingView.flowDiagram.getRender()
        render?.also {
            it.setLegend(FlowLegend.LegendPosition.TOP_LEFT, legendSolar)
            it.setLegend(FlowLegend.LegendPosition.TOP_RIGHT, legendGrid)
            it.setLegend(FlowLegend.LegendPosition.CENTER, legendDCAC)
            it.setLegend(FlowLegend.LegendPosition.BOTTOM_LEFT, legendBattery)
            it.setLegend(FlowLegend.LegendPosition.BOTTOM_RIGHT, legendHouse)
        }
        // 设置流动点的绘制
        bindingView.flowDiagram.getRender().dotRenderer = PelriVioRender(baseContext)
        // 修改并注册线条
        bindingView.flowDiagram.getRender().lineRender?.also {
            // Line style: 25 px corner radius, outer connection, 10/5 margins and 20 px arrows,
            // with main and secondary colors set to the same grey.
            it.setRadius(25f)
            it.connectType = ILineRender.ConnectType.OUTER
            it.marginX = 10
            it.marginY = 5
            it.arrowSize = 20
            it.setLineColor(Color.parseColor("#C1C5CF"))
            it.setSecondaryColor(Color.parseColor("#C1C5CF")) // 辅助色
        }
        bindingView.flowDiagram.getRender().dotRenderer?.also {
            if (it is CircleDotRender) {
                it.setDotColor(Color.RED)
                it.setDotRadius(0)
                it.setDotStrokeWidth(5)
            }
        }

        // 重新计算箭头等相关信息
        bindingView.flowDiagram.render.computeArrowPoints()
    }

    //动态调整工作模式
    private fun refreshWorkMode(running: ExtensionItem?, work: ExtensionItem?) {
        // The label is the item title followed by a colon, and the value is the first view value
        // or "--". The dot shows standby only when there is no value; an empty string still counts
        // as present and gets the normal dot.
        running?.run {
            bindingView.tvRunningStatusLabel.text = "${title.txt}: "
            bindingView.tvRunningStatus.text = viewValues.firstOrNull() ?: "--"
            bindingView.viewRunningStatus.setBackgroundResource(
                if (viewValues.firstOrNull() == null) {
                    R.drawable.lmt_s1216_shape_dot_standby
                } else {
                    R.drawable.lmt_s1216_shape_dot_normal
                }
            )
        }
        // Only non-null arguments are applied, so the observer can pass codes 606 and 607 in
        // separate calls without clearing each other.
        work?.run {
            bindingView.tvWorkModeLabel.text = "${title.txt}: "
            bindingView.tvWorkMode.text = viewValues.firstOrNull() ?: "--"
        }
    }

    // 动态调整单日PV生产量
    private fun refreshDailySolar(solar: ExtensionItem) {
        // Shows the first value, or "--" when the list is empty, and sets the unit text as given.
        solar.run {
            bindingView.tvSolarValue.text = viewValues.firstOrNull() ?: "--"
            bindingView.tvSolarUnit.text = unit
        }
    }

    // 动态调整单日购电量与售电量
    private fun refreshDailyGrid(buy: ExtensionItem?, sell: ExtensionItem?) {
        // Buy and sell are updated independently; a null argument leaves its fields unchanged.
        buy?.run {
            bindingView.tvBuyValue.text = viewValues.firstOrNull() ?: "--"
            bindingView.tvBuyUnit.text = unit
        }
        sell?.run {
            bindingView.tvSellValue.text = viewValues.firstOrNull() ?: "--"
            bindingView.tvSellUnit.text = unit
        }
    }

    // 动态调整单日负载耗电量
    private fun refreshDailyUse(item: ExtensionItem) {
        item.run {
            bindingView.tvUseValue.text = viewValues.firstOrNull() ?: "--"
            bindingView.tvUseUnit.text = unit
        }
    }

    // 动态调整单日电池充放电量
    private fun refreshDailyBattery(charge: ExtensionItem?, discharge: ExtensionItem?) {
        // Same pattern as the grid totals: a null charge or discharge leaves its fields unchanged.
        charge?.run {
            bindingView.tvChargeValue.text = viewValues.firstOrNull() ?: "--"
            bindingView.tvChargeUnit.text = unit
        }
        discharge?.run {
            bindingView.tvDischargeValue.text = viewValues.firstOrNull() ?: "--"
            bindingView.tvDischargeUnit.text = unit
        }
    }

    /**
     * Values within 1e-10 of zero count as zero, so rounding leftovers hide a legend: 1e-11 is
     * zero, but 0.001 is not.
     */
    private fun isZero(value: Double, epsilon: Double = 1e-10): Boolean {
        return abs(value) < epsilon
    }

    // 动态调整图例
    private fun refreshFlowDiagram(
        solar: ExtensionItem?,
        grid: ExtensionItem?,
        battery: ExtensionItem?,
        batterySOC: ExtensionItem?,
        consumption: ExtensionItem?
    ) {
        solar?.run {
            val value = try {
                viewValues.first().toDouble()
            } catch (e: Exception) {
                null
            }
            legendSolar.setName(title.txt)
            legendSolar.setSubtitle(unit)
            legendSolar.setValue(value)
            legendSolar.isVisible = value != null && !isZero(value) // 显示或隐藏图例
            legendSolar.getRenderer().setValueFormat(
                NumberUtil.parseDecimalFormat(decimalPlace)
            )
        }
        grid?.run {
            val value = try {
                viewValues.first().toDouble()
            } catch (e: Exception) {
                null
            }
            legendGrid.setName(title.txt)
            legendGrid.setSubtitle(unit)
            legendGrid.setValue(value)
            // The sign picks the direction: 1.5 gives REVERSE, -1.5 gives FORWARD, and 0 or an
            // unparsable value hides the legend.
            if (value != null && !isZero(value)) {
                legendGrid.isVisible = true
                legendGrid.setDirection(
                    if (value > 0) FlowLegend.FlowDirection.REVERSE else FlowLegend.FlowDirection.FORWARD
                )
            } else {
                legendGrid.isVisible = false
            }
            legendGrid.getRenderer().setValueFormat(
                NumberUtil.parseDecimalFormat(decimalPlace)
            )
        }
        battery?.run {
            val value = try {
                viewValues.first().toDouble()
            } catch (e: Exception) {
                null
            }
            legendBattery.setName(title.txt)
            legendBattery.setSubtitle(unit)
            legendBattery.setValue(value)
            // Unlike the other legends, a null battery value leaves visibility as it was. A parsed
            // -2.0 shows REVERSE, 3.0 shows FORWARD, and 0 hides the legend.
            value?.also {
                if (isZero(it)) {
                    legendBattery.isVisible = false
                } else {
                    legendBattery.isVisible = true
                    legendBattery.setDirection(
                        if (it < 0) FlowLegend.FlowDirection.REVERSE else FlowLegend.FlowDirection.FORWARD
                    )
                }
            }
            legendBattery.getRenderer().setValueFormat(
                NumberUtil.parseDecimalFormat(decimalPlace)
            )
        }
        // The SOC item is applied separately from the battery value and sets the battery label to
        // the first value plus the unit, for example "85" and "%" become "85%", or "--%" when
        // there is no value.
        batterySOC?.run {
            legendBattery.setLabel((viewValues.firstOrNull() ?: "--") + unit)
        }
        consumption?.run {
            val value = try {
                viewValues.first().toDouble()
            } catch (e: Exception) {
                null
            }
            legendHouse.setName(title.txt)
            legendHouse.setSubtitle(unit)
            legendHouse.setValue(value)
            // Consumption only switches visibility; a shown house legend is always REVERSE
            // whatever the sign.
            if (value != null && !isZero(value)) {
                legendHouse.isVisible = true
                legendHouse.setDirection(FlowLegend.FlowDirection.REVERSE)
            } else {
                legendHouse.isVisible = false
            }
            // decimalPlace from each item sets that legend's number format, so precision can
            // differ between legends.
            legendHouse.getRenderer().setValueFormat(
                NumberUtil.parseDecimalFormat(decimalPlace)
            )
        }
        // 重新计算箭头等相关信息
        bindingView.flowDiagram.render.computeArrowPoints()
    }

    /**
     * 使用自定义的 drawable 资源生成 Bitmap
     * @param context 上下文
     * @param resId 自定义 drawable 资源 ID
     * @param targetWidth 目标宽度（像素）
     * @param targetHeight 目标高度（像素）
     * @return 生成的 Bitmap 对象，若资源不存在则为 null
     */
    private fun resizeDrawableToBitmap(
        context: Context,
        @DrawableRes resId: Int,
        targetWidth: Int,
        targetHeight: Int
    ): Bitmap? {
        // Loading through AppCompatResources also handles vector drawables. A missing resource
        // returns null, so that legend gets a null bitmap.
        val drawable = AppCompatResources.getDrawable(baseContext, resId) ?: return null
        // 获取Drawable的固有尺寸
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        // 处理无固有尺寸的Drawable（如纯色块）
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
            return Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        }
        // 创建Bitmap并绘制
        val bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawable.setBounds(0, 0, targetWidth, targetHeight)
            drawable.draw(this)
        }
        return bitmap
    }

    private fun parseJsonFile() {
        try {
            // isLenient accepts relaxed JSON such as unquoted strings, ignoreUnknownKeys skips
            // fields TabCategory does not declare, and coerceInputValues replaces a null or an
            // unknown enum value with the property's default where one is declared.
            val jsonDecoder = Json {
                isLenient = true
                ignoreUnknownKeys = true
                coerceInputValues = true
            }
            // The asset name comes from the lowercased sensor value: a sensor of "S1046" reads
            // "lmt_s1046_flow_power.json".
            val address = BasicManager.sensor.lowercase()
            val content = readAssetsFile(this, "lmt_${address}_flow_power.json")
            val pictures = jsonDecoder.decodeFromString<TabCategory>(content)
            // 收集全部寄存器地址
            if (pictures.items.isNotEmpty()) {
                pictures.items.forEach {
                    // 添加全部的当前地址
                    if (it.currentAddresses.isNotEmpty()) {
                        it.currentAddresses.forEach { addr ->
                            pictures.allRegisters[addr] = ""
                        }
                    }
                    if (it.auxiliaryAddresses.isNotEmpty()) {
                        it.auxiliaryAddresses.forEach { addr ->
                            pictures.allRegisters[addr] = ""
                        }
                    }
                }
            }
            // 写入 ViewModel 后续使用
            viewModel.category = pictures
        } catch (e: Exception) {
            // Any failure, such as a missing asset or malformed JSON, is only printed, and
            // viewModel.category keeps whatever value it had.
            e.printStackTrace()
        }
    }

    override fun layoutId(): Int {
        return R.layout.lmt_activity_flow_s1046
    }

    // observe
    override fun observeLiveData() {
        // The loading indicator follows the view model's flag directly.
        viewModel.showLoading.observe(this) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        // Only the first element of each emitted list is used; an empty list changes nothing.
        viewModel.itemListValueLiveData.observe(this) {
            val value = it.firstOrNull()
            value?.let {
                var solar: ExtensionItem? = null // 光伏
                var grid: ExtensionItem? = null // 电网
                var battery: ExtensionItem? = null // 电池
                var batterySOC: ExtensionItem? = null // 电池 SOC
                var consumption: ExtensionItem? = null // 负载

                // Codes 601 to 605 are collected for the diagram, 606 to 613 update text fields at
                // once, and other codes are ignored. With duplicate codes the last entry wins, and
                // each duplicate text code rewrites its fields again.
                value.items.forEach { entity ->
                    when (entity.itemCode) {
                        "601" -> solar = entity
                        "602" -> battery = entity
                        "603" -> batterySOC = entity
                        "604" -> consumption = entity
                        "605" -> grid = entity
                        "606" -> refreshWorkMode(entity, null) // 运行状态
                        "607" -> refreshWorkMode(null, entity) // 工作模式
                        "608" -> refreshDailySolar(entity) // 单日PV生产量
                        "609" -> refreshDailyGrid(entity, null) // 单日购电量
                        "610" -> refreshDailyGrid(null, entity) // 单日售电量
                        "611" -> refreshDailyUse(entity) // 单日负载耗电量
                        "612" -> refreshDailyBattery(entity, null) // 单日充电量
                        "613" -> refreshDailyBattery(null, entity) // 单日放电量
                        else -> {}
                    }
                }
                // 图例
                refreshFlowDiagram(solar, grid, battery, batterySOC, consumption)
            }
        }
    }

    /**
     * Legend bitmaps are recycled after the base class has finished its own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        flowLegendDispose()
    }
}

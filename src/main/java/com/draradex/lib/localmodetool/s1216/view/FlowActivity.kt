/*
 * Builds and drives an energy-flow screen. When intent data arrives, parseJsonFile reads a
 * sensor-specific asset into a TabCategory and hands it to the view model. initWidget sets up five
 * FlowLegend objects and configures the diagram renderer. read() is requested at init and on
 * refresh. The observer sends each returned item by its itemCode either to a text view or to
 * refreshFlowDiagram, which updates the legends' values, visibility and direction and then
 * recomputes the arrows. The legends are lateinit, so they must be built in initWidget before any
 * update or disposal touches them; onDestroy recycles their bitmaps.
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
import com.draradex.lib.localmodetool.s1216.viewModel.FlowViewModel
import com.draradex.lib.localmodetool.util.LogUtil
import com.draradex.lib.localmodetool.util.NumberUtil
import com.draradex.lib.localmodetool.util.readAssetsFile
import com.draradex.lib.localmodetool.view.activity.R
import com.draradex.lib.localmodetool.view.activity.databinding.LmtActivityFlowS1216Binding
import com.draradex.regerakit.manager.DebugLogger2
import com.draradex.solar.flowdiagram.DensityUtil
import com.draradex.solar.flowdiagram.FlowLegend
import com.draradex.solar.flowdiagram.render.CircleDotRender
import com.draradex.solar.flowdiagram.render.DefaultLegendRender
import com.draradex.solar.flowdiagram.render.ILineRender
import kotlinx.serialization.json.Json

class FlowActivity : AbsBaseActivity<LmtActivityFlowS1216Binding, FlowViewModel>() {

    /**
     * 太阳能图例
     */
    private lateinit var legendSolar: FlowLegend

    /**
     * 电网图例
     */
    private lateinit var legendGrid: FlowLegend
    /**
     * Centre legend. It is built with only an ICON item and no tuned renderer, and
     * refreshFlowDiagram never updates it, so it keeps its initial settings.
     */
    private lateinit var legendDCAC: FlowLegend

    /**
     * 电池图例
     */
    private lateinit var legendBattery: FlowLegend

    /**
     * 房屋用电图例
     */
    private lateinit var legendHouse: FlowLegend

    /**
     * Stays 0 until initWidget converts 48dp to pixels. initFlowDiagram must run after that,
     * because Bitmap.createBitmap rejects a width or height of 0.
     */
    private var legendIconSize = 0
    /**
     * Placeholder colours. initWidget replaces them with resource colours before the renderers
     * copy them.
     */
    private var legendTitleColor = Color.parseColor("#707487")
    private var legendValueColor = Color.parseColor("#515561")
    private val legendTitleSize = 14
    private val legendValueSize = 16
    private val legendSubValueSize = 16
    private val legendIconMargin = 2.0
    /**
     * Replaced in initWidget by the pixel value of 2dp. It is passed to each renderer as
     * itemSpacing.
     */
    private var legendTitleValueMargin = 10

    /**
     * Recycles the bitmap of each of the five legends. Every lateinit legend must already be
     * assigned, so this can only run after initFlowDiagram.
     */
    private fun flowLegendDispose() {
        val allDrawables = arrayOf(
            legendSolar, legendGrid, legendDCAC, legendBattery, legendHouse
        )
        for (drawable in allDrawables) {
            // 遍历图例图标并回收
            if (!drawable.bitmap.isRecycled) {
                // Each recycle is wrapped separately, so a failure on one legend does not stop the
                // rest from being released.
                try {
                    drawable.bitmap.recycle()
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("TAG", "资源释放异常")
                }
            }
        }
    }

    /**
     * 去除数组和对象末尾多余的逗号
     */
    private fun formatJsonString(s: String): String {
        // Removes a trailing comma only when it sits directly before the bracket: "[1,2,]" becomes
        // "[1,2]", but "[1,2, ]" is left unchanged.
        return s.replace(",]", "]").replace(",}", "}")
    }

    override fun getIntentData() {
        super.getIntentData()
        // The asset is parsed here, and the result is stored on viewModel.category for the later
        // read() calls.
        parseJsonFile()
    }

    override fun initData() {
        super.initData()
        // First data request. The refresh button sends the same call again.
        viewModel.read()
    }

    override fun initViewModel() {
        viewModel = FlowViewModel(application)
        // Setting lifecycleOwner lets the LiveData bound in the layout update the views while this
        // activity is active.
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }

    override fun initWidget() {
        super.initWidget()

        // The colours and sizes must be resolved before initFlowDiagram, because each renderer
        // copies these fields by value when it is built.
        legendTitleColor = ContextCompat.getColor(baseContext, R.color.lmt_text_value)
        legendValueColor = ContextCompat.getColor(baseContext, R.color.lmt_item_value)
        legendIconSize = DensityUtil.dp2px(baseContext, 48F)
        legendTitleValueMargin = DensityUtil.dp2px(baseContext, 2F)

        // The log text view is shown only in debug builds, and DebugLogger2 records only then.
        bindingView.showLog = BasicManager.isDebug

        DebugLogger2.setEnabled(BasicManager.isDebug)
        // Tapping the log copies the full local log to the clipboard as plain text and also writes
        // it to LogUtil.
        bindingView.tvLog.setOnClickListener {
            val localLog = DebugLogger2.getLocalLogText()
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("local_log", localLog)
            clipboard.setPrimaryClip(clip)

            LogUtil.i("本地模式日志: ${localLog}")

            runOnUiThread {
                Toast.makeText(applicationContext, "Copied！", Toast.LENGTH_SHORT).show()
            }
        }

        // Runs after the sizes and colours above are set, and before any LiveData update can reach
        // refreshFlowDiagram.
        initFlowDiagram()

        bindingView.btnBack.setOnClickListener {
            finish()
        }

        bindingView.btnRefresh.setOnClickListener {
            viewModel.read()
        }
    }

    private fun initFlowDiagram() {
        // Every legend except the centre one starts hidden. refreshFlowDiagram shows a legend only
        // once a non-zero numeric value arrives for it.
        legendSolar = FlowLegend("", null, "")
        legendSolar.bitmap =
            resizeDrawableToBitmap(
                baseContext,
                R.drawable.lmt_s1216_icon_flow_map_production,
                legendIconSize,
                legendIconSize
            )
        legendSolar.position = FlowLegend.LegendPosition.TOP_LEFT
        // The top legends draw NAME, VALUE, then ICON. The bottom legends use SUB_VALUE, ICON,
        // VALUE, NAME, which puts the icon nearer the middle of the diagram.
        legendSolar.renderer = DefaultLegendRender(
            baseContext, arrayOf(
                DefaultLegendRender.ItemSequence.NAME,
                DefaultLegendRender.ItemSequence.VALUE,
                DefaultLegendRender.ItemSequence.ICON
            )
        ).apply {
            titleColor = legendTitleColor
            textSize = legendTitleSize
            valueColor = legendValueColor
            spacing = legendValueSize
            iconGap = legendIconMargin
            itemSpacing = legendTitleValueMargin
            textScale = 1.0
        }
        legendSolar.setIconResId(Color.parseColor("#048FFF"))
        legendSolar.isClickable = true
        legendSolar.isVisible = false
        // The solar direction is fixed here and never changed. The grid direction is set later
        // from the sign of its value.
        legendSolar.direction = FlowLegend.FlowDirection.FORWARD

        legendGrid = FlowLegend("", null, "")
        legendGrid.bitmap =
            resizeDrawableToBitmap(
                baseContext,
                R.drawable.lmt_s1216_icon_flow_map_grid,
                legendIconSize,
                legendIconSize
            )
        legendGrid.position = FlowLegend.LegendPosition.TOP_RIGHT
        legendGrid.renderer = DefaultLegendRender(
            baseContext, arrayOf(
                DefaultLegendRender.ItemSequence.NAME,
                DefaultLegendRender.ItemSequence.VALUE,
                DefaultLegendRender.ItemSequence.ICON
            )
        ).apply {
            titleColor = legendTitleColor
            textSize = legendTitleSize
            valueColor = legendValueColor
            spacing = legendValueSize
            iconGap = legendIconMargin
            itemSpacing = legendTitleValueMargin
            textScale = 1.0
        }
        legendGrid.setIconResId(Color.parseColor("#FBB45D"))
        legendGrid.isClickable = true
        legendGrid.isVisible = false

        legendDCAC = FlowLegend("", null, "")
        legendDCAC.bitmap =
            resizeDrawableToBitmap(
                baseContext,
                R.drawable.lmt_s1216_icon_flow_map_dc_ac,
                legendIconSize,
                legendIconSize
            )
        // No apply block follows, so this renderer keeps its own default text and spacing
        // settings.
        legendDCAC.position = FlowLegend.LegendPosition.CENTER
        legendDCAC.renderer = DefaultLegendRender(
            baseContext, arrayOf(
                DefaultLegendRender.ItemSequence.ICON
            )
        )

        legendBattery = FlowLegend("", null, "")
        legendBattery.bitmap =
            resizeDrawableToBitmap(
                baseContext,
                R.drawable.lmt_s1216_icon_flow_map_battery,
                legendIconSize,
                legendIconSize
            )
        legendBattery.position = FlowLegend.LegendPosition.BOTTOM_LEFT
        legendBattery.renderer = DefaultLegendRender(
            baseContext, arrayOf(
                DefaultLegendRender.ItemSequence.SUB_VALUE,
                DefaultLegendRender.ItemSequence.ICON,
                DefaultLegendRender.ItemSequence.VALUE,
                DefaultLegendRender.ItemSequence.NAME
            )
        ).apply {
            titleColor = legendTitleColor
            textSize = legendTitleSize
            valueColor = legendValueColor
            spacing = legendValueSize
            // Only the bottom legends set margin and unitColor, since only they render a SUB_VALUE
            // item.
            margin = legendSubValueSize
            unitColor = Color.parseColor("#41D067")
            iconGap = legendIconMargin
            itemSpacing = legendTitleValueMargin
            textScale = 1.0
        }
        legendBattery.setIconResId(Color.parseColor("#41D067"))
        legendBattery.isClickable = true
        // The battery's label (its SUB_VALUE text) is filled from the battery-level item in
        // refreshFlowDiagram.
        legendBattery.isVisible = false

        legendHouse = FlowLegend("", null, "")
        legendHouse.bitmap =
            resizeDrawableToBitmap(
                baseContext,
                R.drawable.lmt_s1216_icon_flow_map_consumption,
                legendIconSize,
                legendIconSize
            )
        legendHouse.position = FlowLegend.LegendPosition.BOTTOM_RIGHT
        legendHouse.renderer = DefaultLegendRender(
            baseContext, arrayOf(
                DefaultLegendRender.ItemSequence.SUB_VALUE,
                DefaultLegendRender.ItemSequence.ICON,
                DefaultLegendRender.ItemSequence.VALUE,
                DefaultLegendRender.ItemSequence.NAME
            )
        ).apply {
            titleColor = legendTitleColor
            textSize = legendTitleSize
            valueColor = legendValueColor
            spacing = legendValueSize
            margin = legendSubValueSize
            unitColor = Color.parseColor("#41D067")
            iconGap = legendIconMargin
            itemSpacing = legendTitleValueMargin
            textScale = 1.0
        }
        legendHouse.setIconResId(Color.parseColor("#F26161"))
        legendHouse.isClickable = true
        legendHouse.isVisible = false
        // The house direction is set to REVERSE here, and refreshFlowDiagram sets it to REVERSE
        // again whatever the sign of the value.
        legendHouse.direction = FlowLegend.FlowDirection.REVERSE

        // Registers each legend under the same position that the legend itself declares.
        bindingView.flowDiagram.render?.let {
            it.setLegend(FlowLegend.LegendPosition.TOP_LEFT, legendSolar)
            it.setLegend(FlowLegend.LegendPosition.TOP_RIGHT, legendGrid)
            it.setLegend(FlowLegend.LegendPosition.CENTER, legendDCAC)
            it.setLegend(FlowLegend.LegendPosition.BOTTOM_LEFT, legendBattery)
            it.setLegend(FlowLegend.LegendPosition.BOTTOM_RIGHT, legendHouse)
        }

        // Replaces the diagram's dot renderer. The CircleDotRender settings below take effect only
        // if the installed renderer is an instance of CircleDotRender.
        bindingView.flowDiagram.render.dotRenderer = PelriVioRender(baseContext)
        bindingView.flowDiagram.render.lineRender?.let {
            // Line geometry: corner radius, outer connection, margins, arrow size, and a single
            // grey used for both the primary and secondary line colours.
            it.radius = 25F
            it.setConnectType(ILineRender.ConnectType.OUTER)
            it.marginX = 10
            it.marginY = 5
            it.arrowSize = 20
            it.lineColor = Color.parseColor("#C1C5CF")
            it.secondaryColor = Color.parseColor("#C1C5CF")
        }

        bindingView.flowDiagram.render.dotRenderer?.let {
            if (it is CircleDotRender) {
                it.setDotColor(Color.RED)
                it.setDotRadius(0)
                it.setDotStrokeWidth(5)
            }
        }

        // Arrow points are computed after the legends and line settings are in place.
        // refreshFlowDiagram recomputes them after visibility or direction changes.
        bindingView.flowDiagram.render.computeArrowPoints()
    }

    /**
     * Compares the absolute value, so both signs count: 1e-11 and -1e-11 are zero, while 0.001 is
     * not.
     */
    private fun isZero(value: Double, tolerance: Double = 1e-10): Boolean {
        return kotlin.math.abs(value) < tolerance
    }

    /**
     * 注意：
     * 文件名格式为：lmt_（此处为sensor，全部小写）_flow_power.json
     */
    private fun parseJsonFile() {
        // Any read or decode failure is only printed. viewModel.category is then left unassigned
        // by this method.
        try {
            // The decoder ignores unknown keys, accepts lenient syntax and allows trailing commas.
            val jsonDecoder = Json {
                ignoreUnknownKeys = true
                isLenient = true
                allowTrailingComma = true
            }
            // The sensor name is lowercased, so a sensor "ABC" reads the asset
            // lmt_abc_flow_power.json.
            val jsonString = readAssetsFile(
                context = this,
                fileName = "lmt_${BasicManager.sensor.lowercase()}_flow_power.json"
            )
            val tabCategory =
                jsonDecoder.decodeFromString<TabCategory>(jsonString)
            // Collects every current and auxiliary address from all items as keys of allRegisters,
            // each with an empty value. An address that appears twice becomes a single entry.
            if (tabCategory.items.isNotEmpty()) {
                for (item in tabCategory.items) {
                    if (item.currentAddresses.isNotEmpty()) {
                        for (register in item.currentAddresses) {
                            tabCategory.allRegisters[register] = ""
                        }
                    }
                    if (item.auxiliaryAddresses.isNotEmpty()) {
                        for (register in item.auxiliaryAddresses) {
                            tabCategory.allRegisters[register] = ""
                        }
                    }
                }
            }
            viewModel.category = tabCategory
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun observeLiveData() {

        // Shows or hides the loading indicator from the view model's boolean.
        viewModel.showLoading.observe(this@FlowActivity) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        viewModel.itemListValueLiveData.observe(this@FlowActivity) {
            // Only the first category in the list is used. An empty list does nothing.
            it.firstOrNull()?.let { category ->
                var solarItem: ExtensionItem? = null
                var gridItem: ExtensionItem? = null
                var batteryItem: ExtensionItem? = null
                var batteryLevelItem: ExtensionItem? = null
                var houseUsePowerItem: ExtensionItem? = null

                // Items for time, status and daily totals update their views at once. The five
                // flow items are only collected, so the diagram is refreshed once per update. If a
                // code repeats, the last flow item wins, and any unmatched code is ignored.
                for (item in category.items) {
                    when (item.itemCode) {
                        // 实时功率
                        "600" -> refreshDate(item)
                        "601" -> solarItem = item
                        "602" -> batteryItem = item
                        "603" -> batteryLevelItem = item
                        "604" -> houseUsePowerItem = item
                        "605" -> gridItem = item
                        "606" -> refreshWorkMode(item, null)
                        "607" -> refreshWorkMode(null, item)

                        // 日功率
                        "608" -> refreshDailySolar(item)
                        "609" -> refreshDailyGrid(item, null)
                        "610" -> refreshDailyGrid(null, item)
                        "611" -> refreshDailyUse(item)
                        "612" -> refreshDailyBattery(item, null)
                        "613" -> refreshDailyBattery(null, item)
                    }
                }

                // A code that is absent arrives here as null, and that legend keeps its previous
                // state.
                refreshFlowDiagram(
                    solarItem,
                    gridItem,
                    batteryItem,
                    batteryLevelItem,
                    houseUsePowerItem
                )
            }
        }
    }

    /**
     * 实时功率 - 时间
     */
    private fun refreshDate(item: ExtensionItem) {
        // Shows "--" when the item has no values.
        bindingView.tvTime.text = item.viewValues.firstOrNull() ?: "--"
    }

    /**
     * 日功率 - 太阳能
     */
    private fun refreshDailySolar(item: ExtensionItem) {
        bindingView.tvSolarValue.text = item.viewValues.firstOrNull() ?: "--"
        bindingView.tvSolarUnit.text = item.unit
    }

    /**
     * 日功率 - 电网购售电
     * buyItem 购电
     * sellItem 售电
     */
    private fun refreshDailyGrid(buyItem: ExtensionItem?, sellItem: ExtensionItem?) {
        // A null argument leaves its views untouched. This lets codes 609 and 610 each update only
        // their own half through separate calls.
        if (buyItem != null) {
            bindingView.tvBuyValue.text = buyItem.viewValues.firstOrNull() ?: "--"
            bindingView.tvBuyUnit.text = buyItem.unit
        }

        if (sellItem != null) {
            bindingView.tvSellValue.text = sellItem.viewValues.firstOrNull() ?: "--"
            bindingView.tvSellUnit.text = sellItem.unit
        }
    }

    /**
     * 日功率 - 电池
     * chargeItem 充电
     * dischargeItem 放电
     */
    private fun refreshDailyBattery(chargeItem: ExtensionItem?, dischargeItem: ExtensionItem?) {
        if (chargeItem != null) {
            bindingView.tvChargeValue.text = chargeItem.viewValues.firstOrNull() ?: "--"
            bindingView.tvChargeUnit.text = chargeItem.unit
        }

        if (dischargeItem != null) {
            bindingView.tvDischargeValue.text = dischargeItem.viewValues.firstOrNull() ?: "--"
            bindingView.tvDischargeUnit.text = dischargeItem.unit
        }
    }

    /**
     * 日功率 - 房屋用电
     */
    private fun refreshDailyUse(item: ExtensionItem) {
        bindingView.tvUseValue.text = item.viewValues.firstOrNull() ?: "--"
        bindingView.tvUseUnit.text = item.unit
    }

    /**
     * 运行状态与工作模式
     * runningStatusItem 运行状态
     * workModeItem 工作模式
     */
    private fun refreshWorkMode(runningStatusItem: ExtensionItem?, workModeItem: ExtensionItem?) {
        if (runningStatusItem != null) {
            bindingView.tvRunningStatusLabel.text = "${runningStatusItem.title.txt}: "
            bindingView.tvRunningStatus.text = runningStatusItem.viewValues.firstOrNull() ?: "--"
            // Any first value, whatever its content, counts as normal. The standby dot is used
            // only when viewValues is empty.
            val isNormal = runningStatusItem.viewValues.firstOrNull() != null
            bindingView.viewRunningStatus.setBackgroundResource(if (isNormal) R.drawable.lmt_s1216_shape_dot_normal else R.drawable.lmt_s1216_shape_dot_standby)
        }

        if (workModeItem != null) {
            bindingView.tvWorkModeLabel.text = "${workModeItem.title.txt}: "
            bindingView.tvWorkMode.text = workModeItem.viewValues.firstOrNull() ?: "--"
        }
    }

    /**
     * 能量流
     *
     * solarItem：太阳能
     * gridItem：电网
     * batteryItem：电池
     * batteryLevelItem：电池电量
     * houseUsePowerItem：房屋用电负载
     *
     */
    private fun refreshFlowDiagram(
        solarItem: ExtensionItem?,
        gridItem: ExtensionItem?,
        batteryItem: ExtensionItem?,
        batteryLevelItem: ExtensionItem?,
        houseUsePowerItem: ExtensionItem?,
    ) {
        solarItem?.let {
            legendSolar.name = solarItem.title.txt
            legendSolar.subtitle = solarItem.unit
            var value: Double? = try {
                solarItem.viewValues.first().toDouble()
            } catch (e: Exception) {
                null
            }
            legendSolar.value = value
            legendSolar.isVisible = value != null && !isZero(value)
            legendSolar.renderer.valueFormat =
                NumberUtil.parseDecimalFormat(solarItem.decimalPlace)
        }

        gridItem?.let {
            legendGrid.name = gridItem.title.txt
            legendGrid.subtitle = gridItem.unit
            val value: Double? = try {
                gridItem.viewValues.first().toDouble()
            } catch (e: Exception) {
                null
            }
            legendGrid.value = value

            // A positive grid value gives REVERSE and a negative one FORWARD. For example, "-2.3"
            // is shown with a FORWARD flow.
            if (value == null || isZero(value)) {
                legendGrid.isVisible = false
            } else {
                legendGrid.isVisible = true
                legendGrid.direction =
                    if (value > 0) FlowLegend.FlowDirection.REVERSE else FlowLegend.FlowDirection.FORWARD
            }

            legendGrid.renderer.valueFormat =
                NumberUtil.parseDecimalFormat(gridItem.decimalPlace)
        }

        batteryItem?.let {
            legendBattery.name = batteryItem.title.txt
            legendBattery.subtitle = batteryItem.unit
            val value: Double? = try {
                batteryItem.viewValues.first().toDouble()
            } catch (e: Exception) {
                null
            }
            legendBattery.value = value
            // For the battery, a null value leaves isVisible and direction as they were. A zero
            // value hides it, a negative value such as -0.8 gives REVERSE, and a positive value
            // gives FORWARD.
            value?.let {
                if (isZero(value)) {
                    legendBattery.isVisible = false
                } else {
                    legendBattery.isVisible = true
                    legendBattery.direction =
                        if (value < 0) FlowLegend.FlowDirection.REVERSE else FlowLegend.FlowDirection.FORWARD
                }
            }
            legendBattery.renderer.valueFormat =
                NumberUtil.parseDecimalFormat(batteryItem.decimalPlace)
        }

        batteryLevelItem?.let {
            // The label joins value and unit: "85" with "%" gives "85%", and a missing value gives
            // "--%".
            val value = batteryLevelItem.viewValues.firstOrNull() ?: "--"
            legendBattery.label = "${value}${batteryLevelItem.unit}"
        }

        houseUsePowerItem?.let {
            legendHouse.name = houseUsePowerItem.title.txt
            legendHouse.subtitle = houseUsePowerItem.unit
            val value: Double? = try {
                houseUsePowerItem.viewValues.first().toDouble()
            } catch (e: Exception) {
                null
            }
            legendHouse.value = value

            value.let {
                // The house legend is shown for any non-zero value, and its direction is REVERSE
                // whether the value is positive or negative.
                if (value == null || isZero(value)) {
                    legendHouse.isVisible = false
                } else {
                    legendHouse.isVisible = true
                    legendHouse.direction = FlowLegend.FlowDirection.REVERSE
                }
            }
            legendHouse.renderer.valueFormat =
                NumberUtil.parseDecimalFormat(it.decimalPlace)
        }

        // Recomputed after the visibility and direction changes above, so the arrows match the
        // legends now shown.
        bindingView.flowDiagram.render.computeArrowPoints()
    }

    /**
     * 读取Drawable到Bitmap，调整至指定宽高
     */
    private fun resizeDrawableToBitmap(
        context: Context,
        @DrawableRes drawableRes: Int,
        width: Int,
        height: Int
    ): Bitmap? {
        // A missing drawable resource returns null, and the legend is then left without a bitmap.
        val drawable = AppCompatResources.getDrawable(baseContext, drawableRes) ?: return null
        // A drawable with no intrinsic size gives a blank transparent bitmap of the requested
        // size, and nothing is drawn on it.
        if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The bounds stretch the drawable to fill exactly width by height, without keeping its
        // aspect ratio.
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)

        return bitmap
    }

    override fun onDestroy() {
        super.onDestroy()
        // The legend bitmaps are released after the base class has finished its own teardown.
        flowLegendDispose()
    }

    override fun layoutId(): Int = R.layout.lmt_activity_flow_s1216
}

/*
 * Bridges React Native calls to a native physical layout view: once a method gets UIManagerModule,
 * it queues a UI block, resolves the PhysicalLayoutGroupView for the given reactTag, and reads or
 * edits that view's dataSet of placed panels and its electricalInfo list of electrical lines. Read
 * methods turn those lists into bridge arrays and maps. Write methods add panels, bind or unbind
 * devices on whole panels or on single cells of a component group, delete panels, cells or lines,
 * and re-rotate groups, then redraw the view. After the UI block is queued, the promise is settled
 * inside that block, so the JS caller gets its answer only after the view has changed. Deletions
 * go through resetElectricalLineByDelete, which trims or drops the electrical lines that point at
 * removed elements.
 */
package com.rentarex.smartfuture.module.systemLayout

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.UIManagerModule
import com.draradex.solar.powerstationsystemlayout.bean.BindFlag
import com.draradex.solar.powerstationsystemlayout.bean.InstallationDirection
import com.draradex.solar.powerstationsystemlayout.bean.PanelType
import com.draradex.solar.powerstationsystemlayout.bean.PlaceholderFlag
import com.draradex.solar.powerstationsystemlayout.view.PhysicalLayoutGroupView
import com.draradex.solar.powerstationsystemlayout.view.PhysicalLayoutView
import electrical.Action
import electrical.ComponentGroup
import electrical.ComponentInfo
import electrical.MicroInverter
import electrical.Panel
import electrical.PanelProperties
import electrical.StationElement
import ui.canvas.computeBounds
import ui.canvas.rectToPoints

/**
 * Each method's early exits resolve a fixed fallback when UIManagerModule is absent: an empty
 * array for the readers, null, true or false for the others, and a rejection in addDevicePanel.
 * Parameters from JS arrive as doubles and are truncated with toLong before they are compared with
 * panel or cell ids.
 */
class PhysicalLayoutModule(val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {


    /**
     * JS finds this module under this name, taken from the companion constant.
     */
    override fun getName() = NAME

    /**
     * Resolves one map per electrical line that has at least one child. A line with null or empty
     * children is skipped entirely, even if it has a leader.
     */
    @ReactMethod
    fun getElectricalDataSet(reactTag: Int, promise: Promise) {
        // Without the UI manager the view can't be reached, so the caller gets an empty list
        // rather than an error.
        val uiManager = reactContext.getNativeModule(UIManagerModule::class.java) ?: run {
            promise.resolve(Arguments.createArray())
            return
        }

        // The view lookup and traversal run in the UI block because the view is only reachable
        // through the native view hierarchy manager there.
        uiManager.addUIBlock { nativeViewHierarchyManager ->
            val view = nativeViewHierarchyManager.resolveView(reactTag) as PhysicalLayoutGroupView
            val electricalDataSet = Arguments.createArray()
            view.physicalLayoutView.electricalInfo.forEach { electricalData ->
                val children = electricalData.children
                if (!children.isNullOrEmpty()) {
                    val item = Arguments.createMap()
                    item.putDouble("lineId", electricalData.lineId.toDouble())
                    // A leader is written only when it is a PanelProperties. Its cellId comes from
                    // groupId with !!, so that leader must carry a groupId.
                    electricalData.leader?.let { leaderAny ->
                        if (leaderAny is PanelProperties) {
                            val leaderMap = Arguments.createMap()
                            leaderMap.putDouble("panelId", leaderAny.id.toDouble())
                            leaderMap.putString("panelTarget", leaderAny.panelName)
                            leaderMap.putDouble("cellId", leaderAny.groupId!!.toDouble())
                            leaderMap.putString("cellTarget", leaderAny.label)
                            item.putMap("leader", leaderMap)
                        }
                    }
                    val childrenArr = Arguments.createArray()
                    // Each child maps to panelId = stationId and cellId = groupId, both forced
                    // non-null. For a cell created by addDevicePanel, stationId is the owning
                    // group's id, so panelId names the group and cellId names the cell.
                    children.forEach { sub ->
                        val subItem = Arguments.createMap()
                        subItem.putDouble("panelId", sub.stationId!!.toDouble())
                        subItem.putDouble("cellId", sub.groupId!!.toDouble())
                        subItem.putString("cellTarget", sub.label)
                        childrenArr.pushMap(subItem)
                    }
                    item.putArray("children", childrenArr)
                    electricalDataSet.pushMap(item)
                }
            }

                // The whole array is resolved at once, after every line has been converted.
                promise.resolve(electricalDataSet)
        }
    }

    /**
     * Serializes every placed panel with panelToMap(true), in dataSet order, into one array.
     */
    @ReactMethod
    fun getPhysicalDataSet(reactTag: Int, promise: Promise) {
        val uiManager = reactContext.getNativeModule(UIManagerModule::class.java) ?: run {
            promise.resolve(Arguments.createArray())
            return
        }
        uiManager.addUIBlock { nativeViewHierarchyManager ->
            val view = nativeViewHierarchyManager.resolveView(reactTag) as PhysicalLayoutGroupView
            val array = Arguments.createArray()
            view.physicalLayoutView.dataSet.forEach { panel ->
                val panelMap = panel.panelToMap(true)
                array.pushMap(panelMap)
            }
            promise.resolve(array)
        }
    }

    /**
     * 根据reactTag获取到视图，并重置视图状态
     */
    @ReactMethod
    fun reset(reactTag: Int, promise: Promise) {
        val uiManager = reactContext.getNativeModule(UIManagerModule::class.java) ?: run {
            promise.resolve(null)
            return
        }
        uiManager.addUIBlock { nativeViewHierarchyManager ->
            try {
                val view = nativeViewHierarchyManager.resolveView(reactTag) as PhysicalLayoutGroupView
                view.getZoomLayoutView().resetZoom()
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject(e)
            }
        }
    }

    /**
     * 根据reactTag获取到视图，设置选中的组件板块
     */
    @ReactMethod
    fun selectDevicePanel(reactTag: Int, params: ReadableMap, promise: Promise) {
        if (!params.hasKey("panelId")) {
            promise.resolve(null)
            return
        }

        // JS numbers come over the bridge as doubles, so the id is truncated to Long to compare
        // with panel ids. For example, 1.7e12 becomes 1700000000000.
        val panelId = params.getDouble("panelId").toLong()
        Log.e("PhysicalLayoutModule", "需要选中的panelId: $panelId")
        val uiManager = reactContext.getNativeModule(UIManagerModule::class.java) ?: run {
            promise.resolve(null)
            return
        }
        uiManager.addUIBlock { nativeViewHierarchyManager ->
            val view = nativeViewHierarchyManager.resolveView(reactTag) as PhysicalLayoutGroupView
            val panel = view.physicalLayoutView.dataSet.firstOrNull {
                it.id == panelId
            }
            view.physicalLayoutView.selectedPanel = panel
            sendPanelSelectEvent(
                reactContext,
                view.id,
                panel,
                null
            )
            // Posting to the main looper runs the zoom reset and the redraw after the current UI
            // block finishes, once selectedPanel is already set.
            Handler(Looper.getMainLooper()).post {
                view.getZoomLayoutView().resetZoom()
                view.physicalLayoutView.invalidate()
            }
            // The promise resolves before the posted zoom reset has run.
            promise.resolve(null)
        }
    }

    /**
     * 根据reactTag获取到视图，设置清空选中的状态
     */
    @ReactMethod
    fun clearSelectedState(reactTag: Int, promise: Promise) {
        val uiManager = reactContext.getNativeModule(UIManagerModule::class.java) ?: run {
            promise.resolve(true)
            return
        }
        uiManager.addUIBlock { nativeViewHierarchyManager ->
            val view = nativeViewHierarchyManager.resolveView(reactTag) as PhysicalLayoutGroupView
            view.physicalLayoutView.clearSelection()
            promise.resolve(true)
        }
    }

    /**
     * 添加设备面板
     */
    @ReactMethod
    fun addDevicePanel(reactTag: Int, params: ReadableMap, promise: Promise) {
        val panelType = ReadableMapUtil.getStringOrDefault(params, "deviceType", null)
        // Missing color falls back to black. The chosen string is passed to Color.parseColor
        // inside the UI block, which throws for a string it can't parse.
        val bgColor = ReadableMapUtil.getStringOrDefault(params, "color", "#000000")
        if (panelType == null) {
            promise.reject("-1", "invalid device type")
            return
        }

        val uiManager = reactContext.getNativeModule(UIManagerModule::class.java) ?: run {
            promise.reject("-1", "invalid device type")
            return
        }

        // Seed for all ids made in this call. Each ++timeId hands out the next value, so ids
        // within one call are distinct. For an inverter with seed t, the panel id is t+1 and its
        // groupId is t+2.
        var timeId = System.currentTimeMillis()

        uiManager.addUIBlock { nativeViewHierarchyManager ->
            val view = nativeViewHierarchyManager.resolveView(reactTag) as PhysicalLayoutGroupView
            // 计算新增设备的默认位置
            val boundary = view.physicalLayoutView.mVisibleBoundary
            var panelProperties: PanelProperties? = null
            when (panelType) {
                "INVERTER" -> {
                    val x = boundary.left
                    // y is the boundary top minus the renderer's height and the margin. With top
                    // 100 and a height of 40, y = 100 - 40 - 10 = 50, which leaves the device's
                    // bottom edge 10 above the boundary top.
                    val y = boundary.top - view.physicalLayoutView.inverterRender.size.height -
                            DEFAULT_VERTICAL_MARGIN
                    panelProperties = Panel(++timeId).apply {
                        ratio = 0f
                        groupId = ++timeId
                        // The panel name and label are the decimal strings of the new id and
                        // groupId, and stationId points back at the panel's own id.
                        panelName = id.toString()
                        label = groupId.toString()
                        stationId = id
                        this.x = x
                        this.y = y
                        status = Color.parseColor(bgColor)
                        placeholderFlag = PlaceholderFlag.PLACEHOLDER
                        bindFlag = BindFlag.UNBIND
                        sortOrder = 1
                        remark = "INVERTER"
                        value = "逆变器"
                    }
                }

                "MICRO_INVERTER" -> {
                    val x = boundary.left
                    // Same placement as the inverter, but it uses the micro-inverter renderer's
                    // height.
                    val y = boundary.top - view.physicalLayoutView.microInverterRender.size.height -
                            DEFAULT_VERTICAL_MARGIN
                    panelProperties = MicroInverter(++timeId).apply {
                        ratio = 0f
                        groupId = ++timeId
                        panelName = id.toString()
                        label = groupId.toString()
                        stationId = id
                        this.x = x
                        this.y = y
                        status = Color.parseColor(bgColor)
                        placeholderFlag = PlaceholderFlag.PLACEHOLDER
                        bindFlag = BindFlag.UNBIND
                        sortOrder = 15
                        remark = "MICRO_INVERTER"
                        value = "微逆"
                    }
                }

                "MODULE" -> {
                    val componentRender = view.physicalLayoutView.componentRender
                    // Row and column counts default to 0, and either one being 0 ends the call
                    // below with false.
                    val rowCount = ReadableMapUtil.getIntOrDefault(params, "rowCount", 0)
                    val colCount = ReadableMapUtil.getIntOrDefault(params, "columnCount", 0)
                    // Only an exact match with HORIZONTAL's direction string selects horizontal. A
                    // missing or unrecognised value becomes VERTICAL.
                    val installationDirection = if (InstallationDirection.HORIZONTAL.direction == ReadableMapUtil.getStringOrDefault(
                            params,
                            "installationDirection",
                            InstallationDirection.VERTICAL.direction
                        )
                    ) {
                        InstallationDirection.HORIZONTAL
                    } else {
                        InstallationDirection.VERTICAL
                    }
                    val azimuth = ReadableMapUtil.getIntOrDefault(params, "azimuth", 0)
                    val dig = ReadableMapUtil.getIntOrDefault(params, "dig", 0)

                    if (rowCount == 0 || colCount == 0) {
                        // 排布错误
                        promise.resolve(false)
                        return@addUIBlock
                    }

                    // 构建ComponentGroup
                    val componentGroupRender = view.physicalLayoutView.componentGroupRender
                    // Measures the unrotated group size from the row and column counts, the
                    // direction and the single component renderer. That size feeds the rotation
                    // below.
                    val originSize = componentGroupRender.measureGroup(rowCount!!, colCount!!, installationDirection, componentRender)

                    // 根据行列方式和角度进行调整
                    // 测量完成再根据azimuth计算好角度、ratio

                    val matrix = Matrix()
                    // Rotates the unrotated rectangle about its own centre by azimuth degrees to
                    // get the footprint the rotated group will cover.
                    matrix.setRotate(
                        azimuth.toFloat(),
                        originSize.width / 2f,
                        originSize.height / 2f
                    )
                    val originalPoints = FloatArray(8)
                    rectToPoints(RectF(0f, 0f, originSize.width, originSize.height), originalPoints)
                    matrix.mapPoints(originalPoints)
                    val boundsAfter = RectF()
                    computeBounds(originalPoints, boundsAfter)
                    // xOffset and yOffset are half the growth of the rotated bounding box over the
                    // unrotated size. For 100x50 rotated 90 degrees, the bounds are 50x100, so
                    // xOffset = 25 - 50 = -25 and yOffset = 50 - 25 = 25.
                    val xOffset =
                        boundsAfter.width() / 2 +
                                0f - originSize.width / 2
                    val yOffset =
                        boundsAfter.height() / 2 +
                                0f - originSize.height / 2

                    // These offsets line up the rotated footprint's left edge with boundary.left
                    // and put its bottom edge DEFAULT_VERTICAL_MARGIN above boundary.top. With
                    // left 0 and top 200 in the 100x50 example, x = -25 and y = 200 - 50 - 10 - 25
                    // = 115. The rotated box then spans 0..50 horizontally and ends at 190.
                    val x =
                        boundary.left + xOffset
                    val y = boundary.top - originSize.height - DEFAULT_VERTICAL_MARGIN - yOffset
                    panelProperties = ComponentGroup(++timeId).apply group@{
                        panelName = id.toString()
                        direction = installationDirection
                        // The group keeps azimuth in height and dig in ratio.
                        // updateComponentGroupConfig reads and writes the same fields.
                        height = azimuth.toFloat()
                        ratio = dig.toFloat()
                        // rowCount is stored in index and colCount in slotCount.
                        index = rowCount
                        slotCount = colCount
                        this.x = x
                        this.y = y
                        children = ArrayList<ComponentInfo>().apply {
                            // Cells are built row by row; rowIndex is a cell's column (its x, as
                            // the view places it and xIndex reports it), colIndex its row, from 1. For
                            // 2x3 with seed t, the group id is t+1 and the cells get groupIds
                            // t+2..t+7 in row-major order.
                            repeat(rowCount) { row ->
                                repeat(colCount) { col ->
                                    val component = ComponentInfo().apply {
                                        groupId = ++timeId
                                        label = groupId.toString()
                                        // Every cell's stationId is the group's id, which the
                                        // electrical export reports as the cell's panelId.
                                        stationId = this@group.id
                                        status = Color.parseColor(bgColor)
                                        placeholderFlag = PlaceholderFlag.PLACEHOLDER
                                        bindFlag = BindFlag.UNBIND
                                        rowIndex = col + 1
                                        colIndex = row + 1
                                        sortOrder = 16
                                        remark = "PV_MODULE"
                                        value = "组件"
                                    }
                                    add(component)
                                }
                            }
                        }
                    }
                }

                else -> {
                    // 无法识别的面板类型
                }
            }
            // A new list holding the old panels plus the new one goes through setDataSet, so the
            // view gets the addition through its setter rather than through an in-place add.
            panelProperties?.let {
                val dataSet = ArrayList<PanelProperties>()
                dataSet.addAll(view.physicalLayoutView.dataSet)
                dataSet.add(panelProperties)
                view.physicalLayoutView.setDataSet(dataSet)
                // Zoom reset and redraw are posted to run after this UI block, once the new data
                // set is in place.
                Handler(Looper.getMainLooper()).post {
                    view.getZoomLayoutView().resetZoom()
                    view.physicalLayoutView.invalidate()
                }
            }
            // True only when a panel was built. An unknown deviceType falls through the else
            // branch and yields false.
            promise.resolve(panelProperties != null)
        }
    }

    /**
     * 绑定设备
     */
    @ReactMethod
    fun bindDevice(reactTag: Int, params: ReadableMap, promise: Promise) {
        val deviceType = ReadableMapUtil.getStringOrDefault(params, "deviceType", null)
        val panelId = ReadableMapUtil.getDoubleOrDefault(params, "panelId", null)?.toLong()
        val cellId = ReadableMapUtil.getDoubleOrDefault(params, "cellId", null)?.toLong()
        val deviceId = ReadableMapUtil.getDoubleOrDefault(params, "deviceId", null)?.toLong()
        val deviceSN = ReadableMapUtil.getStringOrDefault(params, "deviceSn", null)
        val bgColor = ReadableMapUtil.getStringOrDefault(params, "color", null)
        Log.e(
            "PhysicalLayoutModule", "bindDevice: 入参：\n" +
                    "\tdeviceType : $deviceType\n" +
                    "\tpanelId: $panelId\n" +
                    "\tcellId: $cellId\n" +
                    "\tdeviceId: $deviceId\n" +
                    "\tdeviceSN: $deviceSN\n" +
                    "\tbgColor: $bgColor"
        )
        // cellId is required even for inverter panels, where the branch below never reads it.
        if (panelId == null || cellId == null) {
            Log.e("PhysicalLayoutModule", "panelId or cellId is null")
            promise.resolve(false)
            return
        }
        if (deviceId == null || deviceSN == null) {
            Log.e("PhysicalLayoutModule", "deviceId or deviceSN is null")
            promise.resolve(false)
            return
        }
        val uiManager = reactContext.getNativeModule(UIManagerModule::class.java) ?: run {
            promise.resolve(false)
            return
        }
        // UI线程中绑定设备
        uiManager.addUIBlock { nativeViewHierarchyManager ->
            val view = nativeViewHierarchyManager.resolveView(reactTag) as PhysicalLayoutGroupView
            val panel = view.physicalLayoutView.dataSet.firstOrNull {
                it.id == panelId
            }

            // An unknown panelId resolves false without changing anything.
            if (panel == null) {
                promise.resolve(false)
                return@addUIBlock
            }
            // Only these two panel types and ComponentGroup are handled. Any other type is left
            // untouched but still redrawn and reported as true.
            if (panel is MicroInverter || panel is Panel) {
                (panel as StationElement).apply {
                    ownerId = deviceId
                    code = ""
                    label = deviceSN
                    // Without a color, the status becomes 0 instead of keeping its previous value.
                    status = if (bgColor != null) Color.parseColor(bgColor) else 0
                    placeholderFlag = PlaceholderFlag.PLACEHOLDER
                    bindFlag = BindFlag.BIND
                }
            } else if (panel is ComponentGroup) {
                // The cell is found by groupId == cellId. If no cell matches, the apply block is
                // skipped and nothing changes.
                val component = panel.children?.firstOrNull {
                    it.groupId == cellId
                }
                component?.apply {
                    ownerId = deviceId
                    code = ""
                    label = deviceSN
                    status = if (bgColor != null) Color.parseColor(bgColor) else 0
                    placeholderFlag = PlaceholderFlag.PLACEHOLDER
                    bindFlag = BindFlag.BIND
                    // Parent device type fields are copied only when the map is present. If it is
                    // absent, the earlier values stay.
                    val parentDeviceTypeMap = params.getMap("parentDeviceType")
                    parentDeviceTypeMap?.let {
                        val key = ReadableMapUtil.getStringOrDefault(it, "key", null)
                        val type = ReadableMapUtil.getIntOrDefault(it, "type", null)
                        val title = ReadableMapUtil.getStringOrDefault(it, "title", null)
                        serialNumber = key
                        priority = type
                        subtitle = title
                    }
                    // Unlike the type fields, the parent id, parent serial and port number are
                    // always assigned, so if they are missing from params they become null.
                    val parentDeviceId = ReadableMapUtil.getLongOrDefault(params, "parentDeviceId", null)
                    val parentDeviceSN = ReadableMapUtil.getStringOrDefault(params, "parentDeviceSn", null)
                    groupId2 = parentDeviceId
                    caption = parentDeviceSN
                    sortOrder2 = ReadableMapUtil.getIntOrDefault(params, "portNum", null)
                }
            }
            // Data is edited in place, so invalidate is the only step that makes the new binding
            // visible.
            view.physicalLayoutView.invalidate()
            promise.resolve(true)
        }
    }

    /**
     * 解除绑定设备
     */
    @ReactMethod
    fun unbindDevice(reactTag: Int, params: ReadableMap, promise: Promise) {
        val deviceType = ReadableMapUtil.getStringOrDefault(params, "deviceType", null)
        val panelId = ReadableMapUtil.getDoubleOrDefault(params, "panelId", null)?.toLong()
        val cellId = ReadableMapUtil.getDoubleOrDefault(params, "cellId", null)?.toLong()
        val bgColor = ReadableMapUtil.getStringOrDefault(params, "color", null)
        Log.e(
            "PhysicalLayoutModule", "unbindDevice: 入参：\n" +
                    "\tdeviceType : $deviceType\n" +
                    "\tpanelId: $panelId\n" +
                    "\tcellId: $cellId\n" +
                    "\tbgColor: $bgColor"
        )
        // Both ids are required, even though cellId only matters for component groups.
        if (panelId == null || cellId == null) {
            Log.e("PhysicalLayoutModule", "panelId or cellId is null")
            promise.resolve(false)
            return
        }

        val uiManager = reactContext.getNativeModule(UIManagerModule::class.java) ?: run {
            promise.resolve(false)
            return
        }
        uiManager.addUIBlock { nativeViewHierarchyManager ->
            val view = nativeViewHierarchyManager.resolveView(reactTag) as PhysicalLayoutGroupView
            val panel = view.physicalLayoutView.dataSet.firstOrNull {
                it.id == panelId
            }
            if (panel == null) {
                promise.resolve(false)
                return@addUIBlock
            }
            if (panel is MicroInverter || panel is Panel) {
                (panel as StationElement).apply {
                    // The panel stays in dataSet as a placeholder and only loses its device data.
                    ownerId = null
                    code = null
                    label = null
                    status = if (bgColor != null) Color.parseColor(bgColor) else 0
                    placeholderFlag = PlaceholderFlag.PLACEHOLDER
                    bindFlag = BindFlag.UNBIND
                }
            } else if (panel is ComponentGroup) {
                val component = panel.children?.firstOrNull {
                    it.groupId == cellId
                }
                // A missing cell is skipped silently, and the call still resolves true.
                component?.apply {
                    ownerId = null
                    code = null
                    label = null
                    status = if (bgColor != null) Color.parseColor(bgColor) else 0
                    placeholderFlag = PlaceholderFlag.PLACEHOLDER
                    bindFlag = BindFlag.UNBIND
                }
            }
            view.physicalLayoutView.invalidate()
            promise.resolve(true)
        }
    }

    /**
     * 删除元素
     */
    @ReactMethod
    fun deleteComponent(reactTag: Int, params: ReadableMap, promise: Promise) {
        val panelId = ReadableMapUtil.getDoubleOrDefault(params, "panelId", null)?.toLong()
        val cellId = ReadableMapUtil.getDoubleOrDefault(params, "cellId", null)?.toLong()
        if (panelId == null || cellId == null) {
            Log.e("PhysicalLayoutModule", "panelId or cellId is null")
            promise.resolve(false)
            return
        }
        val uiManager = reactContext.getNativeModule(UIManagerModule::class.java) ?: run {
            promise.resolve(false)
            return
        }
        uiManager.addUIBlock { nativeViewHierarchyManager ->
            val view = nativeViewHierarchyManager.resolveView(reactTag) as PhysicalLayoutGroupView
            val panel = view.physicalLayoutView.dataSet.firstOrNull {
                it.id == panelId
            }
            // If the panel isn't a ComponentGroup or has no matching cell, nothing changes, but
            // the selected device is still cleared and true is resolved.
            val component = (panel as? ComponentGroup)?.children?.firstOrNull { it.groupId == cellId }
            component?.apply {
                ownerId = null
                code = null
                label = null
                bindFlag = BindFlag.UNBIND
                // BLANK rather than PLACEHOLDER, unlike unbindDevice.
                placeholderFlag = PlaceholderFlag.BLANK
                // 重置链接状态
                groupId2 = null
                caption = null
                priority = null
                serialNumber = null
                subtitle = null
                sortOrder2 = null
                // Every line that lists this cell as a child is removed, because a non-empty
                // childIdList makes resetElectricalLineByDelete drop whole lines. The call sits
                // inside apply, so groupId here is the cell's own.
                resetElectricalLineByDelete(view.physicalLayoutView, null, listOf(groupId!!))
            }
            view.physicalLayoutView.selectedDevice = null
            view.physicalLayoutView.invalidate()

            promise.resolve(true)
        }
    }

    /**
     * 删除面板组
     */
    @ReactMethod
    fun deletePanelGroup(reactTag: Int, params: ReadableMap, promise: Promise) {
        val panelId = ReadableMapUtil.getDoubleOrDefault(params, "panelId", null)?.toLong()
        if (panelId == null) {
            Log.e("PhysicalLayoutModule", "panel id is null")
            promise.resolve(false)
            return
        }
        val uiManager = reactContext.getNativeModule(UIManagerModule::class.java) ?: run {
            promise.resolve(false)
            return
        }
        uiManager.addUIBlock { nativeViewHierarchyManager ->
            val view = nativeViewHierarchyManager.resolveView(reactTag) as PhysicalLayoutGroupView
            var removedPanel: PanelProperties? = null
            // Walking backwards keeps removeAt from shifting the indices still to be visited.
            // Every entry with that id is removed, and removedPanel ends up as the one with the
            // lowest index.
            for (ix in view.physicalLayoutView.dataSet.size - 1 downTo 0) {
                val currentPanelId = view.physicalLayoutView.dataSet[ix].id
                if (panelId == currentPanelId) {
                    removedPanel = view.physicalLayoutView.dataSet[ix]
                    view.physicalLayoutView.dataSet.removeAt(ix)
                }
            }
            removedPanel?.apply {
                when (this) {
                    is MicroInverter -> {
                        // For a single device, only the leader role is cleared: lines led by its
                        // groupId lose their leader and are dropped later only if they also have
                        // no children.
                        resetElectricalLineByDelete(view.physicalLayoutView, this.groupId)
                    }

                    is Panel -> {
                        resetElectricalLineByDelete(view.physicalLayoutView, this.groupId)
                    }

                    is ComponentGroup -> {
                        // For a group, each of its cells' groupIds is listed, so every line that
                        // touches any cell is removed. A null cell groupId would throw here.
                        resetElectricalLineByDelete(view.physicalLayoutView, null, children?.map { it.groupId!! } ?: emptyList())
                    }
                }

            }
            // Selection is cleared because the selected item may have just been removed.
            view.physicalLayoutView.clearSelection()
            promise.resolve(true)
        }
    }

    /**
     * 删除连线组
     */
    @ReactMethod
    fun deleteElectricalLine(reactTag: Int, params: ReadableMap, promise: Promise) {
        val lineId = ReadableMapUtil.getDoubleOrDefault(params, "lineId", null)?.toLong()
        if (lineId == null) {
            Log.e("PhysicalLayoutModule", "electrical line id  is null")
            promise.resolve(false)
            return
        }
        val uiManager = reactContext.getNativeModule(UIManagerModule::class.java) ?: run {
            promise.resolve(false)
            return
        }
        uiManager.addUIBlock { nativeViewHierarchyManager ->
            val view = nativeViewHierarchyManager.resolveView(reactTag) as PhysicalLayoutGroupView
            // Iterates in reverse so removals don't skip entries. The lineId null check is always
            // true here because of the early return above.
            for (ix in view.physicalLayoutView.electricalInfo.size - 1 downTo 0) {
                val currentLineId = view.physicalLayoutView.electricalInfo[ix].lineId
                if (lineId != null && currentLineId == lineId) {
                    view.physicalLayoutView.electricalInfo.removeAt(ix)
                }
            }
            // 触发删除连线事件
            view.physicalLayoutView
                .onDeviceSelectedListener?.onAction(Action.LineDeleteAction())
            view.physicalLayoutView.clearSelection()
            promise.resolve(true)
        }
    }

    /**
     * 更新面板组参数配置
     */
    @ReactMethod
    fun updateComponentGroupConfig(reactTag: Int, params: ReadableMap, promise: Promise) {
        val panelId = ReadableMapUtil.getDoubleOrDefault(params, "panelId", null)?.toLong()
        // Missing azimuth or dig default to 0, so omitting them sets the group back to no rotation
        // and zero dig.
        val azimuth = ReadableMapUtil.getIntOrDefault(params, "azimuth", 0)
        val dig = ReadableMapUtil.getIntOrDefault(params, "dig", 0)
        if (panelId == null) {
            promise.reject("-1", "panelId is null")
            return
        }
        val uiManager = reactContext.getNativeModule(UIManagerModule::class.java) ?: run {
            promise.resolve(false)
            return
        }
        uiManager.addUIBlock {nativeViewHierarchyManager ->
            val view = nativeViewHierarchyManager.resolveView(reactTag) as PhysicalLayoutGroupView
            val panel = view.physicalLayoutView.dataSet.firstOrNull {
                it.id == panelId
            }
            // Checks the type through panelType, then the cast on the next lines makes the
            // ComponentGroup-only fields usable.
            if (panel != null && panel.panelType == PanelType.COMPONENT_GROUP) {
                panel.height = azimuth.toFloat()
                panel.ratio = dig.toFloat()
                panel as ComponentGroup
                val matrix = Matrix()
                // Rotates the current bounds about their centre by the new azimuth. originalBounds
                // then holds the rotated bounding box. For 100x50 bounds at 90 degrees, this is a
                // 50x100 box with the same centre.
                matrix.setRotate(
                    azimuth.toFloat(),
                    panel.bounds!!.centerX(),
                    panel.bounds!!.centerY()
                )
                val originalPoints = FloatArray(8)
                rectToPoints(panel.bounds!!, originalPoints)
                matrix.mapPoints(originalPoints)
                val boundsAfter = RectF()
                computeBounds(originalPoints, boundsAfter)
                panel.originalBounds = boundsAfter // 更新旋转后的位置

                // The visible boundary is recomputed from the new bounds before the redraw,
                // because addDevicePanel places new devices relative to it.
                view.physicalLayoutView.updateVisibleBoundary()
                view.physicalLayoutView.invalidate()
                promise.resolve(true)
                return@addUIBlock
            } else {
                // A panel that is missing or of another type gets the same rejection message as a
                // missing id.
                promise.reject("-1", "panelId is null")
                return@addUIBlock
            }
        }
    }

    /**
     * 重置电气链接的状态
     * lineId: 主导设备的groupId，主导项匹配的链接会被置空主导项
     * childIdList：子组件ID，链接中任一子组件在此列表中时，整条链接被删除
     */
    private fun resetElectricalLineByDelete(view: PhysicalLayoutView, lineId: Long?, childIdList: List<Long> = emptyList()) {
        // 两者都未指定时无需处理
        if (lineId == null && childIdList.isEmpty()) return

        val listItr = view.electricalInfo
        // 首先过滤电气链接：解除绑定设备所在的链接下是需要进行重置状态的
        for (ix in listItr.size - 1 downTo 0) {
            listItr[ix].apply {
                // 主导项匹配时置空
                if (lineId == this.leader?.groupId) {
                    leader = null
                }
                // 只要有一个子项满足，则直接对这个项进行删除
                if (children?.any { it.groupId?.let { pivotId -> childIdList.contains(pivotId) } ?:false } ?: false) {
                    listItr.removeAt(ix)
                }
            }
        }
        // 最后遍历主项为空，子项为空的
        for (ix in listItr.size - 1 downTo 0) {
            listItr[ix].apply {
                if (leader == null) {
                    // A line whose children is null is not empty here, so it is kept even
                    // without a leader.
                    if (children?.isEmpty() == true) {
                        listItr.removeAt(ix)
                    }
                }
            }
        }
    }

    /**
     * NAME is the module's bridge name, and DEFAULT_VERTICAL_MARGIN is the gap subtracted from the
     * boundary top in every y placement in addDevicePanel.
     */
    companion object {
        const val NAME = "PhysicalLayoutModule"

        const val DEFAULT_VERTICAL_MARGIN = 10 // 新增设备的默认高度/间隔
    }
}

/*
 * Exposes a React Native module that reads and edits a native solar physical-layout view from
 * JavaScript. Each bridge method first reads its arguments from a ReadableMap and checks the ids
 * it needs. It then queues a UI block through UIManagerModule, resolves the view tag to a
 * PhysicalLayoutGroupView, and works on its PhysicalLayoutView: the dataSet of panels and the
 * electricalInfo list of lines. Results go back only through the Promise, which is settled inside
 * the block, or at once when UIManagerModule cannot be found. Removing cells or panels also runs
 * resetElectricalLineByDelete so that electrical lines never point at removed cells.
 */
package com.draradex.rrgf.module.systemLayout

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.UIManagerModule
import com.draradex.solar.powerstationsystemlayout.pointsToRect
import com.draradex.solar.powerstationsystemlayout.rectToPoints
import com.draradex.solar.powerstationsystemlayout.bean.BindFlag
import com.draradex.solar.powerstationsystemlayout.bean.Cell
import com.draradex.solar.powerstationsystemlayout.bean.ComponentGroupPanel
import com.draradex.solar.powerstationsystemlayout.bean.InstallationDirection
import com.draradex.solar.powerstationsystemlayout.bean.InverterPanel
import com.draradex.solar.powerstationsystemlayout.bean.MicroInverterPanel
import com.draradex.solar.powerstationsystemlayout.bean.Panel
import com.draradex.solar.powerstationsystemlayout.bean.PanelType
import com.draradex.solar.powerstationsystemlayout.bean.PhysicalItem
import com.draradex.solar.powerstationsystemlayout.bean.PlaceholderFlag
import com.draradex.solar.powerstationsystemlayout.bean.event.SelectionClearedEvent
import com.draradex.solar.powerstationsystemlayout.view.PhysicalLayoutGroupView
import com.draradex.solar.powerstationsystemlayout.view.PhysicalLayoutView

/**
 * Holds the ReactApplicationContext so that every call can look up UIManagerModule again, instead
 * of caching a view reference across calls.
 */
class PhysicalLayoutModule(val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun reset(tag: Int, promise: Promise) {
        // Runs as a UI block so the reset happens after pending view operations for this tag are
        // applied; the promise resolves with null on both paths.
        reactContext.getNativeModule(UIManagerModule::class.java)?.addUIBlock { nativeViewHierarchyManager ->
            val layoutGroupView = nativeViewHierarchyManager.resolveView(tag) as PhysicalLayoutGroupView
            layoutGroupView.zoomLayoutView.resetZoom()
            promise.resolve(null)
        } ?: promise.resolve(null)
    }

    @ReactMethod
    fun deleteComponent(tag: Int, params: ReadableMap, promise: Promise) {
        // Numbers from JavaScript arrive as doubles, so ids are read as nullable doubles and
        // narrowed to Long, e.g. 1700000000123.0 becomes 1700000000123.
        val panelId = params.optDouble("panelId", null)?.toLong()
        val cellId = params.optDouble("cellId", null)?.toLong()
        if (panelId == null || cellId == null) {
            promise.resolve(false)
            return
        }
        reactContext.getNativeModule(UIManagerModule::class.java)?.addUIBlock { nativeViewHierarchyManager ->
            val layoutGroupView = nativeViewHierarchyManager.resolveView(tag) as PhysicalLayoutGroupView
            // The panel must be a ComponentGroupPanel and must contain the cell; if not, cell
            // stays null and nothing is changed, but the selection is still cleared and the
            // promise still resolves true.
            val panel = layoutGroupView.physicalLayoutView.dataSet.find { it.getPanelId() == panelId }
            val componentGroupPanel = panel as? ComponentGroupPanel
            val cell = componentGroupPanel?.getCells()?.find { it.getCellId() == cellId }

            // Unlike unbindDevice, this marks the cell BLANK rather than PLACEHOLDER and also
            // detaches it from the electrical wiring.
            cell?.apply {
                setDeviceId(null)
                setDeviceLabel(null)
                setDeviceSn(null)
                invalidate(BindFlag.UNBIND)
                setPlaceholderFlag(PlaceholderFlag.BLANK)
                // Passes no leader id, so only lines whose children include this cell id are
                // dropped and no line leader is cleared.
                layoutGroupView.physicalLayoutView.resetElectricalLineByDelete(null, listOf(getCellId()!!))
            }
            layoutGroupView.physicalLayoutView.selectedDevice = null
            layoutGroupView.physicalLayoutView.invalidate()
            promise.resolve(true)
        } ?: promise.resolve(false)
    }

    @ReactMethod
    fun addDevicePanel(tag: Int, params: ReadableMap, promise: Promise) {
        val deviceType = params.optString("deviceType", null)
        val color = params.optString("color", "#000000")
        if (deviceType == null) {
            promise.reject("-1", "invalid device type")
            return
        }
        val uiManagerModule = reactContext.getNativeModule(UIManagerModule::class.java)
        // Seed for new ids; each panel and cell takes ++id, so the ids from one call are
        // consecutive, e.g. seed 1000 gives a micro inverter panelId 1001 and cellId 1002.
        var id = System.currentTimeMillis()
        uiManagerModule?.addUIBlock { nativeViewHierarchyManager ->
            val layoutGroupView = nativeViewHierarchyManager.resolveView(tag) as PhysicalLayoutGroupView
            // New panels are anchored to the visible boundary: left-aligned to it and placed just
            // above its top edge.
            val visibleBoundary = layoutGroupView.physicalLayoutView.mVisibleBoundary
            var panel: Panel? = null
            when (deviceType) {
                "MICRO_INVERTER" -> {
                    // An inverter-type panel is also its own single cell: its owner panel id is
                    // its own panel id, and both targets are the ids as strings.
                    panel = MicroInverterPanel(++id, null).apply {
                        setTilt(0f)
                        setCellId(++id)
                        setPanelTarget("${getPanelId()}")
                        setCellTarget("${getCellId()}")
                        setOwnerPanelId(getPanelId())
                        setLeft(visibleBoundary.left)
                        // Top is the visible top minus the render height minus
                        // DEFAULT_VERTICAL_MARGIN, e.g. 200 - 40 - 10 = 150, so the device sits
                        // fully above the visible area.
                        setTop(visibleBoundary.top - layoutGroupView.physicalLayoutView.microInverterRender.getSize().height - DEFAULT_VERTICAL_MARGIN)
                        setBackgroundColor(Color.parseColor(color))
                        setPlaceholderFlag(PlaceholderFlag.PLACEHOLDER)
                        invalidate(BindFlag.UNBIND)
                        setDeviceTypeCode(15)
                        setDeviceType("MICRO_INVERTER")
                        setDeviceName("微逆")
                    }
                }
                "INVERTER" -> {
                    panel = InverterPanel(++id, null).apply {
                        setTilt(0f)
                        setCellId(++id)
                        setPanelTarget("${getPanelId()}")
                        setCellTarget("${getCellId()}")
                        setOwnerPanelId(getPanelId())
                        setLeft(visibleBoundary.left)
                        setTop(visibleBoundary.top - layoutGroupView.physicalLayoutView.inverterRender.getSize().height - DEFAULT_VERTICAL_MARGIN)
                        setBackgroundColor(Color.parseColor(color))
                        setPlaceholderFlag(PlaceholderFlag.PLACEHOLDER)
                        invalidate(BindFlag.UNBIND)
                        setDeviceTypeCode(1)
                        setDeviceType("INVERTER")
                        setDeviceName("逆变器")
                    }
                }
                "MODULE" -> {
                    val physicalLayoutView = layoutGroupView.physicalLayoutView
                    val componentRender = physicalLayoutView.componentRender
                    // Missing counts fall back to 0, and a 0 in either count rejects the request
                    // with false before any id is used.
                    val rowCount: Int? = params.optInt("rowCount", 0)
                    val columnCount: Int? = params.optInt("columnCount", 0)
                    // VERTICAL is the default; only an exact match of HORIZONTAL's direction
                    // string switches it.
                    var installationDirection = InstallationDirection.VERTICAL
                    val installDirection: String? = params.optString(
                        "installationDirection",
                        installationDirection.direction
                    )
                    val azimuth: Int? = params.optInt("azimuth", 0)
                    val dig: Int? = params.optInt("dig", 0)
                    if (rowCount == 0 || columnCount == 0) {
                        promise.resolve(false)
                        return@addUIBlock
                    }
                    if (InstallationDirection.HORIZONTAL.direction == installDirection) {
                        installationDirection = InstallationDirection.HORIZONTAL
                    }
                    // Unrotated size of the whole grid; the rotation steps below derive the space
                    // it takes up once the azimuth is applied.
                    val componentGroupSize = physicalLayoutView.componentGroupRender.measureSize(
                        rowCount!!,
                        columnCount!!,
                        installationDirection,
                        physicalLayoutView.componentRender
                    )
                    // 实际占据的尺寸
                    val matrix = Matrix()
                    // Rotates the group rectangle's four corners about its centre by azimuth
                    // degrees and takes their axis-aligned bounding box, e.g. a 100x50 group at 90
                    // degrees gives a 50x100 box.
                    matrix.setRotate(
                        azimuth!!.toFloat(),
                        componentGroupSize.width / 2,
                        componentGroupSize.height / 2
                    )
                    val points = FloatArray(8)
                    rectToPoints(
                        RectF(0f, 0f, componentGroupSize.width, componentGroupSize.height),
                        points
                    )
                    matrix.mapPoints(points)
                    val rotateRect = RectF()
                    pointsToRect(points, rotateRect)
                    // Half of how much the bounding box grows on each axis; for the 100x50 case at
                    // 90 degrees, translationX = 25 - 50 = -25 and translationY = 50 - 25 = 25.
                    var translationX = rotateRect.width() / 2 + 0f - componentGroupSize.width / 2f
                    var translationY = rotateRect.height() / 2 + 0f - componentGroupSize
                        .height / 2f
                    // These offsets put the rotated footprint's left edge exactly at the visible
                    // left and its bottom edge DEFAULT_VERTICAL_MARGIN above the visible top:
                    // bounding left = left - translationX = visibleBoundary.left.
                    val left: Float = visibleBoundary.left + translationX
                    val top: Float = visibleBoundary.top - componentGroupSize.height - DEFAULT_VERTICAL_MARGIN - translationY
                    // The group gets only a panel id and target; its cells carry the cell ids and
                    // point back to it through their owner panel id.
                    val componentGroupPanel = ComponentGroupPanel(++id).apply {
                        setPanelTarget("${getPanelId()}")
                        setInstallationDirection(installationDirection)
                        setAzimuth(azimuth)
                        setTilt(dig!!.toFloat())
                        setRowCount(rowCount)
                        setColumnCount(columnCount)
                        setLeft(left)
                        setTop(top)
                    }
                    val cellList = ArrayList<Cell>()
                    // Builds cells row by row with 1-based row and column numbers; ids follow the
                    // panel id, e.g. a 2x3 group with panel id 1001 has cells 1002 to 1007, and
                    // row 2, column 1 is 1005.
                    for (i in 0 until rowCount!!) {
                        for (j in 0 until columnCount!!) {
                            val cell = Cell(null).apply {
                                setCellId(++id)
                                setCellTarget("${getCellId()}")
                                setOwnerPanelId(componentGroupPanel.getPanelId())
                                // Color.parseColor throws IllegalArgumentException for a string it
                                // cannot parse; the default "#000000" is used only when the key is
                                // absent.
                                setBackgroundColor(Color.parseColor(color))
                                setPlaceholderFlag(PlaceholderFlag.PLACEHOLDER)
                                invalidate(BindFlag.UNBIND)
                                setColumn(j + 1)
                                setRow(i + 1)
                                setDeviceTypeCode(16)
                                setDeviceType("PV_MODULE")
                                setDeviceName("组件")
                            }
                            cellList.add(cell)
                        }
                    }
                    componentGroupPanel.setCells(cellList)
                    panel = componentGroupPanel
                }
            }
            // Builds a new list with the panel appended and passes it to updateDataSet, so the new
            // panel goes through the view's own update path rather than an in-place add.
            panel?.let {
                val dataSet = ArrayList<Panel>()
                dataSet.addAll(layoutGroupView.physicalLayoutView.dataSet)
                dataSet.add(it)
                layoutGroupView.physicalLayoutView.updateDataSet(dataSet)
                // Posted to the main looper so the zoom reset and redraw run after this UI block
                // has finished.
                Handler(Looper.getMainLooper()).post {
                    layoutGroupView.zoomLayoutView.resetZoom()
                    layoutGroupView.physicalLayoutView.invalidate()
                }
            }
            // An unknown deviceType leaves panel null, so the promise resolves false and the data
            // set is untouched.
            promise.resolve(panel != null)
        } ?: promise.reject("-1", "invalid device type")
    }

    @ReactMethod
    fun getPhysicalDataSet(tag: Int, promise: Promise) {
        val uiManagerModule = reactContext.getNativeModule(UIManagerModule::class.java)
        // The array is created outside the block so that the fallback path can resolve with an
        // empty array when UIManagerModule is absent.
        val result = Arguments.createArray()
        uiManagerModule?.addUIBlock { nativeViewHierarchyManager ->
            val layoutGroupView = nativeViewHierarchyManager.resolveView(tag) as PhysicalLayoutGroupView
            // Keeps dataSet order; each panel is converted by PanelMapper.toWritableMap with the
            // flag set to true.
            layoutGroupView.physicalLayoutView.dataSet.forEach { panel ->
                result.pushMap(PanelMapper.toWritableMap(panel, true))
            }
            promise.resolve(result)
        } ?: promise.resolve(result)
    }

    @ReactMethod
    fun getElectricalDataSet(tag: Int, promise: Promise) {
        val uiManagerModule = reactContext.getNativeModule(UIManagerModule::class.java)
        val lineArray = Arguments.createArray()
        uiManagerModule?.addUIBlock { nativeViewHierarchyManager ->
            val layoutGroupView = nativeViewHierarchyManager.resolveView(tag) as PhysicalLayoutGroupView
            // Produces one map per line: lineId, an optional leader map, and a children array
            // holding each child's owner panelId, cellId and cellTarget.
            layoutGroupView.physicalLayoutView.electricalInfo.forEach { line ->
                val children = line.getChildren()
                // Lines with no children are left out of the result, even when they still have a
                // leader.
                if (children == null || children.isEmpty()) {
                    return@forEach
                }
                val lineMap = Arguments.createMap().apply {
                    putDouble("lineId", line.getLineId().toDouble())
                }
                val leader = line.getLeader()
                // A leader is reported only when it is a Panel, and its cell id is
                // force-unwrapped, so such a leader must already have a cell id.
                if (leader is Panel) {
                    val leaderMap = Arguments.createMap().apply {
                        putDouble("panelId", leader.getPanelId().toDouble())
                        putString("panelTarget", leader.getPanelTarget())
                        putDouble("cellId", leader.getCellId()!!.toDouble())
                        putString("cellTarget", leader.getCellTarget())
                    }
                    lineMap.putMap("leader", leaderMap)
                }
                val childArray = Arguments.createArray()
                children.forEach { child ->
                    val childMap = Arguments.createMap().apply {
                        // Child entries report the owning panel id rather than a panel target, so
                        // callers rebuild the link through panelId.
                        putDouble("panelId", child.getOwnerPanelId()!!.toDouble())
                        putDouble("cellId", child.getCellId()!!.toDouble())
                        putString("cellTarget", child.getCellTarget())
                    }
                    childArray.pushMap(childMap)
                }
                lineMap.putArray("children", childArray)
                lineArray.pushMap(lineMap)
            }
            promise.resolve(lineArray)
        } ?: promise.resolve(lineArray)
    }

    @ReactMethod
    fun addComponent(tag: Int, params: ReadableMap, promise: Promise) {
        // Same id parsing as deleteComponent; color may be absent, and a missing color gives the
        // colour int 0 below.
        val panelId = params.optDouble("panelId", null)?.toLong()
        val cellId = params.optDouble("cellId", null)?.toLong()
        val color = params.optString("color", null)
        if (panelId == null || cellId == null) {
            promise.resolve(false)
            return
        }
        reactContext.getNativeModule(UIManagerModule::class.java)?.addUIBlock { nativeViewHierarchyManager ->
            val layoutGroupView = nativeViewHierarchyManager.resolveView(tag) as PhysicalLayoutGroupView
            val panel = layoutGroupView.physicalLayoutView.dataSet.find { it.getPanelId() == panelId }
            val componentGroupPanel = panel as? ComponentGroupPanel
            val cell = componentGroupPanel?.getCells()?.find { it.getCellId() == cellId }
            // Restores the cell to an unbound PLACEHOLDER, for example one left BLANK by
            // deleteComponent, and makes it the selected device; a cell that is not found changes
            // nothing, yet the call still resolves true.
            cell?.apply {
                setBackgroundColor(if (color != null) Color.parseColor(color) else 0)
                setPlaceholderFlag(PlaceholderFlag.PLACEHOLDER)
                invalidate(BindFlag.UNBIND)
                layoutGroupView.physicalLayoutView.selectedDevice = this
            }
            layoutGroupView.physicalLayoutView.invalidate()
            promise.resolve(true)
        } ?: promise.resolve(false)
    }

    @ReactMethod
    fun bindDevice(tag: Int, params: ReadableMap, promise: Promise) {
        val deviceType = params.optString("deviceType", null)
        val panelId = params.optDouble("panelId", null)?.toLong()
        val cellId = params.optDouble("cellId", null)?.toLong()
        val deviceId = params.optDouble("deviceId", null)?.toLong()
        val deviceSN = params.optString("deviceSn", null)
        val bgColor = params.optString("color", null)
        val paramsLog = "bindDevice: " + "入参：${"\n"}\tdeviceType : $deviceType${"\n"}\tpanelId: $panelId${"\n"}\tcellId: $cellId${"\n"}\tdeviceId: $deviceId${"\n"}\tdeviceSN: $deviceSN${"\n"}\tbgColor: $bgColor"
        // Both the location ids and the device identity (deviceId and deviceSn) are required
        // before the UI block is queued.
        if (panelId == null || cellId == null) {
            promise.resolve(false)
            return
        }
        if (deviceId == null || deviceSN == null) {
            promise.resolve(false)
            return
        }
        reactContext.getNativeModule(UIManagerModule::class.java)?.addUIBlock { nativeViewHierarchyManager ->
            val layoutGroupView = nativeViewHierarchyManager.resolveView(tag) as PhysicalLayoutGroupView
            val panel = layoutGroupView.physicalLayoutView.dataSet.find { it.getPanelId() == panelId }
            if (panel == null) {
                promise.resolve(false)
                return@addUIBlock
            }
            // Inverter-type panels are bound as a whole and cellId is not used for them; component
            // groups bind one cell, looked up by cellId.
            when (panel) {
                is MicroInverterPanel, is InverterPanel -> {
                    (panel as PhysicalItem).apply {
                        setDeviceId(deviceId)
                        setDeviceLabel("")
                        setDeviceSn(deviceSN)
                        setBackgroundColor(if (bgColor != null) Color.parseColor(bgColor) else 0)
                        setPlaceholderFlag(PlaceholderFlag.PLACEHOLDER)
                        invalidate(BindFlag.BIND)
                    }
                }
                is ComponentGroupPanel -> {
                    val cell = panel.getCells()?.find { it.getCellId() == cellId }
                    cell?.apply {
                        setDeviceId(deviceId)
                        setDeviceLabel("")
                        setDeviceSn(deviceSN)
                        setBackgroundColor(if (bgColor != null) Color.parseColor(bgColor) else 0)
                        setPlaceholderFlag(PlaceholderFlag.PLACEHOLDER)
                        invalidate(BindFlag.BIND)
                    }
                }
            }
            // Any other panel type, or a cell id not found in the group, changes nothing, yet the
            // promise still resolves true.
            layoutGroupView.physicalLayoutView.invalidate()
            promise.resolve(true)
        } ?: promise.resolve(false)
    }

    /**
     * Mirrors bindDevice but clears deviceId, label and serial number; unlike deleteComponent, the
     * item stays a PLACEHOLDER and its electrical lines are kept.
     */
    @ReactMethod
    fun unbindDevice(tag: Int, params: ReadableMap, promise: Promise) {
        val deviceType = params.optString("deviceType", null)
        val panelId = params.optDouble("panelId", null)?.toLong()
        val cellId = params.optDouble("cellId", null)?.toLong()
        val bgColor = params.optString("color", null)
        val paramsLog = "unbindDevice: " + "入参：${"\n"}\tdeviceType : $deviceType${"\n"}\tpanelId: $panelId${"\n"}\tcellId: $cellId${"\n"}\tbgColor: $bgColor"
        // Only panelId and cellId are required here, because no device identity is needed to
        // unbind.
        if (panelId == null || cellId == null) {
            promise.resolve(false)
            return
        }
        reactContext.getNativeModule(UIManagerModule::class.java)?.addUIBlock { nativeViewHierarchyManager ->
            val layoutGroupView = nativeViewHierarchyManager.resolveView(tag) as PhysicalLayoutGroupView
            val panel = layoutGroupView.physicalLayoutView.dataSet.find { it.getPanelId() == panelId }
            if (panel == null) {
                promise.resolve(false)
                return@addUIBlock
            }
            when (panel) {
                is MicroInverterPanel, is InverterPanel -> {
                    (panel as PhysicalItem).apply {
                        setDeviceId(null)
                        setDeviceLabel(null)
                        setDeviceSn(null)
                        setBackgroundColor(if (bgColor != null) Color.parseColor(bgColor) else 0)
                        setPlaceholderFlag(PlaceholderFlag.PLACEHOLDER)
                        invalidate(BindFlag.UNBIND)
                    }
                }
                is ComponentGroupPanel -> {
                    val cell = panel.getCells()?.find { it.getCellId() == cellId }
                    cell?.apply {
                        setDeviceId(null)
                        setDeviceLabel(null)
                        setDeviceSn(null)
                        setBackgroundColor(if (bgColor != null) Color.parseColor(bgColor) else 0)
                        setPlaceholderFlag(PlaceholderFlag.PLACEHOLDER)
                        invalidate(BindFlag.UNBIND)
                    }
                }
            }
            layoutGroupView.physicalLayoutView.invalidate()
            promise.resolve(true)
        } ?: promise.resolve(false)
    }

    /**
     * 删除电气连线配置
     */
    @ReactMethod
    fun deleteElectricalLine(tag: Int, params: ReadableMap, promise: Promise) {
        val lineId = params.optDouble("lineId", null)?.toLong()
        if (lineId == null) {
            promise.resolve(false)
            return
        }
        reactContext.getNativeModule(UIManagerModule::class.java)?.addUIBlock { nativeViewHierarchyManager ->
            val layoutGroupView = nativeViewHierarchyManager.resolveView(tag) as PhysicalLayoutGroupView
            val electricalData = layoutGroupView.physicalLayoutView.electricalInfo
            // Walks backward so that removeAt does not shift entries not yet visited; every line
            // with this id is removed, duplicates included.
            for (i in electricalData.size - 1 downTo 0) {
                val line = electricalData[i]
                if (lineId == line.getLineId()) {
                    electricalData.removeAt(i)
                }
            }
            // The listener is told about the cleared selection before the view's own state is
            // cleared; the promise resolves true even when no line matched.
            layoutGroupView.physicalLayoutView.onDeviceSelectedListener?.onDeviceSelected(
                SelectionClearedEvent()
            )
            layoutGroupView.physicalLayoutView.clearSelection()
            promise.resolve(true)
        } ?: promise.resolve(false)
    }

    /**
     * 删除 panel 配置(微逆、逆变器、设备组);
     *
     * electricalData 会自适应
     */
    @ReactMethod
    fun deletePanelGroup(tag: Int, params: ReadableMap, promise: Promise) {
        val panelId = params.optDouble("panelId", null)?.toLong()
        if (panelId == null) {
            promise.resolve(false)
            return
        }
        reactContext.getNativeModule(UIManagerModule::class.java)?.addUIBlock { nativeViewHierarchyManager ->
            val layoutGroupView = nativeViewHierarchyManager.resolveView(tag) as PhysicalLayoutGroupView
            val dataSet = layoutGroupView.physicalLayoutView.dataSet
            var panel: Panel? = null
            // Scans backward, removing every panel with this id from the view's list in place;
            // when ids repeat, panel ends up as the match with the lowest index.
            for (i in dataSet.size - 1 downTo 0) {
                if (panelId == dataSet[i].getPanelId()) {
                    panel = dataSet[i]
                    dataSet.removeAt(i)
                }
            }
            //根据删除设备自适应电气排布
            panel?.apply {
                when (this) {
                    is MicroInverterPanel -> layoutGroupView.physicalLayoutView.resetElectricalLineByDelete(
                        this.getCellId()
                    )
                    is InverterPanel -> layoutGroupView.physicalLayoutView.resetElectricalLineByDelete(
                        this.getCellId()
                    )
                    is ComponentGroupPanel -> layoutGroupView.physicalLayoutView.resetElectricalLineByDelete(
                        null, this.getCells()?.map { it.getCellId()!! } ?: emptyList()
                    )
                    else -> {
                    }
                }
            }
            layoutGroupView.physicalLayoutView.clearSelection()
            promise.resolve(true)
        } ?: promise.resolve(false)
    }

    @ReactMethod
    fun clearSelectedState(tag: Int, promise: Promise) {
        val uiManagerModule = reactContext.getNativeModule(UIManagerModule::class.java)
        uiManagerModule?.addUIBlock { nativeViewHierarchyManager ->
            val layoutGroupView = nativeViewHierarchyManager.resolveView(tag) as PhysicalLayoutGroupView
            layoutGroupView.physicalLayoutView.clearSelection()
            promise.resolve(true)
        } ?: promise.resolve(true)
    }

    /**
     * 更新设备组配置
     */
    @ReactMethod
    fun updateComponentGroupConfig(tag: Int, params: ReadableMap, promise: Promise) {
        // A missing panelId is rejected rather than resolved false, unlike most other methods
        // here.
        val pid = params.optDouble("panelId", null)?.toLong()
        if (pid == null) {
            promise.reject("-1", "panelId is null")
            return
        }
        // Absent values fall back to 0, so omitting azimuth or dig sets it to 0 rather than
        // keeping the current value.
        val newAzimuth: Int? = params.optInt("azimuth", 0)
        val newDig: Int? = params.optInt("dig", 0)

        val uiManagerModule = reactContext.getNativeModule(UIManagerModule::class.java)
        uiManagerModule?.addUIBlock { nativeViewHierarchyManager ->
            val layoutGroupView = nativeViewHierarchyManager.resolveView(tag) as PhysicalLayoutGroupView
            val dataSet = layoutGroupView.physicalLayoutView.dataSet
            val componentGroupPanel = dataSet.find { it.getPanelId() == pid }
            // Only panels whose type is COMPONENT_GROUP can be updated; anything else is rejected
            // with the same message as a missing id.
            if (componentGroupPanel == null || componentGroupPanel.getPanelType() != PanelType.COMPONENT_GROUP) {
                promise.reject("-1", "panelId is null")
                return@addUIBlock
            }
            (componentGroupPanel as ComponentGroupPanel).apply {
                setAzimuth(newAzimuth!!)
                setTilt(newDig!!.toFloat())
                // Rotates the current bounds about their own centre by the new azimuth and stores
                // the axis-aligned box, e.g. bounds of 100x50 at 90 degrees become 50x100 with the
                // same centre.
                val matrix = Matrix()
                matrix.setRotate(newAzimuth.toFloat(), bounds!!.centerX(), bounds!!.centerY())
                val points = FloatArray(8)
                rectToPoints(bounds!!, points)
                matrix.mapPoints(points)
                val rectF = RectF()
                pointsToRect(points, rectF)
                updateBounds(rectF)
            }
            // The view's boundary is refreshed after the group bounds change, then the view is
            // redrawn.
            layoutGroupView.physicalLayoutView.refreshBoundary()
            layoutGroupView.physicalLayoutView.invalidate()
            promise.resolve(true)
        } ?: promise.resolve(false)
    }

    /**
     * Updates the view's electricalInfo in place after devices are removed: lines led by leaderId
     * lose their leader, and lines holding any of componentId are removed.
     */
    private fun PhysicalLayoutView.resetElectricalLineByDelete(
        leaderId: Long?,
        componentId: List<Long> = emptyList()
    ) {
        // Returns early only when there is neither a leader id nor any cell id, so nothing is
        // scanned for an empty request.
        if (leaderId == null && componentId.isNullOrEmpty()) {
            return
        }
        val electricalData = electricalInfo
        electricalData.apply {
            for (i in electricalData.size - 1 downTo 0) {//同时删除电流组
                val item = electricalData[i]
                // When leaderId is null, a line whose leader has a null cell id also matches,
                // because null equals null, and that leader is cleared too.
                if (leaderId == item.getLeader()?.getCellId()) {
                    item.setLeader(null) //清空电流组 leader 配置
                }
                // Removes the whole line as soon as any one child's cell id is in componentId; its
                // other children are dropped with it.
                val markDelete = item.getChildren()?.any { componentId.contains(it.getCellId()) } ?: false
                if (markDelete) {
                    removeAt(i)
                }
            }
            // Second pass: drops lines left with no leader and an empty children list, e.g. leader
            // null with children [] is removed, but leader null with children null counts as
            // active and stays.
            for (i in electricalData.size - 1 downTo 0) {
                val item = electricalData[i]
                val groupActive = item.getLeader() != null ||
                        (item.getChildren()?.isNotEmpty() ?: true)
                if (!groupActive) {
                    electricalData.removeAt(i)
                }
            }
        }
    }

    companion object {
        /**
         * The name under which JavaScript looks up this module; getName returns it.
         */
        const val NAME = "PhysicalLayoutModule"
        /**
         * Gap, in view units, kept between a newly added panel and the top of the visible
         * boundary.
         */
        const val DEFAULT_VERTICAL_MARGIN = 10;
    }
}

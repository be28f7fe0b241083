/*
 * Exposes a zoomable physical panel layout to React Native as a view. JS props arrive one at a
 * time and are cached in maps keyed by view id, so each refresh can use values from earlier props.
 * Panel props are turned into PanelProperties objects: single inverter or microinverter panels, or
 * module grids with child cells. The cached electrical line list is then matched to those objects
 * by panel id and cell id. Render mode and electrical visibility combine into one RenderMode.
 * Touch callbacks from the layout view go back to JS as bubbling events, and redraws are posted to
 * the main looper instead of running inline.
 */
package com.rentarex.smartfuture.module.systemLayout;

import electrical.Action;
import electrical.ComponentGroup;
import electrical.ComponentInfo;
import electrical.ElectricalSingleLine;
import electrical.MicroInverter;
import electrical.Panel;
import electrical.PanelProperties;
import electrical.StationElement;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.draradex.solar.powerstationsystemlayout.bean.BindFlag;
import com.draradex.solar.powerstationsystemlayout.bean.InstallationDirection;
import com.draradex.solar.powerstationsystemlayout.bean.PlaceholderFlag;
import com.draradex.solar.powerstationsystemlayout.bean.RenderMode;
import com.draradex.solar.powerstationsystemlayout.view.PhysicalLayoutGroupView;
import com.draradex.solar.powerstationsystemlayout.view.PhysicalLayoutView;
import com.draradex.solar.powerstationsystemlayout.view.zoomlayout.ZoomLayout;
import ui.canvas.ComponentListener;
import network.wifi.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A single manager instance serves every view it creates, so per-view prop state lives in maps
 * keyed by view id rather than in plain fields.
 */
public class RNPhysicalLayoutManager extends SimpleViewManager<PhysicalLayoutGroupView> {
    private static final String TAG = "RNPhysicalLayout";

    /**
     * Returned by getName; JS code refers to this component by this exact string.
     */
    public static final String REACT_CLASS = "RNPhysicalLayout";

    /**
     * JS运行环境
     */
    private ReactApplicationContext mCallerContext;

    /**
     * 物理布局数据
     * <viewId, arguments>
     */
    private Map<Integer, ReadableMap> mDataSetsMap = new HashMap<>();

    /**
     * 渲染的模式
     * <viewId, renderModeStr>
     */
    private Map<Integer, String> mRenderModeMap = new HashMap<>();

    /**
     * 是否显示电气布局
     */
    private Map<Integer, Boolean> mElectricalEnableMap = new HashMap<>();

    /**
     * 电气连线数据
     * <viewId, arguments>
     */
    private Map<Integer, ReadableArray> mElectricalListMap = new HashMap<>();

    /**
     * Keeps the application context; each view is built with the themed context that
     * createViewInstance receives.
     */
    public RNPhysicalLayoutManager(ReactApplicationContext context) {
        mCallerContext = context;
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        // Links each native event name passed to receiveEvent with the JS prop that receives it in
        // the bubbling phase. For example, receiveEvent(id, "blankSelected", null) reaches
        // onBlankClicked.
        return MapBuilder.<String, Object>builder()
                .put("panelDeviceSelectChanged", MapBuilder.of("phasedRegistrationNames",
                        MapBuilder.of("bubbled", "onPanelDeviceSelectChanged")))
                .put("blankSelected", MapBuilder.of("phasedRegistrationNames",
                        MapBuilder.of("bubbled", "onBlankClicked")))
                .put("optCallback", MapBuilder.of("phasedRegistrationNames",
                        MapBuilder.of("bubbled", "onOptCallback")))
                .put("electricalLineSelectChanged", MapBuilder.of("phasedRegistrationNames",
                        MapBuilder.of("bubbled", "onElectricalLineSelectChanged")))
                .build();
    }

    /**
     * 设置画布颜色
     *
     * @param view 渲染View
     * @param bgColor 颜色字符串值
     */
    @ReactProp(name = "bgColor")
    public void setBackgroundColor(PhysicalLayoutGroupView view, String bgColor) {
        Log.e(TAG, "设置背景色：" + bgColor);
        // A null prop, such as a removed bgColor, gives a transparent background. Color.parseColor
        // accepts forms like "#RRGGBB" and throws IllegalArgumentException for other strings;
        // nothing here catches it.
        view.getZoomLayoutView().setBackgroundColor(bgColor == null ? Color.TRANSPARENT : Color.parseColor(bgColor));
    }

    /**
     * 设置物理布局面板
     *
     * @param view 渲染控件
     * @param map 面板列表数据
     */
    @ReactProp(name = "physicalPanelList")
    public void setDataSets(PhysicalLayoutGroupView view, ReadableMap map) {
        Log.e(TAG, "物理布局参数：\n" + map);
        // 缓存参数
        mDataSetsMap.put(view.getId(), map);

        // This rebuilds the panel data, then re-resolves the cached electrical lines against the
        // new panels.
        refreshLayout(view);
        refreshElectricalLayoutInfo(view);
    }

    /**
     * 设置当前组件是否可调试
     */
    @ReactProp(name = "debuggable")
    public void setDebuggable(PhysicalLayoutGroupView view, Boolean debuggable) {
        Log.e(TAG, "是否可调试：" + debuggable);
        // A null prop counts as false.
        view.getPhysicalLayoutView().setDebuggable(debuggable != null && debuggable);

        // 延时刷新 - 等待布局绘制完成后再重新刷新布局
        new Handler(Looper.getMainLooper()).post(
            () -> {
                // Queued on the main looper rather than run now, so the zoom reset and redraw
                // happen after the work currently running on that thread.
                view.getZoomLayoutView().resetZoom();
                view.getPhysicalLayoutView().invalidate();
            }
        );
    }

    /**
     * 是否显示电气布局
     * 默认不显示
     */
    @ReactProp(name = "electricalEnable")
    public void setElectricalEnable(PhysicalLayoutGroupView view, Boolean enable) {
        // The raw Boolean is cached, null included; refreshRenderConfig treats null as false.
        Log.e(TAG, "是否显示电气布局：" + enable);
        // 保存状态
        mElectricalEnableMap.put(view.getId(), enable);

        // 刷新渲染状态
        refreshRenderConfig(view);
    }

    /**
     * 设置电气布局信息
     *
     * @param view          渲染控件
     * @param readableArray 电气布局信息
     */
    @ReactProp(name = "electricalList")
    public void setElectricalList(PhysicalLayoutGroupView view, ReadableArray readableArray) {
        // A null array is cached as well; refreshElectricalLayoutInfo then returns early and
        // leaves the lines already shown.
        Log.e(TAG, "设置电气布局信息：" + readableArray);

        // 缓存数据
        mElectricalListMap.put(view.getId(), readableArray);

        // 刷新电气布局
        refreshElectricalLayoutInfo(view);
    }

    /**
     * 设置组件的渲染模式
     *
     * @param view       渲染控件
     * @param renderMode 渲染的模式
     */
    @ReactProp(name = "renderMode")
    public void setRenderMoe(PhysicalLayoutGroupView view, String renderMode) {
        // Only "EDIT", in any case, selects edit mode; any other string or null falls back to
        // normal mode in refreshRenderConfig.
        Log.e(TAG, "设置渲染模式：" + renderMode);
        // 保存状态
        mRenderModeMap.put(view.getId(), renderMode);

        // 刷新渲染状态
        refreshRenderConfig(view);
    }

    @NonNull
    @Override
    protected PhysicalLayoutGroupView createViewInstance(@NonNull ThemedReactContext context) {
        PhysicalLayoutGroupView physicalLayout = new PhysicalLayoutGroupView(context);

        // 在RN中使用
        physicalLayout.getZoomLayoutView().setInRN(true);
        // The 50dp paddings are converted to pixels for this device's density. Scrolling past the
        // bounds starts enabled, and refreshRenderConfig turns it off only in edit mode.
        physicalLayout.getZoomLayoutView().setInitPaddingHorizontal(DensityUtil.dp2px(context, 50));
        physicalLayout.getZoomLayoutView().setInitPaddingVertical(DensityUtil.dp2px(context, 50));
        physicalLayout.getZoomLayoutView().setEnableScrollOutBounds(true);

        // Each callback reads physicalLayout.getId() when it fires rather than capturing it now,
        // because React Native assigns the view's id after createViewInstance returns.
        physicalLayout.getPhysicalLayoutView().setOnDeviceSelectedListener(new ComponentListener() {
            @Override
            public void onComponentUpdated(@Nullable PanelProperties panel, @Nullable StationElement action) {
                LayoutEventMapper.sendPanelSelectEvent(context, physicalLayout.getId(), panel, action);
            }

            @Override
            public void onReset() {
                handleBlankClicked(context, physicalLayout.getId());
            }

            @Override
            public void onSelected(@Nullable Long lineId) {
                handleElectricalLineSelected(context, physicalLayout.getId(), lineId);
            }

            @Override
            public void onAction(@NonNull Action action) {
                handleActionCallback(context, physicalLayout.getId(), action);
            }
        });

        return physicalLayout;
    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * 获取物理设备
     */
    private StationElement getDeviceFromMap(String type, Long panelId, ReadableMap map) {
        // Builds one element from a JS cell map. The type picks the class: MicroInverter, Panel
        // for INVERTER, or ComponentInfo for MODULE. Shared fields are then copied onto it. An
        // unmatched type leaves device null, and null is returned.
        StationElement device = null;

        Long cellId         = ReadableMapUtil.getLongOrDefault(map, "cellId", null);
        Long deviceId       = ReadableMapUtil.getLongOrDefault(map, "deviceId", null);
        String deviceName   = ReadableMapUtil.getStringOrDefault(map, "deviceName", "");
        String deviceSn     = ReadableMapUtil.getStringOrDefault(map, "deviceSn", "");
        String deviceValue  = ReadableMapUtil.getStringOrDefault(map, "value", "");
        String powerRate    = ReadableMapUtil.getStringOrDefault(map, "powerRate", "");
        String unit         = ReadableMapUtil.getStringOrDefault(map, "unit", "");
        // color has no fallback string, so a missing key gives null. parseColor cannot parse null,
        // and the catch below turns that into status 0.
        String status       = ReadableMapUtil.getStringOrDefault(map, "color", null);
        String cellStatus   = ReadableMapUtil.getStringOrDefault(map, "cellStatus", "");
        String target       = ReadableMapUtil.getStringOrDefault(map, "target", "");

        Integer deviceIndex = ReadableMapUtil.getIntOrDefault(map, "deviceIndex", 0);

        // toUpperCase makes the match ignore case; for example, "module" reaches MODULE_TYPE.
        switch (type.toUpperCase()) {
            case DeviceConstants.MICRO_INVERTER_TYPE: {
                device = new MicroInverter(panelId, deviceId);
                device.setIdentifier(target);
                break;
            }
            case DeviceConstants.INVERTER_TYPE: {
                device = new Panel(panelId, deviceId);
                device.setIdentifier(target);
                break;
            }
            case DeviceConstants.MODULE_TYPE: {
                // Missing grid coordinates default to 1, not 0. xIndex becomes the row index and
                // yIndex the column index.
                Integer xIndex = ReadableMapUtil.getIntOrDefault(map, "xIndex", 1);
                Integer yIndex = ReadableMapUtil.getIntOrDefault(map, "yIndex", 1);

                ComponentInfo component = new ComponentInfo(deviceId);
                device = component;
                device.setIdentifier(target);
                component.setTitle("");
                component.setRowIndex(xIndex);

                component.setColIndex(yIndex);
                if (map.hasKey("parentDeviceType")) {
                    // currentDeviceTypeMap: {"key":"A", "type":XXX, "title":"类型名"}
                    ReadableMap currentDeviceTypeMap = map.getMap("parentDeviceType");

                    // The parent type fields are copied only when that map exists and has at least
                    // one entry; otherwise the serial number, priority and subtitle keep their
                    // initial ComponentInfo values.
                    if (currentDeviceTypeMap != null && !currentDeviceTypeMap.toHashMap().isEmpty()) {
                        component.setSerialNumber(ReadableMapUtil.getStringOrDefault(currentDeviceTypeMap, "key", ""));
                        component.setPriority(ReadableMapUtil.getIntOrDefault(currentDeviceTypeMap, "type", 0));
                        component.setSubtitle(ReadableMapUtil.getStringOrDefault(currentDeviceTypeMap, "title", ""));
                    }
                }

                // 设置父级面板相关信息
                component.setGroupId2(ReadableMapUtil.getLongOrDefault(map, "parentDeviceId", null));
                component.setCaption(ReadableMapUtil.getStringOrDefault(map, "parentDeviceSn", ""));
                // portNum has a null fallback, so setSortOrder2 can receive null.
                component.setSortOrder2(ReadableMapUtil.getIntOrDefault(map, "portNum", null));
                break;
            }
        }


        if (device != null) {
            // Applies to every type. The group id is set to the cell id, which getTargetDevice
            // later uses to find this element.
            device.setStationId(panelId);
            device.setGroupId(cellId);
            device.setCode(deviceName);
            device.setLabel(deviceSn);

            device.setName(deviceValue);
            device.setTitle(powerRate);
            device.setUnit(unit);

            // Any color that fails to parse, including a missing one, is stored as status 0.
            try {
                device.setStatus(Color.parseColor(status));
            } catch (Exception e) {
                e.printStackTrace();
                device.setStatus(0);
            }

            // 空白单元格
            if (DeviceConstants.BLANK_STATUS.equalsIgnoreCase(cellStatus)) {
                device.setPlaceholderFlag(PlaceholderFlag.BLANK);
            } else {
                device.setPlaceholderFlag(PlaceholderFlag.PLACEHOLDER);

                if (DeviceConstants.PLACED_STATUS.equalsIgnoreCase(cellStatus)) {
                    device.setBindFlag(BindFlag.BIND);
                } else {
                    device.setBindFlag(BindFlag.UNBIND);
                }
            }

            if (map.hasKey("deviceType")) {
                // currentDeviceTypeMap: {"key":"A", "type":XXX, "title":"类型名"}
                ReadableMap currentDeviceTypeMap = map.getMap("deviceType");

                // Same rule as the parent type above: the fields are copied only from a non-empty
                // deviceType map.
                if (currentDeviceTypeMap != null && currentDeviceTypeMap.toHashMap().size() > 0) {
                    device.setRemark(ReadableMapUtil.getStringOrDefault(currentDeviceTypeMap, "key", ""));
                    device.setSortOrder(ReadableMapUtil.getIntOrDefault(currentDeviceTypeMap, "type", 0));
                    device.setValue(ReadableMapUtil.getStringOrDefault(currentDeviceTypeMap, "title", ""));
                }
            }
        }

        return device;
    }

    /**
     * 获取目标设备
     *
     * @return 无法找到返回null
     */
    private StationElement getTargetDevice(ArrayList<PanelProperties> dataSet, Long panelId, Long cellId) {
        // Looks up an element by panel id and then cell id. A MicroInverter or Panel matches on
        // its own group id, and a ComponentGroup matches on a child's group id. Any null or empty
        // input returns null.
        if (dataSet == null || dataSet.size() == 0 || panelId == null || cellId == null) return null;

        for (int i = 0; i < dataSet.size(); i++) {
            PanelProperties properties = dataSet.get(i);

            if (panelId.equals(properties.getId())) {
                if (properties instanceof MicroInverter && Objects.equals(((MicroInverter) properties).getGroupId(), cellId)) {
                    return (MicroInverter) properties;
                }

                if (properties instanceof Panel && Objects.equals(((Panel) properties).getGroupId(), cellId)) {
                    return (Panel) properties;
                }

                if (properties instanceof ComponentGroup) {
                    ArrayList<ComponentInfo> components = ((ComponentGroup) properties).getChildren();
                    if (components != null && components.size() > 0) {
                        for (int k = 0; k < components.size(); k++) {
                            if (Objects.equals(components.get(k).getGroupId(), cellId)) {
                                return components.get(k);
                            }
                        }
                    }
                }

                // Only the first panel with a matching id is searched. For example, with panelId 7
                // and cellId 3, a miss in the first panel 7 returns null even if a later panel
                // also has id 7.
                return null;
            }
        }

        return null;
    }

    /**
     * 刷新光伏面板布局
     *
     * @param view 渲染控件
     */
    private void refreshLayout(PhysicalLayoutGroupView view) {
        // Rebuilds the whole data set from the cached props. With no props, or an empty or missing
        // data array, the view receives an empty list, which clears it.
        ReadableMap params = mDataSetsMap.get(view.getId());

        ReadableArray panelList = params == null ? null : params.getArray("data");
        // Read here and captured by the delayed task; a missing or null flag leaves the zoom as it
        // is.
        boolean needReset = params != null && ReadableMapUtil.getBooleanOrDefault(params, "needReset", false);
        PhysicalLayoutView physicalLayoutView = view.getPhysicalLayoutView();
        ZoomLayout zoomLayout = view.getZoomLayoutView();

        ArrayList<PanelProperties> dataList = new ArrayList<>();

        if (panelList != null && panelList.size() > 0) {
            for (int i = 0; i < panelList.size(); i++) {
                ReadableMap panelMap = panelList.getMap(i);
                PanelProperties panel = null;

                // 基础属性
                Long id = ReadableMapUtil.getLongOrDefault(panelMap, "panelId", null);
                String panelType = ReadableMapUtil.getStringOrDefault(panelMap, "panelType", "");
                double azimuth = ReadableMapUtil.getDoubleOrDefault(panelMap, "azimuth", 0.0);
                double dig = ReadableMapUtil.getDoubleOrDefault(panelMap, "dig", 0.0);
                double x = ReadableMapUtil.getDoubleOrDefault(panelMap, "x", 0.0);
                double y = ReadableMapUtil.getDoubleOrDefault(panelMap, "y", 0.0);

                String target = ReadableMapUtil.getStringOrDefault(panelMap, "target", "");

                // A panel type that matches no case leaves panel null, and that entry is skipped.
                switch (panelType.toUpperCase()) {
                    case DeviceConstants.INVERTER_TYPE:
                    case DeviceConstants.MICRO_INVERTER_TYPE: {
                        ReadableArray cellList = panelMap.getArray("cellList");
                        // Single-device panels use only the first cell of cellList and ignore the
                        // rest; a panel with no cells is dropped.
                        if (cellList != null && cellList.size() > 0) {
                            panel = (PanelProperties) getDeviceFromMap(panelType, id, cellList.getMap(0));
                            panel.setPanelName(target);
                            // Each double goes through String.valueOf and parseFloat, so 12.5
                            // becomes "12.5" and then 12.5f. Azimuth is stored as height and dig
                            // as ratio.
                            panel.setX(Float.parseFloat(String.valueOf(x)));
                            panel.setY(Float.parseFloat(String.valueOf(y)));
                            panel.setHeight(Float.parseFloat(String.valueOf(azimuth)));
                            panel.setRatio(Float.parseFloat(String.valueOf(dig)));
                        }
                        break;
                    }
                    case DeviceConstants.MODULE_TYPE: {
                        // rowCount is stored through setIndex and columnCount through
                        // setSlotCount; both default to 0.
                        int rowCount = ReadableMapUtil.getIntOrDefault(panelMap, "rowCount", 0);
                        int columnCount = ReadableMapUtil.getIntOrDefault(panelMap, "columnCount", 0);
                        // Any value other than "HORIZONTAL" in any case, including a missing one,
                        // gives vertical installation below.
                        String direction = ReadableMapUtil.getStringOrDefault(panelMap, "installationDirection", "");
                        panel = new ComponentGroup(id);

                        ((ComponentGroup) panel).setPanelName(target);
                        ((ComponentGroup) panel).setX(Float.parseFloat(String.valueOf(x)));
                        ((ComponentGroup) panel).setY(Float.parseFloat(String.valueOf(y)));
                        ((ComponentGroup) panel).setHeight(Float.parseFloat(String.valueOf(azimuth)));
                        ((ComponentGroup) panel).setRatio(Float.parseFloat(String.valueOf(dig)));
                        ((ComponentGroup) panel).setIndex(rowCount);
                        ((ComponentGroup) panel).setSlotCount(columnCount);

                        // 设置面板方向
                        if ("HORIZONTAL".equalsIgnoreCase(direction)) {
                            ((ComponentGroup) panel).setDirection(InstallationDirection.HORIZONTAL);
                        } else {
                            ((ComponentGroup) panel).setDirection(InstallationDirection.VERTICAL);
                        }

                        ArrayList<ComponentInfo> componentList = new ArrayList<>();
                        ReadableArray cellList = panelMap.getArray("cellList");
                        if (cellList != null && cellList.size() > 0) {
                            for (int j = 0; j < cellList.size(); j++) {
                                // Cells are always built as MODULE elements, so each result is a
                                // ComponentInfo, and children keep their cellList order.
                                StationElement device = getDeviceFromMap(DeviceConstants.MODULE_TYPE, id, cellList.getMap(j));
                                if (device != null) componentList.add((ComponentInfo) device);
                            }
                        }
                        ((ComponentGroup) panel).setChildren(componentList);
                        break;
                    }
                }

                if (panel != null) {
                    dataList.add(panel);
                }
            }
        }

        // 布局配置数据
        physicalLayoutView.setDataSet(dataList);

        // 延时刷新 - 等待布局绘制完成后再重新刷新布局
        new Handler(Looper.getMainLooper()).postDelayed(
            () -> {
                // The 200 ms delay lets the view take in the new data before the optional zoom
                // reset and redraw.
                if (needReset) zoomLayout.resetZoom();
                physicalLayoutView.invalidate();
            }
            , 200);
    }

    /**
     * 刷新电器布局信息
     *
     * @param view 渲染控件
     */
    private void refreshElectricalLayoutInfo(PhysicalLayoutGroupView view) {
        ReadableArray electricalList = mElectricalListMap.get(view.getId());

        // 电气连线数据
        PhysicalLayoutView physicalLayoutView = view.getPhysicalLayoutView();
        // Reads whatever data set the view holds now, so lines resolve only against panels already
        // passed to setDataSet.
        ArrayList<PanelProperties> dataSet = physicalLayoutView.getDataSet();
        // With no cached line list, this returns before setElectricalDataSet, so any lines set
        // earlier stay in place.
        if (electricalList == null) return;

        // Built fresh and passed whole to setElectricalDataSet, so lines from earlier calls are
        // replaced; an empty result clears them.
        ArrayList<ElectricalSingleLine> lineList = new ArrayList<>();

        for (int i = 0; i < electricalList.size(); i++) {
            ReadableMap line = electricalList.getMap(i);
            Long lineId = ReadableMapUtil.getLongOrDefault(line, "lineId", null);
            // Lines without an id are skipped.
            if (lineId == null) continue;

            // leader功率点
            ReadableMap leaderMap = line.getMap("leader");
            ReadableMap leaderDevice = leaderMap;
            // The leader may stay unresolved. A missing leader map, or ids that match nothing,
            // give a null leaderElement, and the line is still built with it.
            StationElement leaderElement = getTargetDevice(dataSet,
                    ReadableMapUtil.getLongOrDefault(leaderDevice, "panelId", null),
                    ReadableMapUtil.getLongOrDefault(leaderDevice, "cellId", null));

            // children功率点
            ReadableArray children = line.getArray("children");
            // A line with no children is dropped before any lookup.
            if (children == null || children.size() == 0) continue;

            ArrayList<ComponentInfo> childrenList = new ArrayList<>();
            for (int k = 0; k < children.size(); k++) {
                ReadableMap childrenItem = children.getMap(k);
                StationElement childrenElement = getTargetDevice(dataSet,
                        ReadableMapUtil.getLongOrDefault(childrenItem, "panelId", null),
                        ReadableMapUtil.getLongOrDefault(childrenItem, "cellId", null));

                // Only module cells count as children; a child that resolves to a Panel, a
                // MicroInverter or nothing is left out. For example, 3 children with 1 unresolved
                // give a 2-element list.
                if (childrenElement instanceof ComponentInfo) {
                    childrenList.add((ComponentInfo) childrenElement);
                }
            }

            // A line is kept only if at least one child resolved.
            if (childrenList.size() > 0) {
                lineList.add(new ElectricalSingleLine(lineId, leaderElement, childrenList));
            }
        }

        // 设置电气连线数据，由JS端提供
        physicalLayoutView.setElectricalDataSet(lineList);

        // 刷新布局
        new Handler(Looper.getMainLooper()).post(() -> view.getPhysicalLayoutView().invalidate());
    }

    /**
     * 刷新渲染配置
     *
     * @param view 渲染控件
     */
    private void refreshRenderConfig(PhysicalLayoutGroupView view) {
        // Combines the two cached props into one mode. EDIT stays EDIT whether electrical info is
        // on or off. Null or any other string gives NORMAL, which becomes INIT when electrical
        // info is on.
        String renderModeStr = mRenderModeMap.get(view.getId());
        Boolean isShowElectrical = mElectricalEnableMap.get(view.getId());

        // 渲染模式，默认普通模式
        RenderMode renderMode = RenderMode.NORMAL;
        if ("EDIT".equalsIgnoreCase(renderModeStr)) {
            renderMode = RenderMode.EDIT;
        }

        // 显示电气布局
        boolean electricalEnable = (isShowElectrical != null && isShowElectrical);

        // 显示电气布局时，普通模式切换为初始模式
        if (electricalEnable && renderMode == RenderMode.NORMAL) {
            renderMode = RenderMode.INIT;
        }

        // Scrolling past the bounds is off only in EDIT mode.
        if (renderMode == RenderMode.EDIT) {
            view.getZoomLayoutView().setEnableScrollOutBounds(false);
        } else {
            view.getZoomLayoutView().setEnableScrollOutBounds(true);
        }

        view.getPhysicalLayoutView().setRenderMode(renderMode);
        view.getPhysicalLayoutView().setShowElectricalInfo(electricalEnable);

        // 延时刷新 - 等待布局绘制完成后再重新刷新布局
        new Handler(Looper.getMainLooper()).post(
            () -> {
                // Every render-config change resets the zoom, whereas refreshLayout resets it only
                // when needReset is true.
                view.getZoomLayoutView().resetZoom();
                view.getPhysicalLayoutView().invalidate();
            }
        );
    }

    private void handleActionCallback(ThemedReactContext context, int id, Action action) {
        WritableMap table = Arguments.createMap();
        // The action's name goes under "action" in an optCallback event, which JS receives as
        // onOptCallback.
        table.putString("action", action.getName());
        context.getJSModule(RCTEventEmitter.class).receiveEvent(id, "optCallback", table);
    }

    private void handleBlankClicked(ThemedReactContext context, int id) {
        // blankSelected is sent with a null event map.
        context.getJSModule(RCTEventEmitter.class).receiveEvent(id, "blankSelected", null);
    }

    private void handleElectricalLineSelected(ThemedReactContext context, int id, Long lineId) {
        // A null line id sends no event, so JS never gets a lineSelect event without an id.
        if (lineId == null) return;

        WritableMap table = Arguments.createMap();
        // Bridge maps have no long type, so the id is sent as a double; ids above 2^53 lose
        // precision.
        table.putDouble("lineId", lineId);
        context.getJSModule(RCTEventEmitter.class).receiveEvent(id, "electricalLineSelectChanged", table);
    }
}

/*
 * Bridges a React Native component to the native electrical layout widget. JS sets bgColor,
 * debuggable and electricPanelList on an ElectricalLayoutGroupView. The panel list is cached per
 * view id, and refreshLayout turns it into ElectricalGroupItem objects: each has an optional panel
 * or micro-inverter root and its lines of component cells, all parsed by getDeviceFromMap. The
 * items are handed to the layout view and redrawn on the main thread after a short delay. In the
 * other direction, a device selection in the widget becomes a panelDeviceSelectChanged event that
 * carries panel and cell maps back to JS.
 */
package com.rentarex.smartfuture.module.systemLayout;

import ui.canvas.ComponentListener;

import electrical.Action;
import electrical.ComponentInfo;
import electrical.ElectricalGroupItem;
import electrical.LineInfo;
import electrical.MicroInverter;
import electrical.Panel;
import electrical.PanelProperties;
import electrical.StationElement;

import network.wifi.DensityUtil;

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
import com.draradex.solar.powerstationsystemlayout.bean.PlaceholderFlag;
import com.draradex.solar.powerstationsystemlayout.view.ElectricalLayoutGroupView;
import com.draradex.solar.powerstationsystemlayout.view.ElectricalLayoutView;
import com.draradex.solar.powerstationsystemlayout.view.zoomlayout.ZoomLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One manager can create several views, so any per-view state has to be keyed by view id, as
 * mDataSetsMap is.
 */
public class RNElectricalLayoutManager extends SimpleViewManager<ElectricalLayoutGroupView> {

    private static final String TAG = "RNElectricalLayout";
    /**
     * Holds the latest electricPanelList model for each view, keyed by the React view id.
     * refreshLayout reads it back, so a null model stored here gives that view an empty item list
     * on the next refresh.
     */
    private Map<Integer, ReadableMap> mDataSetsMap = new HashMap<>();
    /**
     * This is the JS-side component name returned by getName. It is the same string as the log
     * tag.
     */
    public static final String REACT_CLASS = TAG;

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    private ReactApplicationContext mCallerContext;

    public RNElectricalLayoutManager(ReactApplicationContext reactApplicationContext) {
        mCallerContext = reactApplicationContext;
    }

    @ReactProp(name = "bgColor")
    public void setBackgroundColor(ElectricalLayoutGroupView viewGroup, String colorStr) {
        Log.e(TAG, "设置背景色：" + colorStr);
        // If Color.parseColor throws on a malformed or null string, the zoom layer becomes
        // transparent instead of the prop update failing.
        try {
            viewGroup.getZoomLayoutView().setBackgroundColor(Color.parseColor(colorStr));
        } catch (Exception exception) {
            viewGroup.getZoomLayoutView().setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @ReactProp(name = "electricPanelList")
    public void setDataSets(ElectricalLayoutGroupView viewGroup, ReadableMap dataModel) {
        Log.e(TAG, "电气布局参数：\n" + (dataModel == null ? null : dataModel.toHashMap()));
        // The model is stored before refreshing because refreshLayout looks it up by view id
        // rather than taking it as an argument.
        mDataSetsMap.put(viewGroup.getId(), dataModel);
        refreshLayout(viewGroup);
    }

    @ReactProp(name = "debuggable")
    public void setDebuggable(ElectricalLayoutGroupView viewGroup, Boolean debuggable) {
        Log.e(TAG, "是否可调试：" + debuggable);
        // A null Boolean from JS counts as false.
        viewGroup.getElectricalLayoutView().setDebuggable(debuggable != null && debuggable);
        // The zoom reset and redraw are posted to the main looper, so they run on the UI thread
        // after the flag has been applied.
        new Handler(Looper.getMainLooper()).post(() -> {
            viewGroup.getZoomLayoutView().resetZoom();
            viewGroup.getElectricalLayoutView().invalidate();
        });
    }

    /**
     * Rebuilds the widget's data from the cached model. Each entry of data becomes at most one
     * ElectricalGroupItem, and each line keeps only the cells that parse to ComponentInfo. A
     * missing or empty model still produces an empty list, which is passed to setData.
     */
    private void refreshLayout(ElectricalLayoutGroupView viewGroup) {
        ReadableMap dataSetModel = mDataSetsMap.get(viewGroup.getId());

        @Nullable ReadableArray panelArray = dataSetModel == null ? null : dataSetModel.getArray("data");
        // needReset is read once here, so the delayed task below uses the value from this refresh.
        boolean needReset = dataSetModel != null
                && ReadableMapUtil.getBooleanOrDefault(dataSetModel, "needReset", false);

        ElectricalLayoutView electricalLayoutView = viewGroup.getElectricalLayoutView();
        ZoomLayout zoomLayoutView = viewGroup.getZoomLayoutView();

        ArrayList<ElectricalGroupItem> electricalGroupItems = new ArrayList<>();

        if (panelArray != null && panelArray.size() > 0) {
            int panelCount = panelArray.size();
            for (int panelIndex = 0; panelIndex < panelCount; panelIndex++) {
                ReadableMap electricPanelModel = panelArray.getMap(panelIndex);

                StationElement panel = null;
                if (electricPanelModel.hasKey("root")) {
                    ReadableMap root = electricPanelModel.getMap("root");
                    // An empty root map is skipped. Otherwise only a Panel or MicroInverter is
                    // accepted as the group root, and any other parsed type leaves the group
                    // without a root.
                    if (root != null && root.toHashMap().size() > 0) {
                        panel = getDeviceFromMap(root);
                        if (!(panel instanceof Panel || panel instanceof MicroInverter)) {
                            panel = null;
                        }
                    }
                }

                List<LineInfo> lineInfoList = new ArrayList<>();
                if (electricPanelModel.hasKey("lineList")) {
                    ReadableArray lineArray = electricPanelModel.getArray("lineList");
                    if (lineArray != null && lineArray.size() > 0) {
                        int lineCount = lineArray.size();
                        for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
                            ReadableMap lineModel = lineArray.getMap(lineIndex);
                            // A line with no lineId is dropped at the check below, even if it has
                            // cells.
                            Long deviceId = ReadableMapUtil.getLongOrDefault(lineModel, "lineId"
                                    , null);

                            ArrayList<ComponentInfo> componentInfoList = new ArrayList<>();

                            if (lineModel.hasKey("cellList")) {
                                ReadableArray cellArray = lineModel.getArray("cellList");
                                if (cellArray != null && cellArray.size() > 0) {
                                    int cellCount = cellArray.size();

                                    for (int cellIndex = 0; cellIndex < cellCount; cellIndex++) {
                                        ReadableMap cellModel = cellArray.getMap(cellIndex);
                                        if (cellModel.toHashMap().size() > 0) {
                                            StationElement stationElement = getDeviceFromMap(cellModel);
                                            // Cells in a group with a root get a 1-based position
                                            // label panel.line.cell. For example, panelIndex 0,
                                            // lineIndex 2 and cellIndex 4 give 1.3.5. Without a
                                            // root the label is empty.
                                            if (stationElement instanceof ComponentInfo) {
                                                ((ComponentInfo) stationElement).setRemark2(panel == null ? "" : (panelIndex + 1) + "." + (lineIndex + 1) + "." + (cellIndex + 1));
                                                componentInfoList.add(((ComponentInfo) stationElement));
                                            }
                                        }
                                    }
                                }
                            }

                            // A line is kept only if it has an id and at least one component.
                            if (deviceId != null && componentInfoList.size() > 0) {
                                lineInfoList.add(new LineInfo(deviceId, componentInfoList));
                            }
                        }
                    }
                }
                // A group is kept if it has either a root or at least one line, so a group of
                // lines without a root is still passed on.
                if (panel != null || lineInfoList.size() > 0) {
                    electricalGroupItems.add(new ElectricalGroupItem(((StationElement) panel), lineInfoList, null));
                }
            }
        }
        electricalLayoutView.setData(electricalGroupItems);
        // The optional zoom reset and the invalidate run 200 ms later on the main thread, after
        // setData has already been called.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (needReset) {
                zoomLayoutView.resetZoom();
            }
            electricalLayoutView.invalidate();
        }, 200);
    }

    /**
     * Sets up the zoom layer with RN mode, a 50 dp initial padding on each axis and scrolling
     * beyond bounds, then wires device selection to the JS event. The reset, selection-by-id and
     * action callbacks are left empty.
     */
    @NonNull
    @Override
    protected ElectricalLayoutGroupView createViewInstance(@NonNull ThemedReactContext context) {
        ElectricalLayoutGroupView viewGroup = new ElectricalLayoutGroupView(context);

        viewGroup.getZoomLayoutView().setInRN(true);
        viewGroup.getZoomLayoutView().setInitPaddingHorizontal(DensityUtil.dpToPx(context, 50));
        viewGroup.getZoomLayoutView().setInitPaddingVertical(DensityUtil.dpToPx(context, 50));
        viewGroup.getZoomLayoutView().setEnableScrollOutBounds(true);

        viewGroup.getElectricalLayoutView().setOnDeviceSelectedListener(new ComponentListener() {
            @Override
            public void onComponentUpdated(@Nullable PanelProperties panelProperties,
                                           @Nullable StationElement stationElement) {
                // The view id is read when the callback fires, not when the view is created.
                dispatchPanelDeviceSelected(RNElectricalLayoutManager.this, context,
                        viewGroup.getId(), panelProperties, stationElement);
            }

            @Override
            public void onReset() {

            }

            @Override
            public void onSelected(@Nullable Long aLong) {

            }

            @Override
            public void onAction(@NonNull Action action) {

            }
        });

        return viewGroup;
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        // Maps the native event name passed to receiveEvent onto the bubbling JS prop
        // onPanelDeviceSelectChanged. Both names must stay in step with
        // handlePanelDeviceSelectedChange.
        return MapBuilder.<String, Object>builder()
                .put(
                        "panelDeviceSelectChanged",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onPanelDeviceSelectChanged")))
                .build();
    }

    /**
     * Static entry point used by the anonymous listener. It forwards to the instance method on the
     * given manager.
     */
    static void dispatchPanelDeviceSelected(RNElectricalLayoutManager manager,
                                            ThemedReactContext context, int viewId,
                                            PanelProperties selectedPanel,
                                            StationElement selectedCell) {
        manager.handlePanelDeviceSelectedChange(context, viewId, selectedPanel, selectedCell);
    }

    /**
     * Parses one device map into a StationElement. It returns null when deviceType is absent, when
     * belongToPanelId yields null, or when the type tag is not 1 (Panel), 15 (MicroInverter) or 16
     * (ComponentInfo).
     */
    private StationElement getDeviceFromMap(ReadableMap readableMap) {
        if (!readableMap.hasKey("deviceType")) {
            return null;
        }
        ReadableMap deviceType = readableMap.getMap("deviceType");
        String sType = ReadableMapUtil.getStringOrDefault(deviceType, "key", "");
        int deviceTypeTag = ReadableMapUtil.getIntOrDefault(deviceType, "type", 0);

        String subTitle = ReadableMapUtil.getStringOrDefault(deviceType, "title", "");

        Long cellId = ReadableMapUtil.getLongOrDefault(readableMap, "cellId", null);
        String cellStatus = ReadableMapUtil.getStringOrDefault(readableMap, "cellStatus", "");

        Long deviceId = ReadableMapUtil.getLongOrDefault(readableMap, "deviceId", null);
        String caption = ReadableMapUtil.getStringOrDefault(readableMap, "deviceName", "");
        String serialNumber = ReadableMapUtil.getStringOrDefault(readableMap, "deviceSn", "");

        String statusValue = ReadableMapUtil.getStringOrDefault(readableMap, "powerRate", "");

        Long panelId = ReadableMapUtil.getLongOrDefault(readableMap, "belongToPanelId", null);
        String deviceModel = ReadableMapUtil.getStringOrDefault(readableMap, "value", "");
        String connection = ReadableMapUtil.getStringOrDefault(readableMap, "unit", "");

        String colorStr = ReadableMapUtil.getStringOrDefault(readableMap, "color", null);

        int deviceIndex = ReadableMapUtil.getIntOrDefault(readableMap, "deviceIndex", 0);

        // Every element stores panelId as its station id, so a device without one is rejected
        // before any element is constructed.
        if (panelId == null) {
            return null;
        }

        StationElement element = null;
        switch (deviceTypeTag) {
            case 1:
                element = new Panel(panelId, deviceId);
                break;
            case 15:
                element = new MicroInverter(panelId, deviceId);
                break;
            case 16:
                ComponentInfo componentInfo = new ComponentInfo(deviceId);
                // This starts empty, and refreshLayout overwrites it with the position label for
                // cells in a group that has a root.
                componentInfo.setRemark2("");

                if (readableMap.hasKey("parentDeviceType")) {
                    ReadableMap deviceTypeMap = readableMap.getMap("parentDeviceType");
                    if (deviceTypeMap != null && !deviceTypeMap.toHashMap().isEmpty()) {
                        // The parent type fields go into these setters: key to serialNumber, type
                        // to priority and title to subtitle. An absent or empty parentDeviceType
                        // map leaves them unset.
                        componentInfo.setSerialNumber(ReadableMapUtil.getStringOrDefault(deviceTypeMap, "key", ""));
                        componentInfo.setPriority(ReadableMapUtil.getIntOrDefault(deviceTypeMap, "type", 0));
                        componentInfo.setSubtitle(ReadableMapUtil.getStringOrDefault(deviceTypeMap, "title", ""));
                    }
                }

                componentInfo.setGroupId2(ReadableMapUtil.getLongOrDefault(readableMap,
                        "parentDeviceId", null));//设置父设备的ID
                componentInfo.setCaption(ReadableMapUtil.getStringOrDefault(readableMap,
                        "parentDeviceSn", ""));//父设备sn

                componentInfo.setSortOrder2(ReadableMapUtil.getIntOrDefault(readableMap,
                        "portNum", null));//端口号

                element = componentInfo;
                break;
        }

        if (element != null) {
            // The common fields map from JSON key to setter as follows: belongToPanelId to
            // stationId, cellId to groupId, value to name, powerRate to title and unit to unit.
            element.setStationId(panelId);

            element.setGroupId(cellId);

            element.setName(deviceModel);
            element.setTitle(statusValue);
            element.setUnit(connection);

            try {
                // If parsing the color throws, the status falls back to transparent.
                int statusColor = Color.parseColor(colorStr);
                element.setStatus(statusColor);
            } catch (Exception exception) {
                element.setStatus(Color.TRANSPARENT);
            }

            //setCode - 设备名称
            element.setCode(caption); // 设备名称

            //setLabel - 序列号
            element.setLabel(serialNumber); // 序列号

            // The numeric type tag is also kept as sortOrder, the deviceType key as remark and the
            // type title as value.
            element.setSortOrder(deviceTypeTag);
            element.setRemark(sType);

            element.setValue(subTitle);

            //设备位置的绑定状态 占位符「预留位置」状态
            if ("BLANK".equalsIgnoreCase(cellStatus)) {
                element.setPlaceholderFlag(PlaceholderFlag.BLANK);//不是占位符
            } else {
                element.setPlaceholderFlag(PlaceholderFlag.PLACEHOLDER);//是占位符
                if ("PLACED".equalsIgnoreCase(cellStatus)) {
                    element.setBindFlag(BindFlag.BIND);//已绑定
                } else {
                    element.setBindFlag(BindFlag.UNBIND);//未绑定
                }
            }

        }

        return element;
    }

    private void handlePanelDeviceSelectedChange(ThemedReactContext context, int viewId,
                                                 PanelProperties selectedPanel,
                                                 StationElement selectedCell) {
        WritableMap params = Arguments.createMap();
        // Both keys are always sent, and a missing selection goes out as an explicit null, so JS
        // receives panel and cell every time.
        if (selectedPanel == null) {
            params.putNull("panel");
        } else {
            params.putMap("panel", LayoutEventMapper.panelToMap(selectedPanel, false));
        }
        if (selectedCell == null) {
            params.putNull("cell");
        } else {
            params.putMap("cell", LayoutEventMapper.cellToMap(selectedCell));
        }

        // The event is delivered to the view with viewId. Its name must match the key registered
        // in getExportedCustomBubblingEventTypeConstants.
        context.getJSModule(RCTEventEmitter.class).receiveEvent(viewId, "panelDeviceSelectChanged"
                , params);
    }
}

/*
 * Bridges a native physical solar layout view into React Native as the component named by
 * REACT_CLASS, and reports the user's selection back to JavaScript. The physicalPanelList prop is
 * stored per view id in mDataSetsMap, then parsed by refreshLayout (with getDeviceFromMap building
 * each cell or inverter) into Panel objects for the PhysicalLayoutView, followed by a delayed
 * redraw. Selection changes from the native view go through handlePanelDeviceSelectedChange as the
 * bubbling event panelDeviceSelectChanged. The map entry for a view is removed when React drops
 * that view.
 */
package com.draradex.rrgf.module.systemLayout;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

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
import com.draradex.rrgf.module.rnCharts.util.DensityUtil;
import com.draradex.solar.powerstationsystemlayout.bean.BindFlag;
import com.draradex.solar.powerstationsystemlayout.bean.DeviceAction;
import com.draradex.solar.powerstationsystemlayout.bean.InstallationDirection;
import com.draradex.solar.powerstationsystemlayout.bean.PlaceholderFlag;
import com.draradex.solar.powerstationsystemlayout.bean.ComponentGroupPanel;
import com.draradex.solar.powerstationsystemlayout.bean.Cell;
import com.draradex.solar.powerstationsystemlayout.bean.PhysicalItem;
import com.draradex.solar.powerstationsystemlayout.bean.InverterPanel;
import com.draradex.solar.powerstationsystemlayout.bean.MicroInverterPanel;
import com.draradex.solar.powerstationsystemlayout.bean.Panel;
import com.draradex.solar.powerstationsystemlayout.OnDeviceSelectedListener;
import com.draradex.solar.powerstationsystemlayout.theme.config.ThemeConfig;
import com.draradex.solar.powerstationsystemlayout.view.PhysicalLayoutGroupView;
import com.draradex.solar.powerstationsystemlayout.view.PhysicalLayoutView;
import com.draradex.solar.powerstationsystemlayout.view.zoomlayout.ZoomLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RNPhysicalLayoutManager extends SimpleViewManager<PhysicalLayoutGroupView> {
    /**
     * Returned by getName, so the JavaScript side must request the native component by exactly
     * this string.
     */
    public static final String REACT_CLASS = "RNPhysicalLayout";

    private ReactApplicationContext mCallerContext;

    //暂存属性值
    private Map<Integer, ReadableMap> mDataSetsMap = new HashMap<>();

    public RNPhysicalLayoutManager(ReactApplicationContext context) {
        mCallerContext = context;
    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @NonNull
    @Override
    protected PhysicalLayoutGroupView createViewInstance(@NonNull ThemedReactContext reactContext) {
        // The zoom container is set up before the listener is attached: 50 dp initial padding on
        // each axis, RN mode on, and panning allowed past the content bounds.
        PhysicalLayoutGroupView view = new PhysicalLayoutGroupView(reactContext);
        view.getZoomLayoutView().setInRN(true);
        view.getZoomLayoutView().setInitPaddingHorizontal(DensityUtil.dp2px(reactContext, 50));
        view.getZoomLayoutView().setInitPaddingVertical(DensityUtil.dp2px(reactContext, 50));
        view.getZoomLayoutView().setEnableScrollOutBounds(true);

        // Only onDeviceSelected forwards anything to JavaScript; actions, dismissals and plain
        // cell selections are ignored by the empty callbacks.
        view.getPhysicalLayoutView().setOnDeviceSelectedListener(new OnDeviceSelectedListener() {
            @Override
            public void onDeviceSelected(@Nullable Panel panel, @Nullable PhysicalItem cell) {
                // view.getId() is read when the callback fires rather than when the view is
                // created, so the event carries the id the view has at selection time.
                handlePanelDeviceSelectedChange(reactContext, view.getId(), panel, cell);
            }

            @Override
            public void onAction(@NonNull DeviceAction action) {
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onCellSelected(@Nullable Long panelId) {
            }
        });
        // Writes a shared theme singleton on every view creation, so the semi-transparent white
        // line color applies to every layout view using ThemeConfig.INSTANCE.
        ThemeConfig.INSTANCE.setLineColor(Color.parseColor("#4DFFFFFF"));
        return view;
    }

    @ReactProp(name = "bgColor")
    public void setBackgroundColor(PhysicalLayoutGroupView view, String bgColor) {
        // A null prop leaves the background unchanged; a malformed string makes Color.parseColor
        // throw.
        if (bgColor != null) {
            view.getZoomLayoutView().setBackgroundColor(Color.parseColor(bgColor));
        }
    }

    @ReactProp(name = "debuggable")
    public void setDebuggable(PhysicalLayoutGroupView view, Boolean debuggable) {
        // A null prop is treated as false.
        view.getPhysicalLayoutView().setDebuggable(debuggable != null && debuggable);
        // The zoom reset and redraw are posted to the main looper instead of running inline, so
        // they happen after the current call returns.
        new Handler(Looper.getMainLooper()).post(() -> {
            view.getZoomLayoutView().resetZoom();
            view.getPhysicalLayoutView().invalidate();
        });
    }

    @ReactProp(name = "physicalPanelList")
    public void setDataSets(PhysicalLayoutGroupView view, ReadableMap dataSets) {
        // The map is stored first because refreshLayout reads the data back by view id, not from
        // the argument.
        int id = view.getId();
        mDataSetsMap.put(id, dataSets);
        refreshLayout(view);
    }

    @Override
    public void onDropViewInstance(@NonNull PhysicalLayoutGroupView view) {
        // Removing the entry keeps the map from holding layout data for views that no longer
        // exist.
        mDataSetsMap.remove(view.getId());
        super.onDropViewInstance(view);
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        // Maps the native event name used in receiveEvent to the JavaScript prop
        // onPanelDeviceSelectChanged; the two names must stay in step.
        return MapBuilder.<String, Object>builder().put(
                "panelDeviceSelectChanged",
                MapBuilder.of(
                        "phasedRegistrationNames",
                        MapBuilder.of("bubbled", "onPanelDeviceSelectChanged"))).build();
    }

    /**
     * Rebuilds the whole panel list from the stored map on each call and replaces what the layout
     * view held, so an absent or empty data array clears the layout.
     */
    private void refreshLayout(PhysicalLayoutGroupView groupView) {
        ReadableMap dataSets = mDataSetsMap.get(groupView.getId());
        ReadableArray panelKeys = dataSets != null ? dataSets.getArray("data") : null;
        // needReset defaults to false, which keeps the current zoom and pan after a data update.
        boolean needReset = dataSets != null && ReadableMapUtils.getBoolean(dataSets, "needReset", false);

        PhysicalLayoutView physicalLayoutView = groupView.getPhysicalLayoutView();
        ZoomLayout zoomLayoutView = groupView.getZoomLayoutView();

        List<Panel> panelList = new ArrayList<>();
        if (panelKeys != null && panelKeys.size() > 0) {
            for (int i = 0; i < panelKeys.size(); i++) {
                ReadableMap panelItem = panelKeys.getMap(i);

                // panelId may stay null when the key is absent; it is passed on unchanged to the
                // panel and its cells.
                Long panelId = ReadableMapUtils.getLong(panelItem, "panelId", null);
                String panelType = ReadableMapUtils.getString(panelItem, "panelType", "");
                double panelAzimuth = ReadableMapUtils.getDouble(panelItem, "azimuth", 0.0);
                double panelDig = ReadableMapUtils.getDouble(panelItem, "dig", 0.0);
                double panelX = ReadableMapUtils.getDouble(panelItem, "x", 0.0);
                double panelY = ReadableMapUtils.getDouble(panelItem, "y", 0.0);

                Panel panel = null;
                // Matching is case-insensitive; any other type leaves panel null, and the entry is
                // skipped at the null check below.
                switch (panelType.toUpperCase()) {
                    case "MODULE":
                        int panelRowCount = ReadableMapUtils.getInt(panelItem, "rowCount", 0);
                        int panelColumnCount = ReadableMapUtils.getInt(panelItem, "columnCount", 0);
                        String installationDirection = ReadableMapUtils.getString(panelItem, "installationDirection", null);

                        ComponentGroupPanel modulesPanel = new ComponentGroupPanel(panelId);
                        // The double is converted to float through its string form, e.g. 12.5
                        // becomes "12.5" and then 12.5f.
                        modulesPanel.setX(Float.parseFloat(String.valueOf(panelX)));
                        modulesPanel.setY(Float.parseFloat(String.valueOf(panelY)));
                        modulesPanel.setAzimuth(Float.parseFloat(String.valueOf(panelAzimuth)));
                        modulesPanel.setDig(Float.parseFloat(String.valueOf(panelDig)));

                        modulesPanel.setRowCount(panelRowCount);
                        modulesPanel.setColumnCount(panelColumnCount);

                        // Any value other than HORIZONTAL, including null or a missing key, gives
                        // a vertical installation.
                        if ("HORIZONTAL".equalsIgnoreCase(installationDirection)) {
                            modulesPanel.setInstallationDirection(InstallationDirection.HORIZONTAL);
                        } else {
                            modulesPanel.setInstallationDirection(InstallationDirection.VERTICAL);
                        }

                        List<Cell> cellList = new ArrayList<>();
                        ReadableArray panelCellList = panelItem.getArray("cellList");
                        if (panelCellList != null && panelCellList.size() > 0) {
                            for (int j = 0; j < panelCellList.size(); j++) {
                                ReadableMap cellItem = panelCellList.getMap(j);

                                // The type is fixed to MODULE so getDeviceFromMap always builds a
                                // Cell here, which is what makes the cast below hold.
                                PhysicalItem item = getDeviceFromMap("MODULE", panelId, cellItem);

                                if (item != null) {
                                    cellList.add((Cell) item);
                                }
                            }
                        }

                        modulesPanel.setCellList(cellList);
                        panel = modulesPanel;
                        break;
                    // For both inverter kinds the panel object is built from the first cellList
                    // entry alone; an empty or missing cellList yields no panel, and further
                    // entries are ignored.
                    case "INVERTER":
                    case "MICRO_INVERTER":
                        ReadableArray cellArray = panelItem.getArray("cellList");
                        if (cellArray != null && cellArray.size() > 0) {
                            ReadableMap panelCellItem = cellArray.getMap(0);

                            PhysicalItem item = getDeviceFromMap(panelType, panelId, panelCellItem);

                            if (item != null) {
                                Panel finalPanel = (Panel) item;
                                // Position and angles come from the panel entry, since
                                // getDeviceFromMap only fills device fields.
                                finalPanel.setX(Float.parseFloat(String.valueOf(panelX)));
                                finalPanel.setY(Float.parseFloat(String.valueOf(panelY)));
                                finalPanel.setAzimuth(Float.parseFloat(String.valueOf(panelAzimuth)));
                                finalPanel.setDig(Float.parseFloat(String.valueOf(panelDig)));
                                panel = finalPanel;
                            }
                        }
                        break;
                }

                if (panel != null) {
                    panelList.add(panel);
                }
            }
        }

        boolean finalNeedReset = needReset;
        // The new list is handed over right away, but the redraw is deferred.
        physicalLayoutView.setPanelList(panelList);

        // Runs 100 ms later on the main thread, resetting the zoom only when needReset was true,
        // then redrawing.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (finalNeedReset) {
                zoomLayoutView.resetZoom();
            }
            physicalLayoutView.invalidate();
        }, 100);
    }

    /**
     * Builds one layout item from a cell map: a Cell for MODULE, an InverterPanel or
     * MicroInverterPanel for the inverter types, and null for any other type, in which case none
     * of the shared fields are set.
     */
    private PhysicalItem getDeviceFromMap(String panelType, Long panelId, ReadableMap cellItem) {
        PhysicalItem cell = null;

        Long cellId = ReadableMapUtils.getLong(cellItem, "cellId", null);
        Long itemDeviceId = ReadableMapUtils.getLong(cellItem, "deviceId", null);
        String itemDeviceName = ReadableMapUtils.getString(cellItem, "deviceName", "");
        String itemDeviceSn = ReadableMapUtils.getString(cellItem, "deviceSn", "");
        String itemDeviceValue = ReadableMapUtils.getString(cellItem, "value", "");
        String itemDeviceUnit = ReadableMapUtils.getString(cellItem, "unit", "");
        String itemDeviceColor = ReadableMapUtils.getString(cellItem, "color", null);
        String cellStatus = ReadableMapUtils.getString(cellItem, "cellStatus", "");

        int deviceIndex = ReadableMapUtils.getInt(cellItem, "deviceIndex", 0);

        switch (panelType.toUpperCase()) {
            case "MODULE":
                // Grid indices default to 1 when absent, so a cell with no indices lands at
                // position (1, 1).
                int xIndex = ReadableMapUtils.getInt(cellItem, "xIndex", 1);
                int yIndex = ReadableMapUtils.getInt(cellItem, "yIndex", 1);

                Cell module = new Cell(itemDeviceId);// 物理布局中的模组 Cell
                module.setLabel("");
                module.setXIndex(xIndex);
                module.setYIndex(yIndex);
                cell = module;
                break;
            case "INVERTER":
                // The inverter panel takes both the panel id and the device id; its position is
                // set by the caller.
                InverterPanel inverter = new InverterPanel(panelId, itemDeviceId);// 逆变器 Panel
                cell = inverter;
                break;
            case "MICRO_INVERTER":
                MicroInverterPanel microInverter = new MicroInverterPanel(panelId, itemDeviceId);// 微逆 Panel
                cell = microInverter;
                break;
        }

        if (cell != null) {
            cell.setCellId(cellId);
            cell.setPanelId(panelId);
            cell.setDeviceName(itemDeviceName);
            cell.setDeviceSn(itemDeviceSn);
            cell.setValue(itemDeviceValue);
            cell.setUnit(itemDeviceUnit);
            // A null or unparseable color makes parseColor throw; the exception is caught and the
            // item falls back to fully transparent 0x00000000.
            try {
                cell.setColor(Color.parseColor(itemDeviceColor));
            } catch (Exception er) {
                er.printStackTrace();
                cell.setColor(0x00000000);
            }

            //cellStatus状态，BLANK(空单元), PLACED(已放置)
            if ("BLANK".equalsIgnoreCase(cellStatus)) {//空模组
                cell.setPlaceholderFlag(PlaceholderFlag.BLANK);
            } else {
                cell.setPlaceholderFlag(PlaceholderFlag.PLACEHOLDER);

                if ("PLACED".equalsIgnoreCase(cellStatus)) {//已放置
                    cell.setBindFlag(BindFlag.BIND);
                } else {
                    cell.setBindFlag(BindFlag.UNBIND);
                }
            }

            // Device type fields are applied only when the key exists and holds a non-empty map;
            // otherwise they keep whatever the constructor set.
            if (cellItem.hasKey("deviceType")) {
                ReadableMap deviceType = cellItem.getMap("deviceType");
                if (deviceType != null && deviceType.toHashMap().size() > 0) {
                    cell.setDeviceTypeKey(ReadableMapUtils.getString(deviceType, "key", ""));
                    cell.setDeviceType(ReadableMapUtils.getInt(deviceType, "type", 0));
                    cell.setDeviceTypeTitle(ReadableMapUtils.getString(deviceType, "title", ""));

                }
            }
        }
        return cell;
    }

    /**
     * Builds the event payload with explicit nulls, so JavaScript always receives both panel and
     * cell keys, even when the selection is cleared.
     */
    private void handlePanelDeviceSelectedChange(ThemedReactContext reactContext, int id, Panel panel, PhysicalItem cell) {
        WritableMap deviceMap = Arguments.createMap();
        if (panel == null) {
            deviceMap.putNull("panel");
        } else {
            deviceMap.putMap("panel", PanelMapper.toPanelMap(panel, false));
        }
        if (cell == null) {
            deviceMap.putNull("cell");
        } else {
            deviceMap.putMap("cell", PanelMapper.toCellMap(cell));
        }
        // The event is addressed by view id so it reaches the matching component instance, which
        // receives it through onPanelDeviceSelectChanged.
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(id, "panelDeviceSelectChanged", deviceMap);
    }
}

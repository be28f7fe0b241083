/*
 * Connects React Native to ElectricalLayoutGroupView: the "electricPanelList" prop is stored per
 * view and turned into PanelGroup, LineItem and Cell objects that the view draws. setDataSets
 * records the latest map under the view's id, and refreshLayout reads it back, parses groups,
 * lines and cells through getDeviceFromMap, hands the result to the layout view, and then redraws
 * on the main thread. A panel or cell selection made in the view travels back to JavaScript as a
 * bubbling "panelDeviceSelectChanged" event, which components receive as
 * onPanelDeviceSelectChanged.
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
import com.draradex.rrgf.module.rnCharts.util.DimensionUtil;
import com.draradex.solar.powerstationsystemlayout.bean.BindFlag;
import com.draradex.solar.powerstationsystemlayout.bean.Cell;
import com.draradex.solar.powerstationsystemlayout.bean.DeviceAction;
import com.draradex.solar.powerstationsystemlayout.bean.InverterPanel;
import com.draradex.solar.powerstationsystemlayout.bean.LineItem;
import com.draradex.solar.powerstationsystemlayout.bean.MicroInverterPanel;
import com.draradex.solar.powerstationsystemlayout.bean.Panel;
import com.draradex.solar.powerstationsystemlayout.bean.PanelGroup;
import com.draradex.solar.powerstationsystemlayout.bean.PhysicalItem;
import com.draradex.solar.powerstationsystemlayout.bean.PlaceholderFlag;
import com.draradex.solar.powerstationsystemlayout.OnDeviceSelectedListener;
import com.draradex.solar.powerstationsystemlayout.config.theme.LayoutColors;
import com.draradex.solar.powerstationsystemlayout.view.ElectricalLayoutGroupView;
import com.draradex.solar.powerstationsystemlayout.view.ElectricalLayoutView;
import com.draradex.solar.powerstationsystemlayout.view.zoomlayout.ZoomLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One manager instance serves every mounted RNElectricalLayout view, so per-view data is kept in a
 * map keyed by view id rather than in single fields.
 */
public class RNElectricalLayoutManager extends SimpleViewManager<ElectricalLayoutGroupView> {
  public static final String REACT_CLASS = "RNElectricalLayout";
  @NonNull
  @Override
  public String getName() {
    return REACT_CLASS;
  }

  private static final String TAG = "RNElectricalLayout";

  @Nullable
  @Override
  public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
    // Registers the native event name so that receiveEvent calls in
    // handlePanelDeviceSelectedChange reach the JavaScript prop onPanelDeviceSelectChanged during
    // the bubble phase.
    return MapBuilder.<String, Object>builder().put(
      "panelDeviceSelectChanged",
      MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onPanelDeviceSelectChanged")
      ))
      .build();
  }

  /**
   * Latest "electricPanelList" map for each view, keyed by the view's React id; refreshLayout
   * reads from here instead of taking the map as an argument.
   */
  private Map<Integer, ReadableMap> mDataSetsMap = new HashMap<>();

  private ReactApplicationContext mCallerContext;

  public RNElectricalLayoutManager(ReactApplicationContext reactContext) {
    mCallerContext = reactContext;
  }

  @ReactProp(name = "bgColor")
  public void setBackgroundColor(final ElectricalLayoutGroupView chart, String bgColor) {
    // The string must be in a form Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB".
    chart.getZoomLayoutView().setBackgroundColor(Color.parseColor(bgColor));
  }

  @ReactProp(name = "debuggable")
  public void setDebuggable(final ElectricalLayoutGroupView chart, Boolean debuggable) {
    // A null prop counts as false.
    chart.getElectricalLayoutView().setDebuggable(debuggable != null && debuggable);
    // The zoom reset and redraw are posted to the main looper so they run on the UI thread after
    // the current work finishes.
    new Handler(Looper.getMainLooper()).post(() -> {
      chart.getZoomLayoutView().resetZoom();
      chart.getElectricalLayoutView().invalidate();
    });
  }

  @ReactProp(name = "electricPanelList")
  public void setDataSets(final ElectricalLayoutGroupView chart, ReadableMap dataSets) {
    // Stores the map before refreshing, because refreshLayout looks it up by the same chart id.
    mDataSetsMap.put(chart.getId(), dataSets);
    refreshLayout(chart);
  }

  @NonNull
  @Override
  protected ElectricalLayoutGroupView createViewInstance(@NonNull ThemedReactContext context) {
    ElectricalLayoutGroupView chart = new ElectricalLayoutGroupView(context);
    chart.getZoomLayoutView().setInRN(true);
    // Sets an initial padding of 50 dp on each horizontal and vertical side, converted to pixels
    // for this device's density.
    chart.getZoomLayoutView().setInitPaddingHorizontal(DimensionUtil.dpToPx(context, 50));
    chart.getZoomLayoutView().setInitPaddingVertical(DimensionUtil.dpToPx(context, 50));
    chart.getZoomLayoutView().setEnableScrollOutBounds(true);
    chart.getElectricalLayoutView().setOnDeviceSelectedListener(new OnDeviceSelectedListener() {
      @Override
      public void onPanelDeviceSelected(@Nullable Panel panel, @Nullable PhysicalItem physicalItem) {
        // The id is read when the selection fires rather than captured at creation, so the event
        // carries whatever id the view holds at that moment.
        handlePanelDeviceSelectedChange(context, chart.getId(), panel, physicalItem);
      }

      // Device actions, line selections and clears are not forwarded to JavaScript.
      @Override
      public void onDeviceAction(@NonNull DeviceAction deviceAction) {
      }

      @Override
      public void onLineSelected(@Nullable Long aLong) {
      }

      @Override
      public void onClear() {
      }
    });
    // This sets the background on the shared LayoutColors singleton, so it applies to every layout
    // view that reads from it, not only this one.
    LayoutColors.INSTANCE.setBackground(Color.parseColor("#4DFFFFFF"));
    return chart;
  }

  /**
   * Builds the event payload: each of "panel" and "cell" is either a mapped object or an explicit
   * null, so JavaScript always sees both keys.
   */
  private void handlePanelDeviceSelectedChange(ThemedReactContext context, int id,Panel panel, PhysicalItem cell) {
    WritableMap event = Arguments.createMap();

    if (panel == null) {
      event.putNull("panel");
    }else {
      event.putMap("panel", PanelMapper.panelToMap(panel, false));
    }

    if (cell == null) {
      event.putNull("cell");
    }else {
      event.putMap("cell", PanelMapper.cellToMap(cell));
    }

    // Sends the event with the view id so React routes it to the component that owns this view.
    context.getJSModule(RCTEventEmitter.class).receiveEvent(
      id,
      "panelDeviceSelectChanged",
      event);
  }

  private void refreshLayout(ElectricalLayoutGroupView chart) {
    ReadableMap dataSets = mDataSetsMap.get(chart.getId());
    ReadableArray data = dataSets == null ? null : dataSets.getArray("data");
    // needReset is false when no map has been stored or when the flag is absent.
    boolean needReset = dataSets != null && ParamReader.getBoolean(dataSets, "needReset", false);
    ElectricalLayoutView electricalLayoutView = chart.getElectricalLayoutView();
    ZoomLayout zoomLayoutView = chart.getZoomLayoutView();

    ArrayList<PanelGroup> panelGroupList = new ArrayList<PanelGroup>();
    // With no data, the loop is skipped and an empty list reaches the view, which clears whatever
    // it drew before.
    if(data !=null && data.size()>0) {
      for (int i=0; i<data.size(); i++) {
        ReadableMap panelGroup = data.getMap(i);
        PhysicalItem panel = null;
        if (panelGroup.hasKey("root")) {
          ReadableMap rootPanelMap = panelGroup.getMap("root");
          // An empty root map counts as no root.
          if (rootPanelMap != null && rootPanelMap.toHashMap().size() > 0) {
            panel = getDeviceFromMap(rootPanelMap);
            // Only inverter (type 1) or micro-inverter (type 15) roots are kept. A root parsed as
            // a Cell (type 16), or a root that failed to parse, leaves the group without a panel.
            if (!(panel instanceof MicroInverterPanel) && !(panel instanceof InverterPanel)) {
              panel = null;
            }
          }
        }

        List<LineItem> lineItems = new ArrayList<>();
        if (panelGroup.hasKey("lineList")) {
          ReadableArray lineListMap = panelGroup.getArray("lineList");
          if (lineListMap != null && lineListMap.size() > 0) {
            for (int j=0; j<lineListMap.size(); j++) {
              ReadableMap lineData = lineListMap.getMap(j);
              Long lineId = ParamReader.getLong(lineData, "lineId", null);
              List<Cell> cellItems = new ArrayList<>();
              if (lineData.hasKey("cellList")) {
                ReadableArray cellLists = lineData.getArray("cellList");
                if (cellLists != null && cellLists.size() > 0) {
                  for (int m=0; m<cellLists.size(); m++) {
                    ReadableMap cellItem = cellLists.getMap(m);
                    // Empty cell maps are skipped, but the loop index still advances, so the
                    // labels of later cells keep their original positions.
                    if (cellItem.toHashMap().size() > 0) {
                      PhysicalItem cellDevice = getDeviceFromMap(cellItem);
                      // Entries that parse as inverters, or fail to parse, are dropped from the
                      // cell list.
                      if (cellDevice instanceof Cell) {
                        // label is the 1-based "group.line.cell" position, only when the group has a root panel
                        int finalJ = i + 1;
                        int finalI = j + 1;
                        int finalK = m + 1;
                        ((Cell) cellDevice).setLabel(panel == null ? "" : (finalJ + "." + finalI + "." + finalK));
                        cellItems.add((Cell) cellDevice);
                      }
                    }
                  }
                }
              }
              // A line is kept only if it has an id and at least one valid cell.
              if (lineId != null && cellItems.size() > 0) {
                lineItems.add(new LineItem(lineId, cellItems));
              }
            }
          }
        }
        // A group survives if it has a root panel or at least one line; a group with neither is
        // omitted entirely.
        if (panel != null || lineItems.size() > 0) {
          panelGroupList.add(new PanelGroup(panel, lineItems, null));
        }
      }
    }
    electricalLayoutView.setPanelGroups(panelGroupList);
    Handler handler = new Handler(Looper.getMainLooper());
    // Runs on the main thread after 100 ms. The zoom is reset only when the JavaScript side set
    // needReset, so ordinary data updates keep the user's current pan and zoom.
    handler.postDelayed(() -> {
      if (needReset) zoomLayoutView.resetZoom();
      electricalLayoutView.invalidate();
    }, 100);
  }

  /**
   * Returns null when "deviceType" is missing, when "belongToPanelId" is missing, or when the type
   * is not 1, 15 or 16. Callers rely on these nulls to drop entries.
   */
  private PhysicalItem getDeviceFromMap(ReadableMap deviceData) {
    if (!deviceData.hasKey("deviceType")) return null;
    ReadableMap deviceTypeData = deviceData.getMap("deviceType");
    String deviceKey = ParamReader.getString(deviceTypeData, "key", "");
    int deviceType = ParamReader.getInt(deviceTypeData, "type", 0);
    String deviceTitle = ParamReader.getString(deviceTypeData, "title", "");
    Long cellId = ParamReader.getLong(deviceData, "cellId", null);
    String cellStatus = ParamReader.getString(deviceData, "cellStatus", "");
    Long deviceId = ParamReader.getLong(deviceData, "deviceId", null);
    String deviceName = ParamReader.getString(deviceData, "deviceName", "");
    String deviceSn = ParamReader.getString(deviceData, "deviceSn", "");
    Long belongToPanelId = ParamReader.getLong(deviceData, "belongToPanelId", null);
    String value = ParamReader.getString(deviceData, "value", "");
    String unit = ParamReader.getString(deviceData, "unit", "");
    String deviceColor = ParamReader.getString(deviceData, "color", null);
    int deviceIndex = ParamReader.getInt(deviceData, "deviceIndex", 0);
    // belongToPanelId is required for every device, cells included.
    if (belongToPanelId == null) return null;
    PhysicalItem physicalItem = null;
    // For example, type 15 builds a MicroInverterPanel; any type outside the three cases leaves
    // physicalItem null.
    switch (deviceType) {
      case 1: physicalItem = new InverterPanel(belongToPanelId, deviceId); break;
      case 15: physicalItem = new MicroInverterPanel(belongToPanelId, deviceId); break;
      case 16: physicalItem = new Cell(deviceId); ((Cell)physicalItem).setLabel(""); break;
    }
    if (physicalItem != null) {
      physicalItem.setCellId(cellId);
      physicalItem.setBelongToPanelId(belongToPanelId);
      physicalItem.setValue(value);
      physicalItem.setUnit(unit);
      // A null or unparseable color string makes parseColor throw, and the item falls back to a
      // transparent color.
      try {
        physicalItem.setColor(Color.parseColor(deviceColor));
      } catch (Exception e) {
        physicalItem.setColor(Color.TRANSPARENT);
      }
      physicalItem.setDeviceName(deviceName);
      physicalItem.setDeviceSn(deviceSn);
      physicalItem.setDeviceType(deviceType);
      physicalItem.setDeviceKey(deviceKey);
      physicalItem.setDeviceTitle(deviceTitle);
      // Status is compared case-insensitively. "BLANK" marks a blank placeholder and sets no bind
      // flag. Any other status marks a placeholder that is bound only for "PLACED" and unbound
      // otherwise; an empty status, for instance, gives UNBIND.
      if ("BLANK".equalsIgnoreCase(cellStatus)) {
        physicalItem.setPlaceholderFlag(PlaceholderFlag.BLANK);
      }else {
        physicalItem.setPlaceholderFlag(PlaceholderFlag.PLACEHOLDER);
        if ("PLACED".equalsIgnoreCase(cellStatus)) {
          physicalItem.setBindFlag(BindFlag.BIND);
        }else {
          physicalItem.setBindFlag(BindFlag.UNBIND);
        }
      }
    }
    return physicalItem;
  }

}

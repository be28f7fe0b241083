/*
 * Shows a device's live overview screen: energy totals, a run-status and work-mode row, and a
 * power-flow diagram with one legend per source or load. An OverviewPresenter, built from the
 * device id and a JSON layout name, sends item groups through the DeviceView callback.
 * applyDirectoryList sends the group named "over" to the energy totals and "status" to the status
 * row, and passes all other groups, in order, to renderFlowLegends. Each legend builder there
 * turns raw register hex into numbers through getItemValueNumber. The fields hasBaseValue and
 * baseValue carry the smart-load power into the UPS builder, so the smart-load legend must be
 * built first. Pull-to-refresh and refreshData restart reading and pause the host activity's auto
 * refresh until the presenter reports completion.
 */
package com.draradex.localmode.dy.view.overview;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.commonutil.apputil.AppUtil;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.localmode.dy.R;
import com.draradex.commonwidget.widget.flowdiagram.LegendIconHelper;
import com.draradex.localmode.deye_5411_full.bean.UnitValue;
import com.draradex.localmode.dy_5407_full.presenter.DeviceView;
import com.draradex.localmode.dy_5407_full.presenter.overview.OverviewPresenter;
import app.format2.DecimalUtils;
import app.format2.UnitFormatter;
import com.draradex.localmode.dy.view.DYMainActivity;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.bean.item.value.ValueInfo;
import com.draradex.localmodelibrary2.util.HexUtils;
import com.draradex.solar.flowdiagram.FlowDiagram;
import com.draradex.solar.flowdiagram.FlowDiagramGroup;
import com.draradex.solar.flowdiagram.FlowLegend;
import com.draradex.solar.flowdiagram.render.DefaultLegendRender;
import com.draradex.solar.flowdiagram.render.ILineRender;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备首页Fragment
 *
 */
public class OverviewFragment extends AbstractFragment<DYMainActivity> implements SwipeRefreshLayout.OnRefreshListener {

    private final int pageSize = 50;

    /**
     * Read from the "device" fragment argument in readArguments. It must be set before
     * initPresenter, because the presenter is built with it.
     */
    private String deviceId;
    /**
     * Language code from AppUtil, read once in onCreateView. isChinese uses it to choose Chinese
     * or English status words in the legend detail lines.
     */
    private String language;
    /**
     * True until the first showDirectories delivery after reload. That first delivery starts
     * register reading instead of rendering, and every later delivery is drawn.
     */
    private boolean firstLoad = true;
    /**
     * Written by buildSmartLoadLegend whenever it returns a legend, and read by buildUpsLegend,
     * which subtracts baseValue from the UPS reading. renderFlowLegends clears both fields before
     * each render, so a smart-load value never carries over from an earlier refresh.
     */
    private boolean hasBaseValue = false;
    private Double baseValue = null;
    /**
     * Written by buildUpsLegend with the clamped backup load each time it returns a legend, and
     * cleared together with the smart-load fields at the start of every render.
     */
    private boolean upsActive = false;
    private Double upsPower = null;
    private OverviewPresenter presenter;
    /**
     * Most recent item groups delivered by the presenter. applyDirectoryList overwrites it when it
     * renders.
     */
    private List<com.draradex.localmodelibrary2.bean.item.ItemGroup> directoryList;

    private SwipeRefreshLayout refreshLayout;
    private SubTextView dayGenView;
    private SubTextView totalGenView;
    private SubTextView dayBatView;
    private SubTextView totalBatView;
    private SubTextView dayGridView;
    private SubTextView totalGridView;
    private SubTextView dayUseView;
    private SubTextView totalUseView;
    private SubTextView runStatusView;
    private SubTextView workModeView;
    private FlowDiagramGroup flowGroup;
    private FlowDiagram flowDiagram;

    /**
     * Presenter callback. prepare and complete drive the pull-to-refresh spinner, and
     * showDirectories drives rendering. The item-level callbacks are empty because this screen
     * only works with whole groups.
     */
    private DeviceView listener = new DeviceView() {
        @Override
        public void prepare() {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
        }

        @Override
        public void complete() {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            if (activity != null) {
                activity.setAutoRefresh(true);
            }
        }

        @Override
        public void showDirectories(List<com.draradex.localmodelibrary2.bean.item.ItemGroup> groupList) {
            directoryList = groupList;
            // On the first delivery after reload, the groups are only stored and reading starts.
            // Deliveries after that carry values and go through applyDirectoryList to the views.
            if (firstLoad) {
                firstLoad = false;
                fetchData();
            } else {
                applyDirectoryList(groupList);
            }
        }

        @Override
        public void showItems(List<Item> itemList) {
        }

        @Override
        public void onItemUpdated(Item item) {
        }

        @Override
        public void showError(String errorMessage) {
        }
    };

    /**
     * Sets firstLoad back to true, so the presenter's next showDirectories starts reading rather
     * than rendering. The presenter is checked for null because initPresenter creates it.
     */
    private void reload() {
        firstLoad = true;
        if (presenter != null) {
            presenter.loadOverview();
        }
    }

    /**
     * Starts a register read. Its results come back through showDirectories while firstLoad is
     * false.
     */
    private void fetchData() {
        if (presenter != null) {
            presenter.startReading();
        }
    }

    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    private void initPresenter() {
        // RoundingMode.DOWN truncates toward zero. For example, 1.239 formats as "1.23" and -1.239
        // as "-1.23".
        decimalFormat.setRoundingMode(RoundingMode.DOWN);

        // The presenter is tied to this device and to the named overview layout file. The callback
        // must be set before reload calls loadOverview, or the results would have no receiver.
        presenter = new OverviewPresenter(getContext(), deviceId, "local_dy_5407_overview.json");
        presenter.setCallback(listener);
    }

    private void bindViews(View view) {
        refreshLayout = view.findViewById(R.id.srOver);
        dayGenView = view.findViewById(R.id.tvDayGen);
        totalGenView = view.findViewById(R.id.tvTotalGen);
        dayBatView = view.findViewById(R.id.tvDayBat);
        totalBatView = view.findViewById(R.id.tvTotalBat);
        dayGridView = view.findViewById(R.id.tvDayGrid);
        totalGridView = view.findViewById(R.id.tvTotalGrid);
        dayUseView = view.findViewById(R.id.tvDayUse);
        totalUseView = view.findViewById(R.id.tvTotalUse);
        runStatusView = view.findViewById(R.id.tvRunStatus);
        workModeView = view.findViewById(R.id.tvWorkMode);

        flowGroup = view.findViewById(R.id.flowViewGroup);
        // The diagram's gestures and line styling are set once here. Every render after that
        // reuses the same FlowDiagram and its line renderer.
        flowGroup.setInRN(false);
        flowDiagram = flowGroup.getFlowDiagram();
        flowDiagram.setGestureEnable(true);
        // The corner radius, the OUTER connection type and the line width apply to all flow lines
        // the render draws.
        flowDiagram.getRender().getLineRender().setRadius(10);
        flowDiagram.getRender().getLineRender().setConnectType(ILineRender.ConnectType.OUTER);
        flowDiagram.getRender().getLineRender().setLineWidth(5);

        refreshLayout.setColorSchemeResources(R.color.local_dy_5407_title_color);
        // Both a pull gesture and refreshData end up in onRefresh.
        refreshLayout.setOnRefreshListener(this);
    }

    private boolean isChinese() {
        // Only the exact code "zh" matches, in any letter case. A value such as "zh-CN" gives the
        // English wording.
        return "zh".equalsIgnoreCase(language);
    }

    private void hideRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Maps run-status codes 0 to 4 to their own colour resources. Any other code, including -1 for
     * a missing register, gets the default resource, and updateStatus takes that as a signal to
     * leave the dot's own colour unchanged.
     */
    private int getRunStatusColor(int value) {
        switch (value) {
            case 0:
                return R.color.local_dy_5407_run_status_color_0;
            case 1:
                return R.color.local_dy_5407_run_status_color_1;
            case 2:
                return R.color.local_dy_5407_run_status_color_2;
            case 3:
                return R.color.local_dy_5407_run_status_color_3;
            case 4:
                return R.color.local_dy_5407_run_status_color_4;
        }
        return R.color.local_dy_5407_run_status_color;
    }

    /**
     * The "over" group is read by position. Items 0 to 7 are day and total values for generation,
     * battery, grid and use, in that order. Each slot is filled only if the list is long enough,
     * so a shorter list leaves the later views as they were.
     */
    private void updateOverview(List<Item> navigateList) {
        if (navigateList != null) {
            if (navigateList.size() > 0) {
                String value = getItemValueText(navigateList.get(0));
                dayGenView.setText(UnitFormatter.formatEnergy(value));
            }
            if (navigateList.size() > 1) {
                String value = getItemValueText(navigateList.get(1));
                totalGenView.setText(UnitFormatter.formatEnergy(value));
            }
            if (navigateList.size() > 2) {
                String value = getItemValueText(navigateList.get(2));
                dayBatView.setText(UnitFormatter.formatEnergy(value));
            }
            if (navigateList.size() > 3) {
                String value = getItemValueText(navigateList.get(3));
                totalBatView.setText(UnitFormatter.formatEnergy(value));
            }
            if (navigateList.size() > 4) {
                String value = getItemValueText(navigateList.get(4));
                dayGridView.setText(UnitFormatter.formatEnergy(value));
            }
            if (navigateList.size() > 5) {
                String value = getItemValueText(navigateList.get(5));
                totalGridView.setText(UnitFormatter.formatEnergy(value));
            }
            if (navigateList.size() > 6) {
                String value = getItemValueText(navigateList.get(6));
                dayUseView.setText(UnitFormatter.formatEnergy(value));
            }
            if (navigateList.size() > 7) {
                String value = getItemValueText(navigateList.get(7));
                totalUseView.setText(UnitFormatter.formatEnergy(value));
            }
        }
    }

    /**
     * Builds all nine legends from the non-status groups, by position. Index 8 goes to CENTER, and
     * indices 4 to 7 go to the right and bottom slots, so the groups' order in the layout file
     * fixes where each one appears. Once the list is non-empty, all nine indices are read.
     * buildSmartLoadLegend (index 4) runs before buildUpsLegend (index 6) so that baseValue is
     * ready for the subtraction.
     */
    private void renderFlowLegends(List<List<Item>> flowItemGroups) {
        // Clearing the render and resetting the shared fields first keeps an empty or failed
        // refresh from showing legends or base values from the previous one.
        flowDiagram.getRender().clear();
        hasBaseValue = false;
        baseValue = null;
        upsActive = false;
        upsPower = null;
        if (flowItemGroups != null && !flowItemGroups.isEmpty()) {
            flowDiagram.getRender().setLegend(FlowLegend.LegendPosition.TOP_LEFT, buildProductionLegend(flowItemGroups.get(0)));
            flowDiagram.getRender().setLegend(FlowLegend.LegendPosition.TOP_CENTER, buildGeneratorLegend(flowItemGroups.get(1)));
            flowDiagram.getRender().setLegend(FlowLegend.LegendPosition.TOP_RIGHT, buildGridLegend(flowItemGroups.get(2)));
            flowDiagram.getRender().setLegend(FlowLegend.LegendPosition.CENTER_LEFT, buildMicroinverterLegend(flowItemGroups.get(3)));
            flowDiagram.getRender().setLegend(FlowLegend.LegendPosition.CENTER, buildDcAcLegend(flowItemGroups.get(8)));
            flowDiagram.getRender().setLegend(FlowLegend.LegendPosition.CENTER_RIGHT, buildSmartLoadLegend(flowItemGroups.get(4)));
            flowDiagram.getRender().setLegend(FlowLegend.LegendPosition.BOTTOM_LEFT, buildBatteryLegend(flowItemGroups.get(5)));
            flowDiagram.getRender().setLegend(FlowLegend.LegendPosition.BOTTOM_CENTER, buildUpsLegend(flowItemGroups.get(6)));
            flowDiagram.getRender().setLegend(FlowLegend.LegendPosition.BOTTOM_RIGHT, buildConsumptionLegend(flowItemGroups.get(7)));

            // The group is refreshed once, after all positions are set, so the diagram redraws
            // with the complete set of legends.
            flowGroup.refresh();
        }
    }

    /**
     * Item 0 of the "status" group gives the run status, and item 1 gives the work mode, which is
     * derived from two phase registers. Both labels come from the item's first OptionRange, looked
     * up by the decoded code.
     */
    private void updateStatus(List<Item> navigateList) {
        if (navigateList != null) {
            if (navigateList.size() > 0) {
                Item item = navigateList.get(0);
                if (item != null) {
                    List<Register> registers = item.getRegisters();
                    // -1 marks a missing or empty register. It then selects the default colour in
                    // getRunStatusColor.
                    int value = -1;
                    if (registers != null && registers.size() > 0 && !TextUtils.isEmpty(registers.get(0).getValue())) {
                        value = HexUtils.hexToInt16(registers.get(0).getValue());
                    }
                    String runStatus = "";
                    if (item.getValueInfo() != null && item.getValueInfo().getRanges() != null && item.getValueInfo().getRanges().size() > 0) {
                        OptionRange range = (OptionRange) item.getValueInfo().getRanges().get(0);
                        if (range != null && range.getOptions() != null) {
                            // The decoded integer is passed to getOptions().get as the key, so the
                            // labels in the layout's option range must be keyed by these codes.
                            runStatus = range.getOptions().get(value);
                        }
                    }
                    int color = getRunStatusColor(value);
                    // mutate gives this drawable its own state, so setColor does not recolour
                    // other drawables loaded from the same resource.
                    GradientDrawable bgGradientDrawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.local_dy_5407_shape_bg_dot_run_status_color).mutate();
                    // setCompoundDrawables draws with the drawable's current bounds, so they are
                    // set to its minimum size first.
                    bgGradientDrawable.setBounds(0, 0, bgGradientDrawable.getMinimumWidth(), bgGradientDrawable.getMinimumHeight());
                    if (color != R.color.local_dy_5407_run_status_color) {
                        bgGradientDrawable.setColor(ContextCompat.getColor(context, color));
                    }
                    // The status dot goes on the left side of the run-status text.
                    runStatusView.setCompoundDrawables(bgGradientDrawable, null, null, null);

                    runStatusView.setText(DecimalUtils.valueOrDash(runStatus));
                }
            }
            if (navigateList.size() > 1) {
                Item item = navigateList.get(1);
                if (item != null) {
                    List<Register> registers = item.getRegisters();
                    // Both phases default to -1, and phase B is read only when phase A is present.
                    int phaseALoadDir = -1;
                    int phaseBLoadDir = -1;
                    if (registers != null && registers.size() > 0 && !TextUtils.isEmpty(registers.get(0).getValue())) {
                        phaseALoadDir = HexUtils.hexToInt16(registers.get(0).getValue());
                        if (registers.size() > 1 && !TextUtils.isEmpty(registers.get(1).getValue())) {
                            phaseBLoadDir = HexUtils.hexToInt16(registers.get(1).getValue());
                        }
                    }
                    // The two phase codes together give one work-mode code. Phase A 0 gives 0
                    // whatever phase B is. For example, A=2 with B=1 gives 2, and A=1 with B=0
                    // gives 3. Any other pair stays at -1 and is looked up under that key.
                    int value = -1;
                    if (phaseALoadDir == 0) {
                        value = 0;
                    } else if (phaseALoadDir == 1 && phaseBLoadDir == 1) {
                        value = 1;
                    } else if (phaseALoadDir == 2 && phaseBLoadDir == 1) {
                        value = 2;
                    } else if (phaseALoadDir == 1 && phaseBLoadDir == 0) {
                        value = 3;
                    } else if (phaseALoadDir == 2 && phaseBLoadDir == 0) {
                        value = 4;
                    }

                    String workMode = "";
                    if (item.getValueInfo() != null && item.getValueInfo().getRanges() != null && item.getValueInfo().getRanges().size() > 0) {
                        OptionRange range = (OptionRange) item.getValueInfo().getRanges().get(0);
                        if (range != null && range.getOptions() != null) {
                            workMode = range.getOptions().get(value);
                        }
                    }

                    workModeView.setText(DecimalUtils.valueOrDash(workMode));
                }
            }
        }
    }

    /**
     * Returns a legend only when item 0 (the state) equals 1 and item 1 (the load power) is zero
     * or positive; otherwise it returns null. When a legend is returned, the load is saved in
     * baseValue for buildUpsLegend.
     */
    private FlowLegend buildSmartLoadLegend(List<Item> navigateList) {
        hasBaseValue = false;
        baseValue = null;
        double state = 0.0;
        double loadValue = 0.0;
        boolean hasS = false;
        if (navigateList != null && !navigateList.isEmpty()) {
            hasS = true;
            // A null value stops the loop and marks the data incomplete, so no legend is built
            // even if the other items decoded.
            for (int i = 0; i < navigateList.size(); i++) {
                Double value = getItemValueNumber(navigateList.get(i));
                if (value == null) {
                    hasS = false;
                    break;
                }
                if (i == 0) {
                    state = value;
                } else if (i == 1) {
                    loadValue = value;
                }
            }
        }
        if (hasS && state == 1.0) {
            FlowLegend legend = new FlowLegend();
            legend.setName(getResources().getString(R.string.local_dy_5407_flow_label_5));
            legend.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_smart_load));
            legend.setRenderer(new DefaultLegendRender(context, new DefaultLegendRender.ItemSequence[]{
                    DefaultLegendRender.ItemSequence.SUB_VALUE,
                    DefaultLegendRender.ItemSequence.ICON,
                    DefaultLegendRender.ItemSequence.VALUE,
                    DefaultLegendRender.ItemSequence.NAME
            }));
            legend.setPosition(FlowLegend.LegendPosition.CENTER_RIGHT);
            legend.setClickable(true);
            // A zero load still makes a hidden, clickable legend showing 0 W, and it still records
            // a base value of 0.
            if (loadValue == 0.0) {
                legend.setVisible(false);
                UnitValue uv = UnitFormatter.toUnitValue(String.valueOf(loadValue), "W");
                legend.setValue(uv.getValue());
                legend.setSubtitle(uv.getUnit());
                hasBaseValue = true;
                baseValue = loadValue;
                return legend;
            } else if (loadValue > 0.0) {
                legend.setVisible(true);
                // Loads up to 50 W are hidden. For example, 40 W is set with REVERSE direction but
                // not drawn, while 120 W is drawn.
                if (Math.abs(loadValue) <= 50) {
                    legend.setVisible(false);
                }
                legend.setDirection(FlowLegend.FlowDirection.REVERSE);
                UnitValue uv = UnitFormatter.toUnitValue(String.valueOf(loadValue), "W");
                legend.setValue(uv.getValue());
                legend.setSubtitle(uv.getUnit());
                hasBaseValue = true;
                baseValue = loadValue;
                return legend;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The UPS backup load is item 0 minus the smart-load baseValue, clamped at zero. For example,
     * a reading of 300 with a base of 120 shows 180 W, drawn with REVERSE direction. A reading of
     * 100 with the same base gives -20, which is clamped to 0, so the legend is hidden but still
     * clickable. The method returns null only when the group is empty or item 0 does not decode.
     */
    private FlowLegend buildUpsLegend(List<Item> navigateList) {
        upsActive = false;
        upsPower = null;
        if (navigateList != null && !navigateList.isEmpty()) {
            Double upsValue = getItemValueNumber(navigateList.get(0));
            if (upsValue == null) {
                return null;
            }
            // Without a smart-load legend in this render, nothing is subtracted.
            double baseLoad = hasBaseValue ? baseValue : 0.0;
            double upsBackupLoad = upsValue - baseLoad;
            if (upsBackupLoad <= 0) {
                upsBackupLoad = 0;
            }
            FlowLegend legend = new FlowLegend();
            legend.setName(getResources().getString(R.string.local_dy_5407_flow_label_7));
            legend.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_ups));
            legend.setRenderer(new DefaultLegendRender(context, new DefaultLegendRender.ItemSequence[]{
                    DefaultLegendRender.ItemSequence.SUB_VALUE,
                    DefaultLegendRender.ItemSequence.ICON,
                    DefaultLegendRender.ItemSequence.VALUE,
                    DefaultLegendRender.ItemSequence.NAME
            }));
            legend.setPosition(FlowLegend.LegendPosition.BOTTOM_CENTER);
            if (upsBackupLoad > 0.0) {
                legend.setClickable(true);
                legend.setVisible(true);
                if (Math.abs(upsBackupLoad) <= 50) {
                    legend.setVisible(false);
                }
                legend.setDirection(FlowLegend.FlowDirection.REVERSE);
                UnitValue uv = UnitFormatter.toUnitValue(String.valueOf(upsBackupLoad), "W");
                legend.setValue(uv.getValue());
                legend.setSubtitle(uv.getUnit());
                upsActive = true;
                upsPower = upsBackupLoad;
                return legend;
            } else if (upsBackupLoad == 0.0) {
                legend.setClickable(true);
                legend.setVisible(false);
                UnitValue uv = UnitFormatter.toUnitValue(String.valueOf(upsBackupLoad), "W");
                legend.setValue(uv.getValue());
                legend.setSubtitle(uv.getUnit());
                upsActive = true;
                upsPower = upsBackupLoad;
                return legend;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Item 0 is the battery power and item 1 the state of charge. A null value is skipped rather
     * than ending the loop, so a state of charge can still be shown when the power is missing. A
     * legend is always returned, even for an empty or null list.
     */
    private FlowLegend buildBatteryLegend(List<Item> navigateList) {
        Double energy = null;
        Double soc = null;
        if (navigateList != null && !navigateList.isEmpty()) {
            for (int i = 0; i < navigateList.size(); i++) {
                Item item = navigateList.get(i);
                Double value = getItemValueNumber(item);
                if (value == null) {
                    continue;
                }
                if (i == 0) {
                    energy = value;
                } else if (i == 1) {
                    soc = value;
                }
            }
        }
        FlowLegend legend = new FlowLegend();
        legend.setName(getResources().getString(R.string.local_dy_5407_flow_label_6));
        // The icon is picked from the state of charge, and a missing value counts as 0.
        legend.setBitmap(BitmapFactory.decodeResource(getResources(), LegendIconHelper.getBatteryIconRes(null, soc == null ? 0 : soc)));
        legend.setRenderer(new DefaultLegendRender(context, new DefaultLegendRender.ItemSequence[]{
                DefaultLegendRender.ItemSequence.SUB_VALUE,
                DefaultLegendRender.ItemSequence.ICON,
                DefaultLegendRender.ItemSequence.VALUE,
                DefaultLegendRender.ItemSequence.NAME
        }));
        legend.setPosition(FlowLegend.LegendPosition.BOTTOM_LEFT);
        // Positive power is drawn FORWARD and negative power REVERSE. Zero, anything within 50 W,
        // or missing power stays hidden. Missing power also makes the legend unclickable.
        boolean hasS = true;
        if (energy == null) {
            hasS = false;
            energy = 0.0;
            legend.setClickable(false);
            legend.setVisible(false);
        } else {
            if (energy == 0.0) {
                legend.setClickable(true);
                legend.setVisible(false);
            } else if (energy > 0.0) {
                legend.setClickable(true);
                legend.setVisible(true);
                legend.setDirection(FlowLegend.FlowDirection.FORWARD);
            } else if (energy < 0.0) {
                legend.setClickable(true);
                legend.setVisible(true);
                legend.setDirection(FlowLegend.FlowDirection.REVERSE);
            } else {
                legend.setClickable(false);
                legend.setVisible(false);
            }
            if (Math.abs(energy) <= 50) {
                legend.setVisible(false);
            }
        }
        // The displayed value is the magnitude, because the sign only sets the direction. Missing
        // power passes an empty string to the formatter.
        UnitValue uv = UnitFormatter.toUnitValue(hasS ? String.valueOf(Math.abs(energy)) : "", "W");
        legend.setValue(uv.getValue());
        legend.setSubtitle(uv.getUnit());
        // The state of charge is divided by 100 before percent formatting. For example, 85 becomes
        // 0.85 for formatPercentValue. A missing value gives an empty label.
        legend.setLabel(soc != null ? UnitFormatter.formatPercentValue(DecimalUtils.divideToDecimal(String.valueOf(soc), 100.0)) : "");

        // Items from index 2 on become the tap-to-open detail lines, and " > " is added to the
        // name to show that the legend opens them.
        if (navigateList != null && navigateList.size() > 2) {
            List<String> texts = new ArrayList<>();
            int bmsState = 0;
            for (int i = 2; i < navigateList.size(); i++) {
                Item item = navigateList.get(i);
                Double value = getItemValueNumber(item);
                // The item titled "213" is not shown. It only sets bmsState, and it must come
                // before the SoC item in the list, since the loop reads in order.
                if ("213".equals(item.getTitle())) {
                    bmsState = value == null ? 0 : value.intValue();
                    continue;
                }
                switch (item.getTitle()) {
                    case "Battery Status":
                    case "电池状态":
                        if (value == null) {
                            texts.add(item.getTitle() + ": --");
                        } else if (value < -50.0) {
                            texts.add(item.getTitle() + ": " + (isChinese() ? "充电" : "Charging"));
                        } else if (value > 50.0) {
                            texts.add(item.getTitle() + ": " + (isChinese() ? "放电" : "Discharging"));
                        } else {
                            texts.add(item.getTitle() + ": " + (isChinese() ? "静电" : "Static"));
                        }
                        break;
                    case "SoC":
                        // The SoC line is added only when the preceding bmsState item read 1.
                        if (bmsState == 1) {
                            texts.add(item.getTitle() + ": " + formatItemWithUnit(item, true));
                        }
                        break;
                    case "Temperature- Battery":
                    case "电池温度":
                        String t = "";
                        if (value == null) {
                            t = "--";
                        } else {
                            // the raw value carries an offset of 1000 in units of the ratio
                            double temperature = value / item.getValueInfo().getRatio() - 1000.0;
                            // Worked example: with a ratio of 0.1 and a scaled value of 125.0,
                            // 125.0 / 0.1 gives 1250, minus 1000 gives 250, and times 0.1 gives
                            // 25.0 in the item's unit.
                            temperature = temperature * item.getValueInfo().getRatio();
                            // This local one-decimal format truncates, so 25.09 shows as "25.0".
                            DecimalFormat decimalFormat = new DecimalFormat("0.0");
                            decimalFormat.setRoundingMode(RoundingMode.DOWN);
                            t = decimalFormat.format(temperature) + item.getValueInfo().getUnit();
                        }
                        texts.add(item.getTitle() + ": " + t);
                        break;
                    default:
                        texts.add(item.getTitle() + ": " + formatItemWithUnit(item, true));
                        break;
                }
            }
            legend.setData(texts);
            legend.setName(legend.getName() + " > ");
        }
        return legend;
    }

    /**
     * The consumption legend shows item 0 (total power) minus item 1 (load power), clamped at
     * zero. Item 1 is read without a size check, so a non-empty group needs at least two items.
     * Like the battery builder, it always returns a legend.
     */
    private FlowLegend buildConsumptionLegend(List<Item> navigateList) {
        Double totalPower = null;
        Double loadPower = null;
        double consumptionPower = 0.0;
        boolean hasS = false;
        if (navigateList != null && !navigateList.isEmpty()) {
            totalPower = getItemValueNumber(navigateList.get(0));
            loadPower = getItemValueNumber(navigateList.get(1));
            if (totalPower != null) {
                // For example, a total of 500 and a load of 120 give 380 W. A total of 100 and a
                // load of 150 give 0, which is hidden but clickable. A missing load counts as 0.
                consumptionPower = totalPower - (loadPower == null ? 0 : loadPower);
                if (consumptionPower <= 0) {
                    consumptionPower = 0;
                }
                hasS = true;
            }
        }
        FlowLegend legend = new FlowLegend();
        legend.setName(getResources().getString(R.string.local_dy_5407_flow_label_8));
        legend.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_consumption));
        legend.setRenderer(new DefaultLegendRender(context, new DefaultLegendRender.ItemSequence[]{
                DefaultLegendRender.ItemSequence.SUB_VALUE,
                DefaultLegendRender.ItemSequence.ICON,
                DefaultLegendRender.ItemSequence.VALUE,
                DefaultLegendRender.ItemSequence.NAME
        }));
        legend.setPosition(FlowLegend.LegendPosition.BOTTOM_RIGHT);
        // The legend stays unclickable and has no value when the total power does not decode.
        legend.setClickable(false);
        if (hasS) {
            if (consumptionPower > 0.0) {
                legend.setClickable(true);
                legend.setVisible(true);
                legend.setDirection(FlowLegend.FlowDirection.REVERSE);
                UnitValue uv = UnitFormatter.toUnitValue(String.valueOf(consumptionPower), "W");
                legend.setValue(uv.getValue());
                legend.setSubtitle(uv.getUnit());
            } else if (consumptionPower == 0.0) {
                legend.setClickable(true);
                legend.setVisible(false);
                UnitValue uv = UnitFormatter.toUnitValue(String.valueOf(consumptionPower), "W");
                legend.setValue(uv.getValue());
                legend.setSubtitle(uv.getUnit());
            }
            // Any value within 50 W is hidden after the direction is chosen.
            if (Math.abs(consumptionPower) <= 50) {
                legend.setVisible(false);
            }
        }

        if (navigateList != null && navigateList.size() > 2) {
            List<String> texts = new ArrayList<>();
            int consumptionAdvance = 0;
            for (int i = 2; i < navigateList.size(); i++) {
                Item item = navigateList.get(i);
                Double value = getItemValueNumber(item);
                // The "286" item is not listed. Its value, read in list order, decides whether the
                // later L2 voltage and power lines are shown.
                if ("286".equals(item.getTitle())) {
                    consumptionAdvance = value == null ? 0 : value.intValue();
                    continue;
                }
                switch (item.getTitle()) {
                    case "用电总功率":
                    case "Total Consumption Power":
                        if (value == null) {
                            texts.add(item.getTitle() + ": --");
                        } else {
                            // The detail line repeats the subtraction without clamping, and the
                            // cast truncates. For example, 499.9 - 120 = 379.9 is shown as 379
                            // followed by the unit.
                            double t = value - (loadPower == null ? 0 : loadPower);
                            texts.add(item.getTitle() + ": " + (int) t + item.getValueInfo().getUnit());
                        }
                        break;
                    case "负载电压 L2":
                    case "Load Voltage L2":
                        if (consumptionAdvance != 0) {
                            texts.add(item.getTitle() + ": " + formatItemWithUnit(item, true));
                        }
                        break;
                    case "负载功率L2":
                    case "Load Power L2":
                        if (consumptionAdvance != 0) {
                            texts.add(item.getTitle() + ": " + formatItemWithUnit(item, true));
                        }
                        break;
                    default:
                        texts.add(item.getTitle() + ": " + formatItemWithUnit(item, true));
                        break;
                }
            }
            legend.setData(texts);
            legend.setName(legend.getName() + " > ");
        }
        return legend;
    }

    /**
     * Item 0 is the grid power and item 1 the grid state. The legend starts hidden and
     * unclickable, and only a decoded power value makes it clickable and chooses a direction:
     * positive is FORWARD, negative is REVERSE.
     */
    private FlowLegend buildGridLegend(List<Item> navigateList) {
        FlowLegend legend = new FlowLegend();
        legend.setName(getResources().getString(R.string.local_dy_5407_flow_label_3));
        legend.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_grid));
        legend.setRenderer(new DefaultLegendRender(context, new DefaultLegendRender.ItemSequence[]{
                DefaultLegendRender.ItemSequence.VALUE,
                DefaultLegendRender.ItemSequence.NAME,
                DefaultLegendRender.ItemSequence.ICON,
                DefaultLegendRender.ItemSequence.SUB_VALUE
        }));
        legend.setPosition(FlowLegend.LegendPosition.TOP_RIGHT);
        legend.setClickable(false);
        legend.setVisible(false);
        if (navigateList != null && !navigateList.isEmpty()) {
            Double gridPower = null;
            double gridState = -1.0;
            for (int i = 0; i < navigateList.size(); i++) {
                Double value = getItemValueNumber(navigateList.get(i));

                if (i == 0) {
                    gridPower = value;
                } else if (i == 1) {
                    // A missing state becomes -1, which matches neither highlight case below.
                    gridState = value == null ? -1.0 : value;
                }
            }
            double baseGrid = 0.0;
            boolean hasS = false;
            if (gridPower != null) {
                baseGrid = gridPower;
                hasS = true;
                legend.setClickable(true);
                if (baseGrid > 0) {
                    legend.setVisible(true);
                    legend.setDirection(FlowLegend.FlowDirection.FORWARD);
                } else if (baseGrid == 0) {
                    legend.setVisible(false);
                } else if (baseGrid < 0) {
                    legend.setVisible(true);
                    legend.setDirection(FlowLegend.FlowDirection.REVERSE);
                }
                // State 0 shows the off-grid icon and label with a red unit colour. State 1 shows
                // the on-grid ones in green. Any other state clears the highlight and the label.
                if (gridState == 0) {
                    legend.setHighlighted(true);
                    legend.setHighlightBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.local_dy_5407_icon_off_grid));
                    legend.setLabel(getResources().getString(R.string.local_deye_5407_flow_grid_state_off));
                    legend.getRenderer().setUnitColor(Color.parseColor("#dc6a69"));
                } else if (gridState == 1) {
                    legend.setHighlighted(true);
                    legend.setHighlightBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.local_dy_5407_icon_on_grid));
                    legend.setLabel(getResources().getString(R.string.local_deye_5407_flow_grid_state_on));
                    legend.getRenderer().setUnitColor(Color.parseColor("#76c576"));
                } else {
                    legend.setHighlighted(false);
                    legend.setLabel("");
                }
                // Grid power within 50 W stays hidden even when a highlight is set.
                if (Math.abs(baseGrid) <= 50) {
                    legend.setVisible(false);
                }
            }
            // The magnitude is shown because direction already carries the sign. Missing power
            // formats an empty string.
            UnitValue uv = UnitFormatter.toUnitValue(hasS ? String.valueOf(Math.abs(baseGrid)) : "", "W");
            legend.setValue(uv.getValue());
            legend.setSubtitle(uv.getUnit());
        }

        if (navigateList != null && navigateList.size() > 2) {
            List<String> texts = new ArrayList<>();
            int voltL2State = 0;
            for (int i = 2; i < navigateList.size(); i++) {
                Item item = navigateList.get(i);
                Double value = getItemValueNumber(item);
                // The "286" item only decides whether the later "Grid Voltage L2" line is listed,
                // so it must come before that item.
                if ("286".equals(item.getTitle())) {
                    voltL2State = value == null ? 0 : value.intValue();
                    continue;
                }
                switch (item.getTitle()) {
                    case "电网状态":
                    case "Grid Frequency":
                        // The ±50 thresholds give three labels from the value. For example, -80
                        // gives the grid-connected label, 60 gives the purchasing label, and 10
                        // gives the static label.
                        if (value == null) {
                            texts.add(item.getTitle() + ": --");
                        } else if (value < -50.0) {
                            texts.add(item.getTitle() + ": " + (isChinese() ? "并网" : "Grid connected"));
                        } else if (value > 50.0) {
                            texts.add(item.getTitle() + ": " + (isChinese() ? "购电" : "Purchasing energy"));
                        } else {
                            texts.add(item.getTitle() + ": " + (isChinese() ? "静止" : "Static"));
                        }
                        break;
                    case "电网电压 L2":
                    case "Grid Voltage L2":
                        if (voltL2State != 0) {
                            texts.add(item.getTitle() + ": " + formatItemWithUnit(item, true));
                        }
                        break;
                    default:
                        texts.add(item.getTitle() + ": " + formatItemWithUnit(item, true));
                        break;
                }
            }
            legend.setData(texts);
            legend.setName(legend.getName() + " > ");
        }
        return legend;
    }

    /**
     * Item 0 is consumption power, item 1 is a genset code and item 2 is the generator power. Any
     * null value cancels the legend. The method returns a legend only when consumption is 0 and
     * the code is one of the two values tested below; otherwise it returns null.
     */
    private FlowLegend buildGeneratorLegend(List<Item> navigateList) {
        boolean hasS = false;
        double consumptionPower = 0;
        double generatorPower = 0;
        double gensetPower = 0;
        if (navigateList != null && !navigateList.isEmpty()) {
            hasS = true;
            for (int i = 0; i < navigateList.size(); i++) {
                Double value = getItemValueNumber(navigateList.get(i));

                // Using continue rather than break lets later items still be decoded, but the
                // result is discarded because hasS is already false.
                if (value == null) {
                    hasS = false;
                    continue;
                }
                if (i == 0) {
                    consumptionPower = value;
                } else if (i == 1) {
                    gensetPower = value;
                } else if (i == 2) {
                    generatorPower = value;
                }
            }
        }
        FlowLegend legend = new FlowLegend();
        legend.setName(getResources().getString(R.string.local_dy_5407_flow_label_2));
        legend.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_generador));
        legend.setPathType(FlowLegend.PathType.NORMAL);
        legend.setRenderer(new DefaultLegendRender(context, new DefaultLegendRender.ItemSequence[]{
                DefaultLegendRender.ItemSequence.VALUE,
                DefaultLegendRender.ItemSequence.NAME,
                DefaultLegendRender.ItemSequence.ICON,
                DefaultLegendRender.ItemSequence.SUB_VALUE
        }));
        legend.setPosition(FlowLegend.LegendPosition.TOP_CENTER);
        if (hasS) {
            // The first code gives a hidden, clickable 0 W legend. The second shows the generator
            // power FORWARD, hidden up to 50 W.
            if (consumptionPower == 0 && gensetPower == 0x110) {
                legend.setClickable(true);
                legend.setVisible(false);
                UnitValue uv = UnitFormatter.toUnitValue(String.valueOf(0.0), "W");
                legend.setValue(uv.getValue());
                legend.setSubtitle(uv.getUnit());
            } else if (consumptionPower == 0 && gensetPower == 0x111) {
                legend.setClickable(true);
                legend.setVisible(true);
                if (Math.abs(generatorPower) <= 50) {
                    legend.setVisible(false);
                }
                legend.setDirection(FlowLegend.FlowDirection.FORWARD);
                UnitValue uv = UnitFormatter.toUnitValue(String.valueOf(generatorPower), "W");
                legend.setValue(uv.getValue());
                legend.setSubtitle(uv.getUnit());
            } else {
                return null;
            }
        } else {
            return null;
        }
        return legend;
    }

    /**
     * Returns a legend only when item 0 (the PV state) equals 2 and no item is null. Item 1 is the
     * PV power.
     */
    private FlowLegend buildMicroinverterLegend(List<Item> navigateList) {
        double pvState = 0.0;
        double pvPower = 0.0;
        boolean hasS = false;
        if (navigateList != null && !navigateList.isEmpty()) {
            hasS = true;
            for (int i = 0; i < navigateList.size(); i++) {
                Double value = getItemValueNumber(navigateList.get(i));
                if (value == null) {
                    hasS = false;
                    continue;
                }
                if (i == 0) {
                    pvState = value;
                } else if (i == 1) {
                    pvPower = value;
                }
            }
        }
        if (hasS && pvState == 2) {
            FlowLegend legend = new FlowLegend();
            legend.setName(getResources().getString(R.string.local_dy_5407_flow_label_4));
            legend.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_microinverter));
            legend.setRenderer(new DefaultLegendRender(context, new DefaultLegendRender.ItemSequence[]{
                    DefaultLegendRender.ItemSequence.SUB_VALUE,
                    DefaultLegendRender.ItemSequence.ICON,
                    DefaultLegendRender.ItemSequence.VALUE,
                    DefaultLegendRender.ItemSequence.NAME
            }));
            legend.setPosition(FlowLegend.LegendPosition.CENTER_LEFT);
            legend.setClickable(true);
            // Power from 0 to 20 W is shown as 0 W and hidden, above 20 W it runs FORWARD but
            // stays hidden up to 50 W, and a negative power returns null. For example, 35 W is set
            // but not drawn, and 400 W is drawn.
            if (pvPower >= 0 && pvPower <= 20) {
                legend.setVisible(false);
                UnitValue uv = UnitFormatter.toUnitValue(String.valueOf(0.0), "W");
                legend.setValue(uv.getValue());
                legend.setSubtitle(uv.getUnit());
            } else if (pvPower > 20) {
                legend.setVisible(true);
                if (Math.abs(pvPower) <= 50) {
                    legend.setVisible(false);
                }
                legend.setDirection(FlowLegend.FlowDirection.FORWARD);
                UnitValue uv = UnitFormatter.toUnitValue(String.valueOf(pvPower), "W");
                legend.setValue(uv.getValue());
                legend.setSubtitle(uv.getUnit());
            } else {
                return null;
            }
            return legend;
        } else {
            return null;
        }
    }

    /**
     * Items 0 to 3 are summed into the production power. They are read by fixed index, so a
     * non-empty group needs at least four items. Any null value marks the data incomplete, and the
     * legend then has no value and cannot be clicked. Items from index 4 on become detail lines.
     */
    private FlowLegend buildProductionLegend(List<Item> navigateList) {
        double totalPower = 0.0;
        boolean hasS = false;
        if (navigateList != null && !navigateList.isEmpty()) {
            hasS = true;
            for (int i = 0; i < 4; i++) {
                Double value = getItemValueNumber(navigateList.get(i));
                if (value == null) {
                    hasS = false;
                    continue;
                }
                totalPower = totalPower + value;
            }
        }
        FlowLegend legend = new FlowLegend();
        legend.setName(getResources().getString(R.string.local_dy_5407_flow_label_1));
        legend.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_production));
        legend.setPathType(FlowLegend.PathType.NORMAL);
        legend.setRenderer(new DefaultLegendRender(context, new DefaultLegendRender.ItemSequence[]{
                DefaultLegendRender.ItemSequence.VALUE,
                DefaultLegendRender.ItemSequence.NAME,
                DefaultLegendRender.ItemSequence.ICON,
                DefaultLegendRender.ItemSequence.SUB_VALUE
        }));
        legend.setPosition(FlowLegend.LegendPosition.TOP_LEFT);
        if (hasS) {
            legend.setClickable(true);
            // Unlike the other builders, this sets the raw sum as the value and takes only the
            // unit name from UnitFormatter.getPowerUnit.
            legend.setValue(totalPower);
            legend.setSubtitle(UnitFormatter.getPowerUnit(String.valueOf(totalPower)));
            if (totalPower > 0.0) {
                legend.setVisible(true);
                legend.setDirection(FlowLegend.FlowDirection.FORWARD);
            } else if (totalPower == 0.0) {
                legend.setVisible(false);
            } else {
                legend.setVisible(false);
            }
            // For example, a sum of 30 W is set as FORWARD-capable but hidden, while 600 W is
            // drawn FORWARD.
            if (Math.abs(totalPower) <= 50) {
                legend.setVisible(false);
            }
        } else {
            legend.setClickable(false);
        }
        if (navigateList != null && navigateList.size() > 4) {
            List<String> texts = new ArrayList<>();
            for (int i = 4; i < navigateList.size(); i++) {
                Item item = navigateList.get(i);
                texts.add(item.getTitle() + ": " + formatItemWithUnit(item, true));
            }
            legend.setData(texts);
            legend.setName(legend.getName() + " > ");
        }
        return legend;
    }

    /**
     * The centre legend has no name or power value. Its label encodes the "417" register, and its
     * detail lines list the remaining items. The "286" item gates the inverter L2 and L/N lines,
     * and it must come before them in the list.
     */
    private FlowLegend buildDcAcLegend(List<Item> navigateList) {
        FlowLegend legend = new FlowLegend("", 0d, "");
        legend.setLabel("");
        legend.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_dc_ac));
        legend.setPosition(FlowLegend.LegendPosition.CENTER);
        legend.setRenderer(new DefaultLegendRender(context));
        if (navigateList != null && navigateList.size() > 0) {
            List<String> texts = new ArrayList<>();
            int state = 0;
            for (int i = 0; i < navigateList.size(); i++) {
                Item item = navigateList.get(i);
                Double value = getItemValueNumber(item);
                if ("286".equals(item.getTitle())) {
                    state = value == null ? 0 : value.intValue();
                    continue;
                }
                if ("417".equals(item.getTitle())) {
                    if (item.getRegisters() != null
                            && item.getRegisters().size() > 0
                            && !TextUtils.isEmpty(item.getRegisters().get(0).getValue())) {
                        // build the label from the bit fields of the register
                        String bin = HexUtils.hexToBinary16(item.getRegisters().get(0).getValue(), false);
                        StringBuilder sb = new StringBuilder();
                        int cell = HexUtils.getBit(bin, 1);
                        sb.append(cell == 1 ? "M" : "S");
                        // The first six binary digits are read as an unsigned number from 0 to 63.
                        // For example, "000101" gives 5.
                        int ctValue = Integer.valueOf(bin.substring(0, 6), 2);
                        sb.append(ctValue);
                        int clampDirection = HexUtils.getBit(bin, 8);
                        int relation = HexUtils.getBit(bin, 9);
                        // The two bits give A, B or C. When both bits are 1, no letter is added,
                        // and the label is just the prefix and number.
                        if (clampDirection == 0 && relation == 0) {
                            sb.append("A");
                        } else if (clampDirection == 0 && relation == 1) {
                            sb.append("B");
                        } else if (clampDirection == 1 && relation == 0) {
                            sb.append("C");
                        }
                        legend.setLabel(sb + " >");
                    }
                    continue;
                }
                switch (item.getTitle()) {
                    case "Inverter Output Power L2":
                    case "逆变器电压L2":
                    case "逆变器输出功率 L2":
                    case "Inverter Voltage L2":
                    case "逆变器输出功率 L/N":
                    case "Inverter Output Power L/N":
                        // These inverter lines are listed only when the earlier "286" value was
                        // nonzero.
                        if (state != 0) {
                            texts.add(item.getTitle() + ": " + formatItemWithUnit(item, true));
                        }
                        break;
                    default:
                        texts.add(item.getTitle() + ": " + formatItemWithUnit(item, true));
                        break;
                }
            }
            legend.setData(texts);
        }

        return legend;
    }

    /**
     * Each non-empty group is routed by name: "over" and "status" update fixed views, and every
     * other group is added in order to the flow list. Null or empty groups are dropped, which
     * moves the position of every later flow group.
     */
    private void applyDirectoryList(List<com.draradex.localmodelibrary2.bean.item.ItemGroup> directoryList) {
        this.directoryList = directoryList;
        if (directoryList == null || directoryList.isEmpty()) {
            return;
        }
        List<List<Item>> flowItemGroups = new ArrayList<>();
        for (com.draradex.localmodelibrary2.bean.item.ItemGroup group : this.directoryList) {
            if (group != null && group.getItems() != null && !group.getItems().isEmpty()) {
                List<Item> items = group.getItems();
                if ("over".equals(group.getName())) {
                    updateOverview(items);
                } else if ("status".equals(group.getName())) {
                    updateStatus(items);
                } else {
                    flowItemGroups.add(items);
                }
            }
        }
        // renderFlowLegends runs even when every group was "over" or "status". With an empty flow
        // list, it only clears the diagram and the shared fields.
        renderFlowLegends(flowItemGroups);
    }

    /**
     * Only the "device" argument is read. Without arguments, deviceId stays null and the presenter
     * is built with null.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            deviceId = arguments.getString("device");
        }
    }

    /**
     * Returns display text. The hex from all registers is decoded by the item's parser rule and
     * multiplied by its ratio. Rule 5 returns the hex decoded as UTF-8 without scaling. Rule -1
     * and unknown rules leave the number at 0.0 before scaling, so they produce text for zero
     * rather than an empty string. Missing registers return "".
     */
    public String getItemValueText(Item item) {
        String value = getRegisterText(item);
        if (!TextUtils.isEmpty(value) && item != null) {
            ValueInfo valueInfo = item.getValueInfo();
            int parserRule = valueInfo.getParserRule();
            double str = 0.0;
            switch (parserRule) {
                case -1:
                default:
                    break;
                case 5:
                    return HexUtils.hexToUtf8(value);
                case 1:
                    str = HexUtils.hexToInt16(value);
                    break;
                case 2:
                    str = HexUtils.hexToShort(value);
                    break;
                case 3:
                    str = HexUtils.hexToLong32(value);
                    break;
                case 4:
                    str = HexUtils.hexToInt32(value);
                    break;
            }
            return String.valueOf(DecimalUtils.multiplyDoubles(str, valueInfo.getRatio()));
        } else {
            return "";
        }
    }

    public String formatItemValue(Item item) {
        return formatItemWithUnit(item, false);
    }

    /**
     * Gives "--" for a null item or an undecodable value. Otherwise the number goes through
     * UnitFormatter.toUnitValue with the item's unit, is formatted with truncation, and the
     * returned unit is added when hasUnit is true.
     */
    public String formatItemWithUnit(Item item, boolean hasUnit) {
        if (item == null) {
            return "--";
        }
        Double value = getItemValueNumber(item);
        if (value == null) {
            return "--";
        }
        UnitValue unitValue = UnitFormatter.toUnitValue(String.valueOf(value), item.getValueInfo().getUnit());
        String pattern;
        // When toUnitValue hands back a unit different from the item's own, the value was
        // rescaled, so a fixed two decimals are used.
        if (!TextUtils.isEmpty(item.getValueInfo().getUnit()) && !item.getValueInfo().getUnit().equals(unitValue.getUnit())) {
            pattern = "0.00";
        } else {
            StringBuilder patternSb = new StringBuilder();
            patternSb.append("0");
            double ratio = item.getValueInfo().getRatio();
            // The decimal places follow the ratio's printed form. For example, 0.01 prints as
            // "0.01", so the precision is 2 and the pattern is "0.00". A ratio of 1 or more gives
            // the integer pattern "0".
            if (ratio < 1) {
                patternSb.append(".");
                String ratioStr = String.valueOf(ratio);
                int dotIndex = ratioStr.indexOf(".");
                int precision = ratioStr.length() - dotIndex - 1;
                for (int i = 0; i < precision; i++) {
                    patternSb.append("0");
                }
            }
            pattern = patternSb.toString();
        }
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat.format(unitValue.getValue()) + (hasUnit ? unitValue.getUnit() : "");
    }

    /**
     * Like getItemValueText, but it returns a number, or null for no registers, rule -1, rule 5
     * (text) or any unknown rule. The legend builders rely on null to tell missing data from a
     * real zero.
     */
    public Double getItemValueNumber(Item item) {
        String value = getRegisterText(item);
        Double data = null;
        if (!TextUtils.isEmpty(value) && item != null) {
            ValueInfo valueInfo = item.getValueInfo();
            int parserRule = valueInfo.getParserRule();
            switch (parserRule) {
                case -1:
                default:
                    break;
                case 1:
                    data = (double) HexUtils.hexToInt16(value);
                    break;
                case 2:
                    data = (double) HexUtils.hexToShort(value);
                    break;
                case 3:
                    data = (double) HexUtils.hexToLong32(value);
                    break;
                case 4:
                    data = (double) HexUtils.hexToInt32(value);
                    break;
            }
            if (data != null) {
                data = DecimalUtils.multiplyDoubles(data, valueInfo.getRatio());
            }
        }
        return data;
    }

    /**
     * Joins the hex of all registers in order, with null values as empty text. For example, two
     * registers "0001" and "86A0" give "000186A0", which the 32-bit parser rules read as one
     * value.
     */
    private String getRegisterText(Item item) {
        if (item == null || item.getRegisters() == null || item.getRegisters().isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Register register : item.getRegisters()) {
            sb.append(register.getValue() == null ? "" : register.getValue());
        }
        return sb.toString();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        onRefresh();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The order matters: the language and device id are needed before the presenter is built,
        // and bindViews must run before reload so that prepare and complete find the refresh
        // layout.
        View view = inflater.inflate(R.layout.localmode_dy_fragment_overview, container, false);
        language = AppUtil.getLanguage(getContext());
        readArguments();
        bindViews(view);
        initPresenter();
        reload();
        return view;
    }

    @Override
    public void onDestroy() {
        // Detaching the presenter when the fragment is destroyed keeps it from calling back into a
        // fragment that is gone.
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        fetchData();
        if (activity != null) {
            activity.setAutoRefresh(false);
        }
    }

}

/*
 * Turns a device's hex register readings into an overview screen: daily and total energy figures,
 * a run-status and work-mode line, and a power-flow diagram with nine legend positions. A
 * presenter delivers named item groups through the DeviceView callback. handleDirectories sends
 * the groups named "over" and "status" to the text views and passes every other group, by list
 * position, to updateFlowDiagram. That method builds one FlowLegend per position from parsed
 * values, using a shared 50 threshold to hide small flows. The smart-load legend must be built
 * before the UPS legend, because the UPS figure subtracts the smart-load power it leaves in
 * fields.
 */
package com.draradex.localmode.dy_5407_full.view.overview;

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
import com.draradex.commonwidget.widget.flowdiagram.LegendIconHelper;
import com.draradex.localmode.dy_5407_full.R;
import com.draradex.localmode.deye_5411_full.bean.UnitValue;
import com.draradex.localmode.dy_5407_full.presenter.DeviceView;
import com.draradex.localmode.dy_5407_full.presenter.overview.OverviewPresenter;
import com.draradex.localmode.dy_5407_full.view.MainActivity;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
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
import java.util.Collections;
import java.util.List;

import app.format2.DecimalUtils;
import app.format2.UnitFormatter;

/**
 * Fragment hosted by MainActivity; it also acts as the pull-to-refresh listener, so a swipe runs
 * onRefresh.
 */
public class OverviewFragment extends AbstractFragment<MainActivity> implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * View references are filled once in bindViews and then written on each data delivery.
     */
    private SwipeRefreshLayout refreshLayout;
    private SubTextView dayGenView;
    private SubTextView totalGenView;
    private SubTextView dayBatteryView;
    private SubTextView totalBatteryView;
    private SubTextView dayGridView;
    private SubTextView totalGridView;
    private SubTextView dayUseView;
    private SubTextView totalUseView;
    private SubTextView runStatusView;
    private SubTextView workModeView;
    private FlowDiagramGroup flowDiagramGroup;
    private FlowDiagram flowDiagram;
    /**
     * Read from the "device" argument in readArguments and handed to the presenter in
     * initPresenter, so arguments must be read before the presenter is built.
     */
    private String deviceId;
    private OverviewPresenter presenter;
    /**
     * Language code from AppUtil, set in onCreateView before any data arrives; isChinese compares
     * it to "zh" to choose label text.
     */
    private String language;

    /**
     * Most recent groups delivered by the presenter, stored on every showDirectories call,
     * including the first one that is not rendered.
     */
    private List<ItemGroup> directoryList;

    /**
     * Magnitude limit shared by the flow legends: a power value whose absolute value is 50 or less
     * hides the legend, although its value is still set.
     */
    private final int threshold = 50;

    /**
     * Two-decimal format whose rounding mode is set to DOWN in initPresenter.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * True until the first showDirectories call; resetAndLoad sets it again, so the first delivery
     * after a load starts reading instead of rendering.
     */
    private boolean firstLoad = true;

    /**
     * Written by buildSmartLoadLegend and read by buildUpsLegend later in the same
     * updateFlowDiagram pass; smartLoadPower is non-null whenever smartLoadActive is true, which
     * keeps the unboxing in buildUpsLegend from meeting null.
     */
    private boolean smartLoadActive = false;
    private Double smartLoadPower = null;
    /**
     * Set by buildUpsLegend only when it returns a legend; cleared at the start of each
     * flow-diagram rebuild.
     */
    private boolean upsActive = false;
    private Double upsPower = null;

    /**
     * Presenter callback: prepare and complete drive the refresh spinner, and showDirectories
     * delivers data. Per-item updates and errors are ignored here.
     */
    private final DeviceView presenterCallback = new DeviceView() {
        @Override
        public void showItems(List<Item> items) {

        }

        @Override
        public void showError(String error) {

        }

        @Override
        public void complete() {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            if (activity != null) {
                activity.restartRefresh(false);
            }
        }

        // The first delivery after resetAndLoad only triggers startReading; later deliveries are
        // rendered through handleDirectories.
        @Override
        public void showDirectories(List<ItemGroup> itemGroups) {
            directoryList = itemGroups;
            // Clearing the flag before requestData means the next delivery, the one holding read
            // values, falls through to handleDirectories.
            if (firstLoad) {
                firstLoad = false;
                requestData();
                return;
            }
            handleDirectories(itemGroups);
        }

        // Shows the spinner when the presenter begins work; complete hides it again and calls the
        // activity's restartRefresh(false).
        @Override
        public void prepare() {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
        }

        @Override
        public void onItemUpdated(Item item) {

        }
    };

    /**
     * With no arguments bundle, deviceId stays null and is still passed to the presenter.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            deviceId = arguments.getString("device");
        }
    }

    /**
     * Re-arms firstLoad and asks for the group layout; the callback then issues the first
     * startReading.
     */
    private void resetAndLoad() {
        firstLoad = true;
        if (presenter != null) {
            presenter.loadOverview();
        }
    }

    /**
     * Must run after readArguments so the presenter gets the device id, and after bindViews so
     * callbacks that reach the views find them bound.
     */
    private void initPresenter() {
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        presenter = new OverviewPresenter(getContext(), deviceId);
        presenter.setCallback(presenterCallback);
    }

    /**
     * Guarded so a refresh before initPresenter does nothing.
     */
    private void requestData() {
        if (presenter != null) {
            presenter.startReading();
        }
    }

    /**
     * Looks up every view from the inflated layout and configures the flow diagram's line
     * rendering; all later update methods assume these fields are non-null.
     */
    private void bindViews(View view) {
        refreshLayout = view.findViewById(R.id.srOver);
        dayGenView = view.findViewById(R.id.tvDayGen);
        totalGenView = view.findViewById(R.id.tvTotalGen);
        dayBatteryView = view.findViewById(R.id.tvDayBat);
        totalBatteryView = view.findViewById(R.id.tvTotalBat);
        dayGridView = view.findViewById(R.id.tvDayGrid);
        totalGridView = view.findViewById(R.id.tvTotalGrid);
        dayUseView = view.findViewById(R.id.tvDayUse);
        totalUseView = view.findViewById(R.id.tvTotalUse);
        runStatusView = view.findViewById(R.id.tvRunStatus);
        workModeView = view.findViewById(R.id.tvWorkMode);
        flowDiagramGroup = view.findViewById(R.id.flowViewGroup);
        // setInRN(false) is called before the diagram is taken from the group and configured.
        flowDiagramGroup.setInRN(false);
        flowDiagram = flowDiagramGroup.getFlowDiagram();
        flowDiagram.setGestureEnable(true);
        // Line styling on the shared line renderer: corner radius 10, outer connection type and a
        // vertical margin of 5 apply to every legend path drawn later.
        flowDiagram.getRender().getLineRender().setRadius(10);
        flowDiagram.getRender().getLineRender().setConnectType(ILineRender.ConnectType.OUTER);
        flowDiagram.getRender().getLineRender().setMarginY(5);
        refreshLayout.setColorSchemeResources(R.color.local_dy_5407_title_color);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Case-insensitive, so "zh" and "ZH" both pick the Chinese status texts; a null language picks
     * English.
     */
    private boolean isChinese() {
        return "zh".equalsIgnoreCase(language);
    }

    /**
     * Takes the MPPT count from the high byte of the value; a null value gives 0, which hides
     * every per-channel PV row.
     */
    private int getMpptCount(Double mpptValue) {
        if (mpptValue == null) {
            return 0;
        }
        // Keeps bits 8–15 and shifts them down, for example 0x0203 = 515 gives (515 & 0xFF00) >> 8
        // = 2, and 0x0400 gives 4.
        return (mpptValue.intValue() & 0xFF00) >> 8;
    }

    /**
     * Maps status codes 0–4 to their own colour resources; any other code, including -1 for an
     * unreadable register, gets the neutral resource.
     */
    private int getRunStatusColor(int status) {
        switch (status) {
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
            // Returning the neutral resource signals updateStatus to keep the drawable's own
            // colour.
            default:
                return R.color.local_dy_5407_run_status_color;
        }
    }

    /**
     * Fills the eight energy views by list position: 0–1 generation day/total, 2–3 battery, 4–5
     * grid, 6–7 use. A shorter list leaves the remaining views unchanged, and extra items are
     * ignored.
     */
    private void updateOverview(List<Item> items) {
        if (items != null) {
            if (items.size() > 0) {
                String value = formatItemText(items.get(0));
                dayGenView.setText(UnitFormatter.createEnergySpan(value));
            }

            if (items.size() > 1) {
                String value = formatItemText(items.get(1));
                totalGenView.setText(UnitFormatter.createEnergySpan(value));
            }

            if (items.size() > 2) {
                String value = formatItemText(items.get(2));
                dayBatteryView.setText(UnitFormatter.createEnergySpan(value));
            }

            if (items.size() > 3) {
                String value = formatItemText(items.get(3));
                totalBatteryView.setText(UnitFormatter.createEnergySpan(value));
            }

            if (items.size() > 4) {
                String value = formatItemText(items.get(4));
                dayGridView.setText(UnitFormatter.createEnergySpan(value));
            }

            if (items.size() > 5) {
                String value = formatItemText(items.get(5));
                totalGridView.setText(UnitFormatter.createEnergySpan(value));
            }

            if (items.size() > 6) {
                String value = formatItemText(items.get(6));
                dayUseView.setText(UnitFormatter.createEnergySpan(value));
            }

            if (items.size() > 7) {
                String value = formatItemText(items.get(7));
                totalUseView.setText(UnitFormatter.createEnergySpan(value));
            }
        }
    }

    /**
     * Item 0 gives the run status, decoded from its first register and looked up in its option
     * list; item 1 gives the work mode, decoded from a pair of registers.
     */
    private void updateStatus(List<Item> statusItems) {
        if (statusItems != null) {
            if (statusItems.size() > 0) {
                // -1 stays when the item has no readable register, which selects the neutral
                // colour and an option lookup with -1.
                int hex = -1;
                String str = "";
                Item item = statusItems.get(0);
                if (item != null) {
                    List<Register> registers = item.getRegisters();
                    if (registers != null && registers.size() > 0) {
                        String register = registers.get(0).getValue();
                        if (!TextUtils.isEmpty(register)) {
                            // Only the first register counts toward the run-status code.
                            hex = HexUtils.hexToInt16(registers.get(0).getValue());
                        }
                    }
                    if (item.getValueInfo() != null) {
                        List<?> rangeList = item.getValueInfo().getRanges();
                        if (rangeList != null && rangeList.size() > 0) {
                            // The first range of the item's ValueInfo is cast to OptionRange, and
                            // its options supply the text for the status code.
                            OptionRange range = (OptionRange) rangeList.get(0);
                            if (range != null && range.getOptions() != null) {
                                str = range.getOptions().get(hex);
                            }
                        }
                    }

                    // The colour choice follows the same code as the option text, so text and dot
                    // stay in step.
                    int colorResId = getRunStatusColor(hex);
                    // mutate() gives this drawable its own state, so setColor below does not tint
                    // other users of the same resource.
                    GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.local_dy_5407_shape_bg_dot_run_status_color).mutate();
                    // setCompoundDrawables draws nothing without bounds, so the intrinsic minimum
                    // size is applied first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    // For codes outside 0–4 the dot keeps the colour defined in the drawable
                    // resource.
                    if (colorResId != R.color.local_dy_5407_run_status_color) {
                        drawable.setColor(ContextCompat.getColor(context, colorResId));
                    }
                    runStatusView.setCompoundDrawables(drawable, null, null, null);
                    // valueOrDash shows a dash in place of a missing option text.
                    runStatusView.setText(DecimalUtils.valueOrDash(str));
                }
            }

            // The work mode is not a raw register value: the pair (first, second register) is
            // folded into codes 0–4 below, which then index the item's option list.
            if (statusItems.size() > 1) {
                int hex = -1;
                String str = "";
                Item item = statusItems.get(1);
                if (item != null) {
                    List<Register> registers = item.getRegisters();
                    // hex1 is read only when the first register is present and there is a second
                    // one; otherwise it stays -1.
                    int hex0 = -1;
                    int hex1 = -1;
                    if (registers != null && registers.size() > 0) {
                        String register = registers.get(0).getValue();
                        if (!TextUtils.isEmpty(register)) {
                            hex0 = HexUtils.hexToInt16(registers.get(0).getValue());

                            // A missing or empty second register leaves hex1 at -1, which matches
                            // only the hex0 == 0 case.
                            if (registers.size() > 1) {
                                String register1 = registers.get(1).getValue();
                                if (!TextUtils.isEmpty(register1)) {
                                    hex1 = HexUtils.hexToInt16(registers.get(1).getValue());
                                }
                            }
                        }
                    }
                    // Mapping: (0, any) → 0, (1,1) → 1, (2,1) → 2, (1,0) → 3, (2,0) → 4; any other
                    // pair keeps -1. For example, registers reading 2 and 0 give code 4.
                    if (hex0 == 0) {
                        hex = 0;
                    } else if (hex0 == 1 && hex1 == 1) {
                        hex = 1;
                    } else if (hex0 == 2 && hex1 == 1) {
                        hex = 2;
                    } else if (hex0 == 1 && hex1 == 0) {
                        hex = 3;
                    } else if (hex0 == 2 && hex1 == 0) {
                        hex = 4;
                    }
                    // Same lookup as the run status, using the item's own first OptionRange.
                    if (item.getValueInfo() != null) {
                        List<?> rangeList = item.getValueInfo().getRanges();
                        if (rangeList != null && rangeList.size() > 0) {
                            OptionRange range = (OptionRange) rangeList.get(0);
                            if (range != null && range.getOptions() != null) {
                                str = range.getOptions().get(hex);
                            }
                        }
                    }
                    workModeView.setText(DecimalUtils.valueOrDash(str));
                }
            }
        }
    }

    /**
     * Rebuilds all nine legends from the non-"over"/"status" groups in delivery order; the index
     * of each group fixes the diagram position it feeds.
     */
    private void updateFlowDiagram(List<List<Item>> deviceItemsArray) {
        // Clearing the renderer and resetting the smart-load and UPS fields first keeps values
        // from a previous pass out of this one.
        flowDiagram.getRender().clear();
        smartLoadActive = false;
        smartLoadPower = null;
        upsActive = false;
        upsPower = null;
        if (deviceItemsArray != null && !deviceItemsArray.isEmpty()) {
            // Group order: 0 PV, 1 generator, 2 grid, 3 microinverter, 4 smart load, 5 battery, 6
            // UPS, 7 consumption, 8 centre inverter. A builder may return null, and that null is
            // what the position is given.
            flowDiagram.getRender().setLegend(FlowLegend.LegendPosition.TOP_LEFT, buildPvLegend(deviceItemsArray.get(0)));
            flowDiagram.getRender().setLegend(FlowLegend.LegendPosition.TOP_CENTER, buildGeneratorLegend(deviceItemsArray.get(1)));
            flowDiagram.getRender().setLegend(FlowLegend.LegendPosition.TOP_RIGHT, buildGridLegend(deviceItemsArray.get(2)));
            flowDiagram.getRender().setLegend(FlowLegend.LegendPosition.CENTER_LEFT, buildMicroinverterLegend(deviceItemsArray.get(3)));
            // The centre legend is set before the smart-load one, but it reads no shared state, so
            // only the smart-load/UPS order matters.
            flowDiagram.getRender().setLegend(FlowLegend.LegendPosition.CENTER, buildInverterLegend(deviceItemsArray.get(8)));
            flowDiagram.getRender().setLegend(FlowLegend.LegendPosition.CENTER_RIGHT, buildSmartLoadLegend(deviceItemsArray.get(4)));
            flowDiagram.getRender().setLegend(FlowLegend.LegendPosition.BOTTOM_LEFT, buildBatteryLegend(deviceItemsArray.get(5)));
            // Reads the smart-load fields set two lines above.
            flowDiagram.getRender().setLegend(FlowLegend.LegendPosition.BOTTOM_CENTER, buildUpsLegend(deviceItemsArray.get(6)));
            flowDiagram.getRender().setLegend(FlowLegend.LegendPosition.BOTTOM_RIGHT, buildConsumptionLegend(deviceItemsArray.get(7)));
            flowDiagramGroup.refresh();
        }
    }

    /**
     * Item layout: 0 decimal-point marker, 1–4 PV channel powers, 5 MPPT word, 6 onward detail
     * rows. Only channels up to the MPPT count enter the sum, for example a count of 2 with
     * readings 400, 350, 90, 0 sums to 750.
     */
    private FlowLegend buildPvLegend(List<Item> items) {
        double sumValue = 0;
        boolean hasValue = false;
        int decimalPointLocation = 0;
        int mpptCount = 0;

        if (items != null && !items.isEmpty()) {
            // A marker of 10 makes channel 4 count ten times its parsed value, both in the sum and
            // in its detail row.
            Double decimalPoint = parseValue(items.get(0));
            decimalPointLocation = decimalPoint == null ? 0 : decimalPoint.intValue();

            // Item 5 is parsed with its own ratio, then its high byte is taken as the channel
            // count.
            Double mpptNum = parseValue(items.get(5));
            mpptCount = getMpptCount(mpptNum);

            // Any null among items 1–4 clears hasValue, even for a channel beyond the MPPT count
            // that would not be summed.
            hasValue = true;
            for (int i = 1; i < 5; i++) {
                Double value = parseValue(items.get(i));
                if (value == null) {
                    hasValue = false;
                } else if (i <= mpptCount) {
                    // Example: marker 10, count 4, channel 4 parsed as 35 adds 350.
                    if (i == 4 && decimalPointLocation == 10) {
                        sumValue += value * 10;
                    } else {
                        sumValue += value;
                    }
                }
            }
        }

        FlowLegend legend = new FlowLegend();
        legend.setName(getResources().getString(R.string.local_deye_5407_flow_label_1));
        legend.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_production));
        legend.setPathType(FlowLegend.PathType.NORMAL);
        legend.setRenderer(new DefaultLegendRender(context, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.SUB_VALUE));
        legend.setPosition(FlowLegend.LegendPosition.TOP_LEFT);

        // With a readable sum the legend is clickable and shows the sum in W. It is visible and
        // forward only above 0, and the threshold check below also hides any sum up to 50.
        if (hasValue) {
            legend.setClickable(true);
            UnitValue unitValue = UnitFormatter.toUnitValue(String.valueOf(sumValue), "W");
            legend.setValue(unitValue.getValue());
            legend.setSubtitle(unitValue.getUnit());
            if (sumValue > 0) {
                legend.setVisible(true);
                legend.setDirection(FlowLegend.FlowDirection.FORWARD);
            } else if (sumValue == 0) {
                legend.setVisible(false);
            } else {
                legend.setVisible(false);
            }
            // Runs after the sign branches, so a sum of 30 is hidden even though it was positive.
            if (Math.abs(sumValue) <= threshold) {
                legend.setVisible(false);
            }
        } else {
            legend.setClickable(false);
        }

        // Detail rows start at index 6; rows for each PV channel are listed only when the MPPT
        // count covers it, and any other title is always listed.
        if (items != null && items.size() > 6) {
            final List<String> data = new ArrayList<>();
            for (int i = 6; i < items.size(); i++) {
                Item item = items.get(i);
                // Titles are matched in both English and Chinese forms, since the item titles
                // follow the device's language.
                switch (item.getTitle()) {
                    case "DC Voltage PV1":
                    case "直流电压PV1":
                    case "DC Current PV1":
                    case "直流电流PV1":
                    case "DC Power PV1":
                    case "直流功率PV1":
                        if (mpptCount >= 1) {
                            data.add(item.getTitle() + ": " + formatValue(item, true));
                        }
                        break;
                    case "DC Voltage PV2":
                    case "直流电压PV2":
                    case "DC Current PV2":
                    case "直流电流PV2":
                    case "DC Power PV2":
                    case "直流功率PV2":
                        if (mpptCount >= 2) {
                            data.add(item.getTitle() + ": " + formatValue(item, true));
                        }
                        break;
                    case "DC Voltage PV3":
                    case "直流电压PV3":
                    case "DC Current PV3":
                    case "直流电流PV3":
                    case "DC Power PV3":
                    case "直流功率PV3":
                        if (mpptCount >= 3) {
                            data.add(item.getTitle() + ": " + formatValue(item, true));
                        }
                        break;
                    case "DC Voltage PV4":
                    case "直流电压PV4":
                    case "DC Current PV4":
                    case "直流电流PV4":
                    case "DC Power PV4":
                    case "直流功率PV4":
                        if (mpptCount >= 4) {
                            // Mirrors the sum: channel 4 rows use ratio 10 in place of the item's
                            // own ratio when the marker is 10.
                            if (decimalPointLocation == 10) {
                                data.add(item.getTitle() + ": " + formatValueWithRatio(item, true, 10));
                            } else {
                                data.add(item.getTitle() + ": " + formatValue(item, true));
                            }
                        }
                        break;
                    default:
                        data.add(item.getTitle() + ": " + formatValue(item, true));
                        break;
                }
            }
            legend.setData(data);
            // The " > " suffix is added only when detail rows exist.
            legend.setName(legend.getName() + " > ");
        }

        return legend;
    }

    /**
     * Item layout: 0 generator power checked against zero, 1 status word, 2 and 3 two power parts
     * added together. The legend exists only when item 0 is zero and the status bits match one of
     * the two cases below; otherwise the method returns null.
     */
    private FlowLegend buildGeneratorLegend(List<Item> items) {
        double pgen1 = 0;
        double pgen2 = 0;
        double pgen = 0;
        String genStatus = "";

        boolean hasValue = false;

        if (items != null && !items.isEmpty()) {
            hasValue = true;
            // Every item, including the status word, must parse, or hasValue is cleared; the
            // status itself is taken from the raw registers in reverse order.
            for (int i = 0; i < items.size(); i++) {
                Item item = items.get(i);
                Double value = parseValue(item);
                if (value == null) {
                    hasValue = false;
                } else {
                    if (i == 0) {
                        pgen1 = value;
                    } else if (i == 1) {
                        // joinRegisterValues with reverse = true concatenates the registers
                        // last-first before the binary conversion.
                        genStatus = joinRegisterValues(item, true);
                    } else if (i == 2) {
                        pgen2 = value;
                    } else if (i == 3) {
                        pgen = value;
                    }
                }
            }
        }

        // The displayed power is item 3 plus item 2, for example 1200 + 300 = 1500 W.
        pgen += pgen2;

        FlowLegend legend = new FlowLegend();
        legend.setName(getResources().getString(R.string.local_deye_5407_flow_label_2));
        legend.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_generador));
        legend.setPathType(FlowLegend.PathType.NORMAL);
        legend.setRenderer(new DefaultLegendRender(context, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.SUB_VALUE));
        legend.setPosition(FlowLegend.LegendPosition.TOP_CENTER);

        // Visibility depends on bits 0, 4 and 8 of the status word.
        if (hasValue) {
            // The bit positions are taken through HexUtils.getBit on the binary text, so their
            // numbering follows that helper.
            String binStr = HexUtils.hexToBinary(genStatus);
            int bit0 = HexUtils.getBit(binStr, 0);
            int bit4 = HexUtils.getBit(binStr, 4);
            int bit8 = HexUtils.getBit(binStr, 8);

            // All three bits set: shown forward with the summed power.
            if (pgen1 == 0 && bit0 == 1 && bit4 == 1 && bit8 == 1) {
                legend.setClickable(true);
                legend.setVisible(true);
                legend.setDirection(FlowLegend.FlowDirection.FORWARD);
                UnitValue unitValue = UnitFormatter.toUnitValue(String.valueOf(pgen), "W");
                legend.setValue(unitValue.getValue());
                legend.setSubtitle(unitValue.getUnit());
                return legend;
            } else if (pgen1 == 0 && bit4 == 1 && bit8 == 1) {
                legend.setClickable(true);
                legend.setVisible(false);
                UnitValue unitValue = UnitFormatter.toUnitValue(String.valueOf(0.0), "W");
                legend.setValue(unitValue.getValue());
                legend.setSubtitle(unitValue.getUnit());
                return legend;
            }
        }

        // Any other bit pattern, a non-zero item 0, or a missing value yields no legend at the
        // top-centre position.
        return null;
    }

    /**
     * Item layout: 0 grid power, 1 grid state, 2 L2 flag, 3 decimal-point marker, and from 2 on
     * the detail rows. Positive power flows forward, negative flows reverse, and the state 0 or 1
     * adds an off- or on-grid badge.
     */
    private FlowLegend buildGridLegend(List<Item> items) {
        FlowLegend legend = new FlowLegend();
        legend.setName(getResources().getString(R.string.local_deye_5407_flow_label_3));
        legend.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_grid));
        legend.setRenderer(new DefaultLegendRender(context, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.SUB_VALUE));
        legend.setPosition(FlowLegend.LegendPosition.TOP_RIGHT);
        // Starts hidden and not clickable, which is what remains when the list is empty or the
        // power is unreadable.
        legend.setClickable(false);
        legend.setVisible(false);

        int decimalPointLocation;
        int gridL2;

        if (items != null && !items.isEmpty()) {
            Double pgridValue = null;
            decimalPointLocation = 0;
            gridL2 = 0;
            double gridState = -1;
            // Unlike the other builders, a null here does not clear a flag: each slot falls back
            // on its own (-1 for state, 0 for L2 and marker).
            for (int i = 0; i < items.size(); i++) {
                Double value = parseValue(items.get(i));
                if (i == 0) {
                    pgridValue = value;
                } else if (i == 1) {
                    gridState = value == null ? -1 : value;
                } else if (i == 2) {
                    gridL2 = value == null ? 0 : value.intValue();
                } else if (i == 3) {
                    decimalPointLocation = value == null ? 0 : value.intValue();
                }
            }

            boolean gridT;
            double pgrid;
            if (pgridValue == null) {
                gridT = false;
                pgrid = 0;
            } else {
                pgrid = pgridValue;
                // Example: marker 10 and parsed power -45 gives -450, shown reverse; without the
                // marker, -45 is hidden by the threshold.
                if (decimalPointLocation == 10) {
                    pgrid *= 10;
                }
                legend.setClickable(true);
                if (pgrid > 0) {
                    legend.setVisible(true);
                    legend.setDirection(FlowLegend.FlowDirection.FORWARD);
                } else if (pgrid == 0) {
                    legend.setVisible(false);
                } else if (pgrid < 0) {
                    legend.setVisible(true);
                    legend.setDirection(FlowLegend.FlowDirection.REVERSE);
                }
                // Applied after the direction branches, so readings of -50 to 50 are hidden
                // whatever their sign.
                if (Math.abs(pgrid) <= threshold) {
                    legend.setVisible(false);
                }

                // State 0 gives the off-grid badge and red unit text, and 1 gives the on-grid
                // badge and green; other values, including the -1 default, remove the badge.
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
                gridT = true;
            }

            // An unreadable power passes an empty string, so the value comes out however
            // UnitFormatter treats empty text.
            UnitValue unitValue = UnitFormatter.toUnitValue(gridT ? String.valueOf(pgrid) : "", "W");
            legend.setValue(unitValue.getValue());
            legend.setSubtitle(unitValue.getUnit());
        } else {
            decimalPointLocation = 0;
            gridL2 = 0;
        }

        // Detail rows start at index 2, so the L2 flag and marker items are listed too unless
        // titled "286" or "54", which are skipped.
        if (items != null && items.size() > 2) {
            final List<String> data = new ArrayList<>();
            for (int i = 2; i < items.size(); i++) {
                Item item = items.get(i);
                Double value = parseValue(item);
                // Items titled "286" or "54" are never listed as grid rows.
                if ("286".equals(item.getTitle()) || "54".equals(item.getTitle())) {
                    continue;
                }
                switch (item.getTitle()) {
                    case "Grid Voltage L2":
                    case "电网电压 L2":
                        if (gridL2 != 0) {
                            data.add(item.getTitle() + ": " + formatValue(item, true));
                        }
                        break;

                    case "Total Grid Power":
                    case "电网总功率":
                        if (decimalPointLocation == 10) {
                            data.add(item.getTitle() + ": " + formatValueWithRatio(item, true, 10));
                        } else {
                            data.add(item.getTitle() + ": " + formatValue(item, true));
                        }
                        break;

                    // Labels from the sign of the value against the 50 threshold: below -50 one
                    // text, above 50 another, otherwise the static text.
                    case "Grid Frequency":
                    case "电网状态":
                        if (value == null) {
                            data.add(item.getTitle() + ": --");
                        } else if (value < -threshold) {
                            data.add(item.getTitle() + ": " + (isChinese() ? "并网" : "Grid connected"));
                        } else if (value > threshold) {
                            data.add(item.getTitle() + ": " + (isChinese() ? "购电" : "Purchasing energy"));
                        } else {
                            data.add(item.getTitle() + ": " + (isChinese() ? "静止" : "Static"));
                        }
                        break;

                    default:
                        data.add(item.getTitle() + ": " + formatValue(item, true));
                        break;
                }
            }
            legend.setData(data);
            legend.setName(legend.getName() + " > ");
        }

        return legend;
    }

    /**
     * Item layout: 0 state, 1 and 2 power parts. A legend exists only when every item parses and
     * the state is 2, with the parts summed, and only for a non-negative sum.
     */
    private FlowLegend buildMicroinverterLegend(List<Item> items) {
        double pvrcir = 0;
        double pvrcip = 0;
        double macState = 0;

        boolean hasValue = false;

        if (items != null && !items.isEmpty()) {
            hasValue = true;
            for (int i = 0; i < items.size(); i++) {
                Item item = items.get(i);
                Double value = parseValue(item);
                if (value == null) {
                    hasValue = false;
                } else {
                    if (i == 0) {
                        macState = value;
                    } else if (i == 1) {
                        pvrcir = value;
                    } else if (i == 2) {
                        pvrcip = value;
                    }
                }
            }
        }

        // Example: 30 + 15 = 45, which takes the > 20 branch but is hidden by the threshold,
        // leaving a clickable hidden legend showing 45 W.
        double pvc = pvrcir + pvrcip;

        // A negative sum matches neither branch and falls through to null.
        if (hasValue && macState == 2) {
            FlowLegend legend = new FlowLegend();
            legend.setName(getResources().getString(R.string.local_deye_5407_flow_label_4));
            legend.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_microinverter));
            legend.setRenderer(new DefaultLegendRender(context, DefaultLegendRender.ItemSequence.SUB_VALUE, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME));
            legend.setPosition(FlowLegend.LegendPosition.CENTER_LEFT);

            legend.setClickable(true);
            // Sums from 0 to 20 are shown as 0 W and hidden.
            if (pvc >= 0 && pvc <= 20) {
                legend.setVisible(false);
                UnitValue unitValue = UnitFormatter.toUnitValue(String.valueOf(0.0), "W");
                legend.setValue(unitValue.getValue());
                legend.setSubtitle(unitValue.getUnit());
                return legend;
            } else if (pvc > 20) {
                legend.setVisible(true);
                if (Math.abs(pvc) <= threshold) {
                    legend.setVisible(false);
                }
                legend.setDirection(FlowLegend.FlowDirection.FORWARD);
                UnitValue unitValue = UnitFormatter.toUnitValue(String.valueOf(pvc), "W");
                legend.setValue(unitValue.getValue());
                legend.setSubtitle(unitValue.getUnit());
                return legend;
            }
        }
        // Reached when a value is missing, the state is not 2, or the sum is negative.
        return null;
    }

    /**
     * Centre legend: no name or power, only an image, a label taken from the item titled "417",
     * and detail rows. L2 rows depend on the "286" item.
     */
    private FlowLegend buildInverterLegend(List<Item> items) {
        // Built with an empty name, a 0 value and an empty unit.
        FlowLegend legend = new FlowLegend("", 0d, "");
        legend.setLabel("");
        legend.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_dc_ac));
        legend.setPosition(FlowLegend.LegendPosition.CENTER);
        legend.setRenderer(new DefaultLegendRender(context));
        if (items != null && items.size() > 0) {
            final List<String> data = new ArrayList<>();
            int loadL2 = 0;
            for (int i = 0; i < items.size(); i++) {
                Item item = items.get(i);
                Double value = parseValue(item);
                // The flag is updated inside the loop, so L2 rows that come before the "286" item
                // in the list are filtered with it still 0.
                if ("286".equals(item.getTitle())) {
                    loadL2 = value == null ? 0 : value.intValue();
                } else if ("417".equals(item.getTitle())) {
                    if (item.getRegisters() != null && item.getRegisters().size() > 0) {
                        String str = item.getRegisters().get(0).getValue();
                        if (!TextUtils.isEmpty(str)) {
                            // Converts the first register to a 16-character binary string; the
                            // label parts below read bits and a six-character prefix from it.
                            String hex = HexUtils.hexToBinary16(str, false);
                            StringBuilder label = new StringBuilder();
                            // "M" when bit 1 is set, otherwise "S".
                            label.append(HexUtils.getBit(hex, 1) == 1 ? "M" : "S");
                            // The first six binary characters as a number, for example "000011"
                            // appends 3.
                            label.append(Integer.valueOf(hex.substring(0, 6), 2));
                            int bit8 = HexUtils.getBit(hex, 8);
                            int bit9 = HexUtils.getBit(hex, 9);
                            // Bits 8 and 9 pick the suffix: 00 → A, 01 → B, 10 → C; 11 adds none.
                            // A string reading M, 3 and bits 00 gives the label "M3A >".
                            if (bit8 == 0 && bit9 == 0) {
                                label.append("A");
                            } else if (bit8 == 0 && bit9 == 1) {
                                label.append("B");
                            } else if (bit8 == 1 && bit9 == 0) {
                                label.append("C");
                            }
                            legend.setLabel(label + " >");
                        }
                    }
                } else {
                    // L2 and L/N inverter rows are shown only once a non-zero "286" value has been
                    // seen; every other title is always listed.
                    switch (item.getTitle()) {
                        case "Inverter Output Power L2":
                        case "逆变器输出功率 L2":
                        case "逆变器输出功率 L/N":
                        case "Inverter Output Power L/N":
                        case "Inverter Voltage L2":
                        case "逆变器电压L2":
                            if (loadL2 != 0) {
                                data.add(item.getTitle() + ": " + formatValue(item, true));
                            }
                            break;
                        default:
                            data.add(item.getTitle() + ": " + formatValue(item, true));
                            break;
                    }
                }
            }
            legend.setData(data);
        }

        return legend;
    }

    /**
     * Item layout: 0 state, 1 and 2 power parts, summed. Only state 1 with all items readable and
     * a sum of 0 or more builds a legend, and only then are smartLoadActive and smartLoadPower set
     * for the UPS legend.
     */
    private FlowLegend buildSmartLoadLegend(List<Item> items) {
        // Reset again here, so a null return leaves the UPS legend subtracting nothing.
        smartLoadActive = false;
        smartLoadPower = null;
        double pload2r = 0;
        double pload2p = 0;
        boolean hasValue = false;
        double smartLoadState = 0;

        if (items != null && !items.isEmpty()) {
            hasValue = true;
            for (int i = 0; i < items.size(); i++) {
                Item item = items.get(i);
                Double value = parseValue(item);
                if (value == null) {
                    hasValue = false;
                } else {
                    if (i == 0) {
                        smartLoadState = value;
                    } else if (i == 1) {
                        pload2r = value;
                    } else if (i == 2) {
                        pload2p = value;
                    }
                }
            }
        }

        double pload2 = pload2r + pload2p;

        // A negative sum falls past both branches and returns null with the fields still cleared.
        if (hasValue && smartLoadState == 1) {
            FlowLegend legend = new FlowLegend();
            legend.setName(getResources().getString(R.string.local_deye_5407_flow_label_5));
            legend.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_smart_load));
            legend.setRenderer(new DefaultLegendRender(context, DefaultLegendRender.ItemSequence.SUB_VALUE, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME));
            legend.setPosition(FlowLegend.LegendPosition.CENTER_RIGHT);

            legend.setClickable(true);
            // A zero sum still marks the smart load active with power 0, so the UPS legend
            // subtracts 0.
            if (pload2 == 0) {
                legend.setVisible(false);
                UnitValue unitValue = UnitFormatter.toUnitValue(String.valueOf(pload2), "W");
                legend.setValue(unitValue.getValue());
                legend.setSubtitle(unitValue.getUnit());
                smartLoadActive = true;
                smartLoadPower = pload2;
                return legend;
            } else if (pload2 > 0) {
                legend.setVisible(true);

                if (Math.abs(pload2) <= threshold) {
                    legend.setVisible(false);
                }

                legend.setDirection(FlowLegend.FlowDirection.REVERSE);
                UnitValue unitValue = UnitFormatter.toUnitValue(String.valueOf(pload2), "W");
                legend.setValue(unitValue.getValue());
                legend.setSubtitle(unitValue.getUnit());
                smartLoadActive = true;
                smartLoadPower = pload2;
                return legend;
            }
        }
        return null;
    }

    /**
     * Item layout: 0 battery power, 1 state of charge, 2 onward detail rows mixed with the items
     * titled "213", "13", "16" and "54". Those four items are read as flags in the same loop, not
     * listed.
     */
    private FlowLegend buildBatteryLegend(List<Item> items) {
        Double battery = null;
        Double soc = null;

        // Battery power: positive while discharging, negative while charging
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                Item item = items.get(i);
                Double value = parseValue(item);
                if (value != null) {
                    if (i == 0) {
                        battery = value;
                    } else if (i == 1) {
                        soc = value;
                    }
                }
            }
        }

        FlowLegend legend = new FlowLegend();
        legend.setName(getResources().getString(R.string.local_deye_5407_flow_label_6));
        // The icon is chosen from the state of charge, with 0.0 standing in when it is unreadable.
        legend.setBitmap(BitmapFactory.decodeResource(getResources(), LegendIconHelper.getBatteryIconRes(null, soc == null ? 0.0 : soc)));
        legend.setRenderer(new DefaultLegendRender(context, DefaultLegendRender.ItemSequence.SUB_VALUE, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME));
        legend.setPosition(FlowLegend.LegendPosition.BOTTOM_LEFT);

        boolean hasValue;
        // Unreadable power: hidden and not clickable, with an empty value text.
        if (battery == null) {
            hasValue = false;
            battery = 0.0;
            legend.setClickable(false);
            legend.setVisible(false);
        } else {
            hasValue = true;

            // Exactly zero keeps the legend clickable but hidden.
            if (battery == 0) {
                legend.setClickable(true);
                legend.setVisible(false);
            } else {
                if (battery > 0) {
                    legend.setClickable(true);
                    legend.setVisible(true);
                    legend.setDirection(FlowLegend.FlowDirection.FORWARD);
                } else if (battery < 0) {
                    legend.setClickable(true);
                    legend.setVisible(true);
                    legend.setDirection(FlowLegend.FlowDirection.REVERSE);
                } else {
                    legend.setClickable(false);
                    legend.setVisible(false);
                }

                // Runs after the sign branches, so ±50 or less stays hidden even with a direction
                // set.
                if (Math.abs(battery) <= threshold) {
                    legend.setVisible(false);
                }
            }
        }

        // The displayed value comes from the raw battery number in W; the 0.0 set above for a null
        // reading is not shown, because hasValue sends an empty string.
        UnitValue unitValue = UnitFormatter.toUnitValue(hasValue ? String.valueOf(battery) : "", "W");
        legend.setValue(unitValue.getValue());
        legend.setSubtitle(unitValue.getUnit());
        // The label is the state of charge divided by 100 and formatted as a percentage, for
        // example 85 becomes 0.85; it is left empty when unreadable.
        legend.setLabel(soc == null ? "" : UnitFormatter.formatPercentValue(DecimalUtils.divideToDecimal(String.valueOf(soc), 100.0)));

        // The flag items must come before the rows that use them, because each row reads the flags
        // as they stand when it is reached in the loop.
        if (items != null && items.size() > 2) {
            final List<String> data = new ArrayList<>();
            boolean batteryOnOff = false;
            String mpptCurrent = "";
            String workMode = "";
            String workMode2 = "";
            for (int i = 2; i < items.size(); i++) {
                Item item = items.get(i);
                Double value = parseValue(item);
                // Any value other than 1, or a missing one, leaves the SoC row out.
                if ("213".equals(item.getTitle())) {
                    batteryOnOff = value == null ? false : value.intValue() == 1;
                } else if ("13".equals(item.getTitle())) {
                    mpptCurrent = joinRegisterValues(item, false);
                } else if ("16".equals(item.getTitle())) {
                    workMode = joinRegisterValues(item, true);
                } else if ("54".equals(item.getTitle())) {
                    workMode2 = joinRegisterValues(item, false);
                } else {
                    switch (item.getTitle()) {
                        case "Battery Current":
                        case "电池电流":
                            // Characters 2 and 3 of the joined "13" registers are parsed; text
                            // shorter than four characters gives no charging flag.
                            String hex13 = mpptCurrent.length() >= 4 ? mpptCurrent.substring(2, 4) : "";
                            // The charging flag is set when that two-character value is 39 or
                            // more.
                            boolean batteryIsCharging = hex13 != null && !hex13.isEmpty() ? HexUtils.hexToInt16(hex13) >= 39 : false;
                            // The "16" registers are joined in reverse and compared as a 32-bit
                            // number against four fixed values.
                            long val16Long = HexUtils.hexToLong32(workMode);
                            boolean hexEquals = val16Long == 140000 || val16Long == 150000 || val16Long == 160000 || val16Long == 180000;
                            boolean hexOther = val16Long != 140000 && val16Long != 150000 && val16Long != 160000 && val16Long != 180000;
                            long intVal54 = 0L;
                            if (workMode2 != null && !workMode2.isEmpty()) {
                                intVal54 = HexUtils.hexToInt16(workMode2);
                            }
                            // Every ratio-0.1 case below requires the "54" item to read 10.
                            boolean in54V10 = intVal54 == 10;
                            // Ratio 0.1 replaces the item's own ratio when "54" is 10 and either
                            // "16" matches one of the four values, or it does not and the charging
                            // flag is set; otherwise the item's own ratio applies.
                            if ((hexEquals && in54V10) || (hexOther && in54V10 && batteryIsCharging)) {
                                data.add(item.getTitle() + ": " + formatValueWithRatio(item, true, 0.1));
                            } else {
                                data.add(item.getTitle() + ": " + formatValue(item, true));
                            }
                            break;
                        // Status text from the signed value against the 50 threshold: below -50
                        // charging, above 50 discharging, otherwise static.
                        case "Battery Status":
                        case "电池状态":
                            if (value == null) {
                                data.add(item.getTitle() + ": --");
                            } else if (value < -threshold) {
                                data.add(item.getTitle() + ": " + (isChinese() ? "充电" : "Charging"));
                            } else if (value > threshold) {
                                data.add(item.getTitle() + ": " + (isChinese() ? "放电" : "Discharging"));
                            } else {
                                data.add(item.getTitle() + ": " + (isChinese() ? "静止" : "Static"));
                            }
                            break;
                        // Shows the temperature after removing an offset of 1000 raw units.
                        case "Temperature- Battery":
                        case "电池温度":
                            String temperatureValue = "--";
                            if (value != null) {
                                // Divides back to the raw count, subtracts 1000 and rescales.
                                // Example: ratio 0.1 and value 125.0 give (1250 − 1000) × 0.1 =
                                // 25.0, truncated to one decimal.
                                double itemTem = (value / item.getValueInfo().getRatio() - 1000) * item.getValueInfo().getRatio();
                                DecimalFormat format = new DecimalFormat("0.0");
                                format.setRoundingMode(RoundingMode.DOWN);
                                temperatureValue = format.format(itemTem) + item.getValueInfo().getUnit();
                            }
                            data.add(item.getTitle() + ": " + temperatureValue);
                            break;
                        // Listed only when the "213" flag read 1 earlier in the loop.
                        case "SoC":
                            if (batteryOnOff) {
                                data.add(item.getTitle() + ": " + formatValue(item, true));
                            }
                            break;
                        default:
                            data.add(item.getTitle() + ": " + formatValue(item, true));
                            break;
                    }
                }
            }
            legend.setData(data);
            legend.setName(legend.getName() + " > ");
        }

        return legend;
    }

    /**
     * Item 0 picks the ratio for item 1: a reading of 10 makes item 1 use ratio 10, and any other
     * reading uses item 1's own ratio. The shown power is item 1 minus the smart-load power,
     * floored at 0.
     */
    private FlowLegend buildUpsLegend(List<Item> items) {
        upsActive = false;
        upsPower = null;
        double peps = 0;
        boolean hasValue = false;

        double ends = 0;
        if (items != null && items.size() > 1) {
            Item item0 = items.get(0);
            Double value0 = parseValue(item0);
            // ends is passed as the ratio, and 0 means "use the item's own ratio" inside
            // parseScaledValue.
            ends = value0 != null && value0.intValue() == 10 ? 10 : 0;

            Item item = items.get(1);
            // Needs at least two items; a list with one item returns null.
            Double value = parseScaledValue(item, ends);
            if (value == null) {
                hasValue = false;
            } else {
                hasValue = true;
                peps = value;
            }

            if (hasValue) {
                // Example: 300 W with an active smart load of 120 W gives 180 W; with a smart load
                // of 400 W the result floors to 0.
                double pupsPower = Math.max(0, peps - (smartLoadActive ? smartLoadPower : 0.0));
                FlowLegend legend = new FlowLegend();
                legend.setName(getResources().getString(R.string.local_deye_5407_flow_label_7));
                legend.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_ups));
                legend.setRenderer(new DefaultLegendRender(context, DefaultLegendRender.ItemSequence.SUB_VALUE, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME));
                legend.setPosition(FlowLegend.LegendPosition.BOTTOM_CENTER);
                // Above 0 it flows reverse but is still hidden up to 50; exactly 0 gives a
                // clickable hidden legend. Both cases record upsActive and upsPower.
                if (pupsPower > 0) {
                    legend.setClickable(true);
                    legend.setVisible(true);
                    if (Math.abs(pupsPower) <= threshold) {
                        legend.setVisible(false);
                    }
                    legend.setDirection(FlowLegend.FlowDirection.REVERSE);
                    UnitValue unitValue = UnitFormatter.toUnitValue(String.valueOf(pupsPower), "W");
                    legend.setValue(unitValue.getValue());
                    legend.setSubtitle(unitValue.getUnit());
                    upsActive = true;
                    upsPower = pupsPower;
                    return legend;
                } else if (pupsPower == 0) {
                    legend.setClickable(true);
                    legend.setVisible(false);
                    UnitValue unitValue = UnitFormatter.toUnitValue(String.valueOf(pupsPower), "W");
                    legend.setValue(unitValue.getValue());
                    legend.setSubtitle(unitValue.getUnit());
                    upsActive = true;
                    upsPower = pupsPower;
                    return legend;
                }
            }
        }
        return null;
    }

    /**
     * Item layout: 0 load power, 1 a power subtracted from it, 2 onward detail rows with a "286"
     * L2 flag. The legend power is item 0 minus item 1, floored at 0.
     */
    private FlowLegend buildConsumptionLegend(List<Item> items) {
        Double itemPtogridValue = null;

        FlowLegend legend = new FlowLegend();
        legend.setName(getResources().getString(R.string.local_deye_5407_flow_label_8));
        legend.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_consumption));
        legend.setRenderer(new DefaultLegendRender(context, DefaultLegendRender.ItemSequence.SUB_VALUE, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME));
        legend.setPosition(FlowLegend.LegendPosition.BOTTOM_RIGHT);
        legend.setClickable(false);
        legend.setVisible(false);

        if (items != null && !items.isEmpty()) {
            Item itemPreal_l1 = items.get(0);
            Double itemPreal_l1Value = parseValue(itemPreal_l1);

            Item itemPtogrid = items.get(1);
            itemPtogridValue = parseValue(itemPtogrid);

            if (itemPreal_l1Value != null) {
                // A missing item 1 counts as 0. Example: 800 − 200 = 600 W, visible and reverse;
                // 150 − 300 floors to 0 and is hidden.
                double pload = Math.max(0, itemPreal_l1Value - (itemPtogridValue == null ? 0 : itemPtogridValue));

                if (pload > 0) {
                    legend.setClickable(true);
                    legend.setVisible(true);
                    legend.setDirection(FlowLegend.FlowDirection.REVERSE);
                    UnitValue unitValue = UnitFormatter.toUnitValue(String.valueOf(pload), "W");
                    legend.setValue(unitValue.getValue());
                    legend.setSubtitle(unitValue.getUnit());
                } else if (pload == 0) {
                    legend.setClickable(true);
                    legend.setVisible(false);

                    UnitValue unitValue = UnitFormatter.toUnitValue(String.valueOf(pload), "W");
                    legend.setValue(unitValue.getValue());
                    legend.setSubtitle(unitValue.getUnit());
                }

                // Also hides any positive result up to 50.
                if (Math.abs(pload) <= threshold) {
                    legend.setVisible(false);
                }
            }
        }

        // Detail rows start at index 2. As in the inverter legend, the "286" flag only affects L2
        // rows that come after it.
        if (items != null && items.size() > 2) {
            final List<String> data = new ArrayList<>();
            int load2 = 0;
            for (int i = 2; i < items.size(); i++) {
                Item item = items.get(i);
                Double value = parseValue(item);
                // The "286" item is consumed as the flag and not listed.
                if ("286".equals(item.getTitle())) {
                    load2 = value == null ? 0 : value.intValue();
                } else {
                    switch (item.getTitle()) {
                        case "Load Power L2":
                        case "负载功率L2":
                        case "Load Voltage L2":
                        case "负载电压 L2":
                            if (load2 != 0) {
                                data.add(item.getTitle() + ": " + formatValue(item, true));
                            }
                            break;
                        // Lists the total minus item 1's value, cut to a whole number and followed
                        // by the item's raw unit without unit scaling; for example 1234.7 − 0
                        // shows 1234.
                        case "Total Consumption Power":
                        case "用电总功率":
                            if (value == null) {
                                data.add(item.getTitle() + ": --");
                            } else {
                                double val = value - (itemPtogridValue == null ? 0 : itemPtogridValue);
                                // The (int) cast truncates toward zero, so -12.9 shows as -12.
                                data.add(item.getTitle() + ": " + ((int) val) + item.getValueInfo().getUnit());
                            }
                            break;
                        default:
                            data.add(item.getTitle() + ": " + formatValue(item, true));
                            break;
                    }
                }
            }
            legend.setData(data);
            legend.setName(legend.getName() + " > ");
        }

        return legend;
    }

    /**
     * Splits the delivered groups: "over" fills the energy views, "status" fills the status line,
     * and each other non-empty group is appended in order for the flow diagram. An empty or null
     * group is skipped, which moves the later groups down one index.
     */
    private void handleDirectories(List<ItemGroup> directories) {
        directoryList = directories;
        if (directories != null && !directories.isEmpty()) {
            List<List<Item>> deviceItemsArray = new ArrayList<>();
            for (ItemGroup itemGroup : directoryList) {
                if (itemGroup != null && itemGroup.getItems() != null && !itemGroup.getItems().isEmpty()) {
                    List<Item> items = itemGroup.getItems();
                    // Group names are matched exactly and case-sensitively.
                    if ("over".equals(itemGroup.getName())) {
                        updateOverview(items);
                    } else if ("status".equals(itemGroup.getName())) {
                        updateStatus(items);
                    } else {
                        // The position in this list is the index that updateFlowDiagram reads, so
                        // the order of the delivered groups decides which legend each one feeds.
                        deviceItemsArray.add(items);
                    }
                }
            }
            // Called once per delivery, even when every group was "over" or "status" and the list
            // is empty; updateFlowDiagram then only clears the renderer.
            updateFlowDiagram(deviceItemsArray);
        }
    }

    /**
     * Concatenates the text of all registers, treating a null value as empty; returns "" for a
     * null item or no registers.
     */
    private String joinRegisterValues(Item item, boolean reverse){
        if (item == null) return "";
        List<Register> registers = item.getRegisters();
        if (registers == null || registers.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        List<Register> rs = new ArrayList<>(registers);
        // Reversal works on a copy, so the item's own register list keeps its order.
        if (reverse) Collections.reverse(rs);
        for (Register r : rs) {
            sb.append(r.getValue() == null ? "" : r.getValue());
        }
        return sb.toString();
    }

    /**
     * Host-triggered refresh: runs the base behaviour, then the same path as a swipe.
     */
    @Override
    public void refreshData() {
        super.refreshData();
        onRefresh();
    }

    /**
     * Same text as formatValue without the unit suffix.
     */
    public String formatValueNoUnit(Item item) {
        return formatValue(item, false);
    }

    /**
     * Ratio 0 means the item's own ratio for both parsing and decimal places.
     */
    public String formatValue(Item item, boolean appendUnit) {
        return formatValueWithRatio(item, appendUnit, 0);
    }

    /**
     * Parses the item, formats it through UnitFormatter, and picks decimal places from the ratio;
     * returns "--" for a null item or unparseable registers. Digits are truncated, never rounded
     * up.
     */
    public String formatValueWithRatio(Item item, boolean appendUnit, double ratio) {
        if (item == null) {
            return "--";
        }
        Double value = parseScaledValue(item, ratio);
        if (value == null) {
            return "--";
        }
        UnitValue unitValue = UnitFormatter.toUnitValue(String.valueOf(value), item.getValueInfo().getUnit());
        String pattern;
        // When UnitFormatter returns a different unit from the item's own, two decimals are used
        // regardless of ratio.
        if (!TextUtils.isEmpty(item.getValueInfo().getUnit()) && !item.getValueInfo().getUnit().equals(unitValue.getUnit())) {
            pattern = "0.00";
        } else {
            StringBuilder format = new StringBuilder("0");
            // The decimal count follows the ratio actually used, so an override such as 0.1 gives
            // one decimal even if the item's own ratio is 0.01.
            if (ratio == 0) {
                ratio = item.getValueInfo().getRatio();
            }
            // Ratios of 1 or more give a whole-number pattern "0"; for example ratio 10 shows no
            // decimals.
            if (ratio < 1) {
                format.append(".");
                // Counts the characters after the point in the ratio's text: 0.01 → "0.01" → 2 →
                // pattern "0.00"; 0.1 → "0.0".
                String strRatio = String.valueOf(ratio);
                int idx = strRatio.indexOf(".");
                int decimals = strRatio.length() - idx - 1;
                for (int i = 0; i < decimals; i++) {
                    format.append("0");
                }
            }
            pattern = format.toString();
        }
        // RoundingMode.DOWN truncates, so 12.349 with "0.00" prints 12.34.
        DecimalFormat df = new DecimalFormat(pattern);
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(unitValue.getValue()) + (appendUnit ? unitValue.getUnit() : "");
    }

    /**
     * Parses with the item's own ratio.
     */
    public Double parseValue(Item item) {
        return parseScaledValue(item, 0);
    }

    /**
     * Joins the registers in order, decodes them by the item's parser rule (1–4), and multiplies
     * by ratio, or by the item's ratio when ratio is 0. Empty register text or any other rule
     * returns null.
     */
    public Double parseScaledValue(Item item, double ratio) {
        // Registers are joined first-to-last here, unlike the reversed joins used for the
        // generator status and "16" word.
        String val = joinRegisterValues(item, false);
        Double value = null;
        if (item != null && !TextUtils.isEmpty(val)) {
            ValueInfo valueInfo = item.getValueInfo();
            // Each rule picks a HexUtils decoder of a different width or signedness; an unlisted
            // rule leaves value null.
            switch (valueInfo.getParserRule()) {
                case 1:
                    value = (double) HexUtils.hexToInt16(val);
                    break;
                case 2:
                    value = (double) HexUtils.hexToShort(val);
                    break;
                case 3:
                    value = (double) HexUtils.hexToLong32(val);
                    break;
                case 4:
                    value = (double) HexUtils.hexToInt32(val);
                    break;
            }
            if (value != null) {
                // Example: a rule-1 reading of 200 with item ratio 0.1 gives 20.0; called with
                // ratio 10 the same reading gives 2000.0.
                double multi = ratio == 0 ? valueInfo.getRatio() : ratio;
                value = DecimalUtils.multiplyDoubles(value, multi);
            }
        }
        return value;
    }

    /**
     * Text for the energy views: decodes like parseScaledValue, but rule 5 returns the register
     * text as UTF-8, and an unlisted rule yields 0 times the ratio. Empty registers give "".
     */
    public String formatItemText(Item item) {
        String val = joinRegisterValues(item, false);
        if (!TextUtils.isEmpty(val) && item != null) {
            double itemValue = 0;
            ValueInfo valueInfo = item.getValueInfo();
            switch (valueInfo.getParserRule()) {
                case 1:
                    itemValue = HexUtils.hexToInt16(val);
                    break;
                case 2:
                    itemValue = HexUtils.hexToShort(val);
                    break;
                case 3:
                    itemValue = HexUtils.hexToLong32(val);
                    break;
                case 4:
                    itemValue = HexUtils.hexToInt32(val);
                    break;
                // Rule 5 skips the ratio and returns the decoded text.
                case 5:
                    return HexUtils.hexToUtf8(val);
            }
            // The product is turned into plain text for UnitFormatter.createEnergySpan.
            return String.valueOf(DecimalUtils.multiplyDoubles(itemValue, valueInfo.getRatio()));
        }
        return "";
    }

    /**
     * Sets up state in a fixed order before returning the view; the data load it starts arrives
     * later through the presenter callback.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.local_deye_5407_fragment_overview, container, false);
        // Language is read first so status texts are chosen correctly from the first delivery.
        language = AppUtil.getLanguage(getContext());
        // deviceId must be set before initPresenter builds the presenter with it.
        readArguments();
        bindViews(view);
        // Views are bound just above, so presenter callbacks find non-null views.
        initPresenter();
        // Starts the two-step load: the first delivery only triggers reading.
        resetAndLoad();
        return view;
    }

    /**
     * Detaches the presenter before the base teardown; the presenter field itself is kept.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    /**
     * Swipe handler: shows the spinner at once, asks the presenter to read again, and calls
     * restartRefresh(false) on the activity; the callback's complete stops the spinner.
     */
    @Override
    public void onRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        requestData();
        if (activity != null) {
            activity.restartRefresh(false);
        }
    }
}

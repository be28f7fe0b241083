/*
 * Shows an inverter's live readings as a header of energy totals, a run-status row and a
 * power-flow diagram with nine legends. The presenter delivers catalogs through catalogListener.
 * showCatalogs routes the "over" and "status" catalogs to the header and passes every other
 * catalog, by its place in the list, to one legend builder. Each builder decodes hex register
 * strings through parseValue or parsePower, picks visibility and flow direction from the sign of
 * the power, and hides the line at 50 or less. The smart-load, UPS and load builders share fields,
 * so they must run in that order. A manual refresh pauses the activity's auto refresh until
 * onComplete.
 */
package com.draradex.localmode.deye_5411_full.view.overview;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draradex.localmode.deye_5411_full.AppResources;
import com.draradex.localmode.deye_5411_full.bean.UnitValue;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.OptionRangeEntity;
import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411FragmentOverviewBinding;
import com.draradex.localmode.deye_5411_full.presenter.CatalogPresenter;
import com.draradex.localmode.deye_5411_full.view.MainActivity;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseFragment;
import com.draradex.solar.flowdiagram.FlowLegend;
import com.draradex.solar.flowdiagram.render.DefaultLegendRender;
import com.draradex.solar.flowdiagram.render.ILineRender;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import contract.OverviewContract.CatalogListener;
import app.format.DecimalUtils;
import app.format.HexUtils;
import app.format.UnitFormatter;

/**
 * Implements OnRefreshListener so that a swipe on refreshLayout calls onRefresh. The binding type
 * given to AbsBaseFragment is what getBinding() returns throughout.
 */
public final class OverviewFragment extends AbsBaseFragment<LocalDy5411FragmentOverviewBinding> implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in initPresenter and detached in onDestroyView. initData and refreshData skip their
     * work while it is null.
     */
    private CatalogPresenter presenter;
    /**
     * Two-decimal pattern for power detail lines of 1000 or more. initPresenter switches it to
     * RoundingMode.DOWN, so 1.239 prints as 1.23 rather than 1.24.
     */
    DecimalFormat powerFormat = new DecimalFormat("0.00");
    /**
     * Latest catalog list, written by both listener callbacks and again by showCatalogs.
     */
    private List<CatalogEntity> catalogs;

    private final int listLimit = 50;
    /**
     * Presenter callbacks. onValuesLoaded draws the values. onCatalogsLoaded only stores the list
     * and asks for a reload through refreshData. onComplete ends the refresh cycle that
     * refreshData or initData began.
     */
    private final CatalogListener catalogListener = new CatalogListener() {
        @Override
        public void onValuesLoaded(List<CatalogEntity> list) {
            catalogs = list;
            showCatalogs(list);
        }

        @Override
        public void onCatalogsLoaded(List<CatalogEntity> list) {
            catalogs = list;
            refreshData();
        }

        @Override
        public void onItemChanged(BaseItemEntity baseItemEntity) {
        }

        @Override
        public void onComplete() {
            // Stops the spinner that initData or refreshData turned on.
            if (getBinding().refreshLayout != null) {
                getBinding().refreshLayout.setRefreshing(false);
            }
            // Re-enables the activity's auto refresh, which onRefresh switches off for the manual
            // load.
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).setAutoRefresh(true);
            }
        }
    };
    /**
     * Written by createSmartLoadLegend and read by createUpsLegend in the same diagram pass. Both
     * fields are reset at the start of createSmartLoadLegend, so a pass without a smart-load
     * legend leaves them false and null.
     */
    private boolean smartLoadIsOnline = false;
    private Double smartLoadVoltage = null;
    /**
     * createUpsLegend resets both fields. It then stores the UPS power, taken before the
     * smart-load subtraction, in upsVoltage, and createLoadLegend subtracts that value from the
     * load total.
     */
    private boolean upsIsOnline = false;
    private Double upsVoltage = null;

    /**
     * Reads a power as a raw integer with no ratio applied, or returns null when the item has no
     * registers. isSingleRegister true reads one 16-bit register. false joins two registers into 32 bits.
     * Callers pass "selector != 260", so a selector of 260 means 32 bits.
     */
    public Integer parsePower(BaseItemEntity baseItemEntity, boolean isSingleRegister) {
        if (!isSingleRegister) {
            // 两个寄存器组成 32 位值
            if (baseItemEntity.getRegisters() != null && baseItemEntity.getRegisters().size() > 1) {
                // The 32-bit branch needs at least two registers and the 16-bit branch at least
                // one. With fewer registers, or a null register list, control falls through to
                // return null.
                RegisterEntity registerEntity = baseItemEntity.getRegisters().get(0);
                RegisterEntity registerEntity2 = baseItemEntity.getRegisters().get(1);
                Double aDouble;
                if (baseItemEntity.getParserRule() < 0) {
                    // Register 1 is placed first, so it is the high word. For example, register 0
                    // "86A0" and register 1 "0001" join as "000186A0", which read as hex is
                    // 100000.
                    aDouble = (double) HexUtils.hexToInt(registerEntity2.getValue() + registerEntity.getValue());
                } else {
                    aDouble = (double) HexUtils.hexToUnsignedInt(registerEntity2.getValue() + registerEntity.getValue());
                }
                // No ratio is applied and the parser rule is tested only for its sign, so a value
                // that parseValue would scale, for example by 0.1, comes back unscaled here.
                return aDouble.intValue();
            }
        } else {
            if (baseItemEntity.getRegisters() != null && baseItemEntity.getRegisters().size() > 0) {
                RegisterEntity registerEntity = baseItemEntity.getRegisters().get(0);
                Double aDouble;
                if (baseItemEntity.getParserRule() < 0) {
                    // A negative parser rule selects signed decoding and any other rule selects
                    // unsigned decoding, the same split as the 32-bit branch above.
                    aDouble = (double) HexUtils.hexToShort(registerEntity.getValue());
                } else {
                    aDouble = (double) HexUtils.hexToUnsignedShort(registerEntity.getValue());
                }
                return aDouble.intValue();
            }
        }
        return null;
    }

    /**
     * The catalogs titled "over" and "status" fill the header. All other catalogs are kept in
     * arrival order, and that order alone decides which group feeds which legend position.
     */
    private void showCatalogs(List<CatalogEntity> catalogEntityList) {
        // The list is stored before the empty check, so a null or empty delivery also replaces
        // catalogs.
        catalogs = catalogEntityList;
        if (catalogEntityList == null || catalogEntityList.isEmpty()) {
            return;
        }
        // Holds one entry per non-header catalog in arrival order. showFlowDiagram reads indexes 0
        // to 8 of it.
        List<List<BaseItemEntity>> newList = new ArrayList<>();
        for (CatalogEntity catalogEntity : catalogs) {
            // A null or empty catalog keeps its slot as an empty list, so no later index used by
            // showFlowDiagram shifts.
            if (catalogEntity == null || catalogEntity.getItems() == null || catalogEntity.getItems().isEmpty()) {
                // Empty "over" and "status" catalogs get no slot because they never feed the
                // diagram. A null catalog has no title to test, so it always gets one.
                if (catalogEntity == null || !"over".equals(catalogEntity.getCatalogTitle()) && !"status".equals(catalogEntity.getCatalogTitle())) {
                    newList.add(new ArrayList<>());
                }
                continue;
            }
            List<BaseItemEntity> itemList = catalogEntity.getItems();
            if ("over".equals(catalogEntity.getCatalogTitle())) {
                // A header catalog is drawn only when it has items. An empty one is skipped by the
                // continue above and leaves the previous header text on screen.
                showOverview(itemList);
            } else if ("status".equals(catalogEntity.getCatalogTitle())) {
                showRunStatus(itemList);
            } else {
                newList.add(itemList);
            }
        }
        // Called even when fewer than nine groups were collected. In that case showFlowDiagram
        // leaves the diagram as it was.
        showFlowDiagram(newList);
    }

    /**
     * Fills the status row from at most the first two items of the "status" catalog. Item 0 gives
     * the run state text and dot color. Item 1 gives the work mode, derived from two registers.
     */
    private void showRunStatus(List<BaseItemEntity> itemList) {
        if (itemList != null) {
            if (itemList.size() > 0) {
                BaseItemEntity baseItemEntity = itemList.get(0);
                if (baseItemEntity != null) {
                    List<RegisterEntity> registers = baseItemEntity.getRegisters();
                    // -1 marks an unreadable register. It matches no color case, and unless some
                    // option range has key -1, runText stays empty and is passed as such to
                    // DecimalUtils.orDash.
                    int status = -1;
                    if (registers != null && registers.size() > 0 && !TextUtils.isEmpty(registers.get(0).getValue())) {
                        status = HexUtils.hexToUnsignedShort(registers.get(0).getValue());
                    }
                    String runText = "";
                    if (baseItemEntity.getOptionRanges() != null && baseItemEntity.getOptionRanges().size() > 0) {
                        // Scans every range without breaking, so if two ranges share the key, the
                        // later label wins.
                        for (OptionRangeEntity optionRangeEntity : baseItemEntity.getOptionRanges()) {
                            if (optionRangeEntity.getKey() == status) {
                                runText = optionRangeEntity.getValue();
                            }
                        }
                    }
                    int color = getRunStatusColor(status);
                    // setCompoundDrawables draws with the bounds already on the drawable, so
                    // setBounds must come first. The drawable keeps its own color when the status
                    // has no case in getRunStatusColor.
                    GradientDrawable gradientDrawable = (GradientDrawable) ContextCompat.getDrawable(context, AppResources.drawable.local_deye_5411_shape_bg_dot_run_status_color);
                    gradientDrawable.setBounds(0, 0, gradientDrawable.getMinimumWidth(), gradientDrawable.getMinimumHeight());
                    // Compares resource ids. Only statuses 0 to 4 return a different id, so only
                    // they recolor the dot.
                    if (color != AppResources.color.local_deye_5411_run_status_color) {
                        gradientDrawable.setColor(ContextCompat.getColor(context, color));
                    }
                    getBinding().runStatusText.setCompoundDrawables(gradientDrawable, null, null, null);
                    getBinding().runStatusText.setText(DecimalUtils.orDash(runText));
                }
            }
            if (itemList.size() > 1) {
                int status2;
                int status3;
                BaseItemEntity baseItemEntity = itemList.get(1);
                if (baseItemEntity != null) {
                    List<RegisterEntity> registers = baseItemEntity.getRegisters();
                    // status2 and status3 start at -1 when their registers are missing or empty.
                    // status3 is read from register 1 only after register 0 was readable.
                    status2 = -1;
                    if (registers != null && registers.size() > 0 && !TextUtils.isEmpty(registers.get(0).getValue())) {
                        status2 = HexUtils.hexToUnsignedShort(registers.get(0).getValue());
                        status3 = -1;
                        if (registers.size() > 1 && !TextUtils.isEmpty(registers.get(1).getValue())) {
                            status3 = HexUtils.hexToUnsignedShort(registers.get(1).getValue());
                        }
                    } else {
                        status3 = -1;
                    }
                    // 由两个寄存器的组合得出系统模式
                    int sysMode = -1;
                    // For example, registers "0002" and "0000" give status2 2 and status3 0, so
                    // sysMode is 4. A status2 of 0 gives mode 0 whatever status3 is. Any pair not
                    // listed leaves -1.
                    if (status2 == 0) {
                        sysMode = 0;
                    } else if (status2 == 1 && status3 == 1) {
                        sysMode = 1;
                    } else if (status2 == 2 && status3 == 1) {
                        sysMode = 2;
                    } else if (status2 == 1 && status3 == 0) {
                        sysMode = 3;
                    } else if (status2 == 2 && status3 == 0) {
                        sysMode = 4;
                    }
                    String runText = "";
                    if (baseItemEntity.getOptionRanges() != null && baseItemEntity.getOptionRanges().size() > 0) {
                        for (OptionRangeEntity optionRangeEntity : baseItemEntity.getOptionRanges()) {
                            // Unlike the run-status scan above, the first matching range wins
                            // here.
                            if (optionRangeEntity.getKey() == sysMode) {
                                runText = optionRangeEntity.getValue();
                                break;
                            }
                        }
                    }
                    // An unmatched mode passes an empty string to orDash, the same as the
                    // run-status text.
                    getBinding().workModeText.setText(DecimalUtils.orDash(runText));
                }
            }
        }
    }

    /**
     * Maps statuses 0 to 4 to their own color resources. -1 and every other value fall back to the
     * base color, and showRunStatus treats the base color as "keep the drawable's color".
     */
    private int getRunStatusColor(int status) {
        switch (status) {
            case 0:
                return AppResources.color.local_deye_5411_run_status_color_0;
            case 1:
                return AppResources.color.local_deye_5411_run_status_color_1;
            case 2:
                return AppResources.color.local_deye_5411_run_status_color_2;
            case 3:
                return AppResources.color.local_deye_5411_run_status_color_3;
            case 4:
                return AppResources.color.local_deye_5411_run_status_color_4;
            default:
                return AppResources.color.local_deye_5411_run_status_color;
        }
    }

    /**
     * Writes up to eight header totals by fixed position: items 0 to 7 go to day and total
     * generation, usage, grid and battery in turn. A shorter list leaves the later fields
     * unchanged.
     */
    private void showOverview(List<BaseItemEntity> itemList) {
        if (itemList != null) {
            if (itemList.size() > 0) {
                String value = parseValueString(itemList.get(0));
                // Each value comes from parseValueString. An item with an empty register string
                // therefore reaches formatEnergySpannable as an empty string, and a rule 3 item
                // reaches it as decoded text.
                getBinding().dayGenerationText.setText(UnitFormatter.formatEnergySpannable(value));
            }
            if (itemList.size() > 1) {
                String value = parseValueString(itemList.get(1));
                getBinding().totalGenerationText.setText(UnitFormatter.formatEnergySpannable(value));
            }
            if (itemList.size() > 2) {
                String value = parseValueString(itemList.get(2));
                getBinding().dayUsageText.setText(UnitFormatter.formatEnergySpannable(value));
            }
            if (itemList.size() > 3) {
                String value = parseValueString(itemList.get(3));
                getBinding().totalUsageText.setText(UnitFormatter.formatEnergySpannable(value));
            }
            if (itemList.size() > 4) {
                String value = parseValueString(itemList.get(4));
                getBinding().dayGridText.setText(UnitFormatter.formatEnergySpannable(value));
            }
            if (itemList.size() > 5) {
                String value = parseValueString(itemList.get(5));
                getBinding().totalGridText.setText(UnitFormatter.formatEnergySpannable(value));
            }
            if (itemList.size() > 6) {
                String value = parseValueString(itemList.get(6));
                getBinding().dayBatteryText.setText(UnitFormatter.formatEnergySpannable(value));
            }
            if (itemList.size() > 7) {
                String value = parseValueString(itemList.get(7));
                getBinding().totalBatteryText.setText(UnitFormatter.formatEnergySpannable(value));
            }
        }
    }

    /**
     * Needs at least nine groups; groups past index 8 are ignored. Index 8 feeds the centre
     * inverter, and indexes 4 to 7 feed the right and bottom positions.
     */
    private void showFlowDiagram(List<List<BaseItemEntity>> list) {
        if (list != null && list.size() >= 9) {
            getBinding().flowDiagram.getFlowDiagram().getRender().setLegend(FlowLegend.LegendPosition.TOP_LEFT,
                    createPvLegend(list.get(0)));
            // The generator, micro-inverter, smart-load and UPS builders can return null, and that
            // null is passed straight to setLegend for their position.
            getBinding().flowDiagram.getFlowDiagram().getRender().setLegend(FlowLegend.LegendPosition.TOP_CENTER,
                    createGeneratorLegend(list.get(1)));
            getBinding().flowDiagram.getFlowDiagram().getRender().setLegend(FlowLegend.LegendPosition.TOP_RIGHT,
                    createGridLegend(list.get(2)));
            getBinding().flowDiagram.getFlowDiagram().getRender().setLegend(FlowLegend.LegendPosition.CENTER_LEFT,
                    createMicroInverterLegend(list.get(3)));
            getBinding().flowDiagram.getFlowDiagram().getRender().setLegend(FlowLegend.LegendPosition.CENTER,
                    createInverterLegend(list.get(8)));
            // Java evaluates these calls in statement order. createSmartLoadLegend runs before
            // createUpsLegend, which runs before createLoadLegend, and each one reads fields
            // written by the one before. Reordering these setLegend calls would subtract values
            // from the previous pass.
            getBinding().flowDiagram.getFlowDiagram().getRender().setLegend(FlowLegend.LegendPosition.CENTER_RIGHT,
                    createSmartLoadLegend(list.get(4)));
            getBinding().flowDiagram.getFlowDiagram().getRender().setLegend(FlowLegend.LegendPosition.BOTTOM_LEFT,
                    createBatteryLegend(list.get(5)));
            getBinding().flowDiagram.getFlowDiagram().getRender().setLegend(FlowLegend.LegendPosition.BOTTOM_CENTER,
                    createUpsLegend(list.get(6)));
            getBinding().flowDiagram.getFlowDiagram().getRender().setLegend(FlowLegend.LegendPosition.BOTTOM_RIGHT,
                    createLoadLegend(list.get(7)));
            // Redraws once, after all nine positions have been set.
            getBinding().flowDiagram.refresh();
        }
    }

    /**
     * Sums the MPPT powers in items 0 to 3, counting only the first N, where N is the high byte of
     * item 4. Items from index 5 onward become the detail lines.
     */
    private FlowLegend createPvLegend(List<BaseItemEntity> list) {
        double photoVoltaicPower = 0;
        boolean photoFlag = false;
        FlowLegend photoVoltaicLegend = new FlowLegend();
        int mpptNumber = 0;
        // With fewer than five items, photoFlag stays false. The legend then gets only its name,
        // icon, renderer and position, and is not clickable.
        if (list != null && list.size() >= 5) {
            mpptNumber = getMpptCount(parseValue(list.get(4)));
            photoFlag = true;
            // A null in any of the four power items marks the sum unreadable, even for an input
            // beyond the MPPT count. For example, a count of 2 with powers 300, 200, 100 and 0
            // sums to 500.
            for (int i = 0; i < 4; i++) {
                Double aDouble = parseValue(list.get(i));
                if (aDouble == null) {
                    photoFlag = false;
                } else if (i < mpptNumber) {
                    photoVoltaicPower += aDouble;
                }
            }
        }
        photoVoltaicLegend.setName(getResources().getString(AppResources.string.local_deye_5411_flow_label_1));
        photoVoltaicLegend.setBitmap(BitmapFactory.decodeResource(getResources(), AppResources.drawable.icon_flow_map_production));
        photoVoltaicLegend.setPathType(FlowLegend.PathType.NORMAL);
        photoVoltaicLegend.setRenderer(new DefaultLegendRender(context, DefaultLegendRender.ItemSequence.VALUE,
                DefaultLegendRender.ItemSequence.NAME, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.SUB_VALUE));
        photoVoltaicLegend.setPosition(FlowLegend.LegendPosition.TOP_LEFT);

        // A readable sum is always set as the value. A zero or negative sum hides the line, and so
        // does any sum from -50 to 50, so 40 W sets the value 40 but draws no line.
        if (photoFlag) {
            photoVoltaicLegend.setClickable(true);
            photoVoltaicLegend.setValue(photoVoltaicPower);
            // The subtitle holds only the unit text that UnitFormatter picks for the sum.
            photoVoltaicLegend.setSubtitle(UnitFormatter.getPowerUnitOrEmpty(String.valueOf(photoVoltaicPower)));
            if (photoVoltaicPower > 0) {
                // 数值大于0 发光伏线  -->
                photoVoltaicLegend.setVisible(true);
                photoVoltaicLegend.setDirection(FlowLegend.FlowDirection.FORWARD);
            } else if (photoVoltaicPower == 0) {
                // 等于0 不画线
                photoVoltaicLegend.setVisible(false);
            } else {
                photoVoltaicLegend.setVisible(false);
            }
            if (Math.abs(photoVoltaicPower) <= 50) { // 如果 <= 50, 隐藏
                photoVoltaicLegend.setVisible(false);
            }
        } else {
            photoVoltaicLegend.setClickable(false);
        }
        if (list != null && list.size() > 5) {
            List<String> listLegend = new ArrayList<>();
            // Detail lines keep list order. A PV1 to PV4 voltage, current or power line is dropped
            // when that input number is above the MPPT count. Titles not listed here are always
            // added.
            for (int i = 5; i < list.size(); i++) {
                BaseItemEntity baseItemEntity = list.get(i);
                String itemTitle = baseItemEntity.getItemTitle();
                switch (itemTitle) {
                    case "直流电压PV1":
                    case "直流电流PV1":
                    case "直流功率PV1":
                    case "DC Voltage PV1":
                    case "DC Current PV1":
                    case "DC Power PV1":
                        if (mpptNumber >= 1) {
                            listLegend.add(baseItemEntity.getItemTitle() + ": " + formatValue(baseItemEntity, true));
                        }
                        break;
                    case "直流电压PV2":
                    case "直流电流PV2":
                    case "直流功率PV2":
                    case "DC Voltage PV2":
                    case "DC Current PV2":
                    case "DC Power PV2":
                        if (mpptNumber >= 2) {
                            listLegend.add(baseItemEntity.getItemTitle() + ": " + formatValue(baseItemEntity, true));
                        }
                        break;
                    case "直流电压PV3":
                    case "直流电流PV3":
                    case "直流功率PV3":
                    case "DC Voltage PV3":
                    case "DC Current PV3":
                    case "DC Power PV3":
                        if (mpptNumber >= 3) {
                            listLegend.add(baseItemEntity.getItemTitle() + ": " + formatValue(baseItemEntity, true));
                        }
                        break;
                    case "直流电压PV4":
                    case "直流电流PV4":
                    case "直流功率PV4":
                    case "DC Voltage PV4":
                    case "DC Current PV4":
                    case "DC Power PV4":
                        if (mpptNumber >= 4) {
                            listLegend.add(baseItemEntity.getItemTitle() + ": " + formatValue(baseItemEntity, true));
                        }
                        break;
                    default:
                        listLegend.add(baseItemEntity.getItemTitle() + ": " + formatValue(baseItemEntity, true));
                        break;
                }
            }
            photoVoltaicLegend.setData(listLegend);
            // The " > " suffix appears only on legends that carry detail lines, here and in the
            // other builders.
            photoVoltaicLegend.setName(photoVoltaicLegend.getName() + " > ");
        }
        return photoVoltaicLegend;
    }

    /**
     * Takes bits 8 to 15 of the value, so 0x0203 (515) gives 2, and null gives 0. parseValue has
     * already applied the item's ratio to this value.
     */
    private int getMpptCount(Double hexDoubleMpptNumber) {
        if (hexDoubleMpptNumber == null) {
            return 0;
        }
        int mpptNumber = hexDoubleMpptNumber.intValue();
        return (mpptNumber & 0xff00) >> 8;
    }

    /**
     * Item 0 must be exactly 0, item 1 holds 16 run bits, item 2 is a selector, and items 3 and 4
     * are the low and high words of the power. The method returns null, leaving the position
     * empty, unless bit 8 is set.
     */
    private FlowLegend createGeneratorLegend(List<BaseItemEntity> list) {
        String runBits = "";
        Double photoVoltaicPower = null;
        Double SimState = null;
        if (list != null && list.size() >= 5) {
            photoVoltaicPower = parseValue(list.get(0));
            String runBin = HexUtils.hexToBinary16(getHexValue(list.get(1)), false);
            Double photoVoltaicState = parseValue(list.get(2));
            Double secondPowerValue = parseValue(list.get(3));
            if (photoVoltaicState == null) {
                SimState = null;
            } else if (photoVoltaicState == 260) {
                Double thirdPowerValue = parseValue(list.get(4));
                if (secondPowerValue != null && thirdPowerValue != null) {
                    String secondPowerHex = list.get(4).getRegisterRawValue(0) + list.get(3).getRegisterRawValue(0);
                    if (!TextUtils.isEmpty(secondPowerHex)) {
                        SimState = (double) HexUtils.hexToUnsignedInt(secondPowerHex);
                    }
                } else {
                    SimState = null;
                }
            } else {
                SimState = secondPowerValue;
            }
            runBits = runBin;
        }
        double simPower = 0;
        boolean valuesRead = false;
        // Item 0, the power and the run bits must all be readable, or the method returns null
        // below.
        if (photoVoltaicPower != null && SimState != null && !TextUtils.isEmpty(runBits)) {
            simPower = SimState;
            valuesRead = true;
        }

        FlowLegend generatorLegend = new FlowLegend();
        generatorLegend.setName(getResources().getString(AppResources.string.local_deye_5411_flow_label_2));
        generatorLegend.setBitmap(BitmapFactory.decodeResource(getResources(), AppResources.drawable.icon_flow_map_generador));
        generatorLegend.setPathType(FlowLegend.PathType.NORMAL);
        generatorLegend.setRenderer(new DefaultLegendRender(context, DefaultLegendRender.ItemSequence.VALUE,
                DefaultLegendRender.ItemSequence.NAME, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.SUB_VALUE));
        generatorLegend.setPosition(FlowLegend.LegendPosition.TOP_CENTER);
        if (valuesRead && photoVoltaicPower == 0) {
            // Bit 8 set with bit 3 clear shows a clickable 0 W with no line. Both bits set draw a
            // forward line with the power, hidden at 50 W or less. Bit 8 clear returns null.
            if (HexUtils.testBit(runBits, 3) == false && HexUtils.testBit(runBits, 8)) {
                generatorLegend.setClickable(true);
                generatorLegend.setVisible(false);
                // Reports 0.0 here rather than the decoded power.
                UnitValue value = UnitFormatter.toUnitValue(String.valueOf(0.0), "W");
                generatorLegend.setValue(value.getValue());
                generatorLegend.setSubtitle(value.getUnit());
            } else if (HexUtils.testBit(runBits, 3) && HexUtils.testBit(runBits, 8)) {
                generatorLegend.setClickable(true);
                generatorLegend.setVisible(true);
                if (Math.abs(simPower) <= 50) { // 如果 <= 50, 隐藏
                    generatorLegend.setVisible(false);
                }
                generatorLegend.setDirection(FlowLegend.FlowDirection.FORWARD);
                UnitValue value = UnitFormatter.toUnitValue(String.valueOf(simPower), "W");
                generatorLegend.setValue(value.getValue());
                generatorLegend.setSubtitle(value.getUnit());
            } else {
                return null;
            }
        } else {
            return null;
        }
        return generatorLegend;
    }

    /**
     * Concatenates every register's hex text in list order, treating a null value as empty. A null
     * item, a null list and an empty list all give "". parseValue and the run-bit readers depend
     * on this joined string.
     */
    private String getHexValue(BaseItemEntity baseItemEntity) {
        // 十六进制字符串
        StringBuilder hexStr = new StringBuilder();
        if (baseItemEntity != null && baseItemEntity.getRegisters() != null && !baseItemEntity.getRegisters().isEmpty()) {
            for (RegisterEntity registerEntity : baseItemEntity.getRegisters()) {
                hexStr.append(registerEntity.getValue() == null ? "" : registerEntity.getValue());
            }
            return hexStr.toString();
        }
        return "";
    }

    /**
     * Item 0 is the selector, items 1 and 2 are the low and high power words, item 3 holds the run
     * bits, and items from 4 onward become the detail lines. The joined power is signed, so a
     * negative reading gives a reverse line.
     */
    private FlowLegend createGridLegend(List<BaseItemEntity> list) {
        Double simPhotoVoltaicPower = null;
        String runBin = "";
        Double simPower = null;
        if (list != null && list.size() >= 4) {
            simPhotoVoltaicPower = parseValue(list.get(0));
            Double SimState = parseValue(list.get(1));
            // The run bits are read whenever there are four items, whether or not the power is
            // readable.
            runBin = HexUtils.hexToBinary16(getHexValue(list.get(3)), false);
            if (simPhotoVoltaicPower == null) {
                simPower = null;
            } else if (simPhotoVoltaicPower == 260) {
                Double thirdPowerValue = parseValue(list.get(2));
                if (SimState != null && thirdPowerValue != null) {
                    String secondPowerHex = list.get(2).getRegisterRawValue(0) + list.get(1).getRegisterRawValue(0);
                    if (!TextUtils.isEmpty(secondPowerHex)) {
                        // This join is signed, unlike the generator's, so "FFFFFC18" gives -1000
                        // and a reverse line.
                        int secondPowerInt = HexUtils.hexToInt(secondPowerHex);
                        simPower = (double) secondPowerInt;
                    }
                } else {
                    simPower = null;
                }
            } else {
                simPower = SimState;
            }
        }

        FlowLegend gridLegend = new FlowLegend();
        gridLegend.setName(getResources().getString(AppResources.string.local_deye_5411_flow_label_3));
        gridLegend.setBitmap(BitmapFactory.decodeResource(getResources(), AppResources.drawable.icon_flow_map_grid));
        gridLegend.setRenderer(new DefaultLegendRender(context, DefaultLegendRender.ItemSequence.VALUE,
                DefaultLegendRender.ItemSequence.NAME, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.SUB_VALUE));
        gridLegend.setPosition(FlowLegend.LegendPosition.TOP_RIGHT);
        // The legend starts hidden and not clickable. Only a readable power makes it clickable.
        gridLegend.setClickable(false);
        gridLegend.setVisible(false);

        if (simPower != null) {
            gridLegend.setClickable(true);

            double gPower = simPower;
            if (gPower > 0) {
                gridLegend.setVisible(true);
                gridLegend.setDirection(FlowLegend.FlowDirection.FORWARD);
            } else if (gPower == 0) {
                gridLegend.setVisible(false);
            } else if (gPower < 0) {
                gridLegend.setVisible(true);
                gridLegend.setDirection(FlowLegend.FlowDirection.REVERSE);
            }
            if (Math.abs(simPower) <= 50) { // 如果 <= 50, 隐藏
                gridLegend.setVisible(false);
            }
            if (!TextUtils.isEmpty(runBin)) {
                // Run bit 2 picks the on-grid or off-grid badge, label and unit color. Empty run
                // bits show no badge and clear the label.
                if (HexUtils.testBit(runBin, 2)) {
                    gridLegend.setHighlighted(true);
                    gridLegend.setHighlightBitmap(BitmapFactory.decodeResource(getResources(), AppResources.drawable.local_deye_5411_icon_on_grid));
                    gridLegend.setLabel(getResources().getString(AppResources.string.local_deye_5411_flow_grid_state_on));
                    gridLegend.getRenderer().setUnitColor(Color.parseColor("#76c576"));
                } else {
                    gridLegend.setHighlighted(true);
                    gridLegend.setHighlightBitmap(BitmapFactory.decodeResource(getResources(), AppResources.drawable.local_deye_5411_icon_off_grid));
                    gridLegend.setLabel(getResources().getString(AppResources.string.local_deye_5411_flow_grid_state_off));
                    gridLegend.getRenderer().setUnitColor(Color.parseColor("#dc6a69"));
                }
            } else {
                gridLegend.setHighlighted(false);
                gridLegend.setLabel("");
            }

            UnitValue value = UnitFormatter.toUnitValue(String.valueOf(gPower), "W");
            gridLegend.setValue(value.getValue());
            gridLegend.setSubtitle(value.getUnit());
        } else if (list != null && list.size() >= 4) {
            UnitValue value = UnitFormatter.toUnitValue("", "W");
            gridLegend.setValue(value.getValue());
            gridLegend.setSubtitle(value.getUnit());
        }
        // Detail lines need a readable selector. Each CT and internal power line is decoded by
        // parsePower with the same 16- or 32-bit choice as the main value.
        if (simPhotoVoltaicPower != null && list.size() > 4) {
            List<String> listLegend = new ArrayList<>();
            for (int i = 4; i < list.size(); i++) {
                BaseItemEntity baseItemEntity = list.get(i);
                Double aDouble = parseValue(baseItemEntity);
                String itemTitle = baseItemEntity.getItemTitle();
                switch (itemTitle) {
                    case "电网功率 CT1":
                    case "电网功率 CT2":
                    case "电网功率 CT3":
                    case "电网总CT功率":
                    case "External CT1 Power":
                    case "External CT2 Power":
                    case "External CT3 Power":
                    case "Total External CT Power":
                        // Powers under 1000 print as the raw integer plus the item's unit. From
                        // 1000 up, UnitFormatter rescales the value and powerFormat cuts it to two
                        // decimals.
                        Integer power = parsePower(baseItemEntity, simPhotoVoltaicPower != 260);
                        if (power == null) {
                            listLegend.add(baseItemEntity.getItemTitle() + ": --");
                        } else {
                            if (Math.abs(power) >= 1000) {
                                UnitValue uValue = UnitFormatter.toUnitValue(power.toString(), baseItemEntity.getUnit());
                                listLegend.add(baseItemEntity.getItemTitle() + ": " + powerFormat.format(uValue.getValue()) + uValue.getUnit());
                            } else {
                                listLegend.add(baseItemEntity.getItemTitle() + ": " + power + baseItemEntity.getUnit());
                            }
                        }
                        break;
                    case "内侧总功率Total":
                    case "内侧L1功率":
                    case "内侧L2功率":
                    case "内侧L3功率":
                    case "Internal Power":
                    case "Internal L1 Power":
                    case "Internal L2 Power":
                    case "Internal L3 Power":
                        Integer internalPower = parsePower(baseItemEntity, simPhotoVoltaicPower != 260);
                        if (internalPower == null) {
                            listLegend.add(baseItemEntity.getItemTitle() + ": --");
                        } else {
                            if (Math.abs(internalPower) >= 1000) {
                                UnitValue uValue = UnitFormatter.toUnitValue(internalPower.toString(), baseItemEntity.getUnit());
                                listLegend.add(baseItemEntity.getItemTitle() + ": " + powerFormat.format(uValue.getValue()) + uValue.getUnit());
                            } else {
                                listLegend.add(baseItemEntity.getItemTitle() + ": " + internalPower + baseItemEntity.getUnit());
                            }
                        }
                        break;
                    case "电网状态":
                    case "Grid Status":
                        if (aDouble == null) {
                            listLegend.add(baseItemEntity.getItemTitle() + ": --");
                        } else {
                            // The language from BaseItemEntity.getLanguage picks the Chinese or
                            // English text. -50 and 50 themselves fall into the last case.
                            boolean isZh = "zh".equalsIgnoreCase(BaseItemEntity.getLanguage());
                            if (aDouble < -50) {
                                listLegend.add(baseItemEntity.getItemTitle() + ": " + (isZh ? "并网" : "Grid connected"));
                            } else if (aDouble > 50) {
                                listLegend.add(baseItemEntity.getItemTitle() + ": " + (isZh ? "购电" : "Purchasing energy"));
                            } else {
                                listLegend.add(baseItemEntity.getItemTitle() + ": " + (isZh ? "静止" : "Static"));
                            }
                        }
                        break;
                    default:
                        listLegend.add(baseItemEntity.getItemTitle() + ": " + formatValue(baseItemEntity, true));
                        break;
                }
            }
            gridLegend.setData(listLegend);
            gridLegend.setName(gridLegend.getName() + " > ");
        }
        return gridLegend;
    }

    /**
     * Shows a legend only when item 0 is exactly 2 and run bit 3 from item 1 is set. Item 2 is the
     * selector, and items 3 and 4 are the low and high power words. Every other case returns null.
     */
    private FlowLegend createMicroInverterLegend(List<BaseItemEntity> list) {
        Double simPhotoVoltaicPower = null;
        String runBin = "";
        Double simPower = null;
        if (list != null && list.size() >= 5) {
            simPhotoVoltaicPower = parseValue(list.get(0));
            Double SimState = parseValue(list.get(3));
            runBin = HexUtils.hexToBinary16(getHexValue(list.get(1)), false);
            Double firstPowerValue = parseValue(list.get(2));
            Double thirdPowerValue = null;
            if (firstPowerValue == null) {
                simPower = null;
            } else if (firstPowerValue == 260) {
                thirdPowerValue = parseValue(list.get(4));
                if (SimState == null || thirdPowerValue == null) {
                    simPower = null;
                } else {
                    // Unsigned join, as in the generator, so this path never yields a negative
                    // power.
                    String secondPowerHex = list.get(4).getRegisterRawValue(0) + list.get(3).getRegisterRawValue(0);
                    if (!TextUtils.isEmpty(secondPowerHex)) {
                        simPower = (double) HexUtils.hexToUnsignedInt(secondPowerHex);
                    }
                }
            } else {
                simPower = SimState;
            }
        }
        double gPower = 0;
        boolean valuesRead = false;
        if (simPhotoVoltaicPower != null && simPower != null && !TextUtils.isEmpty(runBin)) {
            gPower = simPower;
            valuesRead = true;
        }
        if (valuesRead && simPhotoVoltaicPower == 2) {
            if (HexUtils.testBit(runBin, 3)) {
                FlowLegend microLegend = new FlowLegend();
                microLegend.setName(getResources().getString(AppResources.string.local_deye_5411_flow_label_4));
                microLegend.setBitmap(BitmapFactory.decodeResource(getResources(), AppResources.drawable.icon_flow_map_microinverter));
                microLegend.setRenderer(new DefaultLegendRender(context, DefaultLegendRender.ItemSequence.SUB_VALUE,
                        DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME));
                microLegend.setPosition(FlowLegend.LegendPosition.CENTER_LEFT);
                microLegend.setClickable(true);
                // Zero shows a clickable 0 W with no line. A positive power draws a forward line,
                // hidden at 50 or less. A negative power returns null.
                if (gPower == 0) {
                    microLegend.setVisible(false);
                    UnitValue value = UnitFormatter.toUnitValue(String.valueOf(gPower), "W");
                    microLegend.setValue(value.getValue());
                    microLegend.setSubtitle(value.getUnit());
                } else if (gPower > 0) {
                    microLegend.setVisible(true);
                    if (Math.abs(gPower) <= 50) { // 如果 <= 50, 隐藏
                        microLegend.setVisible(false);
                    }
                    microLegend.setDirection(FlowLegend.FlowDirection.FORWARD);
                    UnitValue value = UnitFormatter.toUnitValue(String.valueOf(gPower), "W");
                    microLegend.setValue(value.getValue());
                    microLegend.setSubtitle(value.getUnit());
                } else {
                    return null;
                }
                return microLegend;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Item 0 must be exactly 1, item 1 is the selector, and items 2 and 3 are the low and high
     * words. A returned legend marks the smart load online and stores its power for
     * createUpsLegend.
     */
    private FlowLegend createSmartLoadLegend(List<BaseItemEntity> list) {
        // Reset first, so a null return on this pass leaves no smart-load power from an earlier
        // pass for the UPS subtraction.
        smartLoadIsOnline = false;
        smartLoadVoltage = null;
        Double simHToPhotoVoltaicPower = null;
        Double SimToState = null;
        Double simHPower = null;
        Double simPower = null;
        if (list != null && list.size() >= 4) {
            simHToPhotoVoltaicPower = parseValue(list.get(0));
            SimToState = parseValue(list.get(1));
            simHPower = parseValue(list.get(2));
            if (SimToState == null) {
                simPower = null;
            } else if (SimToState == 260) {
                Double thirdPowerValue = parseValue(list.get(3));
                if (simHPower == null || thirdPowerValue == null) {
                    simPower = null;
                } else {
                    String secondPowerHex = list.get(3).getRegisterRawValue(0) + list.get(2).getRegisterRawValue(0);
                    if (!TextUtils.isEmpty(secondPowerHex)) {
                        simPower = (double) HexUtils.hexToUnsignedInt(secondPowerHex);
                    }
                }
            } else {
                simPower = simHPower;
            }
        }
        double simPower2 = 0;
        boolean valuesRead = false;
        // Unlike the generator and micro-inverter, no run bits are read, so a readable item 0 and
        // power are enough.
        if (simHToPhotoVoltaicPower != null && simPower != null) {
            simPower2 = simPower;
            valuesRead = true;
        }
        if (valuesRead && simHToPhotoVoltaicPower == 1) {
            if (simPower2 == 0) {
                FlowLegend simLegend = new FlowLegend();
                simLegend.setName(getResources().getString(AppResources.string.local_deye_5411_flow_label_5));
                simLegend.setBitmap(BitmapFactory.decodeResource(getResources(), AppResources.drawable.icon_flow_map_smart_load));
                simLegend.setRenderer(new DefaultLegendRender(context, DefaultLegendRender.ItemSequence.SUB_VALUE,
                        DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME));
                simLegend.setPosition(FlowLegend.LegendPosition.CENTER_RIGHT);
                simLegend.setClickable(true);
                simLegend.setVisible(false);
                UnitValue value = UnitFormatter.toUnitValue(String.valueOf(simPower2), "W");
                simLegend.setValue(value.getValue());
                simLegend.setSubtitle(value.getUnit());
                smartLoadIsOnline = true;
                // A zero power still counts as online, with smartLoadVoltage set to 0.
                smartLoadVoltage = simPower2;
                return simLegend;
            } else {
                if (simPower2 > 0) {
                    FlowLegend simLegend = new FlowLegend();
                    simLegend.setName(getResources().getString(AppResources.string.local_deye_5411_flow_label_5));
                    simLegend.setBitmap(BitmapFactory.decodeResource(getResources(), AppResources.drawable.icon_flow_map_smart_load));
                    simLegend.setRenderer(new DefaultLegendRender(context, DefaultLegendRender.ItemSequence.SUB_VALUE,
                            DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME));
                    simLegend.setPosition(FlowLegend.LegendPosition.CENTER_RIGHT);
                    simLegend.setClickable(true);
                    simLegend.setVisible(true);
                    if (Math.abs(simPower2) <= 50) { // 如果 <= 50, 隐藏
                        simLegend.setVisible(false);
                    }
                    // A positive power draws a reverse line here, the opposite of the PV and
                    // generator legends.
                    simLegend.setDirection(FlowLegend.FlowDirection.REVERSE);
                    UnitValue value = UnitFormatter.toUnitValue(String.valueOf(simPower2), "W");
                    simLegend.setValue(value.getValue());
                    simLegend.setSubtitle(value.getUnit());
                    smartLoadIsOnline = true;
                    smartLoadVoltage = simPower2;
                    return simLegend;
                }
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Item 0 is the selector, items 1 and 2 are the low and high words of the UPS power, and items
     * from 3 onward become the detail lines. The line shows the UPS power minus the smart-load
     * power.
     */
    private FlowLegend createUpsLegend(List<BaseItemEntity> list) {
        upsIsOnline = false;
        upsVoltage = null;
        Double unToPhotoVoltaicPower = null;
        Double unPower = null;
        if (list != null && list.size() >= 3) {
            unToPhotoVoltaicPower = parseValue(list.get(0));
            unPower = parseValue(list.get(1));
            // With a selector other than 260, item 1's value is used as read. A null selector
            // makes the power unreadable.
            if (unToPhotoVoltaicPower == null) {
                unPower = null;
            } else if (unToPhotoVoltaicPower == 260) {
                Double thirdPowerValue = parseValue(list.get(2));
                if (unPower == null || thirdPowerValue == null) {
                    unPower = null;
                } else {
                    String secondPowerHex = list.get(2).getRegisterRawValue(0) + list.get(1).getRegisterRawValue(0);
                    if (!TextUtils.isEmpty(secondPowerHex)) {
                        unPower = (double) HexUtils.hexToUnsignedInt(secondPowerHex);
                    } else {
                        unPower = null;
                    }
                }
            }
        }

        // An unreadable power returns here while upsVoltage is still null from the reset, so
        // createLoadLegend subtracts nothing.
        if (unPower == null) {
            return null;
        }

        // 记录未减去智能负载功率前的UPS负载功率值
        upsVoltage = unPower;

        // 智能负载上线时，减去智能负载功率
        if (smartLoadIsOnline) {
            // For example, a UPS power of 1500 W with a smart load of 400 W shows 1100 W on the
            // line, while upsVoltage keeps 1500.
            unPower -= smartLoadVoltage;
        }

        FlowLegend unLegend = null;
        if (unPower > 0) {
            unLegend = new FlowLegend();
            unLegend.setName(getResources().getString(AppResources.string.local_deye_5411_flow_label_7));
            unLegend.setBitmap(BitmapFactory.decodeResource(getResources(), AppResources.drawable.icon_flow_map_ups));
            unLegend.setRenderer(new DefaultLegendRender(context, DefaultLegendRender.ItemSequence.SUB_VALUE,
                    DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME));
            unLegend.setPosition(FlowLegend.LegendPosition.BOTTOM_CENTER);
            unLegend.setClickable(true);
            unLegend.setVisible(true);
            if (Math.abs(unPower) <= 50) { // 如果 <= 50, 隐藏
                unLegend.setVisible(false);
            }
            unLegend.setDirection(FlowLegend.FlowDirection.REVERSE);
            UnitValue value = UnitFormatter.toUnitValue(String.valueOf(unPower), "W");
            unLegend.setValue(value.getValue());
            unLegend.setSubtitle(value.getUnit());
            upsIsOnline = true;
        } else if (unPower == 0) {
            unLegend = new FlowLegend();
            unLegend.setName(getResources().getString(AppResources.string.local_deye_5411_flow_label_7));
            unLegend.setBitmap(BitmapFactory.decodeResource(getResources(), AppResources.drawable.icon_flow_map_ups));
            unLegend.setRenderer(new DefaultLegendRender(context, DefaultLegendRender.ItemSequence.SUB_VALUE,
                    DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME));
            unLegend.setPosition(FlowLegend.LegendPosition.BOTTOM_CENTER);
            unLegend.setClickable(true);
            unLegend.setVisible(false);
            UnitValue value = UnitFormatter.toUnitValue(String.valueOf(unPower), "W");
            unLegend.setValue(value.getValue());
            unLegend.setSubtitle(value.getUnit());
            upsIsOnline = true;
        } else if (unPower < 0) {
            return null;
        }
        if (unLegend != null && unToPhotoVoltaicPower != null && list.size() > 3) {
            List<String> listLegend = new ArrayList<>();
            for (int i = 3; i < list.size(); i++) {
                BaseItemEntity baseItemEntity = list.get(i);
                // Every detail line is decoded as a power, without a per-title switch. Only the
                // UPS load power line has the smart-load power taken off, as an int, so 1500 and
                // 400.7 give 1100.
                Integer power = parsePower(baseItemEntity, unToPhotoVoltaicPower != 260);
                if (power != null && ("UPS 负载功率".equals(baseItemEntity.getItemTitle()) || "UPS Load Power".equals(baseItemEntity.getItemTitle()))) {
                    // 智能负载上线时，减去智能负载功率
                    if (power != null) {
                        int powerVoltage = power - (smartLoadIsOnline ? smartLoadVoltage.intValue() : 0);
                        power = powerVoltage;
                    }
                }
                if (power == null) {
                    listLegend.add(baseItemEntity.getItemTitle() + ": --");
                } else {
                    if (Math.abs(power) >= 1000) {
                        UnitValue uValue = UnitFormatter.toUnitValue(power.toString(), baseItemEntity.getUnit());
                        listLegend.add(baseItemEntity.getItemTitle() + ": " + powerFormat.format(uValue.getValue()) + uValue.getUnit());
                    } else {
                        listLegend.add(baseItemEntity.getItemTitle() + ": " + power + baseItemEntity.getUnit());
                    }
                }
            }
            unLegend.setData(listLegend);
            unLegend.setName(unLegend.getName() + " > ");
        }
        return unLegend;
    }

    /**
     * The first pass matches items by their Chinese title wherever they sit in the list. The
     * detail pass then starts at index 2 and matches on the display title.
     */
    private FlowLegend createBatteryLegend(List<BaseItemEntity> list) {
        Double batteryPower = null;
        Double soc = null;
        Double soc2 = null;
        int battery24 = 0;
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                BaseItemEntity baseItemEntity = list.get(i);
                Double aDouble = parseValue(baseItemEntity);
                if (aDouble != null) {
                    // A later item with the same title overwrites the earlier value. When the "24"
                    // item is 2, the two-battery icon and the two-part label are used.
                    switch (baseItemEntity.getItemTitle_zh()) {
                        case "电池输出功率":
                            batteryPower = aDouble;
                            break;
                        case "电池电量(容量)":
                            soc = aDouble;
                            break;
                        case "电池电量2(容量)":
                            soc2 = aDouble;
                            break;
                        case "24":
                            battery24 = aDouble.intValue();
                            break;
                        default:
                            break;

                    }
                }
            }
        }
        // The icon is chosen before the power is examined, so it reflects the charge levels even
        // when the power is unreadable.
        int mFillRes = getBatteryIcon(battery24, soc, soc2);
        FlowLegend mLegend = new FlowLegend();
        mLegend.setName(getResources().getString(AppResources.string.local_deye_5411_flow_label_6));
        mLegend.setBitmap(BitmapFactory.decodeResource(getResources(), mFillRes));
        mLegend.setRenderer(new DefaultLegendRender(context, DefaultLegendRender.ItemSequence.SUB_VALUE,
                DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME));
        mLegend.setPosition(FlowLegend.LegendPosition.BOTTOM_LEFT);
        boolean isValue = false;
        // An unreadable power leaves the legend hidden and not clickable, and its value comes from
        // an empty string. A positive power draws forward and a negative one reverse, and both are
        // hidden within ±50.
        if (batteryPower == null) {
            isValue = false;
            batteryPower = 0D;
            mLegend.setClickable(false);
            mLegend.setVisible(false);
        } else {
            isValue = true;
            if (batteryPower == 0) {
                mLegend.setClickable(true);
                mLegend.setVisible(false);
            } else if (batteryPower > 0) {
                mLegend.setClickable(true);
                mLegend.setVisible(true);
                mLegend.setDirection(FlowLegend.FlowDirection.FORWARD);
            } else if (batteryPower < 0) {
                mLegend.setClickable(true);
                mLegend.setVisible(true);
                mLegend.setDirection(FlowLegend.FlowDirection.REVERSE);
            } else {
                mLegend.setClickable(false);
                mLegend.setVisible(false);
            }
            if (Math.abs(batteryPower) <= 50) { // 如果 <= 50, 隐藏
                mLegend.setVisible(false);
            }
        }
        UnitValue value = UnitFormatter.toUnitValue(isValue ? String.valueOf(batteryPower) : "", "W");
        mLegend.setValue(value.getValue());
        mLegend.setSubtitle(value.getUnit());
        String soc1Str = soc == null ? "" : UnitFormatter.formatPercent(DecimalUtils.divideToBigDecimal(String.valueOf(soc), 100.0));
        // The label is one percentage, or "first/second" when item "24" is 2 and the second charge
        // level is readable. Each level, for example 80, is divided by 100 before formatPercent.
        mLegend.setLabel(battery24 == 2 && soc2 != null ? soc1Str + "/" + UnitFormatter.formatPercent(DecimalUtils.divideToBigDecimal(String.valueOf(soc2), 100.0)) : soc1Str);
        if (list != null && list.size() > 2) {
            List<String> listLegend = new ArrayList<>();
            int batteryStatus = 0;
            for (int i = 2; i < list.size(); i++) {
                BaseItemEntity baseItemEntity = list.get(i);
                Double aDouble = parseValue(baseItemEntity);
                // The "111" item sets batteryStatus, which only decides whether a later "SoC" line
                // is shown, so it must come before that line. It adds no line of its own.
                if ("111".equals(baseItemEntity.getItemTitle())) {
                    batteryStatus = aDouble == null ? 0 : aDouble.intValue();
                } else {
                    switch (baseItemEntity.getItemTitle()) {
                        case "电池温度":
                        case "Temperature- Battery":
                            String value1 = "--";
                            if (aDouble != null) {
                                // Removes an offset of 1000 raw counts. With ratio 0.1, a raw 1250
                                // reads as 125.0, becomes 1250 - 1000 = 250, and then 25.0. DOWN
                                // rounding keeps one decimal.
                                aDouble = (aDouble / baseItemEntity.getRatio() - 1000) * baseItemEntity.getRatio();
                                DecimalFormat df1 = new DecimalFormat("0.0");
                                df1.setRoundingMode(RoundingMode.DOWN);
                                value1 = df1.format(aDouble) + baseItemEntity.getUnit();
                            }
                            listLegend.add(baseItemEntity.getItemTitle() + ": " + value1);
                            break;
                        case "电池状态":
                        case "Battery Status":
                            if (aDouble == null) {
                                listLegend.add(baseItemEntity.getItemTitle() + ": --");
                            } else {
                                boolean isZh = "zh".equalsIgnoreCase(BaseItemEntity.getLanguage());
                                // -50 and 50 themselves count as the static case, matching the
                                // grid status thresholds.
                                if (aDouble < -50) {
                                    listLegend.add(baseItemEntity.getItemTitle() + ": " + (isZh ? "充电" : "Charging"));
                                } else if (aDouble > 50) {
                                    listLegend.add(baseItemEntity.getItemTitle() + ": " + (isZh ? "放电" : "Discharging"));
                                } else {
                                    listLegend.add(baseItemEntity.getItemTitle() + ": " + (isZh ? "静电" : "Static"));
                                }
                            }
                            break;
                        case "SoC":
                            if (batteryStatus == 1) {
                                listLegend.add(baseItemEntity.getItemTitle() + ": " + formatValue(baseItemEntity, true));
                            }
                            break;
                        default:
                            listLegend.add(baseItemEntity.getItemTitle() + ": " + formatValue(baseItemEntity, true));
                            break;
                    }
                }
            }
            mLegend.setData(listLegend);
            mLegend.setName(mLegend.getName() + " > ");
        }
        return mLegend;
    }

    /**
     * Buckets each charge level as above 70, above 50, above 30, above 10, or lower, and a null
     * first level counts as 0. Two-level icons are used only when isDualBattery is 2 and soc2 is
     * readable, so 65 and 25 give the 70_30 icon, and exactly 70 falls in the 50-to-70 bucket.
     */
    private int getBatteryIcon(int isDualBattery, Double soc1, Double soc2) {
        int mFillRes = AppResources.drawable.local_deye_5411_icon_battery_10;
        if (soc1 == null) {
            soc1 = 0D;
        }
        if (isDualBattery == 2 && soc2 != null) {
            if (soc1 > 70) { // 70%~100%
                if (soc2 > 70) {
                    mFillRes = AppResources.drawable.local_deye_5411_icon_battery_100_100;
                } else if (soc2 > 50) {
                    mFillRes = AppResources.drawable.local_deye_5411_icon_battery_100_70;
                } else if (soc2 > 30) {
                    mFillRes = AppResources.drawable.local_deye_5411_icon_battery_100_50;
                } else if (soc2 > 10) {
                    mFillRes = AppResources.drawable.local_deye_5411_icon_battery_100_30;
                } else {
                    mFillRes = AppResources.drawable.local_deye_5411_icon_battery_100_10;
                }
            } else if (soc1 > 50) { // 50%~70%
                if (soc2 > 70) {
                    mFillRes = AppResources.drawable.local_deye_5411_icon_battery_70_100;
                } else if (soc2 > 50) {
                    mFillRes = AppResources.drawable.local_deye_5411_icon_battery_70_70;
                } else if (soc2 > 30) {
                    mFillRes = AppResources.drawable.local_deye_5411_icon_battery_70_50;
                } else if (soc2 > 10) {
                    mFillRes = AppResources.drawable.local_deye_5411_icon_battery_70_30;
                } else {
                    mFillRes = AppResources.drawable.local_deye_5411_icon_battery_70_10;
                }
            } else if (soc1 > 30) { // 30%~50%
                if (soc2 > 70) {
                    mFillRes = AppResources.drawable.local_deye_5411_icon_battery_50_100;
                } else if (soc2 > 50) {
                    mFillRes = AppResources.drawable.local_deye_5411_icon_battery_50_70;
                } else if (soc2 > 30) {
                    mFillRes = AppResources.drawable.local_deye_5411_icon_battery_50_50;
                } else if (soc2 > 10) {
                    mFillRes = AppResources.drawable.local_deye_5411_icon_battery_50_30;
                } else {
                    mFillRes = AppResources.drawable.local_deye_5411_icon_battery_50_10;
                }
            } else if (soc1 > 10) { // 10%~30%
                if (soc2 > 70) {
                    mFillRes = AppResources.drawable.local_deye_5411_icon_battery_30_100;
                } else if (soc2 > 50) {
                    mFillRes = AppResources.drawable.local_deye_5411_icon_battery_30_70;
                } else if (soc2 > 30) {
                    mFillRes = AppResources.drawable.local_deye_5411_icon_battery_30_50;
                } else if (soc2 > 10) {
                    mFillRes = AppResources.drawable.local_deye_5411_icon_battery_30_30;
                } else {
                    mFillRes = AppResources.drawable.local_deye_5411_icon_battery_30_10;
                }
            } else { // 0%~10%
                if (soc2 > 70) {
                    mFillRes = AppResources.drawable.local_deye_5411_icon_battery_10_100;
                } else if (soc2 > 50) {
                    mFillRes = AppResources.drawable.local_deye_5411_icon_battery_10_70;
                } else if (soc2 > 30) {
                    mFillRes = AppResources.drawable.local_deye_5411_icon_battery_10_50;
                } else if (soc2 > 10) {
                    mFillRes = AppResources.drawable.local_deye_5411_icon_battery_10_30;
                } else {
                    mFillRes = AppResources.drawable.local_deye_5411_icon_battery_10_10;
                }
            }
        } else {
            if (soc1 > 70) {
                mFillRes = AppResources.drawable.local_deye_5411_icon_battery_100;
            } else if (soc1 > 50) {
                mFillRes = AppResources.drawable.local_deye_5411_icon_battery_70;
            } else if (soc1 > 30) {
                mFillRes = AppResources.drawable.local_deye_5411_icon_battery_50;
            } else if (soc1 > 10) {
                mFillRes = AppResources.drawable.local_deye_5411_icon_battery_30;
            } else {
                mFillRes = AppResources.drawable.local_deye_5411_icon_battery_10;
            }
        }
        return mFillRes;
    }

    /**
     * Always returns a legend with an empty name and value, placed at the centre. Its label and
     * detail lines come from item titles, scanned in list order.
     */
    private FlowLegend createInverterLegend(List<BaseItemEntity> list) {
        FlowLegend icLegend = new FlowLegend("", null, "");
        icLegend.setLabel("");
        icLegend.setBitmap(BitmapFactory.decodeResource(getResources(), AppResources.drawable.icon_flow_map_dc_ac));
        icLegend.setPosition(FlowLegend.LegendPosition.CENTER);
        icLegend.setRenderer(new DefaultLegendRender(context));
        if (list != null && list.size() > 0) {
            List<String> listLegend = new ArrayList<>();
            int isSingleOrThree = 0;
            for (int i = 0; i < list.size(); i++) {
                BaseItemEntity baseItemEntity = list.get(i);
                Double aDouble = parseValue(baseItemEntity);
                // The "2" item sets the selector used by later power lines, so it must come before
                // them. Power lines read earlier use 16-bit decoding, because the selector starts
                // at 0.
                if ("2".equals(baseItemEntity.getItemTitle())) {
                    isSingleOrThree = aDouble == null ? 0 : aDouble.intValue();
                } else if ("逆变器名称".equals(baseItemEntity.getItemTitle()) || "Inverter Name".equals(baseItemEntity.getItemTitle())) {
                    if (baseItemEntity.getRegisters() != null && baseItemEntity.getRegisters().size() > 0 && !TextUtils.isEmpty(baseItemEntity.getRegisters().get(0).getValue())) {
                        // Builds the label from the first register: testBit at index 1 chooses "M"
                        // or "S", and the first six characters of the binary string form the id.
                        // Bits starting "000011" give id 3 and a label such as "M3 >".
                        String bits = HexUtils.hexToBinary16(baseItemEntity.getRegisters().get(0).getValue(), false);
                        String sort = HexUtils.testBit(bits, 1) ? "M" : "S";
                        int id = Integer.valueOf(bits.substring(0, 6), 2);
                        icLegend.setLabel(sort + id + " >");
                    }
                } else {
                    switch (baseItemEntity.getItemTitle()) {
                        case "逆变器输出功率 L1":
                        case "Inverter Output Power L1":
                        case "逆变器输出功率 L2":
                        case "Inverter Output Power L2":
                        case "逆变器输出功率 L3":
                        case "Inverter Output Power L3":
                        case "逆变器输出总功率":
                        case "Total Inverter Output Power":
                            Integer power = parsePower(baseItemEntity, isSingleOrThree != 260);
                            if (power == null) {
                                listLegend.add(baseItemEntity.getItemTitle() + ": --");
                            } else {
                                if (Math.abs(power) >= 1000) {
                                    UnitValue uValue = UnitFormatter.toUnitValue(power.toString(), baseItemEntity.getUnit());
                                    listLegend.add(baseItemEntity.getItemTitle() + ": " + powerFormat.format(uValue.getValue()) + uValue.getUnit());
                                } else {
                                    listLegend.add(baseItemEntity.getItemTitle() + ": " + power + baseItemEntity.getUnit());
                                }
                            }
                            break;
                        default:
                            listLegend.add(baseItemEntity.getItemTitle() + ": " + formatValue(baseItemEntity, true));
                            break;
                    }
                }
            }
            icLegend.setData(listLegend);
        }
        return icLegend;
    }

    /**
     * Item 0 is the selector, items 1 and 2 are the low and high words of the load power, and
     * items from 3 onward become the detail lines. The value drawn is the load power minus the UPS
     * power stored by createUpsLegend.
     */
    private FlowLegend createLoadLegend(List<BaseItemEntity> list) {
        FlowLegend loadLegend = new FlowLegend();
        loadLegend.setName(getResources().getString(AppResources.string.local_deye_5411_flow_label_8));
        loadLegend.setBitmap(BitmapFactory.decodeResource(getResources(), AppResources.drawable.icon_flow_map_consumption));
        loadLegend.setRenderer(new DefaultLegendRender(context, DefaultLegendRender.ItemSequence.SUB_VALUE,
                DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME));
        loadLegend.setPosition(FlowLegend.LegendPosition.BOTTOM_RIGHT);
        loadLegend.setClickable(false);
        Double allPower = null;
        Double loadPhaseA = null;
        if (list != null && list.size() >= 3) {
            Double agoPhaseAPower = parseValue(list.get(0));
            Double firstPhaseAPower = parseValue(list.get(1));
            if (agoPhaseAPower != null) {
                // Signed join, as in the grid legend, so a negative load stays negative.
                if (agoPhaseAPower == 260) {
                    Double secondPhaseAPower = parseValue(list.get(2));
                    if (firstPhaseAPower != null && secondPhaseAPower != null) {
                        String hPower = list.get(2).getRegisterRawValue(0) + list.get(1).getRegisterRawValue(0);
                        if (!TextUtils.isEmpty(hPower)) {
                            loadPhaseA = (double) HexUtils.hexToInt(hPower);
                        }
                    }
                } else {
                    loadPhaseA = firstPhaseAPower;
                }
            }
            // allPower holds only the selector, which picks 16- or 32-bit decoding for the detail
            // lines.
            allPower = agoPhaseAPower;
        }
        if (loadPhaseA != null) {
            // For example, a load of 2000 W with upsVoltage 1500 W gives 500 W. A negative result
            // sets nothing beyond the defaults above, so the legend stays not clickable.
            double unit = loadPhaseA - (upsVoltage != null ? upsVoltage : 0);
            if (unit > 0) {
                loadLegend.setClickable(true);
                loadLegend.setVisible(true);
                if (Math.abs(unit) <= 50) { // 如果 <= 50, 隐藏
                    loadLegend.setVisible(false);
                }
                UnitValue value = UnitFormatter.toUnitValue(String.valueOf(unit), "W");
                loadLegend.setDirection(FlowLegend.FlowDirection.REVERSE);
                loadLegend.setValue(value.getValue());
                loadLegend.setSubtitle(value.getUnit());
            } else if (unit == 0) {
                // 负载是0，没有消耗，不画线 ，数据变 0
                loadLegend.setClickable(true);
                loadLegend.setVisible(false);
                UnitValue value = UnitFormatter.toUnitValue(String.valueOf(unit), "W");
                loadLegend.setValue(value.getValue());
                loadLegend.setSubtitle(value.getUnit());
            }
        }
        if (allPower != null && list.size() > 3) {
            List<String> listLegend = new ArrayList<>();
            for (int i = 3; i < list.size(); i++) {
                BaseItemEntity baseItemEntity = list.get(i);
                switch (baseItemEntity.getItemTitle()) {
                    case "负载总功率":
                    case "Total Consumption Power":
                        // The total line gets the same UPS subtraction, as an int. The phase lines
                        // below are shown as read.
                        Integer power = parsePower(baseItemEntity, allPower != 260);
                        if (power != null) {
                            power -= (upsVoltage != null ? upsVoltage.intValue() : 0);
                        }
                        if (power == null) {
                            listLegend.add(baseItemEntity.getItemTitle() + ": --");
                        } else {
                            if (Math.abs(power) >= 1000) {
                                UnitValue uValue = UnitFormatter.toUnitValue(power.toString(), baseItemEntity.getUnit());
                                listLegend.add(baseItemEntity.getItemTitle() + ": " + powerFormat.format(uValue.getValue()) + uValue.getUnit());
                            } else {
                                listLegend.add(baseItemEntity.getItemTitle() + ": " + power + baseItemEntity.getUnit());
                            }
                        }
                        break;
                    case "负载侧相功率A":
                    case "Load phase power A":
                    case "负载侧相功率B":
                    case "Load phase power B":
                    case "负载侧相功率C":
                    case "Load phase power C":
                        Integer phasePower = parsePower(baseItemEntity, allPower != 260);
                        if (phasePower == null) {
                            listLegend.add(baseItemEntity.getItemTitle() + ": --");
                        } else {
                            if (Math.abs(phasePower) >= 1000) {
                                UnitValue uValue = UnitFormatter.toUnitValue(phasePower.toString(), baseItemEntity.getUnit());
                                listLegend.add(baseItemEntity.getItemTitle() + ": " + powerFormat.format(uValue.getValue()) + uValue.getUnit());
                            } else {
                                listLegend.add(baseItemEntity.getItemTitle() + ": " + phasePower + baseItemEntity.getUnit());
                            }
                        }
                        break;
                    default:
                        listLegend.add(baseItemEntity.getItemTitle() + ": " + formatValue(baseItemEntity, true));
                        break;
                }
            }
            loadLegend.setData(listLegend);
            loadLegend.setName(loadLegend.getName() + " > ");
        }
        return loadLegend;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Set here, before any data arrives, so every detail line that uses powerFormat truncates.
        powerFormat.setRoundingMode(RoundingMode.DOWN);
        presenter = new CatalogPresenter(getContext());
        // Attaching catalogListener routes presenter results to the callbacks above. onDestroyView
        // detaches it.
        presenter.attachView(catalogListener);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // 内容的颜色
        getBinding().refreshLayout.setColorSchemeResources(AppResources.color.local_deye_5411_title_color);
        // Swipe gestures call onRefresh on this fragment.
        getBinding().refreshLayout.setOnRefreshListener(this);
        getBinding().flowDiagram.setInRN(false);
        getBinding().flowDiagram.getFlowDiagram().setGestureEnable(true);
        getBinding().flowDiagram.getFlowDiagram().getRender().getLineRender().setRadius(10); // 设置自定义线条圆角
        getBinding().flowDiagram.getFlowDiagram().getRender().getLineRender().setConnectType(ILineRender.ConnectType.OUTER); // 设置自定义连接形状
        getBinding().flowDiagram.getFlowDiagram().getRender().getLineRender().setMarginY(5); // 设置自定义线条间隔
    }


    /**
     * Gives the same text as formatValue, but without the unit.
     */
    public String getDisplayValue(BaseItemEntity baseItemEntity) {
        return formatValue(baseItemEntity, false);
    }

    /**
     * Returns "--" for a null item or an unreadable value. If UnitFormatter changed the unit, two
     * decimals are used. Otherwise the decimals follow the ratio as written: 0.1 gives "0.0", 0.01
     * gives "0.00", and a ratio of 1 or more gives "0". Rounding is always down.
     */
    public String formatValue(BaseItemEntity baseItemEntity, boolean isShowUnit) {
        if (baseItemEntity == null) {
            return "--";
        }
        Double aDouble = parseValue(baseItemEntity);
        if (aDouble == null) {
            return "--";
        }
        UnitValue value = UnitFormatter.toUnitValue(String.valueOf(aDouble), baseItemEntity.getUnit());
        String pString;
        if (!TextUtils.isEmpty(baseItemEntity.getUnit()) && !baseItemEntity.getUnit().equals(value.getUnit())) {
            pString = "0.00";
        } else {
            StringBuilder pattern = new StringBuilder();
            pattern.append("0");
            double ratio = baseItemEntity.getRatio();
            if (ratio < 1) {
                pattern.append(".");
                // Counts the characters after the point in String.valueOf(ratio); "0.01" has two.
                int latIndex = String.valueOf(ratio).indexOf(".");
                int zeroSize = String.valueOf(ratio).length() - latIndex - 1;
                for (int i = 0; i < zeroSize; i++) {
                    pattern.append("0");
                }
            }
            pString = pattern.toString();
        }
        DecimalFormat decimalFormat = new DecimalFormat(pString);
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat.format(value.getValue()) + (isShowUnit ? value.getUnit() : "");
    }

    /**
     * 按解析规则解析寄存器的十六进制数据，并乘以系数
     */
    public Double parseValue(BaseItemEntity baseItemEntity) {
        String hexValue = getHexValue(baseItemEntity);
        if (!TextUtils.isEmpty(hexValue) && baseItemEntity != null) {
            Double aDouble = null;
            // Parser rules -32, -16, 2, 16 and 32 decode the joined hex, and any other rule
            // returns null, as does an empty hex string. Multi-register items are joined with
            // register 0 first, the opposite of the cross-item joins in the legend builders.
            switch (baseItemEntity.getParserRule()) {
                case -32:
                    aDouble = (double) HexUtils.hexToInt(hexValue);
                    break;
                case -16:
                    aDouble = (double) HexUtils.hexToShort(hexValue);
                    break;
                case 2:
                case 16:
                    aDouble = (double) HexUtils.hexToUnsignedShort(hexValue);
                    break;
                case 32:
                    aDouble = (double) HexUtils.hexToUnsignedInt(hexValue);
                    break;
            }
            if (aDouble != null) {
                return DecimalUtils.multiply(aDouble, baseItemEntity.getRatio());
            }
        }
        return null;
    }

    /**
     * Works like parseValue, except that rule 3 returns the registers as text and rules not listed
     * leave the value at 0 before the ratio. Unreadable input gives an empty string.
     */
    public String parseValueString(BaseItemEntity baseItemEntity) {
        String hexValue = getHexValue(baseItemEntity);
        if (!TextUtils.isEmpty(hexValue) && baseItemEntity != null) {
            double value = 0;
            switch (baseItemEntity.getParserRule()) {
                case -32:
                    value = HexUtils.hexToInt(hexValue);
                    break;
                case -16:
                    value = HexUtils.hexToShort(hexValue);
                    break;
                case 3:
                    return HexUtils.hexToString(hexValue);
                case 16:
                    value = HexUtils.hexToUnsignedShort(hexValue);
                    break;
                case 32:
                    value = HexUtils.hexToUnsignedInt(hexValue);
                    break;
            }
            return String.valueOf(DecimalUtils.multiply(value, baseItemEntity.getRatio()));
        }
        return "";
    }


    @Override
    protected void loadData() {
        // Runs initData after the base class load.
        super.loadData();
        initData();
    }

    /**
     * Shows the spinner and calls presenter.cancel(); it does not start a load itself.
     */
    private void initData() {
        if (presenter != null) {
            if (getBinding().refreshLayout != null) {
                getBinding().refreshLayout.setRefreshing(true);
            }
            presenter.cancel();
        }
    }

    /**
     * Shows the spinner and starts loadCatalog, and onComplete hides the spinner again.
     * onCatalogsLoaded and onRefresh both call this method.
     */
    @Override
    public void refreshData() {
        if (presenter != null) {
            if (getBinding().refreshLayout != null) {
                getBinding().refreshLayout.setRefreshing(true);
            }

            presenter.loadCatalog();
        }
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Each time the fragment becomes visible, it reloads as if swiped, which also pauses auto
        // refresh.
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        // Detaches the listener attached in initPresenter before the base class tears down the
        // view.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @NonNull
    @Override
    protected LocalDy5411FragmentOverviewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Passes attachToRoot false so that the fragment, not the inflater, adds the view to the
        // container.
        return LocalDy5411FragmentOverviewBinding.inflate(inflater, container, false);
    }

    /**
     * Used for both swipe and visibility. Auto refresh stays off until onComplete turns it back
     * on.
     */
    @Override
    public void onRefresh() {
        refreshData();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setAutoRefresh(false);
        }
    }
}

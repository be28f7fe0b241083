/*
 * Bridges a React Native bar chart view to the chart library. Each prop setter stores its
 * JavaScript value in a map keyed by the view's id, then rebuilds the whole chart. refreshChart
 * reads every stored setting for that view, turns the "dataSets" prop into plain or stacked
 * BarDataSets, and configures the X axis, both Y axes, labels, highlight style and bar grouping
 * before setting the data and optionally highlighting a bar. While no usable data is stored,
 * showEmptyData draws zero-height placeholder bars whose count depends on the period type. Decoded
 * and scaled icon bitmaps are cached by resource name and shared by every view this manager
 * serves.
 */
package com.rentarex.smartfuture.module.rnCharts;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.rentarex.smartfuture.module.rnCharts.bean.ChartPoint;
import com.rentarex.smartfuture.module.rnCharts.bean.DataSeries;
import com.rentarex.smartfuture.module.rnCharts.bean.LabeledValue;
import com.rentarex.smartfuture.module.rnCharts.bean.MarkerIcon;
import com.rentarex.smartfuture.module.rnCharts.bean.XAxisIconEntry;
import com.rentarex.smartfuture.module.rnCharts.formater.LocaleValueFormatter;
import com.rentarex.smartfuture.module.rnCharts.view.render.ChartXAxisRenderer;
import com.rentarex.smartfuture.module.rnCharts.view.render.HighlightBarRenderer;
import com.rentarex.smartfuture.module.rnCharts.view.render.IconXAxisRenderer;

import util.DensityUtils;
import network.wifi.DensityUtil;
import util.ColorParser;
import util.ReadableMapUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One manager instance serves every chart view it creates. That is why each setting lives in a map
 * keyed by view id rather than in a plain field.
 */
public class RNBarChartManager extends SimpleViewManager<MPBarChart> {

    /**
     * Name returned by getName, under which JavaScript looks up this native view.
     */
    public static final String REACT_CLASS = "RNBarChart";
    private static final String TAG = "RNChart-" + "BAR";

    /**
     * 月段数据
     */
    private final int MONTH_DATA = 2;

    /**
     * 年段数据
     */
    private final int YEAR_DATA = 3;

    /**
     * 总段数据
     */
    private final int TOTAL_DATA = 4;

    /**
     * Label text per view id. The list for an id is created once and then cleared and refilled in
     * place, so value formatters installed by earlier refreshes, which capture this list, show the
     * current labels.
     */
    private Map<Integer, List<String>> mXLabelsMap = new HashMap<>();
    /**
     * These maps hold the latest prop values per view id. refreshChart reads all of them, so props
     * may arrive in any order, and one not yet received falls back to the defaults in the config
     * methods.
     */
    private Map<Integer, ReadableMap> mDataSetsMap = new HashMap<>();
    private Map<Integer, ReadableMap> mXAxisConfigMap = new HashMap<>();
    private Map<Integer, ReadableMap> mLeftAxisConfigMap = new HashMap<>();
    private Map<Integer, ReadableMap> mRightAxisConfigMap = new HashMap<>();
    /**
     * A null or missing value is treated as false in refreshChart.
     */
    private Map<Integer, Boolean> mDefaultHighlightMap = new HashMap<>();
    private Map<Integer, ReadableMap> mHighlightStyleMap = new HashMap<>();

    /**
     * A null or missing value means X scaling is enabled; only an explicit false disables it.
     */
    private Map<Integer, Boolean> mXScalableMap = new HashMap<>();

    /**
     * Scaled X-axis icons keyed by drawable name. A cached bitmap is reused only when its width
     * matches the requested icon width.
     */
    private Map<String, Bitmap> mXAxisIconMap = new HashMap<>();
    /**
     * Scaled segment icons keyed by icon name alone, so the size from the first load is returned
     * for every later request for that name.
     */
    private Map<String, Bitmap> mSOCIconMap = new HashMap<>();

    /**
     * 默认高亮单位偏移量
     */
    final float defUnitHighlightOffset = 3F;

    /**
     * Application context used for drawable lookups and dp-to-pixel conversions; it is not tied to
     * any single view.
     */
    private ReactApplicationContext mCallerContext;

    public RNBarChartManager(ReactApplicationContext reactApplicationContext) {
        mCallerContext = reactApplicationContext;
    }


    /**
     * Registers the native event name highlightChanged as a bubbling event delivered to the
     * JavaScript handler onHighlightChanged. No event is dispatched from this class.
     */
    @Nullable
    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return MapBuilder.<String, Object>builder().put("highlightChanged", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onHighlightChanged"))).build();
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected MPBarChart createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new MPBarChart(reactContext);
    }

    /**
     * Stores the period on the view. A redraw happens only while the view shows the empty
     * placeholder, because showEmptyData sizes its placeholder bars by period while real data does
     * not use it.
     */
    @ReactProp(name = "periodType")
    public void setPeriodType(MPBarChart barChart, int periodType) {
        barChart.setPeriodType(periodType);
        if (barChart.isEmptyData()) {
            showEmptyData(barChart);
        }
    }

    /**
     * Like each setter from here down, this stores the prop under the view id and rebuilds the
     * whole chart, so a batch of several prop updates causes one full rebuild per prop.
     */
    @ReactProp(name = "leftAxisConfig")
    public void setLeftAxisConfig(MPBarChart barChart, ReadableMap leftAxisConfig) {
        mLeftAxisConfigMap.put(barChart.getId(), leftAxisConfig);
        refreshChart(barChart);
    }

    @ReactProp(name = "rightAxisConfig")
    public void setRightAxisConfig(MPBarChart barChart, ReadableMap rightAxisConfig) {
        mRightAxisConfigMap.put(barChart.getId(), rightAxisConfig);
        refreshChart(barChart);
    }

    /**
     * The boxed Boolean lets a cleared prop be stored as null, which refreshChart treats the same
     * as false.
     */
    @ReactProp(name = "defaultHighlightable")
    public void setDefaultHighlight(MPBarChart barChart, Boolean defaultHighlight) {
        mDefaultHighlightMap.put(barChart.getId(), defaultHighlight);
        refreshChart(barChart);
    }

    @ReactProp(name = "xAxisConfig")
    public void setXAxisConfig(MPBarChart barChart, ReadableMap xAxisConfig) {
        mXAxisConfigMap.put(barChart.getId(), xAxisConfig);
        refreshChart(barChart);
    }

    @ReactProp(name = "dataSets")
    public void setDataSets(MPBarChart barChart, ReadableMap dataSets) {
        mDataSetsMap.put(barChart.getId(), dataSets);
        refreshChart(barChart);
    }

    @ReactProp(name = "xScalable")
    public void setXScalableMap(MPBarChart barChart, Boolean xScalable) {
        mXScalableMap.put(barChart.getId(), xScalable);
        refreshChart(barChart);
    }

    @ReactProp(name = "highlightStyle")
    public void setHighlightStyle(MPBarChart barChart, ReadableMap highlightStyleMap) {
        mHighlightStyleMap.put(barChart.getId(), highlightStyleMap);
        refreshChart(barChart);
    }

    /**
     * Rebuilds the chart for one view from all stored props. An empty or missing data map, or an
     * empty "datas" array, switches to the placeholder instead. Otherwise it builds the sets,
     * derives labels, configures the axes, groups the bars so each group fills one x unit, sets
     * the data with a 500 ms X animation, and applies a default highlight when enabled.
     */
    private void refreshChart(@NonNull MPBarChart chart) {
        ReadableMap dataSetMap = mDataSetsMap.get(chart.getId());

        // An empty map counts the same as a missing prop.
        if (null == dataSetMap || dataSetMap.toHashMap().size() == 0) {
            showEmptyData(chart);
            return;
        }

        // The name is kept on the view and used later to look up a saved highlight for this data.
        String name = dataSetMap.getString("name");
        chart.setCurrentName(name);
        ReadableArray dataSetsArray = dataSetMap.getArray("datas");


        if (null == dataSetsArray || dataSetsArray.size() == 0) {
            showEmptyData(chart);
            return;
        }
        // Clearing the empty flag and re-enabling renderer labels undoes what showEmptyData turned
        // off.
        chart.setEmptyData(false);
        if (chart.getBarChart().getRenderer() instanceof HighlightBarRenderer) {
            ((HighlightBarRenderer) chart.getBarChart().getRenderer()).setDrawLabels(true);
        }

        ArrayList<BarDataSet>
                iBarDataSetArrayList = new ArrayList<>();

        // A set with a non-empty children array becomes one stacked set. Anything else, including
        // an empty children array, is read as a single set. Either builder throws when required
        // keys are missing, and the exception leaves this method.
        for (int i = 0; i < dataSetsArray.size(); i++) {
            ReadableMap barDataSetMap = dataSetsArray.getMap(i);
            BarDataSet barDataSet;

            if (barDataSetMap.hasKey("children")) {
                ReadableArray stackedChildndata = barDataSetMap.getArray("children");

                if (stackedChildndata != null && stackedChildndata.size() > 0) {
                    barDataSet = formatStackedBarDataSet(barDataSetMap);
                } else {
                    barDataSet = formatSingleBarDataSet(barDataSetMap);
                }
            } else {
                barDataSet = formatSingleBarDataSet(barDataSetMap);
            }

            iBarDataSetArrayList.add(barDataSet);

        }
        BarData barData = new BarData(new ArrayList<>(iBarDataSetArrayList));

        // configXAxis runs before labels are built, and the axis minimum and maximum are set again
        // further down, so min and max from the config are replaced whenever there is data.
        ReadableMap xAxisConfig = mXAxisConfigMap.get(chart.getId());
        configXAxis(chart, xAxisConfig);
        if (!mXLabelsMap.containsKey(chart.getId())) {
            mXLabelsMap.put(chart.getId(), new ArrayList<>());
        }
        mXLabelsMap.get(chart.getId()).clear();

        // A non-empty intervalList supplies the labels directly. Otherwise there is one label per
        // entry of the first set, taken from its x truncated to an int, so x 3.7 gives "3".
        ReadableArray intervalList = null;
        if (xAxisConfig != null) {
            intervalList = xAxisConfig.hasKey("intervalList") ? xAxisConfig.getArray("intervalList") : null;
        }
        if (intervalList != null && intervalList.size() > 0) {
            List<String> labels = mXLabelsMap.get(chart.getId());
            for (int i = 0; i < intervalList.size(); i++) {
                labels.add(intervalList.getString(i));
            }
        } else if (iBarDataSetArrayList.size() > 0 && iBarDataSetArrayList.get(0) instanceof BarDataSet) {
            BarDataSet iBarDataSet = iBarDataSetArrayList.get(0);
            if (!mXLabelsMap.containsKey(chart.getId())) {
                mXLabelsMap.put(chart.getId(), new ArrayList<>());
            }
            List<String> labels = mXLabelsMap.get(chart.getId());
            labels.clear();
            for (BarEntry barEntry : iBarDataSet.getValues()) {
                labels.add(String.valueOf(((int) barEntry.getX())));
            }
        }

        ReadableMap leftAxisConfig = mLeftAxisConfigMap.get(chart.getId());
        YAxis leftAxis = chart.getBarChart().getAxisLeft();
        configYAxisConfig(YAxis.AxisDependency.LEFT, leftAxis, leftAxisConfig);


        ReadableMap rightAxisConfig = mRightAxisConfigMap.get(chart.getId());
        YAxis rightAxis = chart.getBarChart().getAxisRight();
        // The right grid is made transparent here because configYAxisConfig only sets grid color
        // and width for the left axis.
        rightAxis.setGridColor(Color.TRANSPARENT);
        configYAxisConfig(YAxis.AxisDependency.RIGHT, rightAxis, rightAxisConfig);

        ReadableMap highlightStyle = mHighlightStyleMap.get(chart.getId());
        // Color.parseColor throws on an unparsable color string. Catching here keeps a bad style
        // from stopping the axis, scaling and data steps that follow.
        try {
            configHighlightStyle(chart, highlightStyle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On each enabled axis whose J0 is non-null, f1 receives 3 dp converted to pixels. The
        // same pixel value becomes the highlight renderer's radius below.
        if (leftAxis.isEnabled() && leftAxis.J0() != null) {
            leftAxis.f1(Utils.convertDpToPixel(defUnitHighlightOffset));
        }
        if (rightAxis.isEnabled() && rightAxis.J0() != null) {
            rightAxis.f1(Utils.convertDpToPixel(defUnitHighlightOffset));
        }

        if (chart.getBarChart().getRenderer() instanceof HighlightBarRenderer) {
            ((HighlightBarRenderer) chart.getBarChart().getRenderer()).setRadius(Utils.convertDpToPixel(defUnitHighlightOffset));
        }

        Boolean xScalable = mXScalableMap.get(chart.getId());
        chart.getBarChart().setScaleXEnabled(xScalable == null || xScalable);

        // Default gap between bars inside one group, in x units, unless the X config gives
        // barSpace.
        float barSpace = 0.02f;
        if (xAxisConfig != null && xAxisConfig.hasKey("barSpace")) {
            barSpace = Double.valueOf(xAxisConfig.getDouble("barSpace")).floatValue();
        }

        if (iBarDataSetArrayList.size() > 0) {
            List<String> labels = mXLabelsMap.get(chart.getId());
            XAxis xAxis = chart.getBarChart().getXAxis();
            // groupBars below starts the first group at x 1 and makes each group one unit wide, so
            // the axis runs from 1 to label count + 1, one unit per label.
            xAxis.setAxisMinimum(1);
            xAxis.setAxisMaximum(labels.size() + 1);
            // Labels are centered by default, so each group's label is asked for at its middle.
            // For example, value 1.5 gives index 0 and the first label; values outside the list
            // show no text.
            xAxis.setValueFormatter((value, axis) -> {
                int index = (int) value - 1;
                if (index >= 0 && index < labels.size()) {
                    return labels.get(index);
                }
                return "";
            });
            chart.getBarChart().setVisibleXRangeMinimum(1);
            // Bar width makes a group exactly one x unit wide: 0.16 group space plus n × (width +
            // barSpace) equals 0.16 + 0.84 = 1. For n = 2 and barSpace 0.02, each bar is 0.40
            // wide, and 0.16 + 2 × 0.42 = 1. barSpace must stay below 0.84 / n for a positive
            // width.
            barData.setBarWidth(0.84000003f / iBarDataSetArrayList.size() - barSpace);
            barData.groupBars(1.f, 0.16f, barSpace);

            chart.getBarChart().setData(barData);
            chart.getBarChart().animateX(500);

            // A highlight saved for this data name takes priority. Only when none exists is the
            // latest bar with a real value chosen by handleDefaultHighlight.
            boolean defaultHighlightEnable = false;
            if (mDefaultHighlightMap.containsKey(chart.getId())) {
                defaultHighlightEnable = Boolean.TRUE.equals(mDefaultHighlightMap.get(chart.getId()));
            }
            if (defaultHighlightEnable) {
                if (chart.getHighlight(name) != null) {
                    chart.getHighlight(name);
                    chart.getBarChart().highlightValue(chart.getHighlight(name), true);
                } else {
                    handleDefaultHighlight(chart, iBarDataSetArrayList);
                }
            }
        }
    }

    /**
     * Applies text size, text color and background color to the highlight renderer. It does
     * nothing when the style is null or empty, or when the chart's renderer is not a
     * HighlightBarRenderer.
     */
    private void configHighlightStyle(MPBarChart chart, ReadableMap highlightStyle) {
        if (highlightStyle == null || highlightStyle.toHashMap().isEmpty()) {
            return;
        }

        if (!(chart.getBarChart().getRenderer() instanceof HighlightBarRenderer)) {
            return;
        }

        HighlightBarRenderer barChartRenderer = (HighlightBarRenderer) chart.getBarChart().getRenderer();

        if (highlightStyle.hasKey("textSize")) {
            barChartRenderer.setTextSize((float) highlightStyle.getDouble("textSize"));
        }
        if (highlightStyle.hasKey("textColor")) {
            barChartRenderer.setTextColor(Color.parseColor(highlightStyle.getString("textColor")));
        }
        if (highlightStyle.hasKey("bgColor")) {
            String bgColorStr = highlightStyle.getString("bgColor");
            barChartRenderer.getBgPaint().setColor(Color.parseColor(bgColorStr));
            // Alpha is set after the color, so the background always ends at 0x1F (31 of 255,
            // about 12 percent) whatever alpha the color string carried.
            barChartRenderer.getBgPaint().setAlpha(0x1F);
        }
    }

    /**
     * Applies xAxisConfig to the X axis, chart borders and the X renderer. With a null or empty
     * config nothing changes, so settings from an earlier config stay in place. The defaults below
     * apply only when a non-empty config lacks the key.
     */
    private void configXAxis(MPBarChart chart, ReadableMap xAxisConfig) {
        if (null == xAxisConfig || xAxisConfig.toHashMap().size() == 0) {
            return;
        }
        XAxis xAxis = chart.getBarChart().getXAxis();

        if (xAxisConfig.hasKey("min"))
            xAxis.setAxisMinimum((float) xAxisConfig.getDouble("min"));

        if (xAxisConfig.hasKey("max"))
            xAxis.setAxisMaximum((float) xAxisConfig.getDouble("max"));

        if (xAxisConfig.hasKey("centerLabelEnabled")) {
            xAxis.setCenterAxisLabels(xAxisConfig.getBoolean("centerLabelEnabled"));
        } else {
            xAxis.setCenterAxisLabels(true);
        }

        // Without labelCount, five labels are requested and not forced. labelCountForce makes the
        // library place exactly that many.
        int labelCount = 5;
        if (xAxisConfig.hasKey("labelCount")) {
            labelCount = xAxisConfig.getInt("labelCount");

        }

        boolean force = false;
        if (xAxisConfig.hasKey("labelCountForce")) {
            force = xAxisConfig.getBoolean("labelCountForce");
        }
        xAxis.setLabelCount(labelCount, force);

        if (xAxisConfig.hasKey("granularity")) {
            xAxis.setGranularity((float) xAxisConfig.getDouble("granularity"));
        } else {
            xAxis.setGranularity(1f);
        }

        if (xAxisConfig.hasKey("textColor")) {
            String textColorStr = xAxisConfig.getString("textColor");
            if (!TextUtils.isEmpty(textColorStr)) {
                // Colors may come with or without a leading '#', so "FF0000" becomes "#FF0000"
                // before parsing.
                if (!textColorStr.startsWith("#")) {
                    textColorStr = "#" + textColorStr;
                }
                xAxis.setTextColor(ColorParser.parseColor(textColorStr));
            }
        }
        if (xAxisConfig.hasKey("fontSize")) {
            xAxis.setTextSize((float) xAxisConfig.getDouble("fontSize"));
        }
        // A non-empty grid color also colors the chart border and turns borders on, but the
        // drawBordersDisable step below decides the final border state. An empty string falls back
        // to #E5E5E8 for the grid only.
        if (xAxisConfig.hasKey("gridColor")) {
            String gridColorStr = xAxisConfig.getString("gridColor");
            if (!TextUtils.isEmpty(gridColorStr)) {
                if (!gridColorStr.startsWith("#")) {
                    gridColorStr = "#" + gridColorStr;
                }
                xAxis.setGridColor(ColorParser.parseColor(gridColorStr));

                chart.getBarChart().setDrawBorders(true);
                chart.getBarChart().setBorderColor(ColorParser.parseColor(gridColorStr));
            } else {
                xAxis.setGridColor(ColorParser.parseColor("#E5E5E8"));
            }
        }
        // The grid width is also used as the border width; both default to 0.5.
        if (xAxisConfig.hasKey("gridWidth")) {
            Double width = xAxisConfig.getDouble("gridWidth");

            xAxis.setGridLineWidth(width.floatValue());
            chart.getBarChart().setBorderWidth(width.floatValue());
        } else {
            xAxis.setGridLineWidth(0.5f);
            chart.getBarChart().setBorderWidth(0.5f);
        }
        if (xAxisConfig.hasKey("drawBordersDisable")) {
            if (xAxisConfig.getBoolean("drawBordersDisable")) {
                chart.getBarChart().setDrawBorders(false);
            } else {
                chart.getBarChart().setDrawBorders(true);
            }
        } else {
            chart.getBarChart().setDrawBorders(true);
        }


        // The axis line is turned on only for a non-empty color, with a default width of 0.5.
        // Without the key, the axis line keeps its previous state.
        if (xAxisConfig.hasKey("axisLineColor")) {
            String axisLineColorStr = xAxisConfig.getString("axisLineColor");
            if (!TextUtils.isEmpty(axisLineColorStr)) {
                if (!axisLineColorStr.startsWith("#")) {
                    axisLineColorStr = "#" + axisLineColorStr;
                }
                xAxis.setDrawAxisLine(true);
                xAxis.setAxisLineColor(ColorParser.parseColor(axisLineColorStr));
                if (xAxisConfig.hasKey("axisLineWidth")) {
                    xAxis.setAxisLineWidth(Double.valueOf(xAxisConfig.getDouble("axisLineWidth")).floatValue());
                } else {
                    xAxis.setAxisLineWidth(0.5f);
                }
            }
        }

        // Dash and gap use the same length with phase 0. Without dashLength, the grid lines are
        // solid.
        if (xAxisConfig.hasKey("dashLength")) {
            Double dash = xAxisConfig.getDouble("dashLength");
            xAxis.enableGridDashedLine(dash.floatValue(), dash.floatValue(), 0);

        } else {
            xAxis.disableGridDashedLine();
        }


        // Both renderer checks are independent, so a renderer of either type receives only its own
        // settings.
        if (chart.getBarChart().getRendererXAxis() instanceof IconXAxisRenderer) {
            IconXAxisRenderer xAxisRenderer = (IconXAxisRenderer) chart.getBarChart().getRendererXAxis();
            configXIconConfig(xAxisRenderer, xAxisConfig);
        }

        if (chart.getBarChart().getRendererXAxis() instanceof ChartXAxisRenderer) {
            ChartXAxisRenderer xAxisRenderer = (ChartXAxisRenderer) chart.getBarChart().getRendererXAxis();
            configXSOCConfig(xAxisRenderer, xAxisConfig);
        }
    }

    /**
     * Sets up icons drawn along the X axis from the config's "datas" list. A missing or empty list
     * turns icon drawing off. When the key is absent entirely, the margin is also reset to 0.
     */
    private void configXIconConfig(IconXAxisRenderer xAxisRenderer, ReadableMap xAxisConfig) {
        if (!xAxisConfig.hasKey("datas")) {
            xAxisRenderer.setDrawIcons(false);
            xAxisRenderer.setIconMargin(0);
            return;
        }
        ReadableArray arrays = xAxisConfig.getArray("datas");

        if (arrays == null || arrays.size() == 0) {
            xAxisRenderer.setDrawIcons(false);
            return;
        }
        // iconSize is in dp, truncated to an int, converted to pixels and used for both sides.
        // Without it, icons are loaded at the renderer's current size.
        if (xAxisConfig.hasKey("iconSize")) {
            int size = (int) xAxisConfig.getDouble("iconSize");
            int sizePx = DensityUtil.dp2px(mCallerContext, size);
            xAxisRenderer.setIconSize(new Size(sizePx, sizePx));
        }

        List<XAxisIconEntry> entries = new ArrayList<>();
        for (int i = 0; i < arrays.size(); i++) {
            ReadableMap map = arrays.getMap(i);

            // Each item needs a numeric x, truncated to an int, and a "value" text that selects
            // the drawable in loadXAxisIcon. A missing drawable leaves the icon null.
            XAxisIconEntry entry = new XAxisIconEntry(((int) map.getDouble("x")),
                    "",
                    map.getString("value"));

            Bitmap drawable = loadXAxisIcon(entry.getValue(), xAxisRenderer.getIconSize());

            entry.setIcon(drawable);

            entries.add(entry);
        }

        xAxisRenderer.setEntries(entries);
        xAxisRenderer.setDrawIcons(true);

        // The margin is in dp, truncated to an int, and defaults to 0.
        if (xAxisConfig.hasKey("iconMargin")) {
            xAxisRenderer.setIconMargin(DensityUtils.dp2px(mCallerContext, (int) xAxisConfig.getDouble("iconMargin")));
        } else {
            xAxisRenderer.setIconMargin(DensityUtils.dp2px(mCallerContext, 0));
        }

        // "bottom" in any letter case selects BOTTOM and any other text selects TOP. Without the
        // key, the renderer keeps its previous position.
        if (xAxisConfig.hasKey("iconPosition")) {
            if ("bottom".equalsIgnoreCase(xAxisConfig.getString("iconPosition"))) {
                xAxisRenderer.setIconPosition(IconXAxisRenderer.IconPosition.BOTTOM);
            } else {
                xAxisRenderer.setIconPosition(IconXAxisRenderer.IconPosition.TOP);
            }
        }
    }

    /**
     * Replaces the renderer's segment list on every call, so a config without socConfig, or with
     * an empty one, clears segments left by an earlier config.
     */
    private void configXSOCConfig(ChartXAxisRenderer xAxisRenderer, ReadableMap xAxisConfig) {
        if (!xAxisConfig.hasKey("socConfig")) {
            xAxisRenderer.setSocSegments(new ArrayList<>());
            return;
        }
        ReadableArray arrays = xAxisConfig.getArray("socConfig");


        List<MarkerIcon> list = new ArrayList<>();

        if (arrays == null || arrays.size() == 0) {
            xAxisRenderer.setSocSegments(list);
            return;
        }

        // Each segment needs integer start and end plus a color. An optional iconName loads a
        // drawable scaled to the segment's own size; a name with no matching drawable leaves the
        // icon null.
        for (int i = 0; i < arrays.size(); i++) {
            ReadableMap map = arrays.getMap(i);
            int start = map.getInt("start");
            int end = map.getInt("end");
            String color = map.getString("color");
            MarkerIcon icon = new MarkerIcon(start, end, ColorParser.parseColor(color));

            if (map.hasKey("iconName")) {
                String iconName = map.getString("iconName");
                icon.setIcon(loadSOCIcon(iconName, icon.getSize()));
            }
            list.add(icon);
        }
        xAxisRenderer.setSocSegments(list);
    }

    /**
     * Builds one stacked BarDataSet whose bars hold one y value per child. It throws
     * IllegalArgumentException when name or children is missing or null.
     */
    private BarDataSet formatStackedBarDataSet(ReadableMap barDataSetMap) {
        if (!barDataSetMap.hasKey("children")
                || !barDataSetMap.hasKey("name")) {
            throw new IllegalArgumentException("name, children property is necessary");
        }

        String name = barDataSetMap.getString("name");
        ReadableArray dataSetMapArray = barDataSetMap.getArray("children");

        if (dataSetMapArray == null) {
            throw new IllegalArgumentException("name, children property is necessary");
        }

        List<DataSeries> dataSets = new ArrayList<>();
        for (int i = 0; i < dataSetMapArray.size(); i++) {
            ReadableMap childSetMap = dataSetMapArray.getMap(i);
            DataSeries dataSeries = generateChildFormatData(childSetMap);
            dataSets.add(dataSeries);
        }

        ArrayList<BarEntry> barEntryArrayList = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();
        // Each child's color is read back through DataSeries.getName, because
        // generateChildFormatData stores it there. The '#' is stripped and re-added, so "#00FF00"
        // and "00FF00" both parse.
        if (dataSets.size() > 0) {
            for (DataSeries dataSeries : dataSets) {
                String colorStr = dataSeries.getName();
                if (colorStr != null && colorStr.startsWith("#")) {
                    colorStr = colorStr.substring(1);
                }
                colorList.add(Color.parseColor("#" + colorStr));
            }
            // The bar count comes from the first child, and every other child must have at least
            // as many points or get(i) throws. x values come from the first child. For example,
            // children A with y 2, 3 and B with y 1, 4 give stacks [2, 1] and [3, 4].
            int entrySize = dataSets.get(0).getPoints().size();
            for (int i = 0; i < entrySize; i++) {
                float[] stackItems = new float[dataSets.size()];
                List<LabeledValue> labeledValues = new ArrayList<>();
                for (int j = 0; j < dataSets.size(); j++) {
                    ChartPoint point = dataSets.get(j).getPoints().get(i);
                    stackItems[j] = point.getY();
                    // One LabeledValue per child, in stack order. handleDefaultHighlight inspects
                    // these through isAllNullValue.
                    labeledValues.add(new LabeledValue(point.getLabel(), point.getWeight(), point.getDescription()));
                }
                BarEntry barEntry = new BarEntry(dataSets.get(0).getPoints().get(i).getX(), stackItems, labeledValues);

                barEntryArrayList.add(barEntry);
            }
        }

        BarDataSet barDataSet = new BarDataSet(barEntryArrayList, name);
        barDataSet.setColors(colorList);

        // Only "right" in any letter case puts the set on the right axis; a missing or other value
        // means left.
        String depStr = barDataSetMap.hasKey("axisDependency") ? barDataSetMap.getString("axisDependency") : null;
        if ("right".equalsIgnoreCase(depStr)) {
            barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        } else {
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        }

        barDataSet.setDrawIcons(false);
        barDataSet.setDrawValues(false);

        return barDataSet;

    }

    /**
     * Converts one child of a stacked set into a DataSeries. The child's color goes into the name
     * field and its name into the unit field. Each point keeps x and y, the child name as label,
     * the optional value as weight and the timestamp text as description. A missing or empty
     * "datas" array gives an empty point list.
     */
    private DataSeries generateChildFormatData(ReadableMap childSetMap) {
        DataSeries dataSeries = new DataSeries();

        String color = childSetMap.hasKey("color") ? childSetMap.getString("color") : null;
        String name = childSetMap.hasKey("name") ? childSetMap.getString("name") : null;
        List<ChartPoint> dataPointList = new ArrayList<>();
        if (childSetMap.hasKey("datas")) {
            ReadableArray dataArray = childSetMap.getArray("datas");
            if (dataArray != null && dataArray.size() > 0) {
                for (int i = 0; i < dataArray.size(); i++) {
                    ReadableMap dataItem = dataArray.getMap(i);

                    // Any exception while reading "value" leaves it null, so a bar can have a
                    // height but no labeled value.
                    Double value = null;
                    try {
                        value = ReadableMapUtils.getDouble(dataItem, "value", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A numeric timestamp is printed as a Java double, so 12345678 becomes
                    // "1.2345678E7". A null timestamp stays empty text.
                    Dynamic dynamicTimeStamp = dataItem.getDynamic("timeStamp");
                    String timeStamp1 = "";
                    if (!dynamicTimeStamp.isNull()) {
                        if (ReadableType.Number == dynamicTimeStamp.getType()) {
                            timeStamp1 = String.valueOf(dynamicTimeStamp.asDouble());
                        } else {
                            timeStamp1 = dynamicTimeStamp.asString();
                        }
                    }

                    ChartPoint dataPoint = new ChartPoint();
                    dataPoint.setLabel(name);
                    dataPoint.setWeight(value);
                    dataPoint.setDescription(timeStamp1);
                    dataPoint.setX(((float) dataItem.getDouble("x")));
                    dataPoint.setY(((float) dataItem.getDouble("y")));
                    dataPointList.add(dataPoint);
                }
            }
        }
        dataSeries.setUnit(name);
        dataSeries.setName(color);
        dataSeries.setPoints(dataPointList);
        return dataSeries;
    }

    /**
     * Configures one Y axis from its config. A null or empty config disables the axis. Otherwise
     * the axis is shown only when "enable" is present and true, and the value formatter is
     * replaced on every call.
     */
    private void configYAxisConfig(YAxis.AxisDependency dependency, YAxis yAxis, ReadableMap yAxisConfig) {
        if (null == yAxisConfig || yAxisConfig.toHashMap().size() == 0) {
            yAxis.setEnabled(false);
            return;
        }
        yAxis.setEnabled(yAxisConfig.hasKey("enable") && yAxisConfig.getBoolean("enable"));
        if (yAxisConfig.hasKey("textColor")) {
            String colorStr = yAxisConfig.getString("textColor");
            if (!TextUtils.isEmpty(colorStr)) {
                if (!colorStr.startsWith("#")) {
                    colorStr = "#" + colorStr;
                }
                yAxis.setTextColor(Color.parseColor(colorStr));
            }
        }
        if (yAxisConfig.hasKey("fontSize")) {
            // The font size is read as an integer, so a fractional size from JavaScript is cut
            // down to a whole number.
            yAxis.setTextSize(yAxisConfig.getInt("fontSize"));
        }

        if (yAxisConfig.hasKey("min")) {
            yAxis.setAxisMinimum((float) yAxisConfig.getDouble("min"));
        }

        if (yAxisConfig.hasKey("max")) {
            yAxis.setAxisMaximum((float) yAxisConfig.getDouble("max"));
        }
        if (yAxisConfig.hasKey("labelCount")) {
            yAxis.setLabelCount(yAxisConfig.getInt("labelCount"), true);
        }
        // A non-empty unit string is passed to e1; otherwise e1 receives null, so a unit from an
        // earlier config does not stay.
        if (yAxisConfig.hasKey("unit") && !TextUtils.isEmpty(yAxisConfig.getString("unit"))) {
            yAxis.e1(yAxisConfig.getString("unit"));
        } else {
            yAxis.e1(null);
        }
        if (yAxisConfig.hasKey("drawLabels")) {
            yAxis.setDrawLabels(yAxisConfig.getBoolean("drawLabels"));
        } else {
            yAxis.setDrawLabels(true);
        }

        // Grid color and width are applied only to the left axis, defaulting to #E5E5E8 and 0.5.
        // An empty gridColor string leaves the left grid color unchanged.
        if (YAxis.AxisDependency.LEFT == dependency) {
            if (yAxisConfig.hasKey("gridColor")) {
                String gridColorStr = yAxisConfig.getString("gridColor");
                if (!TextUtils.isEmpty(gridColorStr)) {
                    yAxis.setGridColor(ColorParser.parseColor(!gridColorStr.startsWith("#") ? "#" + gridColorStr : gridColorStr));
                }
            } else {
                yAxis.setGridColor(ColorParser.parseColor("#E5E5E8"));
            }
            if (yAxisConfig.hasKey("gridWidth")) {
                Double width = yAxisConfig.getDouble("gridWidth");
                yAxis.setGridLineWidth(width.floatValue());
            } else {
                yAxis.setGridLineWidth(0.5f);
            }
        }

        // The formatter defaults are zero digits, no zero symmetry and "." as the decimal
        // replacement.
        String dotReplace = ".";
        if (yAxisConfig.hasKey("dotReplace")) {
            dotReplace = yAxisConfig.getString("dotReplace");
        }

        int digits = 0;
        if (yAxisConfig.hasKey("digits")) {
            digits = yAxisConfig.getInt("digits");
        }
        boolean zeroSymmetric = false;
        if (yAxisConfig.hasKey("zeroSymmetric")) {
            zeroSymmetric = yAxisConfig.getBoolean("zeroSymmetric");
        }
        yAxis.setValueFormatter(new LocaleValueFormatter(digits, zeroSymmetric, dotReplace));
    }

    /**
     * Builds one plain BarDataSet with one bar per item. It throws when datas, name or color is
     * missing, or when datas is null.
     */
    private BarDataSet formatSingleBarDataSet(ReadableMap barDataSetMap) throws IllegalArgumentException, NullPointerException {
        if (!barDataSetMap.hasKey("datas")
                || !barDataSetMap.hasKey("name")
                || !barDataSetMap.hasKey("color")) {
            throw new IllegalArgumentException("datas, name, color property is necessary");
        }
        ArrayList<BarEntry> dataValue = new ArrayList<>();
        ReadableArray dataArray = barDataSetMap.getArray("datas");
        if (dataArray == null) {
            throw new NullPointerException("datas can't be bull");
        }
        // The set color is the fallback for items without their own "color".
        int color = ColorParser.parseColor(barDataSetMap.getString("color"));
        String name = barDataSetMap.getString("name");
        List<Integer> colorList = new ArrayList<>();
        for (int i = 0; i < dataArray.size(); i++) {
            ReadableMap item = dataArray.getMap(i);

            Double value = null;
            try {
                value = ReadableMapUtils.getDouble(item, "value", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Dynamic dynamicTimeStamp = item.getDynamic("timeStamp");
            String timeStamp = "";
            if (!dynamicTimeStamp.isNull()) {
                if (ReadableType.Number == dynamicTimeStamp.getType()) {
                    timeStamp = String.valueOf(dynamicTimeStamp.asDouble());
                } else {
                    timeStamp = dynamicTimeStamp.asString();
                }
            }

            // Each bar carries one LabeledValue holding the set name, the optional value and the
            // timestamp text. handleDefaultHighlight uses it to skip bars without a value.
            List<LabeledValue> labels = new ArrayList<>();
            LabeledValue labeledValue = new LabeledValue(name, value, timeStamp);
            labels.add(labeledValue);
            BarEntry barEntry = new BarEntry(((float) item.getDouble("x")),
                    ((float) item.getDouble("y")),
                    labels);

            dataValue.add(barEntry);
            // colorList stays aligned with the entries, one color per bar in the same order.
            if (item.hasKey("color")) {
                colorList.add(ColorParser.parseColor(item.getString("color")));
            } else {
                colorList.add(color);
            }
        }

        BarDataSet barDataSet = new BarDataSet(dataValue, name);
        barDataSet.setColors(colorList);

        String s = barDataSetMap.hasKey("axisDependency") ? barDataSetMap.getString("axisDependency") : null;
        if ("right".equalsIgnoreCase(s)) {
            barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        } else {
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        }

        barDataSet.setDrawIcons(false);
        barDataSet.setDrawValues(false);

        return barDataSet;
    }

    /**
     * Highlights the latest bar that has a real value. Each set is scanned from its last entry
     * backwards, and the first entry whose data list holds a LabeledValue with a non-null value is
     * recorded. The set with the highest such index is chosen.
     */
    private void handleDefaultHighlight(MPBarChart chart, ArrayList<BarDataSet> iBarDataSetArrayList) {

        String name = chart.getCurrentName();

        Map<Integer, Integer> map = new HashMap<>();
        for (int i = 0; i < iBarDataSetArrayList.size(); i++) {
            for (int j = iBarDataSetArrayList.get(i).getEntryCount() - 1; j >= 0; j--) {
                BaseEntry entry = iBarDataSetArrayList.get(i).getEntryForIndex(j);
                if (!(entry == null) && entry.getData() instanceof ArrayList && !((ArrayList) entry.getData()).isEmpty()
                        && !isAllNullValue(((List<Object>) entry.getData()))) {
                    map.put(i, j);
                    break;
                }
            }
        }

        if (map.size() == 0) {
            return;
        }
        int maxXDataSetIndex = 0;
        int maxDataSetIndex = 0;

        boolean first = true;
        // Only a strictly greater index replaces the current choice, so ties keep the one visited
        // first. For example, set 0 with last index 5 and set 1 with last index 7 gives a
        // highlight of set 1, entry 7.
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            if (first) {
                maxDataSetIndex = entry.getKey();
                maxXDataSetIndex = entry.getValue();
                first = false;
            } else {
                if (entry.getValue() > maxXDataSetIndex) {
                    maxDataSetIndex = entry.getKey();
                    maxXDataSetIndex = entry.getValue();
                }
            }
        }

        Entry entryForXValue = iBarDataSetArrayList.get(maxDataSetIndex).getEntryForIndex(maxXDataSetIndex);

        if (null == entryForXValue) {
            return;
        }

        // A stack index of -1 highlights the whole bar, not one segment of a stacked bar.
        Highlight highlight = new Highlight(entryForXValue.getX(), entryForXValue.getY(), maxDataSetIndex, -1);

        chart.getBarChart().highlightValue(highlight, true);

    }

    /**
     * Returns true for an empty list or one where no LabeledValue has a non-null value. Objects of
     * other types are ignored.
     */
    private boolean isAllNullValue(List<Object> labels) {
        boolean isAllNull = true;
        for (Object object : labels) {
            if (object instanceof LabeledValue) {
                LabeledValue labeledValue = (LabeledValue) object;
                if (labeledValue.getValue() != null) {
                    isAllNull = false;
                    break;
                }
            }
        }
        return isAllNull;
    }


    /**
     * Draws zero-height placeholder bars so the axes still show a period's layout. The view is
     * marked empty and renderer labels are turned off. The left axis follows its config, the right
     * axis is disabled, and the bars are grouped like real data.
     */
    private void showEmptyData(MPBarChart barChart) {
        int periodType = 2;

        // Any period other than month (2), year (3) or total (4) falls back to month.
        if (MONTH_DATA == barChart.getPeriodType() || YEAR_DATA == barChart.getPeriodType() || TOTAL_DATA == barChart.getPeriodType()) {
            periodType = barChart.getPeriodType();
        }

        barChart.setEmptyData(true);

        if (barChart.getBarChart().getRenderer() instanceof HighlightBarRenderer) {
            ((HighlightBarRenderer) barChart.getBarChart().getRenderer()).setDrawLabels(false);
        }
        int entrySize = 0;
        // Month gives 30 bars, year 12 and total 1.
        switch (periodType) {
            case MONTH_DATA:
                entrySize = 30;
                break;
            case YEAR_DATA:
                entrySize = 12;
                break;
            case TOTAL_DATA:
                entrySize = 1;
                break;
        }

        ReadableMap xAxisConfig = mXAxisConfigMap.get(barChart.getId());

        configXAxis(barChart, xAxisConfig);

        if (!mXLabelsMap.containsKey(barChart.getId())) {
            mXLabelsMap.put(barChart.getId(), new ArrayList<>());
        }

        ReadableArray intervalList = null;
        if (xAxisConfig != null) {
            intervalList = xAxisConfig.hasKey("intervalList") ? xAxisConfig.getArray("intervalList") : null;
        }
        // A non-empty intervalList supplies the labels. Otherwise the list is cleared and refilled
        // in the loop below.
        if (intervalList != null && intervalList.size() > 0) {
            mXLabelsMap.get(barChart.getId()).clear();
            List<String> labels = mXLabelsMap.get(barChart.getId());
            for (int i = 0; i < intervalList.size(); i++) {
                labels.add(intervalList.getString(i));
            }

        }
        if (!mXLabelsMap.containsKey(barChart.getId())) {
            mXLabelsMap.put(barChart.getId(), new ArrayList<>());
        }

        List<String> labels = mXLabelsMap.get(barChart.getId());
        if (intervalList == null || intervalList.size() == 0) {
            labels.clear();
        }

        ArrayList<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < entrySize; i++) {
            // Each placeholder has height 0 and an empty data list.
            barEntries.add(new BarEntry(i, 0, new ArrayList<>()));
            if (intervalList != null && intervalList.size() > 0) {
                continue;
            }
            // The total period has one bar, labeled with the current year: year - 1 + 0 + 1 =
            // year. Other periods are labeled "1" up to the bar count.
            if (periodType == TOTAL_DATA) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                labels.add(String.valueOf((year - entrySize + i + 1)));
            } else {
                labels.add(String.valueOf((i + 1)));
            }

        }
        ReadableMap leftAxisConfig = mLeftAxisConfigMap.get(barChart.getId());
        YAxis leftAxis = barChart.getBarChart().getAxisLeft();
        configYAxisConfig(YAxis.AxisDependency.LEFT, leftAxis, leftAxisConfig);

        YAxis rightAxis = barChart.getBarChart().getAxisRight();
        rightAxis.setEnabled(false);

        BarDataSet barDataSet = new BarDataSet(barEntries, "emptyData");
        // Color 0 is fully transparent, so the placeholder bars are not visible.
        barDataSet.setColor(0);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setDrawIcons(false);
        barDataSet.setDrawValues(false);
        BarData barData = new BarData(barDataSet);


        XAxis xAxis = barChart.getBarChart().getXAxis();
        xAxis.setAxisMinimum(1);
        xAxis.setAxisMaximum(labels.size() + 1);

        xAxis.setCenterAxisLabels(true);

        xAxis.setValueFormatter((value, axis) -> {
            int index = (int) value - 1;
            if (index >= 0 && index < labels.size()) {
                return labels.get(index);
            }
            return "";
        });
        // Months request 15 labels for 30 bars; the other periods request one label per bar.
        if (periodType == MONTH_DATA) {
            xAxis.setLabelCount(15);
        } else {
            xAxis.setLabelCount(barEntries.size());
        }

        barChart.getBarChart().setVisibleXRangeMinimum(1);
        // One set of width 0.82 with 0.02 bar space and 0.16 group space makes 0.16 + 0.84 = 1,
        // the same one-unit groups as real data.
        barData.setBarWidth(0.82000005f);
        barData.groupBars(1.f, 0.16f, 0.02f);
        barChart.getBarChart().setData(barData);
        barChart.getBarChart().animateX(500);
    }

    /**
     * Returns the named drawable scaled to the requested width, using the name-only cache.
     * getIdentifier returns 0 when no drawable has that name; the method then returns null and
     * caches nothing, so the lookup repeats on later calls.
     */
    private Bitmap loadSOCIcon(String iconName, Size iconSize) {
        if (mSOCIconMap.containsKey(iconName)) {
            Bitmap bitmap = mSOCIconMap.get(iconName);
            if (bitmap != null) {
                return bitmap;
            }
        }
        int iconId = mCallerContext.getResources().getIdentifier(iconName, "drawable",
                mCallerContext.getPackageName());
        if (iconId == 0) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(mCallerContext.getResources(), iconId);
        Matrix m = new Matrix();
        // The same factor scales both sides, keeping the aspect ratio. For example, a 96 px wide
        // source with a 48 px request gives scale 0.5.
        float scale = iconSize.getWidth() * 1.0f / bitmap.getWidth();
        m.postScale(scale, scale);
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        mSOCIconMap.put(iconName,
                scaledBitmap);
        return scaledBitmap;
    }

    /**
     * Maps the value to a drawable name by replacing spaces with underscores, lowercasing and
     * adding a prefix, so "Partly Cloudy" becomes "icon_weather_partly_cloudy". A cached bitmap of
     * a different width is decoded again and replaced in the cache.
     */
    private Bitmap loadXAxisIcon(String value, Size iconSize) {
        value = value.replace(" ", "_");
        String iconDrawableName = "icon_weather_" + value.toLowerCase();
        if (mXAxisIconMap.containsKey(iconDrawableName)) {
            Bitmap bitmap = mXAxisIconMap.get(iconDrawableName);
            if (bitmap != null && bitmap.getWidth() == iconSize.getWidth()) {
                return bitmap;
            }
        }
        int iconId = mCallerContext.getResources().getIdentifier(iconDrawableName, "drawable",
                mCallerContext.getPackageName());
        if (iconId == 0) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(mCallerContext.getResources(), iconId);
        Matrix m = new Matrix();
        float scale = iconSize.getWidth() * 1.0f / bitmap.getWidth();
        m.postScale(scale, scale);
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        mXAxisIconMap.put(iconDrawableName, scaledBitmap);
        return scaledBitmap;
    }


}

/*
 * Exposes a React Native view that draws a grouped bar chart inside an MPBarChart wrapper. Each
 * prop setter stores its value in a per-view HashMap keyed by the view id and then calls
 * refreshChart, which rebuilds the whole chart from every stored config, so props may arrive in
 * any order and each arrival redraws with what is known so far. When data sets are missing or
 * empty, showEmptyData draws transparent zero-height bars sized by the period type instead. X-axis
 * labels live in one per-view list that the data builder, the empty builder and the axis formatter
 * lambdas all share. After real data is set, a cached highlight for the current data-set name is
 * restored, or the latest bar with a real value is highlighted.
 */
package com.draradex.rrgf.module.rnCharts;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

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
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import R.BarChartDataSet;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.draradex.rrgf.module.rnCharts.entity.EntryData;
import com.draradex.rrgf.module.rnCharts.formatter.DigitValueFormatter;
import com.draradex.rrgf.module.rnCharts.formatter.RoundingValueFormatter;
import com.draradex.rrgf.module.rnCharts.view.render.CustomBarRenderer;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 该对象的所有属性和方法都是在 UI thread中执行的
 */
public class RNBarChartManager extends SimpleViewManager<MPBarChart> {
    /**
     * The view name that getName returns, which JavaScript uses to look up this native component.
     */
    public static final String REACT_CLASS = "RNBarChart";
    private static final String TAG = "RNChart-BAR";

    /**
     * Period type codes for month, year and cumulative data, equal to the literal values that
     * showEmptyData switches on.
     */
    private final int MONTH_DATA = 2;
    private final int YEAR_DATA = 3;
    private final int TOTAL_DATA = 4;

    /**
     * Per view id, the label for each x position: the label at list index i is shown for x value i
     * + 1. The same list object is captured by formatter lambdas, so it is cleared and refilled in
     * place rather than replaced.
     */
    private Map<Integer, List<String>> mXLabelsMap;
    /**
     * These maps keep the most recent value of each prop per view id, because refreshChart needs
     * all of them whenever any single prop changes.
     */
    private Map<Integer, ReadableMap> mDataSetsMap;
    private Map<Integer, ReadableMap> mXAxisConfigMap;
    private Map<Integer, ReadableMap> mLeftAxisConfigMap;
    private Map<Integer, ReadableMap> mRightAxisConfigMap;
    /**
     * A missing entry or a null value is treated as true by refreshChart, so highlighting is on
     * unless JavaScript passes false.
     */
    private Map<Integer, Boolean> mDefaultHighlightMap;

    /**
     * One formatter is shared by every bar data set. Each call to createViewInstance replaces it,
     * so data sets built afterwards for any view use the newest instance.
     */
    private RoundingValueFormatter mBarValueFormatter;

    private ReactApplicationContext mCallerContext;


    public RNBarChartManager(ReactApplicationContext reactContext) {
        mXLabelsMap = new HashMap<>();
        mDataSetsMap = new HashMap<>();
        mXAxisConfigMap = new HashMap<>();

        mLeftAxisConfigMap = new HashMap<>();
        mRightAxisConfigMap = new HashMap<>();
        mDefaultHighlightMap = new HashMap<>();
        mCallerContext = reactContext;
    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactProp(name = "xAxisConfig")
    public void setXAxisConfig(MPBarChart chartView, ReadableMap xAxisMap) {
        // If this prop arrives before dataSets, refreshChart draws the empty placeholder.
        mXAxisConfigMap.put(chartView.getId(), xAxisMap);
        refreshChart(chartView);
    }

    private void configXAxis(MPBarChart chartView, ReadableMap xAxisMap) {
        // A null or empty map leaves the axis as it was. Whatever min and max are set here,
        // refreshChart replaces them right after this call with the range 1 to label count + 1.
        if (xAxisMap == null || xAxisMap.toHashMap().size() == 0) {
            return;
        }
        XAxis xAxis = chartView.getBarChart().getXAxis();
        if (xAxisMap.hasKey("min")) {
            xAxis.setAxisMinimum((float) xAxisMap.getDouble("min"));
        }
        if (xAxisMap.hasKey("max")) {
            xAxis.setAxisMaximum((float) xAxisMap.getDouble("max"));
        }
        if (xAxisMap.hasKey("centerLabelEnabled")) {
            xAxis.setCenterAxisLabels(xAxisMap.getBoolean("centerLabelEnabled"));
        } else {
            // Labels are centered by default, which suits groupBars, where each group fills the
            // span from x to x + 1.
            xAxis.setCenterAxisLabels(true);
        }
        if (xAxisMap.hasKey("labelCount")) {
            xAxis.setLabelCount(xAxisMap.getInt("labelCount"));
        }
        if (xAxisMap.hasKey("granularity")) {
            xAxis.setGranularity((float) xAxisMap.getDouble("granularity"));
        } else {
            // Granularity defaults to 1, so the axis steps through whole x values and gets at most
            // one label per group.
            xAxis.setGranularity(1.0f);
        }

        if (xAxisMap.hasKey("textColor")) {
            String color = xAxisMap.getString("textColor");
            if(!TextUtils.isEmpty(color)) {
                // A leading # is added when it is missing, so "FF0000" becomes "#FF0000".
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                xAxis.setTextColor(Color.parseColor(color.startsWith("#") ? color : ("#" + color)));
            }
        }
        if (xAxisMap.hasKey("gridColor")) {
            String color = xAxisMap.getString("gridColor");
            if(!TextUtils.isEmpty(color)) {
                xAxis.setGridColor(Color.parseColor(color.startsWith("#") ? color : ("#" + color)));
            }
        }

    }

    @ReactProp(name = "leftAxisConfig")
    public void setLeftAxisConfig(MPBarChart chartView, ReadableMap yAxisConfigMap) {
        if (null == yAxisConfigMap) {
            // This only logs the config; the stored value is applied during refreshChart.
            Log.e(TAG, "setLeftAxisConfig 右轴属性： kong");
        } else {
            Log.e(TAG, "setLeftAxisConfig 右轴属性： " + yAxisConfigMap.toHashMap());
        }
        mLeftAxisConfigMap.put(chartView.getId(), yAxisConfigMap);
        refreshChart(chartView);
    }

    @ReactProp(name = "rightAxisConfig")
    public void setRightAxisConfig(MPBarChart chartView, ReadableMap yAxisConfigMap) {
        if (null == yAxisConfigMap) {
            Log.e(TAG, "setRightAxisConfig 右轴属性： kong");
        } else {
            Log.e(TAG, "setRightAxisConfig 右轴属性： " + yAxisConfigMap.toHashMap());
        }
        mRightAxisConfigMap.put(chartView.getId(), yAxisConfigMap);
        refreshChart(chartView);
    }

    /**
     * 单个Y轴的属性配置
     */
    private void configYAxisConfig(YAxis axis, ReadableMap yAxisConfigMap) {
        // A missing or empty config hides this axis entirely.
        if (yAxisConfigMap == null || yAxisConfigMap.toHashMap().size() == 0) {
            axis.setEnabled(false);
            return;
        }
        // 左右轴单独控制，默认不展示
        axis.setEnabled(yAxisConfigMap.hasKey("enable") && yAxisConfigMap.getBoolean("enable"));
        if (yAxisConfigMap.hasKey("textColor")) {
            String color = yAxisConfigMap.getString("textColor");
            if(!TextUtils.isEmpty(color)) {
                axis.setTextColor(Color.parseColor(color.startsWith("#") ? color : ("#" + color)));
            }
        }
        if (yAxisConfigMap.hasKey("fontSize")) {
            axis.setTextSize(yAxisConfigMap.getInt("fontSize"));
        }
        if (yAxisConfigMap.hasKey("min")) {
            axis.setAxisMinimum((float) yAxisConfigMap.getDouble("min"));
        }
        if (yAxisConfigMap.hasKey("max")) {
            axis.setAxisMaximum((float) yAxisConfigMap.getDouble("max"));
        }
        if (yAxisConfigMap.hasKey("labelCount")) {
            // Passing true forces exactly this many labels, spaced evenly between the axis minimum
            // and maximum.
            axis.setLabelCount(yAxisConfigMap.getInt("labelCount"), true);
        }

        if (yAxisConfigMap.hasKey("unit") && !TextUtils.isEmpty(yAxisConfigMap.getString("unit"))) {
            // An empty unit is handled the same way as an absent one: null is passed.
            axis.e1(yAxisConfigMap.getString("unit"));
        } else {
            axis.e1(null);
        }

        if (yAxisConfigMap.hasKey("drawLabels")) {
            axis.setDrawLabels(yAxisConfigMap.getBoolean("drawLabels"));
        } else {
            axis.setDrawLabels(true);
        }


        if (yAxisConfigMap.hasKey("digits")) {
            // If digits is given, a DigitValueFormatter is used. Otherwise the default formatter
            // takes axis.mDecimals, the decimal count the axis works out from its current range.
            axis.setValueFormatter(new DigitValueFormatter(yAxisConfigMap.getInt("digits")));
        } else {
            axis.setValueFormatter(new DefaultAxisValueFormatter(axis.mDecimals));
        }
    }

    @ReactProp(name = "dataSets")
    public void setDataSets(MPBarChart chartView, ReadableMap dataSets) {
        mDataSetsMap.put(chartView.getId(), dataSets);
        refreshChart(chartView);
    }

    @ReactProp(name = "defaultHighlightable")
    public void setDefaultHighlight(MPBarChart chartView, Boolean isAutoHighlight) {
        Log.e(TAG, "setDefaultHighlight: " + isAutoHighlight);
        // The Boolean may be null when JavaScript clears the prop; refreshChart counts null as
        // true.
        mDefaultHighlightMap.put(chartView.getId(), isAutoHighlight);
        refreshChart(chartView);
    }

    @ReactProp(name = "periodType")
    public void setPeriodType(MPBarChart chartView, int periodType) {
        // Changing the period does not rebuild real data. It only matters for the placeholder
        // layout, so the chart is redrawn only when it is currently showing empty data.
        chartView.setPeriodType(periodType);

        if (chartView.isEmptyData()) {
            showEmptyData(chartView);
        }
    }

    @NonNull
    @Override
    protected MPBarChart createViewInstance(@NonNull ThemedReactContext reactContext) {
        // Bar top values are rounded to two decimals using HALF_DOWN.
        mBarValueFormatter = new RoundingValueFormatter(2, RoundingMode.HALF_DOWN);
        return new MPBarChart(reactContext);
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        // Maps native event names to JavaScript props. For example, a native "highlightChanged"
        // event bubbles up to the onHighlightChanged handler.
        return MapBuilder.<String, Object>builder().put(
                "highlightChanged",
                MapBuilder.of(
                        "phasedRegistrationNames",
                        MapBuilder.of("bubbled", "onHighlightChanged")
                )
        ).put(
                "gestureChangeDate",
                MapBuilder.of(
                        "phasedRegistrationNames",
                        MapBuilder.of("bubbled", "onGestureChangeDate")
                )
        ).build();
    }

    /**
     * 刷新柱状图的数据
     */
    private void refreshChart(MPBarChart chartView) {
        // Rebuilds the chart from the stored data, axis and highlight config for this view id. It
        // falls back to the placeholder when there are no data sets or the datas array is empty.
        ReadableMap dataSets = mDataSetsMap.get(chartView.getId());
        if (dataSets == null || dataSets.toHashMap().size() == 0) {
            showEmptyData(chartView);
            return;
        }
        // The name is both the current tab name and the key for the cached highlight that is
        // looked up at the end.
        String targetName = dataSets.getString("name");
        chartView.setCurrentName(targetName);
        if (dataSets.hasKey("maxVisibleCount")) {
            chartView.getBarChart().setMaxVisibleValueCount(dataSets.getInt("maxVisibleCount"));
        } else {
            // MPAndroidChart stops drawing bar values once more entries than this limit are
            // visible; the default is 15.
            chartView.getBarChart().setMaxVisibleValueCount(15);
        }
        ReadableArray dataArray = dataSets.getArray("datas");
        if (dataArray == null || dataArray.size() == 0) {
            showEmptyData(chartView);
            return;
        }

        chartView.setEmptyData(false);
        // 是否展示柱顶的文字
        DataRenderer renderer = chartView.getBarChart().getRenderer();
        if (renderer instanceof CustomBarRenderer) {
            ((CustomBarRenderer) renderer).setDrawTopValues(true);
        }

        // 筛选出 datas 属性，初始化单个柱状图数据
        ArrayList<BarChartDataSet> dataSetsList = new ArrayList<>();
        for (int i = 0; i < dataArray.size(); i++) {
            // Only the first data set (i == 0) rebuilds the shared x labels from its x values.
            // Later sets leave the labels alone, so the labels always follow the first set.
            dataSetsList.add(formatBarDataSet(chartView.getId(), dataArray.getMap(i), i == 0));
        }
        // 数据容器对象
        BarData barData = new BarData(dataSetsList);
        // 绑定X轴数据和属性
        configXAxis(chartView, mXAxisConfigMap.get(chartView.getId()));
        // 设置左Y轴和右Y轴的样式等属性
        ReadableMap yAxisConfigMap = mLeftAxisConfigMap.get(chartView.getId());
        if (null == yAxisConfigMap) {
            Log.e(TAG, "左轴属性： kong");
        } else {
            Log.e(TAG, "左轴属性： " + yAxisConfigMap.toHashMap());
        }
        configYAxisConfig(chartView.getBarChart().getAxisLeft(), yAxisConfigMap);
        yAxisConfigMap = mRightAxisConfigMap.get(chartView.getId());
        if (null == yAxisConfigMap) {
            Log.e(TAG, "右轴属性： kong");
        } else {
            Log.e(TAG, "右轴属性： " + yAxisConfigMap.toHashMap());
        }
        /**
         * Right axis 配置
         */
        YAxis yAxisRight = chartView.getBarChart().getAxisRight();
        // Grid color 0 is fully transparent, which hides the right axis grid lines.
        // configYAxisConfig does not set the grid color, so this value stays in effect.
        yAxisRight.setGridColor(0);
        configYAxisConfig(yAxisRight, yAxisConfigMap);

        // This is always true here, because an empty datas array has already returned early.
        if (dataSetsList.size() > 0) {
            List<String> xLabels = mXLabelsMap.get(chartView.getId());
            // 设置X轴下标与最小值和最大值
            AxisBase xAxis = chartView.getBarChart().getXAxis();
            // groupBars starts the first group at x = 1, so group k fills [k, k + 1]. With 7
            // labels, the range is 1 to 8.
            xAxis.setAxisMinimum(1.0f);
            xAxis.setAxisMaximum(xLabels.size() + 1);
            xAxis.setValueFormatter((value, axis) -> {
                // A centered label at x = 3.5 casts to 3, giving index 2, which is the third
                // label. Values outside the label list show nothing.
                int index = (int) value - 1;
                if (index >= 0 && index < xLabels.size())
                    return xLabels.get(index);
                return "";
            });
            chartView.getBarChart().setVisibleXRangeMinimum(1);

            float groupSpace = 0.16f; // set the space between the bar groups 组之间的偏移距离
            float barSpace = 0.02f; // 同组柱子之间的距离
            // groupBars needs (barWidth + barSpace) × count + groupSpace to equal 1. With 2 sets,
            // the width is 0.84 / 2 − 0.02 = 0.40, and (0.40 + 0.02) × 2 + 0.16 = 1.0.
            float barWidth = 0.84f / dataSetsList.size() - barSpace;
            barData.setBarWidth(barWidth);
            // groupBars repositions every entry's x value to its group slot, whatever x was passed
            // from JavaScript.
            barData.groupBars(1, groupSpace, barSpace);
            chartView.getBarChart().setData(barData);
            // 设置刷新时动画效果
            chartView.getBarChart().animateX(500);

            // The check is true when no value was stored or the stored value is true.
            if (mDefaultHighlightMap.get(chartView.getId()) == null || mDefaultHighlightMap.get(chartView.getId())) {
                // 如果当前数据集中有选中项缓存，这优先高亮当前选中项（解决时间切换的情况）
                if (chartView.getCachedHighlight(targetName) != null) {
                    // 选中当前最顶上的点，之前缓存的点
                    Highlight high = chartView.getCachedHighlight(targetName);
                    // Passing true for the second argument also fires the chart's selection
                    // listener, as if the user had tapped the bar.
                    chartView.getBarChart().highlightValue(chartView.getCachedHighlight(targetName), true);
                } else {
                    // 如果没有。则重置到最后一个
                    handleDefaultHighlight(chartView, dataSetsList);
                }
            }
        }
    }

    /**
     * 空数据时，左右两个Y轴的默认最大最小值和文字
     */
    private void showEmptyData(MPBarChart chartView) {
        // Draws transparent zero-height bars on a left axis fixed at 0 to 100, so the axis and
        // labels look right before any data arrives.
        int periodType = chartView.getPeriodType();
        // 时间类型，1 日 2 月 3 年  4 累计
        // 如果当前 chart 是空数据，则默认展示月数据下的30
        int xValues = 30;
        // Any other period type, including 1 (daily), falls back to the 30-bar month layout.
        if (2 != periodType && 3 != periodType && 4 != periodType) {
            periodType = 2;
        }
        chartView.setEmptyData(true);
        // 是否展示柱顶的文字
        DataRenderer renderer = chartView.getBarChart().getRenderer();
        if (renderer instanceof CustomBarRenderer) {
            ((CustomBarRenderer) renderer).setDrawTopValues(false);
        }

        switch (periodType) {
            case 2:
                xValues = 30;
                break;
            case 3:
                xValues = 12;
                break;
            case 4:
                xValues = 1;
                break;
        }

        // The existing list is cleared in place because formatter lambdas set earlier still hold
        // this same list.
        if (!mXLabelsMap.containsKey(chartView.getId())) {
            mXLabelsMap.put(chartView.getId(), new ArrayList<>());
        }
        List<String> xLabels = mXLabelsMap.get(chartView.getId());
        xLabels.clear();
        // 空数据
        ArrayList<BarEntry> emptyData = new ArrayList<>();
        for (int i = 0; i < xValues; i++) {
            // 前端控制x轴 +1的关系，因此这里的下标从0开始
            emptyData.add(new BarEntry(i, 0f, new EntryData(0d, String.valueOf(i))));
            if (periodType == 4) {
                // Cumulative labels are the last xValues years ending with the current year. With
                // xValues = 1, that is year − 1 + 0 + 1, which is the current year.
                xLabels.add(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - xValues + i + 1));
            } else {
                // The month layout gets labels "1" to "30" and the year layout gets "1" to "12".
                xLabels.add(String.valueOf(i + 1));
            }
        }
        YAxis mDefaultLeftAxis = chartView.getBarChart().getAxisLeft();
        // The left axis is forced on with a fixed 0 to 100 range, and the right axis is hidden,
        // whatever the stored axis configs say.
        mDefaultLeftAxis.setEnabled(true);
        mDefaultLeftAxis.setAxisMinimum(0);
        mDefaultLeftAxis.setAxisMaximum(100);
        mDefaultLeftAxis.e1("");
        YAxis yAxis1 = chartView.getBarChart().getAxisRight();
        yAxis1.setEnabled(false);

        // 空数据对象
        BarDataSet set1 = new BarDataSet(emptyData, "emptyData");
        // 空数据柱形颜色
        set1.setColor(Color.TRANSPARENT);
        // The transparent bars are tied to the left axis, so their zero values sit on its 0 to 100
        // scale.
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setDrawIcons(false);
        // 空数据禁止展示柱顶的文字
        set1.setDrawValues(false);
        BarData emptyDataSets = new BarData(set1);
        // 设置X轴下标与最小值和最大值
        List<String> xEmptyLabels = mXLabelsMap.get(chartView.getId());
        AxisBase xAxis = chartView.getBarChart().getXAxis();
        xAxis.setAxisMinimum(1.0f);
        xAxis.setAxisMaximum(xEmptyLabels.size() + 1);
        xAxis.setCenterAxisLabels(true);
        xAxis.setValueFormatter((value, axis) -> {
            int index = (int) value - 1;
            if (index >= 0 && index < xEmptyLabels.size())
                return xEmptyLabels.get(index);
            return "";
        });

        if (periodType == 2) {
            // The 30-bar month layout shows 15 labels so the text does not crowd. The year and
            // cumulative layouts get one label per bar.
            xAxis.setLabelCount(15);
        } else {
            xAxis.setLabelCount(emptyData.size());
        }
        chartView.getBarChart().setVisibleXRangeMinimum(1);

        float groupSpace = 0.16f; // set the space between the bar groups
        float barSpace = 0.02f;
        // A single set fills its group with 0.82 + 0.02 + 0.16 = 1.0.
        float barWidth = 0.82f;
        emptyDataSets.setBarWidth(barWidth);
        emptyDataSets.groupBars(1, groupSpace, barSpace);
        chartView.getBarChart().setData(emptyDataSets);
        chartView.getBarChart().animateX(500);
    }

    /**
     * 默认高亮数据的value值不为null的点
     */
    private void handleDefaultHighlight(MPBarChart chartView, ArrayList<BarChartDataSet> dataSetsList) {
        // 获取当前 tab 的名称
        String currentTabName = chartView.getCurrentName();
        // 找到每个数据集中最靠后的有值的下标
        Map<Integer, Integer> maxIndexs = new HashMap<>();
        // For each data set, this walks backwards to find the last entry whose EntryData value is
        // not null. Sets with no such entry get no map key.
        for (int i = 0; i < dataSetsList.size(); i++) {
            for (int j = dataSetsList.get(i).getEntryCount() - 1; j >= 0; j--) {
                BaseEntry e = dataSetsList.get(i).getEntryForIndex(j);
                if (e != null && e.getData() instanceof EntryData && (((EntryData) e.getData()).getValue()) != null) {
                    maxIndexs.put(i, j);
                    break;
                }
            }
        }
        // 找到点位最靠后的一个柱状图的某个点
        if (maxIndexs.size() == 0) {
            return;
        }
        // Picks the data set whose last valued index is largest. For example, if set 0 ends at 5
        // and set 1 ends at 7, set 1 at index 7 is chosen. On a tie, the set visited first is
        // kept.
        int firstEntry = 0;
        int targetIndex = 0;
        boolean firstLoop = true;
        for (Map.Entry<Integer, Integer> entry : maxIndexs.entrySet()) {
            if (firstLoop) {
                firstEntry = entry.getKey();
                targetIndex = entry.getValue();
                firstLoop = false;
                continue;
            }
            if (entry.getValue() > targetIndex) {
                firstEntry = entry.getKey();
                targetIndex = entry.getValue();
            }
        }
        Log.e(TAG, "目标数据集: " + firstEntry + " / " + targetIndex);
        Entry possibleEntry = dataSetsList.get(firstEntry).getEntryForIndex(targetIndex);
        if (null == possibleEntry) {
            return;
        }
        // The highlight is built from the entry's grouped x and y together with the chosen data
        // set index.
        Highlight firstHighLight = new Highlight(possibleEntry.getX(), possibleEntry.getY(), firstEntry, targetIndex);
        chartView.getBarChart().highlightValue(firstHighLight, true);
    }

    /**
     * 初始化数据集，根据入参生成单个柱状图的数据
     */
    private BarChartDataSet formatBarDataSet(int parentId, ReadableMap barDataSet, boolean needHighlightLabel) throws IllegalArgumentException, NullPointerException {
        // A missing datas, name or color key throws IllegalArgumentException. This passes up
        // through refreshChart and out of the prop setter that called it.
        if (!barDataSet.hasKey("datas") || !barDataSet.hasKey("name") || !barDataSet.hasKey("color")) {
            throw new IllegalArgumentException("datas, name, color property is necessary");
        }
        ArrayList<BarEntry> entryList = new ArrayList<>();
        ReadableArray dataArray = barDataSet.getArray("datas");
        // requireNonNull throws NullPointerException with the given message if datas is null.
        Objects.requireNonNull(dataArray, "datas can't be bull");
        if (!mXLabelsMap.containsKey(parentId)) {
            mXLabelsMap.put(parentId, new ArrayList<>());
        }
        List<String> xLabels = mXLabelsMap.get(parentId);
        // Only the first data set clears the shared labels and adds new ones.
        if (needHighlightLabel) {
            xLabels.clear();
        }
        for (int i = 0; i < dataArray.size(); i++) {
            ReadableMap perEntry = dataArray.getMap(i);
            String entryDescription = "formatBarDataSet: 单条数据记录参数" + perEntry;
            Double valueParam; // 原始值
            try {
                // getDouble throws when value is null or missing. The exception is caught and the
                // value is left null, which marks the entry as having no real value, so
                // handleDefaultHighlight skips it.
                valueParam = perEntry.getDouble("value");
            } catch (Exception e) {
                e.printStackTrace();
                valueParam = null;
            }
            Dynamic timeStamp = perEntry.getDynamic("timeStamp");
            // A numeric timeStamp becomes String.valueOf of a double, so 5 turns into "5.0". A
            // string is used as it is, and null becomes "".
            String label = !timeStamp.isNull() ? ReadableType.Number == timeStamp.getType() ? String.valueOf(timeStamp.asDouble()) : timeStamp.asString() : "";
            // y is the drawn bar height, while the EntryData keeps the original value and the
            // label.
            entryList.add(new BarEntry((float) perEntry.getDouble("x"), (float) perEntry.getDouble("y"), new EntryData(valueParam, label)));
            if (needHighlightLabel) {
                // The label is the integer part of x, so 3.0 becomes "3".
                xLabels.add(String.valueOf((int) perEntry.getDouble("x")));
            }
        }
        BarDataSet barValueSets = new BarDataSet(entryList, barDataSet.getString("name"));
        String color = barDataSet.getString("color");
        // A leading # is stripped here and added back below, so both "#FF0000" and "FF0000" parse
        // to the same color.
        if (color != null && color.startsWith("#")) {
            color = color.substring(1);
        }
        barValueSets.setColor(Color.parseColor("#" + color));

        // Only "right", in any letter case, puts the set on the right axis. Any other value, or no
        // value, uses the left axis.
        if (barDataSet.hasKey("axisDependency") && "right".equalsIgnoreCase(barDataSet.getString("axisDependency"))) {
            barValueSets.setAxisDependency(YAxis.AxisDependency.RIGHT);
        } else {
            barValueSets.setAxisDependency(YAxis.AxisDependency.LEFT);
        }

        barValueSets.setDrawIcons(false);

        if (barDataSet.hasKey("showValues")) {
            barValueSets.setDrawValues(barDataSet.getBoolean("showValues"));
        } else {
            // Values are drawn on top of the bars unless showValues is false.
            barValueSets.setDrawValues(true);
        }
        // Every data set gets the same shared two-decimal formatter instance.
        barValueSets.setValueFormatter(mBarValueFormatter);

        return barValueSets;
    }

}

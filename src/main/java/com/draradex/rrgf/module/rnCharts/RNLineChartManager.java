/*
 * Backs a React Native line-chart view with an MPAndroidChart chart that is held inside
 * MPLineChart, rebuilding the whole chart from JS props. Each prop setter stores its value in a
 * per-view map keyed by the view id and then calls refreshChart. refreshChart reads every stored
 * map for that id, so props can arrive in any order and each arrival redraws using whatever has
 * been stored so far. With no data, a placeholder is drawn and its left-axis settings are undone
 * once real data arrives. After real data is set, a stored or computed default highlight is
 * applied.
 */
package com.draradex.rrgf.module.rnCharts;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;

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
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import R.LineDataSet2;
import com.draradex.rrgf.module.rnCharts.data.BarEntryData;
import com.draradex.rrgf.module.rnCharts.formatter.DigitValueFormatter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RNLineChartManager extends SimpleViewManager<MPLineChart>
{

    /**
     * Log tag used for the axis-config and default-highlight traces below.
     */
    private static final String TAG          = "RNChart-LINE";
    public final static  String REACT_CLASS  = "RNLineChart";
    private              ReactApplicationContext
                                 mCallerContext;
    /**
     * The five maps hold the last value of each prop per view id, so that one refresh can combine
     * them; a null value is stored as given and later read as "not configured".
     */
    private Map<Integer, ReadableMap> mDataSetsMap    = new HashMap<>();
    private Map<Integer, ReadableMap> mXAxisConfigMap = new HashMap<>();
    private Map<Integer, ReadableMap> mLeftAxisConfigMap = new HashMap<>();
    private Map<Integer, ReadableMap> mRightAxisConfigMap = new HashMap<>();
    private Map<Integer, Boolean> mDefaultHighlightMap = new HashMap<>();

    public RNLineChartManager(ReactApplicationContext callerContext)
    {
        this.mCallerContext = callerContext;
    }

    @NonNull
    @Override
    protected MPLineChart createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new MPLineChart(reactContext);
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        // Registers two bubbling events so that JS receives them through the onHighlightChanged
        // and onGestureChangeDate props.
        return MapBuilder.<String, Object>builder()
                .put(
                        "highlightChanged",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onHighlightChanged")))
                .put(
                        "gestureChangeDate",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onGestureChangeDate")))
                .build();
    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactProp(name = "periodType")
    public void setPeriodType(MPLineChart chart, int periodType){
        chart.setPeriodType(periodType);
    }

    @ReactProp(name = "dataSets")
    public void setDataSets(MPLineChart chart, ReadableMap dataSetsMap){
        // Only stores the map and redraws; a malformed data set throws IllegalArgumentException
        // out of refreshChart and out of this setter.
        mDataSetsMap.put(chart.getId(), dataSetsMap);
        refreshChart(chart);
    }

    @ReactProp(name = "xAxisConfig")
    public void setXAxisConfig(MPLineChart chart , ReadableMap map){
        mXAxisConfigMap.put(chart.getId(), map);
        refreshChart(chart);
    }

    private void configXAxis(MPLineChart chart , ReadableMap map){
        // The isEmptyData check skips placeholder charts, but refreshChart clears that flag before
        // calling here, so real data is always configured.
        if(map == null || map.toHashMap().size() == 0 || chart.isEmptyData()){
            return;
        }
        XAxis xAxis = chart.getLineChart().getXAxis();
        if(map.hasKey("min")){
            xAxis.setAxisMinimum((float) map.getDouble("min"));
        }
        if(map.hasKey("max")){
            xAxis.setAxisMaximum((float) map.getDouble("max"));
        }
        // Missing keys fall back to centered labels and granularity 1, so the axis does not keep
        // values from the placeholder, which turns centering off.
        if(map.hasKey("centerLabelEnabled")){
            xAxis.setCenterAxisLabels(map.getBoolean("centerLabelEnabled"));
        }else{
            xAxis.setCenterAxisLabels(true);
        }
        if(map.hasKey("labelCount")){
            xAxis.setLabelCount(map.getInt("labelCount"));
        }
        if(map.hasKey("granularity")){
            xAxis.setGranularity((float) map.getDouble("granularity"));
        }else{
            xAxis.setGranularity(1);
        }
        if(map.hasKey("textColor")){
            String textColor = map.getString("textColor");
            // An empty text colour is an error, while an empty grid colour below is silently
            // ignored; either colour may be given with or without a leading "#".
            if(TextUtils.isEmpty(textColor)){
                throw new IllegalArgumentException("illegal color value");
            }
            xAxis.setTextColor(Color.parseColor(textColor.startsWith("#")?textColor:("#"+textColor)));
        }
        if(map.hasKey("fontSize")){
            xAxis.setTextSize((float) map.getDouble("fontSize"));
        }
        if(map.hasKey("gridColor")){
            String gridColor = map.getString("gridColor");
            if(TextUtils.isEmpty(gridColor)){
                // This return only skips the grid colour, because it is the last step.
                return;
            }
            xAxis.setGridColor(Color.parseColor(gridColor.startsWith("#")?gridColor:("#"+gridColor)));
        }
    }

    @ReactProp(name = "leftAxisConfig")
    public void setLeftAxisConfig(MPLineChart chart, ReadableMap map){
        if(map != null){
            Log.e(TAG, "setLeftAxisConfig 左轴属性： "+map.toHashMap());
        }
        mLeftAxisConfigMap.put(chart.getId(), map);
        refreshChart(chart);
    }

    @ReactProp(name = "rightAxisConfig")
    public void setRightAxisConfig(MPLineChart chart, ReadableMap map){
        if(map == null){
            Log.e(TAG, "setRightAxisConfig 右轴属性： kong");
        }else{
            Log.e(TAG, "setRightAxisConfig 右轴属性： "+map.toHashMap());
        }
        mRightAxisConfigMap.put(chart.getId(), map);
        refreshChart(chart);
    }

    @ReactProp(name = "defaultHighlightable")
    public void setDefaultHighlight(MPLineChart chart, Boolean highlight){
        mDefaultHighlightMap.put(chart.getId(), highlight);
        refreshChart(chart);
    }

    private void configYAxisConfig(YAxis axis , ReadableMap map){
        // A missing or empty config hides the axis, and so does a config without "enable": true,
        // for example {"min": 0}.
        if(map == null || map.toHashMap().size() == 0){
            axis.setEnabled(false);
            return;
        }
        axis.setEnabled(map.hasKey("enable") && map.getBoolean("enable"));
        if(map.hasKey("textColor")){
            String textColor = map.getString("textColor");
            if(!TextUtils.isEmpty(textColor)){
                axis.setTextColor(Color.parseColor(textColor.startsWith("#")?textColor:("#"+textColor)));
            }
        }
        if(map.hasKey("fontSize")){
            // fontSize is read as an int here but as a double on the x axis, so a fractional size
            // should be avoided.
            axis.setTextSize(map.getInt("fontSize"));
        }
        if(map.hasKey("min")){
            axis.setAxisMinimum((float) map.getDouble("min"));
        }
        if(map.hasKey("max")){
            axis.setAxisMaximum((float) map.getDouble("max"));
        }
        if(map.hasKey("labelCount")){
            // Passing true forces exactly labelCount labels spread evenly between min and max.
            axis.setLabelCount(map.getInt("labelCount"), true);
        }
        if(map.hasKey("unit")){
            // A missing or empty unit both lead to e1(null), so e1 never receives an empty string
            // from this method.
            String unit = map.getString("unit");
            if(TextUtils.isEmpty(unit)){
                axis.e1(null);
            }else{
                axis.e1(map.getString("unit"));
            }
        }else{
            axis.e1(null);
        }
        if(map.hasKey("drawLabels")){
            axis.setDrawLabels(map.getBoolean("drawLabels"));
        }else{
            axis.setDrawLabels(true);
        }

        // "digits" selects DigitValueFormatter; otherwise a new DefaultAxisValueFormatter built from axis.mDecimals is set on
        // every refresh.
        if(map.hasKey("digits")){
            axis.y0(new DigitValueFormatter(map.getInt("digits")));
        }else{
            axis.setValueFormatter(new DefaultAxisValueFormatter(axis.mDecimals));
        }
    }

    private LineDataSet2 formatLineDataSet(ReadableMap dataSetMap) throws IllegalArgumentException{
        // Each data set needs "datas", "name" and "color"; each item of "datas" must also hold
        // numeric "x" and "y", or getDouble throws.
        if(!dataSetMap.hasKey("datas")
                || !dataSetMap.hasKey("name")
                || !dataSetMap.hasKey("color")){
            throw new IllegalArgumentException("datas, name, color property is necessary");
        }
        ArrayList<Entry> barEntries = new ArrayList<Entry>();
        ReadableArray datas = dataSetMap.getArray("datas");
        for(int i=0;i<datas.size();++i){
            ReadableMap map = datas.getMap(i);
            Double barValue = null;
            // A missing or non-numeric "value" is caught and stays null; a null value keeps the
            // point drawn but stops it from being picked by handleDefaultHighlight.
            try{
                barValue = map.getDouble("value");
            }catch (Exception e ){
                e.printStackTrace();
            }

            BarEntryData data = new BarEntryData(barValue, null);
            Dynamic timeStamp=map.getDynamic("timeStamp");

            // A numeric timestamp is formatted without grouping, so 12345678 becomes "12345678"
            // and not "12,345,678"; the default NumberFormat keeps at most three fraction digits.
            if(!timeStamp.isNull()){
                String realTimeStamp = null;
                if (ReadableType.Number == timeStamp.getType()) {
                    NumberFormat format = NumberFormat.getInstance();
                    format.setGroupingUsed(false);
                    realTimeStamp = format.format(timeStamp.asDouble());
                }else{
                    realTimeStamp = timeStamp.asString();
                }
                data.setTimeStamp(realTimeStamp);
            }
            barEntries.add(new Entry((float) map.getDouble("x"), (float) map.getDouble("y"), data));
        }
        LineDataSet set1;

        set1 = new LineDataSet(barEntries, dataSetMap.getString("name"));
        String lineColor = dataSetMap.getString("color");

        // Strips one leading "#" so that "#FF0000" and "FF0000" both become "#FF0000" when parsed
        // below.
        if(lineColor != null && lineColor.startsWith("#")){
            lineColor = lineColor.substring(1);
        }
        // Only "right", in any case, puts the set on the right axis; any other value, or none,
        // uses the left axis.
        if(dataSetMap.hasKey("axisDependency") && "right".equalsIgnoreCase(dataSetMap.getString("axisDependency"))){
            set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        }else{
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        }
        set1.setDrawIcons(false);
        set1.resetCircleColors();
        set1.setColor(Color.parseColor("#"+lineColor));
        set1.setCircleColor(Color.BLACK);
        set1.setHighLightColor(Color.GREEN);
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setDrawCircleHole(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15f);
        set1.setValueTextSize(9f);
        set1.setDrawValues(false);

        set1.enableDashedHighlightLine(10, 5, 0);
        set1.setDrawHorizontalHighlightIndicator(false);
        return set1;
    }

    private void refreshChart(MPLineChart chart){
        ReadableMap dataSetsMap = mDataSetsMap.get(chart.getId());
        // An absent or empty dataSets map, or an empty "datas" array, shows the placeholder
        // instead.
        if(dataSetsMap == null || dataSetsMap.toHashMap().size() == 0){
            showEmptyData(chart);
            return;
        }
        String name = dataSetsMap.getString("name");
        // The chart is told the current name first, because getHighlight(name) below looks up a
        // stored highlight by that name.
        chart.setCurrentName(name);
        ReadableArray dataSets = dataSetsMap.getArray("datas");
        if(dataSets == null || dataSets.size() == 0){
            showEmptyData(chart);
            return;
        }
        // When leaving the placeholder, the left axis is reset from the fixed 0 to 100 range and
        // forced five labels set by showEmptyData; otherwise those values would stay whenever the
        // new config omits min, max or labelCount.
        if(chart.isEmptyData()){
            YAxis placeholderLeft = chart.getLineChart().getAxisLeft();
            placeholderLeft.resetAxisMinimum();
            placeholderLeft.resetAxisMaximum();
            placeholderLeft.setLabelCount(placeholderLeft.getLabelCount(), false);
        }
        chart.setEmptyData(false);
        // All sets are built before any axis is touched, so a bad set throws and leaves the
        // chart's axes and data unchanged.
        ArrayList<LineDataSet2> lineDataSets = new ArrayList<>();
        for(int i=0;i<dataSets.size();++i){
            lineDataSets.add(formatLineDataSet(dataSets.getMap(i)));
        }
        configXAxis(chart, mXAxisConfigMap.get(chart.getId()));
        ReadableMap leftAxisConfig = mLeftAxisConfigMap.get(chart.getId());
        if(leftAxisConfig == null){
            Log.e(TAG, "左轴属性： kong");
        }else{
            Log.e(TAG, "左轴属性： "+leftAxisConfig.toHashMap());
        }
        configYAxisConfig(chart.getLineChart().getAxisLeft(), leftAxisConfig);
        ReadableMap rightAxisConfig = mRightAxisConfigMap.get(chart.getId());
        if(rightAxisConfig == null){
            Log.e(TAG, "右轴属性： kong");
        }else{
            Log.e(TAG, "右轴属性： "+rightAxisConfig.toHashMap());
        }
        YAxis rightAxisY = chart.getLineChart().getAxisRight();
        // Colour 0 is fully transparent, so the right axis grid lines are hidden before its config
        // is applied.
        rightAxisY.setGridColor(0);
        configYAxisConfig(rightAxisY, rightAxisConfig);
        LineData data = new LineData(lineDataSets);
        chart.getLineChart().setData(data);
        // Every refresh replays a 500 ms horizontal animation, including those caused by axis-only
        // prop changes.
        chart.getLineChart().animateX(500);
        // The null check comes first, so an unset prop means "highlight" and the Boolean is never
        // unboxed while null.
        if(mDefaultHighlightMap.get(chart.getId()) == null
            || mDefaultHighlightMap.get(chart.getId())){
            if(chart.getHighlight(name) != null){
                Highlight highlight = chart.getHighlight(name);
                // true makes MPAndroidChart call its selection listener, as it would for a touch.
                chart.getLineChart().highlightValue(highlight , true);
            }else{
                handleDefaultHighlight(chart, lineDataSets);
            }

        }
    }

    private void showEmptyData(MPLineChart chart) {
        // The flag tells refreshChart and configXAxis that the chart holds only the placeholder.
        chart.setEmptyData(true);
        ArrayList<LineDataSet2> lineDataSets = new ArrayList<>();
        ArrayList<Entry> barEntries = new ArrayList<Entry>();
        BarEntryData data = new BarEntryData(0.0d, "0");
        // A single point at (0, 0) with a transparent line and highlight gives the chart data to
        // lay out without drawing a visible line.
        barEntries.add(new Entry(0f, 0f, data));
        LineDataSet set1;

        set1 = new LineDataSet(barEntries, "empty");
        set1.setColor(Color.TRANSPARENT);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        set1.setDrawValues(false);
        set1.setDrawIcons(false);
        set1.resetCircleColors();
        set1.setCircleColor(Color.BLACK);
        set1.setHighLightColor(Color.TRANSPARENT);
        set1.setLineWidth(0f);
        set1.setDrawCircles(false);
        set1.setDrawCircleHole(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15f);
        set1.setDrawValues(false);

        set1.enableDashedHighlightLine(10, 5, 0);
        set1.setDrawHorizontalHighlightIndicator(false);
        lineDataSets.add(set1);
        XAxis xAxis = chart.getLineChart().getXAxis();
        xAxis.setCenterAxisLabels(false);
        YAxis leftY = chart.getLineChart().getAxisLeft();
        leftY.setEnabled(true);
        // A fixed 0 to 100 range with five forced labels shows 0, 25, 50, 75 and 100 on an empty
        // chart.
        leftY.setAxisMinimum(0);
        leftY.setAxisMaximum(100f);
        leftY.e1("");
        leftY.setLabelCount(5, true);
        YAxis rightY = chart.getLineChart().getAxisRight();
        rightY.setEnabled(false);
        LineData data1 = new LineData(lineDataSets);
        chart.getLineChart().setData(data1);
        chart.getLineChart().notifyDataSetChanged();
    }

    /**
     * 设置默认高亮
     */
    private void handleDefaultHighlight(MPLineChart chart, ArrayList<LineDataSet2> lineDataSets) {
        Map<Integer, Integer> indexs = new HashMap<>();
        for(int i=0;i<lineDataSets.size();++i){
            // Scanning backwards stops at the first non-null value, so trailing points without a
            // value are skipped; a set with none gets no entry in indexs.
            for(int j = lineDataSets.get(i).getEntryCount() -1 ; j >=0 ; --j ){
                Entry entry = lineDataSets.get(i).getEntryForIndex(j);
                if(entry != null && entry.getData() instanceof BarEntryData){
                    Log.e(TAG, "遍历过程： "+i+" -> "+j+" : value = "+((BarEntryData) entry.getData()).getValue());
                }else{
                    Log.e(TAG, "遍历过程： "+i+" -> "+j+" : 无效数据");
                }
                if(entry != null && entry.getData() instanceof BarEntryData
                        && ((BarEntryData) entry.getData()).getValue() != null){
                    indexs.put(i, j);
                    break;
                }
            }
        }
        Log.e(TAG, "遍历结果: "+indexs);
        // If no set has a usable point, nothing is highlighted.
        if(indexs.size() == 0){
            return;
        }

        int           j      = 0;
        int           x      = 0;
        boolean first = true;
        // Example: set 0 last valid at index 5 and set 1 at index 7 gives j = 1, x = 7; on equal
        // indexes the set met first in the map's iteration is kept, since only a strictly larger
        // index replaces it.
        for (Map.Entry<Integer, Integer> entry : indexs.entrySet()) {
            if(first){
                j = entry.getKey();
                x = entry.getValue();
                first = false;
            }else{
                if(entry.getValue() > x){
                    j = entry.getKey();
                    x = entry.getValue();
                }
            }

        }
        Log.e(TAG, "目标数据集: "+j+" / "+x);
        Entry targetEntry = lineDataSets.get(j).getEntryForIndex(x);
        if(targetEntry == null){
            return;
        }
        Highlight   highlight   = new Highlight(targetEntry.getX(), targetEntry.getY(), j, x);
        // highlightValues sets the highlight directly, and highlightValue with true then also
        // notifies the selection listener.
        chart.getLineChart().highlightValues(new Highlight[]{highlight});
        chart.getLineChart().highlightValue(highlight, true);
    }
}

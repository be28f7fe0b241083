/*
 * Bridges React Native props to an MPAndroidChart line chart held inside an MPLineChart view. Each
 * @ReactProp setter stores its prop in a map keyed by the view id and then calls refreshChart,
 * which rebuilds the whole chart from every stored prop. It turns the "datas" array into
 * LineDataSets, sets up the X axis as either a 24-hour time axis or an index axis depending on
 * periodType, then the two Y axes and the highlight style. Finally it sets the data and may
 * restore or choose a highlight. Because each refresh reads all maps, props can arrive in any
 * order, and until data arrives a transparent one-point placeholder series is drawn.
 */
package com.rentarex.smartfuture.module.rnCharts;

import R.LineDataSet2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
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
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.rentarex.smartfuture.module.rnCharts.bean.LabeledValue;
import com.rentarex.smartfuture.module.rnCharts.bean.XAxisIconEntry;
import com.rentarex.smartfuture.module.rnCharts.formater.LocaleValueFormatter;
import com.rentarex.smartfuture.module.rnCharts.view.render.IconXAxisRenderer;
import com.rentarex.smartfuture.module.rnCharts.view.render.Time24HXAxisRenderer;
import com.rentarex.smartfuture.module.rnCharts.view.render.GenLineRenderer;

import util.DensityUtils;

import util.ColorParser;
import util.ReadableMapUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.wifi.DensityUtil;

/**
 * One manager instance serves every RNLineChart view it creates, so all chart state lives in the
 * per-view-id maps rather than in plain fields.
 */
public class RNLineChartManager extends SimpleViewManager<MPLineChart> {

    /**
     * Log tag used when each data point's timeStamp is read in formatLineDataSet.
     */
    private static final String TAG = "RNChart-LINE";
    /**
     * Supplies the resources, package name and dp conversion used to load and size the X-axis
     * icons.
     */
    private ReactApplicationContext mCallerContext;
    public static final String REACT_CLASS = "RNLineChart";

    //// 图表样式、数据相关
    private Map<Integer, ReadableMap> mDataSetsMap = new HashMap<>();
    /**
     * Each of these maps holds the last value of one prop per view id; refreshChart and
     * showEmptyData read them on every rebuild.
     */
    private Map<Integer, ReadableMap> mXAxisConfigMap = new HashMap<>();
    private Map<Integer, ReadableMap> mLeftAxisConfigMap = new HashMap<>();
    private Map<Integer, ReadableMap> mRightAxisConfigMap = new HashMap<>();
    /**
     * A null or absent entry counts as false in refreshChart, so only an explicit true turns on
     * the default highlight.
     */
    private Map<Integer, Boolean> mDefaultHighlightMap = new HashMap<>();
    private Map<Integer, ReadableMap> mHighlightStyleMap = new HashMap<>();
    /**
     * An absent entry is read as 0 in configXAxis, and 0 selects the 24-hour time axis; any other
     * value selects the index axis.
     */
    private Map<Integer, Integer> mPeriodTypeMap = new HashMap<>();
    /**
     * An absent or null entry leaves horizontal scaling on; only an explicit false turns it off.
     */
    private Map<Integer, Boolean> mXScalableMap = new HashMap<>();

    /**
     * Offset in dp; refreshChart converts it to pixels, e.g. 3 dp at density 2.0 gives 6 px.
     */
    final float defUnitHighlightOffset = 3;

    /**
     * Scaled icon bitmaps, stored under the derived resource name such as "icon_weather_sunny".
     */
    private Map<String, Bitmap> mXAxisIconMap = new HashMap<>();

    public RNLineChartManager(ReactApplicationContext reactContext) {
        mCallerContext = reactContext;
    }

    /**
     * Expects a map with a "name" string and a "datas" array, where each element describes one
     * line (see formatLineDataSet).
     */
    @ReactProp(name = "dataSets")
    public void setDataSets(MPLineChart chart, ReadableMap data){
        mDataSetsMap.put(chart.getId(), data);
        refreshChart(chart);
    }

    @ReactProp(name = "defaultHighlightable")
    public void setDefaultHighlight(MPLineChart chart, Boolean enableHightlight){
        mDefaultHighlightMap.put(chart.getId(), enableHightlight);
        refreshChart(chart);
    }

    @ReactProp(name = "highlightStyle")
    public void setHighlightStyle(MPLineChart chart, ReadableMap style){
        mHighlightStyleMap.put(chart.getId(), style);
        refreshChart(chart);
    }

    @ReactProp(name = "leftAxisConfig")
    public void setLeftAxisConfig(MPLineChart chart, ReadableMap config){
        if (config != null) {
            String str = "null";
            str = config.toHashMap().toString();
        }

        mLeftAxisConfigMap.put(chart.getId(), config);
        refreshChart(chart);
    }

    /**
     * The chart itself receives the period type first, and the map copy is what configXAxis later
     * reads.
     */
    @ReactProp(name = "periodType")
    public void setPeriodType(MPLineChart chart, int periodType){
        chart.setPeriodType(periodType);
        mPeriodTypeMap.put(chart.getId(), periodType);
        refreshChart(chart);
    }

    @ReactProp(name = "rightAxisConfig")
    public void setRightAxisConfig(MPLineChart chart, ReadableMap config){
        if (config != null) {
            String str = "null";
            str = config.toHashMap().toString();
        }
        mRightAxisConfigMap.put(chart.getId(), config);
        refreshChart(chart);
    }

    @ReactProp(name = "xAxisConfig")
    public void setXAxisConfig(MPLineChart chart, ReadableMap config){
        mXAxisConfigMap.put(chart.getId(), config);
        refreshChart(chart);
    }

    @ReactProp(name = "xScalable")
    public void setXScalableMap(MPLineChart chart, Boolean xScalable){
        mXScalableMap.put(chart.getId(), xScalable);
        refreshChart(chart);
    }

    @Override
    @NonNull
    protected MPLineChart createViewInstance(@NonNull ThemedReactContext reactContext) {
        // Every view gets its own MPLineChart, and its view id is the key into all the per-view
        // maps.
        return new MPLineChart(reactContext);
    }

    @Override
    @Nullable
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        // Registers the native event name "highlightChanged" as a bubbling event that JS receives
        // through the onHighlightChanged prop.
        return MapBuilder.<String, Object>builder()
                .put(
                        "highlightChanged",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onHighlightChanged")
                        )
                )
                .build();
    }

    @Override
    @NonNull
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Highlights the newest real reading. For each data set it scans backward from the last entry
     * to find the last entry whose LabeledValue has a non-null value, then picks the set with the
     * largest such index. For example, with set 0 last valued at index 10 and set 1 at index 14,
     * entry 14 of set 1 is highlighted. If no set has a valued entry, nothing is highlighted.
     */
    private void handleDefaultHighlight(MPLineChart mpLineChart, ArrayList<LineDataSet2> dataSetList) {
        // 记录每个数据集中最后一个有值的点的下标
        Map<Integer, Integer> dataSetDataIndexMap = new HashMap<>();
        for (int i = 0; i < dataSetList.size(); i++) {
            for (int j = dataSetList.get(i).getEntryCount() - 1; j >= 0 ; j--) {
                if (dataSetList.get(i).getEntryForIndex(j) != null) {
                    if (dataSetList.get(i).getEntryForIndex(j).getData() instanceof LabeledValue) {
                        Double value = ((LabeledValue) dataSetList.get(i).getEntryForIndex(j).getData()).getValue();
                    }

                }
                // Entries whose value is null are gaps and are skipped, so the highlight never
                // lands on a missing reading.
                if (dataSetList.get(i).getEntryForIndex(j) != null && dataSetList.get(i).getEntryForIndex(j).getData() instanceof LabeledValue && ((LabeledValue) dataSetList.get(i).getEntryForIndex(j).getData()).getValue() != null) {
                    dataSetDataIndexMap.put(i, j);
                    break;
                }
            }

        }
        String tempStr = "null";
        tempStr = dataSetDataIndexMap.toString();
        if (dataSetDataIndexMap.size() != 0) {

            // 取下标最大的点作为默认高亮
            int dataSetIndex = 0, dataIndex = 1;
            boolean flag = true;
            // The first map entry seeds the choice, and later sets replace it only with a strictly
            // larger index, so on a tie the earlier-iterated set wins.
            for (Map.Entry<Integer, Integer> kv : dataSetDataIndexMap.entrySet()) {
                if (flag) {
                    dataSetIndex = kv.getKey();
                    dataIndex = kv.getValue();
                    flag = false;
                }
                else if (kv.getValue() > dataIndex) {
                    dataSetIndex = kv.getKey();
                    dataIndex = kv.getValue();
                }
            }
            Entry entry = dataSetList.get(dataSetIndex).getEntryForIndex(dataIndex);
            if (entry != null) {
                Highlight highlightOld = new Highlight(entry.getX(), entry.getY(), dataSetIndex, dataIndex);

                // highlightValues sets the highlight without calling the selection listener, and
                // highlightValue(..., true) then sets it again while notifying the listener.
                mpLineChart.getLineChart().highlightValues(new Highlight[]{highlightOld});
                mpLineChart.getLineChart().highlightValue(highlightOld, true);
            }
        }

    }

    /**
     * Maps an icon name to a drawable by replacing spaces with underscores, lowercasing and adding
     * a prefix, so "Partly Cloudy" becomes "icon_weather_partly_cloudy". It returns null when the
     * app has no drawable of that name. Otherwise it scales the bitmap uniformly so its width
     * equals the requested width.
     */
    private Bitmap loadXAxisIcon(String iconName, Size bitmapSize) {
        String resourceName = iconName.replace(" ", "_");
        resourceName = resourceName.toLowerCase();
        resourceName = "icon_weather_" + resourceName;
        if (mXAxisIconMap.containsKey(resourceName) && mXAxisIconMap.get("iconDrawableName") != null) {
            return mXAxisIconMap.get("iconDrawableName");
        } else {
            // getIdentifier returns 0 when no resource of that name and type exists in the app
            // package.
            int resIntDrawable = mCallerContext.getResources().getIdentifier(resourceName,"drawable",mCallerContext.getPackageName());

            //方式一： (通过Resources获取)
            if(resIntDrawable == 0){
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(mCallerContext.getResources(), resIntDrawable);
            //设置缩放比
            //创建操作图片用的矩阵对象
            Matrix matrix = new Matrix();

            //计算缩放比例
            float sx = (float) (1.0f *bitmapSize.getWidth() / bitmap.getWidth());
            // The same factor on both axes keeps the aspect ratio, so a 96x120 source asked for
            // width 48 becomes 48x60 (sx = 0.5).
            float sy = sx;

            //设置缩放比例
            matrix.postScale(sx, sy);

            //建立新的bitmap，其内容是对原bitmap的缩放后的图
            Bitmap newBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            // Later lookups reuse the scaled bitmap under this name instead of decoding the
            // resource again.
            mXAxisIconMap.put(resourceName, newBm);
            return newBm;
        }
    }

    /**
     * Rebuilds the chart for one view in a fixed order. It converts the data, configures the X
     * axis and then the two Y axes, sets the highlight style and unit offsets, sets scaling, and
     * only then installs the data and animates. Highlighting comes last, because it needs the new
     * data to be in place.
     */
    private void refreshChart(MPLineChart lineChart){
        ReadableMap dataSetArrMap = mDataSetsMap.get(lineChart.getId());
        // With no dataSets prop yet, or an empty one, a placeholder is drawn so the axes still
        // appear.
        if(dataSetArrMap == null || dataSetArrMap.toHashMap().isEmpty()){
            showEmptyData(lineChart);
            return;
        }
        // The series group name is also the key used further down to look up a highlight the chart
        // stored for this group.
        String name = dataSetArrMap.getString("name");
        lineChart.setCurrentName(name);
        ReadableArray dataSetArray = dataSetArrMap.getArray("datas");
        String lookLog = dataSetArray != null ? dataSetArray.toArrayList().toString() : "空";

        // A missing or empty "datas" array is treated the same as no data.
        if(dataSetArray == null || dataSetArray.size() == 0){
            showEmptyData(lineChart);
            return;
        }
        // Clears the empty flag that showEmptyData sets when a placeholder was drawn earlier.
        lineChart.setEmptyData(false);

        ArrayList<LineDataSet2> dataSetList = new ArrayList<>();
        // formatLineDataSet throws IllegalArgumentException when a set lacks datas, name or color,
        // and the exception is not caught here, so it leaves the prop setter.
        for (int i = 0; i < dataSetArray.size(); i++) {
            dataSetList.add(formatLineDataSet(dataSetArray.getMap(i)));
        }
        // 没有任何含数据点的折线数据集时通知图表
        boolean hasEntries = false;
        // Counts only LineDataSet instances. When none has a point, the chart is told through
        // onEmptyEntries but the empty sets are still installed below.
        for (int i = 0; i < dataSetList.size(); i++) {
            LineDataSet2 lineDataSet2 = dataSetList.get(i);
            if (lineDataSet2 instanceof LineDataSet) {
                if (lineDataSet2.getEntryCount() > 0) {
                    hasEntries = true;
                    break;
                }
            }
        }
        if (!hasEntries) {
            lineChart.onEmptyEntries();
        }


        //设置x轴
        ReadableMap xAxisConfig = mXAxisConfigMap.get(lineChart.getId());
        String str = xAxisConfig == null ? "kong" : xAxisConfig.toHashMap().toString();
        // The X axis goes first because configXAxis may replace the X-axis renderer and set the
        // visible range.
        configXAxis(lineChart, xAxisConfig);
        //设置左右轴
        ReadableMap leftAxisConfig = mLeftAxisConfigMap.get(lineChart.getId());
        str =  leftAxisConfig == null ? "kong" : leftAxisConfig.toHashMap().toString();
        YAxis leftAxis = lineChart.getLineChart().getAxisLeft();
        configYAxisConfig(YAxis.AxisDependency.LEFT ,leftAxis, leftAxisConfig);

        ReadableMap rightAxisConfig = mRightAxisConfigMap.get(lineChart.getId());
        str =  rightAxisConfig == null ? "kong" : rightAxisConfig.toHashMap().toString();
        YAxis rightAxis = lineChart.getLineChart().getAxisRight();
        // configYAxisConfig sets grid color and width only for the left axis, so the right axis
        // grid is made transparent here so that only one grid shows.
        rightAxis.setGridColor(Color.TRANSPARENT);
        configYAxisConfig(YAxis.AxisDependency.RIGHT,rightAxis, rightAxisConfig);

        //设置高亮样式
        ReadableMap highlightStyle = mHighlightStyleMap.get(lineChart.getId());
        str =  highlightStyle == null ? "kong" : highlightStyle.toHashMap().toString();
        // Exceptions here, such as Color.parseColor rejecting a bad color string, are printed and
        // swallowed so the rest of the refresh still runs.
        try {
            configHighlightStyle(lineChart, highlightStyle);
        }catch (Exception e){
            e.printStackTrace();
        }
        //更新轴的单位
        if(leftAxis.isEnabled() && leftAxis.J0() != null){
            leftAxis.f1(Utils.convertDpToPixel(defUnitHighlightOffset));
        }
        if(rightAxis.isEnabled() && rightAxis.J0() != null){
            rightAxis.f1(Utils.convertDpToPixel(defUnitHighlightOffset));
        }
        if (lineChart.getLineChart().getRenderer() instanceof GenLineRenderer) {
            ((GenLineRenderer) lineChart.getLineChart().getRenderer()).setUnitHighlightOffset(Utils.convertDpToPixel(defUnitHighlightOffset));
        }
        Boolean enableX = mXScalableMap.get(lineChart.getId());
        // Only vertical scaling is left untouched; this call toggles just the X direction.
        lineChart.getLineChart().setScaleXEnabled(enableX == null || enableX.booleanValue());

        // A new LineData is built on every refresh, so earlier sets are fully replaced rather than
        // merged.
        LineData data = new LineData(dataSetList);

        lineChart.getLineChart().setData(data);
        // Any prop change replays the 500 ms horizontal draw-in animation, because each setter
        // ends in a refresh.
        lineChart.getLineChart().animateX(500);


        // The default highlight runs only when defaultHighlightable is explicitly true for this
        // view.
        boolean enableHighlightCfg = mDefaultHighlightMap.containsKey(lineChart.getId()) ? Boolean.TRUE.equals(mDefaultHighlightMap.get(lineChart.getId())) : false;
        if (enableHighlightCfg) {
            // A highlight the chart holds for this group name is re-applied, so a user's selection
            // survives a data refresh; otherwise the newest reading is chosen.
            if (lineChart.getHighlight(name) != null) {
                Highlight highlightCfg = lineChart.getHighlight(name);
                lineChart.getLineChart().highlightValue(highlightCfg, true);
            } else {
                handleDefaultHighlight(lineChart, dataSetList);
            }
        }
    }

    /**
     * Draws one invisible point at (0, 0) with line width 0, so the chart keeps its axes and grid
     * while there is nothing to show. Its value is 0 and its tag is "0". The X and left axes
     * follow the stored configs, and the right axis is switched off.
     */
    private void showEmptyData(MPLineChart lineChart) {
        lineChart.setEmptyData(true);
        ArrayList<LineDataSet2> dataSetList = new ArrayList<>();
        ArrayList<Entry> entries = new ArrayList<>();
        entries.add(new Entry(0, 0, new LabeledValue("", 0d, "0")));
        LineDataSet set1 = new LineDataSet(entries, "empty");

        set1.setColor(Color.TRANSPARENT);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setDrawValues(false);

        set1.setDrawIcons(false);

        set1.resetCircleColors();
        set1.setCircleColor(Color.BLACK);

        // A transparent highlight color keeps the placeholder point from showing a highlight line.
        set1.setHighLightColor(Color.TRANSPARENT);
        set1.setLineWidth(0.0f);

        set1.setDrawCircles(false);
        set1.setDrawCircleHole(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setFormLineWidth(1f);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{10f, 5f}, 0f);
        set1.setFormLineDashEffect(dashPathEffect);
        set1.setFormSize(15f);
        set1.setDrawValues(false);
        set1.enableDashedHighlightLine(10f, 5f, 0f);
        set1.setDrawHorizontalHighlightIndicator(false);
        dataSetList.add(set1);
        ReadableMap xAxisConfig = mXAxisConfigMap.get(lineChart.getId());
        configXAxis(lineChart, xAxisConfig);
        //设置左右轴
        ReadableMap leftAxisConfig = mLeftAxisConfigMap.get(lineChart.getId());
        YAxis leftAxis = lineChart.getLineChart().getAxisLeft();
        configYAxisConfig(YAxis.AxisDependency.LEFT ,leftAxis, leftAxisConfig);

        YAxis rightAxis = lineChart.getLineChart().getAxisRight();
        // The right axis stays disabled until a refresh with real data runs configYAxisConfig on
        // it again.
        rightAxis.setEnabled(false);

        LineData data = new LineData(dataSetList);
        lineChart.getLineChart().setData(data);
        lineChart.getLineChart().animateX(500);
    }

    /**
     * Converts one data set map into a LineDataSet. The keys "datas", "name" and "color" are
     * required. Each item must give numeric "x" and "y", and may give "value" and "timeStamp".
     * Each Entry carries a LabeledValue holding the set name, the value (null when absent or
     * unreadable) and the timestamp text as its tag.
     */
    private LineDataSet2 formatLineDataSet(ReadableMap map) throws IllegalArgumentException {
        if ( !map.hasKey("datas") || !map.hasKey("name") || !map.hasKey("color") )
            throw new IllegalArgumentException("datas, name, color property is necessary");

        ArrayList<Entry> values = new ArrayList<>();
        ReadableArray datas = map.getArray("datas");

        String dataSetName = map.getString("name");

        for (int i = 0; i < datas.size(); i++) {
            ReadableMap datasItem = datas.getMap(i);
            Double value;
            try {
                // A failed read is turned into a null value, which handleDefaultHighlight then
                // treats as a gap.
                value = ReadableMapUtils.getDouble(datasItem, "value", null);
            } catch (Exception e) {
                value = null;
                e.printStackTrace();
            }

            LabeledValue labeledValue = new LabeledValue(dataSetName, value, null);

            Dynamic timeStamp = datasItem.getDynamic("timeStamp");
            Log.e(TAG, "获取timeStamp: " + timeStamp);
            // Numeric timestamps are formatted without grouping separators, so 1700000000 becomes
            // "1700000000" rather than "1,700,000,000". NumberFormat.getInstance follows the
            // default locale and keeps at most three fraction digits.
            if (!timeStamp.isNull()) {
                String tipStr = null;
                if (ReadableType.Number == timeStamp.getType()) {
                    NumberFormat numberFormat = NumberFormat.getInstance();
                    numberFormat.setGroupingUsed(false);
                    tipStr = numberFormat.format(timeStamp.asDouble());
                }else {
                    tipStr = timeStamp.asString();
                }
                labeledValue.setTag(tipStr);
            }

            // x and y are cast to float, so very large x values lose precision; x values in
            // seconds within a day fit exactly.
            values.add(new Entry((float) datasItem.getDouble("x"), (float) datasItem.getDouble("y"), labeledValue));
        }

        LineDataSet set1;
        // create a dataset and give it a type
        set1 = new LineDataSet(values, dataSetName);

        // The color may be given with or without '#', but it must be six hex digits, because the
        // fill gradient below adds an alpha prefix to make an eight-digit ARGB value.
        String color = map.getString("color");
        if (color != null && color.startsWith("#")) {
            color = color.substring(1);
        }
        // Only "right", in any letter case, moves the line to the right axis; anything else, or no
        // key, uses the left axis.
        if (map.hasKey("axisDependency") && "right".equalsIgnoreCase(map.getString("axisDependency"))) {
            set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        }else {
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        }
        set1.setDrawIcons(false);
        set1.resetCircleColors();
        set1.setColor(Color.parseColor("#" + color));
        set1.setCircleColor(Color.BLACK);
        set1.setHighLightColor(Color.GREEN);
        set1.setLineWidth(1.0f);
        set1.setDrawCircles(false);
        set1.setDrawCircleHole(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setFormLineWidth(1f);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{10f, 5f},0f);
        set1.setFormLineDashEffect(dashPathEffect);
        set1.setFormSize(15f);

        set1.setValueTextSize(9f);
        set1.setDrawValues(false);
        set1.enableDashedHighlightLine(10f, 5f, 0f);
        // Real data sets draw the horizontal highlight indicator, whereas the placeholder turns it
        // off.
        set1.setDrawHorizontalHighlightIndicator(true);

        // For "3366CC" the gradient runs from "#4D3366CC" to "#0D3366CC", which is alpha 77/255
        // (about 30%) fading to 13/255 (about 5%).
        if (Utils.getSDKInt() >= 18) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColors(new int[]{Color.parseColor("#4D" + color), Color.parseColor("#0D" + color)});
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            set1.setFillDrawable(drawable);
        } else {
            set1.setFillColor(Color.BLACK);
        }
        return set1;
    }

    /**
     * A null or empty config disables the axis. Otherwise the axis is enabled only when "enable"
     * is true, so a config without that key still hides the axis. Text colors get a '#' added when
     * missing, and min, max and a forced label count are applied only when present.
     */
    private void configYAxisConfig(YAxis.AxisDependency orientation, YAxis yAxis, ReadableMap config){
        if (config == null || config.toHashMap().size() == 0){
            yAxis.setEnabled(false);
            return;
        }
        yAxis.setEnabled(config.hasKey("enable") && config.getBoolean("enable"));
        if (config.hasKey("textColor")) {
            String color = config.getString("textColor");
            if (!TextUtils.isEmpty(color)) {
                yAxis.setTextColor(Color.parseColor(color.startsWith("#") ? color : "#"+color));
            }
        }
        if (config.hasKey("fontSize")) {
            yAxis.setTextSize(config.getInt("fontSize"));
        }
        if (config.hasKey("min")) {
            yAxis.setAxisMinimum((float) config.getDouble("min"));
        }
        if (config.hasKey("max")) {
            yAxis.setAxisMaximum((float) config.getDouble("max"));
        }
        if (config.hasKey("labelCount")) {
            yAxis.setLabelCount(config.getInt("labelCount"),  true);
        }
        // The unit is passed to e1 when non-empty, and otherwise null is passed, which clears any
        // unit set before.
        if (config.hasKey("unit") && !TextUtils.isEmpty(config.getString("unit"))) {
            yAxis.e1(config.getString("unit"));
        }else {
            yAxis.e1(null);
        }
        // Labels are drawn unless "drawLabels" is explicitly false.
        if (config.hasKey("drawLabels")) {
            yAxis.setDrawLabels(config.getBoolean("drawLabels"));
        }else {
            yAxis.setDrawLabels(true);
        }
        // Grid color and width are applied only to the left axis, with a default of "#E5E5E8" at
        // 0.5 width; the right axis grid is left as refreshChart set it.
        if(YAxis.AxisDependency.LEFT == orientation ){
            if (config.hasKey("gridColor")) {
                String color = config.getString("gridColor");
                if (!TextUtils.isEmpty(color) ) yAxis.setGridColor(ColorParser.parseColor(color.startsWith("#") ? color : "#"+color));
            }else {
                yAxis.setGridColor(ColorParser.parseColor("#E5E5E8"));
            }
            if (config.hasKey("gridWidth")) {
                Double gridWidth = config.getDouble("gridWidth");
                yAxis.setGridLineWidth(gridWidth.floatValue());
            }else {
                yAxis.setGridLineWidth(0.5f);
            }
        }
        // The formatter defaults to 0 digits, a "." separator and no zero symmetry when the keys
        // are missing.
        String dotReplace = config.hasKey("dotReplace") ? config.getString("dotReplace") : ".";
        int digits = config.hasKey("digits") ? config.getInt("digits") : 0;
        boolean zeroSymmetric = config.hasKey("zeroSymmetric") && config.getBoolean("zeroSymmetric") ? true : false;
        yAxis.setValueFormatter(new LocaleValueFormatter(digits, zeroSymmetric, dotReplace));
    }

    /**
     * Reads icon settings from the whole X-axis config. With no "datas" key, icons are turned off
     * and the margin is reset to 0. An empty array also turns icons off but leaves the margin as
     * it was.
     */
    private void configXIconConfig(IconXAxisRenderer xAxisRenderer, ReadableMap icons) {
        if (!icons.hasKey("datas")) {
            xAxisRenderer.setDrawIcons(false);
            xAxisRenderer.setIconMargin(DensityUtils.dpToPx(mCallerContext, 0));
            return;
        }
        ReadableArray iconDatas = icons.getArray("datas");
        if ( iconDatas == null || iconDatas.size() == 0) {
            xAxisRenderer.setDrawIcons(false);
            return;
        }

        // The icon size must be set before the loop, because loadXAxisIcon scales each bitmap to
        // the renderer's current icon size.
        if (icons.hasKey("iconSize")) {
            int iconSize = (int) icons.getDouble("iconSize");
            int bitmapSizeW = DensityUtil.dpToPx(mCallerContext, iconSize);
            xAxisRenderer.setIconSize(new Size(bitmapSizeW, bitmapSizeW));
        }


        List<XAxisIconEntry> iconEntries = new ArrayList<>();
        for (int i= 0; i < iconDatas.size(); i++) {
            ReadableMap item = iconDatas.getMap(i);
            // The x position is truncated to an int. "value" is the icon name, and an icon that is
            // not found is stored as a null bitmap.
            XAxisIconEntry iconEntry = new XAxisIconEntry(((int) item.getDouble("x")),"", item.getString("value"));
            Bitmap bitmap = loadXAxisIcon(iconEntry.getValue(), xAxisRenderer.getIconSize());
            iconEntry.setIcon(bitmap);
            iconEntries.add(iconEntry);
        }
        xAxisRenderer.setEntries(iconEntries);
        xAxisRenderer.setDrawIcons(true);

        // The margin is given in dp and defaults to 0.
        if (icons.hasKey("iconMargin")) {
            xAxisRenderer.setIconMargin(DensityUtils.dpToPx(mCallerContext, ((int) icons.getDouble("iconMargin"))));
        }else {
            xAxisRenderer.setIconMargin(DensityUtils.dpToPx(mCallerContext, 0));
        }
        // "bottom", in any letter case, puts icons below the axis and any other value puts them on
        // top; with no key the previous position stays.
        if (icons.hasKey("iconPosition")) {
            if ("bottom".equalsIgnoreCase(icons.getString("iconPosition"))) {
                xAxisRenderer.setIconPosition(IconXAxisRenderer.IconPosition.BOTTOM);
            }else {
                xAxisRenderer.setIconPosition(IconXAxisRenderer.IconPosition.TOP);
            }
        }

    }

    /**
     * The period type is read before the empty-config check. With a null or empty config the
     * method returns before any axis setting, so the X-axis renderer is not replaced. The defaults
     * are centered labels, 5 labels that are not forced, and granularity 1.
     */
    private void configXAxis(MPLineChart mpLineChart, ReadableMap config){
        Integer periodTypeInteger = mPeriodTypeMap.get(mpLineChart.getId());
        int periodType = periodTypeInteger == null ? 0 : mPeriodTypeMap.get(mpLineChart.getId());

        if (config == null || config.toHashMap().size() == 0) return;
        XAxis xAxis = mpLineChart.getLineChart().getXAxis();
        if (config.hasKey("min")) {
            xAxis.setAxisMinimum(((float) config.getDouble("min")));
        }
        if (config.hasKey("max")) {
            xAxis.setAxisMaximum(((float) config.getDouble("max")));
        }
        if (config.hasKey("centerLabelEnabled")) {
            xAxis.setCenterAxisLabels(config.getBoolean("centerLabelEnabled"));
        }else {
            xAxis.setCenterAxisLabels(true);
        }


        int labelCount = config.hasKey("labelCount") ? config.getInt("labelCount") : 5;
        boolean labelCountForce = config.hasKey("labelCountForce") ? config.getBoolean("labelCountForce") : false;

        xAxis.setLabelCount(labelCount, labelCountForce);


        if (config.hasKey("granularity")) {
            xAxis.setGranularity(((float) config.getDouble("granularity")));
        } else {
            xAxis.setGranularity(1);
        }

        if(config.hasKey("textColor")){
            String textColor = config.getString("textColor");
            if (!TextUtils.isEmpty(textColor)) {
                if (!textColor.startsWith("#")) textColor = "#" + textColor;
                xAxis.setTextColor(ColorParser.parseColor(textColor));
            }
        }

        if(config.hasKey("fontSize")){
            xAxis.setTextSize(((float) config.getDouble("fontSize")));
        }

        // A non-empty grid color also becomes the chart border color and turns borders on. An
        // empty string resets the grid to "#E5E5E8".
        if (config.hasKey("gridColor")) {
            String color = config.getString("gridColor");
            if (!TextUtils.isEmpty(color)) {
                xAxis.setGridColor(ColorParser.parseColor(color.startsWith("#") ? color : "#"+color));
                mpLineChart.getLineChart().setDrawBorders(true);
                mpLineChart.getLineChart().setBorderColor(ColorParser.parseColor(color.startsWith("#") ? color : "#"+color));
            } else {
                xAxis.setGridColor(ColorParser.parseColor("#E5E5E8"));
            }
        }
        // The grid width also sets the border width, with a default of 0.5 for both.
        if (config.hasKey("gridWidth")) {
            Double gridWidth = config.getDouble("gridWidth");
            xAxis.setGridLineWidth(gridWidth.floatValue());
            mpLineChart.getLineChart().setBorderWidth(gridWidth.floatValue());
        } else {
            xAxis.setGridLineWidth(0.5f);
            mpLineChart.getLineChart().setBorderWidth(0.5f);
        }
        // Borders are drawn unless "drawBordersDisable" is true, and this overrides the border
        // switch set by the grid color above.
        if (config.hasKey("drawBordersDisable")) {
            if (config.getBoolean("drawBordersDisable")) {
                mpLineChart.getLineChart().setDrawBorders(false);
            }else {
                mpLineChart.getLineChart().setDrawBorders(true);
            }
        } else {
            mpLineChart.getLineChart().setDrawBorders(true);
        }

        // The axis line settings change only when a non-empty axisLineColor is given, and the
        // width then defaults to 0.5.
        if (config.hasKey("axisLineColor")) {
            String color = config.getString("axisLineColor");
            if (!TextUtils.isEmpty(color)) {
                if (!color.startsWith("#")) color = "#" + color;

                xAxis.setDrawAxisLine(true);
                xAxis.setAxisLineColor(ColorParser.parseColor(color));
                if (config.hasKey("axisLineWidth")) {
                    Double axisLineWidth = config.getDouble("axisLineWidth");
                    xAxis.setAxisLineWidth(axisLineWidth.floatValue());
                } else {
                    xAxis.setAxisLineWidth(0.5f);
                }
            }
        }

        //虚线
        if (config.hasKey("dashLength")) {
            Double dashLength = config.getDouble("dashLength");
            // The dash length is used for both dash and gap, so a value of 4 gives a pattern of 4
            // on and 4 off.
            xAxis.enableGridDashedLine(dashLength.floatValue(), dashLength.floatValue(), 0f);
        }else {
            xAxis.disableGridDashedLine();
        }

        // Time mode treats x as seconds since midnight. It replaces any min, max, granularity or
        // label count from the config with the range 0 to 86400, a step of 900 (15 minutes) and 5
        // forced labels. Those labels read "00:00", "06:00", "12:00", "18:00" and "24:00".
        if (periodType == 0) {
            mpLineChart.getLineChart().setXAxisRenderer(new Time24HXAxisRenderer(mpLineChart.getLineChart().getViewPortHandler(), mpLineChart.getLineChart().getXAxis(), mpLineChart.getLineChart().getTransformer(YAxis.AxisDependency.LEFT)));

            xAxis.setValueFormatter((value, axis) -> {
                // Hours come from whole 3600-second units and minutes from the remainder divided
                // by 60. For example 45900 gives hour 12 and remainder 2700, so "12:45"; 32700
                // gives "09:05".
                int hour = (int) (value / 3600);
                int minute = (int) (value % 3600);
                StringBuilder result = new StringBuilder();

                if (hour < 10) {
                    result.append("0");
                }
                result.append(hour + ":");
                if ((minute / 60) < 10) {
                    result.append("0" + minute/60);
                } else {
                    result.append("" + minute/60);
                }
                return result.toString();
            });
            xAxis.setAxisMinimum(0);
            xAxis.setAxisMaximum(86400);
            xAxis.setGranularity(900);
            xAxis.setLabelCount(5, true);
            // 7200 seconds, so zooming can never show less than two hours.
            mpLineChart.getLineChart().setVisibleXRangeMinimum(60*60*2);
        }else {
            mpLineChart.getLineChart().setXAxisRenderer(new XAxisRenderer(mpLineChart.getLineChart().getViewPortHandler(), mpLineChart.getLineChart().getXAxis(), mpLineChart.getLineChart().getTransformer(YAxis.AxisDependency.LEFT)));
            // A non-empty intervalList gives labels by x index. IndexAxisValueFormatter shows text
            // only at whole x values that fall within the list and shows an empty string
            // elsewhere. Without the list, the formatter is cleared back to the library default.
            ReadableArray customInterval = config.hasKey("intervalList") ? config.getArray("intervalList") : null;
            if (customInterval == null || customInterval.size() <= 0) {
                xAxis.setValueFormatter(null);
            }
            else {
                String[] values = new String[customInterval.size()];
                for (int i = 0; i < customInterval.size(); i++) {
                    values[i] = customInterval.getString(i);
                }
                xAxis.setValueFormatter(new IndexAxisValueFormatter(values));
            }

            // Granularity and minimum visible range are forced to 1, which overrides any
            // granularity from the config.
            xAxis.setGranularity(1);
            mpLineChart.getLineChart().setVisibleXRangeMinimum(1);

        }

        // This runs only when the renderer installed above is an IconXAxisRenderer.
        if (mpLineChart.getLineChart().getRendererXAxis() instanceof IconXAxisRenderer) {
            configXIconConfig(((IconXAxisRenderer) mpLineChart.getLineChart().getRendererXAxis()), config);

        }
    }

    /**
     * Applies only when the chart's renderer is a GenLineRenderer. Colors go straight to
     * Color.parseColor, so unlike the axis colors they need the leading '#' or a color name that
     * Color.parseColor accepts.
     */
    private void configHighlightStyle(MPLineChart mpLineChart, ReadableMap config){
        if(config == null || config.toHashMap().isEmpty()) return;

        if(!(mpLineChart.getLineChart().getRenderer() instanceof GenLineRenderer))return;
        GenLineRenderer lineRenderer = (GenLineRenderer)mpLineChart.getLineChart().getRenderer();

        if(config.hasKey("lineColor")){
            lineRenderer.setHighlightLineColor(Color.parseColor(config.getString("lineColor")));
        }
        if(config.hasKey("lineWidth")){
            lineRenderer.setHighlightLineWidth(((float) config.getDouble("lineWidth")));
        }
        if(config.hasKey("textSize")){
            lineRenderer.setHighlightTextSize(((float) config.getDouble("textSize")));
        }
        if(config.hasKey("textColor")){
            lineRenderer.setHighlightTextColor(Color.parseColor(config.getString("textColor")));
        }
        if(config.hasKey("bgColor")){
            String bgColor = config.getString("bgColor");
            lineRenderer.getHighlightBgPaint().setColor(Color.parseColor(bgColor));
            // setColor replaces the paint's alpha, so the alpha is forced afterwards to 0x1f
            // (31/255, about 12%) whatever alpha the bgColor string had.
            lineRenderer.getHighlightBgPaint().setAlpha(0x1f);
        }

    }
}

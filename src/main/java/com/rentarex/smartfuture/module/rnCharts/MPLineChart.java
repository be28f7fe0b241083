/*
 * Wraps a line chart inflated from a layout inside a RelativeLayout and reports point selections
 * to React Native as highlightChanged events. initChart inflates the chart and installs a custom
 * renderer and touch listener. configureChart then styles it and attaches the selection listener
 * and a LineHighlighter. A selection stores its Highlight under currentName and collects, from
 * each data set, the entry at exactly the selected x. sendHighlightChanged turns those entries
 * into one payload keyed by data set label. onEmptyEntries turns reporting off by setting
 * emptyData.
 */
package com.rentarex.smartfuture.module.rnCharts;

import R.ChartDataSet;
import R.LineDataSet2;
import highlighter.LineHighlighter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.rentarex.smartfuture.AppResources;
import com.rentarex.smartfuture.module.rnCharts.bean.LabeledValue;
import com.rentarex.smartfuture.module.rnCharts.listener.NullableHighlightListener;
import com.rentarex.smartfuture.module.rnCharts.view.IGenLineChart;
import com.rentarex.smartfuture.module.rnCharts.view.render.GenLineRenderer;

import java.util.HashMap;
import java.util.Map;

/**
 * 一个包含LineChart的View
 */
public class MPLineChart extends RelativeLayout {
    private int periodType;
    private boolean emptyData;
    private IGenLineChart lineChart;
    private String currentName;
    // 高亮位置
    private Map<String, Highlight> highlights = new HashMap<>();

    public void putHighlight(String name, Highlight highlight) {
        highlights.put(name, highlight);
    }

    /**
     * Clears both the saved highlights and the chart's drawn highlight; afterwards getHighlight
     * gives null for every name.
     */
    public void clearHighlight() {
        highlights.clear();
        lineChart.highlightValues(null);
    }

    /**
     * Null is returned both for an unknown name and for one stored as null by onNothingSelected.
     */
    public Highlight getHighlight(String name) {
        if (highlights.containsKey(name)) {
            return highlights.get(name);
        }
        return null;
    }

    public LineChart getLineChart() {
        return lineChart;
    }

    // Collects, per data set label, the entry lying exactly at the given x.
    private Map<String, Entry> highlightOf(float x) {
        Map<String, Entry> map = new HashMap<>();
        for (int i = 0; i < lineChart.getLineData().getDataSets().size(); i++) {
            ChartDataSet dataSet = (LineDataSet2) lineChart.getLineData().getDataSets().get(i);
            // NaN as closestToY makes the lookup choose by x alone. The exact comparison then
            // keeps only data sets with a point at this very x: for x = 4, a closest entry at 4.0
            // is kept and one at 3.0 is skipped.
            Entry entry = dataSet.getEntryForXValue(x, Float.NaN);
            if (entry != null && x == entry.getX()) {
                map.put(dataSet.getLabel(), entry);
            }
        }
        return map;
    }

    /**
     * A null or empty map still fires the event, carrying only periodType.
     */
    public void sendHighlightChanged(Map<String, Entry> map) {
        WritableMap highlightParams = Arguments.createMap();
        if (map != null && map.size() > 0) {
            boolean hasTimeStamp = false;
            for (Map.Entry<String, Entry> entry : map.entrySet()) {
                Entry e = entry.getValue();
                // Here each entry's data is a single LabeledValue. Its value is stored under the
                // data set label taken from the map key, not under the value's own name. Entries
                // with other data or null add nothing.
                if (e.getData() != null && e.getData() instanceof LabeledValue) {
                    LabeledValue data = (LabeledValue) e.getData();
                    if (data.getValue() != null) {
                        highlightParams.putDouble(entry.getKey(), data.getValue());
                    }

                    // The timeStamp comes from the first entry reached in HashMap iteration order;
                    // unlike the bar chart, no x key is sent.
                    if (!hasTimeStamp) {
                        String timeStamp = data.getTag();
                        //时间戳
                        highlightParams.putString("timeStamp", timeStamp);
                        hasTimeStamp = true;
                    }
                }
            }
        }
        // Always included, so JavaScript receives { highlight: { periodType, ... } } on the view's
        // React tag.
        highlightParams.putInt("periodType", periodType);

        WritableMap eventData = Arguments.createMap();
        eventData.putMap("highlight", highlightParams);

        ((ReactContext) getContext())
                .getJSModule(RCTEventEmitter.class)
                .receiveEvent(
                        getId(),
                        "highlightChanged",
                        eventData
                );
    }

    public String getCurrentName() {
        return currentName;
    }

    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    public boolean isEmptyData() {
        return emptyData;
    }

    public void setEmptyData(boolean emptyData) {
        this.emptyData = emptyData;
    }

    /**
     * No data set holds an entry: nothing can be highlighted, so highlights are dropped and
     * selections are no longer reported.
     */
    public void onEmptyEntries() {
        // Nothing here resets the flag; only setEmptyData(false) turns selection events back on.
        emptyData = true;
        clearHighlight();
    }

    public MPLineChart(Context context) {
        this(context, null);
    }

    public MPLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MPLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChart(context);
    }

    private void initChart(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the layout is added to this view and inflate returns this, so the
        // chart is found among its children.
        View view = inflater.inflate(AppResources.layout.layout_line_chart, this, true);
        lineChart = view.findViewById(AppResources.id.line_chart);
        lineChart.setRenderer(new
                GenLineRenderer(context, lineChart, lineChart.getAnimator(),
                lineChart.getViewPortHandler()));
        // Replaces the chart's default touch handling with a listener built on this chart.
        lineChart.setOnTouchListener(new NullableHighlightListener(lineChart));
        configureChart();
    }

    private void configureChart() {
        lineChart.setBackgroundColor(0x00000000);

        lineChart.getDescription().setEnabled(false);
        // enable touch gestures
        lineChart.setTouchEnabled(true);
        // enable scaling and dragging
        lineChart.setGridBackgroundColor(Color.WHITE);
        lineChart.setDrawGridBackground(false);
        lineChart.setDragEnabled(true);
        // setScaleEnabled turns on scaling for both axes, so the later setScaleYEnabled(false)
        // must stay after it, or y scaling comes back.
        lineChart.setScaleEnabled(true);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setClipHighlightToContent(false);

        //绘制图表边框
        lineChart.setDrawBorders(true);
        lineChart.setBorderColor(Color.parseColor("#E5E5E8"));
        lineChart.setBorderWidth(0.5f);

        lineChart.setMinOffset(18f);

        XAxis xAxis = lineChart.getXAxis();
        // A dash length of 10 with a gap of 0 gives a pattern with no gaps, so the grid lines draw
        // unbroken.
        xAxis.enableGridDashedLine(10f, 0f, 0f);
        xAxis.setGridColor(Color.parseColor("#E5E5E8"));
        xAxis.setGridLineWidth(0.5f);
        xAxis.setAxisLineColor(0);
        //x轴在图表的底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#92959C"));

        //不允许y轴缩放
        lineChart.setScaleYEnabled(false);

        // configure left y-axis
        YAxis leftAxis = lineChart.getAxisLeft();
        YAxis rightAxis = lineChart.getAxisRight();
        // Disabled, so the right axis draws nothing even though it is styled below.
        rightAxis.setEnabled(false);

        leftAxis.enableGridDashedLine(10f, 0f, 0f);
        leftAxis.setGridColor(Color.parseColor("#E5E5E8"));
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setAxisLineColor(0);
        leftAxis.setTextColor(Color.parseColor("#92959C"));
        leftAxis.f1(12f);

        rightAxis.setAxisLineColor(0);
        rightAxis.setTextColor(Color.parseColor("#92959C"));
        rightAxis.f1(12f);

        lineChart.getLegend().setEnabled(false);
        lineChart.setNoDataText("");

        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // While emptyData is true, nothing is stored or sent.
                if (emptyData) return;
                if (!TextUtils.isEmpty(currentName)) {
                    highlights.put(currentName, h);
                }
                // The raw x of the selected point is passed on, so only points at exactly that x
                // are reported.
                sendHighlightChanged(highlightOf(e.getX()));
            }

            @Override
            public void onNothingSelected() {
                if (emptyData) return;
                if (!TextUtils.isEmpty(currentName)) {
                    highlights.put(currentName, null);
                }
                sendHighlightChanged(null);
            }
        });
        // Set last, replacing the chart's default highlighter, which decides which entry a touch
        // selects.
        lineChart.setHighlighter(new LineHighlighter(lineChart));
    }

}

/*
 * Wraps a bar chart inflated from a layout inside a RelativeLayout and turns bar selections into
 * highlightChanged events for React Native. initChart inflates the chart, swaps in custom
 * renderers and a touch listener, and configureChart then sets the styling and a selection
 * listener. On a selection, the listener stores the Highlight under currentName and collects, from
 * each data set, the entry in the same whole-number x slot. sendHighlightChanged then flattens
 * their labeled values into one payload. While emptyData is set, selections are ignored.
 */
package com.rentarex.smartfuture.module.rnCharts;

import R.BarChartDataSet;
import R.ChartDataSet;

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
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.rentarex.smartfuture.AppResources;
import com.rentarex.smartfuture.module.rnCharts.bean.LabeledValue;
import com.rentarex.smartfuture.module.rnCharts.listener.FloorHighlightListener;
import com.rentarex.smartfuture.module.rnCharts.view.IGenBarChart;
import com.rentarex.smartfuture.module.rnCharts.view.render.IconXAxisRenderer;
import com.rentarex.smartfuture.module.rnCharts.view.render.ChartXAxisRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MPBarChart extends RelativeLayout {
    private int periodType = 0;
    private boolean emptyData = false;
    private IGenBarChart barChart;
    private String currentName;
    // 高亮位置
    private Map<String, Highlight> highlights = new HashMap<>();

    public BarChart getBarChart() {
        return barChart;
    }

    /**
     * Null comes back both for a name never stored and for one stored as null, which
     * onNothingSelected does when the selection is cleared.
     */
    public Highlight getHighlight(String name) {
        if (highlights.containsKey(name)) {
            return highlights.get(name);
        }
        return null;
    }

    public void putHighlight(String name, Highlight highlight) {
        highlights.put(name, highlight);
    }

    /**
     * Empties the saved highlights and clears the chart's drawn highlight, so getHighlight returns
     * null for every name afterwards.
     */
    public void clearHighlight() {
        highlights.clear();
        barChart.highlightValues(null);
    }

    // Collects, per data set label, the entry whose bar contains the given x.
    private Map<String, Entry> highlightOf(float x) {
        Map<String, Entry> map = new HashMap<>();
        for (int i = 0; i < barChart.getBarData().getDataSets().size(); i++) {
            ChartDataSet dataSet = (BarChartDataSet) barChart.getBarData().getDataSets().get(i);
            // With NaN as closestToY, the lookup picks the entry closest in x alone. The floor
            // test keeps it only when it lies in the same whole-number slot as x: for x = 3.5, an
            // entry at 3.0 passes (3 == 3) and one at 2.0 is dropped (2 != 3). Data sets that
            // share a label overwrite each other in the map.
            Entry entry = dataSet.getEntryForXValue(x, Float.NaN);
            if (entry != null && Math.floor(x) == Math.floor(entry.getX())) {
                map.put(dataSet.getLabel(), entry);
            }
        }
        return map;
    }

    /**
     * A null or empty map still sends an event, holding only periodType.
     */
    public void sendHighlightChanged(Map<String, Entry> map) {
        WritableMap highlightParams = Arguments.createMap();
        if (map != null && map.size() > 0) {
            boolean hasTimeStamp = false;
            for (Map.Entry<String, Entry> entry : map.entrySet()) {
                Entry e = entry.getValue();
                // Each entry's data is expected to be a list; other data or null adds nothing.
                // Each LabeledValue with a non-null value is stored under its own name, so equal
                // names from different data sets overwrite one another.
                if (e.getData() != null && e.getData() instanceof ArrayList) {
                    ArrayList<Object> entryData = (ArrayList<Object>) e.getData();
                    for (Object data : entryData) {
                        if (data != null && data instanceof LabeledValue) {
                            LabeledValue value = (LabeledValue) data;
                            if (value.getValue() != null) {
                                highlightParams.putDouble(value.getName(), value.getValue());
                            }
                            // Only the first LabeledValue met supplies x and timeStamp, and
                            // because the outer map is a HashMap, which one that is follows its
                            // iteration order. x is floored, so an entry at 3.0 or 3.5 reports x =
                            // 3.
                            if (!hasTimeStamp) {
                                double x = Math.floor(e.getX());
                                highlightParams.putDouble("x", x);
                                String timeStamp = value.getTag();
                                //时间戳
                                highlightParams.putString("timeStamp", timeStamp);
                                hasTimeStamp = true;
                            }
                        }
                    }
                }
            }
        }
        // Added on every call, so JavaScript always receives at least { highlight: { periodType }
        // } on the view's React tag.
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

    public int getPeriodType() {
        return periodType;
    }

    public boolean isEmptyData() {
        return emptyData;
    }

    public void setEmptyData(boolean emptyData) {
        this.emptyData = emptyData;
    }

    public MPBarChart(Context context) {
        this(context, null);
    }

    public MPBarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MPBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChart(context);
    }

    private void initChart(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the layout is added to this view and inflate returns this, so the
        // chart is found among its children.
        View view = inflater.inflate(AppResources.layout.layout_bar_chart, this, true);
        barChart = view.findViewById(AppResources.id.bar_chart);
        // The replacement renderers take the chart's own animator and view port, and the x-axis
        // one takes the left-axis transformer, so they map values in the same coordinate space as
        // the chart.
        barChart.setRenderer(new com.rentarex.smartfuture.module.rnCharts.view.render.BarChartRenderer(context, barChart, barChart.getAnimator(), barChart.getViewPortHandler()));
        IconXAxisRenderer xAxisRenderer = new ChartXAxisRenderer(barChart.getViewPortHandler(), barChart.getXAxis(), barChart.getTransformer(YAxis.AxisDependency.LEFT));
        xAxisRenderer.setDrawIcons(true);
        barChart.setXAxisRenderer(xAxisRenderer);
        barChart.setOnTouchListener(new FloorHighlightListener(barChart));
        configureChart();
    }

    private void configureChart() {
        barChart.setBackgroundColor(0x00000000);

        // 禁用描述
        barChart.getDescription().setEnabled(false);
        barChart.getLegend().setEnabled(false);
        //取消双击缩放
        barChart.setDoubleTapToZoomEnabled(false);
        //不允许Y轴缩放。
        barChart.setScaleYEnabled(false);
        //绘制图表边框
        barChart.setDrawBorders(true);
        //将高亮调整到内容。
        barChart.setClipHighlightToContent(true);
        barChart.setBorderColor(Color.parseColor("#E5E5E8"));
        barChart.setBorderWidth(0.5f);

        barChart.setMinOffset(18f);


        // configure x-axis
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Colour 0 is fully transparent, so the axis line is invisible while labels and grid stay.
        xAxis.setAxisLineColor(0);
        xAxis.setGridColor(Color.parseColor("#E5E5E8"));
        xAxis.setTextColor(Color.parseColor("#92959C"));
        xAxis.setGridLineWidth(0.5f);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setGridColor(Color.parseColor("#E5E5E8"));
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setTextColor(Color.parseColor("#92959C"));
        leftAxis.setAxisLineColor(0);
        leftAxis.f1(12f);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setGridColor(0x00000000);
        rightAxis.setTextColor(Color.parseColor("#92959C"));
        rightAxis.setAxisLineColor(0);
        rightAxis.setEnabled(false);
        rightAxis.f1(12f);

        // 设置可见范围(至少显示一个bar)
        barChart.setVisibleXRangeMinimum(1);

        // An empty no-data text means a chart without data draws no placeholder message.
        barChart.setNoDataText("");
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // While emptyData is true, no highlight is stored and no event is sent.
                if (emptyData) return;
                if (!TextUtils.isEmpty(currentName)) {
                    putHighlight(currentName, h);
                }
                // Moves x to the middle of its whole-number slot: e.getX() = 3.2 gives (int) 3 +
                // 0.5 = 3.5, and highlightOf then matches every data set against slot 3.
                float x = (float) ((int) e.getX() + 0.5);
                sendHighlightChanged(highlightOf(x));
            }

            @Override
            public void onNothingSelected() {
                if (emptyData) return;
                if (!TextUtils.isEmpty(currentName)) {
                    putHighlight(currentName, null);
                }
                sendHighlightChanged(null);
            }
        });
    }

}

/*
 * Wraps a line chart in a React Native view. It plots one day of data on an x-axis measured in
 * seconds and labelled as hours and minutes. It reports two kinds of touch to JavaScript through
 * RCTEventEmitter: edge drags as "gestureChangeDate" and selections as "highlightChanged". On
 * selection it records the Highlight under the current line name, collects the entry at the same x
 * from every data set and sends their values. The caller sets currentName, emptyData and
 * periodType, and these shape what is stored and sent.
 */
package com.draradex.rrgf.module.rnCharts;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.highlight.Highlight;
import R.LineDataSet2;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.draradex.rrgf.module.rnCharts.chart.IGenLineChart;
import com.draradex.rrgf.module.rnCharts.e.BarEntryData;
import com.draradex.rrgf.module.rnCharts.g.ChartHighlighter;
import com.draradex.rrgf.module.rnCharts.listener.ChartGestureListener;
import com.draradex.rrgf.module.rnCharts.view.render.ChartRenderer;
import com.draradex.xiaomaizhidian.R;

import java.util.HashMap;
import java.util.Map;

public class MPLineChart extends RelativeLayout {
    private IGenLineChart chart;
    // key: 折线名; value: 当前高亮的位置
    private Map<String, Highlight> highlights = new HashMap<>();
    private String currentName;  // 当前呈现的折线名
    private boolean emptyData;  // 是否为空数据，为空时不处理高亮
    /**
     * Copied unchanged into every highlightChanged event, including events that clear the
     * selection.
     */
    private int periodType;

    public MPLineChart(Context context) {
        this(context, null);
    }

    public MPLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so every instance is built through initChart.
     */
    public MPLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChart(context);
    }

    private void initChart(Context context) {
        // With attachToRoot true, the inflated layout is added to this view, and findViewById then
        // finds the chart inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_line_chart, this, true);
        chart = view.findViewById(R.id.line_chart);
        // The renderer takes the chart's own animator and viewport handler, so it can only be
        // built once the chart has been found.
        chart.setRenderer(new ChartRenderer(context,
                chart,
                chart.getAnimator(),
                chart.getViewPortHandler()));

        configureChart();
    }

    /**
     * 配置折线图
     */
    private void configureChart() {
        chart.getDescription().g(false);
        // 拖动时不切换高亮
        chart.setHighlightPerDragEnabled(false);
        chart.setTouchEnabled(true);
        chart.setGridBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        // 禁止双击缩放功能
        chart.setDoubleTapToZoomEnabled(false);

        // 设置边框
        chart.setDrawBorders(true);
        chart.setBorderColor(Color.parseColor("#E5E5E8"));
        chart.setBorderWidth(0.5f);
        // 设置数据和图表边框的间距
        chart.setMinOffset(18f);

        XAxis xAxis = chart.getXAxis();
        // A dash length of 10 with a gap of 0 draws the grid lines as unbroken lines.
        xAxis.enableGridDashedLine(10f, 0, 0);
        xAxis.setGridColor(Color.parseColor("#E5E5E8"));
        xAxis.setGridLineWidth(0.5f);
        // Colour 0 is fully transparent, so the axis line is hidden while its labels still show.
        xAxis.setAxisLineColor(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 设置x轴显示的格式
        xAxis.setValueFormatter((value, axis) -> {
            // X values are seconds since midnight, and leftover seconds are dropped: for example,
            // 3900 gives s1=1 and s3=5, which reads "01:05", and 37800 reads "10:30".
            int s1 = (int) (value / 3600);
            int s2 = (int) (value % 3600);
            StringBuilder s = new StringBuilder();
            // 小于十的数要补零
            if (s1 < 10) s.append("0");
            s.append(s1 + ":");
            int s3 = s2 / 60;
            int s4 = s2 % 60;
            if (s3 < 10) {
                s.append("0" + s3);
            } else {
                s.append("" + s3);
            }
            return s.toString();
        });
        xAxis.setAxisMinimum(0f);
        // 一天 86400 秒
        xAxis.setAxisMaximum(86400);
        // 一个刻度 15 分钟
        xAxis.setGranularity(15 * 60);
        xAxis.setTextColor(Color.parseColor("#92959C"));
        // 设置x轴上标签的数量
        xAxis.setLabelCount(8, false);

        // 禁止y轴缩放
        chart.setScaleYEnabled(false);
        // 设置x轴可见范围最小值
        chart.setVisibleXRangeMinimum(60 * 60 * 2);

        // 右侧Y轴
        YAxis axisRight = chart.getAxisRight();
        axisRight.setEnabled(false);

        // 左侧Y轴
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.enableGridDashedLine(10f, 0, 0);
        axisLeft.setGridColor(Color.parseColor("#E5E5E8"));
        axisLeft.setGridLineWidth(0.5f);
        axisLeft.setAxisLineColor(0);
        axisLeft.setTextColor(Color.parseColor("#92959C"));
        axisLeft.f1(12f);

        YAxis axisRightLabel = chart.getAxisRight();
        axisRightLabel.setAxisLineColor(0);
        axisRightLabel.setTextColor(Color.parseColor("#92959C"));
        axisRightLabel.f1(12f);

        // 设置legend
        chart.getLegend().g(false);
        chart.setNoDataText("");

        chart.setOnChartGestureListener(new ChartGestureListener() {
            @Override
            public void onEdgeDrag(MotionEvent me, int lastPerformedGesture) {
                super.onEdgeDrag(me, lastPerformedGesture);
                Log.e("DRAG", "边缘拖动 onEdgeDrag: " + lastPerformedGesture);
                WritableMap event = Arguments.createMap();
                // A positive last gesture value sends changeData=true; zero or a negative value
                // sends false.
                event.putBoolean("changeData", lastPerformedGesture > 0);
                ((ReactContext) MPLineChart.this.getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(MPLineChart.this.getId(), "gestureChangeDate", event);
            }
        });

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // While the data is empty, selections are neither stored nor reported.
                if (emptyData) return;
                // With no current name, nothing is recorded, but the event is still sent.
                if (!TextUtils.isEmpty(currentName)) {
                    highlights.put(currentName, h);
                }
                highlightEntriesAt(e.getX());
            }

            @Override
            public void onNothingSelected() {
                if (emptyData) return;
                if (!TextUtils.isEmpty(currentName)) {
                    // Stores null instead of removing the key, so getHighlight returns null for a
                    // cleared line.
                    highlights.put(currentName, null);
                }
                sendHighlightChanged(null);
            }
        });

        chart.setHighlighter(new ChartHighlighter(chart));
    }

    /**
     * 给定位置的所有的数据点高亮展示
     *
     * @param timeStampPosition 选中点的横坐标
     */
    private void highlightEntriesAt(float timeStampPosition) {
        // Builds a map from line label to the entry that sits exactly at the given x, across every
        // data set in the chart's line data.
        Map<String, Entry> highlightEntries = new HashMap<>();
        for (int i = 0; i < chart.getLineData().q().size(); i++) {
            LineDataSet2 dataSet = (LineDataSet2) chart.getLineData().q().get(i);
            // A NaN y lets the lookup pick the closest entry by x alone. The equality check then
            // drops sets without a point at exactly this x: for a tap at 3600, a set with points
            // 3000 and 4200 is left out.
            final Entry entry = dataSet.getEntryForXValue(timeStampPosition, Float.NaN);
            if (entry != null) {
                 if (timeStampPosition == entry.getX()) {
                    // Keyed by label, so if two sets share a label, the later one overwrites the
                    // earlier.
                    highlightEntries.put(dataSet.getLabel(), entry);
                }
            }
        }
        sendHighlightChanged(highlightEntries);
    }

    /**
     * 把高亮的数据点发送给 JS 端
     *
     * @param highlightEntries 折线名到高亮数据点的映射
     */
    public void sendHighlightChanged(Map<String, Entry> highlightEntries) {
        // A null or empty map yields a payload that holds only periodType, which marks the
        // highlight as cleared.
        WritableMap innerContent = Arguments.createMap();
        if (highlightEntries != null && highlightEntries.size() > 0) {
            boolean hasSetTimeStamp = false;
            for (Map.Entry<String, Entry> mapEntry : highlightEntries.entrySet()) {
                // Only entries carrying BarEntryData add to the payload. A null value is skipped,
                // but that entry can still supply the timestamp.
                if (mapEntry.getValue().getData() != null && mapEntry.getValue().getData() instanceof BarEntryData) {
                    BarEntryData entryData = (BarEntryData) mapEntry.getValue().getData();
                    if (entryData.getValue() != null) {
                        innerContent.putDouble(mapEntry.getKey(), entryData.getValue());
                    }
                    // The timestamp comes from the first qualifying entry in HashMap iteration
                    // order, which is not fixed.
                    if (!hasSetTimeStamp) {
                        innerContent.putString("timeStamp", entryData.getTimeStamp());
                        hasSetTimeStamp = true;
                    }
                }
            }
        }
        innerContent.putInt("periodType", periodType);

        WritableMap event = Arguments.createMap();
        event.putMap("highlight", innerContent);

        ((ReactContext) getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "highlightChanged", event);
    }

    public Highlight getHighlight(String name) {
        // Returns null both for names never stored and for names cleared by onNothingSelected.
        if (highlights.containsKey(name)) {
            return highlights.get(name);
        }
        return null;
    }

    public void setHighlight(String name, Highlight highlight) {
        highlights.put(name, highlight);
    }

    public String getCurrentName() {
        return currentName;
    }

    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }

    public LineChart getLineChart() {
        return chart;
    }

    /**
     * The caller must keep this flag in step with the data it loads, since it gates both selection
     * callbacks.
     */
    public void setEmptyData(boolean emptyData) {
        this.emptyData = emptyData;
    }

    public boolean isEmptyData() {
        return emptyData;
    }

    public void setPeriodType(int type) {
        periodType = type;
    }
}

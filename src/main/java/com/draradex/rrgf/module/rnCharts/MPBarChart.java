/*
 * Wraps a bar chart inflated from a layout, styles it, and forwards gestures and selections to
 * JavaScript as "gestureChangeDate" and "highlightChanged" events. The view keeps four pieces of
 * state that callers set: the cached highlight per series name, the current series name, the
 * period type and an empty-data flag. A tap caches its highlight under the current name, gathers
 * the entries at the same whole x from every data set, and sends their values together with x, a
 * timestamp and the period type. While emptyData is true, tap selection and deselection events are
 * ignored.
 */
package com.draradex.rrgf.module.rnCharts;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import R.BarChartDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.draradex.rrgf.module.rnCharts.chart.IGenBarChart;
import com.draradex.rrgf.module.rnCharts.listener.ChartGestureListener;
import com.draradex.rrgf.module.rnCharts.model.BarEntryData;
import com.draradex.rrgf.module.rnCharts.view.render.CustomBarRenderer;
import com.draradex.xiaomaizhidian.R;

import java.util.HashMap;
import java.util.Map;

public class MPBarChart extends RelativeLayout {

    /**
     * Assigned once in initChart from the inflated layout and used by every method that reads
     * chart data.
     */
    private IGenBarChart chart;

    //缓存highlight
    private Map<String, Highlight> highlights = new HashMap<>();

    //当前SeriesName
    private String currentName;

    //当前选中周期类型
    private int periodType = 0;

    /**
     * Callers must keep this in sync with the loaded data, because both selection callbacks return
     * early while it is true.
     */
    private boolean emptyData = false;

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
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Passing true attaches the inflated layout to this view, so the returned view is this
        // container and the chart is found inside it.
        View view = layoutInflater.inflate(R.layout.layout_bar_chart, this, true);
        chart = view.findViewById(R.id.bar_chart);
        // The custom renderer is installed before configuration so the chart draws with it from
        // the first frame.
        chart.setRenderer(new CustomBarRenderer(chart, chart.getAnimator(), chart.getViewPortHandler()));
        //图表配置
        configureChart();
    }

    private void configureChart() {
        chart.setBackgroundColor(Color.WHITE);
        //关闭拖动时高亮
        chart.setHighlightPerDragEnabled(false);
        //关闭描述
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        //不支持双击缩放
        chart.setDoubleTapToZoomEnabled(false);
        //y轴不支持缩放
        chart.setScaleYEnabled(false);

        //把左上右下画出来
        chart.setDrawBorders(false);
        chart.setDrawBorders(true);
        chart.setBorderColor(Color.parseColor("#E5E5E8"));
        chart.setBorderWidth(0.5f);
        chart.setMinOffset(18);

        //设置X轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Colour 0 is fully transparent, which hides the axis line while grid lines and labels
        // still show.
        xAxis.setAxisLineColor(0);
        xAxis.setGridColor(Color.parseColor("#E5E5E8"));
        xAxis.setTextColor(Color.parseColor("#92959C"));
        xAxis.setGridLineWidth(0.5f);
        //设置Y左轴
        YAxis lYAxis = chart.getAxisLeft();
        lYAxis.setGridColor(Color.parseColor("#E5E5E8"));
        lYAxis.setGridLineWidth(0.5f);
        lYAxis.setTextColor(Color.parseColor("#92959C"));
        lYAxis.setAxisLineColor(0);
        lYAxis.f1(12f);
        //禁掉Y右轴
        YAxis rYAxis = chart.getAxisRight();
        rYAxis.setGridColor(0);
        rYAxis.setTextColor(Color.parseColor("#92959C"));
        rYAxis.setAxisLineColor(0);
        rYAxis.setEnabled(false);
        rYAxis.f1(12f);

        //最小可见X轴范围设置为1
        chart.setVisibleXRangeMinimum(1f);
        // With empty no-data text, an empty chart shows nothing instead of a default message.
        chart.setNoDataText("");
        //添加监听
        chart.setOnChartGestureListener(new ChartGestureListener() {

            @Override
            public void onEdgeDrag(MotionEvent me, int type) {
                super.onEdgeDrag(me, type);
                String message = "边缘拖动 onEdgeDrag: " + type;
                WritableMap event = Arguments.createMap();
                // A type above 0 sends changeData true, while zero or a negative type sends false.
                event.putBoolean("changeData", type > 0);
                ((ReactContext) MPBarChart.this.getContext())
                        .getJSModule(RCTEventEmitter.class)
                        .receiveEvent(MPBarChart.this.getId(), "gestureChangeDate", event);
            }
        });

        //用户点击柱状图的某一个柱子后，高亮显示这根柱子
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                //无数据时直接返回
                if (emptyData) {
                    return;
                }
                if (!TextUtils.isEmpty(currentName)) {
                    putHighlight(currentName, h);
                }
                // For example, a tapped bar at x 3.0 gives x 3 and a lookup at 3.5, so every data
                // set is searched within the same whole-number slot.
                int x = (int) e.getX();
                highlightEntryAt(x + 0.5f);
            }

            @Override
            public void onNothingSelected() {
                //无数据时直接返回
                if (emptyData) {
                    return;
                }
                if (!TextUtils.isEmpty(currentName)) {
                    putHighlight(currentName, null);
                }
                sendHighlightChanged(null);
            }
        });
    }

    /**
     * Sends a map from data set label to entry for every set that has an entry in the same
     * whole-number x slot as axisX.
     */
    private void highlightEntryAt(float axisX) {
        //用户选中了高亮，所有series选中同一时刻的高亮数据都需要显示
        //此处从BarData里面去遍历series
        Map<String, Entry> highlightMap = new HashMap<>();
        for (int i = 0; i < chart.getBarData().getDataSets().size(); i++) {
            BarChartDataSet dataSet = (BarChartDataSet)
                    chart.getBarData().getDataSets().get(i);
            Entry entry = dataSet.getEntryForXValue(axisX, Float.NaN);
            // The closest entry may lie in another slot. For example, with entries only at 2 and
            // 4, a lookup at 3.5 can return the entry at 4, whose floor 4 differs from 3, so that
            // set is left out.
            if (entry != null && Math.floor(axisX) == Math.floor(entry.getX())) {
                highlightMap.put(dataSet.getLabel(), entry);
            }
        }
        sendHighlightChanged(highlightMap);
    }

    /**
     * Returns null both for an unknown name and for a name whose cached highlight was cleared to
     * null.
     */
    public Highlight getHighlight(String name) {
        if (highlights.containsKey(name)) {
            return highlights.get(name);
        }
        return null;
    }

    public BarChart getBarChart() {
        return chart;
    }

    public String getCurrentName() {
        return currentName;
    }

    public int getPeriodType() {
        return periodType;
    }

    public boolean isEmptyData() {
        return emptyData;
    }

    public void sendHighlightChanged(Map<String, Entry> highlightMap) {
        WritableMap highlight = Arguments.createMap();
        // A null or empty map still sends an event, whose highlight holds only periodType.
        if (null == highlightMap || highlightMap.size() <= 0) {
        } else {
            boolean isPutX = false;
            for (Map.Entry<String, Entry> item : highlightMap.entrySet()) {
                //系列里面的值
                if (null == item.getValue().getData()
                        || !(item.getValue().getData() instanceof BarEntryData)) {
                    // Entries without BarEntryData are skipped entirely, so they add neither a
                    // value nor the x and timestamp.
                    continue;
                }
                BarEntryData barEntryData = (BarEntryData)
                        item.getValue().getData();
                // A series whose value is null is left out of the map, while its entry can still
                // supply x and the timestamp.
                if (null != barEntryData.getValue()) {
                    highlight.putDouble(item.getKey(), barEntryData.getValue());
                }
                // Only the first usable entry sets x and timeStamp. Entries from highlightEntryAt
                // all share the same floored x, so x is the same whichever entry comes first.
                if (!isPutX) {
                    isPutX = true;
                    highlight.putDouble("x", Math.floor(item.getValue().getX()));
                    highlight.putString("timeStamp", barEntryData.getTimeStamp());
                }
            }
        }
        // periodType is added in every case, so JavaScript always receives it.
        highlight.putInt("periodType", periodType);
        WritableMap writableMap = Arguments.createMap();
        writableMap.putMap("highlight", highlight);
        ((ReactContext) MPBarChart.this.getContext())
                .getJSModule(RCTEventEmitter.class)
                .receiveEvent(MPBarChart.this.getId(), "highlightChanged", writableMap);
    }

    /**
     * A null h is stored as well; onNothingSelected uses this to clear the current series.
     */
    public void putHighlight(String key, Highlight h) {
        highlights.put(key, h);
    }

    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }

    public void setEmptyData(boolean emptyData) {
        this.emptyData = emptyData;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }
}

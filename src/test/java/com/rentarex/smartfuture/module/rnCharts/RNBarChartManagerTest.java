package com.rentarex.smartfuture.module.rnCharts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import testsupport.JsSide;

/** RNBarChart as React Native creates it, sets its props and hands it the user's taps. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JsSide.JavaOnlyArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class RNBarChartManagerTest {

    @Test
    public void drawsTheGivenBarsAndReportsTheTappedOne() {
        JsSide js = new JsSide();
        BarChart chart = pvChart(js, JavaOnlyArray.of(
                JavaOnlyMap.of("x", 1.5, "y", 4.0, "value", 4.0, "timeStamp", "Mon"),
                JavaOnlyMap.of("x", 2.5, "y", 6.0, "value", 6.0, "timeStamp", "Tue"),
                JavaOnlyMap.of("x", 3.5, "y", 2.0, "value", 2.0, "timeStamp", "Wed")));
        assertEquals(3, chart.getBarData().getEntryCount());
        List<RectF> bars = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                if (paint.getColor() == 0xFF4A90E2) {
                    bars.add(new RectF(rect));
                }
            }
        };
        chart.draw(canvas);
        // three bars in the set's colour, as tall as their values (4, 6, 2)
        assertEquals(3, bars.size());
        assertEquals(bars.get(0).height() * 6 / 4, bars.get(1).height(), 1f);
        assertEquals(bars.get(0).height() * 2 / 4, bars.get(2).height(), 1f);

        // a tap on the middle bar (in the slot from 2 to 3) tells JavaScript its value and day
        float[] px = {2.5f, 3f};
        chart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(px);
        tap(chart, px[0], px[1]);

        Object[] event = js.calls.get(js.calls.size() - 1);
        assertEquals("highlightChanged", event[2]);
        ReadableMap highlight = ((ReadableMap) event[3]).getMap("highlight");
        assertEquals(6.0, highlight.getDouble("PV"), 0.0);
        assertEquals(2.0, highlight.getDouble("x"), 0.0);
        assertEquals("Tue", highlight.getString("timeStamp"));
        assertEquals(2, highlight.getInt("periodType"));
    }

    @Test
    public void aTapWhereNoBarIsHitClearsTheHighlight() {
        // one series without bars: a tap on the chart hits no entry, and nothing is highlighted
        BarChart chart = pvChart(new JsSide(), JavaOnlyArray.of());
        tap(chart, 400, 300);

        assertNull(chart.getHighlighted());
    }

    /** An 800x600 RNBarChart, made by the manager as React Native makes it, with one series "PV" of these bars. */
    private static BarChart pvChart(JsSide js, JavaOnlyArray bars) {
        JavaOnlyMap dataSets = JavaOnlyMap.of("name", "energy", "datas", JavaOnlyArray.of(
                JavaOnlyMap.of("name", "PV", "color", "4A90E2", "datas", bars)));
        MPBarChart view = new RNBarChartManager(js).createView(9, new ThemedReactContext(js, js),
                new ReactStylesDiffMap(JavaOnlyMap.of("periodType", 2.0, "dataSets", dataSets)), null, null);
        Robolectric.buildActivity(Activity.class).setup().get()
                .setContentView(view, new ViewGroup.LayoutParams(800, 600));
        ShadowLooper.idleMainLooper();
        return view.getBarChart();
    }

    /** A finger's tap (down, up) at x, y px of the chart. */
    private static void tap(BarChart chart, float x, float y) {
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}

/*
 * Builds an RNLineChart through RNLineChartManager the way React Native does, from a props map
 * holding one "PV" series of four points and period type 1. It then lays the chart out at 800x600
 * in a Robolectric activity, draws it and taps one point. JsSide records each call the view sends
 * towards JavaScript, so the test reads the last recorded call to check the highlight event.
 */
package com.rentarex.smartfuture.module.rnCharts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import testsupport.JsSide;

/** RNLineChart as React Native creates it, sets its props and hands it the user's taps. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JsSide.JavaOnlyArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class RNLineChartManagerTest {

    /**
     * The y value goes into both "y" and "value", and the timeStamp is built from x, so point(2,
     * 2) carries "10:02", which the tap check below expects; only a one-digit x gives that form.
     */
    private static JavaOnlyMap point(double x, double y) {
        return JavaOnlyMap.of("x", x, "y", y, "value", y, "timeStamp", "10:0" + (int) x);
    }

    @Test
    public void drawsTheGivenLineAndReportsTheTappedPoint() {
        JsSide js = new JsSide();
        RNLineChartManager manager = new RNLineChartManager(js);
        JavaOnlyMap dataSets = JavaOnlyMap.of("name", "power", "datas", JavaOnlyArray.of(
                JavaOnlyMap.of("name", "PV", "color", "#FF8800",
                        "datas", JavaOnlyArray.of(point(0, 1), point(1, 3), point(2, 2), point(3, 5)))));
        // The props are passed to createView itself, so the series and period type are on the view
        // before it is attached.
        MPLineChart view = manager.createView(7, new ThemedReactContext(js, js),
                new ReactStylesDiffMap(JavaOnlyMap.of("periodType", 1.0, "dataSets", dataSets)), null, null);
        // Attaching the view to an activity with fixed layout params gives the chart a real size,
        // so the chart can turn values into pixels.
        Robolectric.buildActivity(Activity.class).setup().get()
                .setContentView(view, new ViewGroup.LayoutParams(800, 600));
        // Runs what was posted to the main looper, so layout and any posted data updates are done
        // before the chart is read.
        ShadowLooper.idleMainLooper();

        LineChart chart = view.getLineChart();
        // Four points in the props give four entries in the chart's line data.
        assertEquals(4, chart.getLineData().getEntryCount());
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        // Robolectric's shadow canvas counts path draws; at least one path shows the line was
        // drawn, without checking its shape.
        assertTrue(shadowOf(canvas).getPathPaintHistoryCount() >= 1);

        // a tap over the third point (x = 2) highlights it and tells JavaScript its value
        float[] px = {2f, 2f};
        // Maps the value point (2, 2) to pixels through the left-axis transformer, so the tap
        // lands on the third point whatever offsets and axis range the chart chose.
        chart.getTransformer(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT).pointValuesToPixel(px);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same spot, 50 ms apart, make a tap; idling the looper afterwards
        // delivers anything the tap posted.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px[0], px[1], 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px[0], px[1], 0));
        ShadowLooper.idleMainLooper();

        // Each recorded call is an array: method name, view id, event name, payload.
        Object[] event = js.calls.get(js.calls.size() - 1);
        assertEquals("receiveEvent", event[0]);
        assertEquals(view.getId(), event[1]);
        assertEquals("highlightChanged", event[2]);
        ReadableMap highlight = ((ReadableMap) event[3]).getMap("highlight");
        // The value is keyed by the series name "PV"; the tapped point (2, 2) has value 2.0.
        assertEquals(2.0, highlight.getDouble("PV"), 0.0);
        assertEquals("10:02", highlight.getString("timeStamp"));
        // The periodType prop, given as the double 1.0, comes back readable as the int 1.
        assertEquals(1, highlight.getInt("periodType"));
    }
}

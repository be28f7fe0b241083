/*
 * Puts a FlowDiagram into a Robolectric activity and gives its render legends at chosen positions.
 * After a layout pass, it draws onto an offscreen bitmap and counts the paths drawn. It then sends
 * synthetic taps, one on a legend and one on empty space, to check which listener callback fires.
 * A second test takes the view off its parent and puts it back at the same size, then checks that
 * its animator is running.
 */
package com.draradex.solar.flowdiagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.draradex.solar.flowdiagram.render.DefaultLegendRender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The local-mode screens' flow diagram: legends placed around the centre, joined by lines, and taps reported. */
@RunWith(RobolectricTestRunner.class)
public class FlowDiagramTest {

    /**
     * Sets every legend field the diagram uses, with a blank 48×48 bitmap as the icon. Visible and
     * clickable are both on, which the tap on the PV legend depends on.
     */
    private static FlowLegend legend(Activity a, String name, double value, FlowLegend.LegendPosition position) {
        FlowLegend legend = new FlowLegend();
        legend.setName(name);
        legend.setValue(value);
        legend.setSubtitle("W");
        legend.setBitmap(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        legend.setPathType(FlowLegend.PathType.NORMAL);
        legend.setRenderer(new DefaultLegendRender(a));
        legend.setPosition(position);
        legend.setVisible(true);
        legend.setClickable(true);
        legend.setDirection(FlowLegend.FlowDirection.FORWARD);
        return legend;
    }

    /**
     * A DOWN and an UP at the same point, 40 ms apart, with no MOVE between them.
     */
    private static void tap(FlowDiagram view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t; only the UP's event time is later.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void drawsTheLegendsJoinedToTheCentreAndReportsWhichWasTapped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowDiagram view = new FlowDiagram(activity);
        FlowLegend pv = legend(activity, "PV", 870.0, FlowLegend.LegendPosition.TOP_LEFT);
        // The pv legend is kept so its bounds can be read after layout.
        view.getRender().setLegend(FlowLegend.LegendPosition.TOP_LEFT, pv);
        view.getRender().setLegend(FlowLegend.LegendPosition.CENTER, legend(activity, "Inverter", 0.0, FlowLegend.LegendPosition.CENTER));
        view.getRender().setLegend(FlowLegend.LegendPosition.BOTTOM_RIGHT, legend(activity, "Load", 540.0, FlowLegend.LegendPosition.BOTTOM_RIGHT));
        List<String> taps = new ArrayList<>();
        view.setGestureEnable(true);
        view.setLegendClickListener(new FlowDiagram.LegendClickListener() {
            @Override
            public void onLegendClick(FlowLegend.LegendPosition position, FlowLegend legend) {
                taps.add(position + " " + legend.getName());
            }

            @Override
            public void onBlankClick() {
                taps.add("blank");
            }
        });
        // The 1080×1080 size gives the layout fixed room. Idling the main looper lets that layout
        // run, so the legend bounds exist before the draw and the taps.
        activity.setContentView(view, new ViewGroup.LayoutParams(1080, 1080));
        ShadowLooper.idleMainLooper();

        // Robolectric's shadow canvas records each path drawn, and the assert that follows counts
        // them.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // a line from each outer legend to the centre
        assertTrue(shadowOf(canvas).getPathPaintHistoryCount() >= 2);

        // The bounds are filled in by the layout pass, so the tap hits the centre of PV.
        Rect bounds = pv.getBounds();
        tap(view, bounds.exactCenterX(), bounds.exactCenterY());
        // The right edge at mid-height, which the "blank" entry shows is outside every legend.
        tap(view, 1079f, 540f);
        // The taps are recorded in order: the legend first, then the empty space.
        assertEquals(List.of("TOP_LEFT PV", "blank"), taps);
    }

    /** Taken off the screen and put back at the same size, as a list or pager does, the diagram's pulse runs again. */
    @Test
    public void thePulseRunsAgainWhenPutBackAtTheSameSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        FlowDiagram view = new FlowDiagram(activity);
        root.addView(view, new ViewGroup.LayoutParams(1080, 1080));
        // Lets the first attach and sizing finish before the view is removed.
        ShadowLooper.idleMainLooper();
        root.removeView(view);
        // The same layout size as before, so the view gets no change of size when it comes back.
        root.addView(view, new ViewGroup.LayoutParams(1080, 1080));
        // Reads the view's private field "animator" by reflection and checks that it runs again.
        assertTrue(((ValueAnimator) ReflectionHelpers.getField(view, "animator")).isRunning());
    }
}

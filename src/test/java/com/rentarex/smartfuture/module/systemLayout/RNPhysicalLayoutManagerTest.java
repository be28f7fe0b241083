package com.rentarex.smartfuture.module.systemLayout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.draradex.solar.powerstationsystemlayout.view.PhysicalLayoutGroupView;
import com.draradex.solar.powerstationsystemlayout.view.PhysicalLayoutView;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import testsupport.JsSide;

/** The plant layout editor as React Native creates it: a layout set through its props, a tap and a drag. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JsSide.JavaOnlyArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class RNPhysicalLayoutManagerTest {

    @Test
    public void selectsAndMovesAnInverterAndReportsIt() throws Exception {
        JsSide js = new JsSide();
        RNPhysicalLayoutManager manager = new RNPhysicalLayoutManager(js);
        JavaOnlyMap layout = JavaOnlyMap.of("data", JavaOnlyArray.of(JavaOnlyMap.of(
                "panelId", 7.0, "panelType", "INVERTER", "x", 0.0, "y", 0.0, "target", "inv-7",
                "cellList", JavaOnlyArray.of(JavaOnlyMap.of("deviceId", 70.0, "deviceSn", "SN70",
                        "deviceName", "Inverter 1", "color", "#00FF00")))));
        PhysicalLayoutGroupView view = manager.createView(11, new ThemedReactContext(js, js),
                new ReactStylesDiffMap(JavaOnlyMap.of("renderMode", "EDIT", "physicalPanelList", layout)), null, null);
        Robolectric.buildActivity(Activity.class).setup().get()
                .setContentView(view, new ViewGroup.LayoutParams(800, 600));
        ShadowLooper.idleMainLooper();
        PhysicalLayoutView plan = view.getPhysicalLayoutView();
        float cx = plan.getWidth() / 2f, cy = plan.getHeight() / 2f;

        // a tap on the inverter (drawn at the plan's centre) selects it and tells JavaScript
        tap(plan, cx, cy, 0, 0);
        ReadableMap selected = lastEvent(js, "panelDeviceSelectChanged");
        assertEquals(7, selected.getMap("panel").getDouble("panelId"), 0);
        assertEquals("INVERTER", selected.getMap("panel").getString("panelType"));
        assertEquals("inv-7", selected.getMap("panel").getString("target"));
        assertEquals("SN70", selected.getMap("cell").getString("target"));

        // dragging the selected inverter by (40, 30) moves it and reports a drag
        tap(plan, cx, cy, 40, 30);
        assertEquals("ACTION_DRAG", lastEvent(js, "optCallback").getString("action"));
        // (the plan centres its content again, so the inverter is still under the centre)
        int events = js.calls.size();
        tap(plan, cx, cy, 0, 0);
        assertEquals(events + 1, js.calls.size());
        ReadableMap moved = lastEvent(js, "panelDeviceSelectChanged").getMap("panel");
        assertEquals(40, moved.getDouble("x"), 0.01);
        assertEquals(30, moved.getDouble("y"), 0.01);
    }

    /** Down at (x, y), then up there (a tap) or, held past the tap time, moved by (dx, dy) and up. */
    private static void tap(PhysicalLayoutView plan, float x, float y, float dx, float dy) throws Exception {
        long t = SystemClock.uptimeMillis();
        plan.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0 || dy != 0) {
            Thread.sleep(150);
            plan.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        }
        plan.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        ShadowLooper.idleMainLooper();
    }

    private static ReadableMap lastEvent(JsSide js, String name) {
        for (int i = js.calls.size() - 1; i >= 0; i--) {
            if (name.equals(js.calls.get(i)[2])) {
                return (ReadableMap) js.calls.get(i)[3];
            }
        }
        throw new AssertionError("no " + name + " event");
    }
}

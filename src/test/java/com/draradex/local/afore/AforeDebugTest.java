package com.draradex.local.afore;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.LoggerStandIn;
import testsupport.Screens;

/**
 * The debug console of both AFORE screens (behind their password, so started here as its page
 * starts it): a typed Modbus order goes to the device in the package's logger frame, and the
 * device's answer comes back; an order that is no hex fails before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AforeDebugTest {
    private static final String ORDER = "010300000001840A";

    @Test
    public void anOrderGoesToTheDeviceAndItsAnswerComesBack() {
        LoggerStandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        List<String> single = new ArrayList<>();
        com.draradex.local.afore.single.presenter.debug.DebugPresenter p1 =
                new com.draradex.local.afore.single.presenter.debug.DebugPresenter(context, "2712345678");
        p1.setCallback(new com.draradex.local.afore.single.presenter.debug.DebugContract.Callback() {
            public void prepare() { single.add("prepare"); }
            public void onResponse(String response) { single.add(response); }
            public void onError(String reason) { single.add("error"); }
            public void complete() { single.add("complete"); }
        });
        List<String> three = new ArrayList<>();
        com.draradex.local.afore.three.presenter.debug.DebugPresenter p3 =
                new com.draradex.local.afore.three.presenter.debug.DebugPresenter(context, "2712345678");
        p3.setCallback(new com.draradex.local.afore.three.presenter.debug.DebugContract.DebugCallback() {
            public void prepare() { three.add("prepare"); }
            public void onReceive(String value) { three.add(value); }
            public void onError(String error) { three.add("error"); }
            public void complete() { three.add("complete"); }
        });

        p1.send(ORDER);
        p3.send(ORDER);
        Screens.await(() -> single.size() == 3 && three.size() == 3 ? true : null);
        assertEquals("prepare", single.get(0));
        assertEquals("010302", single.get(1).substring(0, 6));
        assertEquals("complete", single.get(2));
        assertEquals(single, three);

        p1.send("order");
        assertEquals(List.of("prepare", "error", "complete"), single.subList(3, 6));
    }
}

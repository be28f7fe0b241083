package com.draradex.local.east_8306;

import static org.junit.Assert.assertEquals;
import static testsupport.Screens.settle;

import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.model.ParamWriter;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import item.callback.ItemControlCallbacks;
import standin.LoggerDevice;
import standin.LoggerStandIn;

/** The 8306 parameter writer: which unlock pairs it writes before a guarded register, and none before the others. */
@RunWith(RobolectricTestRunner.class)
public class EAST8306UnlockTest {

    /**
     * The four unlock values, compared as raw 16-bit register contents.
     */
    private static final int EA = 0x4541, ST = 0x5354, ES = 0x4553, ET = 0x4554;

    @BeforeClass
    public static void startLogger() {
        LoggerStandIn.start();
    }

    @Before
    public void freshTable() {
        // Without the reload, unlock registers written by one test would still hold their values
        // in the next.
        LoggerDevice.reload();
    }

    /** Writes one register through ParamWriter, as the parameter page does, and waits for its answer. */
    private static String write(String address, String hex) throws InterruptedException {
        // One register under function code 10, built through Gson; the address and hex value go
        // straight into the JSON.
        BaseItem item = new Gson().fromJson("{\"functionCodeWrite\":\"10\",\"registers\":[{\"address\":\"" + address
                + "\",\"value\":\"" + hex + "\"}]}", BaseItem.class);
        AtomicReference<String> outcome = new AtomicReference<>();
        // Either callback ends the wait: onMessage records the message and onItemClicked records
        // "written", so a failed write returns its message instead.
        new ParamWriter(RuntimeEnvironment.getApplication()).write("2712345678", item, new ItemControlCallbacks.ItemActionCallback() {
            @Override
            public void onMessage(String message) {
                outcome.set(message);
            }

            @Override
            public void onItemClicked(BaseItem written) {
                outcome.set("written");
            }
        });
        settle(() -> outcome.get() != null);
        return outcome.get();
    }

    @Test
    public void guardedRegistersGetTheirOwnUnlockPairs() throws InterruptedException {
        assertEquals("written", write("2104", "0005"));
        assertEquals(5, LoggerDevice.register(0x2104));
        assertEquals(EA, LoggerDevice.register(0x2000));
        assertEquals(ST, LoggerDevice.register(0x2001));
        assertEquals(EA, LoggerDevice.register(0x2102));   // this group unlocks through 2102-2103
        assertEquals(ST, LoggerDevice.register(0x2103));
        // After the write to 2104, 2112 is still 0: that group does not touch the second pair.
        assertEquals(0, LoggerDevice.register(0x2112));

        assertEquals("written", write("211A", "0006"));
        assertEquals(EA, LoggerDevice.register(0x2112));   // 211A writes the first pair's value to 2112-2113
        assertEquals(ST, LoggerDevice.register(0x2113));

        // 2136 unlocks with the other values, ES and ET, in the same two registers.
        assertEquals("written", write("2136", "0007"));
        assertEquals(ES, LoggerDevice.register(0x2112));
        assertEquals(ET, LoggerDevice.register(0x2113));
    }

    @Test
    public void otherRegistersAreWrittenWithoutUnlocking() throws InterruptedException {
        assertEquals("written", write("6074", "0A50"));
        assertEquals(0x0A50, LoggerDevice.register(0x6074));
        // 6074 lies outside the guarded groups: 0x0A50 lands, and both unlock slots stay 0.
        assertEquals(0, LoggerDevice.register(0x2000));
        assertEquals(0, LoggerDevice.register(0x2112));
    }
}

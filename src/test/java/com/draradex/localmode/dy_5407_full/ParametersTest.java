/*
 * Exercises the 5407 parameter presenters with no screen. ParametersPresenter reads a parameter
 * directory, and ParameterPresenter checks, formats and writes single values against the logger
 * LoggerStandIn starts. A Proxy implements ParameterView, recording each callback's name in calls
 * and each shown directory list in directories. await pumps the main looper and sleeps in real
 * time until a named callback appears, so both background threads and main-looper work get to run.
 * Tests whose writes succeed reload LoggerDevice afterwards.
 */
package com.draradex.localmode.dy_5407_full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.draradex.localmode.dy_5407_full.presenter.parameters.ParameterPresenter;
import com.draradex.localmode.dy_5407_full.presenter.parameters.ParameterView;
import com.draradex.localmode.dy_5407_full.presenter.parameters.ParametersPresenter;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.bean.item.value.ValueInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import config.LocalModeConfig;
import standin.BleLoggerStandIn;
import standin.LoggerDevice;
import standin.LoggerStandIn;
import testsupport.Screens;

/** 5407 parameters: over Bluetooth, "Grid Setting-Normal" read from the stand-in and an input written; register 200's two writes. */
@RunWith(RobolectricTestRunner.class)
public class ParametersTest {
    /**
     * Filled by the proxy in call order; JUnit builds a new instance for each test, so it starts
     * empty in every one.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Holds each showDirectories argument in order; readThenWrite takes the first list.
     */
    private final List<List<ItemGroup>> directories = new ArrayList<>();

    @BeforeClass
    public static void startLogger() {
        LoggerStandIn.start();
    }

    /** The screen's view: records each call by name (with its text argument), keeps the directories. */
    @SuppressWarnings("unchecked")
    private ParameterView view() {
        // Every call on the proxy returns null, which suits methods returning void or an object; a
        // method with a primitive result would make the call throw.
        return (ParameterView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ParameterView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("showDirectories")) directories.add((List<ItemGroup>) args[0]);
                    // A call with exactly one String argument is recorded as name:argument, so
                    // await can wait on a message as well as a name; any other call keeps its bare
                    // name.
                    calls.add(method.getName() + (args != null && args.length == 1 && args[0] instanceof String ? ":" + args[0] : ""));
                    return null;
                });
    }

    /**
     * Each of up to 200 rounds advances the main looper by 50 ms of clock time and sleeps 20 ms of
     * real time for background threads; after about 4 seconds of sleeping it fails and prints
     * every recorded call.
     */
    private void await(String call) {
        for (int i = 0; i < 200 && !calls.contains(call); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(calls.toString(), calls.contains(call));
    }

    @Test
    public void overBluetoothTheSameReadAndWriteReachTheDevice() {
        Screens.openBleLink();
        Screens.connectBle(BleLoggerStandIn.NAME_PLAIN);
        // Set before the presenters are built, so the read and write below go over the connected
        // BLE link.
        LocalModeConfig.getInstance().setCommunicateChannel("ble");
        readThenWrite();
    }

    /** Register 200, the work mode: an option item (interaction type 2). */
    private static Item workMode() {
        // A bare item with only its register and interaction type set, so the write path relies on
        // nothing read from the device.
        Item mode = new Item(0, "mode");
        mode.setRegisters(new ArrayList<>(List.of(new Register(200))));
        ValueInfo info = new ValueInfo();
        info.setInteractionType(2);
        mode.setValueInfo(info);
        return mode;
    }

    /** Register 200's choice is two writes in sequence (200, then 213); an option write reports as one. */
    @Test
    public void theWorkModeChoiceIsWrittenAsTwoCommandsInOrder() {
        LocalModeConfig.getInstance().setCommunicateChannel("wifi");
        Item mode = workMode();
        ParameterPresenter writer = new ParameterPresenter(RuntimeEnvironment.getApplication(), LoggerDevice.SN);
        writer.setCallback(view());
        // The first choice leaves 1 in register 200 and 1 in 213, and the callbacks must come
        // exactly as started, succeeded, refreshed, with no separate report for the second
        // register.
        writer.startSingleWrite("0002", mode);
        await("onOptionWriteSucceeded");
        assertEquals(List.of("onOptionWriteStarted", "onOptionWriteSucceeded", "onItemRefreshed"), calls);
        assertEquals(1, LoggerDevice.register(200));
        assertEquals(1, LoggerDevice.register(213));
        // Cleared so that the next await cannot be satisfied by the first write's callbacks.
        calls.clear();
        // The second choice leaves 0 in 200 and 2 in 213; this time the test waits for the
        // refresh, the last callback of the sequence.
        writer.startSingleWrite("0003", mode);
        await("onItemRefreshed");
        assertEquals(0, LoggerDevice.register(200));
        assertEquals(2, LoggerDevice.register(213));
        // Puts registers 200 and 213 back for later tests.
        LoggerDevice.reload();
    }

    /** The screen leaves (detach) while a write is on its way, then the logger fails it: nothing reaches the gone view. */
    @Test
    public void aWriteFailingAfterTheViewLeftReportsNothing() throws InterruptedException {
        LocalModeConfig.getInstance().setCommunicateChannel("wifi");
        Item mode = workMode();
        ParameterPresenter writer = new ParameterPresenter(RuntimeEnvironment.getApplication(), LoggerDevice.SN);
        writer.setCallback(view());
        // While off is set the logger fails the write; the finally block clears it so later tests
        // get answers.
        LoggerDevice.off = true;
        try {
            writer.startSingleWrite("0002", mode);
            // Detach follows the start at once, before the main looper has run, so the failure can
            // only arrive afterwards.
            writer.detach();
            // About two seconds of looper time and 0.8 s of real sleep give the failure time to
            // come back before the check.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
        } finally {
            LoggerDevice.off = false;
        }
        // Only the start report, made before detach, may be recorded.
        assertEquals(List.of("onOptionWriteStarted"), calls);
    }

    private void readThenWrite() {
        ParametersPresenter reader = new ParametersPresenter(RuntimeEnvironment.getApplication(), LoggerDevice.SN);
        reader.setCallback(view());
        // directories is read right after this with no wait, so showDirectories must have been
        // called before loadParamsFromFile returns.
        reader.loadParamsFromFile();
        ItemGroup normal = directories.get(0).get(0);
        assertEquals("Grid Setting-Normal", normal.getName());
        reader.loadDirectory(normal);
        // "complete" marks the end of the directory read; the values are then taken from the item
        // objects themselves, which the read has filled in.
        await("complete");
        Item voltage = normal.getItems().get(0);
        assertEquals(List.of("257.0"), voltage.getValueInfo().getViewValues());
        assertEquals(List.of("UL1741"), normal.getItems().get(1).getValueInfo().getViewValues());

        ParameterPresenter writer = new ParameterPresenter(RuntimeEnvironment.getApplication(), LoggerDevice.SN);
        writer.setCallback(view());
        // 300.5 is above the item's range, so isOutOfRange2 reports true; the check alone writes
        // nothing.
        assertTrue(writer.isOutOfRange2(voltage, "300.5"));
        // formatValue turns the typed 250.0 into the string startSingleWrite takes, and the
        // register then holds 0x09C4, that is 2500.
        writer.startSingleWrite(writer.formatValue(voltage, "250.0"), voltage);
        await("onInputWriteSucceeded");
        assertTrue(calls.contains("onInputWriteStarted"));
        assertEquals(0x09C4, LoggerDevice.register(0x11F));
        LoggerDevice.reload();
    }
}

package com.draradex.localmode.dy_5407_full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.draradex.localmode.dy_5407_full.presenter.DeviceView;
import com.draradex.localmode.dy_5407_full.presenter.realtime.RealTimePresenter;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import config.LocalModeConfig;
import standin.LoggerDevice;
import standin.LoggerStandIn;

/** 5407 real-time data over the logger's Wi-Fi: the catalog's "Grid" directory read from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RealTimeWifiTest {

    @BeforeClass
    public static void startLogger() {
        LoggerStandIn.start();
    }

    @Test
    public void gridValuesAreReadAndScaled() {
        LocalModeConfig.getInstance().setCommunicateChannel("wifi");
        final List<List<ItemGroup>> directories = new ArrayList<>();
        final List<String> errors = new ArrayList<>();
        final boolean[] complete = {false};
        RealTimePresenter presenter = new RealTimePresenter(RuntimeEnvironment.getApplication(), LoggerDevice.SN);
        presenter.setCallback(new DeviceView() {
            public void showDirectories(List<ItemGroup> list) { directories.add(list); }
            public void showItems(List<Item> items) { }
            public void prepare() { }
            public void complete() { complete[0] = true; }
            public void onItemUpdated(Item item) { }
            public void showError(String message) { errors.add(message); }
        });
        presenter.loadDirectoryList();
        ItemGroup grid = directories.get(0).get(0);
        assertEquals("Grid", grid.getName());
        presenter.selectDirectory(grid);
        for (int i = 0; i < 200 && !complete[0]; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(complete[0]);
        assertEquals(List.of(), errors);
        List<String> values = new ArrayList<>();
        for (Item item : grid.getItems()) values.add(item.getValueInfo().getViewValues().get(0));
        assertEquals(List.of("50.00", "231.0", "-200"), values);
    }
}

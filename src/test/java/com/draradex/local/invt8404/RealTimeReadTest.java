package com.draradex.local.invt8404;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.item.view.ItemView;

import com.draradex.local.invt8404.presenter.realtime.RealTimePresenter;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.LoggerStandIn;

/** INVT 8404 real time: the catalog's groups read from the logger stand-in's register table and shown scaled. */
@RunWith(RobolectricTestRunner.class)
public class RealTimeReadTest {

    @BeforeClass
    public static void startLogger() {
        LoggerStandIn.start();
    }

    private final List<ItemGroup> groups = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private boolean complete;

    private final ItemView view = new ItemView() {
        @Override public void showItems(List<Item> items) { }
        @Override public void showSubItems(List<ItemGroup> subTypes) { groups.addAll(subTypes); }
        @Override public void prepare() { complete = false; }
        @Override public void complete() { complete = true; }
        @Override public void onItemUpdated(Item item) { }
        @Override public void showError(String message) { errors.add(message); }
    };

    private void readGroup(RealTimePresenter presenter, int index) throws InterruptedException {
        complete = false;
        presenter.onDirectoryLoaded(groups.get(index));
        for (int i = 0; i < 200 && !complete && errors.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("errors: " + errors, errors.isEmpty());
        assertTrue(complete);
    }

    private static String shown(Item item) {
        return item.getValueInfo().getViewValues().get(0);
    }

    @Test
    public void readsAndScalesTheRegisterTable() throws InterruptedException {
        RealTimePresenter presenter = new RealTimePresenter(RuntimeEnvironment.getApplication(), "2712345678");
        presenter.setCallback(view);
        presenter.loadDirectory();
        assertEquals(3, groups.size());

        readGroup(presenter, 0);   // two blocks, 0x2664.. and 0x2632..
        List<Item> grid = groups.get(0).getItems();
        assertEquals("230.0", shown(grid.get(0)));   // 0x08FC x 0.1
        assertEquals("50.00", shown(grid.get(2)));   // 0x1388 x 0.01
        assertEquals("400.0", shown(grid.get(4)));   // PV1, second block

        readGroup(presenter, 1);
        assertEquals("Running", shown(groups.get(1).getItems().get(0)));
        assertEquals("37.0", shown(groups.get(1).getItems().get(2)));

        readGroup(presenter, 2);
        assertEquals("123.4", shown(groups.get(2).getItems().get(0)));
    }
}

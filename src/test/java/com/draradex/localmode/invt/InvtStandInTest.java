package com.draradex.localmode.invt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.draradex.localmode.invt.bean.Directory;
import com.draradex.localmode.invt.bean.Item;
import com.draradex.localmode.invt.bean.Register;
import com.draradex.localmode.invt.bean.Status;
import com.draradex.localmode.invt.model.ItemRequester;
import com.draradex.localmode.invt.presenter.itemList.ItemListContract;
import com.draradex.localmode.invt.presenter.itemList.ItemListPresenter;
import com.draradex.localmode.invt.view.INVTMainActivity;
import com.draradex.localmode.invt.view.TestActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.editor.ItemEditContract;
import app.editor.ItemEditPresenter;
import presenter.Callbacks;
import presenter.ItemLoader;
import standin.LoggerDevice;
import standin.LoggerStandIn;

/** INVT 8401 over the logger's Wi-Fi: catalogs from the assets, values read from and written to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InvtStandInTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startLogger() {
        LoggerStandIn.start();
    }

    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** The catalog's directory, its items shown by the presenter (parameters: after the state-region read). */
    private List<Item> items(boolean realtime, int directory) {
        final List<List<Directory>> dirs = new ArrayList<>();
        final List<List<Item>> shown = new ArrayList<>();
        ItemListPresenter presenter = new ItemListPresenter(context, LoggerDevice.SN);
        presenter.setView(new ItemListContract.ItemListView() {
            public void showItems(List<Item> items) { shown.add(items); }
            public void showItemsError() { }
            public void showDirectoriesError() { }
            public void showDirectories(List<Directory> directories) { dirs.add(directories); }
        });
        presenter.loadData(context, realtime);
        assertEquals(1, dirs.size());
        presenter.loadItems(directory);
        await(() -> !shown.isEmpty());
        return shown.get(shown.size() - 1);
    }

    /** Reads every item one after the other, as the screens do, and returns the values shown. */
    private List<String> read(List<Item> items) {
        final boolean[] finished = {false};
        ItemLoader loader = new ItemLoader(context, LoggerDevice.SN);
        loader.setListener(new Callbacks.ListLoadListener() {
            public void onItemsLoaded(List<Item> list) { }
            public void onItemLoaded(Item item) { }
            public void onFinished() { finished[0] = true; }
            public void onCancelled() { }
        });
        loader.start(items);
        await(() -> finished[0]);
        List<String> values = new ArrayList<>();
        for (Item item : items) values.add(item.getViewValue());
        return values;
    }

    /** The launcher takes the logger SN and opens the main screen, whose real-time tab reads the first directory. */
    @Test
    public void realTimeScreenShowsValuesReadFromTheRegisters() {
        TestActivity launcher = Robolectric.setupActivity(TestActivity.class);
        ((EditText) launcher.findViewById(R.id.etSN)).setText(LoggerDevice.SN);
        launcher.findViewById(R.id.btnOk).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoggerDevice.SN, started.getStringExtra("loggerSN"));
        INVTMainActivity main = Robolectric.buildActivity(INVTMainActivity.class, started).setup().get();
        assertEquals(LoggerDevice.SN, ((TextView) main.findViewById(R.id.tvLoggerSN)).getText().toString());
        RecyclerView list = main.findViewById(R.id.lvItemList);
        await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            View row = list.getLayoutManager() == null ? null : list.getLayoutManager().findViewByPosition(1);
            return row != null && "V2.03.05".contentEquals(((TextView) row.findViewById(R.id.tvValue)).getText());
        });
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("V3.12", ((TextView) row.findViewById(R.id.tvValue)).getText().toString());
        assertEquals(List.of("On grid", "231.0", "50.00", "-200", "42.5", "10000.0", "2024-12-15\t10:30:45"),
                read(items(true, 1)));
    }

    @Test
    public void aParameterWrittenReachesTheDeviceAndReadsBack() {
        List<Item> grid = items(false, 0);
        // register 4659 holds 3: the G3P state-region options
        assertEquals("China (G3P)", grid.get(0).getOptions().get(3));
        Item limit = grid.get(1);
        final List<String> events = new ArrayList<>();
        ItemEditPresenter editor = new ItemEditPresenter(context, LoggerDevice.SN);
        editor.setView(new ItemEditContract.ItemEditView() {
            public void showStatus(Status status) { events.add("status " + status.getMessage()); }
            public void showItem(Item item) { events.add("item " + item.getViewValue()); }
            public void showSuccess(Status status) { events.add("success"); }
            public void showError(Status status) { events.add("error " + status.getMessage()); }
            public void onCancel() { }
            public void onSave() { }
            public void onClear() { }
            public void onRefresh() { }
            public void onFocus() { events.add("done"); }
            public void onDelete() { }
        });
        assertTrue(editor.isOutOfRange(limit, "100.5"));
        assertEquals("0.0~100.0%", editor.formatRange(limit));
        editor.inputValue(limit, "75.5");
        await(() -> events.contains("done"));
        assertEquals("item 75.5", events.get(0));
        assertEquals(0x2F3, LoggerDevice.register(0x1310));
        assertEquals("75.5", read(List.of(limit)).get(0));
    }

    /** A Modbus exception reply is shorter than a read reply: the item fails with the abnormal-instruction message. */
    @Test
    public void aShortReplyReportsAnAbnormalInstruction() {
        final List<String> messages = new ArrayList<>();
        Item item = new Item.Builder().register(new Register(0x1300, 0x12FF)).build();
        new ItemRequester(context, new Callbacks.ItemLoadListener() {
            public void onItemSuccess(Item i) { messages.add("success"); }
            public void onItemFailure(Status status) { messages.add(status.getMessage()); }
        }).loadItem(LoggerDevice.SN, item);
        await(() -> !messages.isEmpty());
        assertEquals(List.of(context.getString(R.string.abnormal_instruction)), messages);
    }
}

package com.draradex.localmode.invt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.until;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.shadows.ShadowDialog;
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

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.localmode.DeviceNavigator;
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
        until(() -> !shown.isEmpty());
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
        until(() -> finished[0]);
        List<String> values = new ArrayList<>();
        for (Item item : items) values.add(item.getViewValue());
        return values;
    }

    /** The device navigator opens the main screen with the logger SN, whose real-time tab reads the first directory. */
    @Test
    public void realTimeScreenShowsValuesReadFromTheRegisters() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceNavigator.openWifiMode(host, "8401", LoggerDevice.SN, "");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LoggerDevice.SN, started.getStringExtra("loggerSN"));
        INVTMainActivity main = Robolectric.buildActivity(INVTMainActivity.class, started).setup().get();
        assertEquals(LoggerDevice.SN, ((TextView) main.findViewById(R.id.tvLoggerSN)).getText().toString());
        RecyclerView list = main.findViewById(R.id.lvItemList);
        until(() -> {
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

    /** A logger whose replies come in two TCP segments a moment apart: the values are read from the whole replies. */
    @Test
    public void valuesAreReadFromRepliesInTwoSegments() {
        LoggerDevice.split = true;
        try {
            assertEquals("231.0", read(items(true, 1)).get(1));
        } finally {
            LoggerDevice.split = false;
        }
    }

    /** A Uint32 total energy at 2^31 or more (1305-1306 = 0x80000000) reads as the unsigned value. */
    @Test
    public void aUint32ValueAboveTheSignedRangeReadsUnsigned() {
        try {
            testsupport.Screens.setRegister(0x1305, 0x8000);
            testsupport.Screens.setRegister(0x1306, 0x0000);
            assertEquals("214748364.8", read(items(true, 1)).get(5));
        } finally {
            LoggerDevice.reload();
        }
    }

    /** The settings tab, as its screen shows it: a value out of the item's range is refused, one inside is written and shown. */
    @Test
    public void aParameterWrittenReachesTheDeviceAndReadsBack() {
        Intent intent = new Intent(context, INVTMainActivity.class);
        intent.putExtra("loggerSN", LoggerDevice.SN);
        INVTMainActivity main = Robolectric.buildActivity(INVTMainActivity.class, intent).setup().get();
        main.findViewById(R.id.layoutParameterSettings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment settings = main.getSupportFragmentManager().getFragments().get(1);
        RecyclerView list = settings.requireView().findViewById(R.id.lvItemList);
        // register 1310 holds 500: the power limit at 0.1 %
        until(() -> "50.0%".equals(value(list, 1)));
        // register 4659 holds 3: the state region shows among the G3P options
        assertEquals("China (G3P)", value(list, 0));
        // rows take a tap once the whole list has been read
        until(() -> {
            list.getLayoutManager().findViewByPosition(1).findViewById(R.id.layoutItem).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView input = dialog.findViewById(R.id.tvValue);
        assertEquals("0.0~100.0%", input.getHint().toString());
        input.setText("100.5");
        dialog.findViewById(R.id.tvPositive).performClick();
        assertEquals(context.getString(R.string.out_of_range), ((TextView) dialog.findViewById(R.id.tvError)).getText().toString());
        input.setText("75.5");
        dialog.findViewById(R.id.tvPositive).performClick();
        until(() -> !dialog.isShowing() && "75.5%".equals(value(list, 1)));
        assertEquals(0x2F3, LoggerDevice.register(0x1310));
        assertEquals("75.5", read(List.of(items(false, 0).get(1))).get(0));
    }

    /** A value that the item's ratio does not divide exactly in doubles (57.3 at 0.1 %) is written as typed, not one step lower. */
    @Test
    public void aDecimalValueIsWrittenAsTyped() {
        Intent intent = new Intent(context, INVTMainActivity.class);
        intent.putExtra("loggerSN", LoggerDevice.SN);
        INVTMainActivity main = Robolectric.buildActivity(INVTMainActivity.class, intent).setup().get();
        main.findViewById(R.id.layoutParameterSettings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.lvItemList);
        try {
            until(() -> value(list, 1) != null && value(list, 1).endsWith("%"));
            until(() -> {
                list.getLayoutManager().findViewByPosition(1).findViewById(R.id.layoutItem).performClick();
                return ShadowDialog.getLatestDialog() != null;
            });
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((TextView) dialog.findViewById(R.id.tvValue)).setText("57.3");
            dialog.findViewById(R.id.tvPositive).performClick();
            until(() -> !dialog.isShowing() && "57.3%".equals(value(list, 1)));
            assertEquals(573, LoggerDevice.register(0x1310));
        } finally {
            LoggerDevice.reload();
        }
    }

    private static String value(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getLayoutManager() == null ? null : list.getLayoutManager().findViewByPosition(position);
        return row == null ? null : ((TextView) row.findViewById(R.id.tvValue)).getText().toString();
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
        until(() -> !messages.isEmpty());
        assertEquals(List.of(context.getString(R.string.abnormal_instruction)), messages);
    }
}

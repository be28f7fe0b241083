package com.draradex.local.invt8404;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.settle;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.invt8404.view.INVT8404MainActivity;
import com.draradex.local.syl3005.view.SYL3005Activity;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import standin.LoggerDevice;
import standin.LoggerStandIn;
import testsupport.Screens;

/**
 * The INVT 8404 and SYL 3005 screens, each started as DeviceNavigator starts it (the SN in "device"), against the
 * logger stand-in: one flow, each model's rows, ranges and registers.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ItemScreensTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> models() {
        return Arrays.asList(new Object[][]{
                // real time: the first row's title, then {row, value}; PV1 current in the second block, 0x01F4 x 0.01
                {INVT8404MainActivity.class, "Grid voltage", new Object[][]{{0, "230.0"}, {5, "5.00"}},
                        // parameters: power limit 0x03E8 x 0.1, range 0~110
                        new Object[][]{{1, "100.0"}}, 1, "120", "55.5", 9821, 555,
                        // remote control 0x263F, offered without its first option: "On" is 0xAAAA
                        new Object[]{0, 0x263F, 0xAAAA, "On"}},
                // 1302: 0x08FC x 0.1; 1303: 0x01F4 x 0.01; 1372, second block: 0x0172 x 0.1
                {SYL3005Activity.class, "AC voltage", new Object[][]{{0, "230.0"}, {1, "5.00"}, {5, "37.0"}},
                        // parameters: 0x0FA0, range 200~240; 0x1450 in the second block
                        new Object[][]{{0, "230.0"}, {3, "On"}}, 0, "250", "220.5", 0x0FA0, 2205,
                        // buzzer 0x1450: "Off" is 0
                        new Object[]{3, 0x1450, 0, "Off"}},
        });
    }

    private final Class<? extends FragmentActivity> screen;
    private final String firstTitle;
    private final Object[][] realTime;
    private final Object[][] parameters;
    private final int row;
    private final String outOfRange;
    private final String input;
    private final int register;
    private final int raw;
    private final Object[] option;

    public ItemScreensTest(Class<? extends FragmentActivity> screen, String firstTitle, Object[][] realTime,
                           Object[][] parameters, int row, String outOfRange, String input, int register, int raw,
                           Object[] option) {
        this.screen = screen;
        this.firstTitle = firstTitle;
        this.realTime = realTime;
        this.parameters = parameters;
        this.row = row;
        this.outOfRange = outOfRange;
        this.input = input;
        this.register = register;
        this.raw = raw;
        this.option = option;
    }

    /** In each parameter's sandbox, so that the stand-in's table is the one this test reads. */
    @Before
    public void startLogger() {
        LoggerStandIn.start();
    }

    /** A write changes the stand-in's table: it goes back to its file for the tests after. */
    @After
    public void restoreRegisters() {
        LoggerDevice.reload();
    }

    private FragmentActivity start() {
        Intent intent = Screens.navigate(screen == SYL3005Activity.class ? "3005" : "8404", true, screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The items of a page's list once its presenter has read every block: a block's reply clears every row's
     * loading mark, so only the end of the sequence (the pull-to-refresh enabled again) tells that all are read.
     */
    private static List<Item> loaded(View page) throws InterruptedException {
        RecyclerView list = page.findViewById(R.id.lvItemList);
        View refresh = page.findViewById(R.id.layoutRefresh);
        settle(() -> !((ItemListAdapter) list.getAdapter()).getItems().isEmpty() && refresh.isEnabled());
        return ((ItemListAdapter) list.getAdapter()).getItems();
    }

    private static void assertValues(Object[][] expected, List<Item> items) {
        for (Object[] e : expected) {
            assertEquals(e[1], items.get((Integer) e[0]).getValueInfo().getViewValues().get(0));
        }
    }

    @Test
    public void showsRealTimeValuesOfEveryBlock() throws InterruptedException {
        FragmentActivity activity = start();
        View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        List<Item> items = loaded(page);
        assertEquals(firstTitle, items.get(0).getTitle());
        assertValues(realTime, items);

        // "All" offers the categories in a popup, whose own "All" closes it
        Screens.tap(Screens.find(page, "All"));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Screens.tap(Screens.find(popup.getContentView(), "All"));
        assertFalse(popup.isShowing());
    }

    /** A logger whose replies come in two TCP segments a moment apart: every block's values are read whole. */
    @Test
    public void readsRepliesInTwoSegments() throws InterruptedException {
        LoggerDevice.split = true;
        try {
            assertValues(realTime, loaded(start().getSupportFragmentManager().getFragments().get(0).getView()));
        } finally {
            LoggerDevice.split = false;
        }
    }

    /** Recreated with its saved state (a rotation), the screen shows one page, not new ones over the restored. */
    @Test
    public void showsOnePageWhenRecreated() {
        Intent intent = Screens.navigate(screen == SYL3005Activity.class ? "3005" : "8404", true, screen);
        FragmentActivity activity = Robolectric.buildActivity(screen, intent).setup().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> !f.isHidden()).count());
    }

    /** The parameters page, once read. */
    private Fragment parametersPage() throws InterruptedException {
        FragmentActivity activity = start();
        loaded(activity.getSupportFragmentManager().getFragments().get(0).getView());
        activity.findViewById(R.id.tvParameters).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals("ParametersFragment")).findFirst().get();
        loaded(page.getView());
        return page;
    }

    /** A finger's tap on the row's title. */
    private static void tapRow(Fragment page, int position) {
        RecyclerView list = page.getView().findViewById(R.id.lvItemList);
        Screens.tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTitle));
    }

    @Test
    public void writesAParameterWithinItsRange() throws InterruptedException {
        Fragment page = parametersPage();
        assertValues(parameters, loaded(page.getView()));
        tapRow(page, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etValue)).setText(outOfRange);
        dialog.findViewById(R.id.tvPositive).performClick();
        assertEquals("Out of range", ((TextView) dialog.findViewById(R.id.tvError)).getText().toString());

        ((EditText) dialog.findViewById(R.id.etValue)).setText(input);
        dialog.findViewById(R.id.tvPositive).performClick();
        settle(() -> LoggerDevice.register(register) == raw);
        assertEquals(raw, LoggerDevice.register(register));
    }

    /** A choice is written as its option's key, and its row shows the option's text. */
    @Test
    public void writesTheChosenOption() throws InterruptedException {
        Fragment page = parametersPage();
        tapRow(page, (Integer) option[0]);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        settle(() -> LoggerDevice.register((Integer) option[1]) == (Integer) option[2]);
        assertEquals(option[3], loaded(page.getView()).get((Integer) option[0]).getValueInfo().getViewValues().get(0));
    }
}

package com.draradex.local.syw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.settle;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.view.adapter.ItemListAdapter;
import com.draradex.local.syw.base.view.widget.InputDialog;
import com.draradex.local.syw.c802.R;
import com.draradex.local.syw.c802.view.SJMainActivity;
import com.draradex.local.syw.c802.view.advanced.AdvancedFragment;
import com.draradex.local.syw.c802.view.params.ParamsFragment;
import com.draradex.local.syw.c802.view.real.RealTimeFragment;

import app.localmode.LanguageUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.LoggerDevice;
import standin.LoggerStandIn;
import testsupport.ScreenTexts;
import testsupport.Screens;

/** The SYW C802 screen, started as DeviceNavigator starts it (the SN in "device"), against the logger stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SYWC802ScreenTest {

    @BeforeClass
    public static void startLogger() {
        LoggerStandIn.start();
    }

    /** A write changes the stand-in's table: it goes back to its file for the tests after. */
    @After
    public void restoreRegisters() {
        LoggerDevice.reload();
    }

    private static SJMainActivity start() {
        Intent intent = Screens.navigate("C802", true, SJMainActivity.class);
        return Robolectric.buildActivity(SJMainActivity.class, intent).setup().get();
    }

    /** The items of the first directory page of a tab's pager. */
    private static List<BaseItem> page(SJMainActivity activity, Class<? extends Fragment> tab) {
        RecyclerView list = list(activity, tab);
        return list == null ? null : ((ItemListAdapter) list.getAdapter()).getItemList();
    }

    /** The item list of the first directory page of a tab's pager. */
    private static RecyclerView list(SJMainActivity activity, Class<? extends Fragment> tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && !f.getChildFragmentManager().getFragments().isEmpty()) {
                return f.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.lvItemList);
            }
        }
        return null;
    }

    /** Waits until the tab's first item has its value read. */
    private static void loaded(SJMainActivity activity, Class<? extends Fragment> tab) throws InterruptedException {
        settle(() -> {
            List<BaseItem> items = page(activity, tab);
            return items != null && !items.isEmpty() && !items.get(0).getValues().isEmpty();
        });
    }

    /** A tap on the row of the tab's first item, which opens its editor. */
    private static void tapFirstRow(SJMainActivity activity, Class<? extends Fragment> tab) {
        RecyclerView list = list(activity, tab);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutItem).performClick();
    }

    @Test
    public void realTimeAndAdvancedTabsShowTheirValues() throws InterruptedException {
        SJMainActivity activity = start();
        activity.findViewById(R.id.tvRealTime).performClick();
        settle(() -> {
            List<BaseItem> items = page(activity, RealTimeFragment.class);
            return items != null && items.size() == 6 && !items.get(5).getValues().isEmpty();
        });
        List<BaseItem> items = page(activity, RealTimeFragment.class);
        assertEquals("232.0", items.get(0).getValues().get(0));   // 334A: 0x0910 x 0.1
        assertEquals("49.98", items.get(1).getValues().get(0));   // 334B: 0x1386 x 0.01
        assertEquals("1.001", items.get(2).getValues().get(0));   // 334C: version 1001 x 0.001
        assertEquals("-100", items.get(4).getValues().get(0));    // 334E: signed
        assertEquals("38.5", items.get(5).getValues().get(0));    // 406A, second block
        // and the row shows it, with its unit
        ScreenTexts.INSTANCE.layOut(activity.getWindow().getDecorView());
        assertNotNull(Screens.find(activity.getWindow().getDecorView(), "232.0V"));

        activity.findViewById(R.id.tvAdvanced).performClick();
        loaded(activity, AdvancedFragment.class);
        assertEquals("60", page(activity, AdvancedFragment.class).get(0).getValues().get(0));   // 40BF
    }

    /** A logger whose replies come in two TCP segments a moment apart: the first tab's value is read from the whole reply. */
    @Test
    public void theFirstTabReadsRepliesInTwoSegments() throws InterruptedException {
        LoggerDevice.split = true;
        try {
            SJMainActivity activity = start();
            loaded(activity, ParamsFragment.class);
            assertEquals("Off", page(activity, ParamsFragment.class).get(0).getValues().get(0));   // 4000 = 0
        } finally {
            LoggerDevice.split = false;
        }
    }

    /** In the language JavaScript gives ("zh"), the first tab shows the catalog's Chinese texts, its option read. */
    @Test
    public void inChineseTheFirstTabShowsTheCatalogsChineseTexts() throws InterruptedException {
        LanguageUtils.saveLanguage("zh");
        SJMainActivity activity = start();
        loaded(activity, ParamsFragment.class);
        BaseItem item = page(activity, ParamsFragment.class).get(0);
        assertEquals("限功率开关", item.getTitle());
        assertEquals("关", item.getValues().get(0));   // 4000 = 0
    }

    @Test
    public void aParameterChosenOnTheFirstTabIsWritten() throws InterruptedException {
        SJMainActivity activity = start();
        loaded(activity, ParamsFragment.class);
        assertEquals("Off", page(activity, ParamsFragment.class).get(0).getValues().get(0));   // 4000 = 0

        tapFirstRow(activity, ParamsFragment.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = dialog.findViewById(R.id.lvOptions);
        options.performItemClick(null, 1, 1);
        dialog.findViewById(R.id.tvPositive).performClick();
        settle(() -> LoggerDevice.register(0x4000) == 1);
        assertEquals(1, LoggerDevice.register(0x4000));
    }

    /** A number item (interaction type 1, Reconnect time at 40BF) opens the input dialog, and the typed value is written. */
    @Test
    public void aNumberTypedOnTheAdvancedTabIsWritten() throws InterruptedException {
        SJMainActivity activity = start();
        activity.findViewById(R.id.tvAdvanced).performClick();
        loaded(activity, AdvancedFragment.class);
        tapFirstRow(activity, AdvancedFragment.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InputDialog);
        ((EditText) dialog.findViewById(R.id.etValue)).setText("125");
        dialog.findViewById(R.id.tvPositive).performClick();
        settle(() -> LoggerDevice.register(0x40BF) == 125);
        assertEquals(125, LoggerDevice.register(0x40BF));
    }

    /** Recreated, as on a rotation, the screen shows one page in its content, not the restored one under a new one. */
    @Test
    public void aRecreatedScreenShowsOnePage() {
        ActivityController<SJMainActivity> controller = Robolectric.buildActivity(SJMainActivity.class,
                Screens.navigate("C802", true, SJMainActivity.class)).setup();
        controller.recreate();
        int shown = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.layoutContent && !f.isHidden()) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }
}

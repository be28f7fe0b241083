package com.draradex.local.syl3005;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.syl3005.view.SYL3005Activity;
import com.draradex.local.syl3005.view.parameters.ParametersFragment;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.LoggerDevice;
import standin.LoggerStandIn;

/** The SYL 3005 screen, started as DeviceNavigator starts it (the SN in "device"), against the logger stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SYL3005ScreenTest {

    @BeforeClass
    public static void startLogger() {
        LoggerStandIn.start();
    }

    /** A write changes the stand-in's table: it goes back to its file for the tests after. */
    @After
    public void restoreRegisters() {
        LoggerDevice.reload();
    }

    private static SYL3005Activity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SYL3005Activity.class);
        intent.putExtra("device", LoggerDevice.SN);
        return Robolectric.buildActivity(SYL3005Activity.class, intent).setup().get();
    }

    /** A page's items once its presenter has read every block (its pull-to-refresh enabled again). */
    private static List<Item> loaded(View page) throws InterruptedException {
        RecyclerView list = page.findViewById(R.id.lvItemList);
        View refresh = page.findViewById(R.id.layoutRefresh);
        for (int i = 0; i < 200 && (((ItemListAdapter) list.getAdapter()).getItems().isEmpty() || !refresh.isEnabled()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((ItemListAdapter) list.getAdapter()).getItems();
    }

    @Test
    public void showsRealTimeValuesOfBothBlocks() throws InterruptedException {
        SYL3005Activity activity = start();
        List<Item> items = loaded(activity.getSupportFragmentManager().getFragments().get(0).getView());
        assertEquals("AC voltage", items.get(0).getTitle());
        assertEquals("230.0", items.get(0).getValueInfo().getViewValues().get(0));   // 1302: 0x08FC x 0.1
        assertEquals("5.00", items.get(1).getValueInfo().getViewValues().get(0));    // 1303: 0x01F4 x 0.01
        assertEquals("37.0", items.get(5).getValueInfo().getViewValues().get(0));    // 1372, second block: 0x0172 x 0.1
    }

    @Test
    public void writesAParameterWithinItsRange() throws InterruptedException {
        SYL3005Activity activity = start();
        loaded(activity.getSupportFragmentManager().getFragments().get(0).getView());
        activity.findViewById(R.id.tvParameters).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ParametersFragment page = (ParametersFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ParametersFragment).findFirst().get();
        List<Item> items = loaded(page.getView());
        assertEquals("230.0", items.get(0).getValueInfo().getViewValues().get(0));   // 0x0FA0
        assertEquals("On", items.get(3).getValueInfo().getViewValues().get(0));      // 0x1450, second block

        View row = new View(activity);
        row.setId(R.id.layoutItem);
        page.onItemClick(row, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etValue)).setText("250");   // out of 200~240
        dialog.findViewById(R.id.tvPositive).performClick();
        assertEquals("Out of range", ((TextView) dialog.findViewById(R.id.tvError)).getText().toString());

        ((EditText) dialog.findViewById(R.id.etValue)).setText("220.5");
        dialog.findViewById(R.id.tvPositive).performClick();
        for (int i = 0; i < 200 && LoggerDevice.register(0x0FA0) != 2205; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2205, LoggerDevice.register(0x0FA0));
    }
}

package com.draradex.local.invt8404;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.invt8404.view.INVT8404MainActivity;
import com.draradex.local.invt8404.view.parameters.ParametersFragment;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;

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

/** The INVT 8404 screen, started as DeviceNavigator starts it (the SN in "device"), shows the logger's real-time values. */
@RunWith(RobolectricTestRunner.class)
public class INVT8404ScreenTest {

    @BeforeClass
    public static void startLogger() {
        LoggerStandIn.start();
    }

    private static INVT8404MainActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), INVT8404MainActivity.class);
        intent.putExtra("device", "2712345678");
        return Robolectric.buildActivity(INVT8404MainActivity.class, intent).setup().get();
    }

    /**
     * The items of a page's list once its presenter has read every block: a block's reply clears every row's
     * loading mark, so only the end of the sequence (the pull-to-refresh enabled again) tells that all are read.
     */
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
    public void showsRealTimeValuesOfTheFirstGroup() throws InterruptedException {
        INVT8404MainActivity activity = start();
        List<Item> items = loaded(activity.getSupportFragmentManager().getFragments().get(0).getView());
        assertEquals("Grid voltage", items.get(0).getTitle());
        assertEquals("230.0", items.get(0).getValueInfo().getViewValues().get(0));
        assertEquals("5.00", items.get(5).getValueInfo().getViewValues().get(0));   // PV1 current, second block: 0x01F4 x 0.01
    }

    @Test
    public void writesAParameterThatReadsBack() throws InterruptedException {
        INVT8404MainActivity activity = start();
        loaded(activity.getSupportFragmentManager().getFragments().get(0).getView());
        activity.findViewById(R.id.tvParameters).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Item> items = loaded(activity.getSupportFragmentManager().getFragments().get(1).getView());
        assertEquals("Power limit", items.get(1).getTitle());
        assertEquals("100.0", items.get(1).getValueInfo().getViewValues().get(0));   // 0x03E8 x 0.1

        // a tap on the row, as the item adapter hands it on: the row's layout view and its position
        View row = new View(activity);
        row.setId(R.id.layoutItem);
        ((ParametersFragment) activity.getSupportFragmentManager().getFragments().get(1)).onItemClick(row, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etValue)).setText("120");   // out of 0~110
        dialog.findViewById(R.id.tvPositive).performClick();
        assertEquals("Out of range", ((TextView) dialog.findViewById(R.id.tvError)).getText().toString());

        ((EditText) dialog.findViewById(R.id.etValue)).setText("55.5");
        dialog.findViewById(R.id.tvPositive).performClick();
        for (int i = 0; i < 200 && LoggerDevice.register(9821) != 555; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(555, LoggerDevice.register(9821));
    }
}

package com.draradex.local.invt8404;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.invt8404.view.INVT8404MainActivity;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.LoggerStandIn;

/** The INVT 8404 screen, started as DeviceNavigator starts it (the SN in "device"), shows the logger's real-time values. */
@RunWith(RobolectricTestRunner.class)
public class INVT8404ScreenTest {

    @BeforeClass
    public static void startLogger() {
        LoggerStandIn.start();
    }

    @Test
    public void showsRealTimeValuesOfTheFirstGroup() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), INVT8404MainActivity.class);
        intent.putExtra("device", "2712345678");
        INVT8404MainActivity activity = Robolectric.buildActivity(INVT8404MainActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.lvItemList);
        List<Item> items = ((ItemListAdapter) list.getAdapter()).getItems();
        for (int i = 0; i < 200 && (items.isEmpty() || items.stream().anyMatch(Item::isLoading)); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            items = ((ItemListAdapter) list.getAdapter()).getItems();
        }
        assertEquals("Grid voltage", items.get(0).getTitle());
        assertEquals("230.0", items.get(0).getValueInfo().getViewValues().get(0));
        assertEquals("5.00", items.get(5).getValueInfo().getViewValues().get(0));   // PV1 current, second block: 0x01F4 x 0.01
    }
}

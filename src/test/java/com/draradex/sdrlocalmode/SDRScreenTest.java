package com.draradex.sdrlocalmode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.sdrlocalmode.view.SDRMainActivity;
import com.draradex.sdrlocalmode.view.adapter.RealTimeDataItemAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.LoggerDevice;
import standin.LoggerStandIn;

/** The SDR B402 screen, started as DeviceNavigator starts it (the SN in "device"), against the logger stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SDRScreenTest {

    @BeforeClass
    public static void startLogger() {
        LoggerStandIn.start();
    }

    @Test
    public void realTimeTabShowsTheInputRegisters() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SDRMainActivity.class);
        intent.putExtra("device", LoggerDevice.SN);
        SDRMainActivity activity = Robolectric.buildActivity(SDRMainActivity.class, intent).setup().get();
        View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView list = page.findViewById(AppResources.id.lvChindItems);
        View refresh = page.findViewById(AppResources.id.layoutRefresh);
        for (int i = 0; i < 200 && !refresh.isEnabled(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<ChildItem> items = ((RealTimeDataItemAdapter) list.getAdapter()).getItems();
        assertEquals("Grid voltage", items.get(0).getTitle());
        assertEquals("231.1", items.get(0).getViewValue().getValue());   // 36: 0x0907 x 0.1
        assertEquals("49.99", items.get(1).getViewValue().getValue());   // 40: 0x1387 x 0.01
        assertEquals("5.01", items.get(2).getViewValue().getValue());    // 43: 0x01F5 x 0.01
        assertEquals("3000", items.get(3).getViewValue().getValue());    // 29: 0x0BB8 W
    }
}

package com.draradex.sdrlocalmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.settle;

import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.sdrlocalmode.view.SDRMainActivity;
import com.draradex.sdrlocalmode.view.adapter.ParamSettingItemAdapter;
import com.draradex.sdrlocalmode.view.adapter.RealTimeDataItemAdapter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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

    /** A write also sets register 0 (the unlock value): the table goes back to its file for the tests after. */
    @After
    public void restoreRegisters() {
        LoggerDevice.reload();
    }

    private static SDRMainActivity start() {
        Intent intent = testsupport.Screens.navigate("B402", true, SDRMainActivity.class);
        return Robolectric.buildActivity(SDRMainActivity.class, intent).setup().get();
    }

    /** A page's list once its read has ended (its pull-to-refresh enabled again). */
    private static RecyclerView loaded(View page) throws InterruptedException {
        View refresh = page.findViewById(AppResources.id.layoutRefresh);
        settle(refresh::isEnabled);
        return page.findViewById(AppResources.id.lvChindItems);
    }

    /** The page, laid out in the screen, shows each row's title and the value read. */
    @Test
    public void realTimeTabShowsTheInputRegisters() throws InterruptedException {
        SDRMainActivity activity = start();
        RecyclerView list = loaded(activity.getSupportFragmentManager().getFragments().get(0).getView());
        List<ChildItem> items = ((RealTimeDataItemAdapter) list.getAdapter()).getItems();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Grid voltage", ((TextView) list.getChildAt(0).findViewById(AppResources.id.tvTitle)).getText().toString());
        assertEquals("231.1V", ((TextView) list.getChildAt(0).findViewById(AppResources.id.tvValue)).getText().toString());
        assertEquals("231.1", items.get(0).getViewValue().getValue());   // 36: 0x0907 x 0.1
        assertEquals("49.99", items.get(1).getViewValue().getValue());   // 40: 0x1387 x 0.01
        assertEquals("5.01", items.get(2).getViewValue().getValue());    // 43: 0x01F5 x 0.01
        assertEquals("3000", items.get(3).getViewValue().getValue());    // 29: 0x0BB8 W

        // "All" offers the page's categories in a popup
        testsupport.Screens.tap(testsupport.Screens.find(activity.getWindow().getDecorView(), "All"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** The settings tab asks who the user is: the password is typed in its field, and a wrong one is refused, the settings kept closed. */
    @Test
    public void aTypedPasswordIsChecked() {
        SDRMainActivity activity = start();
        activity.findViewById(AppResources.id.layoutParameterSettings).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(AppResources.id.tvValue)).setText("1234");
        shadowOf(Looper.getMainLooper()).idle();
        testsupport.Screens.tap(testsupport.Screens.find(dialog.getWindow().getDecorView(), "OK"));
        assertTrue(dialog.isShowing());
        assertEquals("Wrong password", ((TextView) ShadowToast.getLatestToast().getView().findViewById(AppResources.id.tvMessage)).getText().toString());
        // the settings stay closed: only the real-time page is there
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    /** In advanced mode each directory of the labels gets its list (titles paired with addresses), its option and time rows read as such. */
    @Test
    public void advancedModeListsEachDirectory() throws InterruptedException {
        SDRMainActivity activity = start();
        ReflectionHelpers.setField(activity, "advancedMode", true);
        ReflectionHelpers.setField(activity, "advancedVerified", true);
        activity.findViewById(AppResources.id.layoutParameterSettings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = activity.getSupportFragmentManager().getFragments().get(1).getView();
        List<ChildItem> items = ((ParamSettingItemAdapter) loaded(page).getAdapter()).getItems();
        assertEquals("Machine type 5k", items.get(1).getViewValue().getValue());          // 2: 0x0003
        assertEquals("2024-05-01\t12:30:00", items.get(5).getViewValue().getValue());     // 45~50
        testsupport.Screens.tap(testsupport.Screens.find(page, "Working mode settings"));
        items = ((ParamSettingItemAdapter) loaded(page).getAdapter()).getItems();
        assertEquals("Allowed discharge enabled", items.get(4).getViewValue().getValue()); // 72: 0x0001
    }

    /** Behind the password gate (a right password sets the activity's verified flag): a setting typed in is written. */
    @Test
    public void aSettingTypedInIsWrittenAfterTheUnlockValue() throws InterruptedException {
        SDRMainActivity activity = start();
        ReflectionHelpers.setField(activity, "advancedVerified", true);
        activity.findViewById(AppResources.id.layoutParameterSettings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = activity.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView list = loaded(page);
        List<ChildItem> items = ((ParamSettingItemAdapter) list.getAdapter()).getItems();
        assertEquals("Battery low voltage", items.get(0).getTitle());
        assertEquals("48", items.get(0).getViewValue().getValue());   // 0x010B: 0x01E0 x 0.1

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(AppResources.id.layoutChildItem).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(AppResources.id.tvValue)).setText("65");   // out of 40~60
        dialog.findViewById(AppResources.id.tvPositive).performClick();
        assertEquals(0x01E0, LoggerDevice.register(0x010B));
        ((TextView) dialog.findViewById(AppResources.id.tvValue)).setText("52.5");
        dialog.findViewById(AppResources.id.tvPositive).performClick();
        settle(() -> LoggerDevice.register(0x010B) == 525);
        assertEquals(525, LoggerDevice.register(0x010B));
        assertEquals(0x0E37, LoggerDevice.register(0));
    }
}

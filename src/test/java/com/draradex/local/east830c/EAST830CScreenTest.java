package com.draradex.local.east830c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draradex.local.east830c.view.DetectionFragment;
import com.draradex.local.east830c.view.EAST830CMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.LoggerDevice;
import testsupport.OpenPdfDocument;
import standin.LoggerStandIn;

/** The EAST 830C screen, started as DeviceNavigator starts it (the SN in "device"), against the logger stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OpenPdfDocument.class)
public class EAST830CScreenTest {

    @BeforeClass
    public static void startLogger() {
        LoggerStandIn.start();
    }

    private static EAST830CMainActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EAST830CMainActivity.class);
        intent.putExtra("device", "2712345678");
        return Robolectric.buildActivity(EAST830CMainActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the text of a row's value is what is expected, or 5 s have passed. */
    private static String rowValue(View page, int row, String expected) throws InterruptedException {
        String text = null;
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = page.findViewById(R.id.lvItemList);
            RecyclerView.ViewHolder holder = list == null ? null : list.findViewHolderForAdapterPosition(row);
            text = holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tvValue)).getText().toString();
            if (expected.equals(text)) break;
            Thread.sleep(25);
        }
        return text;
    }

    @Test
    public void showsRealTimeValues() throws InterruptedException {
        EAST830CMainActivity activity = start();
        Fragment realTime = activity.getSupportFragmentManager().getFragments().get(0);
        ViewPager pager = realTime.getView().findViewById(R.id.vpContent);
        shadowOf(Looper.getMainLooper()).idle();
        View page = pager.getChildAt(0);
        assertEquals("231.0V", rowValue(page, 0, "231.0V"));   // 6000 = 0x0906 x 0.1
        assertEquals("3000W", rowValue(page, 2, "3000W"));     // 6002-6003 as U32
    }

    /** The first page of a tab, once the tab is chosen in the tab bar. */
    private static View tabPage(EAST830CMainActivity activity, int tab) {
        RecyclerView tabs = activity.findViewById(R.id.lvFunctionTabs);
        tabs.getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(tab);
        return ((ViewPager) fragment.getView().findViewById(R.id.vpContent)).getChildAt(0);
    }

    @Test
    public void writesAParameterThatReachesTheLogger() throws InterruptedException {
        EAST830CMainActivity activity = start();
        View page = tabPage(activity, 1);
        assertEquals("100.0%", rowValue(page, 0, "100.0%"));   // power limit, 6030 = 0x03E8 x 0.1

        RecyclerView list = page.findViewById(R.id.lvItemList);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutItem).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etValue)).setText("120");   // out of 0~110
        dialog.findViewById(R.id.tvPositive).performClick();
        assertEquals("Value out of range", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.etValue)).setText("55.5");
        dialog.findViewById(R.id.tvPositive).performClick();
        for (int i = 0; i < 200 && LoggerDevice.register(0x6030) != 555; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(555, LoggerDevice.register(0x6030));
        assertEquals("55.5%", rowValue(page, 0, "55.5%"));
    }

    /** The detection tab's pager, and the page shown once its tab (0 self-test, 1 report) is tapped. */
    private static View detectionPage(EAST830CMainActivity activity, int tab) {
        RecyclerView tabs = activity.findViewById(R.id.lvFunctionTabs);
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View detection = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DetectionFragment) detection = f.getView();
        }
        detection.findViewById(tab == 0 ? R.id.tvDetectionTab0 : R.id.tvDetectionTab1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = detection.findViewById(R.id.vpContent);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(tab == 0 ? R.id.tvStart : R.id.tvPDF) != null) return page;
        }
        throw new AssertionError("no page " + tab);
    }

    /** Writes one register as the inverter itself would, through a Modbus write (function 06) to the stand-in. */
    private static void deviceSets(int address, int value) {
        byte[] f = {1, 6, (byte) (address >> 8), (byte) address, (byte) (value >> 8), (byte) value, 0, 0};
        int crc = LoggerDevice.crc16(f, 0, 6);
        f[6] = (byte) crc;
        f[7] = (byte) (crc >>> 8);
        LoggerDevice.modbus(f);
    }

    @Test
    public void selfTestWritesTheChosenTestAndEndsWhenTheDeviceReportsAA() throws InterruptedException {
        EAST830CMainActivity activity = start();
        View page = detectionPage(activity, 0);
        RecyclerView options = page.findViewById(R.id.lvItems);
        assertEquals(6, options.getAdapter().getItemCount());
        options.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tvItem).performClick();   // 81>S1, value 4
        page.findViewById(R.id.tvStart).performClick();
        TextView start = page.findViewById(R.id.tvStart);
        for (int i = 0; i < 200 && !"Testing…".equals(start.getText().toString()); i++) {   // written, now polling 4000
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, LoggerDevice.register(0x4001));
        assertEquals("Testing…", start.getText().toString());

        deviceSets(0x4000, 0xAA);   // the inverter has run the test and passed it
        try {
            for (int i = 0; i < 400 && !"Test finished".equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Test finished", ShadowToast.getTextOfLatestToast());
            assertEquals("Start test", start.getText().toString());
        } finally {
            deviceSets(0x4000, 0);
        }
    }

    @Test
    public void reportReadsTheTestResultsAndIsSharedAsPdf() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EAST830CMainActivity activity = start();
        View page = detectionPage(activity, 1);
        TextView date = page.findViewById(R.id.tvDate);
        for (int i = 0; i < 200 && !page.findViewById(R.id.tvPDF).isClickable(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2024-07-15 10:30:00", date.getText().toString());
        assertEquals("2712345678", ((TextView) page.findViewById(R.id.tvSN)).getText().toString());
        RecyclerView rows = page.findViewById(R.id.lvDatas);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Limit Value:280.0V", ((TextView) first.findViewById(R.id.tvLimitValue)).getText().toString());
        assertEquals("Trip Time:2900ms", ((TextView) first.findViewById(R.id.tvTripTime)).getText().toString());
        assertEquals("Step Result:Success", ((TextView) first.findViewById(R.id.tvStep)).getText().toString());
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Step Result:Fail", ((TextView) second.findViewById(R.id.tvStep)).getText().toString());

        page.findViewById(R.id.tvPDF).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.rentarex.smartfuture.830c_fileProvider", uri.getAuthority());
        File pdf = new File(activity.getExternalFilesDir(null), "EAST830C/2712345678_AutoTestReport_2024_07_15_10_30_00.pdf");
        assertTrue(pdf.getPath(), pdf.isFile());
    }
}

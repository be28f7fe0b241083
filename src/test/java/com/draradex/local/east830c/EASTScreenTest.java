package com.draradex.local.east830c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.setRegister;
import static testsupport.Screens.settle;

import android.app.Dialog;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draradex.local.east830c.view.EAST830CMainActivity;
import com.draradex.local.east_8306.view.EAST8306MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;

import standin.LoggerDevice;
import testsupport.OpenPdfDocument;
import standin.LoggerStandIn;

/**
 * The EAST 830C and 8306 screens, each started as DeviceNavigator starts it (the SN in "device"), against the logger
 * stand-in: one flow, each model's registers, values and report rows.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(shadows = OpenPdfDocument.class)
public class EASTScreenTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> models() {
        // Each row, in constructor order, holds: model name, activity, two real-time texts, the
        // parameter row, its shown text, a refused input, a valid input, the target register, the
        // raw value expected there, the text after the write, flat register/value unlock pairs,
        // and report checks as {row, view id, text}.
        return Arrays.asList(new Object[][]{
                {"830C", EAST830CMainActivity.class,
                        new String[]{"231.0V", "3000W"},   // 6000 = 0x0906 x 0.1; 6002-6003 as U32
                        // power limit, 6030 = 0x03E8 x 0.1, range 0~110
                        0, "100.0%", "120", "55.5", 0x6030, 555, "55.5%", new int[0],
                        new Object[][]{{-1, R.id.tvSN, "2712345678"},
                                {0, R.id.tvLimitValue, "Limit Value:280.0V"}, {0, R.id.tvTripTime, "Trip Time:2900ms"},
                                {0, R.id.tvStep, "Step Result:Success"}, {1, R.id.tvStep, "Step Result:Fail"}}},
                {"8306", EAST8306MainActivity.class,
                        new String[]{"230.0V", "2000W"},   // 6040 = 0x08FC x 0.1; 6042-6043 as U32
                        // reconnect time, 2131 = 0x012C, range 10~600; the unlock pairs "EAST" and "ESET" go first
                        2, "300s", "700", "120", 0x2131, 120, "120s",
                        new int[]{0x2000, 0x4541, 0x2001, 0x5354, 0x2112, 0x4553, 0x2113, 0x4554},
                        new Object[][]{{-1, R.id.tvSN, DEVICE_SERIAL},   // 8306 shows the serial the device reports
                                {0, R.id.tvLimit, "Limit Value:280.0V \u2014\u2014 3000ms"},
                                {0, R.id.tvTrip, "Trip Value:280.5V \u2014\u2014 2900ms"},
                                {0, R.id.tvStep, "Step Result:Success"}, {1, R.id.tvStep, "Step Result:Fail"}}},
        });
    }

    /** The serial the inverter reports in 003C-004B, 32 ASCII characters. */
    private static final String DEVICE_SERIAL = "EAST8306-TESTREPORT-2712345678-A";

    private final String model;
    private final Class<? extends FragmentActivity> screen;
    private final String[] realTimeValues;
    private final int row;
    private final String shown;
    private final String outOfRange;
    private final String input;
    private final int register;
    private final int raw;
    private final String shownAfter;
    private final int[] unlock;
    private final Object[][] reportRows;

    public EASTScreenTest(String model, Class<? extends FragmentActivity> screen, String[] realTime, int row, String shown,
                          String outOfRange, String input, int register, int raw, String shownAfter, int[] unlock,
                          Object[][] reportRows) {
        this.model = model;
        this.screen = screen;
        this.realTimeValues = realTime;
        this.row = row;
        this.shown = shown;
        this.outOfRange = outOfRange;
        this.input = input;
        this.register = register;
        this.raw = raw;
        this.shownAfter = shownAfter;
        this.unlock = unlock;
        this.reportRows = reportRows;
    }

    /** In each parameter's sandbox, so that the stand-in's table is the one this test reads. */
    @Before
    public void startLogger() {
        LoggerStandIn.start();
    }

    private FragmentActivity start() {
        // Builds the intent as the navigator does for this model, with the serial in "device",
        // then creates, starts and resumes the activity.
        Intent intent = testsupport.Screens.navigate(model, true, screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the text of a row's value is what is expected, or 5 s have passed. */
    private static String rowValue(View page, int row, String expected) throws InterruptedException {
        // Returns the last text seen, or null when no holder was laid out, so on timeout the
        // caller's assertEquals reports what was actually shown.
        String text = null;
        // 200 rounds of 25 ms make the 5 s limit; each round first idles the main looper so that
        // posted replies and adapter updates are applied.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = page.findViewById(R.id.lvItemList);
            // The list or the row holder can be missing until the page is inflated and bound;
            // either gives null and another round.
            RecyclerView.ViewHolder holder = list == null ? null : list.findViewHolderForAdapterPosition(row);
            text = holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tvValue)).getText().toString();
            if (expected.equals(text)) break;
            Thread.sleep(25);
        }
        return text;
    }

    @Test
    public void showsRealTimeValues() throws InterruptedException {
        FragmentActivity activity = start();
        // The first fragment is the real-time tab; its pager's first page holds the list, with the
        // voltage at row 0 and the power at row 2.
        Fragment realTime = activity.getSupportFragmentManager().getFragments().get(0);
        ViewPager pager = realTime.getView().findViewById(R.id.vpContent);
        // Idled once so the pager has created its first page before getChildAt(0) is called.
        shadowOf(Looper.getMainLooper()).idle();
        View page = pager.getChildAt(0);
        assertEquals(realTimeValues[0], rowValue(page, 0, realTimeValues[0]));
        assertEquals(realTimeValues[1], rowValue(page, 2, realTimeValues[1]));
    }

    /** A logger whose replies come in two TCP segments a moment apart: the real-time values are read from the whole replies. */
    @Test
    public void showsRealTimeValuesFromRepliesInTwoSegments() throws InterruptedException {
        LoggerDevice.split = true;
        try {
            showsRealTimeValues();
        } finally {
            LoggerDevice.split = false;
        }
    }

    /** The first page of a tab, once the tab is chosen in the tab bar. */
    private static View tabPage(FragmentActivity activity, int tab) {
        RecyclerView tabs = activity.findViewById(R.id.lvFunctionTabs);
        // Relies on the tab bar's children and the fragment manager's list being in the same
        // order, so that tab n is fragment n.
        tabs.getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(tab);
        return ((ViewPager) fragment.getView().findViewById(R.id.vpContent)).getChildAt(0);
    }

    @Test
    public void writesAParameterThatReachesTheLogger() throws InterruptedException {
        FragmentActivity activity = start();
        View page = tabPage(activity, 1);
        assertEquals(shown, rowValue(page, row, shown));

        RecyclerView list = page.findViewById(R.id.lvItemList);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.layoutItem).performClick();
        // The edit dialog is the latest one shown; the refused input raises a toast, and the same
        // dialog then takes the second try.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etValue)).setText(outOfRange);
        dialog.findViewById(R.id.tvPositive).performClick();
        assertEquals("Value out of range", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.etValue)).setText(input);
        dialog.findViewById(R.id.tvPositive).performClick();
        settle(() -> LoggerDevice.register(register) == raw);
        assertEquals(raw, LoggerDevice.register(register));
        // unlock holds register and value side by side, hence the step of 2; for 830C it is empty
        // and the loop checks nothing.
        for (int i = 0; i < unlock.length; i += 2) {
            assertEquals(unlock[i + 1], LoggerDevice.register(unlock[i]));
        }
        // The row then shows the written value in display units.
        assertEquals(shownAfter, rowValue(page, row, shownAfter));
    }

    /** The detection tab's pager, and the page shown once its tab (0 self-test, 1 report) is tapped. */
    private static View detectionPage(FragmentActivity activity, int tab) {
        RecyclerView tabs = activity.findViewById(R.id.lvFunctionTabs);
        // The detection tab is third in the tab bar; its fragment is found by class name rather
        // than by position.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View detection = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals("DetectionFragment")) detection = f.getView();
        }
        detection.findViewById(tab == 0 ? R.id.tvDetectionTab0 : R.id.tvDetectionTab1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = detection.findViewById(R.id.vpContent);
        // Pages are matched by a view only they hold, tvStart for the self-test and tvPDF for the
        // report, so the pager's child order does not matter.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(tab == 0 ? R.id.tvStart : R.id.tvPDF) != null) return page;
        }
        throw new AssertionError("no page " + tab);
    }

    @Test
    public void selfTestWritesTheChosenTestAndEndsWhenTheDeviceReportsAA() throws InterruptedException {
        FragmentActivity activity = start();
        View page = detectionPage(activity, 0);
        RecyclerView options = page.findViewById(R.id.lvItems);
        // The list must offer six tests before one is chosen.
        assertEquals(6, options.getAdapter().getItemCount());
        options.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tvItem).performClick();   // 81>S1, value 4
        page.findViewById(R.id.tvStart).performClick();
        TextView start = page.findViewById(R.id.tvStart);
        // The button reads Testing… once the choice is written, so the register can be checked
        // right after.
        settle(() -> "Testing…".equals(start.getText().toString()));   // written, now polling 4000
        assertEquals(4, LoggerDevice.register(0x4001));
        assertEquals("Testing…", start.getText().toString());

        setRegister(0x4000, 0xAA);   // the inverter has run the test and passed it
        try {
            settle(() -> "Test finished".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("Test finished", ShadowToast.getTextOfLatestToast());
            assertEquals("Start test", start.getText().toString());
        } finally {
            // Reset in finally so later tests in this sandbox do not start with a finished test.
            setRegister(0x4000, 0);
        }
    }

    @Test
    public void reportReadsTheTestResultsAndIsSharedAsPdf() throws InterruptedException {
        // Storage permissions are granted so that the screen may write the PDF to external files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Puts the 32-character serial into 003C-004B two characters per register, the first in
        // the high byte ('E' and 'A' make 'E' << 8 | 'A'); it is written before start so that the
        // report's read sees it.
        for (int i = 0; i < 16; i++) setRegister(0x003C + i, DEVICE_SERIAL.charAt(2 * i) << 8 | DEVICE_SERIAL.charAt(2 * i + 1));
        FragmentActivity activity = start();
        View page = detectionPage(activity, 1);
        TextView date = page.findViewById(R.id.tvDate);
        // tvPDF becomes clickable once the report is loaded, so the date and rows are checked only
        // after that.
        settle(() -> page.findViewById(R.id.tvPDF).isClickable());
        assertEquals("2024-07-15 10:30:00", date.getText().toString());
        RecyclerView rows = page.findViewById(R.id.lvDatas);
        for (Object[] check : reportRows) {   // row -1: the page itself
            int at = (Integer) check[0];
            // Row -1 points at a view on the page; any other number points at the holder at that
            // adapter position.
            View view = at < 0 ? page : rows.findViewHolderForAdapterPosition(at).itemView;
            assertEquals(check[2], ((TextView) view.findViewById((Integer) check[1])).getText().toString());
        }

        page.findViewById(R.id.tvPDF).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share goes through a chooser that wraps an ACTION_SEND intent for application/pdf,
        // with the file as a content URI from this model's file provider.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.rentarex.smartfuture." + model.toLowerCase() + "_fileProvider", uri.getAuthority());
        // The file lies under EAST plus the model in the app's external files and is named from
        // the SN and the report date, so 2024-07-15 10:30:00 becomes 2024_07_15_10_30_00.
        File pdf = new File(activity.getExternalFilesDir(null), "EAST" + model + "/2712345678_AutoTestReport_2024_07_15_10_30_00.pdf");
        assertTrue(pdf.getPath(), pdf.isFile());
        LoggerDevice.reload();
    }
}

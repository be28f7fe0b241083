package com.draradex.sdrlocalmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.sdrlocalmode.model.command.send.SendCommand;
import com.draradex.sdrlocalmode.presenter.write.WritePresenter;
import com.draradex.sdrlocalmode.view.SDRMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.localmode.items.SettingItemFactory;

/** SDR B402: the unlock frame a write begins with, the range rule of a setting, and the password gate refusing. */
@RunWith(RobolectricTestRunner.class)
public class SDRRulesTest {

    @Test
    public void theUnlockWriteIsALoggerFrameAroundAModbusWriteOfRegister0() {
        // length 0x1A, 1045, 0000, SN reversed, frame type 02 + 14 zero bytes, Modbus 01 10 0000 0001 02 0E37 + CRC, sum, 15
        assertEquals("A51A00104500004E1CABA1020000000000000000000000000000011000000001020E37E3E64915",
                new SendCommand("2712345678", "10", 0, 0, 0x0E37).toString().toUpperCase());
    }

    @Test
    public void aSettingIsCheckedAgainstItsRangeAsShown() {
        ChildItem low = SettingItemFactory.buildChildItems(RuntimeEnvironment.getApplication(), 2).get(0);
        WritePresenter presenter = new WritePresenter(RuntimeEnvironment.getApplication(), "2712345678", null);
        assertEquals("40~60V", presenter.getRangeText(low));
        assertTrue(presenter.isOutOfRange(low, "60.5"));
        assertFalse(presenter.isOutOfRange(low, "40"));
    }

    @Test
    public void aWrongPasswordKeepsTheSettingsClosed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SDRMainActivity.class);
        intent.putExtra("device", "2712345678");
        SDRMainActivity activity = Robolectric.buildActivity(SDRMainActivity.class, intent).setup().get();
        activity.findViewById(AppResources.id.layoutParameterSettings).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(AppResources.id.tvValue)).setText("000000");
        dialog.findViewById(AppResources.id.tvPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wrong password", ((TextView) ShadowToast.getLatestToast().getView().findViewById(AppResources.id.tvMessage)).getText().toString());
        assertTrue(dialog.isShowing());
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }
}

package com.draradex.rrgf.localmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.draradex.localmode.dy.R;
import com.draradex.localmode.dy.view.DYMainActivity;
import com.draradex.regerakit.constant.CommunicationType;
import com.draradex.regerakit.manager.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.LoggerDevice;
import standin.LoggerStandIn;

/** The rrgf router: a collector's sensor code and channel pick the local-mode screen and what it is handed. */
@RunWith(RobolectricTestRunner.class)
public class LocalModeHelperTest {

    @Test
    public void sensor5407OverWifiOpensTheOlder5407Screens() {
        LoggerStandIn.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LocalModeHelper.gotoLocalModeBySensor(host, "5407", LoggerDevice.SN, 1);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DYMainActivity.class.getName(), next.getComponent().getClassName());
        DYMainActivity screen = Robolectric.buildActivity(DYMainActivity.class, next).setup().get();
        assertEquals("SN: " + LoggerDevice.SN, ((TextView) screen.findViewById(R.id.tvSn)).getText().toString());
    }

    @Test
    public void routesFillTheKitSettingsAndRefuseUnknownCodes() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // a kit screen reads the shared settings, not extras; the code matches in any case
        LocalModeHelper.gotoLocalModeBySensor(host, "2a01", "2712345678", 2);
        assertEquals(com.draradex.regerakit.aux2a01.view.MainActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2712345678", AppSettings.INSTANCE.getUserName());
        assertEquals("2A01", AppSettings.INSTANCE.getSerialNumber());
        assertEquals(CommunicationType.Bluetooth, AppSettings.INSTANCE.getCommunicationType());

        // a code neither channel knows opens nothing and says so
        LocalModeHelper.gotoLocalModeBySensor(host, "FFFF", "2712345678", 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("Local mode does not support this device", ShadowToast.getTextOfLatestToast());

        // no serial: nothing at all
        ShadowToast.reset();
        LocalModeHelper.gotoLocalModeBySensor(host, "5407", "", 1);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}

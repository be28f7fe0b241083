package com.draradex.sensor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.draradex.sensor.view.WifiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LoggerDevice;
import standin.LoggerStandIn;

/** The Wi-Fi sensor screen, as the app's start screen opens it: Next reads the sensor through the logger. */
@RunWith(RobolectricTestRunner.class)
public class SensorReadTest {

    @Test
    public void nextReadsTheSensorThroughTheLoggerAndReturnsIt() {
        LoggerStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        testsupport.Screens.phoneOn("AP_" + LoggerDevice.SN).setWifiEnabled(true);

        Intent intent = new Intent(app, WifiActivity.class)
                .putExtra("sn", LoggerDevice.SN)
                .putExtra("loggerSSID", "AP_" + LoggerDevice.SN)
                .putExtra("devicePassword", LoggerDevice.PASSWORD)
                .putExtra("isUseA5V2", false);
        WifiActivity activity = Robolectric.buildActivity(WifiActivity.class, intent).setup().get();
        activity.findViewById(app.getResources().getIdentifier("tvNext", "id", app.getPackageName())).performClick();
        testsupport.Screens.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(String.format("%04X", LoggerDevice.register(LoggerDevice.SENSOR_REGISTER)),
                shadowOf(activity).getResultIntent().getStringExtra("sensor"));
    }
}

/*
 * Builds WifiConfiguration objects through WiFiConfigHelper.createConfiguration for the open, WPA2
 * and WPA/WPA2 types. It checks how the SSID and key are quoted, which protocol and key-management
 * bits are set, and that an empty password is refused.
 */
package com.draradex.rxnetaction.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.wifi.WifiConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The network the configuration screens build to join the logger's hotspot or the router.
 */
@RunWith(RobolectricTestRunner.class)
public class WiFiConfigHelperTest {

    @Test
    public void keyAndProtocolFollowTheSecureType() {
        WifiConfiguration wpa2 = WiFiConfigHelper.createConfiguration("AP_1234567890", "password1", false, WiFiSecureType.WPA2);
        // The SSID and a plain password are stored inside double quotes.
        assertEquals("\"AP_1234567890\"", wpa2.SSID);
        assertEquals("\"password1\"", wpa2.preSharedKey);
        assertTrue(wpa2.allowedProtocols.get(WifiConfiguration.Protocol.RSN));
        assertTrue(wpa2.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));

        String hexKey = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef";
        WifiConfiguration wpa = WiFiConfigHelper.createConfiguration("router", hexKey, false, WiFiSecureType.WPAWPA2);
        // A 64-digit hex key is stored as given, without quotes.
        assertEquals(hexKey, wpa.preSharedKey);
        assertTrue(wpa.allowedProtocols.get(WifiConfiguration.Protocol.WPA));

        // An open network accepts an empty password.
        WifiConfiguration open = WiFiConfigHelper.createConfiguration("router", "", false, WiFiSecureType.OPEN);
        assertTrue(open.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
    }

    @Test
    public void aSecuredNetworkWithoutPasswordIsRefused() {
        try {
            // An empty password on WPA2 counts as missing and throws.
            WiFiConfigHelper.createConfiguration("router", "", false, WiFiSecureType.WPA2);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("password is null", expected.getMessage());
        }
    }
}

/*
 * Returns a new, unconfigured WifiNetworkSpecifier.Builder on each call, leaving every network
 * setting to the caller.
 */
package com.draradex.sensor.util;

import android.net.wifi.WifiNetworkSpecifier;

/**
 * WifiNetworkSpecifier 工具类
 */
public final class WifiSpecifierUtils {

    public static WifiNetworkSpecifier.Builder newBuilder() {
        return new WifiNetworkSpecifier.Builder();
    }
}

package com.draradex.apblecomponent.util;

import android.app.Activity;

import com.draradex.localmodelibraryble.helper.BleConnectionManager;

/**
 * The end of a collector connection flow that found nothing to open: the Bluetooth link the
 * connection screen may have kept open is closed.
 */
public class ConnectFlowHelper {

    public static void endFlow(Activity activity) {
        BleConnectionManager.getInstance().disconnect();
        BleConnectionManager.getInstance().release();
    }
}

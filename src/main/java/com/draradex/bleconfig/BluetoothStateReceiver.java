/*
 * Receives a Bluetooth state broadcast and passes the new adapter state to onStateChanged, which
 * subclasses implement.
 */
package com.draradex.bleconfig;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BluetoothStateReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without EXTRA_STATE reads as STATE_OFF.
        int state=intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                BluetoothAdapter.STATE_OFF);
        onStateChanged(state);
    }
    public abstract void onStateChanged(int state);
}

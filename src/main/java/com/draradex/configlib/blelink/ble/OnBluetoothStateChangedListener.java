package com.draradex.configlib.blelink.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reads EXTRA_STATE, which ACTION_STATE_CHANGED broadcasts carry; any intent without it reaches
 * onStateChanged as STATE_OFF.
 */
public abstract class OnBluetoothStateChangedListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
        onStateChanged(state);
    }
    /**
     *
     * @param state One of BluetoothAdapter.STATE_OFF, STATE_TURNING_ON, STATE_ON, STATE_TURNING_OFF; STATE_OFF when the extra is missing.
     */
    public abstract void onStateChanged(int state);
}

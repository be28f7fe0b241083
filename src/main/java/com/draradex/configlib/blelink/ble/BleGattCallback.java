/*
 * Base callback for BLE events: every method has an empty body, so a subclass overrides only the
 * events it cares about and leaves the rest as no-ops. It covers connection state, characteristic
 * changes, data sent and received, scanning, adapter, bond and service events, and timeouts.
 */
package com.draradex.configlib.blelink.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;

/**
 * ble回调
 *
 */
public class BleGattCallback {

	/**
	 * Three connection state codes, numbered 0 to 2 in the order disconnected, connecting,
	 * connected.
	 */
	public static final int STATE_DISCONNECTED = 0;
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECTED = 2;

	public void onStateChanged(int state) {
	}

	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] data) {
	}

	public void onDataSent(byte[] data, boolean success) {
	}

	public void onDataReceived(byte[] data) {
	}


	// connection

	public void onDeviceScanned(BluetoothDevice device, int rssi, byte[] scanRecord) {
	}

	public void onResult(String action, Bundle bundle) {
	}

	public void onEnabledChanged(boolean enabled) {
	}

	public void onConnectionChanged(boolean available, int state, int status) {
	}

	public void onConnectedChanged(Boolean connected) {
	}

	public void onBondChanged(Boolean bonded) {
	}

	public void onServicesDiscovered() {
	}

	public void onTimeout() {
	}
}

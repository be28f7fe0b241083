/*
 * Stand-in for the heaton BLE library's entry point Ble (cn.com.heaton.blelibrary, not served by any
 * registry), under the short names the callers use: x() = the instance, F() = the options. It does
 * the work on android.bluetooth: LE scan, GATT connect with a timeout and retries, service
 * discovery, MTU request, notify subscription and writes. Callbacks arrive on the main thread.
 */
package cn.com.heaton.blelibrary.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@SuppressLint("MissingPermission")
public final class a {
    private static final String TAG = "Ble";
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Status given to onConnectFailed when the connect timeout passes. */
    public static final int CONNECT_TIMEOUT = 2031;
    /** Error given to onErrorCode when the adapter is off or has no LE scanner. */
    public static final int SCAN_UNAVAILABLE = 2006;

    private static a instance;
    private static Options options;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private BluetoothAdapter adapter;

    private BleScanCallback<BleDevice> scanCallback;
    private ScanCallback platformScan;
    private final Map<String, BleDevice> scanned = new HashMap<>();
    private final Runnable scanTimeout = this::T;

    private final Map<String, Link> links = new LinkedHashMap<>();

    private a() {
    }

    /** getInstance */
    public static a x() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    /** options */
    public static Options F() {
        if (options == null) {
            options = new Options();
        }
        return options;
    }

    /** The settings, chained before a(context) starts the library. */
    public static final class Options {
        boolean log;
        boolean checksum;
        long scanPeriod = 10000;
        int connectAttempts = 1;
        long connectTimeout = 10000;
        boolean autoConnect;
        int maxReconnect;
        int maxMtu = 517;

        /** log output */
        public Options H(boolean value) { log = value; return this; }
        /** checksum verification (kept for the caller; the frames are checked by the caller) */
        public Options G(boolean value) { checksum = value; return this; }
        /** scan period in ms */
        public Options N(long value) { scanPeriod = value; return this; }
        /** connect attempts per request */
        public Options K(int value) { connectAttempts = Math.max(1, value); return this; }
        /** connect timeout in ms */
        public Options E(long value) { connectTimeout = value; return this; }
        /** reconnect when an established link drops */
        public Options B(boolean value) { autoConnect = value; return this; }
        /** most reconnects after a drop */
        public Options D(int value) { maxReconnect = Math.max(0, value); return this; }
        /** largest MTU to ask for */
        public Options Q(int value) { maxMtu = value; return this; }
        public int m() { return maxMtu; }

        /** create: starts the library on the application context */
        public a a(Context context) {
            a ble = x();
            ble.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            BluetoothManager manager = (BluetoothManager) ble.context.getSystemService(Context.BLUETOOTH_SERVICE);
            ble.adapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
            return ble;
        }
    }

    private void log(String msg) {
        if (F().log) {
            Log.d(TAG, msg);
        }
    }

    // ---------------------------------------------------------------- adapter

    /** isBleEnable */
    public boolean B() {
        BluetoothAdapter ad = adapter != null ? adapter : BluetoothAdapter.getDefaultAdapter();
        return ad != null && ad.isEnabled();
    }

    /** isSupportBle */
    public boolean E(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && context.getSystemService(Context.BLUETOOTH_SERVICE) != null;
    }

    // ---------------------------------------------------------------- scan

    /** startScan: results for the scan period, then onFinish */
    public void R(BleScanCallback<BleDevice> callback) {
        T();
        scanCallback = callback;
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            if (callback != null) {
                callback.onErrorCode(SCAN_UNAVAILABLE);
            }
            scanCallback = null;
            return;
        }
        scanned.clear();
        platformScan = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice bt = result.getDevice();
                BleDevice device = scanned.get(bt.getAddress());
                if (device == null) {
                    device = new BleDevice(bt.getAddress(), bt.getName());
                    scanned.put(bt.getAddress(), device);
                } else if (bt.getName() != null) {
                    device.setBleName(bt.getName());
                }
                device.setBleRssi(result.getRssi());
                byte[] record = result.getScanRecord() != null ? result.getScanRecord().getBytes() : null;
                BleScanCallback<BleDevice> cb = scanCallback;
                BleDevice found = device;
                main.post(() -> {
                    if (cb != null && cb == scanCallback) {
                        cb.onScanResult(found, result.getRssi(), record);
                    }
                });
            }

            @Override
            public void onScanFailed(int errorCode) {
                BleScanCallback<BleDevice> cb = scanCallback;
                main.post(() -> {
                    if (cb != null) {
                        cb.onErrorCode(errorCode);
                    }
                });
                stopPlatformScan();
                scanCallback = null;
            }
        };
        scanner.startScan(platformScan);
        log("scan started");
        if (callback != null) {
            callback.onStart();
        }
        main.postDelayed(scanTimeout, F().scanPeriod);
    }

    /** stopScan */
    public void T() {
        main.removeCallbacks(scanTimeout);
        stopPlatformScan();
        BleScanCallback<BleDevice> cb = scanCallback;
        scanCallback = null;
        if (cb != null) {
            cb.onFinish();
        }
    }

    private void stopPlatformScan() {
        if (platformScan != null) {
            BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
            if (scanner != null) {
                scanner.stopScan(platformScan);
            }
            platformScan = null;
        }
    }

    // ---------------------------------------------------------------- connection

    /** One GATT link and the callbacks waiting on it. */
    private final class Link extends BluetoothGattCallback {
        final BleDevice device;
        BleConnectCallback<BleDevice> connectCallback;
        BluetoothGatt gatt;
        int attemptsLeft;
        int reconnectsLeft;
        boolean wasConnected;
        boolean closing;
        BleMtuCallback<BleDevice> mtuCallback;
        final Map<UUID, BleNotifyCallback<BleDevice>> notifyCallbacks = new HashMap<>();
        final Map<UUID, BleWriteCallback<BleDevice>> writeCallbacks = new HashMap<>();
        final Runnable timeout = () -> failAttempt(CONNECT_TIMEOUT);

        Link(BleDevice device) {
            this.device = device;
        }

        void open() {
            if (device.getConnectionState() != BleDevice.CONNECTING) {
                setState(BleDevice.CONNECTING);
            }
            BluetoothDevice remote = adapter.getRemoteDevice(device.getBleAddress());
            gatt = remote.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
            main.postDelayed(timeout, F().connectTimeout);
        }

        void setState(int state) {
            device.setConnectionState(state);
            BleConnectCallback<BleDevice> cb = connectCallback;
            if (cb != null) {
                cb.onConnectionChanged(device);
            }
        }

        /** An attempt that did not reach a connected link: retry or give up. */
        void failAttempt(int status) {
            main.removeCallbacks(timeout);
            closeGatt();
            if (attemptsLeft > 0 && !closing) {
                attemptsLeft--;
                log("connect retry " + device.getBleAddress());
                open();
                return;
            }
            links.remove(device.getBleAddress());
            setState(BleDevice.DISCONNECTED);
            if (connectCallback != null) {
                connectCallback.onConnectFailed(device, status);
            }
        }

        void closeGatt() {
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
                gatt = null;
            }
        }

        /** Ends the link at the caller's wish. */
        void close() {
            closing = true;
            main.removeCallbacks(timeout);
            closeGatt();
            links.remove(device.getBleAddress());
            if (device.getConnectionState() != BleDevice.DISCONNECTED) {
                setState(BleDevice.DISCONNECTED);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            main.post(() -> {
                if (g != gatt) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    main.removeCallbacks(timeout);
                    wasConnected = true;
                    reconnectsLeft = F().maxReconnect;
                    setState(BleDevice.CONNECTED);
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                    if (!wasConnected) {
                        failAttempt(status);
                        return;
                    }
                    wasConnected = false;
                    closeGatt();
                    if (!closing && F().autoConnect && reconnectsLeft > 0) {
                        reconnectsLeft--;
                        setState(BleDevice.DISCONNECTED);
                        attemptsLeft = 0;
                        open();
                        return;
                    }
                    links.remove(device.getBleAddress());
                    setState(BleDevice.DISCONNECTED);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> {
                if (g != gatt || connectCallback == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    connectCallback.onReady(device);
                } else {
                    connectCallback.onConnectFailed(device, status);
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            main.post(() -> {
                BleMtuCallback<BleDevice> cb = mtuCallback;
                mtuCallback = null;
                if (cb != null) {
                    cb.onMtuChanged(device, mtu, status);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            BluetoothGattCharacteristic copy = snapshot(characteristic);
            main.post(() -> {
                BleNotifyCallback<BleDevice> cb = notifyCallbacks.get(copy.getUuid());
                if (cb != null) {
                    cb.onChanged(device, copy);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            UUID characteristic = descriptor.getCharacteristic().getUuid();
            main.post(() -> {
                BleNotifyCallback<BleDevice> cb = notifyCallbacks.get(characteristic);
                if (cb == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    cb.onNotifySuccess(device);
                } else {
                    cb.onNotifyFailed(device, status);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            BluetoothGattCharacteristic copy = snapshot(characteristic);
            main.post(() -> {
                BleWriteCallback<BleDevice> cb = writeCallbacks.remove(copy.getUuid());
                if (cb == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    cb.onWriteSuccess(device, copy);
                } else {
                    cb.onWriteFailed(device, status);
                }
            });
        }
    }

    /** The value is read on the main thread later: keep the bytes of this event. */
    private static BluetoothGattCharacteristic snapshot(BluetoothGattCharacteristic c) {
        BluetoothGattCharacteristic copy = new BluetoothGattCharacteristic(c.getUuid(), c.getProperties(), c.getPermissions());
        byte[] value = c.getValue();
        copy.setValue(value != null ? value.clone() : new byte[0]);
        return copy;
    }

    /** connect */
    public void h(BleDevice device, BleConnectCallback<BleDevice> callback) {
        if (device == null || adapter == null || !adapter.isEnabled()) {
            if (callback != null) {
                callback.onConnectFailed(device, SCAN_UNAVAILABLE);
            }
            return;
        }
        Link old = links.get(device.getBleAddress());
        if (old != null) {
            old.connectCallback = callback;
            if (device.isConnected() || device.isConnecting()) {
                return;
            }
            old.close();
        }
        Link link = new Link(device);
        link.connectCallback = callback;
        link.attemptsLeft = F().connectAttempts - 1;
        links.put(device.getBleAddress(), link);
        link.open();
    }

    /** The request side of the library: t().z(address) = the GATT of that link. */
    public a t() {
        return context == null ? null : this;
    }

    public BluetoothGatt z(String address) {
        Link link = links.get(address);
        return link != null ? link.gatt : null;
    }

    /** connected devices */
    public List<BleDevice> v() {
        List<BleDevice> list = new ArrayList<>();
        for (Link link : links.values()) {
            if (link.device.isConnected()) {
                list.add(link.device);
            }
        }
        return list;
    }

    /** disconnect one device */
    public void d(BleDevice device) {
        if (device == null) {
            return;
        }
        Link link = links.get(device.getBleAddress());
        if (link != null) {
            link.close();
        } else {
            device.setConnectionState(BleDevice.DISCONNECTED);
        }
    }

    /** disconnect one device (the form used after a failed MTU request) */
    public void m(BleDevice device) {
        d(device);
    }

    /** disconnect all */
    public void o() {
        for (Link link : new ArrayList<>(links.values())) {
            link.close();
        }
    }

    /** cancel the attempts still connecting */
    public void M() {
        for (Link link : new ArrayList<>(links.values())) {
            if (link.device.isConnecting()) {
                link.close();
            }
        }
    }

    /** released: stop the scan and end every link */
    public void N() {
        T();
        o();
    }

    // ---------------------------------------------------------------- GATT operations

    /** setMTU */
    public boolean P(String address, int mtu, BleMtuCallback<BleDevice> callback) {
        Link link = links.get(address);
        if (link == null || link.gatt == null) {
            return false;
        }
        link.mtuCallback = callback;
        if (!link.gatt.requestMtu(Math.min(mtu, F().maxMtu))) {
            // the link keeps the default ATT MTU
            link.mtuCallback = null;
            if (callback != null) {
                main.post(() -> callback.onMtuChanged(link.device, 23, BluetoothGatt.GATT_FAILURE));
            }
            return false;
        }
        return true;
    }

    private BluetoothGattCharacteristic find(Link link, UUID service, UUID characteristic) {
        if (link == null || link.gatt == null || service == null || characteristic == null) {
            return null;
        }
        BluetoothGattService s = link.gatt.getService(service);
        return s != null ? s.getCharacteristic(characteristic) : null;
    }

    /** enableNotifyByUuid */
    public boolean q(BleDevice device, boolean enable, UUID service, UUID characteristic, BleNotifyCallback<BleDevice> callback) {
        Link link = device != null ? links.get(device.getBleAddress()) : null;
        BluetoothGattCharacteristic c = find(link, service, characteristic);
        if (c == null || !link.gatt.setCharacteristicNotification(c, enable)) {
            return false;
        }
        if (enable) {
            link.notifyCallbacks.put(characteristic, callback);
        } else {
            link.notifyCallbacks.remove(characteristic);
        }
        BluetoothGattDescriptor cccd = c.getDescriptor(CCCD);
        if (cccd != null) {
            boolean indicate = (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                    && (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
            cccd.setValue(!enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                    : indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                    : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            return link.gatt.writeDescriptor(cccd);
        }
        if (enable && callback != null) {
            main.post(() -> callback.onNotifySuccess(device));
        }
        return true;
    }

    /** writeByUuid: false when the write could not be started */
    public boolean Y(BleDevice device, byte[] data, UUID service, UUID characteristic, BleWriteCallback<BleDevice> callback) {
        Link link = device != null ? links.get(device.getBleAddress()) : null;
        BluetoothGattCharacteristic c = find(link, service, characteristic);
        if (c == null || data == null) {
            return false;
        }
        if (callback != null) {
            link.writeCallbacks.put(characteristic, callback);
        }
        c.setValue(data);
        if (!link.gatt.writeCharacteristic(c)) {
            link.writeCallbacks.remove(characteristic);
            return false;
        }
        return true;
    }
}

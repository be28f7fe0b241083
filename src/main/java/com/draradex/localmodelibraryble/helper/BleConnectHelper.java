/*
 * Drives a BLE connection through the BleConnectionManager singleton. The public connect and
 * scanConnect entry points check the activity, BLE support and Bluetooth state. They then request
 * runtime permissions asynchronously, optionally check location mode, and register a
 * ConnectCallback as the scan callback. When a scanned device matches, that callback later calls
 * connectDeviceWithPassword. For key modes accepted by StringUtils.isCode50Or51, that method wraps
 * the connection listener so that link success triggers verifyDevicePassword, an AT-command
 * challenge, before success is reported. Two listeners are kept: listener receives scan and
 * pre-check steps, and connectListener receives connection outcomes.
 */
package com.draradex.localmodelibraryble.helper;

import app.ble.callback.BleOperationCallback;
import app.ble.callback.ConnectionListener;
import app.ble.callback.NotifyWriteListener;

import android.Manifest;
import android.app.Activity;
import android.provider.Settings;
import android.text.TextUtils;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmodelibraryble.a5v2.A5V2AesGcmEncrypt;
import com.draradex.localmodelibraryble.util.AesUtils;
import com.draradex.localmodelibraryble.util.AtCommands;
import com.draradex.localmodelibraryble.util.StringUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.nio.charset.StandardCharsets;

import rx.functions.Action1;

/**
 * BLE 连接助手
 * 高层封装 BLE 连接流程，处理权限检查、设备扫描、连接建立和认证
 * 
 * <p>该类是 BLE 连接的入口点，提供了多种连接方式：
 * <ul>
 *   <li>直接连接：通过 BleDevice 连接</li>
 *   <li>扫描连接：扫描后自动连接匹配的设备</li>
 *   <li>关键字匹配：通过设备名称或地址关键字连接</li>
 * </ul>
 * 
 * <p>使用示例：
 * <pre>{@code
 * BleConnectHelper helper = new BleConnectHelper(activity, stateListener, connectListener);
 * helper.setConnectListener(connectListener);
 * helper.connectWithKeyword("device_name");
 * }</pre>
 */
public class BleConnectHelper {
    /**
     * Package-visible so that ConnectCallback can forward scan events to it; it is read at call
     * time, so setStateListener changes where pending events go.
     */
    BleOperationCallback listener;
    private final Activity activity;
    private ConnectionListener connectListener;
    /**
     * Only takes effect below Android 12, where scanning also requires location to be turned on.
     */
    private boolean needLocationCheck;

    public static void stopScan() {
        BleConnectionManager.getInstance().stopScan();
    }

    /**
     * Used both to filter scan results and to reject direct connects; a device with an empty name
     * or address counts as invalid.
     */
    public static boolean isValidDevice(BleDevice device) {
        return device != null
                && !TextUtils.isEmpty(device.getBleName())
                && !TextUtils.isEmpty(device.getBleAddress());
    }

    /**
     * A missing LOCATION_MODE setting is treated as disabled. Any mode other than
     * LOCATION_MODE_OFF counts as enabled.
     */
    public static boolean isLocationEnabled(Activity activity) {
        int mode = 0;
        try {
            mode = Settings.Secure.getInt(activity.getContentResolver(),
                    Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return mode != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * By default, the location-mode check is enabled.
     */
    public BleConnectHelper(Activity activity, BleOperationCallback listener, ConnectionListener connectListener) {
        this(activity, listener, connectListener, true);
    }

    public BleConnectHelper(Activity activity, BleOperationCallback listener, ConnectionListener connectListener, boolean needLocationCheck) {
        this.activity = activity;
        this.listener = listener;
        this.connectListener = connectListener;
        this.needLocationCheck = needLocationCheck;
    }

    /**
     * The outcome is reported through different listener methods: no activity gives
     * onErrorCode(6), denied permission gives onStop, Bluetooth off gives onTimeout, and location
     * off gives onCancel. Only when every check passes does it go on to startConnect.
     */
    private void checkPermissionsThenConnect(String keyword, boolean reconnect, boolean matchByName, String password) {
        if (this.activity == null) {
            if (listener != null) {
                listener.onErrorCode(6);
            }
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(this.activity);
        // Android 12 and later need BLUETOOTH_SCAN and BLUETOOTH_CONNECT; earlier versions need
        // location permissions for BLE scans.
        String[] perms = StringUtils.isAndroid12OrLater()
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // The request emits a single Boolean that is true only when every requested permission is
        // granted. The callback arrives after the user answers, so Bluetooth state is checked
        // again inside it.
        rxPermissions.request(perms).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    if (!BleConnectionManager.getInstance().isBluetoothEnabled()) {
                        if (listener != null) {
                            listener.onTimeout();
                            return;
                        } else {
                            return;
                        }
                    }
                    // Location off leads to onCancel and no scan.
                    if (needLocationCheck && !StringUtils.isAndroid12OrLater()) {
                        if (!isLocationEnabled(activity)) {
                            if (listener != null) {
                                listener.onCancel();
                                return;
                            } else {
                                return;
                            }
                        }
                    }
                    if (BleConnectionManager.getInstance().isBluetoothEnabled()) {
                        startConnect(keyword, reconnect, matchByName, password);
                        return;
                    } else {
                        if (listener != null) {
                            listener.onTimeout();
                        }
                        return;
                    }
                }
                // Reached only when permission was denied.
                if (listener != null) {
                    listener.onStop();
                }
            }
        });
    }

    private void connectWithoutPassword(String keyword, boolean reconnect, boolean matchByName) {
        startConnect(keyword, reconnect, matchByName, "");
    }

    /**
     * Reports onComplete, then registers a ConnectCallback that carries the match mode, keyword,
     * password and reconnect flag. Matching and the delayed connect happen in its onScanResult.
     */
    private void startConnect(String keyword, boolean reconnect, boolean matchByName, String password) {
        if (listener != null) {
            listener.onComplete();
        }
        BleConnectionManager.getInstance().setScanCallback(new ConnectCallback(this, matchByName, keyword, password, reconnect));
    }

    public static void disconnectDevice(BleDevice device) {
        BleConnectionManager.getInstance().connect(device);
    }

    /**
     * Stores the password on the manager and the device, then checks it if the key mode needs it.
     * Errors go to connectListener: -3005 not connected, -3000 empty password, -3001 not hex,
     * -3003 write failed, -3006 unknown key, -3002 mismatch, -3004 no reply. On success it calls
     * onConnectSuccess and then onScanStart. Other key modes succeed at once.
     */
    public void verifyDevicePassword(String password) {
        final BleDevice device = BleConnectionManager.getInstance().getDevice();
        if (device == null || !device.isConnected()) {
            if (connectListener != null) {
                connectListener.onError(-3005);
                return;
            }
            return;
        }
        BleConnectionManager.getInstance().setPassword(password);
        device.setDevicePassword(password);
        int keyMode = device.getSecretKeyUseMode();
        if (StringUtils.isCode50Or51(keyMode)) {
            if (TextUtils.isEmpty(password)) {
                if (connectListener != null) {
                    connectListener.onError(-3000);
                    return;
                }
                return;
            }
            if (!StringUtils.isHexString(password)) {
                if (connectListener != null) {
                    connectListener.onError(-3001);
                    return;
                }
                return;
            }
            final boolean useA5V2 = BleConnectionManager.getInstance().isA5V2Session();
            // The challenge command depends on the session type: A5V2 sessions ask with
            // AT+GETGTWT, others with AT+VER.
            String authCommand = useA5V2 ? "AT+GETGTWT\r\n" : "AT+VER\r\n";
            BleConnectionManager.getInstance().sendRaw(authCommand.getBytes(StandardCharsets.UTF_8), new NotifyWriteListener() {
                @Override
                public void onWriteSuccess(byte[] data) {
                }

                @Override
                public void onWriteFailed(int errorCode) {
                    if (connectListener != null) {
                        connectListener.onError(-3003);
                    }
                }

                @Override
                public void onNotifySuccess(byte[] notifyData) {
                    // An empty or null notification leaves result as "", so the checks below still
                    // run on a string.
                    String result = "";
                    if (notifyData != null && notifyData.length > 0) {
                        result = new String(notifyData, StandardCharsets.UTF_8);
                    }
                    // The A5V2 check splits the reply into an encrypted value and a decrypted
                    // value. It computes the HMAC-SHA256 hex of the local name, the password and
                    // the encrypted value, and compares that case-insensitively with the decrypted
                    // value. The encrypted value must first be a key known to A5V2AesGcmEncrypt.
                    if (useA5V2) {
                        String enc = AtCommands.getEncryptedValue(result);
                        A5V2AesGcmEncrypt enc2 = A5V2AesGcmEncrypt.INSTANCE;
                        String expect = enc2.hmacSha256Hex(
                                BleConnectionManager.getInstance().getLocalName(), password, enc);
                        String decrypted = AtCommands.getDecryptedValue(result);
                        if (!enc2.containsKey(enc)) {
                            if (connectListener != null) {
                                connectListener.onError(-3006);
                                return;
                            }
                            return;
                        }
                        if (!expect.equalsIgnoreCase(decrypted)) {
                            if (connectListener != null) {
                                connectListener.onError(-3002);
                                return;
                            }
                            return;
                        }
                        if (connectListener != null) {
                            connectListener.onConnectSuccess(device);
                            connectListener.onScanStart();
                        }
                        return;
                    }
                    // The legacy path rejects a reply containing "+ok=psd error" in any letter
                    // case before trying to decrypt it.
                    if (result.toLowerCase().contains("+ok=psd error")) {
                        if (connectListener != null) {
                            connectListener.onError(-3002);
                            return;
                        }
                        return;
                    }
                    String decrypted = "";
                    if (notifyData != null && notifyData.length > 0) {
                        // The reply is decrypted with a key derived from the device's local name
                        // and the password. Failure leaves decrypted empty, which fails the check
                        // below.
                        byte[] dec = AesUtils.decryptWithDerivedKey(notifyData,
                                BleConnectionManager.getInstance().getLocalName(), password);
                        if (dec != null && dec.length > 0) {
                            decrypted = new String(dec, StandardCharsets.UTF_8);
                        }
                    }
                    // Any recognizable response proves the password. For example, a reply that
                    // decrypts to "+ERROR" still passes, while unreadable output gives -3002.
                    if (!decrypted.toLowerCase().contains("+ok") && !decrypted.toLowerCase().contains("+error")) {
                        if (connectListener != null) {
                            connectListener.onError(-3002);
                            return;
                        }
                        return;
                    }
                    if (connectListener != null) {
                        connectListener.onConnectSuccess(device);
                        connectListener.onScanStart();
                    }
                }

                @Override
                public void onNotifyTimeout() {
                    if (connectListener != null) {
                        connectListener.onError(-3004);
                    }
                }
            }, 500L, 10000L);
            return;
        }
        // Key modes outside the password set need no challenge and report success directly.
        if (connectListener != null) {
            connectListener.onConnectSuccess(device);
            connectListener.onScanStart();
        }
    }

    /**
     * With an empty keyword, reconnect becomes false, so this only scans and reports devices
     * without connecting to one.
     */
    public void connect() {
        connectWithKeyword("");
    }

    /**
     * A non-empty keyword turns on automatic connection to the first device that matches.
     */
    public void connectWithKeyword(String keyword) {
        connectWithKeywordCheck(keyword, !TextUtils.isEmpty(keyword));
    }

    public void connectWithKeywordAndPassword(String keyword, String password) {
        connectWithKeywordCheckAndPassword(keyword, !TextUtils.isEmpty(keyword), password);
    }

    public void connectWithKeywordCheck(String keyword, boolean reconnect) {
        connectWithKeywordCheckAndPassword(keyword, reconnect, "");
    }

    /**
     * Matches by exact address (matchByName false). Checks run in this order: activity
     * (onErrorCode 6), BLE support (onRetry), Bluetooth on (onTimeout), then permissions.
     */
    public void connectWithKeywordCheckAndPassword(String keyword, boolean reconnect, String password) {
        if (this.activity == null) {
            if (listener != null) {
                listener.onErrorCode(6);
                return;
            }
            return;
        }
        if (!BleConnectionManager.getInstance().isBleSupported(this.activity)) {
            if (listener != null) {
                listener.onRetry();
                return;
            }
            return;
        }
        if (BleConnectionManager.getInstance().isBluetoothEnabled()) {
            checkPermissionsThenConnect(keyword, reconnect, false, password);
            return;
        }
        if (listener != null) {
            listener.onTimeout();
        }
    }

    public void scanConnect() {
        scanConnectWithKeyword("");
    }

    public void scanConnectWithKeyword(String keyword) {
        scanConnectWithKeywordCheck(keyword, !TextUtils.isEmpty(keyword));
    }

    public void scanConnectWithKeywordAndPassword(String keyword, String password) {
        scanConnectWithKeywordCheckAndPassword(keyword, !TextUtils.isEmpty(keyword), password);
    }

    public void scanConnectWithKeywordCheck(String keyword, boolean reconnect) {
        scanConnectWithKeywordCheckAndPassword(keyword, reconnect, "");
    }

    /**
     * Matches by name; unlike the address variant, it leaves the Bluetooth check to the permission
     * callback.
     */
    public void scanConnectWithKeywordCheckAndPassword(String keyword, boolean reconnect, String password) {
        if (this.activity == null) {
            if (listener != null) {
                listener.onErrorCode(6);
                return;
            }
            return;
        }
        if (BleConnectionManager.getInstance().isBleSupported(this.activity)) {
            checkPermissionsThenConnect(keyword, reconnect, true, password);
        } else if (listener != null) {
            listener.onRetry();
        }
    }

    public void setConnectListener(ConnectionListener listener) {
        this.connectListener = listener;
    }

    public void setStateListener(BleOperationCallback listener) {
        this.listener = listener;
    }

    public void connectDevice(BleDevice device) {
        connectDeviceWithPassword(device, "");
    }

    /**
     * An invalid device gives onError(2041). For password key modes, a wrapping listener is
     * installed that forwards every event except onConnectSuccess, which starts
     * verifyDevicePassword, and onScanStart, which it drops. Otherwise connectListener is
     * installed, but only if it is non-null; a null listener leaves the manager's previous state
     * listener in place.
     */
    public void connectDeviceWithPassword(BleDevice device, final String password) {
        if (!isValidDevice(device)) {
            if (connectListener != null) {
                connectListener.onError(2041);
            }
            return;
        }
        int keyMode = device.getSecretKeyUseMode();
        if (StringUtils.isCode50Or51(keyMode)) {
            // Verify the password once the link is up before reporting success
            ConnectionListener combined = new ConnectionListener() {
                @Override
                public void onScanStart() {
                }

                @Override
                public void onConnecting(BleDevice device) {
                    if (connectListener != null) {
                        connectListener.onConnecting(device);
                    }
                }

                @Override
                public void onConnectSuccess(BleDevice device) {
                    verifyDevicePassword(password);
                }

                @Override
                public void onDisconnected(BleDevice device) {
                    if (connectListener != null) {
                        connectListener.onDisconnected(device);
                    }
                }

                @Override
                public void onError(int errorCode) {
                    if (connectListener != null) {
                        connectListener.onError(errorCode);
                    }
                }

                @Override
                public void onStatusChange(int status, int newStatus) {
                    if (connectListener != null) {
                        connectListener.onStatusChange(status, newStatus);
                    }
                }
            };
            BleConnectionManager.getInstance().setStateListener(combined);
            BleConnectionManager.getInstance().connectWithName(device, password);
            return;
        }
        if (connectListener != null) {
            BleConnectionManager.getInstance().setStateListener(connectListener);
        }
        BleConnectionManager.getInstance().connectWithName(device, password);
    }
}

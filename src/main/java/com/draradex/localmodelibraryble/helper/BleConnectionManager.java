/*
 * Keeps one shared manager for a single BLE peripheral. After the link reports ready, it looks up
 * a service with a writable and a notifying characteristic, shrinks the payload size to the MTU
 * status, and subscribes to notifications. Commands then go out in one of three ways: as raw
 * bytes, as MTU-sized chunks optionally AES-encrypted with a key derived from the local name and
 * password, or as A5V2 frames when the secondary UUID table matched. Replies come back through the
 * notify callback, where they are decrypted or reassembled, gathered in responseBuffer and handed
 * to the single NotifyWriteListener on the main thread. Two timers end a wait, notifyTimer for the
 * whole request and connectTimer as a collection window. Every send overwrites the shared buffer
 * cursor, callback, retry count and timeout flag, so a new request replaces the state of the
 * previous one.
 */
package com.draradex.localmodelibraryble.helper;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import cn.com.heaton.blelibrary.ble.a;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmodelibraryble.a5v2.A5V2AesGcmEncrypt;
import com.draradex.localmodelibraryble.a5v2.A5V2CommandFrame;
import com.draradex.localmodelibraryble.a5v2.A5V2CoreData;
import com.draradex.localmodelibraryble.a5v2.A5V2PacketHandler;
import com.draradex.localmodelibraryble.a5v2.FrameType;
import com.draradex.localmodelibraryble.util.AesUtils;
import com.draradex.localmodelibraryble.util.AtCommands;
import com.draradex.localmodelibraryble.util.StringUtils;

import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import constants.ServiceUuids;
import app.ble.callback.ConnectionListener;
import app.ble.callback.ConnectionStateListener;
import app.ble.callback.NotifyWriteListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class BleConnectionManager {

    /**
     * Created lazily by getInstance. Inner callbacks reach the manager through getInstance, so
     * they share the same fields as the caller.
     */
    private static BleConnectionManager instance;

    /**
     * The handler is built first because every listener callback in this class is posted through
     * mainHandler.
     */
    private BleConnectionManager(){
        initHandler();
    }

    public static BleConnectionManager getInstance(){
        if (instance == null){
            instance = new BleConnectionManager();
        }
        return instance;
    }

    /**
     * Single listener set by setConnectionListener. It is told about connecting, connected and
     * disconnected states alongside every entry of connectionListeners.
     */
    private ConnectionStateListener connectionListener;

    public ConnectionStateListener getConnectionListener() {
        return connectionListener;
    }

    /**
     * 连接状态监听集合
     */
    private List<ConnectionStateListener> connectionListeners;

    /**
     * 添加连接状态监听
     * @param listener 状态监听回调
     */
    public void addConnectionListener(ConnectionStateListener listener) {
        // The list stays null until the first add, which is why every reader checks for null
        // before iterating.
        if (connectionListeners == null) {
            connectionListeners = new ArrayList<>();
        }
        // No duplicate check is made, so a listener added twice is notified twice per event.
        connectionListeners.add(listener);
    }

    /**
     * 移除最后一个连接状态监听
     */
    public void removeLastConnectionListener() {
        if (connectionListeners == null || connectionListeners.isEmpty()) {
            return;
        }
        try {
            // Removes by position, which drops the listener that was added most recently.
            connectionListeners.remove(connectionListeners.size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空连接状态监听
     */
    public void clearConnectionListeners() {
        if (connectionListeners != null) {
            connectionListeners.clear();
        }
    }

    /**
     * 移除指定连接状态监听
     *
     * @param listener 状态监听回调
     * @return true-移除成功
     */
    public boolean removeConnectionListener(ConnectionStateListener listener) {
        if (connectionListeners == null || connectionListeners.isEmpty() || listener == null) {
            return false;
        }
        try {
            // List.remove(Object) removes only the first equal entry, so a listener added twice
            // stays registered once.
            return connectionListeners.remove(listener);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Becomes true only after onConnected has gone out, either directly at connection state 2 or
     * after queryFirmwareVersion accepts the reply. onDisconnect receives it, and
     * stateListener.onDisconnected fires only while it is true.
     */
    private boolean connected = false;

    /**
     * Set by the reconnect methods. In an A5V2 session it makes connection state 2 run the
     * firmware check instead of announcing the connection, and every state-2 callback clears it.
     */
    private boolean pendingReconnect = false;

    /**
     * The main looper is normally present. If none is returned, a looper is prepared for the
     * calling thread and the main looper is asked for again.
     */
    private void initHandler() {
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper == null) {
            Looper.prepare();
            mainLooper = Looper.getMainLooper();
        }
        mainHandler = new Handler(mainLooper);
    }

    /**
     * Listener and NotifyWriteListener calls are posted here, so they run on the main thread
     * rather than on the thread that delivered the callback.
     */
    Handler mainHandler = null;

    /**
     * 数据收发回调
     */
    NotifyWriteListener callback;

    /**
     * Rows are read as [service, writable characteristic, notifying characteristic]. This table is
     * searched when the session is not A5V2, and the secondary table below is searched for devices
     * that use A5V2 commands.
     */
    private UUID[][] primaryServiceUuids = ServiceUuids.A_5_Services;
    private UUID[][] secondaryServiceUuids = ServiceUuids.A_5_Services_bak;
    /**
     * These three are filled by discoverServices and used by every write and by the notification
     * subscription.
     */
    private UUID serviceUuid;
    private UUID notifyCharUuid;
    private UUID writeCharUuid;

    /**
     * Requested size in requestMtu, lowered when the link reports less. getMaxPayload subtracts 3,
     * so the default allows 230 bytes per chunk or frame.
     */
    private int mtu = 233;

    /**
     * Used by send, sendChunked and sendString as the delay before the first write, not as a reply
     * timeout. Setters clamp it to 0 or more.
     */
    private long defaultTimeout = 200;
    /**
     * 当前已开启计时的超时时间
     */
    private long currentTimeout = 8000;
    /**
     * 写间隔
     */
    long writeDelay = 100;

    /**
     * Encryption applies only when this flag and the device's encryption flag are both true (see
     * needsEncryption).
     */
    private boolean checksumEnabled = true;

    /**
     * A5v2命令类型
     */
    private String frameType = FrameType.FRAME_01.getValue();

    /**
     * The last device given to connectInternal. It survives a disconnect so reconnectLast can use
     * it, and only release clears it.
     */
    private BleDevice device = null;
    /**
     * These four fields form the cursor of the current send. sendNextChunk reads and advances them
     * between write callbacks, and each new send resets them.
     */
    private byte[] buffer = {};
    private int offset = 0;
    private int chunkEnd = 0;
    private int totalLength = 0;

    /**
     * When this is empty, getLocalName falls back to the device's BLE name, so AES keys and the
     * firmware check can still get a name.
     */
    private String localName = "";

    /**
     * Feeds key derivation for AES writes in new-key mode, A5V2 frame building, A5V2 packet
     * decoding and the firmware HMAC check.
     */
    private String password = "";
    /**
     * 是否支持加密
     */
    private boolean deviceEncrypted = false;

    /**
     * True for normal sends and false for sendRaw. Together with the A5V2 session it decides
     * whether notifications are unpacked as A5V2 frames, and it also gates notification
     * decryption.
     */
    private boolean waitResponse = true;

    /**
     * Global switch. An A5V2 session also needs sessionActive, which only discoverServices sets to
     * true.
     */
    private boolean a5v2Enabled = true;

    private boolean sessionActive = false;

    /**
     * When above zero, plain-mode notifications are collected and delivered together at the end of
     * a window instead of one by one. The setter raises any positive value to at least 2000.
     */
    private long notifyTimeout = 0;
    /**
     * Timer for the whole request, built by resetTimer and started by each send. It fires
     * onNotifyTimeout unless a reply, a write failure or the retry logic cancels it first.
     */
    CountDownTimer notifyTimer;

    /**
     * Holds reply bytes for the current request. Every send resets it, and startResponseTimer
     * resets it when its window ends.
     */
    private ByteArrayOutputStream responseBuffer = new ByteArrayOutputStream();
    /**
     * Used only by startResponseTimer as the collection window for accumulated notifications.
     */
    private CountDownTimer connectTimer;
    /**
     * Set by either timer when it finishes. Once set, later notifications are no longer forwarded
     * to the callback, until the next send clears it.
     */
    private boolean timedOut;
    /**
     * 重试次数
     */
    private int retryCount = 1;

    /**
     * 重试次数开关符中的包含字段
     */
    private List<String> includeNames = new ArrayList<>();
    /**
     * 重试次数开关符中的不包含字段
     */
    private List<String> excludeNames = new ArrayList<>();

    /**
     * debug开关
     */
    boolean debug = true;

    /**
     * 添加状态监听
     *
     * @param listener 状态监听回调
     */
    public void addStateListener(ConnectionListener listener) {
        // Replaces any earlier listener, since only one ConnectionListener is held.
        stateListener = listener;
    }

    public void removeStateListener(ConnectionListener listener) {
        // Clears the field only when the same instance is passed, so a stale caller cannot remove
        // a newer listener.
        if (stateListener == listener) {
            stateListener = null;
        }
    }

    private ConnectionListener stateListener;

    // ============================= 初始化 =============================

    /**
     * 初始化 (调试模式，默认超时)
     */
    public void init(Context context) {
        // Defaults are logging on, checksum verification off, 10 s scan and connect timeouts, and
        // no reconnect retries.
        initWithOptions(context, true, false, 10000, 10000, 0);
    }

    /**
     * 初始化 (调试模式)
     *
     * @param scanTimeout    蓝牙扫描超时时间
     * @param connectTimeout 蓝牙连接超时时间
     */
    public void initWithTimeouts(Context context, long scanTimeout, long connectTimeout) {
        initWithOptions(context, true, false, scanTimeout, connectTimeout, 0);
    }

    /**
     * 初始化 (调试模式)
     *
     * @param scanTimeout    蓝牙扫描超时时间
     * @param connectTimeout 蓝牙连接超时时间
     * @param maxRetry       最大重连次数
     */
    public void initWithRetry(Context context, long scanTimeout, long connectTimeout, int maxRetry) {
        initWithOptions(context, true, false, scanTimeout, connectTimeout, maxRetry);
    }

    /**
     * 初始化
     *
     * @param showLog 打印日志
     */
    public void initWithDebug(Context context, boolean showLog) {
        initWithOptions(context, showLog, false, 10000, 10000, 0);
    }

    /**
     * 初始化
     *
     * @param showLog        打印日志
     * @param scanTimeout    蓝牙扫描超时时间
     * @param connectTimeout 蓝牙连接超时时间
     */
    public void initWithDebugTimeouts(Context context, boolean showLog, long scanTimeout, long connectTimeout) {
        initWithOptions(context, showLog, false, scanTimeout, connectTimeout, 0);
    }

    /**
     * 初始化
     *
     * @param showLog        打印日志
     * @param scanTimeout    蓝牙扫描超时时间
     * @param connectTimeout 蓝牙连接超时时间
     * @param maxRetries     最大重连次数
     */
    public void initWithDebugRetry(Context context, boolean showLog, long scanTimeout, long connectTimeout, int maxRetries) {
        initWithOptions(context, showLog, false, scanTimeout, connectTimeout, maxRetries);
    }

    /**
     * 初始化
     *
     * @param showLog              打印日志
     * @param checksumVerification 是否自动校验验证码和checksum
     * @param scanTimeout          蓝牙扫描超时时间
     * @param connectTimeout       蓝牙连接超时时间
     * @param maxRetries           最大重连次数
     */
    public void initWithOptions(Context context, boolean showLog, boolean checksumVerification, long scanTimeout, long connectTimeout, int maxRetries) {
        // Every public init variant ends here with connectRetry fixed at 1 and autoConnect fixed
        // at false.
        initSdk(context, showLog, checksumVerification, scanTimeout, 1, false, connectTimeout, maxRetries);
    }

    /**
     * 初始化
     *
     * @param showLog              打印日志
     * @param checksumVerification 是否自动校验验证码和checksum
     * @param scanTimeout          蓝牙扫描超时时间
     * @param connectTimeout       蓝牙连接超时时间
     * @param maxRetry             最大重连次数
     */
    public void initSdk(Context context, boolean showLog, boolean checksumVerification, long scanTimeout, int connectRetry, boolean autoConnect, long connectTimeout, int maxRetry) {
        // showLog also sets debug, which gates the debug-only strings built from replies in this
        // class.
        debug = showLog;
        /*
         * 初始化蓝牙SDK
         */
        a.F().H(showLog)
                .G(checksumVerification)
                .N(scanTimeout)
                .K(connectRetry)
                .E(connectTimeout)
                .B(autoConnect)
                .D(maxRetry)
                .a(context);

        /*
         * 初始化计时器
         */
        resetTimer(currentTimeout);
        // Together with the timer built from currentTimeout, this sets up the starting retry
        // state: count 1 and empty filters, so the first notification of a plain request cancels
        // notifyTimer.
        setRetryCount(1);

        resetNameFilters();
    }

    // ============================= 扫描设备 =============================

    /**
     * 设置蓝牙扫描回调
     */
    public void setScanCallback(BleScanCallback<BleDevice> callback) {
        a.x().R(callback);
    }

    public void stopScan() {
        a.x().T();
    }

    // ============================= 连接与状态 =============================

    public boolean isBluetoothEnabled() {
        return a.x().B();
    }

    public boolean isBleSupported(Context context) {
        return a.x().E(context);
    }

    public void cancelConnect() {
        a.x().M();
    }

    public void disconnect() {
        a.x().o();
    }

    public void disconnectDevice(BleDevice device) {
        // Both branches are followed by a state-5 report to stateListener, so callers hear about
        // the disconnect request even when the device is not valid.
        if (BleDeviceHelper.isValid(device)) {
            a.x().d(device);
        } else {
            a.x().o();
        }
        // notifyConnectionState also calls onScanStart, so a disconnect triggers that hook too.
        notifyConnectionState(5);
    }

    /**
     * Names, the encryption flag and reply collection are cleared before disconnecting, so a later
     * connection starts without them.
     */
    // The names the callers use for the members below.
    public void reset() {
        release();
    }

    public void setStateListener(ConnectionListener listener) {
        addStateListener(listener);
    }

    /**
     * Forwards to disconnectDevice. Connecting with the stored password goes through
     * connectDefault or connectWithName.
     */
    public void connect(BleDevice device) {
        disconnectDevice(device);
    }

    /**
     * Alias for reconnectLast, kept for callers that use this spelling.
     */
    public boolean reConnectLast() {
        return reconnectLast();
    }

    /**
     * Alias for send: a single write after defaultTimeout, with an overall timer of 8000 ms.
     */
    public void writeWithNotify(byte[] data, NotifyWriteListener callback) {
        send(data, callback);
    }

    /**
     * Alias for sendChunked, which splits the data by getMaxPayload.
     */
    public void sendBytesDefault(byte[] data, NotifyWriteListener callback) {
        sendChunked(data, callback);
    }

    /**
     * Alias that lets the caller choose the start delay, the overall duration and the gap between
     * chunks.
     */
    public void sendBytesWithDelay(byte[] data, NotifyWriteListener callback, long timeout, long durationMs, long delay) {
        sendChunkedWithDelay(data, callback, timeout, durationMs, delay);
    }

    public void release() {
        // Names are cleared first, so getLocalName falls back to an empty string once device is
        // also null.
        clearNames();
        if (device != null) {
            device = null;
        }
        deviceEncrypted = false;
        // Resetting notifyTimeout returns plain-mode replies to per-notification delivery for the
        // next connection.
        setNotifyTimeout(0);
        disconnect();
        a.x().N();
    }

    /**
     * The stored password is passed as the name argument, and connectInternal writes it back
     * through setPassword, leaving it unchanged.
     */
    public void connectDefault(BleDevice device) {
        connectWithName(device, password);
    }

    public void connectWithName(BleDevice bleDevice, String name) {
        // Cleared before connecting, so a disconnect during this attempt is reported with
        // connected false and without stateListener.onDisconnected.
        connected = false;
        connectInternal(bleDevice, name, new BleConnectCallback<BleDevice>() {
            @Override
            public void onConnectFailed(BleDevice device, int status) {
                super.onConnectFailed(device, status);
                // The status from the connection callback goes to stateListener.onError, followed
                // by onScanStart.
                notifyConnectionState(status);
            }

            @Override
            public void onConnectionChanged(BleDevice device) {
                if (debug) {
                    Objects.toString(bleDevice);
                    Objects.toString(device);
                }
                // The state is read inside the runnable, so the branch taken reflects the device
                // state when the main thread runs it, not when the callback arrived.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each branch's listener calls give the meaning used here: 0 means
                        // disconnected, 1 means connecting and 2 means connected. Any other value
                        // does nothing.
                        switch (device.getConnectionState()) {
                            case 0:
                                // The attempt is cancelled and the link dropped before listeners
                                // hear of it, so a listener that reconnects starts from a
                                // disconnected manager.
                                BleConnectionManager.getInstance().cancelConnect();
                                BleConnectionManager.getInstance().disconnect();
                                // stateListener is told only about a connection that had been
                                // announced. The other listeners always get the call, along with
                                // the connected flag.
                                if (stateListener != null && connected) {
                                    stateListener.onDisconnected(device);
                                }

                                if (connectionListener != null) {
                                    connectionListener.onDisconnect(device, connected);
                                }
                                if (connectionListeners != null && !connectionListeners.isEmpty()) {
                                    for (ConnectionStateListener connectionState : connectionListeners) {
                                        if (connectionState != null) {
                                            connectionState.onDisconnect(device, connected);
                                        }
                                    }
                                }
                                // Reset only after the listeners ran, so they received the value
                                // from before the disconnect.
                                connected = false;
                                break;
                            case 1:
                                if (stateListener != null) {
                                    stateListener.onConnecting(device);
                                }
                                if (connectionListener != null) {
                                    connectionListener.onConnecting(device);
                                }
                                if (connectionListeners != null && !connectionListeners.isEmpty()) {
                                    for (ConnectionStateListener connectionState : connectionListeners) {
                                        if (connectionState != null) {
                                            connectionState.onConnecting(device);
                                        }
                                    }
                                }
                                break;
                            case 2:
                                // On a reconnect in an A5V2 session, onConnected is held back
                                // until queryFirmwareVersion has checked the device's reply. In
                                // this branch stateListener gets no call, since its success signal
                                // comes from the notification subscription.
                                if (pendingReconnect && isA5V2Session()) {
                                    queryFirmwareVersion();
                                } else {
                                    connected = true;

                                    if (connectionListener != null) {
                                        connectionListener.onConnected(device);
                                    }
                                    if (connectionListeners != null && !connectionListeners.isEmpty()) {
                                        for (ConnectionStateListener connectionState : connectionListeners) {
                                            if (connectionState != null) {
                                                connectionState.onConnected(device);
                                            }
                                        }
                                    }
                                }
                                // Cleared in both branches, so only the first state-2 callback
                                // after a reconnect call runs the firmware check.
                                pendingReconnect = false;
                                break;
                        }
                    }
                });
            }

            @Override
            public void onReady(BleDevice device) {
                super.onReady(device);
                // Service discovery must succeed before the MTU request. A failure is sent to the
                // onConnectFailed above, which reports code 2040 to stateListener.
                if (!discoverServices(device)) {
                    onConnectFailed(device, 2040);
                    return;
                }
                // Subscription waits for the MTU result, so the order is discovery, then MTU, then
                // subscription.
                requestMtu(device);
            }
        });
    }

    /**
     * Device, password and encryption flag are stored before the connection starts, because
     * discovery, encryption and the notify path read them from these fields while it runs.
     */
    public void connectInternal(BleDevice device, String name, BleConnectCallback<BleDevice> callback) {
        this.device = device;
        setPassword(name);
        if (device != null) {
            setEncryptionSupport(device.isSupportEncrypt());
        }
        a.x().h(device, callback);
    }

    /**
     * Returns false when no device is stored or Bluetooth is off. Otherwise it returns true as
     * soon as the attempt starts, not once the link is up.
     */
    public boolean reconnectLast() {
        BleDevice lastDevice = device;
        if (lastDevice != null) {
            if (!isBluetoothEnabled()) {
                return false;
            }
            pendingReconnect = true;
            connectDefault(lastDevice);
            return true;
        }
        return false;
    }

    /**
     * The caller's callback takes the place of the built-in one from connectWithName, so its state
     * switch, discovery and MTU steps run only if the caller's callback does them.
     */
    public boolean reconnectWithCallback(BleConnectCallback<BleDevice> callback) {
        if (device != null) {
            if (!isBluetoothEnabled()) {
                return false;
            }
            pendingReconnect = true;
            connectWithCallback(device, callback);
            return true;
        }
        return false;
    }

    /**
     * Replaces stateListener only when a listener is given, then reconnects the stored device with
     * the stored password.
     */
    public boolean connectWithListener(ConnectionListener listener) {
        if (device != null) {
            if (!isBluetoothEnabled()) {
                return false;
            }
            pendingReconnect = true;
            if (listener != null) {
                addStateListener(listener);
            }
            connectDefault(device);
            return true;
        }
        return false;
    }

    public void connectWithCallback(BleDevice device, BleConnectCallback<BleDevice> callback) {
        connectInternal(device, this.password, callback);
    }

    private void queryFirmwareVersion() {
        final boolean a5v2 = isA5V2Session();
        // The query text depends on whether the session discovered the A5V2 service.
        String queryCommand = a5v2 ? "AT+GETGTWT\r\n" : "AT+VER\r\n";
        // sendRaw sets waitResponse to false and the retry count to 0. The notify path therefore
        // neither unpacks nor decrypts the reply, cancels notifyTimer at the first notification
        // and passes the raw bytes here. The write starts after 1000 ms, with a 10000 ms overall
        // timer.
        sendRaw(queryCommand.getBytes(StandardCharsets.UTF_8), new NotifyWriteListener() {
            @Override
            public void onNotifySuccess(byte[] data) {
                String text = "";
                if (data != null && data.length > 0) {
                    text = new String(data, StandardCharsets.UTF_8);
                }

                if (a5v2) {
                    // Both values are pulled out of the same reply text. encryptVer is computed
                    // from the local name, the password and the encrypted value, then compared
                    // with the decrypted value.
                    String encryptedValue = AtCommands.getEncryptedValue(text);
                    A5V2AesGcmEncrypt encrypt = A5V2AesGcmEncrypt.INSTANCE;
                    String encryptVer = encrypt.hmacSha256Hex(getLocalName(), getPassword(), encryptedValue);
                    String decryptedValue = AtCommands.getDecryptedValue(text);

                    // An encrypted value that A5V2AesGcmEncrypt does not recognise drops the link
                    // without announcing it.
                    if (!encrypt.containsKey(encryptedValue)) {
                        BleConnectionManager.getInstance().cancelConnect();
                        BleConnectionManager.getInstance().disconnect();
                        return;
                    }

                    // The comparison ignores case, so upper- and lower-case hex strings both
                    // match.
                    if (!encryptVer.equalsIgnoreCase(decryptedValue)) {
                        BleConnectionManager.getInstance().cancelConnect();
                        BleConnectionManager.getInstance().disconnect();
                        return;
                    }
                    // The connection is announced only after both checks pass. stateListener gets
                    // no onConnected call here.
                    connected = true;
                    if (connectionListener != null) {
                        connectionListener.onConnected(getDevice());
                    }
                    if (connectionListeners != null && !connectionListeners.isEmpty()) {
                        for (ConnectionStateListener stateListener : connectionListeners) {
                            if (stateListener != null) {
                                stateListener.onConnected(getDevice());
                            }
                        }
                    }
                } else {
                    // The match ignores case. A reply containing this text drops the link before
                    // any decryption is tried.
                    if (text.toLowerCase().contains("+ok=psd error")) {
                        BleConnectionManager.getInstance().cancelConnect();
                        BleConnectionManager.getInstance().disconnect();
                        return;
                    }
                    String resp = "";
                    if (data != null && data.length > 0) {
                        // Unlike the write paths, which pass the password only in new-key mode,
                        // this decryption always passes the password.
                        byte[] decrypted = AesUtils.decryptWithDerivedKey(
                                data,
                                BleConnectionManager.getInstance().getLocalName(),
                                password
                        );
                        if (decrypted != null && decrypted.length > 0) {
                            resp = new String(decrypted, StandardCharsets.UTF_8);
                        }
                    }
                    // A decrypted reply containing either +ok or +error counts as a live device.
                    // Any other reply leaves the link up but unannounced.
                    if (resp.toLowerCase().contains("+ok") || resp.toLowerCase().contains("+error")) {
                        connected = true;

                        if (connectionListener != null) {
                            connectionListener.onConnected(getDevice());
                        }
                        if (connectionListeners != null && !connectionListeners.isEmpty()) {
                            for (ConnectionStateListener stateListener : connectionListeners) {
                                if (stateListener != null) {
                                    stateListener.onConnected(getDevice());
                                }
                            }
                        }

                    }
                }
            }

            @Override
            public void onWriteSuccess(byte[] data) {
                byte[] bytes = data;
                if (!isA5V2Session() && needsEncryption()) {
                    bytes = AesUtils.decryptWithDerivedKey(data, getLocalName(), isNewKeyMode() ? getPassword() : null);
                }
                String value = "";
                if (debug) {
                    value = new String(bytes);
                }
            }

            @Override
            public void onWriteFailed(int errorCode) {
                // A failed query write drops the link, and so does the overall timer ending before
                // a reply arrives.
                BleConnectionManager.getInstance().cancelConnect();
                BleConnectionManager.getInstance().disconnect();
            }

            @Override
            public void onNotifyTimeout() {
                BleConnectionManager.getInstance().cancelConnect();
                BleConnectionManager.getInstance().disconnect();
            }
        }, 1000, 10000);
    }

    private boolean discoverServices(BleDevice device) {
        // Cleared first, so a failed or plain discovery leaves the manager in plain mode for
        // sending and receiving.
        setSessionActive(false);
        // Empty or null tables are put back to their defaults, so the row loops below always have
        // rows to try.
        if (secondaryServiceUuids == null || secondaryServiceUuids.length == 0) {
            secondaryServiceUuids = ServiceUuids.A_5_Services_bak;
        }
        if (primaryServiceUuids == null || primaryServiceUuids.length == 0) {
            primaryServiceUuids = ServiceUuids.A_5_Services;
        }
        if (device == null) {
            return false;
        }
        if (a.x().t() == null) {
            return false;
        }
        // A null at any step toward the BluetoothGatt for the device's address fails discovery.
        BluetoothGatt gatt = a.x().t().z(device.getBleAddress());
        if (gatt == null) {
            return false;
        }
        // Each UUID row is read as [service, writable characteristic, notify-or-indicate
        // characteristic]. The writable one is stored in writeCharUuid and used for every write.
        // The notifying one is stored in notifyCharUuid and is what subscribeNotifications enables.
        if (isA5V2Enabled() && device.isUseA5V2Command()) {
            // The A5V2 tables are used only when the global switch and the device's own flag are
            // both on. Services are walked in GATT order, and for each one the rows are walked in
            // table order. The first row whose service has both a writable and a notifying
            // characteristic with matching UUIDs wins. serviceUuid is overwritten on every service
            // match, even when its characteristics do not match.
            for (BluetoothGattService service : gatt.getServices()) {
                for (UUID[] secondaryService : secondaryServiceUuids) {
                    if (service.getUuid().toString().equalsIgnoreCase(secondaryService[0].toString())) {
                        serviceUuid = service.getUuid();
                        List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                        if (characteristics != null && !characteristics.isEmpty()) {
                            for (BluetoothGattCharacteristic characteristic : characteristics) {
                                String uuid = characteristic.getUuid().toString();
                                if (isWritable(characteristic) && uuid.equalsIgnoreCase(secondaryService[1].toString())) {
                                    writeCharUuid = characteristic.getUuid();
                                    for (BluetoothGattCharacteristic item : characteristics) {
                                        String itemUuid = item.getUuid().toString();
                                        if (supportsNotify(item) && itemUuid.equalsIgnoreCase(secondaryService[2].toString())) {
                                            notifyCharUuid = item.getUuid();
                                            // This is the only place a session becomes A5V2, which
                                            // switches sending to frames and receiving to packet
                                            // reassembly.
                                            setSessionActive(true);
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Same search over the primary table, but sessionActive stays false, so the session is
            // plain.
            for (BluetoothGattService service : gatt.getServices()) {
                for (UUID[] primary : primaryServiceUuids) {
                    if (service.getUuid().toString().equalsIgnoreCase(primary[0].toString())) {
                        serviceUuid = service.getUuid();
                        List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                        if (characteristics != null && !characteristics.isEmpty()) {
                            for (BluetoothGattCharacteristic characteristic : characteristics) {
                                String uuid = characteristic.getUuid().toString();
                                if (isWritable(characteristic) && uuid.equalsIgnoreCase(primary[1].toString())) {
                                    writeCharUuid = characteristic.getUuid();
                                    for (BluetoothGattCharacteristic item : characteristics) {
                                        String itemUuid = item.getUuid().toString();
                                        if (supportsNotify(item) && itemUuid.equalsIgnoreCase(primary[2].toString())) {
                                            notifyCharUuid = item.getUuid();
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when no row matched completely. serviceUuid and writeCharUuid may still hold
        // values from a partial match.
        return false;
    }

    private void requestMtu(BleDevice device) {
        // Asks for the current mtu field, which setMtu keeps above 23.
        a.x().P(device.getBleAddress(), mtu, new BleMtuCallback<BleDevice>() {
            @Override
            public void onMtuChanged(BleDevice device, int status, int eventType) {
                super.onMtuChanged(device, status, eventType);
                // status is taken as the MTU the link ended up with. Below 23, the device is
                // dropped and error 2 is reported. A value from 23 up to just below the requested
                // mtu lowers mtu so chunks still fit. Subscription happens only after this,
                // keeping discovery, MTU and subscription in that order.
                if (status >= 23) {
                    // Example: with 233 requested and status 185, mtu becomes 185 and payloads 182
                    // bytes. A status of 247 leaves mtu at 233.
                    if (status < mtu) {
                        mtu = status;
                    }
                    subscribeNotifications(device);
                } else {
                    a.x().m(device);
                    // A status below 23 stops the setup before subscription and reports code 2 to
                    // stateListener.
                    notifyConnectionState(2);
                }
                // stateListener gets the raw status and event type whether setup continued or not.
                if (stateListener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            stateListener.onStatusChange(status, eventType);
                        }
                    });
                }
            }
        });
    }

    private void subscribeNotifications(BleDevice device) {
        // This subscribes to notifyCharUuid, which holds the notifying characteristic, and falls
        // back to writeCharUuid when none was found.
        a.x().q(device,true, serviceUuid, notifyCharUuid != null ? notifyCharUuid : writeCharUuid, new BleNotifyCallback<BleDevice>() {
            @Override
            public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                // The characteristic value is read when the callback runs. Later work uses this
                // copy.
                byte[] rawBytes = characteristic.getValue();
                byte[] bytes = rawBytes;
                // Decryption happens only in plain mode with waitResponse set and encryption
                // enabled. A5V2 packets are decoded below with the password instead.
                if (!isSecureMode() && needsDecrypt()) {
                    bytes = AesUtils.decryptWithDerivedKey(
                            rawBytes,
                            getLocalName(),
                            isNewKeyMode() ? getPassword() : null
                    );
                }
                String notifyValue = "";
                if (debug) {
                    notifyValue = new String(bytes);
                }

                // In an A5V2 session each notification is one packet. It is unpacked to read its
                // control code and stored in the handler's packet list.
                if (isSecureMode()) {
                    A5V2PacketHandler handler = A5V2PacketHandler.INSTANCE;
                    A5V2PacketHandler.UnpackResult result = handler.unpackFrame(bytes);
                    handler.addPacket(bytes);

                    Integer controlCode2Value = (result != null) ? result.getControlCode2() : null;
                    boolean flagBit7 = handler.isFlagBit7Set(controlCode2Value);

                    // notifyTimer is cancelled on every A5V2 packet, even one flagged as not
                    // final, so the overall timeout no longer applies once any packet arrives.
                    if (notifyTimer != null) {
                        notifyTimer.cancel();
                    }

                    // While isFlagBit7Set reports the flag, the packet stays stored and nothing is
                    // delivered. Decoding waits for a notification without the flag.
                    if (flagBit7) {
                        return;
                    }
                    // A null or empty password becomes an empty key, so decodePackets is never
                    // given null.
                    String key = TextUtils.isEmpty(password) ? "" : password;
                    byte[] assembled = handler.decodePackets(handler.getPackets(), key);
                    // Stored packets are cleared right after decoding, so the next reply starts a
                    // new list.
                    handler.clearPackets();
                    byte[] output = assembled;

                    A5V2CoreData coreData = A5V2CoreData.A5V2CoreDataParser.parseFromBytes(assembled);
                    // When the parsed core data carries a sequence, its UTF-8 bytes are delivered
                    // instead of the decoded payload.
                    if (coreData != null && coreData.getSequence() != null) {
                        output = coreData.getSequence().getBytes(StandardCharsets.UTF_8);
                    }

                    try {
                        // Each decoded reply is appended to responseBuffer, and the callback
                        // receives the whole buffer so far rather than just this reply.
                        responseBuffer.write(output);
                    } catch (IOException error) {
                        error.printStackTrace();
                    }

                    if (callback != null && !timedOut) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onNotifySuccess(responseBuffer.toByteArray());
                            }
                        });
                    }
                    return;
                }

                // With a retry count of 1 or less, the first notification cancels notifyTimer.
                // With a higher count, shouldRetry decides. A stop cancels the timer and sets the
                // count back to 1. A continue decrements the count and leaves the timer running.
                // Example: with a count of 3, two exclude-matching replies bring it to 1, and the
                // next notification cancels the timer.
                if (retryCount <= 1) {
                    if (notifyTimer != null) {
                        notifyTimer.cancel();
                    }
                } else {
                    String responseText = new String(bytes, StandardCharsets.UTF_8);
                    boolean shouldRetry = shouldRetry(responseText);
                    if (!shouldRetry) {
                        if (notifyTimer != null) {
                            notifyTimer.cancel();
                        }
                        retryCount = 1;
                    } else {
                        retryCount--;
                    }
                }

                // In accumulate mode, the first notification cancels notifyTimer and opens a
                // retryCount * 2000 ms window through startResponseTimer. Later notifications only
                // append. The collected bytes are delivered when the window ends.
                if (notifyTimeout > 0) {
                    boolean hasData = responseBuffer.size() != 0;
                    try {
                        responseBuffer.write(bytes);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    if (!hasData) {
                        if (notifyTimer != null) {
                            notifyTimer.cancel();
                        }
                        startResponseTimer(false);
                    }
                } else if (callback != null && !timedOut) {
                    // A final copy is made for the runnable, because bytes is reassigned above.
                    final byte[] data = bytes;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onNotifySuccess(data);
                        }
                    });
                }
            }

            @Override
            public void onNotifySuccess(BleDevice device) {
                // A successful subscription is what stateListener receives as connect success,
                // followed by onScanStart.
                super.onNotifySuccess(device);
                if (stateListener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            stateListener.onConnectSuccess(device);
                            stateListener.onScanStart();
                        }
                    });
                }
            }

            @Override
            public void onNotifyFailed(BleDevice device, int status) {
                super.onNotifyFailed(device, status);
                // A failed subscription is reported to stateListener as code 3.
                notifyConnectionState(3);
            }
        });
    }

    // ============================= 发送请求 =============================

    public void send(byte[] data, NotifyWriteListener callback) {
        // defaultTimeout is the delay before the single write, and 8000 ms is the overall
        // duration.
        sendWithTimeout(data, callback, defaultTimeout);
    }

    public void sendWithTimeout(byte[] data, NotifyWriteListener callback, long timeout) {
        sendWithTimeouts(data, callback, timeout, 8000);
    }

    public void sendWithTimeouts(byte[] data, NotifyWriteListener callback, long timeout, long durationMs) {
        // Plain sends start with a retry count of 1, so the first notification ends the wait.
        sendInternal(data, callback, timeout, durationMs, 1);
    }

    /**
     * key is used as the retry count. chunkEnd is set to the full length because the data goes out
     * in one write through sendBytes.
     */
    public void sendInternal(byte[] data, NotifyWriteListener callback, long timeout, long durationMs, int key) {
        buffer = data;
        this.offset = 0;
        this.chunkEnd = data.length;
        this.totalLength = data.length;
        timedOut = false;
        this.callback = callback;
        responseBuffer.reset();
        setRetryCount(key);
        setWaitResponse(true);
        // In an A5V2 session the bytes are read as UTF-8 text and sent as frames instead, with
        // frameType as the frame kind.
        if (isA5V2Session()) {
            sendCommandInternal(new String(data, StandardCharsets.UTF_8), frameType, callback, timeout, durationMs, writeDelay);
            return;
        }
        // Example: with timeout 200 and durationMs 8000, the write starts after 200 ms and the
        // timer runs 8000 ms. With timeout 9000 and durationMs 8000, the timer is extended to
        // 17000 ms, because it starts before the delayed write. A negative timeout counts as 0.
        long startDelay = timeout >= 0 ? timeout : 0;
        long duration = durationMs > startDelay ? durationMs : durationMs + startDelay;
        // resetTimer keeps the existing timer when the duration matches, and the start below
        // begins the countdown before the write is even scheduled.
        resetTimer(duration);
        if (notifyTimer != null) {
            notifyTimer.start();
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // An exception from building or starting the write cancels the timer and
                    // reports code 0 to the callback.
                    sendBytes(data);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    if (notifyTimer != null) {
                        notifyTimer.cancel();
                    }
                    if (BleConnectionManager.this.callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                BleConnectionManager.this.callback.onWriteFailed(0);
                            }
                        });
                    }
                }
            }
        }, startDelay);
    }

    /**
     * Single unframed write with a retry count of 0 and waitResponse false, so replies skip A5V2
     * unpacking and notification decryption. Outgoing bytes are still encrypted in plain encrypted
     * mode by sendBytes. Exceptions are reported as code -3003.
     */
    public void sendRaw(byte[] bytes, NotifyWriteListener callback, long timeout, long durationMs) {
        buffer = bytes;
        this.offset = 0;
        this.chunkEnd = bytes.length;
        this.totalLength = bytes.length;
        timedOut = false;
        this.callback = callback;
        responseBuffer.reset();
        setRetryCount(0);
        setWaitResponse(false);
        long delay = timeout >= 0 ? timeout : 0;
        long duration = durationMs > delay ? durationMs : durationMs + delay;
        resetTimer(duration);
        if (notifyTimer != null) {
            notifyTimer.start();
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    sendBytes(bytes);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    if (notifyTimer != null) {
                        notifyTimer.cancel();
                    }
                    if (BleConnectionManager.this.callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                BleConnectionManager.this.callback.onWriteFailed(-3003);
                            }
                        });
                    }
                }
            }
        }, delay);
    }

    public void sendChunked(byte[] data, NotifyWriteListener callback) {
        // Uses defaultTimeout as the start delay, 8000 ms overall and the current writeDelay
        // between chunks.
        sendChunkedWithTimeouts(data, callback, defaultTimeout, 8000);
    }

    public void sendChunkedWithTimeout(byte[] data, NotifyWriteListener callback, long timeout) {
        sendChunkedWithTimeouts(data, callback, timeout, 8000);
    }

    public void sendChunkedWithTimeouts(byte[] data, NotifyWriteListener callback, long timeout, long durationMs) {
        sendChunkedWithDelay(data, callback, timeout, durationMs, writeDelay);
    }

    public void sendChunkedWithRetry(byte[] data, NotifyWriteListener callback, long timeout, long durationMs, int retry) {
        // retry is used as the retry count the notify path checks against the include and exclude
        // filters.
        sendChunkedInternal(data, callback, timeout, durationMs, writeDelay, retry);
    }

    public void sendChunkedWithDelay(byte[] data, NotifyWriteListener callback, long timeout, long durationMs, long delay) {
        // The gap given here replaces writeDelay for this send and for any later send that uses
        // writeDelay.
        sendChunkedInternal(data, callback, timeout, durationMs, delay, 1);
    }

    public void sendChunkedInternal(byte[] data, NotifyWriteListener callback, long timeout, long durationMs, long delay, int retry) {
        this.buffer = data;
        this.offset = 0;
        // chunkEnd starts at 0, and sendNextChunk computes each end from offset and the payload
        // size.
        this.chunkEnd = 0;
        this.totalLength = data.length;
        timedOut = false;
        // setWriteDelay changes the shared field, not a per-request value.
        setWriteDelay(delay);
        this.callback = callback;
        responseBuffer.reset();
        setRetryCount(retry);
        setWaitResponse(true);
        if (isA5V2Session()) {
            // In an A5V2 session the data is sent as frames, the same way as in sendInternal.
            sendCommandInternal(new String(data, StandardCharsets.UTF_8), frameType, callback, timeout, durationMs, delay);
            return;
        }
        long startDelay = timeout >= 0 ? timeout : 0;
        long duration = durationMs > startDelay ? durationMs : durationMs + startDelay;
        resetTimer(duration);
        if (notifyTimer != null) {
            notifyTimer.start();
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first chunk goes out after the start delay. Later chunks are chained
                    // from each write's success callback.
                    sendNextChunk();
                } catch (Exception e) {
                    e.fillInStackTrace();
                    if (notifyTimer != null) {
                        notifyTimer.cancel();
                    }
                    if (BleConnectionManager.this.callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                BleConnectionManager.this.callback.onWriteFailed(0);
                            }
                        });
                    }
                }
            }
        }, startDelay);
    }

    public boolean needsDecrypt() {
        // Notifications are decrypted only when a reply is expected and encryption is on, which
        // leaves sendRaw replies as received.
        return isWaitResponse() && needsEncryption();
    }

    /**
     * 发送字符串
     */
    public void sendString(String command, NotifyWriteListener callback) {
        // String sends build A5V2 frames whether or not the session is A5V2.
        sendStringInternal(command, callback, defaultTimeout, 8000, writeDelay);
    }

    public void sendStringWithName(String command, String name, NotifyWriteListener callback) {
        // name chooses the frame kind. When it is empty, sendCommandInternal falls back to
        // frameType.
        sendCommandInternal(command, name, callback, defaultTimeout, 8000, writeDelay);
    }

    public void sendStringWithNameTimeout(String command, String name, NotifyWriteListener callback, long timeout) {
        sendCommandInternal(command, name, callback, timeout, 8000, writeDelay);
    }

    public void sendStringWithTimeout(String command, NotifyWriteListener callback, long timeout) {
        sendStringInternal(command, callback, timeout, 8000, writeDelay);
    }

    public void sendStringWithTimeouts(String command, NotifyWriteListener callback, long timeout, long durationMs) {
        sendStringInternal(command, callback, timeout, durationMs, writeDelay);
    }

    public void sendStringInternal(String command, NotifyWriteListener callback, long timeout, long durationMs, long delay) {
        // Uses the configured frameType as the frame kind.
        sendCommandInternal(command, frameType, callback, timeout, durationMs, delay);
    }

    public void sendCommand(String command, String name, NotifyWriteListener callback, long timeout, long durationMs) {
        sendCommandInternal(command, name, callback, timeout, durationMs, writeDelay);
    }

    public void sendCommandInternal(String command, String name, NotifyWriteListener callback, long timeout, long durationMs, long delay) {
        // The cursor fields take their length from the current buffer, because the command text is
        // not copied into buffer.
        int startPoint = 0;
        offset = startPoint;
        chunkEnd = buffer.length;
        totalLength = buffer.length;
        timedOut = false;
        this.callback = callback;
        responseBuffer.reset();
        setWriteDelay(delay);
        // The retry count is 0, so a plain-mode notification cancels notifyTimer at once.
        setRetryCount(0);
        setWaitResponse(true);

        long delayMs = timeout >= 0 ? timeout : 0;
        // Example: timeout 200 with durationMs 8000 keeps 8000 ms. Timeout 9000 with 8000 gives
        // 17000 ms.
        if (durationMs <= delayMs) {
            durationMs += delayMs;
        }
        resetTimer(durationMs);
        // notifyTimeout stays at this duration (at least 2000) after the request, so later plain
        // replies are collected in windows until it is changed.
        setNotifyTimeout(durationMs);
        if (notifyTimer != null) {
            notifyTimer.start();
        }
        // The frame reads the localName field directly, without getLocalName's fallback to the
        // device name.
        A5V2CommandFrame frame = new A5V2CommandFrame(localName, password, command, "");
        // Packets are capped at the MTU payload, for example 230 bytes with the default MTU of
        // 233.
        A5V2PacketHandler.INSTANCE.setMaxPacketLength(getMaxPayload());
        // Example: if name is empty and frameType is empty too, FRAME_01 is used.
        if (TextUtils.isEmpty(name)) {
            if (TextUtils.isEmpty(frameType)) {
                name = FrameType.FRAME_01.getValue();
            } else {
                name = frameType;
            }
        }
        // Only the first packet is sent here. Each later one follows from the previous write's
        // success.
        sendPacket(0, frame.buildFrameList(name));
    }

    final void sendPacket(final int index, final List<A5V2CommandFrame> packets) {
        // An index outside the list or a null list returns quietly. This is how the chain ends
        // after the last packet.
        if (index < 0) {
            return;
        }
        if (packets == null) {
            return;
        }
        if (index > packets.size() - 1) {
            return;
        }
        A5V2CommandFrame packet = packets.get(index);
        byte[] data = packet.getPacket();
        // Every packet goes to the same service and writable characteristic chosen during
        // discovery.
        boolean sent = a.x().Y(getConnectedDevice(), data, serviceUuid, writeCharUuid, new BleWriteCallback<BleDevice>() {
            @Override
            public void onWriteFailed(BleDevice device, int status) {
                // A failed packet cancels notifyTimer and ends the chain, and the callback gets
                // the failure status.
                super.onWriteFailed(device, status);
                if (notifyTimer != null) {
                    notifyTimer.cancel();
                }
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onWriteFailed(status);
                        }
                    });
                }
            }

            @Override
            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                byte[] rawBytes = characteristic.getValue();
                byte[] bytes = rawBytes;
                // The written value is decrypted only in plain encrypted mode. In an A5V2 session
                // it is passed on as written.
                if (!isA5V2Session() && needsEncryption()) {
                    bytes = AesUtils.decryptWithDerivedKey(
                            rawBytes,
                            getLocalName(),
                            isNewKeyMode() ? getPassword() : null
                    );
                }
                String resp = "";
                if (debug) {
                    resp = new String(bytes);
                }

                // The callback gets one onWriteSuccess per packet, not one per command.
                if (callback != null) {
                    final byte[] result = bytes;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onWriteSuccess(result);
                        }
                    });
                }
                // The next packet waits writeDelay ms on the main handler. With a delay of 0 it is
                // sent right away from inside this callback.
                if (index < packets.size() - 1) {
                    if (writeDelay > 0) {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    sendPacket(index + 1, packets);
                                } catch (Exception e) {
                                    e.fillInStackTrace();
                                    if (notifyTimer != null) {
                                        notifyTimer.cancel();
                                    }
                                    if (callback != null) {
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onWriteFailed(0);
                                            }
                                        });
                                    }
                                }
                            }
                        }, writeDelay);
                    } else {
                        sendPacket(index + 1, packets);
                    }
                }
            }
        });
        // A false result drops the link, cancels the timer and reports code 7 to the callback.
        if (!sent) {
            BleConnectionManager.getInstance().cancelConnect();
            BleConnectionManager.getInstance().disconnect();
            if (notifyTimer != null) {
                notifyTimer.cancel();
            }
            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onWriteFailed(7);
                    }
                });
            }
        }
    }

    private void sendNextChunk() {
        // Example: with mtu 233 and 500 bytes, the chunks are [0,230), [230,460) and [460,500),
        // the last end clamped to totalLength.
        chunkEnd = offset + getMaxPayload();
        int currentEnd = chunkEnd;
        int total = this.totalLength;
        if (currentEnd > total) {
            chunkEnd = total;
        }
        // With an empty buffer the end clamps to 0, and one empty write is still made.
        byte[] chunk = Arrays.copyOfRange(buffer, offset, chunkEnd);
        byte[] encoded = chunk;
        // Each chunk is encrypted on its own in plain encrypted mode. The password is part of the
        // key input only in new-key mode.
        if (!isA5V2Session() && needsEncryption()) {
            encoded = AesUtils.encryptBytesWithDerivedKey(chunk, getLocalName(), isNewKeyMode() ? getPassword() : null);
        }
        boolean sent = a.x().Y(getConnectedDevice(), encoded, serviceUuid, writeCharUuid, new BleWriteCallback<BleDevice>() {
            @Override
            public void onWriteFailed(BleDevice device, int status) {
                super.onWriteFailed(device, status);

                if (notifyTimer != null) {
                    notifyTimer.cancel();
                }
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onWriteFailed(status);
                        }
                    });
                }
            }

            @Override
            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                byte[] rawBytes = characteristic.getValue();
                byte[] bytes = rawBytes;
                if (!isA5V2Session() && needsEncryption()) {
                    bytes = AesUtils.decryptWithDerivedKey(
                            rawBytes,
                            getLocalName(),
                            isNewKeyMode() ? getPassword() : null
                    );
                }
                String resp = "";
                if (debug) {
                    resp = new String(bytes);
                }

                // The callback gets one onWriteSuccess per chunk.
                if (callback != null) {
                    final byte[] result = bytes;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onWriteSuccess(result);
                        }
                    });
                }
                // offset moves forward only after a successful write, so a failure stops the chain
                // at the chunk that failed.
                if (chunkEnd < totalLength) {
                    offset = chunkEnd;
                    if (writeDelay > 0) {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    sendNextChunk();
                                } catch (Exception e) {
                                    e.fillInStackTrace();
                                    if (notifyTimer != null) {
                                        notifyTimer.cancel();
                                    }
                                    if (callback != null) {
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onWriteFailed(0);
                                            }
                                        });
                                    }
                                }
                            }
                        }, writeDelay);
                    } else {
                        // With a delay of 0 the next chunk is sent right away from inside this
                        // write callback.
                        sendNextChunk();
                    }
                }
            }
        });
        // A false result drops the link, cancels the timer and reports code 7.
        if (!sent) {
            BleConnectionManager.getInstance().cancelConnect();
            BleConnectionManager.getInstance().disconnect();
            if (notifyTimer != null) {
                notifyTimer.cancel();
            }
            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onWriteFailed(7);
                    }
                });
            }
        }
    }

    /**
     * Writes the whole buffer at once without splitting by MTU. It encrypts the same way as
     * sendNextChunk.
     */
    private void sendBytes(byte[] data) {
        byte[] encoded = data;
        if (!isA5V2Session() && needsEncryption()) {
            encoded = AesUtils.encryptBytesWithDerivedKey(data, getLocalName(), isNewKeyMode() ? getPassword() : null);
        }
        boolean sent = a.x().Y(getConnectedDevice(), encoded, serviceUuid, writeCharUuid, new BleWriteCallback<BleDevice>() {
            @Override
            public void onWriteFailed(BleDevice device, int status) {
                super.onWriteFailed(device, status);

                if (notifyTimer != null) {
                    notifyTimer.cancel();
                }
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onWriteFailed(status);
                        }
                    });
                }
            }

            @Override
            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                byte[] rawBytes = characteristic.getValue();
                byte[] bytes = rawBytes;
                if (!isA5V2Session() && needsEncryption()) {
                    bytes = AesUtils.decryptWithDerivedKey(
                            rawBytes,
                            getLocalName(),
                            isNewKeyMode() ? getPassword() : null
                    );
                }
                String resp = "";
                if (debug) {
                    resp = new String(bytes);
                }

                if (callback != null) {
                    final byte[] result = bytes;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onWriteSuccess(result);
                        }
                    });
                }
            }
        });
        // A false result drops the link, cancels the timer and reports code 7.
        if (!sent) {
            BleConnectionManager.getInstance().cancelConnect();
            BleConnectionManager.getInstance().disconnect();
            if (notifyTimer != null) {
                notifyTimer.cancel();
            }
            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onWriteFailed(7);
                    }
                });
            }
        }
    }

    /**
     * Does nothing without a stateListener. Each reported code is followed by onScanStart.
     */
    private void notifyConnectionState(int status) {
        if (stateListener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onError(status);
                stateListener.onScanStart();
            }
        });
    }

    private void startResponseTimer(boolean retry) {
        // Any open window is cancelled first, so only one collection window runs at a time.
        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer = null;
        }
        // CountDownTimer needs a Looper on the thread that creates it, so one is prepared if this
        // thread has none.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        // The window lasts retryCount * 2000 ms. Example: a count of 1 gives 2000 ms. A count of
        // 0, as set by sendCommandInternal, gives a zero-length timer that finishes at once,
        // delivering only what has arrived so far.
        connectTimer = new CountDownTimer(retryCount * 2000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                timedOut = true;
                // With retry the caller gets a timeout. Without it the caller gets the collected
                // bytes.
                if (retry) {
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onNotifyTimeout();
                            }
                        });
                    }
                } else {
                    if (callback != null) {
                        // 在清空缓冲区之前取出已收到的数据
                        final byte[] data = responseBuffer.toByteArray();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onNotifySuccess(data);
                            }
                        });
                    }
                }
                // The buffer is cleared after the data has been handed over, or without it in the
                // retry branch, so the next window starts empty.
                responseBuffer.reset();
            }
        };
        connectTimer.start();
    }

    /**
     * Returns true to keep waiting. An exclude-list match wins over an include-list match, and
     * with no match the answer depends on the retry count still being above 1. Example: with
     * exclude "busy" and include "OK", the text "busy OK" returns true.
     */
    private boolean shouldRetry(String value) {
        if (!TextUtils.isEmpty(value) && excludeNames != null && !excludeNames.isEmpty()) {
            for (String name : excludeNames) {
                if (!TextUtils.isEmpty(name) && value.contains(name)) {
                    return true;
                }
            }
        }
        if (!TextUtils.isEmpty(value) && includeNames != null && !includeNames.isEmpty()) {
            for (String name : includeNames) {
                if (!TextUtils.isEmpty(name) && value.contains(name)) {
                    return false;
                }
            }
        }
        return retryCount > 1;
    }

    // ============================= 工具方法 ===============================

    private UUID[] getPrimaryServices() {
        // Returns column 0 of each row, the service UUIDs. An empty table is put back to the
        // default first.
        if (primaryServiceUuids == null || primaryServiceUuids.length == 0) {
            primaryServiceUuids = ServiceUuids.A_5_Services;
        }
        UUID[] services = new UUID[primaryServiceUuids.length];
        for (int i = 0; i < primaryServiceUuids.length; i++) {
            services[i] = primaryServiceUuids[i][0];
        }
        return services;
    }

    private UUID[] getSecondaryServices() {
        if (secondaryServiceUuids == null || secondaryServiceUuids.length == 0) {
            secondaryServiceUuids = ServiceUuids.A_5_Services_bak;
        }
        UUID[] services = new UUID[secondaryServiceUuids.length];
        for (int i = 0; i < secondaryServiceUuids.length; i++) {
            services[i] = secondaryServiceUuids[i][0];
        }
        return services;
    }

    private boolean isNotifiable(BluetoothGattCharacteristic characteristic) {
        // A nonzero bit test against the characteristic's property flags.
        return (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0;
    }

    private boolean isIndicatable(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0;
    }

    /**
     * Indicate counts as well as notify, so a characteristic with either property can be the
     * notify row's match.
     */
    private boolean supportsNotify(BluetoothGattCharacteristic characteristic) {
        return isNotifiable(characteristic) || isIndicatable(characteristic);
    }

    private boolean isWritable(BluetoothGattCharacteristic characteristic) {
        // Either write with response or write without response qualifies.
        return (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0
                || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0;
    }

    public boolean needsEncryption() {
        // Both the checksum flag and the device's encryption flag must be set before anything is
        // encrypted or decrypted.
        return isChecksumEnabled() && isDeviceEncrypted();
    }

    public boolean isSecureMode() {
        // True only when a reply is expected in an A5V2 session. This routes notifications to
        // packet reassembly.
        return isWaitResponse() && isA5V2Session();
    }

    public boolean isA5V2Session() {
        // Needs both the global switch and a discovery that matched the secondary table.
        return isA5V2Enabled() && sessionActive;
    }

    public boolean isNewKeyMode() {
        // When true, the password is part of AES key derivation. Otherwise null is passed in its
        // place.
        BleDevice targetDevice = device;
        if (targetDevice != null) {
            return StringUtils.isCode50Or51(targetDevice.getSecretKeyUseMode());
        }
        return false;
    }

    public boolean isLegacyKeyMode() {
        BleDevice targetDevice = device;
        if (targetDevice != null) {
            return StringUtils.isCode51(targetDevice.getSecretKeyUseMode());
        }
        return false;
    }

    /**
     * 需具备蓝牙连接权限方可开启蓝牙
     */
    public void requestEnableBluetooth(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        // On Android 12 and above, BLUETOOTH_CONNECT is required. Without it the method returns
        // without asking.
        if (StringUtils.isAndroid12OrAbove()
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 需具备蓝牙连接权限方可关闭蓝牙
     */
    public void disableBluetooth(Context context) {
        if (context == null) {
            return;
        }
        if (StringUtils.isAndroid12OrAbove()
                && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            bluetoothManager.getAdapter().disable();
        }
    }

    public void openBluetoothSettings(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS), requestCode);
    }

    // ============================= Setter和Getter等 =============================

    public void configure(UUID[][] uuids, int maxBytes, long timeout) {
        // Uses a notify timeout of 0, meaning per-notification delivery, and a write interval of
        // 100 ms.
        configureWithDelay(uuids, maxBytes, timeout, 0);
    }

    public void configureWithDelay(UUID[][] uuids, int maxBytes, long timeout, long delay) {
        configureFull(uuids, maxBytes, timeout, delay, 100);
    }

    /**
     * The arguments map as follows: timeout becomes the start delay, delay becomes notifyTimeout
     * and writeInterval becomes writeDelay. Example: a delay of 500 becomes a notifyTimeout of
     * 2000. The retry count and filters are also reset.
     */
    public void configureFull(UUID[][] uuids, int maxBytes, long timeout, long delay, long writeInterval) {
        setServiceUuids(uuids);
        setMtu(maxBytes);
        setDefaultTimeout(timeout);
        setNotifyTimeout(delay);
        setWriteDelay(writeInterval);
        setRetryCount(1);
        resetNameFilters();
    }

    public void setRetryCount(int value) {
        // Negative values become 0.
        retryCount = value < 0 ? 0 : value;
    }

    public void setRetryCountDelta(int delta) {
        // The sum is clamped at 0 by setRetryCount.
        setRetryCount(retryCount + delta);
    }

    public void setMtu(int bytes) {
        // Example: 23 or less becomes 233, while 24 is kept and gives 21-byte payloads.
        mtu = bytes <= 23 ? 233 : bytes;
    }

    public void setDefaultTimeout(long timeout) {
        defaultTimeout = timeout >= 0 ? timeout : 0;
    }

    public void setNotifyTimeout(long timeout) {
        // Example: 500 becomes 2000 and 3000 stays 3000. Zero or negative values turn accumulation
        // off.
        notifyTimeout = timeout > 0 ? Math.max(timeout, 2000) : 0;
    }

    public void setWriteDelay(long delay) {
        writeDelay = delay >= 0 ? delay : 0;
    }

    public void setServiceUuids(UUID[][] uuids) {
        // Null or empty input puts back the default primary table.
        primaryServiceUuids = uuids != null && uuids.length > 0 ? uuids : ServiceUuids.A_5_Services;
    }

    public void setSecondaryServiceUuids(UUID[][] uuids) {
        secondaryServiceUuids = uuids != null && uuids.length > 0 ? uuids : ServiceUuids.A_5_Services_bak;
    }

    /**
     * 设置重试判定字段
     *
     * @param exclude 不包含字段列表
     * @param include 包含字段列表
     */
    public void setNameFilters(List<String> exclude, List<String> include) {
        setExcludeNames(exclude);
        setIncludeNames(include);
    }

    public void setNameFilter(String exclude, String include) {
        List<String> excludeList = new ArrayList<>();
        List<String> includeList = new ArrayList<>();
        // Empty strings are dropped, so an empty argument leaves that list empty instead of
        // matching everything.
        if (!TextUtils.isEmpty(exclude)) {
            excludeList.add(exclude);
        }
        if (!TextUtils.isEmpty(include)) {
            includeList.add(include);
        }
        setNameFilters(excludeList, includeList);
    }

    public void setNames(String localName, String password) {
        setLocalName(localName);
        setPassword(password);
    }

    public void clearNames() {
        setLocalName("");
        setPassword("");
    }

    public void setChecksumEnabled(boolean enabled) {
        checksumEnabled = enabled;
    }

    public void setEncryptionSupport(boolean value) {
        // The flag is also written to the stored device, because isDeviceEncrypted reads the
        // device first.
        deviceEncrypted = value;
        BleDevice targetDevice = device;
        if (targetDevice != null) {
            targetDevice.setSupportEncrypt(value);
        }
    }

    public BleDevice getDevice() {
        return device;
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    public UUID getNotifyUuid() {
        return notifyCharUuid;
    }

    public UUID getWriteUuid() {
        return writeCharUuid;
    }

    /**
     * Only row 0 of the default table is compared, in discovery's order: service, writeCharUuid,
     * notifyCharUuid.
     */
    public boolean isDefaultService() {
        UUID[][] defaults = ServiceUuids.A_5_Services_default;
        if (!defaults[0][0].equals(getServiceUuid())) {
            return false;
        }
        if (!defaults[0][1].equals(getWriteUuid())) {
            return false;
        }
        return defaults[0][2].equals(getNotifyUuid());
    }

    public boolean isChecksumEnabled() {
        return checksumEnabled;
    }

    public boolean isA5V2Enabled() {
        return a5v2Enabled;
    }

    public void setA5V2Enabled(boolean enabled) {
        a5v2Enabled = enabled;
    }

    public boolean isDeviceEncrypted() {
        // The stored device's flag takes precedence. The field is used only when no device is
        // stored.
        BleDevice targetDevice = device;
        if (targetDevice != null) {
            return targetDevice.isSupportEncrypt();
        }
        return deviceEncrypted;
    }

    public void setConnectionListener(ConnectionStateListener listener) {
        connectionListener = listener;
    }

    public String getFrameType() {
        return frameType;
    }

    public void setFrameType(String type) {
        // An empty or null type falls back to FRAME_01, so frame building always has a kind.
        frameType = TextUtils.isEmpty(type) ? FrameType.FRAME_01.getValue() : type;
    }

    public void setSessionActive(boolean active) {
        sessionActive = active;
    }

    public long getWriteDelay() {
        return writeDelay;
    }

    /**
     * 设置连接名称
     *
     * @param name 连接名称
     */
    public void setDeviceName(String name) {
        // Empty names are ignored, and so is any call when no device is stored.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (device != null) {
            device.setBleName(name);
        }
    }

    public String getLocalName() {
        // When localName is empty, the device's BLE name with stripApPrefix applied is returned,
        // or an empty string if nothing remains.
        if (TextUtils.isEmpty(localName)) {
            BleDevice targetDevice = device;
            if (targetDevice != null) {
                String deviceName = StringUtils.stripApPrefix(targetDevice.getBleName());
                return TextUtils.isEmpty(deviceName) ? "" : deviceName;
            }
        }
        if (TextUtils.isEmpty(localName)) {
            return "";
        } else {
            return localName;
        }
    }

    public void setLocalName(String name) {
        localName = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        password = value;
    }

    public boolean isWaitResponse() {
        return waitResponse;
    }

    public void setWaitResponse(boolean value) {
        waitResponse = value;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setMaxMtu(int maxMtu) {
        a.F().Q(maxMtu);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public int getMaxMtu() {
        return a.F().m();
    }

    public int getMaxPayload() {
        // The 3 bytes are the ATT header of a GATT write, so the default mtu of 233 allows
        // 230-byte payloads.
        return mtu - 3;
    }

    public long getNotifyTimeout() {
        return notifyTimeout;
    }

    public BleDevice getConnectedDevice() {
        // Prefers the first device in the list returned by a.x().v(), then the stored device, then
        // null.
        List<BleDevice> devices = a.x().v();
        if (devices != null && !devices.isEmpty()) {
            return devices.get(0);
        }
        if (device != null) {
            return device;
        }
        return null;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public List<String> getIncludeNames() {
        return includeNames;
    }

    public void setIncludeNames(List<String> names) {
        // The list is stored by reference, so a caller that changes it later changes the retry
        // filtering.
        includeNames = names;
    }

    public List<String> getExcludeNames() {
        return excludeNames;
    }

    public void setExcludeNames(List<String> names) {
        excludeNames = names;
    }

    public void resetNameFilters() {
        // Fresh empty lists mean shouldRetry depends only on the retry count.
        setNameFilters(new ArrayList<>(), new ArrayList<>());
    }

    public void resetTimer(long intervalMs) {
        // Example: 500 and 1000 become 8000, while 1001 is kept. A timer of the same length is
        // reused and left running rather than rebuilt.
        long ms = intervalMs > 1000 ? intervalMs : 8000;
        if (notifyTimer != null && ms == currentTimeout) {
            return;
        }
        if (notifyTimer != null) {
            notifyTimer.cancel();
            notifyTimer = null;
        }
        // CountDownTimer builds a Handler, so the creating thread needs a Looper.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        // The timer is only created here. Callers start it.
        notifyTimer = new CountDownTimer(ms, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The flag stops later notifications from being forwarded before the timeout
                // reaches the callback.
                timedOut = true;
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onNotifyTimeout();
                        }
                    });
                }
            }
        };
        // Recorded so that a later request with the same duration reuses this timer.
        currentTimeout = ms;
    }

}

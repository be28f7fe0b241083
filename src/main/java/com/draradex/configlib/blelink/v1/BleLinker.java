package com.draradex.configlib.blelink.v1;

import android.app.Activity;

import app.ble.util.BleConfigFacade;
import app.ble.util.BleResultSink;
import app.ble.util.ConfigListener;
import app.ble.util.WifiConfigCallback;

import com.draradex.bleconfig.BleConfigManager;
import com.draradex.bleconfig.BleConfigStep;
import com.draradex.bleconfig.LinkingError2;
import com.draradex.bleconfig.constant.DeviceDataMode;

/**
 * The BLE set-up run of SmartBleLinkConfigActivity's own path: it hands the logger serial, device
 * password and router to the tree's BLE linker (BleConfigFacade -> BleConfigManager, which finds
 * the logger by its serial) and reports the run's steps and its end through a WifiConfigCallback.
 * A configured logger ends in FIND_DEVICE, where the screen looks for it; a failure code ends in
 * onError.
 */
public class BleLinker {
    private final Activity activity;
    private WifiConfigCallback listener;
    private String loggerSn;
    private String loggerPassword;
    private String routerSsid;
    private String routerPassword;
    private String bleName;
    private int bleMtu;
    private int scanMode;
    private int connectMode;
    private boolean running;

    private BleLinker(Activity activity) {
        this.activity = activity;
    }

    public static BleLinker create(Activity activity) {
        return new BleLinker(activity);
    }

    /** Starts from a released link, as each run of the facade does. */
    public void init() {
        BleConfigFacade.INSTANCE.release();
    }

    public void setScanMode(int scanMode) {
        this.scanMode = scanMode;
    }

    public void setConnectMode(int connectMode) {
        this.connectMode = connectMode;
    }

    public void setLinkingListener(WifiConfigCallback listener) {
        this.listener = listener;
    }

    public void setLoggerSn(String loggerSn) {
        this.loggerSn = loggerSn;
    }

    public void setLoggerPassword(String loggerPassword) {
        this.loggerPassword = loggerPassword;
    }

    public void setRouterSsid(String routerSsid) {
        this.routerSsid = routerSsid;
    }

    public void setRouterPassword(String routerPassword) {
        this.routerPassword = routerPassword;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public void setBleMtu(int bleMtu) {
        this.bleMtu = bleMtu;
    }

    public boolean isConnected() {
        return BleConfigManager.Companion.getInstance().isConnected();
    }

    public void start() {
        running = true;
        listener.onStarted();
        BleConfigFacade.INSTANCE.startSearch(activity, false, "", null);
        BleConfigFacade.INSTANCE.connectFull(activity, loggerSn, routerSsid, routerPassword,
                loggerPassword == null ? "" : loggerPassword, false, false, false, true, DeviceDataMode.NONE,
                new BleResultSink() {
                    @Override
                    public void onResult(int code) {
                        if (!running) {
                            return;
                        }
                        running = false;
                        if (code == 1000) {
                            listener.onProgress(BleConfigStep.FIND_DEVICE);
                        } else {
                            listener.onError(toError(code));
                        }
                        listener.onFinished();
                    }
                },
                new ConfigListener() {
                    @Override
                    public void onProgress(int step) {
                        BleConfigStep progress = toStep(step);
                        if (running && progress != null) {
                            listener.onProgress(progress);
                        }
                    }
                });
    }

    /** The facade's steps: 2 scanning, 3 connecting, 4 the MTU, 7 the device password, 5 the Wi-Fi set. */
    static BleConfigStep toStep(int step) {
        switch (step) {
            case 2:
                return BleConfigStep.SCAN_BLE;
            case 3:
                return BleConfigStep.CONNECT_BLE;
            case 4:
                return BleConfigStep.SET_MTU;
            case 5:
                return BleConfigStep.CONFIG_BLE;
            default:
                return null;
        }
    }

    /** -1003 no logger answered the scan, -1004 the link failed, -3000..-3004 the device password. */
    static LinkingError2 toError(int code) {
        if (code == -1001) {
            return LinkingError2.BLUETOOTH_DISABLED;
        } else if (code == -1002) {
            return LinkingError2.NO_VALID_WIFI_CONNECTION;
        } else if (code == -1003) {
            return LinkingError2.BLE_NOT_FOUND;
        } else if (code == -1004) {
            return LinkingError2.CONNECT_BLE_FAILED;
        } else if (code <= -3000 && code >= -3004) {
            return LinkingError2.CHECK_BLE_PASSWORD_FAILED;
        }
        return LinkingError2.CONFIG_BLE_FAILED;
    }

    /** Ends the run: later results are dropped and the link is let go. */
    public void stop() {
        running = false;
        BleConfigFacade.INSTANCE.release();
    }

    public void release() {
        listener = null;
    }
}

/*
 * Keeps the latest Wi-Fi scan list, its time stamp and a scanning flag in one process-wide
 * instance, and answers band questions from them. The band checks first trust the frequency they
 * are given and then look for any cached result with the same SSID on the wanted band, so a
 * network seen on both bands counts for each. The staleness checks compare the stored time with
 * DateUtils.getCurrentHourMillis, so setLastScanTime must be given a value from that same source
 * for the comparison to mean anything.
 */
package com.draradex.configlib.help;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.text.TextUtils;

import com.draradex.configlib.utils.DateUtils;
import com.draradex.configlib.utils.WifiUtils;

import java.util.List;

public class WifiScanCache {

    /**
     * volatile lets the double-checked lock in getInstance publish the fully built instance to
     * other threads.
     */
    private volatile static WifiScanCache instance;

    private List<ScanResult> scanResults = null;

    private long lastScanTime = 0;

    private boolean scanning = false;

    /**
     * Returns true as soon as WifiUtils says the given frequency is 2.4 GHz. Otherwise it scans
     * the list for an entry with an equal SSID on 2.4 GHz, skipping null entries. A null or empty
     * list, or an empty SSID, leaves only the frequency test.
     */
    public static boolean is24GHzSsid(String ssid, int frequency, List<ScanResult> scanResults) {
        if (WifiUtils.is24GHz(frequency)) {
            return true;
        }

        if (scanResults != null && !scanResults.isEmpty() && !TextUtils.isEmpty(ssid)) {
            for (ScanResult scanResult : scanResults) {
                if (scanResult == null) {
                    continue;
                }

                if (ssid.equals(scanResult.SSID) && WifiUtils.is24GHz(scanResult.frequency)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same two-step test as is24GHzSsid, with WifiUtils.is5GHz in place of the 2.4 GHz check.
     */
    public static boolean is5GHzSsid(String ssid, int frequency, List<ScanResult> scanResults) {
        if (WifiUtils.is5GHz(frequency)) {
            return true;
        }

        if (scanResults != null && !scanResults.isEmpty() && !TextUtils.isEmpty(ssid)) {
            for (ScanResult scanResult : scanResults) {
                if (scanResult == null) {
                    continue;
                }

                if (ssid.equals(scanResult.SSID) && WifiUtils.is5GHz(scanResult.frequency)) {
                    return true;
                }
            }
        }

        return false;
    }

    private WifiScanCache() {
    }

    public static WifiScanCache getInstance() {
        if (instance == null) {
            synchronized (WifiScanCache.class) {
                if (instance == null) {
                    instance = new WifiScanCache();
                }
            }
        }
        return instance;
    }

    /**
     * The cache is stale when it has no results or no recorded time, or when more than 30
     * separates lastScanTime from DateUtils.getCurrentHourMillis. Example: with lastScanTime 100,
     * a current value of 131 gives 31 and counts as stale, while 130 gives 30 and is still fresh.
     */
    public boolean isCacheStale() {
        if (scanResults == null || scanResults.isEmpty() || lastScanTime <= 0) {
            return true;
        } else {
            return (DateUtils.getCurrentHourMillis() - lastScanTime) > 30;
        }
    }

    /**
     * Uses the same test as isCacheStale, but on API level 28 (Android P) and above a non-empty,
     * recent cache still asks for a rescan, so there the method returns true in every case.
     */
    public boolean shouldRescan() {
        if (scanResults == null || scanResults.isEmpty() || lastScanTime <= 0) {
            return true;
        } else {
            return (DateUtils.getCurrentHourMillis() - lastScanTime) > 30 || Build
                    .VERSION.SDK_INT >= Build.VERSION_CODES.P;
        }
    }

    public boolean is24GHzResult(ScanResult scanResult) {
        if (scanResult != null) {
            return is24GHzSsid(scanResult.SSID, scanResult.frequency, scanResults);
        }
        return false;
    }

    public boolean is24GHzConnection(WifiInfo wifiInfo) {
        if (wifiInfo != null) {
            // WifiInfo.getSSID() can wrap the name in double quotes while ScanResult.SSID does
            // not, so the name goes through WifiUtils.normalizeSsid before it is matched against
            // the cache.
            return is24GHzSsid(WifiUtils.normalizeSsid(wifiInfo.getSSID()), wifiInfo.getFrequency(), scanResults);
        }
        return false;
    }

    public boolean is5GHzResult(ScanResult scanResult) {
        if (scanResult != null) {
            return is5GHzSsid(scanResult.SSID, scanResult.frequency, scanResults);
        }
        return false;
    }

    public boolean is5GHzConnection(WifiInfo wifiInfo) {
        if (wifiInfo != null) {
            return is5GHzSsid(WifiUtils.normalizeSsid(wifiInfo.getSSID()), wifiInfo.getFrequency(), scanResults);
        }
        return false;
    }

    /**
     * Gives a tri-state answer from the first cached entry whose SSID matches: 1 if that entry is
     * 2.4 GHz, 0 if not, and -1 when nothing matches or the cache or SSID is empty. Later entries
     * with the same SSID are not examined, so the answer depends on list order.
     */
    public int get24GHzStatus(String ssid) {
        if (scanResults != null && !scanResults.isEmpty() && !TextUtils.isEmpty(ssid)) {
            for (ScanResult scanResult : scanResults) {
                if (scanResult == null) {
                    continue;
                }
                if (ssid.equals(scanResult.SSID)) {
                    return WifiUtils.is24GHz(scanResult.frequency) ? 1 : 0;
                }
            }
        }
        return -1;
    }

    public int get5GHzStatus(String ssid) {
        if (scanResults != null && !scanResults.isEmpty() && !TextUtils.isEmpty(ssid)) {
            for (ScanResult scanResult : scanResults) {
                if (scanResult == null) {
                    continue;
                }
                if (ssid.equals(scanResult.SSID)) {
                    return WifiUtils.is5GHz(scanResult.frequency) ? 1 : 0;
                }
            }
        }
        return -1;
    }

    public long getLastScanTime() {
        return lastScanTime;
    }

    public List<ScanResult> getScanResults() {
        return scanResults;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void setLastScanTime(long lastScanTime) {
        this.lastScanTime = lastScanTime;
    }

    /**
     * Null or empty lists are ignored, so an empty scan keeps the previous results; the time stamp
     * is updated separately through setLastScanTime. The caller's list reference is stored as is.
     */
    public void setScanResults(List<ScanResult> scanResults) {
        if (scanResults != null && !scanResults.isEmpty()) {
            this.scanResults = scanResults;
        }
    }

    /**
     * The flag is only stored and returned here; nothing in this class checks it.
     */
    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }
}

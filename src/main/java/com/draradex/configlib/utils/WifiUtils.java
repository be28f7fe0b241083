/*
 * Static helpers that read the current Wi-Fi connection and turn raw Wi-Fi values into levels,
 * bands and Chinese display labels. isWifiConnected is the strict connection test: it needs a
 * completed supplicant state, a usable SSID and a real-looking BSSID. isConnectedTo adds an SSID
 * comparison on top of it, using normalizeSsid so that quoting from getSSID does not affect the
 * match. getConnectedApSsid makes its own, looser check without the BSSID test. The class keeps no
 * state.
 */
package com.draradex.configlib.utils;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.draradex.rxnetaction.wifi.WiFiConfigHelper;
import com.draradex.rxnetaction.wifi.WiFiController;

public class WifiUtils {

    /**
     * 将wifi信号强度转换为等级
     * @param rssi 信号强度
     * @param numLevels 期望的等级数量
     * @return 等级（0 ~ numLevels-1）
     * @see WifiManager#calculateSignalLevel(int, int)
     */
    public static int toSignalLevel(int rssi,int numLevels){
        return  WifiManager.calculateSignalLevel(rssi,numLevels);
    }

    /**
     * 获取已经连接的AP热点
     * @param context 上下文
     * @return 已经连接的AP热点,如果没有AP热点，会返回空字符串
     */
    public static String getConnectedApSsid(Context context){
        WiFiController wiFiController = new WiFiController(context);
        String connectedApSsid = "";
        WifiInfo mWifiInfo = wiFiController.getConnectionInfo();
        // The only requirements here are a completed supplicant state and a non-empty SSID; unlike
        // isWifiConnected, there is no BSSID or unknown-SSID check.
        if (mWifiInfo != null && mWifiInfo.getSupplicantState() == SupplicantState.COMPLETED && !TextUtils.isEmpty(mWifiInfo.getSSID())) {
            String ssid = WifiUtils.normalizeSsid(mWifiInfo.getSSID());
            // matches needs the whole normalized SSID to fit, so AP_12 passes while AP_ and AP_12x
            // do not. The returned value is the raw SSID from WifiInfo, not the normalized one.
            if (ssid.matches("AP_[0-9]+")) {
                connectedApSsid = mWifiInfo.getSSID();
            }
        }
        return connectedApSsid;
    }

    /**
     * 是否小米手机
     * @return true 小米手机 ,false 非小米手机
     */
    public static boolean isXiaomi(){
        String provider = DeviceInfoUtils.getManufacturer();
        // A null or empty manufacturer gives false, and the comparison ignores case, so XIAOMI
        // also matches.
        return !TextUtils.isEmpty(provider) && provider.equalsIgnoreCase("xiaomi");
    }

    /**
     * 规范化SSID，null返回空字符串
     */
    public static String normalizeSsid(String ssid) {
        if (ssid == null) {
            return "";
        }
        return WiFiConfigHelper.stripQuotes(ssid);
    }

    public static boolean is24GHz(int frequency) {
        // Bounds are exclusive, in MHz: 2412 gives true, while 2400 and 2500 give false.
        return frequency > 2400 && frequency < 2500;
    }

    public static boolean is5GHz(int freq) {
        return freq > 4900 && freq < 5900;
    }

    /**
     * 是否已连接到指定ssid的wifi
     */
    public static boolean isConnectedTo(WifiInfo mWifiInfo, String ssid) {
        // A null ssid argument yields false. The comparison is case-sensitive, and the argument is
        // not normalized.
        return isWifiConnected(mWifiInfo) && normalizeSsid(mWifiInfo.getSSID()).equals(ssid);
    }

    /**
     * wifi是否已连接
     */
    public static boolean isWifiConnected( WifiInfo mWifiInfo) {
        // The literal <unknown ssid> string counts as not connected, just as an empty SSID does.
        if (mWifiInfo != null && mWifiInfo.getSupplicantState() == SupplicantState.COMPLETED  && !"<unknown ssid>".equals(mWifiInfo.getSSID()) && !TextUtils.isEmpty(mWifiInfo.getSSID())) {
            String currentBSSID = mWifiInfo.getBSSID();
            com.orhanobut.logger.Logger.d("current bssid : "+currentBSSID);
            // A null BSSID, or either of these fixed addresses, also means not connected, even
            // when the supplicant state is completed.
            if (currentBSSID!= null && !currentBSSID.equals("02:00:00:00:00:00") && !currentBSSID.equals("00:00:00:00:00:00")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取信号质量状态
     */
    public static  String getSignalGrade(int rssi) {
        String siganlGrade;

        // Each band is half-open, so -88 falls into grade 1, not grade 0. The positive bands from
        // 156 to 199 map to grades 0 to 3 in the same way.
        if ((rssi >= -126 && rssi < -88) || (rssi >= 156 && rssi < 168)) {
            siganlGrade = "0格 最弱";
        }else if ((rssi >= -88 && rssi < -78) || (rssi >= 168 && rssi < 178)) {
            siganlGrade = "1格 微弱";
        }else if ((rssi >= -78 && rssi < -67) || (rssi >= 178 && rssi < 189)) {
            siganlGrade = "2格 一般";
        }else if ((rssi >= -67 && rssi < -55) || (rssi >= 189 && rssi < 200)) {
            siganlGrade = "3格 良好";
        }else if ((rssi >= -55 && rssi <= 0) ) {
            siganlGrade = "4格 极佳";
        } else {
            siganlGrade = "未知";
        }

        return siganlGrade;
    }


    // 获取supplicant状态的说明
    public static String describeSupplicantState(SupplicantState s) {
        String explain = "未知";
        if (s != null) {
            switch (s) {
                case DISCONNECTED:
                    explain = "断开连接";
                    break;
                case INTERFACE_DISABLED:
                    explain = "接口禁用";
                    break;
                case INACTIVE:
                    explain = "不活跃的";
                    break;
                case SCANNING:
                    explain = "正在扫描";
                    break;
                case DORMANT:
                    explain = "休眠";
                    break;

                case AUTHENTICATING:
                    explain = "正在验证";
                    break;
                case ASSOCIATING:
                    explain = "正在关联";
                    break;
                case ASSOCIATED:
                    explain = "已经关联";
                    break;
                case FOUR_WAY_HANDSHAKE:
                    explain = "四次握手";
                    break;
                case GROUP_HANDSHAKE:
                    explain = "组握手";
                    break;

                case COMPLETED:
                    explain = "连接完成";
                    break;

                case UNINITIALIZED:
                    explain = "未初始化";
                    break;
                case INVALID:
                    explain = "无效的";
                    break;
                default:
                    return explain;
            }
            // Listed states get their enum name as a prefix, so COMPLETED becomes COMPLETED 连接完成.
            // Null and any unlisted constant return 未知 with no prefix.
            explain = s + " " + explain;
        }
        return explain;
    }


}

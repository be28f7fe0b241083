/*
 * Wraps the three requests that set up a device through its local web pages: load the wireless
 * page, submit the station Wi-Fi settings, and ask the device to restart. Each builds browser-like
 * headers from the given Authorization value and the Host and Referer values in
 * WebConfigConstants, then passes them to HttpUtils. Results therefore arrive through the callback
 * on the calling thread. WebConfigModule calls the three in this order, starting each only after
 * the previous one succeeds.
 */
package com.rentarex.smartfuture.module.webconfig;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RouterApi {
    /**
     * 局域网配网设备：wireless.html请求
     */
    public static void fetchWirelessPage(String authorization, ResponseCallback callback) {
        String url = WebConfigConstants.wirelessPageUrl;
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", authorization);
        header.put("Accept", WebConfigConstants.acceptHeader);
        header.put("Host", WebConfigConstants.host);
        header.put("Referer", WebConfigConstants.rootUrl);
        HttpUtils.httpGet(url, header, callback);
    }

    /**
     * POST：局域网配网设备：restart
     * {HF_PROCESS_CMD:RESTART}
     */
    public static void restartDevice(String authorization, ResponseCallback callback) {
        String url = WebConfigConstants.upSuccUrl;
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", authorization);
        header.put("Accept", WebConfigConstants.acceptHeader);
        header.put("Host", WebConfigConstants.host);
        header.put("Referer", WebConfigConstants.autorestartUrl);

        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("HF_PROCESS_CMD", "RESTART");
        } catch (JSONException e) {
            if (callback != null) {
                callback.onError(e);
            }
            return;
        }

        // Passing false sends the body form-encoded, so the device receives
        // HF_PROCESS_CMD=RESTART.
        HttpUtils.httpPost(url, header, null, bodyParams, false, callback);
    }

    /**
     * POST：局域网配网设备：连接外网
     * 参数
     * sta_setting_encry: AES/NONE
     * sta_setting_auth: WPA2PSK/OPEN
     * wifi_mode: APSTA
     * sta_setting_ssid: ssid
     * sta_setting_auth_sel: WPA2PSK/OPENNONE
     * sta_setting_encry_sel: AES
     * sta_setting_wepkey:
     * sta_setting_wpakey: wifi 密码
     * wan_setting_dhcp: DHCP
     */
    public static void configureStation(String ssid, String wifiPassword, String authorization, ResponseCallback callback) {
        String url = WebConfigConstants.stationSetupUrl;
        // An empty or null password switches the settings to an open network: encry NONE, auth
        // OPEN, auth_sel OPENNONE and an empty wpakey.
        boolean empty = TextUtils.isEmpty(wifiPassword);
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", authorization);
        header.put("Accept", WebConfigConstants.acceptHeader);
        header.put("Host", WebConfigConstants.host);
        header.put("Referer", WebConfigConstants.wirelessUrl);

        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("sta_setting_encry", empty ? "NONE" : "AES");
            bodyParams.put("sta_setting_auth", empty ? "OPEN" : "WPA2PSK");
            bodyParams.put("wifi_mode", "APSTA");
            // SSID and password are encoded here because HttpUtils writes form bodies as given;
            // for example, the SSID "my wifi" is sent as my+wifi.
            bodyParams.put("sta_setting_ssid", HttpUtils.urlEncode(ssid));
            bodyParams.put("sta_setting_auth_sel", empty ? "OPENNONE" : "WPA2PSK");
            // This field stays AES even when the network is open.
            bodyParams.put("sta_setting_encry_sel", "AES");
            bodyParams.put("sta_setting_wepkey", "");
            bodyParams.put("sta_setting_wpakey", empty ? "" : HttpUtils.urlEncode(wifiPassword));
            bodyParams.put("wan_setting_dhcp", "DHCP");
        } catch (JSONException e) {
            if (callback != null) {
                callback.onError(e);
            }
            return;
        }
        // Form-encoded like the restart request, with every key above sent as key=value pairs.
        HttpUtils.httpPost(url, header, null, bodyParams, false, callback);
    }
}

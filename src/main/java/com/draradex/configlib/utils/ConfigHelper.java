/*
 * Gathers stateless helpers for the device network-setup flow: localized help links and tip
 * strings chosen by the router band setting, error-code checks, serial validation, and mapping
 * WiFi capability strings to security and cipher names. TCP commands and replies are framed
 * through RequestFrame and Frame. Several helpers read the ConfigSettings and WifiScanCache
 * singletons, so their results depend on what was stored there earlier. Connection values come
 * from an integer app version. parseManufacturerFlag reads a Bluetooth advertisement, and the byte
 * it returns drives the encryption and device-key checks.
 */
package com.draradex.configlib.utils;

import android.app.Application;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.draradex.commonutil.apputil.AppUtil;
import com.draradex.configlib.AppResources;
import com.draradex.configlib.bean.ConfigParam;
import com.draradex.configlib.help.ConfigSettings;
import com.draradex.configlib.help.DebugLogger2;
import com.draradex.configlib.help.WifiScanCache;
import com.draradex.configlib.socket.tcp.Frame;
import com.draradex.configlib.socket.tcp.RequestFrame;

import app.config3.AppConstants;

public class ConfigHelper {

    /**
     * 获取当前语言对应的配网帮助文档
     */
    public static String getHelpUrl(Context context) {
        String url;
        // Only the exact value "zh" picks the first document; any other language code, including
        // null, gets the second.
        if ("zh".equals(AppUtil.getLanguage(context))) {
            url = "https://www.yuque.com/docs/share/ce63e299-2c7d-43e4-af1f-1d64c13a09b5?#";
        } else {
            url = "https://www.yuque.com/docs/share/5f0f4587-61ae-4ac0-96d0-085d5c3455de?#";
        }
        return url;
    }

    /**
     * 根据当前路由器支持的频段，切换不同的提示语
     */
    public static String getFrequencyTips(Context context, String band) {
        String content;
        // Only the exact string "2.4GHz,5GHz" counts as dual band; null or any other text, such as
        // "5GHz,2.4GHz", takes the single-band string, which is the same test isSingleBand
        // applies.
        if ("2.4GHz,5GHz".equals(band)) {
            content = context.getResources().getString(AppResources.string.configlib_wifi_frequency_tips_2);
        } else {
            content = context.getResources().getString(AppResources.string.configlib_wifi_frequency_tips_1);
        }
        return content;
    }

    /**
     * 根据当前路由器支持的频段，切换不同的提示语
     */
    public static String getSmartlinkTips(Context context, String band) {
        String content;
        if ("2.4GHz,5GHz".equals(band)) {
            content = context.getResources().getString(AppResources.string.configlib_wifi_frequency_tips_2);
        } else {
            content = context.getResources().getString(AppResources.string.configlib_smartlink_sec_activity_6);
        }
        return content;
    }

    /**
     * 根据当前路由器支持的频段，切换不同的提示语
     */
    public static String getFirstConfigStepTips(Context context, String band) {
        String content;
        if ("2.4GHz,5GHz".equals(band)) {
            content = context.getResources().getString(AppResources.string.configlib_growatt_config_first_activity_12);
        } else {
            content = context.getResources().getString(AppResources.string.configlib_growatt_config_first_activity_9);
        }
        return content;
    }

    /**
     * 根据当前路由器支持的频段，切换不同的提示语
     */
    public static String getSmartlinkSecTips(Context context, String band) {
        String content;
        if ("2.4GHz,5GHz".equals(band)) {
            content = context.getResources().getString(AppResources.string.configlib_wifi_frequency_tips_2);
        } else {
            content = context.getResources().getString(AppResources.string.configlib_smartlink_sec_activity_6);
        }
        return content;
    }

    /**
     * 根据当前路由器支持的频段，切换不同的提示语
     */
    public static String getSmartlinkDialogTips(Context context, String band) {
        String content;
        if ("2.4GHz,5GHz".equals(band)) {
            content = context.getResources().getString(AppResources.string.configlib_smartlink_sec_dialog_2_2);
        } else {
            content = context.getResources().getString(AppResources.string.configlib_smartlink_sec_dialog_2_1);
        }
        return content;
    }

    /**
     * 是否socket错误码
     */
    public static boolean isSocketErrorCode(int code) {
        // Exactly the four values -5000 through -5003 qualify; -5004 or -4999 return false.
        return code == -5000 ||
                code == -5001 ||
                code == -5002 ||
                code == -5003;
    }

    /**
     * 是否WiFi错误码
     */
    public static boolean isWifiErrorCode(int code) {
        // Exactly -3000 through -3004 qualify, five codes in all.
        return code == -3000 ||
                code == -3001 ||
                code == -3002 ||
                code == -3003 ||
                code == -3004;
    }

    /**
     * 是否有效的序列号
     */
    public static boolean isValidSerial(String sn) {
        if (TextUtils.isEmpty(sn)) {
            return false;
        }
        // The length must equal AppConstants.RANDOM_LENGTH exactly, and each character must then
        // appear in AppConstants.RANDOM_CHARSET; a null or empty value fails before either check.
        if (AppConstants.RANDOM_LENGTH != sn.length()) {
            return false;
        }

        for (int i = 0; i < sn.length(); i++) {
            char word = sn.charAt(i);
            if (!isValidSerialChar(word)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查字符是否符合SN的取值
     */
    public static boolean isValidSerialChar(char word) {
        // Checks membership as a one-character substring, so the result follows whatever
        // characters RANDOM_CHARSET holds, case included.
        String string = String.valueOf(word);
        return AppConstants.RANDOM_CHARSET.contains(string);
    }

    /**
     * 当前扫描接口是否展示出来
     */
    public static boolean isScanResultVisible(String band, ScanResult result) {
        // True only when auto retry is on, a single band was chosen, and the cache does not class
        // the result as 2.4GHz; a dual-band choice makes every result return false.
        return ConfigSettings.getInstance().isAutoRetry()
                && isSingleBand(band)
                && !WifiScanCache.getInstance().is24GHzResult(result);
    }

    /**
     * 当前连接情况是否展示出来
     */
    public static boolean isConnectionVisible(String band, WifiInfo info) {
        // Same three-part test as isScanResultVisible, applied to the current connection instead
        // of a scan result.
        return ConfigSettings.getInstance().isAutoRetry()
                && isSingleBand(band)
                && !WifiScanCache.getInstance().is24GHzConnection(info);
    }

    /**
     * 单频率选择 isSingleBand("2.4GHz,5GHz") == false
     *
     * @return true:只选择支持2.4G或者5G
     */
    public static boolean isSingleBand(String bandValue) {
        return !"2.4GHz,5GHz".equals(bandValue);
    }

    /**
     * 判断当前是否支持加密
     */
    public static boolean isEncryptSupported(int manufacturerFlag) {
        boolean ok = false;
        // Flags 49 and 50 enable encryption; every other value, including 0 from an empty
        // advertisement, does not, and each call logs its verdict.
        switch (manufacturerFlag) {
            case 49:
            case 50:
                ok = true;
                break;
        }
        DebugLogger2.getInstance().log("判断当前是否支持加密：" + (ok ? "支持" : "不支持"));
        return ok;
    }

    /**
     * 判断当前是否支持加密
     */
    public static boolean isEncryptionSupported(byte[] bluetoothScanRecordBytes) {
        // A null or empty record parses to flag 0, so this returns false.
        int manufacturerFlag = ConfigHelper.parseManufacturerFlag(bluetoothScanRecordBytes);
        return ConfigHelper.isEncryptSupported(manufacturerFlag);
    }

    /**
     * 判断当前是否使用设备密钥
     */
    public static boolean isUsingDeviceKey(int manufacturerFlag) {
        // Only flag 50 uses the device key, so 50 means encryption with the device key, while 49
        // means encryption without it.
        boolean ok = manufacturerFlag == 50;
        DebugLogger2.getInstance().log("判断当前是否使用设备密钥：" + (ok ? "需要" : "不需要"));
        return ok;
    }

    public static String encodeSecret(String temp, boolean isUpperCase) {
        String value;

        // 如果值为空使用None字符串代替
        if (TextUtils.isEmpty(temp)) {
            value = "none";
            // The placeholder is lowercase "none" unless isUpperCase asks for "NONE"; non-empty
            // values are escaped instead, and isUpperCase is then ignored.
            if (isUpperCase) {
                value = value.toUpperCase();
            }
        } else {
            value = BytesUtil.escapeSpecialChars(temp);
        }

        return value;
    }

    public static String encodeIfNeeded(String temp, boolean needEncode) {
        if (needEncode) {
            // When needEncode is false the value comes back untouched, null included.
            temp = BytesUtil.escapeSpecialChars(temp);
        }
        return temp;
    }

    /**
     * 构建AP热点的SSID
     *
     * @param name 串码
     */
    public static String buildApSsid(String name) {
        // A null or empty code throws IllegalArgumentException rather than producing a bare "AP_".
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException();
        }
        return String.format("AP_%s", name);
    }
    public static String buildApSsidTrimmed(String name) {
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException();
        }
        // Strips at most one leading zero: "0ABC" becomes "AP_ABC", while "00AB" becomes "AP_0AB".
        if (name.startsWith("0")) {
            name = name.substring(1);
        }
        return String.format("AP_%s", name);
    }

    public static String getSecurityType(String capabilities) {
        String owner;
        if (TextUtils.isEmpty(capabilities)) {
            throw new IllegalArgumentException("capabilities == null");
        } else {
            // Order matters: any WEP mention maps to "OPEN" first, then WPA2-PSK wins over
            // WPA-PSK, so "[WPA-PSK-TKIP][WPA2-PSK-TKIP]" gives "WPA2PSK"; text with none of
            // these, such as "[ESS]", also gives "OPEN".
            if (capabilities.contains("WEP")) {
                owner = "OPEN";
            } else if (capabilities.contains("WPA2-PSK")) {
                owner = "WPA2PSK";
            } else if (capabilities.contains("WPA-PSK") && !capabilities.contains("WPA2-PSK")) {
                owner = "WPAPSK";
            } else {
                owner = "OPEN";
            }

            return owner;
        }
    }

    public static String getPairwiseCipher(Application app, String capabilities, String password) {
        String owner;
        if (TextUtils.isEmpty(capabilities)) {
            throw new IllegalArgumentException("capabilities == null");
        } else {
            // TKIP anywhere wins, even on a WPA2 network; otherwise any WPA or WPA2 PSK network is
            // reported as "AES", and WEP is only considered after that.
            if (capabilities.contains("TKIP")) {
                owner = "TKIP";
            } else if ((capabilities.contains("WPA2-PSK") || capabilities.contains("WPA-PSK")) && !capabilities.contains("TKIP")) {
                owner = "AES";
            } else if (capabilities.contains("WEP")) {
                // WEP keys are classed by password length: 10 or 26 characters give "WEP-H", 5 or
                // 13 give "WEP-A", and any other length, or an empty password, throws
                // IllegalArgumentException with a localized message.
                if (!TextUtils.isEmpty(password) && (password.length() == 10 || password.length() == 26)) {
                    owner = "WEP-H";
                } else {
                    if (TextUtils.isEmpty(password) || password.length() != 5 && password.length() != 13) {
                        throw new IllegalArgumentException(app.getString(AppResources.string.configlib_configutil_1));
                    }
                    owner = "WEP-A";
                }
            } else {
                // Capabilities matching none of the rules, such as an open network, get an empty
                // cipher name.
                owner = "";
            }
            return owner;
        }
    }

    /**
     * 构建发送到设备的数据包
     */
    public static String buildTcpPacket(String command) {
        ConfigParam configParam = ConfigSettings.getInstance().getConfigParam();
        // Without a stored ConfigParam the frame is built with an empty serial rather than
        // failing.
        String sn = "";
        if (configParam != null) {
            sn = configParam.getLoggerSn();
        }
        return ConfigHelper.buildTcpPacketWithSn(command, sn);
    }

    /**
     * 构建发送到设备的数据包，使用指定序列号
     */
    public static String buildTcpPacketWithSn(String command, String sn) {
        RequestFrame frame = new RequestFrame(sn, command);
        return frame.toString();
    }

    /**
     * 获取数据包内的返回内容
     */
    public static String getTcpResponse(String result) {
        return getTcpResult(result, false);
    }

    public static String getTcpResult(String result, boolean isRaw) {
        Frame frame = new Frame(result);
        // Raw mode returns the frame's extra data as received; otherwise it is passed through
        // StringCodec.hexToUtf8String before being returned.
        if (isRaw) {
            return frame.getExtraData();
        } else {
            return StringCodec.hexToUtf8String(frame.getExtraData());
        }
    }

    // ===================== 应用版本配置 =====================

    public static int getConnectTimeout(int appVersion) {
        int timeout;
        // Version 2 gets the short timeout of 500, and every other version, unknown ones included,
        // gets 2000.
        if (appVersion == 2) {
            timeout = 500;
        } else {
            timeout = 2000;
        }
        return timeout;
    }

    public static String getProtocolName(int appVersion) {
        String protocol;

        // Versions 0, 1 and 2 map to NIO, UDP and TCP; anything else reports "Unknown".
        if (appVersion == 0) {
            protocol = "NIO";
        } else if (appVersion == 1) {
            protocol = "UDP";
        } else if (appVersion == 2) {
            protocol = "TCP";
        } else {
            protocol = "Unknown";
        }

        return protocol;
    }


    public static int getDefaultPort(int appVersion) {
        int port;
        if (appVersion == 2) {
            port = 8899;
        } else {
            // Non-TCP versions read the port from the system property logger.udp.port, falling
            // back to 48899 when it is unset or not a valid integer.
            port = Integer.getInteger("logger.udp.port", 48899);
        }
        return port;
    }

    public static int getRetryCount(int appVersion) {
        int count;
        // Version 2 allows 10 retries, all others 7.
        if (appVersion == 2) {
            count = 10;
        } else {
            count = 7;
        }
        return count;
    }

    public static int getDefaultRetry(int appVersion) {
        // Returns 5 for every version; appVersion is not consulted.
        return 5;
    }

    public static int getScanCount(String bandValue, int defaultValue) {
        int value;
        // Dual band turns scanning off by returning 0. For a single band, a non-positive default
        // such as 0 or -1 becomes 5, while 3 stays 3.
        if (ConfigHelper.isSingleBand(bandValue)) {
            if (defaultValue <= 0) {
                // 不传默认5次
                value = 5;
            } else {
                value = defaultValue;
            }
        } else {
            value = 0;
        }

        return value;
    }


    /**
     * Walks the advertisement as a chain of structures, each made of a length byte, a type byte
     * and length-1 data bytes. Only type 0xFF structures are read, and the first byte of the
     * copied manufacturer data becomes the flag, so a later 0xFF structure overrides an earlier
     * one. Returns 0 when none is found.
     */
    public static int parseManufacturerFlag(byte[] bytes) {
        final int AD_TYPE_MANUFACTURER = 0xff;//蓝牙数据类型-自定义广播数据(厂商自定义数据)
        byte manufacturerFlag = 0;

        if (bytes == null || bytes.length == 0) {
            return 0;
        }

        DebugLogger2.getInstance().log("开始解析蓝牙广播数据：\n" + BytesUtil.bytesToSpacedHex(bytes));

        try {
            int index = 0;
            // At least two bytes must remain, one for the length and one for the type; a zero
            // length byte ends the walk.
            while (index < (bytes.length - 1)) {
                int length = bytes[index] & 0xFF;//数据段长度（含类型字节）
                if (length == 0) {
                    break;
                }

                // The length counts the type byte. So a structure at index 0 with length 2 holds
                // one data byte at index 2, and the next structure starts at index 3.
                int size = length - 1;
                int dataStart = index + 2;

                int type = bytes[index + 1] & 0xFF;//蓝牙数据类型
                if (type == AD_TYPE_MANUFACTURER) {

                    byte[] manufacturerDatas;
                    byte b1 = bytes[dataStart];
                    byte b2 = bytes[dataStart + 1];
                    if (size > 2) {
                        manufacturerDatas = BytesUtil.copyOfRange(bytes, index + 4, length - 3);
                    } else if (size > 1) {
                        manufacturerDatas = BytesUtil.copyOfRange(bytes, index + 3, length - 2);
                    } else {
                        manufacturerDatas = BytesUtil.copyOfRange(bytes, dataStart, size);
                    }

                    if (manufacturerDatas != null && manufacturerDatas.length > 0) {
                        // The flag is a signed byte, so values of 0x80 and above come back
                        // negative once widened to int.
                        manufacturerFlag = manufacturerDatas[0];
                        DebugLogger2.getInstance().log("解析蓝牙广播获得Manufacturer Data原始值："
                                    + BytesUtil.bytesToSpacedHex(manufacturerDatas)
                                    + ", 解析值："
                                    + (int) manufacturerFlag);
                    }
                }

                index = dataStart + size;
            }
            return manufacturerFlag;
        } catch (Exception e) {
            e.printStackTrace();
            DebugLogger2.getInstance().log("解析蓝牙广播数据异常："+ e);
            return manufacturerFlag;
        }
    }
}

/*
 * Builds platform WifiConfiguration objects for joining a network and provides small string and
 * frequency helpers. createConfiguration quotes the SSID through formatSsid and clears every
 * allowed-flag set. It then fills in the key and flags for the chosen security type, quoting text
 * passwords with addQuotes and passing hex keys through bare. stripQuotes undoes the quoting so
 * WiFiController can compare a connected SSID with the requested one, and is5GHz and is24GHz let
 * it split scan results by band.
 */
package com.draradex.rxnetaction.wifi;

import android.net.wifi.WifiConfiguration;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * wifi config
 */
public class WiFiConfigHelper {


    /**
     * Returns true only for a non-null, non-empty run of hex digits whose length is one of the
     * given lengths, or of any length when none are given; for example "ABC" with lengths 10 and
     * 26 gives false, and with no lengths gives true.
     */
    private static boolean isHexOrLength(CharSequence input, int... lengths) {
        if (input == null || !HEX_PATTERN.matcher(input).matches()) {
            return false;
        }
        if (lengths.length == 0) {
            return true;
        } else {
            for (int len : lengths) {
                if (input.length() == len) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The + means an empty string never matches; being static, the pattern is ready before any
     * method that reads it can run.
     */
    private static final Pattern HEX_PATTERN = Pattern.compile("[0-9A-Fa-f]+");

    /**
     * 去除 \’
     *
     * @param value String surrounded by '\"'
     * @return unescaped string
     */
    public static String stripQuotes(String value) {
        // Null is rejected outright, while a string shorter than two characters or not wrapped at
        // both ends comes back unchanged; for example "\"Home\"" becomes Home and a lone quote
        // mark stays as it is.
        if (value == null) {
            throw new IllegalArgumentException("value == null");
        }
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    /**
     * Hex-looking SSIDs go in bare and everything else gets quotes; createConfiguration passes no
     * lengths, so any all-hex SSID stays unquoted, for example CAFE stays CAFE while Home becomes
     * "Home".
     */
    private static String formatSsid(String ssid, int... extraHexLengths) {
        return isHexOrLength(ssid, extraHexLengths) ? ssid : addQuotes(ssid);
    }


    /**
     * 加 "
     *
     * @param value a string
     * @return string surrounded with '\"' if not already
     */
    public static String addQuotes(String value) {
        // Null and empty both give null, so any config field set from this becomes null too; a
        // string already starting and ending with a quote, including a single quote mark, is
        // returned unchanged.
        if (value == null || TextUtils.isEmpty(value)) {
            return null;
        }
        if (value.charAt(0) != '\"' || value.charAt(value.length() - 1) != '\"') {
            return '\"' + value + '\"';
        }
        return value;
    }

    /**
     * 是否 5Ghz
     *
     * @param frequency 频率
     * @return
     */
    public static boolean is5GHz(int frequency) {
        // Both bounds are exclusive, in MHz: 5180 gives true, while 4900 and 5900 themselves give
        // false.
        return frequency > 4900 && frequency < 5900;
    }

    /**
     * 是否 2.4Ghz
     *
     * @param frequency 频率
     * @return
     */
    public static boolean is24GHz(int frequency) {
        // Exclusive bounds as well: 2412 and 2462 give true, 2400 and 2500 give false.
        return frequency > 2400 && frequency < 2500;
    }

    /**
     * 判断 是否为 Hex String
     *
     * @param string
     * @return
     */
    private static boolean isHexString(String string) {
        // Walks from the last character back and fails on the first non-hex one; an empty string
        // has nothing to check and so counts as hex.
        for (int i = string.length() - 1; i >= 0; i--) {
            char c = string.charAt(i);
            if ((c >= '0' && c <= '9') ||
                    (c >= 'A' && c <= 'F') ||
                    (c >= 'a' && c <= 'f')) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }


    private static boolean isWepHexKey(String psk) {
        int len = psk.length();
        // Only keys of exactly 10, 26 or 58 characters that are all hex are used raw; any other
        // key, for example a 13-character text one, is quoted as text by the caller.
        if (len == 10 || len == 26 || len == 58) {
            return isHexString(psk);
        } else {
            return false;
        }
    }

    /**
     * @param ssid
     * @param psk
     * @param hidden
     * @param type
     * @return
     * @throws IllegalArgumentException
     */
    public static WifiConfiguration createConfiguration(String ssid, String psk, boolean hidden, WiFiSecureType type) throws IllegalArgumentException {
        // A fresh config per call; a null type makes the switch throw NullPointerException, and a
        // type with no matching case returns the config with every allowed set left empty.
        final WifiConfiguration configuration = new WifiConfiguration();

        configuration.SSID = formatSsid(ssid);
        configuration.hiddenSSID = hidden;
        configuration.status = WifiConfiguration.Status.ENABLED;
        // Clearing every set first means the result carries only the flags that the chosen case
        // sets below.
        configuration.allowedAuthAlgorithms.clear();
        configuration.allowedGroupCiphers.clear();
        configuration.allowedKeyManagement.clear();
        configuration.allowedPairwiseCiphers.clear();
        configuration.allowedProtocols.clear();

        switch (type) {
            case OPEN:
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;

            case WEP:
                // WEP, WPA and EAP types all throw IllegalArgumentException for a null or empty
                // password, which WiFiController.connectNetwork passes on as onError.
                if (TextUtils.isEmpty(psk)) {
                    throw new IllegalArgumentException("password is null");
                }
                if (isWepHexKey(psk)) {
                    // The key always goes in slot 0, and wepTxKeyIndex is set to match so that
                    // slot is the one used to send.
                    configuration.wepKeys[0] = psk;
                } else {
                    configuration.wepKeys[0] = addQuotes(psk);
                }
                configuration.wepTxKeyIndex = 0;
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                break;
            case WPA:
            case WPAWPA2:
            case WPA2:
                if (TextUtils.isEmpty(psk)) {
                    throw new IllegalArgumentException("password is null");
                } else if (psk.length() == 64 && isHexString(psk)) {
                    // Goes unquoted as hex
                    configuration.preSharedKey = psk;
                } else {
                    // Goes quoted as ASCII
                    configuration.preSharedKey = addQuotes(psk);
                }
                // Only WPA2 gets the RSN protocol; WPA and WPAWPA2 both get the WPA protocol,
                // while TKIP and CCMP are allowed as ciphers either way.
                configuration.allowedProtocols.set(type == WiFiSecureType.WPA2 ? WifiConfiguration.Protocol.RSN : WifiConfiguration.Protocol.WPA);
                configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                break;
            case IEEE8021X:
            case WPA_EAP:
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                configuration.allowedKeyManagement.set(type == WiFiSecureType.WPA_EAP ? WifiConfiguration.KeyMgmt.WPA_EAP : WifiConfiguration.KeyMgmt.IEEE8021X);
                if (TextUtils.isEmpty(psk)) {
                    throw new IllegalArgumentException("password is null");
                } else {
                    // Goes quoted as ASCII
                    configuration.preSharedKey = addQuotes(psk);
                }
                break;
        }
        return configuration;
    }

}

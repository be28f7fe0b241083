/*
 * Holds small string and byte helpers: adding and removing the "AP_" and "RE_" prefixes, exact or
 * substring matching against allowed, blocked and required lists, checks on numeric codes and
 * Android versions, hex-string checks, UUIDs built on the Bluetooth base UUID, and reading the
 * first value of a 0xFF-typed segment in a length-type-data byte stream. isSuccessFrame joins
 * parseFirstValue and isResponseCode.
 */
package com.draradex.localmodelibraryble.util;

import android.os.Build;
import android.text.TextUtils;

import java.util.List;

import app.config2.BleConstants;

public class StringUtils {
    public static String stripApPrefix(String value) {
        return removePrefix(value, "AP_");
    }

    public static String removePrefix(String value, String prefix) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // An empty prefix falls back to "AP_". For example, "AP_1234" becomes "1234", and a value
        // without the prefix is returned unchanged.
        String targetPrefix = TextUtils.isEmpty(prefix) ? "AP_" : prefix;
        return value.startsWith(targetPrefix) ? value.substring(targetPrefix.length()) : value;
    }

    public static String stripRePrefix(String value) {
        return removePrefix(value, "RE_");
    }

    // 按 [长度][类型][数据...] 逐段解析，类型为 0xFF 时取数据首字节
    public static int parseFirstValue(byte[] value) {
        if (value == null || value.length == 0) {
            return 0;
        }
        byte parsed = 0;
        try {
            int i = 0;
            while (i < value.length - 1) {
                // Each segment's length byte counts the type byte plus the data, so a segment
                // spans tlvLen + 1 bytes. A zero length ends the scan.
                int tlvLen = value[i] & 0xFF;
                if (tlvLen == 0) {
                    break;
                }
                int dataLen = tlvLen - 1;
                if ((value[i + 1] & 0xFF) == 0xFF) {
                    byte tlvValue0 = i + 3 < value.length ? value[i + 3] : (byte) 0;
                    byte tlvValue1 = i + 2 < value.length ? value[i + 2] : (byte) 0;
                    byte[] subBytes;
                    // Where the value starts depends on the data length. With more than 2 data
                    // bytes it starts at i + 4, skipping two bytes. With exactly 2 it starts at i
                    // + 3, and otherwise at i + 2.
                    if (dataLen > 2) {
                        subBytes = BytesUtil.subBytes(value, i + 4, tlvLen - 3);
                    } else if (dataLen > 1) {
                        subBytes = BytesUtil.subBytes(value, i + 3, tlvLen - 2);
                    } else {
                        subBytes = BytesUtil.subBytes(value, i + 2, dataLen);
                    }
                    if (subBytes != null && subBytes.length > 0) {
                        // A later 0xFF segment overwrites an earlier one, so the last match wins.
                        // The byte is returned signed, so values of 0x80 and above come back
                        // negative.
                        parsed = subBytes[0];
                    }
                }
                // For example, {0x04, 0xFF, 0x10, 0x20, 0x31} holds one segment with length 4 and
                // data length 3. Its value starts at index 4, giving 0x31 (49). i then becomes 5,
                // and the loop ends.
                i = i + 2 + dataLen;
            }
        } catch (Exception e) {
            // Any exception is printed, and the value found so far, or 0 if none was found, is
            // returned.
            e.printStackTrace();
        }
        return parsed;
    }

    public static boolean isAndroid12OrLater() {
        // API level 31 is Android 12, so this gives the same answer as isAndroid12OrAbove.
        return Build.VERSION.SDK_INT >= 31;
    }

    public static boolean isAllowed(String value, List<String> allowedList, List<String> blockedList, boolean exact) {
        // The value must match some allowed entry and none of the blocked entries. In non-exact
        // mode an entry matches when the value contains it.
        if (containsMatch(value, allowedList, exact)) {
            for (String item : blockedList) {
                if (matchesString(value, item, exact)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static boolean containsMatch(String value, List<String> values, boolean exact) {
        if (TextUtils.isEmpty(value) || values == null || values.isEmpty()) {
            return false;
        }

        for (String item : values) {
            if (matchesString(value, item, exact)) {
                return true;
            }
        }

        return false;
    }

    public static boolean matchesString(String a, String b, boolean exact) {
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return false;
        }
        // In non-exact mode this is true when a contains b, because contains(b, a) tests
        // a.contains(b). For example, ("DEV_1234", "1234", false) is true.
        return exact ? a.equals(b) : contains(b, a);
    }

    public static boolean equalsExact(String a, String b) {
        return matchesString(a, b, true);
    }

    public static boolean containsText(String value, String other) {
        return matchesString(value, other, false);
    }

    public static boolean contains(String value, String text) {
        return containsWithSuffixCheck(value, text, false);
    }

    public static boolean containsWithSuffixCheck(String value, String text, boolean strict) {
        // Requires both strings to be non-empty and value to occur inside text.
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(text) || !text.contains(value)) {
            return false;
        }
        if (strict) {
            String remainder = text.replace(value, "");
            if (!TextUtils.isEmpty(remainder) && remainder.length() == 3 && !remainder.endsWith("_")) {
            }
        }
        return true;
    }

    public static boolean isCode51(int code) {
        return code == 51;
    }

    public static boolean isResponseCode(int code) {
        return code == 49 || code == 50 || code == 51;
    }

    public static boolean isCode50Or51(int code) {
        return code == 50 || code == 51;
    }

    public static boolean isTimeoutCode(int code) {
        return code == -3005 || code == 2040 || code == 2041;
    }

    public static boolean isErrorCode(int code) {
        return code == -3000 || code == -3003 || code == -3004 || code == -3001 || code == -3002;
    }

    public static boolean isHexString(String value) {
        // The value must have exactly HEX_LENGTH characters, and each character must appear in
        // HEX_CHARS.
        if (!TextUtils.isEmpty(value) && BleConstants.HexConstants.HEX_LENGTH == value.length()) {
            for (int i = 0; i < value.length(); i++) {
                if (!isHexChar(value.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static boolean isHexChar(char ch) {
        return BleConstants.HexConstants.HEX_CHARS.contains(String.valueOf(ch));
    }

    public static boolean isCodeType5(String value) {
        return ByteCodec.isBitSet(value, 5);
    }

    public static boolean isCodeType4(String value) {
        return ByteCodec.isBitSet(value, 4);
    }

    public static boolean isCodeType1(String value) {
        return ByteCodec.isBitSet(value, 1);
    }

    public static boolean isCodeType3(String value) {
        return ByteCodec.isBitSet(value, 3);
    }

    public static boolean containsAll(List<String> candidates, List<String> values, boolean exact) {
        // Null or empty candidates are treated as satisfied. Otherwise each candidate must match
        // at least one value, which in non-exact mode means being contained in it.
        if (candidates == null || candidates.isEmpty()) {
            return true;
        }
        if (values.isEmpty()) {
            return false;
        }
        for (String candidate : candidates) {
            boolean matched = false;
            for (String value : values) {
                if (matchesString(value, candidate, exact)) {
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                return false;
            }
        }
        return true;
    }

    public static String addApPrefix(String deviceId) {
        // The empty prefix makes prefixWith use the default "AP_", so "1234" becomes "AP_1234".
        return prefixWith(deviceId, "");
    }

    public static String prefixWith(String value, String prefix) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        if (TextUtils.isEmpty(prefix)) {
            prefix = "AP_";
        }
        return prefix + value;
    }

    public static String addRePrefix(String value) {
        return prefixWith(value, "RE_");
    }

    public static String toUuid16(String value) {
        // For example, "180D" becomes "0000180D" and then "0000180D-0000-1000-8000-00805F9B34FB".
        return toUuid("0000" + value);
    }

    public static String toUuid(String value) {
        // Only the 8-zero first group of the base UUID matches, so the value takes its place and
        // should be 8 hex characters.
        return "00000000-0000-1000-8000-00805F9B34FB".replace("00000000", value);
    }

    public static boolean isSuccessFrame(byte[] value) {
        // A frame counts as a success when the value from its last 0xFF segment is 49, 50 or 51.
        int frameValue = parseFirstValue(value);
        return isResponseCode(frameValue);
    }

    public static boolean isAndroid12OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}

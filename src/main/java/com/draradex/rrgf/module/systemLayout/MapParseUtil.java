package com.draradex.rrgf.module.systemLayout;

import com.facebook.react.bridge.ReadableMap;

/**
 * @desc: ReadableMap解析工具类
 */
public class MapParseUtil {

    /**
     * 获取int
     *
     * @param readableMap readableMap
     * @param key         key
     * @param defaultVal  defaultVal
     * @return value
     */
    public static Integer getIntValue(ReadableMap readableMap, String key, Integer defaultVal) {
        // A null map, a missing key or a value of the wrong type all yield defaultVal. Getter
        // exceptions are printed and swallowed, never rethrown.
        if (readableMap != null && readableMap.hasKey(key)) {
            try {
                return readableMap.getInt(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultVal;
    }

    /**
     * 获取string
     *
     * @param readableMap readableMap
     * @param key         key
     * @param defaultVal  defaultVal
     * @return value
     */
    public static String getStringValue(ReadableMap readableMap, String key, String defaultVal) {
        if (readableMap != null && readableMap.hasKey(key)) {
            try {
                return readableMap.getString(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultVal;
    }

    /**
     * 获取double
     *
     * @param readableMap readableMap
     * @param key         key
     * @param defaultVal  defaultVal
     * @return value
     */
    public static Double getDoubleValue(ReadableMap readableMap, String key, Double defaultVal) {
        if (readableMap != null && readableMap.hasKey(key)) {
            try {
                return readableMap.getDouble(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultVal;
    }

    /**
     * 获取long
     *
     * @param readableMap readableMap
     * @param key         key
     * @param defaultVal  defaultVal
     * @return value
     */
    public static Long getLongValue(ReadableMap readableMap, String key, Long defaultVal) {
        if (readableMap != null && readableMap.hasKey(key)) {
            try {
                // Longs are read through getDouble. The double is truncated toward zero, so 12.9
                // becomes 12. NaN becomes 0, and values beyond long range clamp to Long.MAX_VALUE
                // or MIN_VALUE.
                return Double.valueOf(readableMap.getDouble(key)).longValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultVal;
    }


    /**
     * 获取boolean
     *
     * @param readableMap readableMap
     * @param key         key
     * @param defaultVal  defaultVal
     * @return value
     */
    public static boolean getBooleanValue(ReadableMap readableMap, String key, boolean defaultVal) {
        // The return type is primitive here, so unlike the other getters this one can never return
        // null.
        if (readableMap != null && readableMap.hasKey(key)) {
            try {
                return readableMap.getBoolean(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultVal;
    }

}

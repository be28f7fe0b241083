/*
 * Reads typed values from React Native bridge maps with a fallback. Each getter returns the
 * default when the map is null, the key is missing, the value is JS null, or reading or parsing
 * fails. Failures are printed as stack traces instead of being thrown. The number and boolean
 * getters also accept strings, so "42" and 42 both read as 42.
 */
package com.rentarex.smartfuture.module.systemLayout;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

public class ReadableMapUtil {

    public static Integer getIntOrDefault(ReadableMap table, String key, Integer defaultValue) {
        if (table != null && table.hasKey(key)) {
            ReadableType type = table.getType(key);

            if (ReadableType.Null != type) {
                if (ReadableType.String == type) {
                    try {
                        String strValue = table.getString(key);
                        // Integer.valueOf accepts only a plain integer string; "7" gives 7, but
                        // "7.5" or " 7" fails and returns the default.
                        if (strValue != null) return Integer.valueOf(strValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // getInt throws for a value that is not a number, such as a nested map,
                        // which gives the default.
                        return table.getInt(key);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return defaultValue;
    }

    public static Long getLongOrDefault(ReadableMap table, String key, Long defaultValue) {
        if (table != null && table.hasKey(key)) {
            ReadableType type = table.getType(key);

            if (ReadableType.Null != type) {
                if (ReadableType.String == type) {
                    try {
                        String strValue = table.getString(key);
                        // Long.valueOf rejects decimals, so "12.9" returns the default.
                        if (strValue != null) return Long.valueOf(strValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Numbers are read as double and cut toward zero by longValue, so 12.9
                        // gives 12. Because JS numbers are doubles, ids above 2^53 may not come
                        // through exactly.
                        return Double.valueOf(table.getDouble(key)).longValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return defaultValue;
    }

    public static Double getDoubleOrDefault(ReadableMap table, String key, Double defaultValue) {
        if (table != null && table.hasKey(key)) {
            ReadableType type = table.getType(key);

            if (ReadableType.Null != type) {
                if (ReadableType.String == type) {
                    try {
                        String strValue = table.getString(key);
                        // Double.valueOf reads "2.5" as 2.5 and also accepts forms such as "1e3".
                        if (strValue != null) return Double.valueOf(strValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        return table.getDouble(key);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return defaultValue;
    }

    public static String getStringOrDefault(ReadableMap table, String key, String defaultValue) {
        if (table != null && table.hasKey(key)) {
            try {
                if (ReadableType.Null != table.getType(key)) {
                    // No conversion is done. A number or boolean value makes getString throw,
                    // which is caught and gives the default; for example, {"target": 5} reads as
                    // the default.
                    return table.getString(key);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return defaultValue;
    }

    public static boolean getBooleanOrDefault(ReadableMap table, String key, boolean defaultValue) {
        if (table != null && table.hasKey(key)) {
            ReadableType type = table.getType(key);

            if (ReadableType.Null != type) {
                if (ReadableType.String == type) {
                    try {
                        String strValue = table.getString(key);
                        // Boolean.parseBoolean returns true only for "true" in any case; any other
                        // string gives false, not the default.
                        if (strValue != null) return Boolean.parseBoolean(strValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Non-string values go through getBoolean, and a value of another type,
                        // such as a number, falls back to the default.
                        return table.getBoolean(key);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return defaultValue;
    }
}

package util;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

/**
 * Reads a number from a map JavaScript sent, giving the default where the key is missing or null.
 */
public class ReadableMapUtils {

    public static Double getDouble(ReadableMap map, String key, Double defaultValue) {
        if (map == null || !map.hasKey(key) || map.getType(key) == ReadableType.Null) {
            return defaultValue;
        }
        return map.getDouble(key);
    }
}

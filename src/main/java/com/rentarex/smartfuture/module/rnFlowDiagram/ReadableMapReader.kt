/*
 * Reads typed values from a React Native ReadableMap. Each reader falls back to the caller's
 * default when the map is null, the key is absent, the entry is JS null, or the typed getter
 * throws. Failures are printed and swallowed, so callers never see an exception from the getter.
 */
package com.rentarex.smartfuture.module.rnFlowDiagram

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType

object ReadableMapReader {
    fun readBoolean(map: ReadableMap?, key: String?, default: Boolean): Boolean {
        // The Null type check is needed because hasKey also returns true for keys that hold JS
        // null, and those entries get the default.
        return if (map != null && map.hasKey(key!!) && ReadableType.Null != map.getType(key)) {
            try {
                map.getBoolean(key)
            } catch (e: Exception) {
                e.printStackTrace()
                default
            }
        } else {
            default
        }
    }

    fun readInt(map: ReadableMap?, key: String?, default: Int): Int {
        return if (map != null && map.hasKey(key!!) && ReadableType.Null != map.getType(key)) {
            try {
                map.getInt(key)
            } catch (e: Exception) {
                e.printStackTrace()
                default
            }
        } else {
            default
        }
    }

    fun readDouble(map: ReadableMap?, key: String?, default: Double): Double {
        return if (map != null && map.hasKey(key!!) && ReadableType.Null != map.getType(key)) {
            try {
                map.getDouble(key)
            } catch (e: Exception) {
                e.printStackTrace()
                default
            }
        } else {
            default
        }
    }

    fun readLong(map: ReadableMap?, key: String?, default: Long): Long {
        return if (map != null && map.hasKey(key!!) && ReadableType.Null != map.getType(key)) {
            try {
                // JavaScript numbers arrive as doubles, so the value is read as a Double and
                // truncated toward zero: 1.9 becomes 1 and -1.9 becomes -1.
                map.getDouble(key).toLong()
            } catch (e: Exception) {
                e.printStackTrace()
                default
            }
        } else {
            default
        }
    }

    fun readString(map: ReadableMap?, key: String?, default: String?): String? {
        return if (map != null && map.hasKey(key!!) && ReadableType.Null != map.getType(key)) {
            try {
                map.getString(key)
            } catch (e: Exception) {
                e.printStackTrace()
                default
            }
        } else {
            default
        }
    }
}

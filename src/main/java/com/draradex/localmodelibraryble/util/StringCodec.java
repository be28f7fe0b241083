/*
 * Wraps org.json lookups so that a null container, an empty key, or a JSONException gives a
 * default instead of throwing: null for arrays, objects and strings, and 0 for numbers. The
 * exception's stack trace is printed before that default is returned.
 */
package com.draradex.localmodelibraryble.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringCodec {

    /**
     * A null result means either empty input or text that failed to parse as an array, so callers
     * cannot tell the two cases apart.
     */
    public static JSONArray parseJsonArray(String data) {
        if (ValueUtils.isStringEmpty(data)) {
            return null;
        } else {
            try {
                return new JSONArray(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached only when the JSONArray constructor threw.
        return null;
    }

    public static JSONArray getJsonArray(JSONObject jsonObject, String key) {
        if (jsonObject == null || ValueUtils.isStringEmpty(key)) {
            return null;
        } else {
            try {
                return jsonObject.getJSONArray(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getString(JSONObject jsonObject, String key) {
        if (jsonObject == null || ValueUtils.isStringEmpty(key)) {
            return null;
        } else {
            try {
                return jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A return of 0 can mean a stored zero, a missing key, or a value that could not be read as a
     * double, so callers needing to distinguish must check the key themselves.
     */
    public static double getDouble(JSONObject jsonObject, String key) {
        if (jsonObject == null || ValueUtils.isStringEmpty(key)) {
            return 0d;
        } else {
            try {
                return jsonObject.getDouble(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0d;
    }

    /**
     * An index outside the array, or an element not readable as an int, raises JSONException and
     * yields 0 rather than an error.
     */
    public static int getIntAt(JSONArray jsonArray, int index) {
        if (jsonArray == null) {
            return 0;
        } else {
            try {
                return jsonArray.getInt(index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static int getInt(JSONObject jsonObject, String key) {
        if (jsonObject == null || ValueUtils.isStringEmpty(key)) {
            return 0;
        } else {
            try {
                return jsonObject.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static String getStringAt(JSONArray jsonArray, int index) {
        if (jsonArray == null) {
            return null;
        } else {
            try {
                return jsonArray.getString(index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null when the element at the index is not a JSON object, as well as when the index
     * is out of range.
     */
    public static JSONObject getJsonObjectAt(JSONArray jsonArray, int index) {
        if (jsonArray == null) {
            return null;
        } else {
            try {
                return jsonArray.getJSONObject(index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}

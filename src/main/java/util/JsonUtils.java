/*
 * Null-tolerant wrappers over org.json getters. Each returns 0 or null when the container is null,
 * the key is empty, or a JSONException is caught from a missing key or index or an unconvertible
 * value; its stack trace is only printed. A stored 0 and a failure therefore return the same
 * value.
 */
package util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static double getDouble(JSONObject jsonObject, String item) {
        if (jsonObject == null || ValidationUtils.isEmptyString(item)) {
            return 0D;
        }
        try {
            return jsonObject.getDouble(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0D;
    }

    public static int getIntAt(JSONArray jsonArray, int index) {
        // Only the array is checked up front; a negative or too-large index reaches getInt, and
        // its JSONException yields 0.
        if (jsonArray == null) {
            return 0;
        }
        try {
            return jsonArray.getInt(index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getInt(JSONObject jsonObject, String item) {
        if (jsonObject == null || ValidationUtils.isEmptyString(item)) {
            return 0;
        }
        try {
            return jsonObject.getInt(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static JSONArray parseJsonArray(String item) {
        if (ValidationUtils.isEmptyString(item)) {
            return null;
        }
        try {
            // Text that is not a JSON array, such as an object literal, is caught and gives null.
            return new JSONArray(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONArray getJsonArray(JSONObject jsonObject, String item) {
        if (jsonObject == null || ValidationUtils.isEmptyString(item)) {
            return null;
        }
        try {
            // A missing key and a key holding a non-array value both give null.
            return jsonObject.getJSONArray(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject getJsonObjectAt(JSONArray jsonArray, int index) {
        if (jsonArray == null) {
            return null;
        }
        try {
            return jsonArray.getJSONObject(index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getStringAt(JSONArray jsonArray, int index) {
        if (jsonArray == null) {
            return null;
        }
        try {
            return jsonArray.getString(index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getString(JSONObject jsonObject, String item) {
        if (jsonObject == null || ValidationUtils.isEmptyString(item)) {
            return null;
        }
        try {
            return jsonObject.getString(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}

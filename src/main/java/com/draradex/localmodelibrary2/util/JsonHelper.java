/*
 * Wraps org.json lookups so that a missing key, an unconvertible value, an index out of range or
 * unparsable text never throws to the caller. Instead the JSONException is caught, its stack trace
 * printed and a default returned. Object, array and string lookups default to null and numeric
 * ones to 0, so a stored 0 and a missing value look the same. A null container, or a key rejected
 * by CollectionUtils.isEmpty, gives the same default without any lookup.
 */
package com.draradex.localmodelibrary2.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    public static String getString(JSONObject jsonObject, String key) {
        if (jsonObject == null || CollectionUtils.isEmpty(key)) {
            return null;
        }
        String result = null;
        try {
            result = jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getStringFromArray(JSONArray jsonArray, int idx) {
        if (jsonArray == null) {
            return null;
        }
        String result = null;
        try {
            result = jsonArray.getString(idx);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * getJSONObject throws for a null or non-object entry, and here that becomes null.
     */
    public static JSONObject getJsonObject(JSONArray jsonArray, int idx) {
        if (jsonArray == null) {
            return null;
        }
        JSONObject result = null;
        try {
            result = jsonArray.getJSONObject(idx);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONArray getJsonArray(JSONObject jsonObject, String key) {
        if (jsonObject == null || CollectionUtils.isEmpty(key)) {
            return null;
        }
        JSONArray result = null;
        try {
            result = jsonObject.getJSONArray(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only a top-level JSON array parses. Text holding an object, or malformed JSON, gives null.
     */
    public static JSONArray parseJsonArray(String jsonString) {
        if (CollectionUtils.isEmpty(jsonString)) {
            return null;
        }
        JSONArray result = null;
        try {
            result = new JSONArray(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getInt(JSONObject jsonObject, String key) {
        if (jsonObject == null || CollectionUtils.isEmpty(key)) {
            return 0;
        }
        int result = 0;
        try {
            result = jsonObject.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Elements are read by position, and an out-of-range idx gives 0 rather than an exception.
     */
    public static int getIntFromArray(JSONArray jsonArray, int idx) {
        if (jsonArray == null) {
            return 0;
        }
        int result = 0;
        try {
            result = jsonArray.getInt(idx);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static double getDouble(JSONObject jsonObject, String key) {
        if (jsonObject == null || CollectionUtils.isEmpty(key)) {
            return 0;
        }
        double result = 0;
        try {
            result = jsonObject.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}

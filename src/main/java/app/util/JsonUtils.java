/*
 * Wraps org.json lookups so that a missing or mistyped key, or unparsable array text, prints a
 * stack trace and yields a default instead of throwing. The default is 0 for numbers and null for
 * arrays and strings.
 */
package app.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Only JSONException is caught; a null jsonEn still throws NullPointerException.
     */
    public static double getJsonDouble(JSONObject jsonEn, String key) {
        double temp = 0.0D;
        try {
            temp = jsonEn.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temp;
    }

    public static int getJsonInt(JSONObject jsonEn, String key) {
        int temp = 0;
        try {
            temp = jsonEn.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Returns null for text that is not a JSON array.
     */
    public static JSONArray parseJsonArray(String jsonStr) {
        JSONArray temp = null;
        try {
            temp = new JSONArray(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temp;
    }

    public static JSONArray getJsonArray(JSONObject jsonEn, String key) {
        JSONArray temp = null;
        try {
            temp = jsonEn.getJSONArray(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temp;
    }

    public static String getJsonString(JSONObject jsonEn, String key) {
        String temp = null;
        try {
            temp = jsonEn.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temp;
    }
}

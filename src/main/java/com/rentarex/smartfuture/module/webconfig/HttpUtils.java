/*
 * Blocking HTTP helpers on HttpURLConnection that send a GET or a POST and report the outcome
 * through a ResponseCallback, plus helpers for URL-encoding and Basic auth header values. Both
 * request methods follow the same flow: open the connection with fixed timeouts and JSON content
 * headers, add the caller's headers, send, then call onResult(true, body) on HTTP 200,
 * onResult(false, "") on any other status, or onError on an exception, and disconnect on every
 * exit. Because they block on network I/O, Android requires them to run off the main thread, as
 * WebConfigModule does.
 */
package com.rentarex.smartfuture.module.webconfig;

import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class HttpUtils {
    public static final void httpGet(String url, HashMap<String, String> header, ResponseCallback callback) {
        // A null or empty URL returns without calling the callback, so a caller waiting on it gets
        // no answer at all.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn == null) {
                if (callback != null) {
                    callback.onError(new Exception("conn is null"));
                }
                return;
            }
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(WebConfigConstants.timeoutMillis);
            conn.setReadTimeout(WebConfigConstants.timeoutMillis);
            conn.setDoInput(true);
            conn.setDoOutput(false);
            conn.setRequestProperty("Connection", "keep-alive");
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            conn.setRequestProperty("Accept", "application/json;charset=utf-8");
            // addRequestProperty appends rather than replaces, so a caller header named Accept is
            // sent alongside the JSON Accept set above, giving that header two values.
            if (header != null && !header.isEmpty()) {
                for (String key : header.keySet()) {
                    conn.addRequestProperty(key, header.get(key));
                }
            }
            conn.connect();
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                InputStream inputStream = conn.getInputStream();
                // No charset is given, so the platform default is used, which on Android is UTF-8.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                StringBuilder builder = new StringBuilder();
                // readLine drops line breaks, so a multi-line body comes back joined into one
                // line.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                if (callback != null) {
                    callback.onResult(true, builder.toString());
                }
            } else {
                // Any status other than 200, including 204 or a redirect, counts as failure with
                // an empty string and does not reach onError.
                if (callback != null) {
                    callback.onResult(false, "");
                }
            }
        } catch (Exception e) {
            // Connect or read timeouts, malformed URLs and I/O errors all land here and are passed
            // to onError.
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        } finally {
            if (null != conn) {
                conn.disconnect();
            }
        }
    }

    /**
     * Same flow as httpGet, but writes a request body built from queryParams and bodyParams.
     */
    public static final void httpPost(String url, HashMap<String, String> header, HashMap<String, String> queryParams, JSONObject bodyParams, boolean isBodyJson, ResponseCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn == null) {
                if (callback != null) {
                    callback.onError(new Exception("conn is null"));
                }
                return;
            }
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(WebConfigConstants.timeoutMillis);
            conn.setReadTimeout(WebConfigConstants.timeoutMillis);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("Connection", "keep-alive");
            // JSON is declared only when isBodyJson is set and no queryParams are given. For
            // example, isBodyJson true with one query param still declares form encoding.
            conn.setRequestProperty("Content-Type", isBodyJson && (queryParams == null || queryParams.isEmpty()) ? "application/json;charset=utf-8" : "application/x-www-form-urlencoded;charset=utf-8");
            conn.setRequestProperty("Accept", "application/json;charset=utf-8");
            if (header != null && !header.isEmpty()) {
                for (String key : header.keySet()) {
                    conn.addRequestProperty(key, header.get(key));
                }
            }
            // Despite the name, these pairs go into the body, not the URL, and keys and values are
            // written as given, without URL-encoding.
            if (queryParams != null && !queryParams.isEmpty()) {
                // 以 key=value&key=value 形式写入请求体
                StringBuilder stringBuilder = new StringBuilder();

                // For {a=1, b=2} this builds "&a=1&b=2" and substring(1) drops the leading
                // ampersand. Pair order follows HashMap iteration, not insertion.
                for (String key : queryParams.keySet()) {
                    stringBuilder.append("&").append(key).append("=").append(queryParams.get(key));
                }
                conn.getOutputStream().write(stringBuilder.substring(1).getBytes(StandardCharsets.UTF_8));
            }
            // If both maps are given, both are written back to back into the same body with no
            // separator between them.
            if (bodyParams != null) {
                if (isBodyJson) {
                    conn.getOutputStream().write(bodyParams.toString().getBytes(StandardCharsets.UTF_8));
                } else {
                    // 以 key=value&key=value 形式写入请求体
                    StringBuilder stringBuilder = new StringBuilder();
                    for (Iterator<String> it = bodyParams.keys(); it.hasNext(); ) {
                        String key = it.next();
                        // Android's getString coerces non-string values, so a number 5 is sent as
                        // the text 5.
                        String value = bodyParams.getString(key);
                        stringBuilder.append("&").append(key).append("=").append(value);
                    }
                    // An empty JSONObject writes an empty body here instead of failing on
                    // substring(1).
                    conn.getOutputStream().write((stringBuilder.length() == 0 ? "" : stringBuilder.substring(1)).getBytes(StandardCharsets.UTF_8));
                }
            }
            conn.getOutputStream().flush();
            // getOutputStream above has already opened the connection, and connect on an open
            // connection is ignored.
            conn.connect();
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                InputStream inputStream = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                StringBuilder builder = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                if (callback != null) {
                    callback.onResult(true, builder.toString());
                }
            } else {
                if (callback != null) {
                    callback.onResult(false, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        } finally {
            if (null != conn) {
                conn.disconnect();
            }
        }
    }

    /**
     * URLEncoder form-encodes, so spaces become plus signs; for example "my wifi" gives "my+wifi".
     * Null or empty input is returned unchanged.
     */
    public static String urlEncode(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String strUrlNew = url;
        try {
            strUrlNew = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strUrlNew;
    }

    /**
     * Builds the header from the default credentials in WebConfigConstants.
     */
    public static String defaultAuthorization() {
        return basicAuth(WebConfigConstants.defaultUser, WebConfigConstants.defaultPassword);
    }

    public static String basicAuth(String username, String password) {
        // Base64.DEFAULT wraps its output and ends it with a newline, which cannot appear in a
        // header value, so newlines are stripped. For example, user "u" with password "p" gives
        // "Basic dTpw".
        return ("Basic " + Base64.encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)).replace("\n", "");
    }

}

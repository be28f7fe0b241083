/*
 * Blocking HTTP helpers on HttpURLConnection that perform one GET or POST, read the whole response
 * body as text and report through an HttpCallback on the calling thread. Both request methods open
 * the connection, apply fixed timeouts and default headers, add the caller's headers, then send.
 * Status 200 leads to onResult(true, body), any other status to onResult(false, ""), and an
 * exception to onError, and the connection is disconnected afterwards. A null or empty URL makes
 * them return without touching the callback. The two auth methods build HTTP Basic Authorization
 * values.
 */
package com.draradex.configlib.socket.http;

import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class HttpHelper {


    /**
     * Blocks the calling thread until the body is read or a timeout fails the request;
     * WebConfigApi runs it on an io scheduler for that reason.
     */
    public static void httpGet(String url, HashMap<String, String> header, HttpCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            HttpURLConnection conn = null;

            try {
                URL reqUrl = new URL(url);
                // Both branches call the same openConnection, and the https cast only narrows the
                // type; the prefix check is case-sensitive.
                conn = url.startsWith("https") ? (HttpsURLConnection) reqUrl.openConnection() : (HttpURLConnection) reqUrl.openConnection();
                if (conn == null) {
                    if (callback != null) {
                        callback.onError(new Exception("conn is null"));
                    }

                    return;
                }

                // 设置请求参数，包括请求方式、超时时间
                conn.setRequestMethod("GET");
                // Connect and read timeouts are each 10000 ms, so an unresponsive device ends in a
                // SocketTimeoutException that the catch below turns into onError.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setUseCaches(false);

                // 为HttpURLConnection设置请求头
                conn.setRequestProperty("Connection", "keep-alive");
                // These defaults use setRequestProperty, while caller headers below use
                // addRequestProperty, which appends; a caller's Accept therefore goes out
                // alongside the JSON Accept rather than replacing it.
                conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                conn.setRequestProperty("Accept", "application/json;charset=utf-8");
                if (header != null && !header.isEmpty()) {
                    Set<String> keys = header.keySet();
                    for (String key : keys) {
                        conn.addRequestProperty(key, header.get(key));
                    }
                }

                // 开始请求
                conn.connect();
                // Only 200 counts as success; every other status, other 2xx codes included,
                // reports onResult(false, "") without reading the body.
                if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                    // 请求成功，读取返回内容
                    InputStream input = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    StringBuilder stringBuilder = new StringBuilder();
                    // readLine strips line terminators, so a multi-line body is joined with no
                    // separator: lines "a" and "b" give "ab".
                    while (true) {
                        String s = reader.readLine();
                        if (s != null) {
                            stringBuilder.append(s);
                        } else {
                            break;
                        }
                    }
                    reader.close();

                    if (callback != null) {
                        callback.onResult(true, stringBuilder.toString());
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(false, "");
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a malformed URL, timeout or I/O error, goes to onError
                // instead of being rethrown to the caller.
                e.printStackTrace();

                if (callback != null) {
                    callback.onError(e);
                }
            } finally {
                // Runs on both the success and error paths whenever a connection object was
                // created.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    /**
     * POST variant in which json chooses both the Content-Type and how body is encoded. Form pairs
     * are written as name=value text, and when both form and body are given they go to the same
     * output stream, form first, with no separator between them. Response handling and callbacks
     * match httpGet.
     */
    public static void httpPost(String url, HashMap<String, String> header, HashMap<String, String> form, JSONObject body, boolean json, HttpCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            HttpURLConnection conn = null;

            try {
                URL reqUrl = new URL(url);
                conn = url.startsWith("https") ? (HttpsURLConnection) reqUrl.openConnection() : (HttpURLConnection) reqUrl.openConnection();
                if (conn == null) {
                    if (callback != null) {
                        callback.onError(new Exception("conn is null"));
                    }

                    return;
                }

                // 设置请求参数，包括请求方式、超时时间
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);

                // 为HttpURLConnection设置请求头
                conn.setRequestProperty("Connection", "keep-alive");
                if (json) {
                    conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                } else {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                }
                conn.setRequestProperty("Accept", "application/json;charset=utf-8");
                if (header != null && !header.isEmpty()) {
                    Set<String> keys = header.keySet();
                    for (String key : keys) {
                        conn.addRequestProperty(key, header.get(key));
                    }
                }

                // 若有form数据则添加
                if (form != null && !form.isEmpty()) {
                    StringBuilder builder = new StringBuilder();
                    for (String name : form.keySet()) {
                        builder.append("&");
                        builder.append(name);
                        builder.append("=");
                        builder.append(form.get(name));
                    }
                    // substring(1) cuts the leading "&"; a non-empty form guarantees at least one
                    // pair, so the builder is never empty here.
                    conn.getOutputStream().write(builder.substring(1).getBytes(StandardCharsets.UTF_8));
                }

                if (body != null) {
                    if (json) {
                        // JSON mode writes body.toString(), the JSON text of the whole object.
                        conn.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
                    } else {
                        StringBuilder builder = new StringBuilder();
                        // Non-JSON mode flattens the object's top-level keys into "&"-joined
                        // name=value pairs. Example: {"HF_PROCESS_CMD":"RESTART"} becomes
                        // HF_PROCESS_CMD=RESTART.
                        for (Iterator<String> i = body.keys(); i.hasNext(); ) {
                            String name = i.next();
                            builder.append("&");
                            builder.append(name);
                            builder.append("=");
                            builder.append(body.getString(name));
                        }
                        // An empty JSON object writes zero bytes; the length check keeps
                        // substring(1) from throwing on an empty builder.
                        conn.getOutputStream().write((builder.length() == 0 ? "" : builder.substring(1)).getBytes(StandardCharsets.UTF_8));
                    }
                }

                // 开始请求
                conn.getOutputStream().flush();
                // Getting the output stream has already connected, so this call has no further
                // effect; the response is read from getResponseCode below.
                conn.connect();
                // Same success rule as httpGet: only 200 reads the body, any other status reports
                // false with an empty string.
                if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                    // 请求成功，读取返回内容
                    InputStream input = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    StringBuilder stringBuilder = new StringBuilder();
                    while (true) {
                        String s = reader.readLine();
                        if (s != null) {
                            stringBuilder.append(s);
                        } else {
                            break;
                        }
                    }
                    reader.close();

                    if (callback != null) {
                        callback.onResult(true, stringBuilder.toString());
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
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    /**
     * Builds the Basic value for the fixed credential pair passed to basicAuth.
     */
    public static String defaultAuthHeader() {
        return basicAuth("admin", "admin");
    }

    /**
     * Returns "Basic " plus the Base64 of username:password in UTF-8. Example: "u" and "p" give
     * "u:p", which encodes to "dTpw", so the result is "Basic dTpw".
     */
    public static String basicAuth(String username, String password) {
        String auth = username + ":" + password;
        String encodedAuth = String.format("Basic %s", Base64.encodeToString(auth.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        // NO_WRAP already keeps line breaks out of the Base64 part, so this replace only guards
        // against CRLF and normally changes nothing.
        return encodedAuth.replace("\r\n", "");
    }
}

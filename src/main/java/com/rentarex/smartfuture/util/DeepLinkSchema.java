package com.rentarex.smartfuture.util;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A deep link opened from a push ("smart...://host/path?key=value"), carried to MainActivity as an intent extra
 * and handed to JavaScript as one string.
 */
public class DeepLinkSchema implements Serializable {
    private final String url;
    private final String scheme;
    private final String host;
    private final String path;
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    private DeepLinkSchema(String url, String scheme, String host, String path) {
        this.url = url;
        this.scheme = scheme;
        this.host = host;
        this.path = path;
    }

    /**
     * Throws IllegalArgumentException when the text is not a link with a scheme.
     */
    public static DeepLinkSchema parse(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || !uri.isHierarchical()) {
            throw new IllegalArgumentException("not a deep link: " + url);
        }
        DeepLinkSchema schema = new DeepLinkSchema(url, uri.getScheme(), uri.getHost(), uri.getPath());
        for (String name : uri.getQueryParameterNames()) {
            schema.params.put(name, uri.getQueryParameter(name));
        }
        return schema;
    }

    /**
     * The link as a JSON object: url, scheme, host, path and params.
     */
    public String toRNParamString() {
        try {
            JSONObject json = new JSONObject();
            json.put("url", url);
            json.put("scheme", scheme);
            json.put("host", host == null ? "" : host);
            json.put("path", path == null ? "" : path);
            JSONObject query = new JSONObject();
            for (Map.Entry<String, String> e : params.entrySet()) {
                query.put(e.getKey(), e.getValue());
            }
            json.put("params", query);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

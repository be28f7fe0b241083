/*
 * Process-wide holder for a route path and name, created eagerly as a single instance, with
 * built-in defaults that stand in whenever the stored value is null or empty.
 */
package com.draradex.configlib.help;

import android.text.TextUtils;

public class RouteConfig {

    private static RouteConfig instance = new RouteConfig();

    public static RouteConfig getInstance() {
        return instance;
    }

    private RouteConfig() {

    }

    private static String defaultPath = "/com/draradex/rrgf/activity/MainActivity";
    private static String defaultName = "main";

    private String path = defaultPath;
    private String name = defaultName;

    public String getName() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        } else {
            return defaultName;
        }
    }

    public String getPath() {
        if (!TextUtils.isEmpty(path)) {
            return path;
        } else {
            return defaultPath;
        }
    }

    /**
     * Stores the values as given, null or empty included; the getters then report the defaults
     * instead.
     */
    public void update(String path, String name) {
        this.path = path;
        this.name = name;
    }

}

/*
 * Copies R.string.app_name into a public static field of a nested, non-instantiable holder class.
 */
package com.draradex.rxnetty;

public final class AppResources {
    private AppResources() {
    }

    public static final class string {
        private string() {}

        public static int app_name = R.string.app_name;
    }
}

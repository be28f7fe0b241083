/*
 * Holds the app-name resource id as a non-final static int inside the nested string class.
 */
package me.ele.dodo;

public final class AppResources {

    private AppResources() {
    }

    public static final class string {

        public static int app_name = 2131755266;

        private string() {
        }
    }
}

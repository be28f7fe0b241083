/*
 * Compile-time build constants for a release build with debugging switched off.
 */
package app.ble;

public final class LocalBleBuildConfig {

    public static final boolean debug = false;

    public static final String applicationId = "com.draradex.localmodelibraryble";

    public static final String buildType = "release";

}

/*
 * Compile-time build constants for the app's release build, debugging off.
 */
package app.util2;

public final class AppBuildConfig {

    public static final boolean debug = false;

    public static final String applicationId = "com.draradex.apconfig";

    public static final String buildType = "release";

}

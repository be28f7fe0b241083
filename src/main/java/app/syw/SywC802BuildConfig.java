/*
 * Compile-time build constants for this module's release build, debugging off.
 */
package app.syw;

public final class SywC802BuildConfig {

    public static final boolean debug = false;

    public static final String applicationId = "com.draradex.local.syw.c802";

    public static final String buildType = "release";

}

/*
 * Holds fixed constants for a release build with both debug and debug fallback switched off.
 */
package app.nitro;

public final class NitroBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.margelo.nitro";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG_FALLBACK = false;
}

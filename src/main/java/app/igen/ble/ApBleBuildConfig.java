/*
 * Holds fixed constants for a release build that has debugging switched off.
 */
package app.igen.ble;

public final class ApBleBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.draradex.apblecomponent";
  public static final String BUILD_TYPE = "release";
}

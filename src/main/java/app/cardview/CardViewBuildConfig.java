/*
 * Holds fixed constants for a release build that has debugging switched off.
 */
package app.cardview;

public final class CardViewBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.kishanjvaghela.cardview";
  public static final String BUILD_TYPE = "release";
}

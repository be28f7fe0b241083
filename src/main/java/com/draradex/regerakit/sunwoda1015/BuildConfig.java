package com.draradex.regerakit.sunwoda1015;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.draradex.regerakit.sunwoda1015";
  public static final String BUILD_TYPE = "release";
}

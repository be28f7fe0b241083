package com.draradex.regerakit.senergy_040d;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.draradex.regerakit.senergy_040d";
  public static final String BUILD_TYPE = "release";
}

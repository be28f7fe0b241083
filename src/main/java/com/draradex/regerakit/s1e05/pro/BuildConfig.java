package com.draradex.regerakit.s1e05.pro;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.draradex.regerakit.s1e05.pro";
  public static final String BUILD_TYPE = "release";
}

package com.draradex.regerakit.s101A;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.draradex.regerakit.s101A";
  public static final String BUILD_TYPE = "release";
}

package com.draradex.regerakit.aux2a01;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.draradex.regerakit.aux2a01";
  public static final String BUILD_TYPE = "release";
}

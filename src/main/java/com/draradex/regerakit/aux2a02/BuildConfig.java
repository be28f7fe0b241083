package com.draradex.regerakit.aux2a02;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.draradex.regerakit.aux2a02";
  public static final String BUILD_TYPE = "release";
}

package com.draradex.regerakit.s1199;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.draradex.regerakit.s1199";
  public static final String BUILD_TYPE = "release";
}

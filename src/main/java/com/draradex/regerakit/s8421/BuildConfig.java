package com.draradex.regerakit.s8421;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.draradex.regerakit.s8421";
  public static final String BUILD_TYPE = "release";
}

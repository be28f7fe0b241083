package com.draradex.regerakit.sunwodade05;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.draradex.regerakit.sunwodade05";
  public static final String BUILD_TYPE = "release";
}

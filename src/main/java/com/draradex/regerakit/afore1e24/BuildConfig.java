package com.draradex.regerakit.afore1e24;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.draradex.regerakit.afore1e24";
  public static final String BUILD_TYPE = "release";
}

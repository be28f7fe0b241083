package com.draradex.regerakit.afore1e22;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.draradex.regerakit.afore1e22";
  public static final String BUILD_TYPE = "release";
}

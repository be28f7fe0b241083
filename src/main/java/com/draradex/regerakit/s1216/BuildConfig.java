package com.draradex.regerakit.s1216;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.draradex.regerakit.s1216";
  public static final String BUILD_TYPE = "release";
}

package com.draradex.solar.flowdiagram;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.draradex.solar.flowdiagram";
  public static final String BUILD_TYPE = "release";
}

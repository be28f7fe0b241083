package com.draradex.regerakit.deye_5408;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.draradex.regerakit.deye_5408";

  public static final String BUILD_TYPE = "release";
}

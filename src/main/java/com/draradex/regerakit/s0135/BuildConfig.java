package com.draradex.regerakit.s0135;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.draradex.regerakit.s0135";

  public static final String BUILD_TYPE = "release";
}

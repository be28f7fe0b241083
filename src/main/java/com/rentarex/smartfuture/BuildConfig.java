package com.rentarex.smartfuture;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.draradex.xiaomaizhidian";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "officialHome";
  public static final String FLAVOR_OFFICIAL = "official";
  public static final String FLAVOR_HOME = "home";
  public static final int VERSION_CODE = 226;
  public static final String VERSION_NAME = "2.4.6";
  public static final boolean ENABLE_LOG = true;
  public static final boolean ENABLE_DEBUG_TOOLS = false;
  public static final String BASE_URL = "https://home-api.example";
}

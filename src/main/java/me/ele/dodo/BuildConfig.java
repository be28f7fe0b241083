package me.ele.dodo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "me.ele.dodo";
  public static final String BUILD_TYPE = "release";
}

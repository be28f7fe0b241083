package config;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.draradex.localmode.dy_5407_full";
    public static final String LIBRARY_PACKAGE_NAME = "com.example.configlib";
    public static final String BUILD_TYPE = "release";
}

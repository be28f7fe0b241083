package com.draradex.regerakit.s1068;

/**
 * 自动生成的文件。请勿修改！
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.draradex.regerakit.s1068";
    public static final String BUILD_TYPE = "release";
}

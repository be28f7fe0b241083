package com.draradex.regerakit.yienergy_0240;

public final class BuildConfig {

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.draradex.regerakit.yienergy_0240";

    public static final String BUILD_TYPE = "release";

}

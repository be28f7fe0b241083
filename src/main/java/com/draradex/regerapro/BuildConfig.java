package com.draradex.regerapro;

public final class BuildConfig {

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.draradex.regerapro";

    public static final String BUILD_TYPE = "release";

}

package app.config;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.draradex.localmode.fsy";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "4.0";
    @Deprecated
    public static final String APPLICATION_ID_LEGACY = "com.draradex.localmode.fsy";
}

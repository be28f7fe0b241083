/*
 * Build constants for the package: the library package name, a release build type and DEBUG set to
 * false.
 */
package app.randomvalues;

public final class BuildInfo {

    public static final String LIBRARY_PACKAGE_NAME = "org.linusu";

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;
}

// Stand-in (not SoLoader's code): SoLoader finds and loads an app's native libraries (.so) from its APK; on the
// JVM there are none, and the parts of React Native that the app reaches run as Java stand-ins instead (see
// README "Stand-ins"). Loading is recorded and succeeds; a native method that is still called fails with
// UnsatisfiedLinkError, naming the next part that needs a stand-in.
package com.facebook.soloader;

import android.content.Context;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class SoLoader {
  private static volatile boolean sInitialized;
  private static final Set<String> sLoaded = Collections.synchronizedSet(new LinkedHashSet<>());

  public static void init(Context context, int flags) throws IOException {
    sInitialized = true;
  }

  public static void init(Context context, boolean nativeExopackage) {
    sInitialized = true;
  }

  public static void init(Context context, ExternalSoMapping externalSoMapping) throws IOException {
    sInitialized = true;
  }

  public static boolean isInitialized() {
    return sInitialized;
  }

  /** Returns whether the library was new, as SoLoader does. */
  public static boolean loadLibrary(String shortName) {
    return sLoaded.add(shortName);
  }

  public static boolean loadLibrary(String shortName, int loadFlags) throws UnsatisfiedLinkError {
    return loadLibrary(shortName);
  }
}

/*
 * Loads the native NitroModules library at most once, using a static flag that is guarded by a
 * synchronized method.
 */
package app.nitro;

import android.util.Log;

public class NitroLibraryLoader {
    private static final String TAG = "NitroModules";

    private static boolean loaded;

    public static synchronized void loadNativeLibrary() {
        if (loaded) {
            return;
        }

        try {
            // The tag string also serves as the library name that is passed to the loader.
            System.loadLibrary(TAG);
            // The flag is set only after a successful load, so a failed call leaves it false and
            // the next call tries again.
            loaded = true;
        } catch (Throwable e) {
            Log.e(TAG, "Failed to load NitroModules C++ library! Is it properly installed and linked?", e);
            // The same throwable is rethrown after logging, so callers still see the failure.
            throw e;
        }
    }
}

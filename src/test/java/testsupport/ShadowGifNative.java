package testsupport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The GIF library decodes in a native library that the test host does not have: it is not
 * loaded, and a GIF resource opens as one pixel (the library's other native calls answer nothing).
 */
public class ShadowGifNative {
    @Implements(className = "pl.droidsonroids.gif.LibraryLoader", isInAndroidSdk = false)
    public static class Loader {
        @Implementation
        protected static void loadLibrary() {
        }
    }

    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
    public static class Handle {
        @Implementation
        protected void __constructor__(android.content.res.AssetFileDescriptor gif) {
        }

        @Implementation
        protected static int getWidth(long handle) {
            return 1;
        }

        @Implementation
        protected static int getHeight(long handle) {
            return 1;
        }
    }
}

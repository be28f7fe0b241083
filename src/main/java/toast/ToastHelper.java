/*
 * Every public method funnels into the private show with a duration; showToast and showSuccess
 * both show the short toast. Only the application context is kept, so the posted toast holds no
 * reference to the caller's context.
 */
package toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a toast, from any thread (the toast itself is shown on the main thread).
 */
public class ToastHelper {

    public static void show(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    private static void show(Context context, CharSequence message, int duration) {
        final Context app = context.getApplicationContext();
        // On the main thread the toast is shown at once. From any other thread it is posted to the
        // main looper, so the call returns before the toast appears.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, message, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, message, duration).show());
        }
    }

    public static void showToast(Context context, CharSequence message) {
        show(context, message);
    }

    public static void showSuccess(Context context, CharSequence message) {
        show(context, message);
    }
}
